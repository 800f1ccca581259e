package com.bravevo.meihaoapp.net;

import android.content.Context;
import android.text.TextUtils;

import com.bravevo.meihaoapp.api3.ApiUrls;
import com.bravevo.meihaoapp.c.header.HeaderInterceptor;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client on ApiUrls.baseUrl: OkHttp with the auth header and logging, Gson
 * (with a Void adapter) and the RxJava 2 call adapter.
 */
public class RetrofitManager {
    /**
     * Name of the auth header; its value is the TOKEN preference, read for every request.
     */
    public static final String HEADER_TOKEN = "token";
    /**
     * Connect waits 15 s; read and write each wait 30 s.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 15;
    private static final int READ_TIMEOUT_SECONDS = 30;

    /**
     * Accessed only under the class lock through getInstance.
     */
    private static RetrofitManager instance;

    private final String baseUrl;
    private final Retrofit retrofit;
    /**
     * Service proxies of this instance only; a rebuilt instance starts with an empty cache.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        // Interceptors run in the order they are added, so the logger sees the request as
        // HeaderInterceptor left it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(new TokenHeaders()))
                .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The shared client. It is rebuilt only if ApiUrls.baseUrl was changed since it was built.
     */
    public static synchronized RetrofitManager getInstance(Context context) {
        // Compared with equals, so a new string holding the same URL keeps the instance. Services
        // created earlier keep the client and URL they were built with.
        if (instance == null || !instance.baseUrl.equals(ApiUrls.baseUrl)) {
            instance = new RetrofitManager(ApiUrls.baseUrl);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(Class<T> service) {
        Object created = services.get(service);
        if (created == null) {
            created = retrofit.create(service);
            services.put(service, created);
        }
        return (T) created;
    }

    /**
     * Gson cannot build a reflective adapter for java.lang.Void on recent JDKs; a Void "data" is
     * skipped and read as null.
     */
    static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                    @Override
                    public void write(JsonWriter out, Void value) throws IOException {
                        out.nullValue();
                    }

                    @Override
                    public Void read(JsonReader in) throws IOException {
                        // skipValue consumes any JSON value, object or literal, so the reader is
                        // positioned on the next field.
                        in.skipValue();
                        return null;
                    }
                })
                .create();
    }

    /**
     * Header map whose content is computed on every read, so each request carries the token
     * stored at that moment (none while logged out).
     */
    private static class TokenHeaders extends AbstractMap<String, String> {
        @Override
        public Set<Entry<String, String>> entrySet() {
            // Read on every call, so a login or logout applies to the next request without
            // rebuilding the client.
            String token = currentToken();
            if (TextUtils.isEmpty(token)) {
                return Collections.emptySet();
            }
            // At most one entry: the header named token.
            return Collections.<Entry<String, String>>singleton(new SimpleImmutableEntry<>(HEADER_TOKEN, token));
        }

        @Override
        public String get(Object key) {
            if (!HEADER_TOKEN.equals(key)) {
                return null;
            }
            String token = currentToken();
            // Only the token key is answered; any other key gives null.
            return token == null ? "" : token;
        }

        private static String currentToken() {
            Object token = PreferenceManager.getInstance().get(PreferenceManager.KEY_TOKEN, "");
            // Any stored type becomes a string through String.valueOf.
            return token == null ? null : String.valueOf(token);
        }
    }
}
