/*
 * Marks a request that failed because of the login token, keeping only a message and optional
 * cause, with no reply data.
 */
package com.calravex.home.http.exception;

import com.hjq.http.exception.HttpException;

/**
 *    desc   : token令牌异常/帐号在其他设备登录
 */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
