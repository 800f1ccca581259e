/*
 * Binds an article feed that mixes two row kinds: type 1 article rows with a title, type label and
 * image, and type 2 banner rows with only an image. The constructor registers each type with its
 * layout, and onBindViewHolder chooses the binder from the bean's getItemType. A bean's type must
 * therefore match one registered here, and any other value binds nothing.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.ChiGuaInfotmationBean;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.utils.lrecyclerview.BaseMultiAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

public class ChiGuaInformationAdapter extends BaseMultiAdapter<ChiGuaInfotmationBean.ArticleVOSBean> {
    public ChiGuaInformationAdapter(Context context) {
        super(context);
        // These type numbers are the same ones switched on in onBindViewHolder, so adding a row
        // kind means changing both places.
        addItemType(1,R.layout.chigua_info_list_item);
        addItemType(2,R.layout.chigua_info_list_banner);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        ChiGuaInfotmationBean.ArticleVOSBean data = getDataList().get(position);
        switch(data.getItemType()){
            case 1:
                bindArticleItem(holder,data);
                break;
            case 2:
                bindBannerItem(holder,data);
                break;
            default:break;
        }
    }

    //绑定轮播图。
    private void bindBannerItem(SuperViewHolder holder, ChiGuaInfotmationBean.ArticleVOSBean chiGuaInfotmationBean) {
        ImageView mBannerImage = holder.getView(R.id.iv_chigua_info_banner);
        // The image load is skipped when the URL is null or empty.
        if (!TextUtils.isEmpty(chiGuaInfotmationBean.getIndexImg())) {
            GlideImageLoader.loadArticleImage(context, chiGuaInfotmationBean.getIndexImg(), mBannerImage);
        }
    }

    private void bindArticleItem(SuperViewHolder holder, ChiGuaInfotmationBean.ArticleVOSBean model) {
        TextView descText = holder.getView(R.id.tv_chigua_info_desc_item);
        // A null or empty title or type becomes "" so a recycled row does not show old text.
        if (!TextUtils.isEmpty(model.getTitle())) {
            descText.setText(model.getTitle());
        } else {
            descText.setText("");
        }

        TextView typeText = holder.getView(R.id.tv_chigua_info_type_item);
        if (!TextUtils.isEmpty(model.getType())) {
            typeText.setText(model.getType());
        } else {
            typeText.setText("");
        }

        ImageView imageView = holder.getView(R.id.iv_chigua_info_image_item);
        // As in the banner row, the image load only happens when a URL is present.
        if (!TextUtils.isEmpty(model.getIndexImg())) {
            GlideImageLoader.loadArticleImage(context, model.getIndexImg(), imageView);
        }
    }

}
