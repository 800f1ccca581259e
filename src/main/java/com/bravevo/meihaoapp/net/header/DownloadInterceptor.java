/*
 * Passes each request on unchanged and returns the response with its body replaced by a
 * DownloadResponseBody tied to the listener.
 */
package com.bravevo.meihaoapp.net.header;

import com.bravevo.meihaoapp.c.download.DownloadResponseBody;
import com.bravevo.meihaoapp.c.download.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Application interceptor that wraps the response body so reading it reports progress to the
 * listener.
 */
public class DownloadInterceptor implements Interceptor {
    private ProgressListener listener;

    public DownloadInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body is swapped and nothing is read here, so progress is reported only as the
        // caller consumes the body.
        return response.newBuilder()
                .body(new DownloadResponseBody(response.body(), listener))
                .build();
    }
}
