/*
 * Turns an OkHttp response into the type a request's listener asks for, and turns any failure into
 * an exception whose message is localized text to show. requestSuccess checks the HTTP status,
 * reads the body once and returns plain text as it is. Other types are parsed with the shared
 * Gson, and for HttpData replies the reply's own code decides between success, an invalid token
 * and a server-reported error. requestFail maps the remaining throwables to HttpException by kind.
 */
package com.calravex.home.http.model;

import android.app.Application;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.calravex.home.R;
import com.calravex.home.http.exception.ResultException;
import com.calravex.home.http.exception.TokenException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 请求处理：把服务器的返回解析成监听器要的类型，失败时给出要提示的文字
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSuccess(Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new HttpException(mApplication.getString(R.string.http_server_error));
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new HttpException(mApplication.getString(R.string.http_response_null_body));
        }
        // A response body can be read only once, so the text is kept and used for both the String
        // case and parsing.
        String text = body.string();
        if (String.class.equals(type)) {
            return text;
        }
        Object result;
        try {
            result = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (RuntimeException e) {
            throw new HttpException(mApplication.getString(R.string.http_data_explain_error), e);
        }
        // Gson returns null rather than throwing for empty text, so an empty body ends up here.
        if (result == null) {
            throw new HttpException(mApplication.getString(R.string.http_response_null_body));
        }
        // Beans that carry their own code (not HttpData) go to their callers as parsed: they check
        // getCode() themselves.
        if (!(result instanceof HttpData)) {
            return result;
        }
        HttpData<?> model = (HttpData<?>) result;
        model.setResponseHeaders(response.headers());
        if (model.isRequestSuccess()) {
            return result;
        }
        // An invalid token gets its own TokenException. Any other failed code throws
        // ResultException carrying the server's message and the parsed model.
        if (model.isTokenInvalidation()) {
            throw new TokenException(mApplication.getString(R.string.http_token_error));
        }
        throw new ResultException(model.getMessage(), model);
    }

    @Override
    public Throwable requestFail(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return throwable;
        }
        // This check comes before IOException because SocketTimeoutException is one of its
        // subclasses. In the other order a timeout would show the network error text.
        if (throwable instanceof SocketTimeoutException) {
            return new HttpException(mApplication.getString(R.string.http_server_out_time), throwable);
        }
        if (throwable instanceof IOException) {
            return new HttpException(mApplication.getString(R.string.http_network_error), throwable);
        }
        return new HttpException(mApplication.getString(R.string.http_unknown_error), throwable);
    }
}
