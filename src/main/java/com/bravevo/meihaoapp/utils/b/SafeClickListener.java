/*
 * Click listener that forwards to onSafeClick only when FastClickUtils reports the click is not
 * too close to the previous one. Throttled clicks are logged and dropped.
 */
package com.bravevo.meihaoapp.utils.b;

import android.view.View;

import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.bravevo.meihaoapp.utils.LogUtils;

/**
 * 防快速点击
 */
public abstract class SafeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isNotFastClick()) {
            LogUtils.log("快速点击了！！");
            return;
        }
        onSafeClick(v);
    }

    protected void onSafeClick(View v){}
}
