/*
 * Supplies ConvenientBanner pages that show images from URL strings: createView builds one FIT_XY
 * ImageView and keeps it in a field, and UpdateUI later hands the string for that page to
 * GlideImageLoader.loadBannerImage to load into that same view.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;

/**
 * 功能：轮播图加载适配器(使用Glide来加载图片)
 */

public class UrlBannerHolder implements Holder<String> {
    // 图片显示控件
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // 初始化ImageView控件
        imageView = new ImageView(context);
        //设置图片拉伸方式
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    // 加载图片数据
    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Uses the view made by createView, so that call must come first on this holder instance.
        GlideImageLoader.loadBannerImage(context,data,imageView);
    }

}
