/*
 * Drives the session and update dialogs as activities against a stub backend started for each
 * test. OtherLoginDialog switches between a forced logout and an abandon-payment question
 * according to its title extra, and answers through its result code. WarningDialog and
 * ForcedUpdateDialog download a release from the backend, compare its signature with the installed
 * app's, and then either start the installer or show a download error. releaseSignedWith must run
 * before the dialog is tapped, since it sets what the package manager reports for the file the
 * download will write.
 */
package com.weltelin.www.dialog;

import static com.weltelin.www.testing.Accounts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model.Version;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.dialog.ForcedUpdateDialog;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.util.BitmapUtils;
import com.weltelin.www.views.DownloadProgressbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

/** J74 the session / abandon-payment dialog; J75 the warning and update dialogs, the APK download and its install. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndUpdateDialogsTest {
    /**
     * The signature set as the installed app's own; a release parsed with this same value counts
     * as signed with the app's key.
     */
    private static final Signature APP_KEY = new Signature("3082019a30820103a0030201020204");
    private BackendServer server;
    private BankApplication app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend, which tearDown stops so that no server outlives its
        // test.
        server = Host.startBackend();
        app = BankApplication.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The title extra alone decides which mode OtherLoginDialog shows.
     */
    private Intent dialog(Class<?> type, String title) {
        return new Intent(app, type).putExtra("other_login_title_extra", title);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInElsewhereConfirmLogsOutAndOpensLogin() throws Exception {
        // Signs in first so that confirm has a session to end; the backend's user 1001 is the one
        // whose token is checked at the end.
        signIn("13800000001", "123456");
        OtherLoginDialog dialog = build(dialog(OtherLoginDialog.class, app.getString(R.string.login_other)));
        // In logout mode the cancel button is hidden, so confirm is the only way out.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_other_login_cancel).getVisibility());
        assertTrue("back is swallowed", dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse("a touch outside does not close it", dialog.isFinishing());
        tap(dialog, R.id.tv_other_login_confirm);
        Intent login = started(dialog, 8000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logout clears both sides: the app's logged-in state and the token the backend stored for
        // the user.
        assertFalse(app.isLoggedIn());
        assertNull(server.state().user("1001").token);
    }

    @Test
    public void abandonPaymentAnswersOkOnlyForGivingUp() throws Exception {
        // With the cancel_pay title both buttons are relabelled: cancel reads give_up and confirm
        // reads keep_pay.
        OtherLoginDialog giveUp = build(dialog(OtherLoginDialog.class, app.getString(R.string.cancel_pay)));
        assertEquals(View.VISIBLE, giveUp.findViewById(R.id.tv_other_login_cancel).getVisibility());
        assertEquals(app.getString(R.string.give_up), text(giveUp, R.id.tv_other_login_cancel));
        assertEquals(app.getString(R.string.keep_pay), text(giveUp, R.id.tv_other_login_confirm));
        tap(giveUp, R.id.tv_other_login_cancel);
        assertTrue(giveUp.isFinishing());
        // Giving up answers RESULT_OK, while keeping on paying finishes with RESULT_CANCELED, so
        // the caller can tell the two apart by the code alone.
        assertEquals(Activity.RESULT_OK, shadowOf(giveUp).getResultCode());
        OtherLoginDialog keep = build(dialog(OtherLoginDialog.class, app.getString(R.string.cancel_pay)));
        tap(keep, R.id.tv_other_login_confirm);
        assertTrue(keep.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keep).getResultCode());
        // With the logout title and nobody signed in, confirm still closes the dialog.
        OtherLoginDialog loggedOut = build(dialog(OtherLoginDialog.class, app.getString(R.string.login_other)));
        tap(loggedOut, R.id.tv_other_login_confirm);
        assertTrue("with no user it just closes", loggedOut.isFinishing());
    }

    /**
     * The host's package parser reads the downloaded release as this app, signed with the given
     * key. The dialogs download into the folder "CsbBank/csb.apk", under the release's file name.
     */
    private File releaseSignedWith(Signature key) {
        // The installed package's signatures are always set to APP_KEY, so the check compares
        // APP_KEY with whatever key the release is given.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{APP_KEY};
        String path = server.state().version.visionPath;
        // The file name is everything after the last '/' in visionPath; a path with no '/' gives
        // the whole string, because lastIndexOf returns -1 and substring(0) is used.
        File apk = new File(BitmapUtils.getCacheDir().getAbsolutePath() + "/CsbBank/csb.apk", path.substring(path.lastIndexOf('/') + 1));
        PackageInfo parsed = new PackageInfo();
        parsed.packageName = app.getPackageName();
        parsed.signatures = new Signature[]{key};
        // The parsed info is registered under this absolute path, so it must match the path the
        // dialog writes to exactly.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), parsed);
        return apk;
    }

    /**
     * The path extra is the backend's base URL joined to visionPath, so the download is served by
     * the stub server.
     */
    private Intent update(Class<?> type, Version v) {
        return new Intent(app, type).putExtra("warning_title_extra", app.getString(R.string.warning_new_version))
                .putExtra("version_name_extra", v.visionName).putExtra("version_describe_extra", v.visionDescribe)
                .putExtra("version_path_extra", server.baseUrl() + v.visionPath);
    }

    @Test
    public void optionalUpdateDownloadsTheReleaseAndHandsItToTheInstaller() throws Exception {
        Version v = server.state().version;
        File apk = releaseSignedWith(APP_KEY);
        WarningDialog dialog = build(update(WarningDialog.class, v));
        assertEquals(v.visionName, text(dialog, R.id.tv_version_name));
        assertEquals(v.visionDescribe, text(dialog, R.id.tv_version_describe));
        tap(dialog, R.id.tv_warning_confirm);
        // The installer intent is a VIEW action carrying the APK MIME type.
        Intent install = started(dialog, 8000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
        // Once the install starts, the footer buttons are hidden and the dialog finishes.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_warning_footers).getVisibility());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aReleaseSignedWithAnotherKeyIsNotInstalled() throws Exception {
        // A key different from APP_KEY makes the signature comparison fail.
        File apk = releaseSignedWith(new Signature("0badc0de"));
        WarningDialog optional = build(update(WarningDialog.class, server.state().version));
        tap(optional, R.id.tv_warning_confirm);
        // On rejection no activity starts, so the test waits for the error toast, then checks over
        // a short wait that nothing was launched.
        Host.runUntil(() -> app.getString(R.string.download_error).equals(toast()));
        assertNull(started(optional, 200));
        assertFalse("the rejected download is deleted", apk.exists());

        ForcedUpdateDialog forced = build(update(ForcedUpdateDialog.class, server.state().version));
        assertEquals("版本号：" + server.state().version.visionName, text(forced, R.id.tv_force_version_name));
        tap(forced, R.id.tv_force_confirm);
        // The forced dialog also waits for the file to exist again, because the optional dialog's
        // rejected download was deleted.
        Host.runUntil(() -> apk.exists() && app.getString(R.string.download_error).equals(toast()));
        assertNull(started(forced, 200));
        // A failed forced update keeps the dialog open; only back closes it, and it still answers
        // RESULT_OK.
        assertFalse(forced.isFinishing());
        forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(forced.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forced).getResultCode());
    }

    /** Live threads running a download bar's sweep. */
    private static long sweeps() {
        // Counts alive threads that have a DownloadProgressbar frame on their stack at this
        // moment; callers compare the count with one taken first, so threads from elsewhere cancel
        // out.
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> t.getKey().isAlive() && Arrays.stream(t.getValue())
                .anyMatch(frame -> frame.getClassName().equals(DownloadProgressbar.class.getName()))).count();
    }

    @Test
    public void theBarsSweepEndsWhenTheDialogClosesMidDownload() {
        long before = sweeps();
        // The dialog is only set up, never tapped, so no download starts; making the bar visible
        // is what starts its sweep thread.
        ActivityController<WarningDialog> shown = Robolectric.buildActivity(WarningDialog.class,
                update(WarningDialog.class, server.state().version)).setup();
        shown.get().findViewById(R.id.bar_normal_update).setVisibility(View.VISIBLE);
        Host.runUntil(() -> sweeps() > before);
        // Taking the activity through pause, stop and destroy must end the thread, so the count
        // returns to where it started.
        shown.pause().stop().destroy();
        Host.runUntil(() -> sweeps() == before);
    }

    @Test
    public void forcedUpdateInstallsAndAnswersItsCaller() throws Exception {
        // The returned file is not needed here; the call only makes the release's signature match
        // the app's.
        releaseSignedWith(APP_KEY);
        ForcedUpdateDialog forced = build(update(ForcedUpdateDialog.class, server.state().version));
        tap(forced, R.id.tv_force_confirm);
        Intent install = started(forced, 8000);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(forced.isFinishing());
        // A forced update that installs also answers RESULT_OK to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(forced).getResultCode());
    }
}
