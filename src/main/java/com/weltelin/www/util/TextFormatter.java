/*
 * Builds styled text. colorText wraps a whole string in one foreground color span. format works
 * like String.format, but it inserts Spanned arguments for %s as they are, so their spans survive.
 * Every other specifier is rendered on its own by String.format and spliced into a
 * SpannableStringBuilder.
 */
package com.weltelin.www.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text formatter
 *
 */
public class TextFormatter {
    /**
     * Group 1 holds an explicit index such as "2$", a "<" meaning the previous argument, or
     * nothing; group 2 holds flags, width and precision; group 3 holds the conversion, where t or
     * T takes one more letter, as in %tY.
     */
    public static final Pattern formatPattern = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

    public static Spannable colorText(Context context, String text, int resource) {
        Spannable spannableStr = new SpannableString(text);
        final ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, resource));
        // Exclusive on both ends, so text inserted later at either edge is not colored.
        spannableStr.setSpan(redSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }

    /**
     * Just like String.format, but keeps any Spanned's in tact
     * Returns a SpannedString
     */
    public static SpannedString format(CharSequence string, Object... args) {
        return format(Locale.getDefault(), string, args);
    }

    /**
     * Just like String.format, but keeps any Spanned's in tact
     * Returns a SpannedString
     */
    public static SpannedString format(Locale locale, CharSequence formatString, Object... args) {
        // The builder is edited in place; i is where the next search starts, and index is the last
        // argument used implicitly, starting at -1 so the first plain specifier takes args[0].
        SpannableStringBuilder out = new SpannableStringBuilder(formatString);
        int i = 0;
        int index = -1;

        while (i < out.length()) {

            // A new matcher is made on each pass because the previous replace changed the text it
            // scans.
            Matcher m = formatPattern.matcher(out);

            if (!m.find(i)) {
                break;
            }

            int start = m.start();
            int end = m.end();
            int lengthBefore = out.length();

            String argIndex = m.group(1);
            if (m.group(3).equals("%")) {
                out.replace(start, end, "%"); // '%%' = '%'
            } else if (m.group(3).equals("n")) {
                out.replace(start, end, "\n");  // '%n' = newline
            } else {

                int argPosition;
                if (argIndex.equals("")) {
                    index += 1;
                    argPosition = index;
                } else if (argIndex.equals("<")) {
                    argPosition = index;
                } else { // explicit argument index, the running index stays unchanged
                    // For "2$" the digits "2" give argPosition 1, which is the second argument.
                    argPosition = Integer.parseInt(argIndex.substring(0, argIndex.length() - 1)) - 1;
                }
                final String next = m.group(2) + m.group(3);
                Object replace = args[argPosition];
                // Only %s with a Spanned argument keeps its spans, and any flags or width on that
                // specifier are dropped.
                if (m.group(3).equals("s") && replace instanceof Spanned) {
                    Spanned spanned = (Spanned) replace;
                    out.replace(start, end, spanned);
                } else {
                    // Each specifier is formatted alone; for example, "%05.1f" with 3.14159
                    // becomes "003.1".
                    final String format = String.format(locale, "%" + next, replace);
                    out.replace(start, end, format);
                }
            }
            // continue right after the inserted text
            i = end + out.length() - lengthBefore;


        }
        // Frozen into an immutable SpannedString that carries the text and its spans.
        return new SpannedString(out);
    }
}
