package com.brirador.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Base of the app's interceptors: reads a request or response body as text and leaves the body in place.
 */
public abstract class BaseInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected String getRequestDetail(Request request) throws IOException {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readString(charset(body.contentType()));
    }

    protected String getResponseDetail(Response response) throws IOException {
        // peekBody copies the body, so the response handed on can still be read.
        return response.peekBody(Long.MAX_VALUE).string();
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset();
        return charset == null ? UTF8 : charset;
    }
}
