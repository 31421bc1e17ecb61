/*
 * Tests the invoice screens against the server inherited from ShopTest, signed in as user 1001.
 * The first test selects both invoiceable orders, fills a company title and submits, then reads
 * the stored invoice from server.state() under its lock and follows the history to the detail and
 * its trade items. The second checks that each form error stops the request, and the third that a
 * personal title drops the tax number and carries the more-info fields.
 */
package com.weltelin.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltelin.stub.server.Model.Invoice;
import com.weltelin.www.R;
import com.weltelin.www.components.profile.invoice.DetailOfInvoiceActivity;
import com.weltelin.www.components.profile.invoice.InvoiceMoreInfoActivity;
import com.weltelin.www.components.profile.invoice.InvoiceRecordActivity;
import com.weltelin.www.components.profile.invoice.InvoiceTradeItemActivity;
import com.weltelin.www.components.profile.invoice.OpenInvoiceActivity;
import com.weltelin.www.components.profile.invoice.OpenInvoiceNextActivity;
import com.weltelin.www.components.result.OpenInvoiceScActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.ShopLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

/** J71: invoices, requesting one and its history. */
public class InvoiceTest extends ShopTest {
    /** Me›我的发票: both bought teas, a company title, then the history, its detail and its items. */
    @Test
    public void requestInvoiceAndSeeHistory() throws Exception {
        // Signed in before the screen is built, so its order list loads for user 1001.
        ShopLogin.signIn("1001", "13800000001");
        Activity open = Robolectric.buildActivity(OpenInvoiceActivity.class).setup().get();
        Host.awaitNext(open, 1500);
        // A popup shown by the screen on opening must be up after the wait.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The two orders' amounts and a zero total before anything is selected.
        assertTrue(Screens.visibleTexts(open).containsAll(Arrays.asList("¥25,200.00", "¥3,000.00", "¥0.00")));
        ShopLogin.tap(open, R.id.ll_invoice_select_all);
        // Selecting all sums 25,200 and 3,000 to 28200.00, shown without the thousands separator
        // the row amounts use.
        assertTrue(Screens.visibleTexts(open).contains("¥28200.00"));
        ShopLogin.tap(open, R.id.tv_invoice_balance);
        Activity next = Host.awaitNext(open, 1500);
        assertEquals(OpenInvoiceNextActivity.class, next.getClass());
        type(next, R.id.et_invoice_title, "云南青山茶业有限公司");
        type(next, R.id.et_invoice_identification_number, "91530100MA6K000000");
        type(next, R.id.et_invoice_email, "wang@example.com");
        ShopLogin.tap(next, R.id.btn_open_invoice_commit);
        assertEquals(OpenInvoiceScActivity.class, Host.awaitNext(next, 1500).getClass());
        String invoiceId;
        synchronized (server.state()) {
            Invoice invoice = server.state().invoices.get(0);
            // A company title stores type 单位, and a new request starts in state 处理中.
            assertEquals(Arrays.asList("云南青山茶业有限公司", "单位", "91530100MA6K000000", "wang@example.com", "处理中"),
                    Arrays.asList(invoice.head, invoice.type, invoice.identityNo, invoice.email, invoice.state));
            // compareTo ignores the stored BigDecimal's scale, so 28200 also matches 28200.00,
            // which equals would reject.
            assertEquals(0, invoice.money.compareTo(new BigDecimal("28200")));
            // Both child orders are covered by the one invoice.
            assertEquals(Arrays.asList("6211", "6212"), invoice.orderChildIds);
            invoiceId = invoice.invoiceId;
        }

        // Invoiced orders are no longer offered, so a second open screen shows the empty message.
        Activity again = Robolectric.buildActivity(OpenInvoiceActivity.class).setup().get();
        Host.awaitNext(again, 1000);
        assertTrue(Screens.visibleTexts(again).contains("当前无可开具的发票"));

        Activity history = Robolectric.buildActivity(InvoiceRecordActivity.class).setup().get();
        Host.awaitNext(history, 1000);
        assertTrue(Screens.visibleTexts(history).contains("处理中"));
        // The first history row opens the detail, passing the invoice id as extra_id.
        ShopLogin.tap(row(history, R.id.rv_invoice_record, 0));
        Activity detail = Host.awaitNext(history, 1500);
        assertEquals(DetailOfInvoiceActivity.class, detail.getClass());
        assertEquals(invoiceId, detail.getIntent().getStringExtra("extra_id"));
        Host.awaitNext(detail, 800);
        // One invoice with two trade items for the whole amount, and the company type.
        assertTrue(Screens.visibleTexts(detail).containsAll(Arrays.asList("1张发票，含2个交易条目", "¥28200.00", "单位")));
        // no other screen's buttons on it
        assertTrue(java.util.Collections.disjoint(Screens.visibleTexts(detail), Arrays.asList("撤销取茶", "查看有效期", "查看电子合同")));
        ShopLogin.tap(detail, R.id.tv_invoice_detail_item);
        Activity items = Host.awaitNext(detail, 1500);
        assertEquals(InvoiceTradeItemActivity.class, items.getClass());
        Host.awaitNext(items, 800);
        // One item per child order, matching orderChildIds.
        assertEquals(2, ((RecyclerView) items.findViewById(R.id.rv_invoice_trade_item)).getAdapter().getItemCount());
    }

