package com.weltelin.www.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.weltelin.www.R;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;

/**
 * Registered by every BaseActivity for CONNECTIVITY_ACTION. When the connection is lost it
 * tells the user with the network error toast.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(R.string.network_error);
        }
    }
}
