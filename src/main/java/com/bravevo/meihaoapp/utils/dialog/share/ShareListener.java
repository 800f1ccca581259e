/*
 * Callbacks for the share sheet's friends and moment buttons.
 */
package com.bravevo.meihaoapp.utils.dialog.share;

/**
 * 分享类型点击事件
 */
public interface ShareListener {
    void onFriendsClick();
    void onMomentClick();
}
