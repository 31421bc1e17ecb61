package com.weltelin.www.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for verification codes and forms
 *
 */
public final class ValidationUtils {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private ValidationUtils() {
    }

    /**
     * The code type sent with a sendCode request: the default type for a first request, the
     * change type after the server answered "change code type". The type is sent as given.
     */
    public static String countAttempt(String codeType) {
        return codeType;
    }

    /**
     * name@domain.tld, where the top-level part has at least two letters.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL_PATTERN.matcher(email).matches();
    }
}
