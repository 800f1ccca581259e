/*
 * Downloads a file over HTTP and saves it to a local path, reporting start and errors through a
 * ProgressListener. The constructor builds one OkHttp client, whose application interceptor is
 * created with that listener, and one Retrofit instance that every download call reuses. download
 * runs the request on the io scheduler and turns the body into its byte stream. It copies that
 * stream to the file in writeToFile on the computation scheduler, and only then hands the stream
 * to the caller's observer on the Android main thread.
 */
package com.bravevo.meihaoapp.c.download;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.support.annotation.NonNull;

import com.bravevo.meihaoapp.net.HttpLogger;
import com.bravevo.meihaoapp.api3.ApiService;
import com.bravevo.meihaoapp.api3.ApiUrls;
import com.bravevo.meihaoapp.net.header.DownloadInterceptor;
import com.bravevo.meihaoapp.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DownloadManager {
    private String baseUrl = "http://192.168.0.28:8080/";
    private ProgressListener listener;
    private Retrofit retrofit;
    private static final int TIMEOUT_SECONDS = 60;

    public DownloadManager(ProgressListener listener) {
        this.listener = listener;
        // Only the connect timeout is set to 60 seconds; read and write timeouts keep OkHttp's
        // defaults. The logging interceptor is added at network level with BODY level, so bodies
        // are logged as well as headers.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DownloadInterceptor(listener)).addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY)).retryOnConnectionFailure(true).connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ApiUrls.baseUrl).client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * showLoading runs on the calling thread before the request is subscribed. doOnNext runs
     * writeToFile before the value moves on, so the InputStream the subscriber gets in onNext has
     * already been read to its end and closed. An exception thrown by writeToFile reaches the
     * subscriber's onError on the main thread instead.
     */
    public void download(@NonNull String url, String filePath, Observer<InputStream> subscriber) {
        listener.showLoading();
        retrofit.create(ApiService.class).downloadFile(url).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).map(new Function<ResponseBody, InputStream>() {
            @Override
            public InputStream apply(ResponseBody responseBody) throws Exception {
                return responseBody.byteStream();
            }
        }).observeOn(Schedulers.computation()).doOnNext(new Consumer<InputStream>() {
            @Override
            public void accept(InputStream inputStream) throws Exception {
                writeToFile(inputStream, filePath);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Any existing file at the path is deleted first, and the parent directory must already exist
     * or FileOutputStream throws FileNotFoundException. Bytes are copied in 1024-byte chunks: a
     * 2500-byte body is written as 1024, 1024 and 452 bytes before read returns -1.
     */
    private void writeToFile(InputStream inputStream, String filePath) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        LogUtils.log("将流写入文件时的路径" + file.getAbsolutePath());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int count = -1;
            while ((count = inputStream.read(buffer)) != -1) {
                //将结果写入
                fileOutputStream.write(buffer, 0, count);
            }
            // A failure goes to showError with the exception's simple name and on to the
            // subscriber's onError, so no file is reported as written; the streams are closed
            // either way.
        } catch (FileNotFoundException e) {
            listener.showError("FileNotFoundException");
            throw e;
        } catch (IOException e) {
            listener.showError("IOException");
            throw e;
        } finally {
            inputStream.close();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }
}
