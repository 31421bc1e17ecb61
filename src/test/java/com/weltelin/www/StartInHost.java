package com.weltelin.www;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The start command: runs the program in its host, Robolectric, against the backend stand-in.
 * It builds the launcher activity from the manifest's MAIN/LAUNCHER intent and lets the app's code
 * run, following each activity the app starts. The host only plays the user: -Dtaps="a b …"
 * names views to tap, in order, where a screen waits for input: by R.id name, or by the text a
 * view shows (such as a tab title). Each screen reached, and each screen again after a tap that
 * opened no other, is printed (class and visible text) and drawn to target/screens/NN-Class.png.
 *
 *   mvn -q test -Dtest=StartInHost -Dtaps="btn_go ll_just_look"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartInHost {

    @Test
    public void start() throws Exception {
        BackendServer server = Host.startBackend();
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").trim().split("\\s+")));
        taps.remove("");
        Activity screen = Host.launch().get();
        int count = 0;
        while (screen != null) {
            Activity next = Host.awaitNext(screen, 5000);
            show(screen, ++count);
            while (next == null && !taps.isEmpty()) {
                String tap = taps.poll();
                View view = find(screen, tap);
                System.out.println("   tap " + tap + (view == null ? " (not on this screen)" : ""));
                if (view != null) {
                    view.performClick();
                    next = Host.awaitNext(screen, 5000);
                    if (next == null) {
                        show(screen, ++count);
                    }
                }
            }
            screen = next;
        }
        server.stop();
    }

    /** The view with that R.id name, or else the clickable view that shows that text (a tab, a row). */
    private static View find(Activity screen, String tap) {
        int id = screen.getResources().getIdentifier(tap, "id", screen.getPackageName());
        View view = id == 0 ? null : screen.findViewById(id);
        if (view == null) {
            view = withText(screen.getWindow().getDecorView(), tap);
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
        }
        return view;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity screen, int count) throws Exception {
        File png = new File("target/screens", String.format("%02d-%s.png", count, screen.getClass().getSimpleName()));
        Screens.writePng(screen, png);
        System.out.println("== " + screen.getClass().getName() + "  " + Screens.visibleTexts(screen) + "  -> " + png);
    }
}
