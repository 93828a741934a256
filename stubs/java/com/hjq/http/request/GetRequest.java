/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpParams;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET: the api's parameters go in the query. */
public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    Request createRequest(String url, IRequestApi api, HttpParams params, Request.Builder builder,
                          OnHttpListener<?> listener) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        params.forEach((name, value) -> query.addQueryParameter(name, String.valueOf(value)));
        return builder.url(query.build()).get().build();
    }
}
