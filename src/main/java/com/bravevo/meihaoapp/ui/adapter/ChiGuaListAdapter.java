/*
 * Binds queried articles into single-layout rows, writing the title, type and image for each
 * position. Unlike the mixed feed adapter, it passes the values to the views without any empty
 * checks.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

public class ChiGuaListAdapter extends ListBaseAdapter<QueryArticleBean.ArticleVOSBean> {
    public ChiGuaListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_listview_item;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        QueryArticleBean.ArticleVOSBean articleVOSBean = getDataList().get(position);
        bindItem(holder,articleVOSBean);
    }
    private void bindItem(SuperViewHolder holder, QueryArticleBean.ArticleVOSBean articleVOSBean){
        TextView descText = holder.getView(R.id.tv_home_desc_item);
        // A null title or type shows as empty text, which is how TextView handles null.
        descText.setText(articleVOSBean.getTitle());
        TextView typeText = holder.getView(R.id.tv_home_type_item);
        typeText.setText(articleVOSBean.getType());
        ImageView imageView = holder.getView(R.id.iv_home_image_item);
        // The image URL goes to GlideImageLoader even when it is null or empty, so that helper
        // decides what the row shows in that case.
        GlideImageLoader.loadArticleImage(context,articleVOSBean.getIndexImg(),imageView);
    }
}
