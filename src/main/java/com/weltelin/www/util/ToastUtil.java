/*
 * Shows short or long toasts through one shared Toast built on the application context, so each
 * call replaces the text of the visible toast instead of queueing a new one.
 */
package com.weltelin.www.util;

import android.widget.Toast;

import com.weltelin.www.app.BankApplication;

/**
 * Toast
 *
 */
public class ToastUtil {

    /**
     * Created on first use by whichever method runs first, then reused by the methods below.
     */
    public static Toast toast;

    public static void showToast(int strResId) {
        if (toast == null) {
            toast = Toast.makeText(BankApplication.getInstance(), strResId, Toast.LENGTH_SHORT);
        }
        // Set on every call because the shared toast may last have been shown as long.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(strResId);
        toast.show();
    }

    public static void showToast(String s) {
        if (toast == null) {
            toast = Toast.makeText(BankApplication.getInstance(), s, Toast.LENGTH_SHORT);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(s);
        toast.show();
    }

    public static void showLongToast(String s) {
        // The shared toast may have been created short, so the duration is set on every call.
        if (toast == null) {
            toast = Toast.makeText(BankApplication.getInstance(), s, Toast.LENGTH_LONG);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(s);
        toast.show();
    }
}
