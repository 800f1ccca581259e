/*
 * Callbacks for choosing a photo source; PhotoSelectDialog calls the photo and album ones.
 */
package com.bravevo.meihaoapp.utils.dialog.photo;

/**
 * 选择头像方式接口
 */
public interface PhotoSelectListener {
    void onOtherAction();
    void onPhotoClick();
    void onAlbumsClick();
}
