package com.weltelin.www.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers
 *
 */
public final class IOUtil {

    private IOUtil() {
    }

    /**
     * Closes the stream if there is one; a failure to close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
