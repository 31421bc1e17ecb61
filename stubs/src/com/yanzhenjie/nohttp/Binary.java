// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A file part of a multipart/form-data body.
 */
public interface Binary {

    String getFileName();

    String getMimeType();

    /** Number of bytes {@link #writeTo(OutputStream)} writes. */
    long getLength();

    void writeTo(OutputStream out) throws IOException;

    /** Stops a running {@link #writeTo(OutputStream)}; called when its request is cancelled. */
    void cancel();
}
