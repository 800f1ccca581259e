/*
 * Downloads one fixed PNG from the API base URL and shows it in an image view laid over the login
 * layout. On start it checks write access to external storage: if already granted it goes straight
 * into the grant callback, and otherwise it asks with request code 100, and PermissionUtils
 * delivers the answer back through the callbacks. The grant callback picks the target file and
 * starts a DownloadManager. Success triggers the shared progress listener, which decodes the saved
 * file into the preview.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api3.ApiUrls;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.c.download.DownloadManager;
import com.bravevo.meihaoapp.c.download.ProgressListener;
import com.bravevo.meihaoapp.presenter.BlankPresenter;
import com.bravevo.meihaoapp.ui.view.InvoiceView;
import com.bravevo.meihaoapp.utils.FileUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.permission.PermissionCallback;
import com.bravevo.meihaoapp.utils.permission.PermissionUtils;

import java.util.Arrays;
import java.util.List;

public class TestActivity extends BaseActivity implements InvoiceView,PermissionCallback {

    /**
     * The downloads folder under external storage, ending in a slash; the image is saved in it as
     * imageFile (FileUtils.getDownloadFile, which creates the folder) and decoded from that file.
     */
    public String downloadDir=Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/";
    /**
     * Absolute path of the download target, set in onPermissionsGranted before the download starts
     * and read back by hideLoading to decode the image.
     */
    private String imageFile;
    private ImageView previewImage;

    protected BlankPresenter createPresenter() {
        return new BlankPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has no image view: the preview is laid over it.
        previewImage = new ImageView(this);
        addContentView(previewImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtils.hasPermissions(this, storage)) {
            // Calling the grant callback directly means the already-granted case and the
            // granted-after-request case run the same download path.
            onPermissionsGranted(100, Arrays.asList(storage));
        } else {
            PermissionUtils.requestPermissions(this, 100, storage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's permission answer to PermissionUtils, which dispatches to the
        // granted, denied or permanently-denied callback of this class.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> listPerms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> listPerms) {
        // A new manager is built on each grant, but all of them report to the one downloadListener
        // field.
        DownloadManager downloadManager = new DownloadManager(downloadListener);
        imageFile = FileUtils.getDownloadFile(this, "qrCode1523171822983.png").getAbsolutePath();
        // The remote name and the local file name are the same, so the saved file mirrors the
        // server path under the download folder.
        downloadManager.download(ApiUrls.baseUrl + "qrCode1523171822983.png",
                imageFile, new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Success calls hideLoading itself, which is what decodes and displays the
                        // file.
                        downloadListener.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // ResultSubscriber's own error handling runs first; the listener's
                        // showError then receives the message but does nothing with it.
                        downloadListener.showError(e.getMessage());
                    }
                });


    }

    @Override
    public void onPermissionsPermanentlyDenied(int requestCode, List<String> listPerms) {

    }

    /**
     * Progress callbacks for the download: showLoading and hideLoading write log lines, and
     * hideLoading also fills the preview, while updateProgress and showError do nothing.
     */
    private ProgressListener downloadListener = new ProgressListener() {
        @Override
        public void showLoading() {

            LogUtils.log("开始下载");
        }

        @Override
        public void updateProgress(int progress) {

        }

        @Override
        public void hideLoading() {
            LogUtils.log("开始完成");
            // decodeFile returns null when the file cannot be decoded, and setImageBitmap then
            // shows no image.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
            previewImage.setImageBitmap(bitmap);
        }

        @Override
        public void showError(String message) {

        }
    };
}
