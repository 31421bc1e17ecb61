// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

import android.content.Context;

/**
 * Global settings given to {@link NoHttp#initialize(InitializationConfig)}.
 */
public final class InitializationConfig {
    private final int connectionTimeout;
    private final int readTimeout;
    private final int retry;

    private InitializationConfig(Builder builder) {
        connectionTimeout = builder.connectionTimeout;
        readTimeout = builder.readTimeout;
        retry = builder.retry;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Milliseconds. */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /** Milliseconds. */
    public int getReadTimeout() {
        return readTimeout;
    }

    /** How many more times a request whose connection failed is tried. */
    public int getRetry() {
        return retry;
    }

    public static final class Builder {
        private int connectionTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private int retry;

        private Builder() {
        }

        public Builder connectionTimeout(int millis) {
            connectionTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        /** Accepted for the app's sake: this stand-in always connects through HttpURLConnection. */
        public Builder networkExecutor(NetworkExecutor executor) {
            return this;
        }

        public Builder retry(int count) {
            retry = count;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
