/*
 * Checks the feedback text locally, submits it with the stored customer id, and hands the server's
 * reply to the FeedbackResultView.
 */
package com.bravevo.meihaoapp.presenter;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.FeedbackApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.SubmitFeedbackBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.FeedbackResultView;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class FeedbackPresenter extends BasePresenter<FeedbackResultView> {
    
    public FeedbackPresenter(FeedbackResultView view) {
        attachView(view);
    }
    
    /**
     * The text must be non-empty and at least 10 characters long. For example, a 9-character
     * message only shows the too-short toast and sends nothing.
     */
    public void submitFeedback(String content,BaseView baseView) {
        if(TextUtils.isEmpty(content)){
            ToastUtils.show(R.string.suggest_empty);
        }else if(content.length() < 10){
            ToastUtils.show(R.string.text_can_not_less_than_ten);
        }else{
            // The customer id is read from "CUTSOMER_ID" with 0 given as the default, and cast to
            // Integer; the subscriber shows the loading text while the request runs.
            FeedbackApi.getInstance().submitFeedback((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID",0), content, new ResultSubscriber<SubmitFeedbackBean>(baseView, MyApp.getContext().getString(R.string.loading),false) {
                @Override
                protected void onSuccess(SubmitFeedbackBean submitFeedbackBean) {
                    getView().showFeedbackResult(submitFeedbackBean);
                }
            });
        }
    }
}
