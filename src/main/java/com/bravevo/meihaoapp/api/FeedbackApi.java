/*
 * Sends user feedback: submitFeedback puts the user id and the remark text into the inherited
 * params through addParam, then hands the ResponseConverter-mapped request and the caller's
 * Observer to request.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.SubmitFeedbackBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

public class FeedbackApi extends BaseApi {

    public static FeedbackApi getInstance() {
        return obtain(FeedbackApi.class);
    }

    public void submitFeedback(int consId, String remark, Observer<SubmitFeedbackBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("remark", remark);

        request(getApiService().submitFeedback("app/feedback/add.json",params).map(new ResponseConverter<>()), callback);

    }

}
