/*
 * Reports device information and location to the server. Both methods add form fields to the
 * inherited params and pass the ApiResult<Void> Observable to request without ResponseConverter,
 * so the callback receives the envelope itself.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.net.ApiResult;

/**
 * 上报设备信息与定位（CityInfoLoader）
 */
public class DeviceApi extends BaseApi {

    public static DeviceApi getInstance() {
        return obtain(DeviceApi.class);
    }

    /**
     * @param deviceInfoJson DeviceUtils.getDeviceInfoJson, sent as deviceInfo
     */
    public void uploadDeviceInfo(String deviceInfoJson, Observer<ApiResult<Void>> callback) {
        addParam("deviceInfo", deviceInfoJson);
        request(getApiService().uploadDeviceInfo("app/common/device-info", params), callback);
    }

    public void uploadLocation(String province, String city, double lat, double lng, Observer<ApiResult<Void>> callback) {
        addParam("province", province);
        addParam("city", city);
        // Coordinates are sent as the text String.valueOf gives, e.g. 31.2304 becomes "31.2304".
        addParam("lat", String.valueOf(lat));
        addParam("lng", String.valueOf(lng));
        request(getApiService().uploadLocation("app/common/location", params), callback);
    }
}
