/*
 * Carries a business-level failure from a request that reached the server: the message plus the
 * decoded HttpData reply, so a handler can read its code or payload afterwards.
 */
package com.calravex.home.http.exception;

import com.hjq.http.exception.HttpException;
import com.calravex.home.http.model.HttpData;

/**
 *    desc   : 请求成功，但是业务失败、已登录，但是不是管理员帐号
 */
public final class ResultException extends HttpException {

    /** 请求数据 */
    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        mData = data;
    }

    public HttpData<?> getHttpData() {
        return mData;
    }
}
