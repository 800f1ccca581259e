/*
 * Account calls for the signed-in user: logout, general profile edits, and an avatar change that
 * chains three steps. uploadAvatar first requests an upload token with consId and passes the token
 * bean to tokenConsumer on the main thread. It then uploads the local file at path under key with
 * the Qiniu UploadManager and builds an image URL from the key the upload returns. Finally it
 * sends that URL as a modifyType 2 edit. Every method fills the inherited params through addParam,
 * and all but uploadAvatar finish by calling request.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.GetUploadImgTokenBean;
import com.bravevo.meihaoapp.bean.ModifyPersonalInfoBean;
import com.bravevo.meihaoapp.net.ApiException;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.ResponseConverter;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.UploadHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi extends BaseApi {

    public static UserInfoApi getInstance() {
        return obtain(UserInfoApi.class);
    }

    /**
     * The result is not mapped through ResponseConverter, so the Observer receives the raw
     * ApiResult with a Void payload.
     */
    public void logout(int consId, Observer<ApiResult<Void>> callback) {
        addParam("consId", String.valueOf(consId));
        request(getApiService().logout("app/logout", params), callback);
    }

    /**
     * @param consId         当前用户id
     * @param modifyType     修改类型，2为头像地址
     * @param newValue       修改值
     * @param verifyCodeTemp 手机验证码，为空时不传
     * @param callback       回调
     */
    public void modifyPersonalInfo(int consId, int modifyType, String newValue, String verifyCodeTemp, Observer<ModifyPersonalInfoBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("modifyType", String.valueOf(modifyType));
        addParam("modifyValue", newValue);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the code
        // key is left out entirely.
        if (!TextUtils.isEmpty(verifyCodeTemp)) {
            addParam("code", verifyCodeTemp);
        }
        request(getApiService().modifyPersonal("app/personal/modify", params).map(new ResponseConverter<>()), callback);
    }

    // 获取上传凭证，上传图片后将图片地址保存为头像
    public void uploadAvatar(int consId, String path, String key, Consumer<GetUploadImgTokenBean> tokenConsumer, Observer<ModifyPersonalInfoBean> callback) {
        addParam("consId", String.valueOf(consId));
        // This only builds the token request; nothing is sent until the subscribe at the end of
        // the method.
        Observable<ApiResult<GetUploadImgTokenBean>> tokenRequest = getApiService().getUploadToken("app/common/upload-token.json", params);

        // Fetches the upload token, hands it to tokenConsumer on the main thread, then uploads on a
        // background scheduler before the avatar is saved.
        Observable<String> imageUrl = tokenRequest.observeOn(Schedulers.io())
                .map(new ResponseConverter<>())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tokenConsumer)
                .observeOn(Schedulers.io())
                .flatMap(new Function<GetUploadImgTokenBean, ObservableSource<String>>() {

                    @Override
                    public ObservableSource<String> apply(GetUploadImgTokenBean tokenBean) throws Exception {
                        return uploadImage(tokenBean);
                    }

                    public ObservableSource<String> uploadImage(final GetUploadImgTokenBean bean) throws Exception {

                        // Wraps the callback-style Qiniu put in an Observable so the upload joins
                        // the chain: success emits one URL and completes, and failure ends the
                        // chain with an ApiException.
                        return Observable.create(new ObservableOnSubscribe<String>() {

                            @Override
                            public void subscribe(final ObservableEmitter<String> e) throws Exception {

                                UploadHelper.getInstance().uploadManager.put(path, key,
                                        bean.getResultData(), new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                                LogUtils.log("上传后返回的信息" + info.toString() + " --- " + String.valueOf(response) + " --- key -- " + key);
                                                // 上传结果处理
                                                if (info.isOK()) {
                                                    LogUtils.log("上传成功返回的信息 = " + info.toString() + " --- " + response.toString() + " --- key -- " + key);
                                                    // The avatar address is this fixed prefix followed
                                                    // by the key field of the upload response; for
                                                    // example, a response key of a.jpg gives the prefix
                                                    // plus a.jpg.
                                                    StringBuffer stringBuffer = new StringBuffer("https://img.example/");
                                                    try {
                                                        stringBuffer.append(response.getString("key"));
                                                    } catch (JSONException ex) {
                                                        ex.printStackTrace();
                                                        e.onError(new ApiException(0, "上传失败"));
                                                    }

                                                    e.onNext(stringBuffer.toString());
                                                    e.onComplete();

                                                } else {
                                                    // info.error carries the upload failure message,
                                                    // which reaches callback's onError wrapped in an
                                                    // ApiException with code 0.
                                                    e.onError(new ApiException(0, info.error));

                                                }

                                            }
                                        }, null);

                            }
                        });
                    }

                });

        // Second stage: each uploaded URL triggers the profile-modify request, whose ApiResult is
        // unwrapped by ResponseConverter and delivered to callback on the main thread.
        imageUrl.observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<ApiResult<ModifyPersonalInfoBean>>>() {

                    @Override
                    public ObservableSource<ApiResult<ModifyPersonalInfoBean>> apply(String input) throws Exception {
                        return modifyAvatar(input);
                    }

                    public ObservableSource<ApiResult<ModifyPersonalInfoBean>> modifyAvatar(String input) throws Exception {
                        // Writes the same keys that modifyPersonalInfo uses with modifyType 2 into
                        // the shared params again, once the URL arrives and after the token
                        // request has already used params.
                        addParam("consId", String.valueOf(consId));
                        addParam("modifyType", "2");
                        addParam("modifyValue", input);
                        return getApiService().modifyPersonal("app/personal/modify", params);
                    }
                })
                .map(new ResponseConverter<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

    }
}
