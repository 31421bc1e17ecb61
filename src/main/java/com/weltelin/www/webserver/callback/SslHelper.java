/*
 * Supplies a TLS SSLContext built from the platform defaults, and a hostname verifier that defers
 * to HttpsURLConnection's default verifier.
 */
package com.weltelin.www.webserver.callback;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class SslHelper {

    public static SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null trust managers: the platform's default trust store verifies the server certificate
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            // A failure is only printed, so callers receive null and must check for it.
            e.printStackTrace();
        }
        return sslContext;
    }

    public static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Each check is delegated to the default verifier fetched at call time.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };
}
