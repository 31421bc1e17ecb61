/*
 * Walks the distribution flow screen by screen through a signed-in host and a stub backend,
 * starting each time from a records screen built in setUp. Each step clicks a view and takes the
 * activity that click started, so screens are reached in order: records, tea choice, piece popup,
 * channel, then the mobile, scanner or confirm screen. choosePiece and choosePieceByTelephone
 * share the opening steps between tests. The transfer test ends by reading the backend's holdings
 * to check the counts of both users.
 */
package com.weltelin.www.distribute;

import static com.weltelin.www.testing.UnreachedHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.distribute.ConfirmDisActivity;
import com.weltelin.www.components.distribute.DisDetailsActivity;
import com.weltelin.www.components.distribute.DisRecordActivity;
import com.weltelin.www.components.result.RechargeResultActivity;
import com.weltelin.www.components.zxing.CaptureActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.UnreachedHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Distribution records and handing tea to another user: the host starts the records screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DistributeTest {
    /**
     * Started signed in before each test and stopped after it.
     */
    private BackendServer server;
    private DisRecordActivity records;

    @Before
    public void setUp() throws Exception {
        server = UnreachedHost.startSignedIn();
        // Every test begins on a freshly set-up records screen.
        records = Robolectric.buildActivity(DisRecordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReceivedDistributionIsListedAndItsDetailNamesTheGiver() throws Exception {
        // The received entry is found by its tea title; its type and giver columns are then read
        // from that row.
        View received = UnreachedHost.rowWith(records.findViewById(R.id.rv_distribute_record), "2019 大益 7572 熟茶 10片");
        assertEquals("获赠", ((TextView) received.findViewById(R.id.tv_dis_record_type)).getText().toString());
        assertEquals("李青山", ((TextView) received.findViewById(R.id.tv_dis_record_name)).getText().toString());
        received.findViewById(R.id.ll_item_dis_record_parent).performClick();
        // The detail screen is the next activity started from records after the row click.
        Activity detail = Host.awaitNext(records, 5000);
        assertTrue(detail instanceof DisDetailsActivity);
        // The detail fields fill only after the reply arrives, so the test waits for a non-empty
        // giver name before reading the others.
        Host.runUntil(() -> detail.findViewById(R.id.tv_dis_get_name) != null && !text(detail, R.id.tv_dis_get_name).isEmpty());
        assertEquals("李青山", text(detail, R.id.tv_dis_get_name));
        assertEquals("10片", text(detail, R.id.tv_dis_get_count));
        assertEquals("勐海仓", text(detail, R.id.tv_dis_get_depot));
        // None of these three action labels may appear on a received record's detail.
        assertTrue(java.util.Collections.disjoint(Screens.visibleTexts(detail), java.util.Arrays.asList("撤销取茶", "查看有效期", "查看电子合同")));
    }

    /** Starts distributing from the records screen: the tea held, one piece of it; the channel screen. */
    private Activity choosePiece() throws Exception {
        // The start button is shown only after the records have loaded, so the click waits for it.
        Host.runUntil(() -> records.findViewById(R.id.btn_start_distribute).isShown());
        records.findViewById(R.id.btn_start_distribute).performClick();
        Activity choose = Host.awaitNext(records, 5000);
        View tea = UnreachedHost.rowWith(choose.findViewById(R.id.rv_choose_dis), "2018 大益 7542 生茶");
        assertEquals("生茶", ((TextView) tea.findViewById(R.id.tv_choose_dis_tea_type)).getText().toString());
        tea.findViewById(R.id.ll_item_choose_dis_parent).performClick();
        // Tapping the tea opens a popup, where one tap on its add control picks one piece before
        // moving on.
        View popup = UnreachedHost.popup().getContentView();
        popup.findViewById(R.id.tv_piece_sel_dis_add).performClick();
        popup.findViewById(R.id.btn_sel_dis_next).performClick();
        return Host.awaitNext(choose, 5000);
    }

    private Activity choosePieceByTelephone() throws Exception {
        Activity channel = choosePiece();
        channel.findViewById(R.id.rl_dis_channel_phone).performClick();
        return Host.awaitNext(channel, 5000);
    }

    @Test
    public void onePieceGoesToAnotherUserByTelephoneAfterTheSmsCode() throws Exception {
        Activity mobile = choosePieceByTelephone();
        ((EditText) mobile.findViewById(R.id.et_dis_mobile_num)).setText("13800000002");
        // A different registered user's number, so confirm moves on to the confirm screen.
        mobile.findViewById(R.id.btn_dis_mobile_confirm).performClick();
        Activity confirm = Host.awaitNext(mobile, 5000);
        assertTrue(confirm instanceof ConfirmDisActivity);
        // The receiver's name is shown masked on the confirm screen.
        assertEquals("**山", text(confirm, R.id.tv_dis_confirm_name));
        assertEquals("1件", text(confirm, R.id.tv_dis_confirm_count));
        assertEquals("勐海仓", text(confirm, R.id.tv_dis_confirm_depot));

        // Confirming first asks in a popup; only its confirm button requests the SMS code.
        confirm.findViewById(R.id.btn_dis_confirm).performClick();
        UnreachedHost.popupRow(R.id.ll_delete_cancel, "取消");
        UnreachedHost.popupRow(R.id.ll_delete_confirm, "确定").performClick();
        Host.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // The code typed next is whichever of two six-digit strings differs from the code just
        // sent, so the entry is always wrong.
        View code = UnreachedHost.popup().getContentView();
        ((EditText) code.findViewById(R.id.et_dis_code)).setText("000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000");
        code.findViewById(R.id.btn_dis_code_confirm).performClick();
        // The backend rejects it, and the error is shown as a toast.
        Host.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The first code is kept so the test can wait for a new one, since confirming again
        // requests another code.
        String sent = server.lastSmsCode("13800000001");
        confirm.findViewById(R.id.btn_dis_confirm).performClick();
        UnreachedHost.popupRow(R.id.ll_delete_confirm, "确定").performClick();
        code = UnreachedHost.popup().getContentView();
        // Waits until the backend records a different code before typing it, so the stale one is
        // never entered.
        Host.runUntil(() -> !sent.equals(server.lastSmsCode("13800000001")));
        ((EditText) code.findViewById(R.id.et_dis_code)).setText(server.lastSmsCode("13800000001"));
        code.findViewById(R.id.btn_dis_code_confirm).performClick();
        // Success starts the result screen with the distribution result type.
        Intent result = UnreachedHost.awaitStart(confirm);
        assertEquals(RechargeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("distribute_result_sc", result.getStringExtra("extra_result_type"));
        // Synchronizing on the state object keeps this iteration from overlapping any writer that
        // locks the same object.
        synchronized (server.state()) {
            for (Model.Holding h : server.state().holdings) {
                // For spu 2001 the sender 1001 must end with 0 pieces and 10 slices, and the
                // receiver 1002 with 1 piece and 0 slices; other users' holdings are not checked.
                if (h.spuId.equals("2001") && (h.userId.equals("1001") || h.userId.equals("1002"))) {
                    assertEquals(h.userId.equals("1001") ? 0 : 1, h.pieceCount);
                    assertEquals(h.userId.equals("1001") ? 10 : 0, h.sliceCount);
                }
            }
        }
    }

    @Test
    public void aTelephoneMustHaveElevenDigitsAndBelongToAUser() throws Exception {
        // The checks are met in turn: an empty field, ten digits, an unregistered number, then the
        // user's own number. The first two toasts appear at once, while the last two come from the
        // backend, so the test waits for them.
        Activity mobile = choosePieceByTelephone();
        EditText number = mobile.findViewById(R.id.et_dis_mobile_num);
        mobile.findViewById(R.id.btn_dis_mobile_confirm).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        number.setText("1380000000");
        mobile.findViewById(R.id.btn_dis_mobile_confirm).performClick();
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        number.setText("13900000009");
        mobile.findViewById(R.id.btn_dis_mobile_confirm).performClick();
        Host.runUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        number.setText("13800000001");
        mobile.findViewById(R.id.btn_dis_mobile_confirm).performClick();
        Host.runUntil(() -> "不能分发给自己".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theReceiverCanBeTakenFromTheirQrCard() throws Exception {
        Activity channel = choosePiece();
        // The QR channel opens the capture screen, whose content field is filled directly with the
        // card's JSON.
        channel.findViewById(R.id.rl_dis_channel_qrcode).performClick();
        Activity scanner = Host.awaitNext(channel, 5000);
        assertTrue(scanner instanceof CaptureActivity);
        ((EditText) scanner.findViewById(R.id.et_capture_content))
                .setText("{\"showName\":\"李青山\",\"mobile\":\"13800000002\"}");
        scanner.findViewById(R.id.btn_capture_confirm).performClick();
        // The result is delivered by hand: the scanner's result code and intent are passed to the
        // channel screen as the answer to the request it started.
        shadowOf(channel).receiveResult(shadowOf(channel).getNextStartedActivityForResult().intent,
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Activity confirm = Host.awaitNext(channel, 5000);
        // The confirm screen learns the channel from an extra and shows the number taken from the
        // card.
        assertEquals("distribute_type_qr_code", confirm.getIntent().getStringExtra("extra_dis_channel"));
        assertEquals("手机号：13800000002", text(confirm, R.id.tv_dis_confirm_telephone));
        assertEquals("1件", text(confirm, R.id.tv_dis_confirm_count));
    }
}
