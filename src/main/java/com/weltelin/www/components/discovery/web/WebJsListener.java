/*
 * Page callbacks into the host activity: closing it, pay and contract checks, polling, file
 * picking and sharing.
 */
package com.weltelin.www.components.discovery.web;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebJsListener {

    void closeWindow();

    void onQueryPayPasswordResult(String url);

    void onSignContractResult(String url);

    void startPayPolling(String num);

    void openFileChooser(ValueCallback<Uri[]> callback);

    void onShare(String shareTitle);
}
