/*
 * Shows the signed-in user's nickname, phone, ID card and avatar from PreferenceManager, and lets
 * the user change them, manage addresses or log out. One SafeClickListener routes row taps to
 * dialogs or other activities. Changes go through PersonalInfoPresenter2, and the PaymentView
 * callbacks (showNickName, onHeadImageUploaded, onLoggedOut) update the page. An avatar change
 * passes through several steps: a permission check under request code 107, a picker dialog, a
 * camera or album result, a crop, and an upload, with onActivityResult linking the steps by
 * request code. ImageUtils' shared cameraOutput and cropOutput hold the files between steps, and
 * the result of the phone change comes back under request code 108.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.MyselfBean;
import com.bravevo.meihaoapp.presenter.PersonalInfoPresenter2;
import com.bravevo.meihaoapp.ui.view.PaymentView;
import com.bravevo.meihaoapp.ui.activity.shopMall.AddressManagementActivity;
import com.bravevo.meihaoapp.utils.ImageUtils;
import com.bravevo.meihaoapp.utils.FileUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.dialog.modifyNameDialog.ModifyNameClickListener;
import com.bravevo.meihaoapp.utils.dialog.modifyNameDialog.ModifyNameDialog;
import com.bravevo.meihaoapp.utils.dialog.modifyNameDialog.ModifyNameTextListener;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelSureListener;
import com.bravevo.meihaoapp.utils.dialog.photo.PhotoSelectDialog;
import com.bravevo.meihaoapp.utils.dialog.photo.PhotoSelectListener;
import com.bravevo.meihaoapp.utils.permission.PermissionCallback;
import com.bravevo.meihaoapp.utils.permission.PermissionUtils;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;

import java.io.File;
import java.util.List;

public class PersonalInfoActivity extends BaseActivity implements PaymentView, PermissionCallback {

    @BindView(R.id.iv_personal_info_portrait)
    ImageView mIvPersonalInfoPortrait;

    @BindView(R.id.rl_personal_info_headportrait)
    RelativeLayout mRlPersonalInfoHeadportrait;

    @BindView(R.id.tv_personal_info_nickname)
    TextView mTvPersonalInfoNickname;

    @BindView(R.id.rl_personal_info_nickname)
    RelativeLayout mRlPersonalInfoUsername;

    @BindView(R.id.tv_personal_info_phone)
    TextView mTvPersonalInfoPhone;

    @BindView(R.id.rl_personal_info_telephone)
    RelativeLayout mRlPersonalInfoTelephone;

    @BindView(R.id.tv_personal_info_idcard)
    TextView mTvPersonalInfoIdcard;

    @BindView(R.id.rl_personal_info_id_card)
    RelativeLayout mRlPersonalInfoIdCard;

    @BindView(R.id.bt_personal_info_login_out)
    Button mBtPersonalInfoLoginOut;

    @BindView(R.id.rl_personal_info_address_management)
    RelativeLayout mRlAddressManagement;

    /**
     * Last text reported by the nickname dialog's edit listener and sent on confirm; it is not
     * cleared between dialogs.
     */
    private String newNickName;
    /**
     * Loaded from preferences and replaced by showNickName; it also pre-fills the nickname dialog.
     */
    private String nickName;
    private String phone;
    /**
     * Holds the formatted display form once loadUserInfo has run, not the stored value.
     */
    private String idCard;

    private MyselfBean userBean;

    private String headImgUrl;

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()) {
                case R.id.rl_personal_info_headportrait:
                    /*选择头像*/
                    if (PermissionUtils.hasPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                        showAvatarPickDialog();
                    } else {
                        PermissionUtils.requestPermissions(PersonalInfoActivity.this, 107, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    }
                    break;
                case R.id.rl_personal_info_nickname:
                    showNicknameDialog();
                    break;
                case R.id.rl_personal_info_telephone:
                    Intent intent = new Intent(PersonalInfoActivity.this, ModifyPhoneNumActivity.class);
                    // The new number comes back in onActivityResult under 108.
                    launchActivityForResult(intent, 108);
                    break;
                case R.id.bt_personal_info_login_out:
                    showLogoutDialog();
                    break;
                case R.id.rl_personal_info_address_management:
                    Intent managementIntent = new Intent(PersonalInfoActivity.this, AddressManagementActivity.class);
                    openActivity(managementIntent);
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected PersonalInfoPresenter2 buildPresenter() {
        return new PersonalInfoPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.personal_info));
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Every key defaults to "", so an empty value means nothing was stored, and the matching
        // view then keeps its layout text.
        nickName = (String)PreferenceManager.getInstance().get("NICK_NAME", "");
        phone = (String)PreferenceManager.getInstance().get("MOBILE", "");
        idCard = (String) PreferenceManager.getInstance().get("ID_CARD", "");
        headImgUrl = (String)PreferenceManager.getInstance().get("HEAD_IMG", "");
        if (!TextUtils.isEmpty(nickName)) {
            mTvPersonalInfoNickname.setText(nickName);
        }
        if (!TextUtils.isEmpty(phone)) {
            // Only the display is formatted; the phone field keeps the raw value.
            mTvPersonalInfoPhone.setText(PriceUtils.formatPhone(phone));
        }
        if (!TextUtils.isEmpty(idCard)) {
            idCard = PriceUtils.formatIdCard(idCard);
            mTvPersonalInfoIdcard.setText(idCard);
        }
        if (!TextUtils.isEmpty(headImgUrl)) {
            GlideImageLoader.loadAvatar(this, headImgUrl, mIvPersonalInfoPortrait);
        }
    }

    @Override
    public void showData(Object o) {

    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlPersonalInfoHeadportrait.setOnClickListener(clickListener);
        mRlPersonalInfoUsername.setOnClickListener(clickListener);
        mRlPersonalInfoTelephone.setOnClickListener(clickListener);
        mBtPersonalInfoLoginOut.setOnClickListener(clickListener);
        mRlAddressManagement.setOnClickListener(clickListener);
    }

    private void showAvatarPickDialog() {
        PhotoSelectDialog photoDialog = new PhotoSelectDialog(this, R.style.dialog);
        photoDialog.setListener(new PhotoSelectListener() {
            @Override
            public void onPhotoClick() {
                ImageUtils.openCamera(PersonalInfoActivity.this);
            }

            @Override
            public void onAlbumsClick() {
                ImageUtils.openAlbum(PersonalInfoActivity.this);
            }

            @Override
            public void onOtherAction() {

            }
        });
        photoDialog.show();
    }

    private void showNicknameDialog() {
        ModifyNameDialog modifyNameDialog = new ModifyNameDialog(this, R.style.dialog);
        modifyNameDialog.setOnModifyNameClickListener(new ModifyNameClickListener() {
            @Override
            public void onConfirm() {
                ((PersonalInfoPresenter2) mPresenter).modifyNickName(newNickName, PersonalInfoActivity.this);
            }
        });
        modifyNameDialog.setOnModifyNameEdittextListener(new ModifyNameTextListener() {
            @Override
            public void onTextEdited(Editable s) {
                newNickName = s.toString();
            }
        });
        // Skips pre-filling when the name is empty or equals the no_setting placeholder; otherwise
        // it places the cursor at the end, for example at index 3 for a three-letter name.
        if (!TextUtils.isEmpty(nickName) && !nickName.equals(getString(R.string.no_setting))) {
            modifyNameDialog.getNameEdit().setText(nickName);
            modifyNameDialog.getNameEdit().setSelection(nickName.length());
        }
        modifyNameDialog.show();
    }

    private void showLogoutDialog() {
        SureCancelDialog sureCancelDialog = new SureCancelDialog(this, R.style.dialog);
        sureCancelDialog.setOnSureListener(new SureCancelSureListener() {
            @Override
            public void onSure() {
                ((PersonalInfoPresenter2) mPresenter).logout(PersonalInfoActivity.this);
            }
        });
        sureCancelDialog.getTitleText().setText(R.string.if_login_out);
        sureCancelDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils reports back through this activity's PermissionCallback methods, because
        // this activity is passed as the callback.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onLoggedOut() {
        // Closes this page once logout is reported done.
        finish();
    }

    @Override
    public void showNickName(String message) {
        nickName = message;
        if (!TextUtils.isEmpty(nickName)) {
            mTvPersonalInfoNickname.setText(nickName);
        }
    }

    @Override
    public void onHeadImageUploaded() {
        // Shows the local cropped file instead of a server URL, and headImgUrl is not updated
        // here.
        GlideImageLoader.loadLocalImage(this, ImageUtils.cropOutput, mIvPersonalInfoPortrait);
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void onPermissionsPermanentlyDenied(int requestCode, List<String> requests) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> requests) {
        // Ignores requestCode, which is safe here because 107 is the only permission request this
        // class makes.
        showAvatarPickDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> requests) {
        if (requestCode == 107) {
            PermissionUtils.handlePermissionsDenied(this, requests, 107);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Back from the handling step for denied permissions; the picker opens again only
            // once the permissions are granted.
            case 107://请求权限
                if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                    showAvatarPickDialog();
                }
                break;
            case 5002:
                if (resultCode == RESULT_OK) {
                    // The album result carries a content Uri, which is converted to a file path
                    // and parsed back into a Uri.
                    String path = ImageUtils.getPathFromUri(PersonalInfoActivity.this, data.getData());
                    Uri imageUri = Uri.parse(path);
                    if (Build.VERSION.SDK_INT >= 24)
                        imageUri = com.melvin.android7.FileProviderTool.getUriForFile(this, new File(imageUri.getPath()));
                    ImageUtils.cropImage(PersonalInfoActivity.this, imageUri);//裁剪图片
                }
                break;
            case 5001:
                if (resultCode == RESULT_OK) {
                    // The camera result carries no data, so the crop reads the shared cameraOutput
                    // file.
                    ImageUtils.cropImage(PersonalInfoActivity.this, ImageUtils.cameraOutput);
                }
                break;
            // Only a finished crop is uploaded; a cancelled crop leaves the avatar as it was.
            case 5003:
                if (resultCode == RESULT_OK) {
                String newFilePath = FileUtils.getFilePath(this, ImageUtils.cropOutput);
                // Logs the size of the cropped file in bytes before it is uploaded.
                LogUtils.log("文件大小 -- " + new File(newFilePath).length());
                ((PersonalInfoPresenter2) mPresenter).uploadHeadImage(newFilePath, this);//上传头像
                }
                break;
            case 108:
                //手机号修改成功
                if (resultCode == RESULT_OK) {
                    // An empty or missing extra leaves the previous number on screen.
                    phone = data.getStringExtra("TRANSMIT_PERSONAL_PHONE_NO");
                    if (!TextUtils.isEmpty(phone)) {
                        mTvPersonalInfoPhone.setText(PriceUtils.formatPhone(phone));
                    }
                }
                break;
        }
    }
}
