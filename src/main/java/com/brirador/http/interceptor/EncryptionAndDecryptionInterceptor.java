package com.brirador.http.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Response;

/**
 * The place for body encryption and decryption. The server protocol sends plain JSON both ways, so
 * the request and the response pass through unchanged.
 */
public class EncryptionAndDecryptionInterceptor extends BaseInterceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
