/*
 * Starts a JDK HttpServer on a free loopback port, points the HTTP library at it through the
 * easyhttp.host property and configures EasyConfig with the app's server, its RequestHandler, an
 * interceptor that adds a timestamp header, and retries. Each test sets the canned reply, sends a
 * request through an api class and then polls while idling Robolectric's main looper, because
 * callbacks posted to the main thread only run when the test idles it. The server's handler
 * records what it saw into volatile fields that the test reads once the callbacks arrive. Screen
 * plays the part of a lifecycle-owning listener whose events list records the order of callbacks.
 */
package com.calravex.home.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calravex.home.http.api.LoginCodeApi;
import com.calravex.home.http.api.UpdateImagesApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.http.model.RequestHandler;
import com.calravex.home.http.server.ReleaseServer;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Requests of the app's api classes reach a server on this machine; replies reach the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyHttpRequestTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created fresh in setUp for every test and stopped with no delay in tearDown.
     */
    private HttpServer server;
    /**
     * Counts exchanges whose reply was written and closed; the destroyed-screen case waits on it
     * to know the server has answered.
     */
    private final AtomicInteger received = new AtomicInteger();
    /**
     * Written on the server's own thread and read on the test thread, hence volatile; each new
     * request overwrites the previous values.
     */
    private volatile String seenRequest;
    private volatile String seenContentType;
    private volatile String seenBody;
    /**
     * Set by each test before it sends; the handler answers every path with this same text.
     */
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below; backlog 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before any reply is sent.
            seenBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seenContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // Only whether a timestamp header arrived is recorded, since its value is the current
            // time and differs on every run.
            seenRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " Authorization=" + exchange.getRequestHeaders().getFirst("Authorization")
                    + " timestamp=" + (exchange.getRequestHeaders().getFirst("timestamp") != null);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // A known length gives a fixed-length reply; the body written next must be exactly
            // that many bytes.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
            // Counted after close, so when the count reaches n the nth reply is complete.
            received.incrementAndGet();
        });
        server.start();
        // With the trailing slash each api path lands right under the root, as the asserted URIs
        // show.
        System.setProperty("easyhttp.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // As BaseApplication.initHttp configures it (that class waits for other stand-ins).
        EasyConfig.with(new OkHttpClient())
                .setServer(new ReleaseServer())
                .setHandler(new RequestHandler(RuntimeEnvironment.getApplication()))
                .setInterceptor((request, params, headers) ->
                        headers.put("timestamp", String.valueOf(System.currentTimeMillis())))
                .setRetryCount(3)
                .setRetryTime(2000)
                .into();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("easyhttp.host");
    }

    @Test
    public void smsLoginPostsItsJsonAndTheScreenGetsTheBeanOnTheMainThread() throws Exception {
        // The body code 200 is what lets the reply reach onHttpSuccess with the parsed data.
        reply = "{\"code\":200,\"message\":\"ok\",\"data\":{\"token\":\"tk\",\"userId\":7}}";
        Screen screen = new Screen();
        List<LoginCodeApi.LoginBean> beans = new ArrayList<>();
        // The JSON body is sent as given, which the seenBody assertion checks byte for byte.
        EasyHttp.post(screen).api(new LoginCodeApi())
                .body(new JsonRequestBody("{\"mobile\":\"13800000000\",\"code\":\"1234\"}"))
                .request(new HttpCallbackProxy<HttpData<LoginCodeApi.LoginBean>>(screen) {
                    @Override
                    public void onHttpSuccess(HttpData<LoginCodeApi.LoginBean> result) {
                        // Success must be delivered on the main looper, not on the network thread.
                        assertSame(Looper.getMainLooper(), Looper.myLooper());
                        beans.add(result.getData());
                    }
                });
        awaitEnd(screen);

        // No Authorization header, since only the interceptor adds a header here, and that one is
        // the timestamp.
        assertEquals("POST /user/loginBySms Authorization=null timestamp=true", seenRequest);
        assertTrue(seenContentType, seenContentType.startsWith("application/json"));
        assertEquals("{\"mobile\":\"13800000000\",\"code\":\"1234\"}", seenBody);
        assertEquals("tk", beans.get(0).getToken());
        assertEquals(Integer.valueOf(7), beans.get(0).getUserId());
        // No success entry appears because the overridden onHttpSuccess above does not forward it
        // to the screen.
        assertEquals(Arrays.asList("start", "end"), screen.events);
    }

    /** GetDingDanListApi's shape; that class reads MMKV, whose stand-in lands in another branch. */
    static final class OrderListApi implements IRequestApi {
        /**
         * Non-header fields become query parameters for a GET: status as is, kind under its
         * renamed key type.
         */
        private final String status = "1";
        @HttpRename("type")
        private final String kind = "2";
        /**
         * Left null, this field is absent from the asserted query string.
         */
        private String unset;
        /**
         * Marked as a header, this field goes out as the Authorization header and not in the
         * query.
         */
        @HttpHeader
        @HttpRename("Authorization")
        private final String authorization = "tk";

        @Override
        public String getApi() {
            return "order/orderPlace/listScheduleRepairInformation";
        }
    }

    @Test
    public void getPutsFieldsInTheQueryAndNothingReachesADestroyedScreen() throws Exception {
        // The HTTP status is 200 but the body code is 500, so the handler turns it into a failure
        // carrying the server's message.
        reply = "{\"code\":500,\"message\":\"busy\"}";
        Screen screen = new Screen();
        // An empty proxy forwards every callback, so the screen hears start, the failure and end.
        EasyHttp.get(screen).api(new OrderListApi()).request(new HttpCallbackProxy<HttpData<Object>>(screen) {
        });
        awaitEnd(screen);
        assertEquals("GET /order/orderPlace/listScheduleRepairInformation?status=1&type=2"
                + " Authorization=tk timestamp=true", seenRequest);
        assertEquals(Arrays.asList("start", "fail busy", "end"), screen.events);

        // The second screen is destroyed right after sending and before the main looper runs, so
        // nothing may be delivered to it.
        Screen closed = new Screen();
        EasyHttp.get(closed).api(new OrderListApi()).request(closed);
        closed.lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        // The first request of this test counted 1, so 2 means the second one has been answered.
        while (received.get() < 2) {
            Thread.sleep(10);
        }
        // The pause gives the client time to read the reply and post its callbacks; idling then
        // runs whatever was posted, and the list must still be empty, not even start.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), closed.events);
    }

    @Test
    public void imagesUploadAsAFormWithProgress() throws Exception {
        // The data is a list of two strings, parsed into HttpData<List<String>>.
        reply = "{\"code\":200,\"data\":[\"u/a.jpg\",\"u/b.jpg\"]}";
        // File a holds 4 bytes; b is created empty, so only its filename is checked in the body.
        File a = Files.write(folder.newFile("a.jpg").toPath(), "AAAA".getBytes(StandardCharsets.UTF_8)).toFile();
        File b = folder.newFile("b.jpg");
        Screen screen = new Screen();
        List<String> events = new ArrayList<>();
        EasyHttp.post(screen).api(new UpdateImagesApi(Arrays.asList(a, b)).setFolderType("5"))
                .request(new OnUpdateListener<HttpData<List<String>>>() {
                    @Override
                    public void onUpdateStart(Call call) {
                        events.add("start");
                    }

                    @Override
                    public void onUpdateProgressChange(int progress) {
                        events.add(String.valueOf(progress));
                    }

                    @Override
                    public void onUpdateSuccess(HttpData<List<String>> result) {
                        events.add("success " + result.getData());
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        events.add("fail " + throwable);
                    }
                });
        // Polls about 5 seconds at most (500 rounds of 10 ms), idling the looper each round so
        // progress and success are delivered.
        for (int i = 0; i < 500 && !events.toString().contains("success"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(seenRequest, seenRequest.startsWith("POST /oss/upload/multi "));
        assertTrue(seenContentType, seenContentType.startsWith("multipart/form-data"));
        // The folderType form field carries its one-byte value 5 with a Content-Length part
        // header.
        assertTrue(seenBody, seenBody.contains("name=\"folderType\"\r\nContent-Length: 1\r\n\r\n5\r\n"));
        // Each file goes as a part named files with an image/jpeg type and its own length; a's 4
        // bytes appear verbatim.
        assertTrue(seenBody, seenBody.contains("name=\"files\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n"
                + "Content-Length: 4\r\n\r\nAAAA\r\n") && seenBody.contains("filename=\"b.jpg\""));
        assertEquals("start", events.get(0));
        // Earlier progress values may vary, so only the first event and the last two, 100 then
        // success, are fixed.
        assertEquals(Arrays.asList("100", "success [u/a.jpg, u/b.jpg]"), events.subList(events.size() - 2, events.size()));
    }

    /** Waits for the background call, running the main looper, until the screen hears the end. */
    private static void awaitEnd(Screen screen) throws InterruptedException {
        // Gives up silently after about 5 seconds; a request that never ended then shows up in the
        // caller's assertions.
        for (int i = 0; i < 500 && !screen.events.contains("end"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A screen as BaseActivity is one: a LifecycleOwner that hears its requests. */
    static final class Screen implements LifecycleOwner, OnHttpListener<Object> {
        /**
         * Set to RESUMED in the constructor so requests bound to this owner deliver; the
         * destroyed-screen case moves it to DESTROYED.
         */
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final List<String> events = new ArrayList<>();

        Screen() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public void onHttpStart(Call call) {
            // Start as well must arrive on the main looper.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            events.add("start");
        }

        @Override
        public void onHttpSuccess(Object result) {
            events.add("success");
        }

        @Override
        public void onHttpFail(Throwable throwable) {
            events.add("fail " + throwable.getMessage());
        }

        @Override
        public void onHttpEnd(Call call) {
            events.add("end");
        }
    }
}
