/*
 * Runs a JDK HttpServer on a free loopback port whose handler records every URL-encoded form field
 * in order and answers with the current status and reply. loginRequest builds a BasicBeanRequest
 * the way the login screen fills it in, and RequestHelper sends it. Recorder keeps what the
 * callback got and the Looper it ran on. Each test waits until that looper is set and then checks
 * the result and the fields the server received.
 */
package com.weltelin.www.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.weltelin.www.R;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.testing.Host;
import com.weltelin.www.util.format.Md5Utils;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A request built the way the screens build it goes through RequestHelper to a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    private HttpServer server;
    private final List<String[]> fields = new ArrayList<>();
    /**
     * volatile so values set on the test thread are seen by the server's handler thread.
     */
    private volatile int status = 200;
    private volatile String reply = "{\"statusCode\":\"10001\",\"msg\":\"ok\",\"data\":{\"userId\":\"7\"}}";

    @Before
    public void startServer() throws Exception {
        // Removes any proxy setting, so the request goes straight to the loopback server.
        System.clearProperty("http.proxyHost");
        // Port 0 lets the system pick a free port, which loginRequest reads back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            synchronized (fields) {
                // Each pair is split at its first '=', so an '=' inside a value stays in the
                // value.
                for (String pair : body.toString("UTF-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    fields.add(new String[]{URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8")});
                }
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent in the headers before the body is written.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Request<BasicBean> loginRequest(Application app) {
        // The request carries three fields: command, platform and the parameters as JSON.
        Request<BasicBean> request = new BasicBeanRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/service");
        RegisterParameters parameters = new RegisterParameters();
        parameters.setCommand(app.getString(R.string.command_login));
        parameters.setTelephone("13800000001");
        request.add(app.getString(R.string.command), parameters.getCommand());
        request.add(app.getString(R.string.platform), parameters.getPlatform());
        request.add(app.getString(R.string.data), new Gson().toJson(parameters));
        return request;
    }

    /**
     * Each callback sets looper last, so once looper is non-null the other fields are already
     * filled in.
     */
    private static class Recorder implements ResponseCallback<BasicBean> {
        BasicBean bean;
        Exception failure;
        boolean failed;
        Looper looper;

        @Override
        public void onSucceed(int what, Response<BasicBean> response) {
            bean = response.get();
            looper = Looper.myLooper();
        }

        @Override
        public void onFailed(int what, Object tag, Exception exception, long networkMillis) {
            failed = true;
            failure = exception;
            looper = Looper.myLooper();
        }
    }

    @Test
    public void formFieldsAndSignReachTheServerAndTheReplyComesBackOnTheMainThread() {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        RequestHelper.getInstance().addRequest(app, loginRequest(app), recorder, 0, false, false, false);
        Host.runUntil(() -> recorder.looper != null);

        assertTrue(recorder.bean.isSuccess());
        assertEquals("7", recorder.bean.getData().get("userId").getAsString());
        // The callback runs on the main looper, even though the server answered on its own thread.
        assertSame(Looper.getMainLooper(), recorder.looper);

        // command, platform, the request JSON, the same JSON stamped with versionId/createAt, then the sign
        assertEquals(5, fields.size());
        assertEquals("login", fields.get(0)[1]);
        // Index 2 is the JSON the request was built with; index 3 is the stamped copy.
        String firstData = fields.get(2)[1];
        assertEquals("13800000001", new JsonParser().parse(firstData).getAsJsonObject().get("telephone").getAsString());
        // The stamped field is a JSON string whose content is JSON again, so it is parsed twice.
        String stamped = new JsonParser().parse(fields.get(3)[1]).getAsString();
        assertTrue(new JsonParser().parse(stamped).getAsJsonObject().has("versionId"));
        assertEquals("sign", fields.get(4)[0]);
        // The sign is the MD5 of the first data JSON, then the platform value, then "login",
        // joined in that order.
        assertEquals(Md5Utils.md5(firstData + fields.get(1)[1] + "login"), fields.get(4)[1]);
    }

    @Test
    public void aServerFailureReachesOnFailed() {
        // A 500 status with a non-JSON body must reach onFailed as a ServerError, with no bean
        // set.
        status = 500;
        reply = "broken";
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        RequestHelper.getInstance().addRequest(app, loginRequest(app), recorder, 0, false, false, true);
        Host.runUntil(() -> recorder.looper != null);

        assertTrue(recorder.failed);
        assertNull(recorder.bean);
        assertTrue(recorder.failure instanceof ServerError);
    }
}
