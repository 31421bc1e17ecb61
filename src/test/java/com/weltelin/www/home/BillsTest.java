/*
 * Checks user 1001's bill list and the detail screens its rows open, against the server inherited
 * from HomeCase. Before each test the user signs in and all of 1001's existing bills are removed,
 * so a test sees only the bills it adds through bill(). open() builds the list and waits for a
 * given number of rows. tapRow() taps a row, builds the activity that tap started, and waits for a
 * view found only in the expected detail layout. The type filter, year and month are changed
 * through HomeHost popups and the month strip. The helpers text, rows, build, tapOpens and target
 * are inherited.
 */
package com.weltelin.www.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.asset.LogisticDetailActivity;
import com.weltelin.www.components.discovery.EleContractListActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopOrderDetailActivity;
import com.weltelin.www.components.discovery.userbill.BillActivity;
import com.weltelin.www.components.discovery.userbill.BillDetailActivity;
import com.weltelin.www.models.BillModel;
import com.weltelin.www.servermodels.Bill;
import com.weltelin.www.testing.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import java.math.BigDecimal;
import java.util.Calendar;

/** J27 my bills by year, month and type with each bill's detail; J30 the e-contracts reached from them. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest extends HomeCase {
    /**
     * The list screen of the current test, set by open(). tapRow, filter and nothingShown read it,
     * so open() must come first.
     */
    private Activity bills;

    /** Each case makes its own bills of this month; the seeded ones (MeTabTest shows them) are taken away. */
    @Before
    public void signedIn() {
        HomeHost.signIn(server, "13800000001");
        synchronized (server.state()) {
            // Removed under the lock on the shared state, as every change to that state in these
            // tests is made.
            server.state().bills.removeIf(b -> b.userId.equals("1001"));
        }
    }

    /** A bill of this month, as the trade, payment or shop order that made it adds it. */
    private Model.Bill bill(String type, String typeCn, String money, String relevantId, String teaId, int count,
                            String unitPrice) {
        synchronized (server.state()) {
            // addBill takes the type, its display name, the amount and the relevant id. Tea,
            // count, unit price and child id are filled in before the lock is released, so the
            // bill is complete before anything else reads it.
            Model.Bill b = server.state().addBill("1001", type, typeCn, new BigDecimal(money), relevantId, typeCn);
            b.teaId = teaId;
            b.count = count;
            b.unitPrice = unitPrice == null ? null : new BigDecimal(unitPrice);
            // The child id is the relevant id with "1" appended: relevant id 601 gives 6011, the
            // id the sale's contract URL carries.
            b.relevantChildId = relevantId + "1";
            return b;
        }
    }

    /**
     * Shorthand for bills that have no tea, count or unit price.
     */
    private Model.Bill bill(String type, String typeCn, String money, String relevantId) {
        return bill(type, typeCn, money, relevantId, null, 0, null);
    }

    /** Me›账单, once the server's bills of this month are shown. */
    private RecyclerView open(int count) {
        bills = Robolectric.buildActivity(BillActivity.class).setup().get();
        return rows(bills, R.id.rv_bill_list, count);
    }

    private <T extends Activity> T tapRow(RecyclerView rv, int index, int viewOfTheDetail) {
        // The tap only records a start. The detail is taken from the shadow and built here, since
        // Robolectric does not launch it.
        HomeHost.tap(rv.getChildAt(index));
        T detail = build(shadowOf(bills).getNextStartedActivity());
        // Waiting for a view that only one detail layout has shows which layout was chosen for the
        // bill type.
        Host.runUntil(() -> detail.findViewById(viewOfTheDetail) != null);
        return detail;
    }

    private static String rowText(RecyclerView rv, int index, int id) {
        return ((TextView) rv.getChildAt(index).findViewById(id)).getText().toString();
    }

    /**
     * Opens the type filter popup and taps the row with the given id. The list then reloads with
     * only that type.
     */
    private void filter(int row) {
        HomeHost.tap(bills.findViewById(R.id.tv_filter_my_bill));
        HomeHost.tap(HomeHost.popupView(row));
    }

    private void nothingShown() {
        Host.runUntil(() -> bills.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
        assertEquals("暂无记录", text(bills, R.id.tv_no_result));
    }

    @Test
    public void thisMonthsSaleOpensItsDetailAndContract() {
        // A sale of one piece at 12240.00 with a 240.00 fee: 12240 × 1 − 240 = 12000.00, the
        // amount the list shows with a plus sign.
        bill("bill_type_sell", "卖出", "12000.00", "601", "2201", 1, "12240.00").fee = new BigDecimal("240.00");
        bill("bill_type_recharge", "充值", "800.00", "8001");
        RecyclerView rv = open(2);
        // The year selector starts at the current year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(bills, R.id.tv_year));
        // The sale was added first and is expected in row 1, below the recharge.
        assertEquals("卖出", rowText(rv, 1, R.id.tv_bill_type_cn));
        assertEquals("+12,000.00", rowText(rv, 1, R.id.tv_my_bill_money_state));

        Activity detail = tapRow(rv, 1, R.id.tv_sell_out_number);
        assertTrue(Screens.visibleTexts(detail).contains("卖出详情"));
        assertEquals("2019 大益 7572 熟茶", text(detail, R.id.tv_bill_detail_tea_name));
        assertEquals("1件", text(detail, R.id.tv_sell_out_number));
        assertEquals("¥12,240/件", text(detail, R.id.tv_sell_out_price));
        assertEquals("-¥240", text(detail, R.id.tv_sell_out_brokerage));
        // The list keeps two decimals while the detail drops them for a whole amount: +12,000.00
        // against +12,000.
        assertEquals("+12,000", text(detail, R.id.tv_detail_fee_should_pay));
        assertEquals(server.baseUrl() + "/page/preAndNowTeaContract?relevantChildId=6011&platform=android",
                tapOpens(detail, R.id.btn_look_elect_contract).getStringExtra("extra_web_address"));
    }

    @Test
    public void theFilterYearAndMonthPickWhichBillsShow() {
        bill("bill_type_recharge", "充值", "800.00", "8001");
        bill("bill_type_depot", "仓储费", "36.00", "9702");
        open(2);
        filter(R.id.ll_filter_recharge);
        // Only the recharge survives the recharge filter.
        assertEquals("充值", rowText(rows(bills, R.id.rv_bill_list, 1), 0, R.id.tv_bill_type_cn));
        filter(R.id.ll_filter_refund);
        // No refund bill exists, so the empty view shows.
        nothingShown();
        filter(R.id.ll_filter_all);
        rows(bills, R.id.rv_bill_list, 2);

        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        HomeHost.tap(bills.findViewById(R.id.tv_year));
        // The year popup's previous-year entry moves the selection back one year, where no bill
        // exists yet.
        HomeHost.tap(HomeHost.popupView(R.id.tv_pre_year));
        assertEquals(lastYear, text(bills, R.id.tv_year));
        nothingShown();
        // A bill dated in March of last year is added after the switch. It appears only once a
        // month is picked and the list reloads.
        bill("bill_type_recharge", "充值", "50.00", "8001").createAt = lastYear + "-03-08 10:00:00";
        RecyclerView months = bills.findViewById(R.id.rv_horizontal_month);
        // The strip is scrolled so that position 2 has a bound view holder before it is tapped.
        // The test relies on that position being March, the bill's month.
        months.scrollToPosition(2);
        Host.runUntil(() -> months.findViewHolderForAdapterPosition(2) != null);
        HomeHost.tap(months.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_month_parent));
        assertEquals("+50.00", rowText(rows(bills, R.id.rv_bill_list, 1), 0, R.id.tv_my_bill_money_state));
    }

    @Test
    public void aLongMonthLoadsItsNextPageAfterTheLastBill() {
        // Adds 23 recharges of 1.00 to 23.00, all in this month.
        for (int i = 0; i < 23; i++) {
            bill("bill_type_recharge", "充值", (i + 1) + ".00", "8001");
        }
        // The first page is expected to hold 20 rows. notifyLoadMore asks for the next page, which
        // brings the last 3.
        open(20);
        ((XRefreshView) bills.findViewById(R.id.bill_xrefresh)).notifyLoadMore();
        rows(bills, R.id.rv_bill_list, 23);
    }

    @Test
    public void aDepotFeeBillShowsWhatItCoveredUntilWhen() {
        // One fee child: ten slices of product 2001, 120.00, with storage extended to the given
        // end date.
        Model.FeeChild covered = new Model.FeeChild();
        covered.spuId = "2001";
        covered.sliceCount = 10;
        covered.money = new BigDecimal("120.00");
        covered.endTime = "2027-12-16";
        bill("bill_type_depot", "仓储费", "120.00", "9703").children.add(covered);
        Activity detail = tapRow(open(1), 0, R.id.btn_look_effect_time_depot_fee);
        // A fee is shown as a minus amount without decimals.
        assertEquals("-120", text(detail, R.id.tv_detail_fee_should_pay));
        Intent validity = tapOpens(detail, R.id.btn_look_effect_time_depot_fee);
        // The validity screen receives the bill's relevant id, 9703, as extra_depot_fee.
        assertEquals("9703", validity.getStringExtra("extra_depot_fee"));
        Activity times = build(validity);
        rows(times, R.id.rv_effect_time, 1);
        assertTrue(Screens.visibleTexts(times).containsAll(java.util.Arrays.asList("2018 大益 7542 生茶",
                "仓储时间已延长至：2027-12-16")));
    }

    @Test
    public void aTakeOutBillLeadsToItsLogistics() {
        bill("bill_type_get", "取茶", "35.00", "7501");
        Activity detail = tapRow(open(1), 0, R.id.btn_look_logistics);
        // The logistics fee and the addressee passed on are not fields of the bill, so they come
        // from what the server holds for take-out 7501.
        assertEquals("¥25", text(detail, R.id.tv_logistics_fee));
        assertEquals("物流费", text(detail, R.id.tv_logistic_type));
        Intent logistics = tapOpens(detail, R.id.btn_look_logistics);
        assertEquals(LogisticDetailActivity.class.getName(), target(logistics));
        assertEquals("7501", logistics.getStringExtra("extra_relevant_id"));
        assertEquals("王小明", logistics.getStringExtra("extra_addressee"));
    }

    @Test
    public void aCancelledAskBuysRefundShowsItsAmount() {
        bill("bill_type_ask_buy_cancel", "退款", "300.00", "8101");
        Activity detail = tapRow(open(1), 0, R.id.tv_refund_time);
        assertTrue(Screens.visibleTexts(detail).contains("退款详情"));
        assertEquals("+300", text(detail, R.id.tv_detail_fee_should_pay));
    }

    @Test
    public void aPreSaleBuyListsItsContractsEachOpeningItsPage() {
        // A buy of 2 at 200.00. Its child id becomes 9801, the id the contract page URL ends with.
        bill("bill_type_buy", "买入", "400.00", "980", "2302", 2, "200.00");
        Activity detail = tapRow(open(1), 0, R.id.tv_buy_in_number);
        assertEquals("2片", text(detail, R.id.tv_buy_in_number));
        Intent list = tapOpens(detail, R.id.btn_look_elect_contract);
        assertEquals(EleContractListActivity.class.getName(), target(list));
        Activity contracts = build(list);
        RecyclerView rv = rows(contracts, R.id.rv_ele_contract, 1);
        assertEquals("2片", text(contracts, R.id.tv_number_ele_contract));
        assertEquals("昆明市青山茶庄", text(contracts, R.id.tv_shop_name));
        HomeHost.tap(rv.getChildAt(0));
        assertTrue(shadowOf(contracts).getNextStartedActivity().getStringExtra("extra_web_address")
                .endsWith("?relevantChildId=9801&platform=android"));
    }

    @Test
    public void aShopOrderBillOpensTheOrder() {
        bill("myShopOrder", "门店订单", "620.00", "9501");
        Activity order = tapRow(open(1), 0, R.id.tv_order_number);
        // A shop-order bill opens the order screen instead of the bill detail.
        assertEquals(ShopOrderDetailActivity.class, order.getClass());
        // The order number arrives from the server after the screen opens, so the test waits for
        // it.
        Host.runUntil(() -> text(order, R.id.tv_order_number).contains("MS202405050001"));
        assertEquals("¥620.00", text(order, R.id.tv_order_total_money));
        assertEquals("王小明", text(order, R.id.tv_order_detail_user));
    }

    @Test
    public void theServerRefusesAnotherUsersBill() {
        // A sale bill with id 9002, handed straight to the detail screen while user 1001 is signed
        // in.
        Bill othersSale = new Gson().fromJson("{\"id\":\"9002\",\"type\":\"bill_type_sell\"}", Bill.class);
        Activity detail = Robolectric.buildActivity(BillDetailActivity.class, new Intent()
                .putExtra("extra_bill_model", Parcels.wrap(new BillModel(othersSale)))).setup().get();
        // The server refuses the bill. The screen shows the refusal toast and adds nothing to its
        // container.
        Host.runUntil(() -> "账单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((android.view.ViewGroup) detail.findViewById(R.id.container)).getChildCount());
    }
}
