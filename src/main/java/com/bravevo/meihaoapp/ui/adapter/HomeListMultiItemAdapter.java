/*
 * Binds article entries to two row layouts: item type 1 uses the first-entry layout and type 2 the
 * regular item layout, while other types are left unbound. Both binders write the title, type and
 * index image from the bean and blank each view whose field is empty. They differ only in the view
 * ids they look up.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.utils.lrecyclerview.BaseMultiAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

public class HomeListMultiItemAdapter extends BaseMultiAdapter<QueryArticleBean.ArticleVOSBean> {

    public HomeListMultiItemAdapter(Context context) {
        super(context);
        // The keys 1 and 2 must equal the values the beans return from getItemType, since the same
        // numbers pick the binder in onBindViewHolder.
        addItemType(1, R.layout.home_listview_first);
        addItemType(2, R.layout.home_listview_item);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        QueryArticleBean.ArticleVOSBean bean = getDataList().get(position);
        switch (bean.getItemType()) {
            case 1:
                bindFirstItem(holder, bean);
                break;
            case 2:
                bindItem(holder, bean);
                break;
            default:
                break;
        }
    }

    private void bindFirstItem(SuperViewHolder holder, QueryArticleBean.ArticleVOSBean bean) {
        TextView text = (TextView) holder.getView(R.id.tv_home_desc_first);
        // An empty field clears the view, so a recycled holder shows none of the previous
        // article's title, type or image.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            text.setText(bean.getTitle());
        } else {
            text.setText("");
        }

        TextView type = (TextView) holder.getView(R.id.tv_home_status_first);
        if (!TextUtils.isEmpty(bean.getType())) {
            type.setText(bean.getType());
        } else {
            type.setText("");
        }

        ImageView image = (ImageView) holder.getView(R.id.iv_home_suggestion_first);
        if (!TextUtils.isEmpty(bean.getIndexImg())) {
            // The image is loaded through GlideImageLoader with the adapter's context, using the
            // index image string as its source.
            GlideImageLoader.load(context, bean.getIndexImg(), image);
        } else {
            image.setImageDrawable(null);
        }
    }

    /**
     * Applies the same rules as bindFirstItem to the regular layout's ids. A change to the fields
     * shown must be made in both binders.
     */
    private void bindItem(SuperViewHolder holder, QueryArticleBean.ArticleVOSBean bean) {
        TextView text = (TextView) holder.getView(R.id.tv_home_desc_item);
        if (!TextUtils.isEmpty(bean.getTitle())) {
            text.setText(bean.getTitle());
        } else {
            text.setText("");
        }
        TextView type = (TextView) holder.getView(R.id.tv_home_type_item);
        if (!TextUtils.isEmpty(bean.getType())) {
            type.setText(bean.getType());
        } else {
            type.setText("");
        }

        ImageView image = (ImageView) holder.getView(R.id.iv_home_image_item);
        if (!TextUtils.isEmpty(bean.getIndexImg())) {
            GlideImageLoader.load(context, bean.getIndexImg(), image);
        } else {
            // Clearing the drawable on an empty image field keeps a recycled ImageView from
            // showing an older article's picture.
            image.setImageDrawable(null);
        }
    }
}
