/*
 * Static helpers the trade tests use to act on Robolectric screens: start an activity, tap, type,
 * find rows and read texts, toasts and started intents. Actions are followed by Host.runUntil with
 * a condition that already holds, and each await helper passes a condition that Host.runUntil
 * waits on. Visible text is collected recursively by texts and Screens.visibleTexts, so text in
 * any visible nested view counts.
 */
package com.weltelin.www.trade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The user's hands and eyes on the trade screens. */
final class Ui {

    private Ui() {
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass makes the Intent name this activity, even when it was taken from another
        // screen's started intent.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Lets the app run until the activity shows the text (in any visible view). */
    static void awaitText(Activity a, String text) {
        try {
            Host.runUntil(() -> shows(a, text));
        } catch (AssertionError e) {
            // A failed wait is reported with every visible text and the latest toast, which shows
            // what the screen had instead.
            throw new AssertionError("no \"" + text + "\" in " + Screens.visibleTexts(a) + " (toast " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    static boolean shows(Activity a, String text) {
        for (String t : Screens.visibleTexts(a)) {
            // A substring match, so "景洪市" matches an address line that contains it.
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // A missing view fails with the id's resource name rather than a NullPointerException.
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        }
        v.performClick();
        Host.runUntil(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        Host.runUntil(() -> true);
    }

    /** The row of a list whose text contains the given text. */
    static View row(RecyclerView list, String text) {
        // A RecyclerView only adds child views for its rows during layout, so without this measure
        // and layout the loop below would find no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match runs on the list's string form, so text in any of the row's views counts.
            if (texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    static List<View> children(View group) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            out.add(((ViewGroup) group).getChildAt(i));
        }
        return out;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The activity the app started last from this one (or the application), or null. */
    static Intent started(Activity a) {
        Host.runUntil(() -> true);
        // getNextStartedActivity removes the Intent it returns, so each started Intent is returned
        // once; the activity's own record is checked before the application's.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent awaitStarted(Activity a) {
        Intent[] found = new Intent[1];
        // The array carries the Intent out of the lambda; the wait ends at the first Intent that
        // appears.
        Host.runUntil(() -> (found[0] = started(a)) != null);
        return found[0];
    }

    static String toast() {
        Host.runUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) {
        // Requires the latest toast to equal the text exactly, not just contain it.
        Host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
