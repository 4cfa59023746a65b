package com.brirador.http;

/**
 * A reply whose NWRespCode is not the success code: the code and the server's message (NWErrMsg).
 */
public class ApiException extends RuntimeException {
    private final String mCode;

    public ApiException(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
