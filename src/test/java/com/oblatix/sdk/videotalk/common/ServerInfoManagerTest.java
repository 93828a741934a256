/*
 * Runs ServerInfoManager against an HTTP server on a free local port, started before each test and
 * stopped after it. The handler matches the exact request URI. /server gets an empty object, room
 * creation succeeds only with token tk and form body password=p%26w, and room info for room 12 has
 * an empty vtmAddress. Anything else gets 404 with no body. A found server and a created room are
 * expected to parse, and a 404 or an empty room address to throw the shown messages.
 */
package com.oblatix.sdk.videotalk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.oblatix.sdk.videotalk.util.resp.RoomInfoResp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Server and room info fetched from a local talk server, and checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerInfoManagerTest {
    private HttpServer server;
    private String host;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            String body = null;
            if (path.equals("/server")) {
                body = "{}";
            } else if (path.equals("/api/room/create") && "tk".equals(exchange.getRequestHeaders().getFirst("token"))) {
                try (InputStream in = exchange.getRequestBody()) {
                    String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    // The form must be URL-encoded: the & in "p&w" travels as %26.
                    body = form.equals("password=p%26w") ? "{\"conferenceInfos\":{\"roomId\":12,\"vtmAddress\":\"10.1.1.1:8554\"}}" : null;
                }
            } else if (path.equals("/api/room/info?roomId=12")) {
                body = "{\"conferenceInfos\":{\"roomId\":12,\"vtmAddress\":\"\"}}";
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked
            // reply.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void serverAndRoomInfoComeFromTheNamedServer() throws Exception {
        ServerInfoManager manager = ServerInfoManager.getInstance();
        assertNotNull(manager.getServerInfo(host + "/server"));

        // The room is created under the given host, with the password sent in the form body.
        RoomInfoResp room = manager.genRoomInfoByPassword(host, "tk", "p&w");
        assertEquals(12, room.conferenceInfos.roomId);
        assertEquals("10.1.1.1:8554", room.conferenceInfos.vtmAddress);
    }

    @Test
    public void missingServerInfoAndRoomWithoutAddressAreRefused() {
        ServerInfoManager manager = ServerInfoManager.getInstance();
        try {
            manager.getServerInfo(host + "/nothing");
            fail();
        } catch (Exception e) {
            assertEquals("failed to get server info!", e.getMessage());
        }
        try {
            // Room 12 answers with 200 but an empty vtmAddress, and that is what makes the lookup
            // fail.
            manager.getRoomInfoByRoomId(12, host, "tk");
            fail();
        } catch (Exception e) {
            assertEquals("failed to get room info!", e.getMessage());
        }
    }
}
