/*
 * Calls RequestHandler directly with hand-built OkHttp responses and checks what it returns or
 * throws for each. reply() builds a response with the given HTTP status, an X-Trace header and a
 * JSON body, so the HTTP status and the code inside the body can be set apart. The cases cover a
 * successful body with a field of the wrong shape, body codes that mean an expired token or a
 * server-side failure, a target type that is not HttpData, and broken bodies, bad HTTP statuses
 * and network failures, each of which must become an HttpException whose message is a string
 * resource.
 */
package com.calravex.home.http.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.calravex.home.R;
import com.calravex.home.http.api.LoginCodeApi;
import com.calravex.home.http.exception.ResultException;
import com.calravex.home.http.exception.TokenException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.gson.factory.ParseExceptionCallback;
import com.hjq.http.exception.HttpException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** RequestHandler turns the server's replies into the listener's type or the failure it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestHandlerTest {

    /**
     * A TypeToken keeps the generic argument, so the handler parses into HttpData holding a
     * LoginBean rather than raw maps.
     */
    private static final Type LOGIN = new TypeToken<HttpData<LoginCodeApi.LoginBean>>() { }.getType();

    private final Application app = RuntimeEnvironment.getApplication();
    private final RequestHandler handler = new RequestHandler(app);

    @After
    public void tearDown() {
        // The parse callback is held statically by GsonFactory, so it is cleared after each test
        // to keep it out of the next one.
        GsonFactory.setParseExceptionCallback(null);
    }

    /**
     * The status argument is the HTTP status only; the code the handler checks comes from the JSON
     * body.
     */
    private static Response reply(int status, String json) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(status).message("").header("X-Trace", "7")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    @Test
    public void code200GivesTheDataWithHeadersAndSkipsAMismatchedField() throws Exception {
        List<String> heard = new ArrayList<>();
        GsonFactory.setParseExceptionCallback(new ParseExceptionCallback() {
            @Override
            public void onParseObjectException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken) {
                heard.add(fieldName + " " + jsonToken);
            }

            @Override
            public void onParseListItemException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken) {
            }

            @Override
            public void onParseMapItemException(TypeToken<?> typeToken, String fieldName, String key, JsonToken jsonToken) {
            }
        });
        HttpData<?> result = (HttpData<?>) handler.requestSuccess(
                reply(200, "{\"code\":200,\"data\":{\"token\":\"tk\",\"userId\":{\"a\":1}}}"), LOGIN);

        LoginCodeApi.LoginBean bean = (LoginCodeApi.LoginBean) result.getData();
        assertEquals("tk", bean.getToken());
        // userId arrives as an object instead of a number, so it is skipped and left null while
        // token still parses.
        assertNull(bean.getUserId());
        assertEquals("[userId BEGIN_OBJECT]", heard.toString());
        // The response headers are copied onto the HttpData result.
        assertEquals("7", result.getResponseHeaders().get("X-Trace"));
    }

    @Test
    public void otherCodesFailUnlessTheBeanCarriesItsOwnCode() throws Exception {
        for (int code : new int[]{400, 401, 402}) {
            try {
                // Body codes 400, 401 and 402 all raise TokenException with the app's own message,
                // not the server's "expired".
                handler.requestSuccess(reply(200, "{\"code\":" + code + ",\"message\":\"expired\"}"), LOGIN);
                fail();
            } catch (TokenException e) {
                assertEquals(app.getString(R.string.http_token_error), e.getMessage());
            }
        }
        try {
            // Any other non-200 body code raises ResultException with the server's message and the
            // parsed HttpData attached.
            handler.requestSuccess(reply(200, "{\"code\":500,\"message\":\"设备离线\"}"), LOGIN);
            fail();
        } catch (ResultException e) {
            assertEquals("设备离线", e.getMessage());
            assertEquals(500, e.getHttpData().getCode());
        }
        // Asking for the bean class itself skips the code check, so a body with code 500 still
        // parses.
        Object own = handler.requestSuccess(reply(200, "{\"code\":500,\"token\":\"tk\"}"), LoginCodeApi.LoginBean.class);
        assertEquals("tk", ((LoginCodeApi.LoginBean) own).getToken());
    }

    @Test
    public void brokenRepliesAndNetworkFailuresBecomeHttpExceptions() {
        // A truncated body gives the data-parse message; HTTP 503 gives the server-error message
        // even with a valid body.
        assertFails(R.string.http_data_explain_error, () -> handler.requestSuccess(reply(200, "{\"code\":200,"), LOGIN));
        assertFails(R.string.http_server_error, () -> handler.requestSuccess(reply(503, "{}"), LOGIN));
        // requestFail returns the exception it maps to, so the lambda throws it to reach the
        // assertion.
        assertFails(R.string.http_network_error, () -> { throw handler.requestFail(new ConnectException()); });
        assertFails(R.string.http_server_out_time, () -> { throw handler.requestFail(new SocketTimeoutException()); });
    }

    /**
     * Lets each case be a lambda that may throw any Throwable.
     */
    interface Step {
        Object run() throws Throwable;
    }

    private void assertFails(int message, Step step) {
        try {
            step.run();
            // fail() throws an AssertionError, which the catch below also receives; it then fails
            // the HttpException check, so a step that does not throw still fails the test.
            fail();
        } catch (Throwable e) {
            assertTrue(String.valueOf(e), e instanceof HttpException);
            assertEquals(app.getString(message), e.getMessage());
        }
    }
}
