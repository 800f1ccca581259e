/*
 * Requests the detail entries of one beauty-secret type. The id goes into the inherited params,
 * and ResponseConverter unwraps the ApiResult into the list the callback receives.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.BeautySecretDetailBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.List;

/**
 * 美丽秘籍详情
 */
public class BeautySecretApi extends BaseApi {

    public static BeautySecretApi getInstance() {
        return obtain(BeautySecretApi.class);
    }

    /**
     * @param id BeautySecretBean.getId()
     */
    public void queryBeautySecretDetails(int id, Observer<List<BeautySecretDetailBean>> callback) {
        addParam("id", String.valueOf(id));
        request(getApiService().queryBeautySecretDetails("app/beauty-secret/detail", params).map(new ResponseConverter<>()), callback);
    }
}
