package com.weltelin.www.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity
 *
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The Android id of the device, which needs no permission. It can be null or empty, so callers
     * fall back to another value (usually the telephone).
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
