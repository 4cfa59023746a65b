package com.brirador.http.observer;

import com.brirador.http.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Turns a call's outcome into onSuccess or onFailure(errorCode, throwable): the server's NWRespCode
 * for a refused call, the HTTP status for an HTTP error, "-1" when no reply came.
 */
public abstract class HttpObserver<T> implements Observer<T> {
    public static final String CODE_NO_REPLY = "-1";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onFailure(((ApiException) e).getCode(), e);
        } else if (e instanceof HttpException) {
            onFailure(String.valueOf(((HttpException) e).code()), e);
        } else {
            onFailure(CODE_NO_REPLY, e);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String errorCode, Throwable throwable);
}