    /** Nothing chosen, a missing title, tax number or e-mail, or a bad e-mail stop before sending. */
    @Test
    public void invoiceFormIsChecked() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity open = Robolectric.buildActivity(OpenInvoiceActivity.class).setup().get();
        Host.awaitNext(open, 1500);
        ShopLogin.tap(open, R.id.tv_invoice_balance);
        // With nothing selected, continuing only shows this toast.
        assertEquals("请选择需要开具的发票", ShadowToast.getTextOfLatestToast());

        // Row 1 is the 3,000 order, so the next screen receives extra_money 3000.00.
        ShopLogin.tap(row(open, R.id.rv_open_invoice_first, 1).findViewById(R.id.iv_invoice_select));
        ShopLogin.tap(open, R.id.tv_invoice_balance);
        Activity next = Host.awaitNext(open, 1500);
        assertEquals("3000.00", next.getIntent().getStringExtra("extra_money"));
        // Each step fills title, tax number and e-mail, then expects the toast for the first field
        // that fails; in the last step all three are filled but the e-mail has no @.
        String[][] steps = {{"", "", "", "请填写开票抬头"}, {"青山茶", "", "", "请填写纳税人识别码"},
                {"青山茶", "9153", "", "请填写电子邮件"}, {"青山茶", "9153", "wang.example.com", "请填写合法的电子邮件"}};
        for (String[] step : steps) {
            type(next, R.id.et_invoice_title, step[0]);
            type(next, R.id.et_invoice_identification_number, step[1]);
            type(next, R.id.et_invoice_email, step[2]);
            ShopLogin.tap(next, R.id.btn_open_invoice_commit);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        synchronized (server.state()) {
            // None of the four steps reached the server.
            assertTrue(server.state().invoices.isEmpty());
        }
    }

    /** A personal title needs no tax number (one typed before is not sent); the more-info screen's fields go with the request. */
    @Test
    public void personalInvoiceWithMoreInfo() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity open = Robolectric.buildActivity(OpenInvoiceActivity.class).setup().get();
        Host.awaitNext(open, 1500);
        // Only row 0 is selected, which becomes order 6211.
        ShopLogin.tap(row(open, R.id.rv_open_invoice_first, 0).findViewById(R.id.iv_invoice_select));
        ShopLogin.tap(open, R.id.tv_invoice_balance);
        Activity next = Host.awaitNext(open, 1500);
        type(next, R.id.et_invoice_identification_number, "91530100MA6K000000"); // typed under 单位, then 个人 chosen
        ShopLogin.tap(next, R.id.tv_invoice_personal_title);
        // The personal title hides the tax number field.
        assertEquals(View.GONE, next.findViewById(R.id.ll_invoice_identification_number).getVisibility());

        ShopLogin.tap(next, R.id.rl_open_invoice_more_info);
        // The more-info screen is started for a result; its intent is taken from that queue and
        // the next plain started intent is taken off as well, so nothing stays queued.
        Intent ask = shadowOf(next).getNextStartedActivityForResult().intent;
        shadowOf(next).getNextStartedActivity();
        // Built by hand from the recorded intent, and its result code and intent are delivered
        // back to next with receiveResult.
        Activity more = Robolectric.buildActivity(InvoiceMoreInfoActivity.class, ask).setup().get();
        type(more, R.id.et_invoice_alias, "茶款");
        type(more, R.id.et_invoice_bank_number, "工商银行 6222020200001234");
        ShopLogin.tap(more, R.id.btn_invoice_info_ensure);
        shadowOf(next).receiveResult(ask, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());

        type(next, R.id.et_invoice_title, "王小明");
        type(next, R.id.et_invoice_email, "wang@example.com");
        ShopLogin.tap(next, R.id.btn_open_invoice_commit);
        assertEquals(OpenInvoiceScActivity.class, Host.awaitNext(next, 1500).getClass());
        synchronized (server.state()) {
            Invoice invoice = server.state().invoices.get(0);
            // The tax number typed earlier is not sent: identityNo and addressOrTelephone are
            // stored as "0", while the remark and bank account come from the more-info screen.
            assertEquals(Arrays.asList("个人", "0", "茶款", "0", "工商银行 6222020200001234", Arrays.asList("6211")),
                    Arrays.asList(invoice.type, invoice.identityNo, invoice.remark, invoice.addressOrTelephone,
                            invoice.bankAndAccount, invoice.orderChildIds));
        }
    }

}
