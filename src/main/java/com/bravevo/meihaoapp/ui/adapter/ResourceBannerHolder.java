/*
 * Supplies ConvenientBanner pages that show local drawable resources: createView builds one FIT_XY
 * ImageView and keeps it in a field, and UpdateUI later sets the Integer resource id on that same
 * view.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 功能：轮播图加载适配器(加载本地图片)
 */

public class ResourceBannerHolder implements Holder<Integer> {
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
    public void UpdateUI(Context context, int position, Integer data) {
        // Uses the view made by createView, so that call must come first on this holder instance.
        imageView.setImageResource(data);
    }

}
