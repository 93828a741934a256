package com.calravex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calravex.standin.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Base of the app's tests: the app (BaseApplication from the manifest) talks to the server
 * stand-in on 127.0.0.1, which serves the test's own data files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws IOException {
        data = folder.newFolder("data");
        server = new ServerStandIn(data, null, 0);
        System.setProperty("easyhttp.host", server.url());
        forgetLastTap("com.calravex.home.util.ClickUtil");
        forgetLastTap("com.luck.picture.lib.utils.DoubleUtils");
    }

    /** Double-tap guards keep the last tap in a static, which outlives a test: the first tap of each test counts. */
    private static void forgetLastTap(String guard) {
        try {
            java.lang.reflect.Field last = Class.forName(guard).getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty("easyhttp.host");
    }

    /** Serves {"code":200,"message":"ok","data":data} for the api path. */
    protected void reply(String path, String data) {
        replyRaw(path, "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}");
    }

    /** Serves the whole JSON reply for the api path. */
    protected void replyRaw(String path, String json) {
        try {
            File file = new File(data, path + ".json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves every data file of the folder (<api path>.json) as replyRaw does. */
    protected void replyFolder(Path folder) {
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).collect(Collectors.toList())) {
                String path = folder.relativize(file).toString().replace(File.separatorChar, '/');
                replyRaw(path.substring(0, path.length() - 5), new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the requests in flight are answered and their results delivered. */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10_000;
        int seen = -1;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            int count = server.requests().size();
            long now = System.currentTimeMillis();
            if (count != seen) {
                seen = count;
                quietSince = now;
            } else if (now - quietSince > 300) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The requests the server received for the api path, oldest first. */
    protected List<ServerStandIn.Request> requests(String path) {
        List<ServerStandIn.Request> list = new ArrayList<>();
        for (ServerStandIn.Request r : server.requests()) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The last request for the api path; fails when there was none. */
    protected ServerStandIn.Request last(String path) {
        List<ServerStandIn.Request> list = requests(path);
        assertEquals("requests to " + path, true, !list.isEmpty());
        return list.get(list.size() - 1);
    }

    /** Starts the activity as the system would (create, start, resume, visible), then settles. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity that the app started; fails unless it is of the expected class. */
    protected Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Launches the activity that the app started next, which must be of the given class. */
    protected <T extends Activity> T follow(Class<T> expected) {
        return launch(expected, nextStarted(expected));
    }

    protected static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }
}
