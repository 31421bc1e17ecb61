/*
 * Drives the Me tab's sub-pages in Robolectric against HomeCase's stub server, checking what each
 * screen shows and which intent a tap starts. Each test signs in first, builds the activity, and
 * waits with Host.runUntil until the server's reply is on screen. It then inspects started intents
 * through the activity shadows. Changes to stub data are made under server.state()'s lock. Call
 * tests register a dialer and grant CALL_PHONE before the page is built.
 */
package com.weltelin.www.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.components.discovery.HotActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.*;
import com.weltelin.www.testing.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J29 hot news, J58 about/update/hotline/feedback, J59 agreements, J72 user help, J73 VIP apply. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest extends HomeCase {

    @Before
    public void signedIn() {
        // Runs before every test, so each page is opened by a signed-in user.
        HomeHost.signIn(server, "13800000001");
    }

    /** A dialer on the device, so a call has an app to go to. */
    private static void dialerInstalled(String number) {
        // Registers an activity for exactly ACTION_CALL with this tel: URI, so the shadow package
        // manager has something to resolve; the number must equal the one the page dials for the
        // entry to match.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)), dialer);
    }

    @Test
    public void hotNewsListsTheServersNewsAndOpensOne() {
        Activity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
        // Three news items are expected from the stub; row 0 is checked by title and row 2 is
        // tapped.
        RecyclerView rv = rows(hot, R.id.rv_hot, 3);
        assertEquals("平台交易规则更新", ((TextView) rv.getChildAt(0).findViewById(R.id.hot_tv_title)).getText().toString());
        HomeHost.tap(rv.getChildAt(2));
        Intent page = shadowOf(hot).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), target(page));
        assertEquals(hot.getString(R.string.flag_hot), page.getStringExtra("extra_flag"));
        assertEquals(server.baseUrl() + "/page/news-9301", page.getStringExtra("extra_web_address"));

        ((XRefreshView) hot.findViewById(R.id.hot_xrefresh)).notifyLoadMore();
        Host.runUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void aboutShowsTheServicesContactsAndOffersANewerRelease() {
        Activity about = Robolectric.buildActivity(AttachUsActivity.class).setup().get();
        // The phone field stays empty until the contact reply arrives, so the comparisons wait for
        // any text first.
        Host.runUntil(() -> text(about, R.id.tv_about_phone).length() > 0);
        assertEquals("08715550100", text(about, R.id.tv_about_phone));
        assertEquals("service@example.com", text(about, R.id.tv_about_email));
        assertEquals("版本V1.0", text(about, R.id.tv_bout_version));
        // While the stub's version equals the app's, the update marker settles INVISIBLE and
        // check-update only toasts that this is the latest version.
        Host.runUntil(() -> about.findViewById(R.id.tv_update_remind).getVisibility() == View.INVISIBLE);
        HomeHost.tap(about.findViewById(R.id.ll_check_update));
        assertEquals(about.getString(R.string.current_version_latest), ShadowToast.getTextOfLatestToast());
        assertEquals(SuggestActivity.class.getName(), target(tapOpens(about, R.id.ll_suggestion)));

        // Raising visionId to 2 with a new path makes the server announce a newer release; done
        // under the state's lock, as each state access in these tests is.
        synchronized (server.state()) {
            server.state().version.visionId = 2;
            server.state().version.visionPath = "/apk/weltelin-1.1.apk";
        }
        // A fresh activity fetches the new version reply. The marker turns VISIBLE, and the same
        // tap opens WarningDialog carrying the full download address.
        Activity newer = Robolectric.buildActivity(AttachUsActivity.class).setup().get();
        Host.runUntil(() -> newer.findViewById(R.id.tv_update_remind).getVisibility() == View.VISIBLE);
        Intent update = tapOpens(newer, R.id.ll_check_update);
        assertEquals(WarningDialog.class.getName(), target(update));
        assertEquals(server.baseUrl() + "/apk/weltelin-1.1.apk", update.getStringExtra("version_path_extra"));

        // the download is no package signed like this app, so it is not installed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity dialog = build(update);
        HomeHost.tap(dialog.findViewById(R.id.tv_warning_confirm));
        Host.runUntil(() -> dialog.getString(R.string.download_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHotlineIsCalledOnceCallingIsAllowed() {
        // Dialer and permission are set up before the page exists, so tapping the number can start
        // ACTION_CALL directly.
        dialerInstalled("08715550100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity about = Robolectric.buildActivity(AttachUsActivity.class).setup().get();
        Host.runUntil(() -> text(about, R.id.tv_about_phone).length() > 0);
        Intent call = tapOpens(about, R.id.tv_about_phone);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:08715550100", call.getDataString());
    }

    @Test
    public void feedbackIsSentOnlyWhenWritten() {
        Activity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        EditText input = suggest.findViewById(R.id.et_suggest_font);
        assertEquals("还可输入200字", text(suggest, R.id.tv_remain_font));
        // Three spaces count as no text: the please-write toast shows and the page stays open.
        input.setText("   ");
        HomeHost.tap(suggest.findViewById(R.id.tv_right));
        assertEquals(suggest.getString(R.string.please_write_your_suggest), ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());

        input.setText("希望增加茶品收藏功能");
        // The 10-character text leaves 200 - 10 = 190.
        assertEquals("还可输入190字", text(suggest, R.id.tv_remain_font));
        HomeHost.tap(suggest.findViewById(R.id.tv_right));
        // Sending finishes the page; the stub then holds the text as its first feedback, tied to
        // user id 1001.
        Host.runUntil(suggest::isFinishing);
        synchronized (server.state()) {
            assertEquals("希望增加茶品收藏功能", server.state().feedbacks.get(0).content);
            assertEquals("1001", server.state().feedbacks.get(0).userId);
        }
    }

    @Test
    public void agreementsOpenAsPages() {
        Activity list = Robolectric.buildActivity(ContractAndAgreementActivity.class).setup().get();
        // Two agreements are expected. The second row's title view is both read and tapped, and
        // its title and page address travel in the started intent.
        RecyclerView rv = rows(list, R.id.rv_contract_list, 2);
        View second = rv.getChildAt(1).findViewById(R.id.tv_contract);
        assertEquals("仓储物流服务协议", ((TextView) second).getText().toString());
        HomeHost.tap(second);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals("仓储物流服务协议", page.getStringExtra("extra_title"));
        assertEquals(server.baseUrl() + "/page/warehousingLogisticsServiceAgreement", page.getStringExtra("extra_web_address"));
    }

    @Test
    public void userHelpOpensAnAnswerAndCallsTheServiceLine() {
        Activity help = Robolectric.buildActivity(UserHelpActivity.class).setup().get();
        RecyclerView rv = rows(help, R.id.rv_help, 2);
        HomeHost.tap(rv.getChildAt(1));
        Activity detail = build(shadowOf(help).getNextStartedActivity());
        assertEquals("仓储费如何计算？", text(detail, R.id.tv_help_title));
        assertTrue(text(detail, R.id.tv_help_content).startsWith("茶品存于仓库按月计收仓储费"));

        String line = help.getString(R.string.attach_0755_85500111);
        // The button reads the service label followed by the line from resources; the same line is
        // what the dialer is registered for.
        assertEquals(help.getString(R.string.attach_service) + line, text(help, R.id.btn_call_phone));
        dialerInstalled(line);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = tapOpens(help, R.id.btn_call_phone);
        assertEquals("tel:" + line, call.getDataString());
    }

    @Test
    public void applyingForPlusVEndsOnTheResultAndClosesTheApplication() {
        ActivityController<ApplyPlusVActivity> apply = Robolectric.buildActivity(ApplyPlusVActivity.class).setup();
        Intent sent = tapOpens(apply.get(), R.id.btn_apply_vip);
        assertEquals(ApplyVipScActivity.class.getName(), target(sent));
        Activity result = build(sent);
        HomeHost.tap(result.findViewById(R.id.ll_result_finished));
        assertTrue(result.isFinishing());
        // The result page sets a result when closed; passing its code and intent back through
        // receiveResult is what the finishing of the application page is checked against.
        shadowOf(apply.get()).receiveResult(sent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(apply.get().isFinishing());
    }
}
