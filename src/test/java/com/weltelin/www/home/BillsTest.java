package com.weltelin.www.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.stub.server.State;
import com.weltelin.www.R;
import com.weltelin.www.components.asset.LogisticDetailActivity;
import com.weltelin.www.components.discovery.EleContractListActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopOrderDetailActivity;
import com.weltelin.www.components.discovery.userbill.BillActivity;
import com.weltelin.www.components.discovery.userbill.BillDetailActivity;
import com.weltelin.www.components.discovery.userbill.EffectTimeDetailActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.testing.HomeHost;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/** J27 my bills by year, month and type with each bill's detail; J30 the e-contracts reached from them. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private BackendServer server;
    private Activity bills;

    @Before
    public void start() throws Exception {
        server = Host.startBackend();
        HomeHost.started();
        HomeHost.signIn(server, "13800000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A bill of this month, as the trade, payment or shop order that made it would add it. */
    private Model.Bill bill(String type, String typeCn, String money, String relevantId, String remark) {
        synchronized (server.state()) {
            return server.state().addBill("1001", type, typeCn, new BigDecimal(money), relevantId, remark);
        }
    }

    private RecyclerView open(int rows) {
        bills = Robolectric.buildActivity(BillActivity.class).setup().get();
        return shown(rows);
    }

    private RecyclerView shown(int rows) {
        RecyclerView rv = bills.findViewById(R.id.rv_bill_list);
        // rows of bills, without the load-more footer a full page gets
        Host.runUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0 && ((com.andview.refreshview.recyclerview
                .BaseRecyclerAdapter<?>) rv.getAdapter()).getAdapterItemCount() == rows);
        return rv;
    }

    private Activity tapRow(RecyclerView rv, int index) {
        HomeHost.tap(rv.getChildAt(index));
        Intent next = shadowOf(bills).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent tapOpens(Activity screen, int id) {
        HomeHost.tap(screen.findViewById(id));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void thisMonthsSaleOpensItsDetailAndContract() {
        Model.Bill sale = bill("bill_type_sell", "卖出", "12000.00", "6001", "卖出 2019 大益 7572 熟茶");
        synchronized (server.state()) {
            sale.teaId = "2201";
            sale.count = 1;
            sale.unitPrice = new BigDecimal("12240.00");
            sale.fee = new BigDecimal("240.00");
            sale.relevantChildId = "6011";
        }
        bill("bill_type_recharge", "充值", "800.00", "8001", "余额充值");
        RecyclerView rv = open(2);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(bills, R.id.tv_year));
        View row = rv.getChildAt(1);
        assertEquals("卖出", ((TextView) row.findViewById(R.id.tv_bill_type_cn)).getText().toString());
        assertEquals("+12,000.00", ((TextView) row.findViewById(R.id.tv_my_bill_money_state)).getText().toString());

        Activity detail = tapRow(rv, 1);
        Host.runUntil(() -> detail.findViewById(R.id.tv_sell_out_number) != null);
        assertTrue(Screens.visibleTexts(detail).contains("卖出详情"));
        assertEquals("2019 大益 7572 熟茶", text(detail, R.id.tv_bill_detail_tea_name));
        assertEquals("1件", text(detail, R.id.tv_sell_out_number));
        assertEquals("¥12,240/件", text(detail, R.id.tv_sell_out_price));
        assertEquals("-¥240", text(detail, R.id.tv_sell_out_brokerage));
        assertEquals("+12,000", text(detail, R.id.tv_detail_fee_should_pay));

        Intent contract = tapOpens(detail, R.id.btn_look_elect_contract);
        assertEquals(WebDetailActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/preAndNowTeaContract?relevantChildId=6011&platform=android",
                contract.getStringExtra("extra_web_address"));
    }

    @Test
    public void theFilterYearAndMonthPickWhichBillsShow() {
        bill("bill_type_recharge", "充值", "800.00", "8001", "余额充值");
        bill("bill_type_depot", "仓储费", "36.00", "9702", "仓储费");
        open(2);

        HomeHost.tap(bills.findViewById(R.id.tv_filter_my_bill));
        HomeHost.tap(HomeHost.popupView(R.id.ll_filter_recharge));
        RecyclerView rv = shown(1);
        assertEquals("充值", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bill_type_cn)).getText().toString());

        HomeHost.tap(bills.findViewById(R.id.tv_filter_my_bill));
        HomeHost.tap(HomeHost.popupView(R.id.ll_filter_refund));
        Host.runUntil(() -> bills.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
        assertEquals(bills.getString(R.string.no_record), text(bills, R.id.tv_no_result));

        HomeHost.tap(bills.findViewById(R.id.tv_filter_my_bill));
        HomeHost.tap(HomeHost.popupView(R.id.ll_filter_all));
        shown(2);
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        HomeHost.tap(bills.findViewById(R.id.tv_year));
        HomeHost.tap(HomeHost.popupView(R.id.tv_pre_year));
        assertEquals(lastYear, text(bills, R.id.tv_year));
        Host.runUntil(() -> bills.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);

        synchronized (server.state()) {
            server.state().addBill("1001", "bill_type_recharge", "充值", new BigDecimal("50.00"), "8001", "余额充值")
                    .createAt = lastYear + "-03-08 10:00:00";
        }
        RecyclerView months = bills.findViewById(R.id.rv_horizontal_month);
        months.scrollToPosition(2);
        Host.runUntil(() -> months.findViewHolderForAdapterPosition(2) != null);
        HomeHost.tap(months.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_month_parent));
        assertEquals("+50.00", ((TextView) shown(1).getChildAt(0).findViewById(R.id.tv_my_bill_money_state)).getText().toString());
    }

    @Test
    public void aLongMonthLoadsItsNextPageAfterTheLastBill() {
        for (int i = 0; i < 23; i++) {
            bill("bill_type_recharge", "充值", (i + 1) + ".00", "8001", "余额充值");
        }
        open(20);
        ((XRefreshView) bills.findViewById(R.id.bill_xrefresh)).notifyLoadMore();
        shown(23);
    }

    @Test
    public void aDepotFeeBillShowsWhatItCoveredUntilWhen() {
        Model.Bill fee = bill("bill_type_depot", "仓储费", "120.00", "9703", "勐海仓 仓储费");
        synchronized (server.state()) {
            Model.FeeChild c = new Model.FeeChild();
            c.spuId = "2001";
            c.pieceCount = 1;
            c.sliceCount = 10;
            c.money = new BigDecimal("120.00");
            c.endTime = "2027-12-16";
            fee.children.add(c);
        }
        Activity detail = tapRow(open(1), 0);
        Host.runUntil(() -> detail.findViewById(R.id.btn_look_effect_time_depot_fee) != null);
        assertEquals("-120", text(detail, R.id.tv_detail_fee_should_pay));
        Intent validity = tapOpens(detail, R.id.btn_look_effect_time_depot_fee);
        assertEquals("9703", validity.getStringExtra("extra_depot_fee"));
        Activity times = Robolectric.buildActivity(EffectTimeDetailActivity.class, validity).setup().get();
        RecyclerView rv = times.findViewById(R.id.rv_effect_time);
        Host.runUntil(() -> rv.getChildCount() == 1);
        List<String> shown = Screens.visibleTexts(times);
        assertTrue(shown.toString(), shown.contains("2018 大益 7542 生茶"));
    }

    @Test
    public void aTakeOutBillLeadsToItsLogistics() {
        bill("bill_type_get", "取茶", "35.00", "9601", "取茶 2018 大益 7542 生茶");
        Activity detail = tapRow(open(1), 0);
        Host.runUntil(() -> detail.findViewById(R.id.btn_look_logistics) != null);
        assertEquals("¥25", text(detail, R.id.tv_logistics_fee));
        assertEquals("物流费", text(detail, R.id.tv_logistic_type));
        Intent logistics = tapOpens(detail, R.id.btn_look_logistics);
        assertEquals(LogisticDetailActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("9601", logistics.getStringExtra("extra_relevant_id"));
        assertEquals("王小明", logistics.getStringExtra("extra_addressee"));
    }

    @Test
    public void aPreSaleBuyListsItsContractsEachOpeningItsPage() {
        Model.Bill buy = bill("bill_type_buy", "买入", "400.00", "9803", "预订 2020 新品 金针白莲");
        synchronized (server.state()) {
            buy.teaId = "2302";
            buy.count = 2;
            buy.unitPrice = new BigDecimal("200.00");
            buy.relevantChildId = "9813";
        }
        Activity detail = tapRow(open(1), 0);
        Host.runUntil(() -> detail.findViewById(R.id.tv_buy_in_number) != null);
        assertEquals("2片", text(detail, R.id.tv_buy_in_number));
        Intent list = tapOpens(detail, R.id.btn_look_elect_contract);
        assertEquals(EleContractListActivity.class.getName(), list.getComponent().getClassName());
        Activity contracts = Robolectric.buildActivity(EleContractListActivity.class, list).setup().get();
        RecyclerView rv = contracts.findViewById(R.id.rv_ele_contract);
        Host.runUntil(() -> rv.getChildCount() == 1);
        assertEquals("2片", text(contracts, R.id.tv_number_ele_contract));
        assertEquals("昆明市青山茶庄", text(contracts, R.id.tv_shop_name));
        HomeHost.tap(rv.getChildAt(0));
        Intent page = shadowOf(contracts).getNextStartedActivity();
        assertTrue(page.getStringExtra("extra_web_address").endsWith("?relevantChildId=9813&platform=android"));
    }

    @Test
    public void aShopOrderBillOpensTheOrder() {
        bill("myShopOrder", "门店订单", "620.00", "9501", "青山茶庄 订单");
        Activity order = tapRow(open(1), 0);
        assertEquals(ShopOrderDetailActivity.class, order.getClass());
        Host.runUntil(() -> text(order, R.id.tv_order_number).contains("MS202405050001"));
        assertEquals("¥620.00", text(order, R.id.tv_order_total_money));
        assertEquals("王小明", text(order, R.id.tv_order_detail_user));
    }

    @Test
    public void theServerRefusesAnotherUsersBill() {
        Activity detail = Robolectric.buildActivity(BillDetailActivity.class, new Intent().putExtra("extra_bill_model",
                org.parceler.Parcels.wrap(new com.weltelin.www.models.BillModel(new com.google.gson.Gson().fromJson(
                        "{\"id\":\"9002\",\"type\":\"bill_type_sell\"}", com.weltelin.www.servermodels.Bill.class)))))
                .setup().get();
        Host.runUntil(() -> "账单不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((android.view.ViewGroup) detail.findViewById(R.id.container)).getChildCount());
    }
}
