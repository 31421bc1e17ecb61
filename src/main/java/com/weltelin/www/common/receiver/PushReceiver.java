package com.weltelin.www.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltelin.www.R;
import com.weltelin.www.base.ValueHolder;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

/**
 * Receives JPush's arrival broadcasts (a custom message or a notification) and tells the open
 * screens that a notification came, which shows the Home message dot.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new ValueHolder<>(context.getString(R.string.notification_msg_action)));
        }
    }
}
