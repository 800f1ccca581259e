package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.SubmitFeedbackBean;
import com.bravevo.meihaoapp.http.ResponseConverter;

public class FeedbackApi extends BaseApi {

    public static FeedbackApi getInstance() {
        return create(FeedbackApi.class);
    }

    /**
     * Sends the user's feedback text as remark; the converted response goes to callback.
     */
    public void submitFeedback(int consId, String remark, Observer<SubmitFeedbackBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("remark", remark);

        execute(service().submitFeedback("app/feedback/add.json",params).o(new ResponseConverter<>()), callback);

    }

}
