package com.bravevo.meihaoapp.base;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.api3.ApiService;
import com.bravevo.meihaoapp.net.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the API classes. Each API class has {@code getInstance() { return obtain(X.class); }},
 * which makes a new instance per call: the params of one request never leak into another. Within
 * one instance the params accumulate.
 */
public abstract class BaseApi {
    /**
     * Belongs to one instance. obtain() gives each request a new, empty map.
     */
    protected final Map<String, String> params = new HashMap<>();

    /**
     * A new instance of the API class (it needs an accessible no-argument constructor).
     */
    protected static <T extends BaseApi> T obtain(Class<T> apiClass) {
        try {
            // Needs an accessible no-argument constructor. Reflection failures are rethrown
            // unchecked, so callers do not handle checked exceptions.
            return apiClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + apiClass.getName(), e);
        }
    }

    protected ApiService getApiService() {
        return RetrofitManager.getInstance(MyApp.getContext()).create(ApiService.class);
    }

    /**
     * Adds a request parameter; a null value is left out (Retrofit refuses null map values, and the
     * server treats a missing key like an empty one).
     */
    protected void addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * Runs the request on the io scheduler and delivers the result to the callback on the main
     * thread.
     */
    protected <T> void request(Observable<? extends T> observable, Observer<? super T> callback) {
        // observeOn sits before subscribe, so onNext, onError and onComplete run on the main
        // thread and may touch views. The network call itself runs on io.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
