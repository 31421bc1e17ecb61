package com.weltelin.www.testing;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model.User;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.Address;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The state the trade screens start from: the addresses the welcome reply gave stored, and a
 * seeded user signed in the way the sign-in screens leave it (logged in, account and telephone,
 * user id).
 */
public final class TradeSession {

    private TradeSession() {
    }

    public static User signIn(BackendServer server, String telephone) throws Exception {
        BankApplication app = BankApplication.getInstance();
        String data = "{\"platform\":\"android\"}";
        // The sign is the MD5 of the raw JSON data followed by "android" and "welcome". The form
        // carries the same data URL-encoded.
        String form = "command=welcome&platform=android&data=" + URLEncoder.encode(data, "UTF-8")
                + "&sign=" + BackendServer.md5(data + "android" + "welcome");
        // NO_PROXY skips the JVM proxy properties that Host.startBackend sets, so the request goes
        // straight to baseUrl.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "/init").openConnection(java.net.Proxy.NO_PROXY);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // With the \A delimiter, next() returns the whole reply body as one token.
        try (InputStream in = http.getInputStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = new JsonParser().parse(body.next()).getAsJsonObject();
            app.saveAddressConfig(new Gson().fromJson(reply.get("data"), Address.class));
        }
        User user;
        // The shared server state is read under its lock. An unknown telephone leaves user null,
        // and user.userId below then throws.
        synchronized (server.state()) {
            user = server.state().userByTelephone(telephone);
        }
        app.setLoggedIn(true);
        app.saveAccount(telephone);
        app.saveTelephone(telephone);
        app.setUserId(user.userId);
        return user;
    }
}
