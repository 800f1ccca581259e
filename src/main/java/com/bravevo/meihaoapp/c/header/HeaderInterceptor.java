/*
 * OkHttp interceptor that adds every entry of a header map, fixed at construction, to each
 * outgoing request before passing it down the chain.
 */
package com.bravevo.meihaoapp.c.header;

import com.bravevo.meihaoapp.utils.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();

        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                LogUtils.log("添加content-type-------------" + key + "，" + headers.get(key));
                // addHeader appends rather than replaces, so a name already on the request ends up
                // with two values. The Request built on this line is discarded; only the build at
                // the end is sent.
                builder.addHeader(key, headers.get(key)).build();
            }
        }

        return chain.proceed(builder.build());
    }
}
