/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * An HTTP server on 127.0.0.1 that speaks the app's protocol (/work/shared/commands.md): form POST
 * of command, platform, data (JSON) and sign = md5(data + platform + command), answered with the
 * BasicBean envelope. The app reaches it through the JVM proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>), so requests may carry absolute URIs; commands are routed by the command
 * field on any path. GET serves the pictures, pages and download it hands out (Assets).
 *
 * Alone: java -cp <classes>:gson-2.8.5.jar com.weltelin.stub.server.BackendServer [port [seed.json]]
 */
package com.weltelin.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Commands the app sends without data and sign (the avatar upload). */
    private final Map<String, Boolean> unsigned = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer(State state) {
        this.state = state;
        AccountHandlers.install(this);
        HomeHandlers.install(this);
        AssetHandlers.install(this);
        BuyHandlers.install(this);
        PreHandlers.install(this);
        SellHandlers.install(this);
        TakeHandlers.install(this);
        FeeHandlers.install(this);
        PayHandlers.install(this);
        CardHandlers.install(this);
        AddressHandlers.install(this);
        BillHandlers.install(this);
        MessageHandlers.install(this);
        WebHandlers.install(this);
        CartHandlers.install(this);
        PublishHandlers.install(this);
        DistributeHandlers.install(this);
        MiscHandlers.install(this);
        ShopHandlers.install(this);
        RecordHandlers.install(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = new BackendServer(State.load(args.length > 1 ? args[1] : null));
        s.listen(port, false);
        System.out.println("Backend stand-in on " + s.baseUrl()
                + " (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    /** Starts a server with the seed state on 127.0.0.1 (port 0: any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(State.load(null));
        s.listen(port, true);
        return s;
    }

    private void listen(int port, boolean daemon) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(daemon);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public State state() {
        return state;
    }

    /** The last SMS code sent to the telephone (null if none). */
    public String lastSmsCode(String telephone) {
        synchronized (state) {
            return state.lastSms.get(telephone);
        }
    }

    /** Marks a third-party channel payment (by order or payment id) as paid. */
    public void markPaid(String orderOrPayId) {
        synchronized (state) {
            state.paidMarks.add(orderOrPayId);
        }
    }

    /** Registers the handler of a command (the app's R.string.command_x value, i.e. "x"). */
    public void on(String command, Handler handler) {
        handlers.put(command, handler);
    }

    /** Registers a command that the app sends without data and sign. */
    public void onUnsigned(String command, Handler handler) {
        handlers.put(command, handler);
        unsigned.put(command, true);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Map<String, List<String>> params = new LinkedHashMap<>();
            Map<String, Call.Upload> files = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            parseForm(query, params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String command = first(params, "command");
            if (command != null) {
                send(ex, 200, "application/json; charset=utf-8",
                        dispatch(command, params, files).toJson(GSON).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Assets.Content content = "POST".equals(ex.getRequestMethod()) ? null
                    : Assets.get(state, ex.getRequestURI().getPath(), query);
            if (content == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                sendRange(ex, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(String command, Map<String, List<String>> params, Map<String, Call.Upload> files) {
        Handler handler = handlers.get(command);
        if (handler == null) {
            return Reply.fail("未知的命令: " + command);
        }
        String rawData = first(params, "data");
        JsonObject data = new JsonObject();
        if (rawData == null) {
            if (!unsigned.containsKey(command)) {
                return Reply.fail("缺少参数 data");
            }
        } else {
            String platform = first(params, "platform");
            String expected = md5(rawData + (platform == null ? "" : platform) + command);
            if (!expected.equalsIgnoreCase(first(params, "sign"))) {
                return Reply.code(Reply.BAD_SIGN, "签名错误", null);
            }
            try {
                String json = rawData.trim().startsWith("\"") ? new JsonParser().parse(rawData).getAsString() : rawData;
                data = new JsonParser().parse(json).getAsJsonObject();
            } catch (RuntimeException e) {
                return Reply.fail("参数格式错误");
            }
        }
        Call call = new Call(state, baseUrl(), command, data, params, files);
        try {
            synchronized (state) {
                return handler.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.code(Reply.SERVER_ERROR, "服务器错误: " + e, null);
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static void parseForm(String form, Map<String, List<String>> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** Splits a multipart/form-data body into text fields and file parts. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, List<String>> params,
                                       Map<String, Call.Upload> files) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null && fileName != null) {
                files.put(files.containsKey(name) ? name + "#" + files.size() : name, new Call.Upload(fileName, content));
            } else if (name != null) {
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends content, honouring a "Range: bytes=N-" resume request. */
    private static void sendRange(HttpExchange ex, Assets.Content content) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        byte[] bytes = content.bytes;
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from > 0 && from < bytes.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                send(ex, 206, content.type, Arrays.copyOfRange(bytes, from, bytes.length));
                return;
            }
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, 200, content.type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
