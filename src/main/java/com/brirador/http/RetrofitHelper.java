/*
 * Keeps one lazily created instance that collects OkHttp interceptors and builds a Retrofit with
 * fixed timeouts, a Gson converter and an RxJava 2 call adapter. Callers add interceptors, call
 * build, then create service interfaces. If build was never called, create builds on first use.
 */
package com.brirador.http;

import com.brirador.common.config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit of the app on Config.getBaseUrl(), with the interceptors added since the
 * previous build() in the order they were added (so a second start-up in one process does not add them twice).
 */
public class RetrofitHelper {
    /**
     * volatile makes the unsynchronized first read in getInstance see a fully constructed
     * instance.
     */
    private static volatile RetrofitHelper sInstance;
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private Retrofit mRetrofit;

    private RetrofitHelper() {
    }

    public static RetrofitHelper getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitHelper.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new RetrofitHelper();
                }
            }
        }
        return sInstance;
    }

    public RetrofitHelper addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
        return this;
    }

    public RetrofitHelper build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Interceptors are applied in list order, so the first one added sees the request first.
        for (Interceptor interceptor : mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Config.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Emptied after each build. For example, add A, build, add B, build gives a second client
        // with only B.
        mInterceptors.clear();
        return this;
    }

    public <T> T create(Class<T> service) {
        if (mRetrofit == null) {
            // Builds with whatever interceptors are pending, or with none if nothing was added.
            build();
        }
        // The proxy stays tied to the Retrofit current at this call, so a later build does not
        // change services created earlier.
        return mRetrofit.create(service);
    }
}
