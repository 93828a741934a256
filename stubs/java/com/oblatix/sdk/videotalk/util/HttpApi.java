/* Stand-in for the camera vendor's talk SDK: its HTTP calls to the talk server, made for real to the
 * server (url or host) that the caller names. A room is created by POST {host}/api/room/create
 * (form password) and read by GET {host}/api/room/info?roomId=; the token goes in a "token" header. */
package com.oblatix.sdk.videotalk.util;

import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.oblatix.sdk.videotalk.util.resp.RoomInfoResp;
import com.videogo.util.JsonTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpApi {

    public static ServerInfo getServerInfo(String url) throws IOException {
        return JsonTools.fromJson(fetch(url, null, null), ServerInfo.class);
    }

    public static String genRoomInfoByPassword(String host, String token, String password) throws IOException {
        return fetch(host + "/api/room/create", token,
                "password=" + URLEncoder.encode(password, "UTF-8"));
    }

    public static RoomInfoResp getRoomInfoByRoomId(Integer roomId, String host, String token) throws IOException {
        return JsonTools.fromJson(fetch(host + "/api/room/info?roomId=" + roomId, token, null),
                RoomInfoResp.class);
    }

    /** GET, or POST of a form when one is given; the body of a 200 answer, else null. */
    private static String fetch(String url, String token, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (token != null) {
                conn.setRequestProperty("token", token);
            }
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
