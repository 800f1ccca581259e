/*
 * Shows HTML product descriptions, one string per row, each in a custom WebView. Before loading,
 * every img tag is restyled to fill the width and keep its aspect ratio. The adapter keeps the
 * container and WebView of the last row it bound. The host is expected to forward its onResume,
 * onPause and onDestroy calls, so that this WebView is resumed, paused, and finally detached and
 * released.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;
import com.bravevo.meihaoapp.widget.GoodsItemDetailWebView;
import com.bravevo.meihaoapp.widget.OnPageFinishedListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 商品详情适配器
 */

public class GoodsDetailAdapter extends ListBaseAdapter<String> {

    /**
     * Both fields are overwritten on every bind, so with several rows they refer only to the most
     * recently bound one.
     */
    private LinearLayout container;
    private GoodsItemDetailWebView webView;

    public GoodsDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods_detail;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        String item = getDataList().get(position);
        container = (LinearLayout) holder.getView(R.id.ll_goods_detail_webview_container);
        webView = holder.getView(R.id.tv_goods_detail_webview);

        //加载网页
        webView.setOnWebviewPageFinished(new OnPageFinishedListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so once the page has loaded the
                // view takes the full width and a height that fits its content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                view.setLayoutParams(params);
            }
        });
        String html = processHtml(item);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public GoodsItemDetailWebView getWebView() {
        return webView;
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    /**
     * The WebView is removed from its parent before release. The field is then cleared, so later
     * onResume or onPause calls do nothing.
     */
    public void onDestroy() {
        if (container != null) {
            container.removeView(webView);
        }
        if(webView!=null) {
            webView.release();
            webView=null;
        }
    }

    // 让图片宽度铺满并按比例缩放
    private String processHtml(String html) {
        try {
            Document document = Jsoup.parse(html);
            for (Element image : document.getElementsByTag("img")) {
                // This replaces any style the img already had. If parsing throws, the input string
                // is returned unchanged.
                image.attr("style","width:100%;height:auto;");

            }
            html=document.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

}
