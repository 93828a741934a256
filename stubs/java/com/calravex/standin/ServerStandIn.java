/*
 * Stand-in for the app's backend server. The real one also commands the smart-home devices and
 * cannot be had here, so this is a plain local server: it listens on 127.0.0.1 (a free port), and
 * answers each API path with the JSON envelope {"code","message","data"} read from the data file
 * <data folder>/<api path>.json, or {"code":200,"message":"ok"} where the path has no file. It
 * records each request (method, path, query, headers, body): requests() returns them, and with a
 * log file given each is also appended to it as one JSON line.
 *
 * The app reaches it through the EasyHttp stand-in's setting: -Deasyhttp.host=<url()>.
 * Run alone: java ... com.calravex.standin.ServerStandIn <data folder> [port]
 */
package com.calravex.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ServerStandIn implements Closeable {

    private static final String NO_FILE_REPLY = "{\"code\":200,\"message\":\"ok\"}";

    /** One request as the server received it. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();
        public String body;
    }

    private final File dataDir;
    private final File logFile;
    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();

    public ServerStandIn(File dataDir, File logFile, int port) throws IOException {
        this.dataDir = dataDir;
        this.logFile = logFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The address to give the app, with a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                request.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), String.join(",", values)));
        request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);

        File file = new File(dataDir, request.path + ".json");
        byte[] reply = file.isFile() ? Files.readAllBytes(file.toPath()) : NO_FILE_REPLY.getBytes(StandardCharsets.UTF_8);
        synchronized (this) {
            requests.add(request);
            if (logFile != null) {
                Files.write(logFile.toPath(), (new Gson().toJson(request) + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ServerStandIn standIn = new ServerStandIn(new File(args[0]), null, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Server stand-in at " + standIn.url() + " serving " + args[0]);
    }
}
