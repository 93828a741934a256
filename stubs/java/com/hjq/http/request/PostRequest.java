/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.HttpParams;
import com.hjq.http.model.RequestBodyType;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A POST: it sends the body it was given; without one, an api whose body type is FORM sends its
 * parameters as a multipart form (File and List of File as file parts, with the upload's progress
 * to an OnUpdateListener), and any other api sends its parameters as a JSON object.
 */
public final class PostRequest extends HttpRequest<PostRequest> {

    private RequestBody mBody;

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    @Override
    Request createRequest(String url, IRequestApi api, HttpParams params, Request.Builder builder,
                          OnHttpListener<?> listener) {
        RequestBody body = mBody;
        if (body == null && api instanceof IRequestType
                && ((IRequestType) api).getBodyType() == RequestBodyType.FORM) {
            body = form(params);
            if (listener instanceof OnUpdateListener) {
                body = new ProgressBody(body, (OnUpdateListener<?>) listener);
            }
        } else if (body == null) {
            body = new JsonRequestBody(GsonFactory.getSingletonGson().toJson(params));
        }
        return builder.url(url).post(body).build();
    }

    private static RequestBody form(HttpParams params) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.forEach((name, value) -> {
            List<?> items = value instanceof List ? (List<?>) value : Collections.singletonList(value);
            for (Object item : items) {
                if (item instanceof File) {
                    File file = (File) item;
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    form.addFormDataPart(name, file.getName(), RequestBody.create(
                            MediaType.get(type != null ? type : "application/octet-stream"), file));
                } else {
                    form.addFormDataPart(name, String.valueOf(item));
                }
            }
        });
        return form.build();
    }

    /** Reports the bytes written of the body it wraps to an OnUpdateListener. */
    private final class ProgressBody extends RequestBody {

        private final RequestBody mBody;
        private final OnUpdateListener<?> mListener;

        ProgressBody(RequestBody body, OnUpdateListener<?> listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    long written = mWritten;
                    post(() -> mListener.onUpdateByteChange(written, total));
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }
}
