/*
 * Holds the server's common reply envelope: a numeric code, a message and a typed payload, plus
 * response headers that are set after parsing; the two predicates turn the code into checks.
 */
package com.calravex.home.http.model;

import okhttp3.Headers;

/**
 *    desc   : 服务器统一返回的数据结构
 */
public class HttpData<T> {

    /** 响应头 */
    private Headers responseHeaders;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * 请求是否成功
     */
    public boolean isRequestSuccess() {
        return code == 200;
    }

    /**
     * token是否过期
     */
    public boolean isTokenInvalidation() {
        // Codes 400, 401 and 402 all count as token invalidation, so a 400 reply is read as an
        // expired login.
        return code == 401||code == 400||code == 402;
    }
}
