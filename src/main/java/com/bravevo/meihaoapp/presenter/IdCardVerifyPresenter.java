/*
 * Submits real-name details and two ID-card image values to IdCardApi. On success it treats the
 * response as a login: it stores the token and profile fields in PreferenceManager, posts a
 * LoginEvent and calls onLoginSuccess on the attached CartView. An empty ID number shows a toast
 * and sends no request.
 */
package com.bravevo.meihaoapp.presenter;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.IdCardApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.personVerifyIdCardVerifyBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.CartView;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.LoginEvent;

public class IdCardVerifyPresenter extends BasePresenter<CartView> {
    public IdCardVerifyPresenter(CartView view) {
        attachView(view);
    }

    public void verifyIdCard( BaseView baseView ,   String realName, String idcard,String address,String IDCardFrontImage, String IDCardBackImage){
        // Only idcard is checked locally; realName, address and both image values are forwarded
        // exactly as given.
        if(TextUtils.isEmpty(idcard)){
            ToastUtils.showToast(R.string.id_card_empty);
        }else {
            // The subscriber receives the verify_ing string resource as its loading text.
            IdCardApi.getInstance().verifyIdCard(realName, idcard,  address,2,IDCardFrontImage, IDCardBackImage,  new ResultSubscriber<personVerifyIdCardVerifyBean>(
                    baseView, MyApp.getContext().getString(R.string.verify_ing),false
            ) {
                @Override
                protected void onSuccess(personVerifyIdCardVerifyBean data) {

                    //保存登录后返回的信息
                    PreferenceManager.getInstance().put("IF_LOGIN", true);
                    // Uses the same preference keys as the login flows, so code that reads
                    // "CUTSOMER_ID" or "TOKEN" sees this user afterwards. Keys not written here
                    // keep their earlier values.
                    PreferenceManager.getInstance().put("TOKEN", data.getToken());
                    PreferenceManager.getInstance().put("CUTSOMER_ID",data.getConsId());
                    PreferenceManager.getInstance().put("NICK_NAME",data.getNickName());
                    PreferenceManager.getInstance().put("MOBILE",data.getMobile());
                    PreferenceManager.getInstance().put("ID_CARD",data.getIdCard());
                    PreferenceManager.getInstance().put("HEAD_IMG",data.getHeadImg());


                    //eventBus 通知登录成功

                    EventBusUtil.postSticky(new LoginEvent(113));
                    // The view is told only after the preferences are written and the event is
                    // posted.
                    getView().onLoginSuccess();
                }
            });
        }
    }
}
