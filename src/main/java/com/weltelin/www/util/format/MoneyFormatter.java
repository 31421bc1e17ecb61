package com.weltelin.www.util.format;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats amounts (and counts) that the server sends as text. Text that is not a number is
 * returned unchanged, null as "".
 *
 */
public class MoneyFormatter {

    /**
     * Thousands separators, at most two decimals, no trailing zeros: "12" → "12",
     * "1234.5" → "1,234.5", "9.999" → "10". Also used for piece and slice counts.
     */
    public static String formatMoney(String amount) {
        return format(amount, "#,##0.##");
    }

    /**
     * Thousands separators and always two decimals: "12" → "12.00", "1234.5" → "1,234.50".
     */
    public static String formatMoneyWithCents(String amount) {
        return format(amount, "#,##0.00");
    }

    /**
     * The plain number without trailing zeros or separators: "12.50" → "12.5", "20.00" → "20".
     */
    public static String trimTrailingZeros(String amount) {
        BigDecimal value = parse(amount);
        if (value == null) {
            return amount == null ? "" : amount;
        }
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    private static String format(String amount, String pattern) {
        BigDecimal value = parse(amount);
        if (value == null) {
            return amount == null ? "" : amount;
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(value);
    }

    private static BigDecimal parse(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return null;
        }
        try {
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
