// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * What every request has: URL, method, params, cancel state, and the HttpURLConnection exchange.
 * HttpURLConnection honours the JVM proxy settings (http.proxyHost, http.proxyPort).
 */
public abstract class BasicRequest {
    private final String url;
    private final RequestMethod method;
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();
    private SSLSocketFactory sslSocketFactory;
    private int retryCount = NoHttp.getInitializeConfig().getRetry();
    private Object cancelSign;
    private Object tag;
    private volatile boolean canceled;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    /** How many more times the request is sent when connecting fails. */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    /** Cancels this request if its cancel sign equals the given one. */
    public void cancelBySign(Object sign) {
        if (cancelSign != null && cancelSign.equals(sign)) {
            cancel();
        }
    }

    /** After this the request delivers no more results; a running upload stops. */
    public void cancel() {
        canceled = true;
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                if (value instanceof Binary) {
                    ((Binary) value).cancel();
                }
            }
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Sends the request and returns the connection with the status line read. A failed attempt is
     * repeated up to the retry count, unless the URL is malformed or the request was cancelled.
     */
    public HttpURLConnection connect() throws IOException {
        IOException failure = new IOException("Canceled: " + url);
        for (int attempt = 0; attempt <= retryCount && !canceled; attempt++) {
            try {
                return connectOnce();
            } catch (MalformedURLException e) {
                throw e;
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private HttpURLConnection connectOnce() throws IOException {
        // Only POST sends a body in this stub; every other method, including PUT, PATCH and
        // DELETE, puts its non-file params in the query string and never sends files. NoHttp
        // itself lets POST, PUT, PATCH and DELETE carry a request body.
        boolean hasBody = method == RequestMethod.POST;
        String target = url;
        if (!hasBody && !params.isEmpty()) {
            target += (url.contains("?") ? "&" : "?") + formBody();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        InitializationConfig config = NoHttp.getInitializeConfig();
        connection.setConnectTimeout(config.getConnectionTimeout());
        connection.setReadTimeout(config.getReadTimeout());
        connection.setRequestMethod(method.name());
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        try {
            if (hasBody) {
                connection.setDoOutput(true);
                if (hasBinary()) {
                    String boundary = "NoHttpBoundary" + Long.toHexString(System.nanoTime());
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    connection.setFixedLengthStreamingMode(writeMultipart(null, boundary));
                    try (OutputStream out = connection.getOutputStream()) {
                        writeMultipart(out, boundary);
                    }
                } else {
                    byte[] body = formBody().getBytes(StandardCharsets.UTF_8);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    connection.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
            }
            Logger.d(method + " " + target + " -> " + connection.getResponseCode());
            return connection;
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
    }

    private boolean hasBinary() {
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                if (value instanceof Binary) {
                    return true;
                }
            }
        }
        return false;
    }

    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                if (!(value instanceof Binary)) {
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
                }
            }
        }
        return body.toString();
    }

    /** Writes the multipart body to out, or only counts it when out is null; returns its length. */
    private long writeMultipart(OutputStream out, String boundary) throws IOException {
        long length = 0;
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                StringBuilder head = new StringBuilder("--").append(boundary)
                        .append("\r\nContent-Disposition: form-data; name=\"").append(key).append('"');
                if (value instanceof Binary) {
                    Binary binary = (Binary) value;
                    head.append("; filename=\"").append(binary.getFileName()).append("\"\r\nContent-Type: ")
                            .append(binary.getMimeType()).append("\r\n\r\n");
                    length += write(out, head) + binary.getLength();
                    if (out != null) {
                        binary.writeTo(out);
                    }
                    length += write(out, "\r\n");
                } else {
                    head.append("\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n")
                            .append(value == null ? "" : value).append("\r\n");
                    length += write(out, head);
                }
            }
        }
        return length + write(out, "--" + boundary + "--\r\n");
    }

    private static int write(OutputStream out, CharSequence text) throws IOException {
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        if (out != null) {
            out.write(bytes);
        }
        return bytes.length;
    }

    /** The response body (the error body for a status of 400 or above); empty when there is none. */
    public static byte[] readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
        }
        return body.toByteArray();
    }

    /** Maps a connection failure to the NoHttp error type; other exceptions are returned as they are. */
    public static Exception toError(Exception e) {
        Exception error;
        if (e instanceof SocketTimeoutException) {
            error = new TimeoutError(e.getMessage());
        } else if (e instanceof UnknownHostException) {
            error = new UnKnownHostError(e.getMessage());
        } else if (e instanceof MalformedURLException) {
            error = new URLError(e.getMessage());
        } else if (e instanceof IOException) {
            error = new NetworkError(e.getMessage());
        } else {
            return e;
        }
        error.initCause(e);
        return error;
    }
}
