/*
 * Checks where each result screen leads: for a tap or back press on a fresh screen, which activity
 * starts and with which extras. Some targets depend on the screen's extras, others on static
 * AppConfig fields or the BankApplication arrears value, which the tests set right before the call
 * that reads them. leadsTo opens the screen with PayAreaTest.open, acts on it, and returns the
 * next started intent. assertScreen and assertMainTab compare that intent's component and
 * MainActivity's tab-title extra. The class also checks launch modes, recharge outcomes and the
 * icons for each payment state.
 */
package com.weltelin.www.pay;

import static com.weltelin.www.testing.PayAreaTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.asset.AssetDetailActivity;
import com.weltelin.www.components.asset.SellTeaListActivity;
import com.weltelin.www.components.discovery.buy.IWantBuyTeaActivity;
import com.weltelin.www.components.discovery.depotfee.DepotFeeAutoChargeActivity;
import com.weltelin.www.components.discovery.pre.PreTeaActivity;
import com.weltelin.www.components.discovery.sell.SellTeaActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.pay.*;
import com.weltelin.www.components.profile.account.MyAccountActivity;
import com.weltelin.www.components.profile.bankcard.*;
import com.weltelin.www.components.profile.fortea.ForTeaActivity;
import com.weltelin.www.components.profile.invoice.OpenInvoiceActivity;
import com.weltelin.www.components.result.*;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** J45–J48: the result screens and where each one leads. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /** The screen the tap (or back, id 0) on a fresh result screen opens. */
    private static Intent leadsTo(Class<? extends Activity> type, int id, String... extras) {
        Activity screen = open(type, extras);
        if (id == 0) {
            // An id of 0 stands for the back key, because no view is clicked.
            screen.onBackPressed();
        } else {
            screen.findViewById(id).performClick();
        }
        // Robolectric records the started intent instead of launching it; this takes that recorded
        // intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    private static void assertMainTab(int tab, Intent started) {
        assertScreen(MainActivity.class, started);
        // The tab is identified by its title text, resolved from the string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(tab), started.getStringExtra("extra_tab_title"));
    }

    @Test
    public void purchaseResultsLeadBackToBuyingOrToTheAssets() {
        int done = R.id.ll_result_finished;
        // For the same result screen, extra_type decides the target: back with pay_buy_tea returns
        // to buying, the cart type leads to the cart tab, and myShopOrder leads to the asset tab.
        assertScreen(IWantBuyTeaActivity.class, leadsTo(BuyTeaResultActivity.class, 0, "extra_type", "pay_buy_tea"));
        assertMainTab(R.string.tab_cart_title, leadsTo(BuyTeaResultActivity.class, done, "extra_type", "pay_cart_tea"));
        assertMainTab(R.string.tab_asset_title, leadsTo(BuyTeaResultActivity.class, done, "extra_type", "myShopOrder"));
        assertMainTab(R.string.tab_asset_title, leadsTo(BuyTeaResultActivity.class, R.id.tv_result_depot));
        // Both done and back on the pre-sale result return to PreTeaActivity.
        assertScreen(PreTeaActivity.class, leadsTo(PayResultActivity.class, done));
        assertScreen(PreTeaActivity.class, leadsTo(PayResultActivity.class, 0));
        assertMainTab(R.string.tab_asset_title, leadsTo(PayResultActivity.class, R.id.tv_result_depot));
    }

    /** The results start the market and the holding with bare intents: the live screen, with its tea, comes back. */
    @Test
    public void theMarketAndTheHoldingTheResultsReturnToAreTheLiveOnes() throws Exception {
        for (Class<?> screen : Arrays.asList(IWantBuyTeaActivity.class, AssetDetailActivity.class)) {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
            // The screen name is the assertion message, so a failure names the activity that lacks
            // singleTask.
            assertEquals(screen.getName(), ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        }
    }

    @Test
    public void sellTakeAndFeeResultsLeadOn() {
        int done = R.id.ll_result_finished;
        assertScreen(SellTeaListActivity.class, leadsTo(SellTeaResultActivity.class, R.id.tv_result_order));
        // pendingUrl chooses where done on the sell result goes: the sell screen for sell_list,
        // the holding for depot_details.
        AppConfig.pendingUrl = "sell_list";
        assertScreen(SellTeaActivity.class, leadsTo(SellTeaResultActivity.class, done));
        AppConfig.pendingUrl = "depot_details";
        assertScreen(AssetDetailActivity.class, leadsTo(SellTeaResultActivity.class, done));

        assertMainTab(R.string.tab_asset_title, leadsTo(TakeTeaResultActivity.class, done));
        // Cleared first so the assertion below proves the look-bill tap sets debugMode.
        AppConfig.debugMode = false;
        assertScreen(ForTeaActivity.class, leadsTo(TakeTeaResultActivity.class, R.id.tv_result_look_bill));
        assertTrue(AppConfig.debugMode);

        // Tapping continue-paying resets the arrears flag from has-arrears to un-arrears.
        BankApplication.getInstance().saveArrears("depot_free_hasArrears");
        assertScreen(DepotFeeAutoChargeActivity.class, leadsTo(DepotFeePayResult.class, R.id.tv_go_on_pay_depot_fee));
        assertEquals("depot_free_unArrears", BankApplication.getInstance().getArrears());
        // defaultTab decides where the fee result returns: the discovery tab for main, the holding
        // for AssetDetailActivity.
        AppConfig.defaultTab = "main";
        assertMainTab(R.string.tab_discovery_title, leadsTo(DepotFeePayResult.class, R.id.tv_pay_depot_fee_finish));
        AppConfig.defaultTab = "AssetDetailActivity";
        assertScreen(AssetDetailActivity.class, leadsTo(DepotFeePayResult.class, 0));

        assertMainTab(R.string.tab_discovery_title, leadsTo(TransportFeeResult.class, done));
    }

    @Test
    public void rechargeResultsShowTheOutcomeAndReturnWhereTheRechargeBegan() {
        Activity success = open(RechargeResultActivity.class, "extra_result_type", "recharge_result_sc",
                "extra_all_money", "200.00", "extra_recharge_time", "2024-05-05 10:00:00", "extra_msg", "充值成功");
        // The success screen shows the message, the amount without decimals as ¥200, and the
        // recharge time as given.
        assertTrue(Screens.visibleTexts(success).containsAll(Arrays.asList("充值成功", "¥200", "2024-05-05 10:00:00")));
        Activity failed = open(RechargeResultActivity.class, "extra_result_type", "recharge_result_fail", "extra_msg", "银行卡余额不足");
        assertTrue(Screens.visibleTexts(failed).toString().contains("银行卡余额不足"));

        // sortType, not the result type, decides where done leads: back to payment for
        // pay_recharge, to the account page for account_recharge.
        AppConfig.sortType = "pay_recharge";
        assertScreen(PayActivity.class, leadsTo(RechargeResultActivity.class, R.id.ll_result_finished,
                "extra_result_type", "recharge_result_ing"));
        AppConfig.sortType = "account_recharge";
        assertScreen(MyAccountActivity.class, leadsTo(RechargeResultActivity.class, R.id.ll_result_finished,
                "extra_result_type", "recharge_result_sc"));

        int[] icons = new int[3];
        String[] states = {"pa_dealing", "pa_un_paid", "pa_paid"};
        // Each payment state gets its own icon, and done only closes that screen.
        for (int i = 0; i < 3; i++) {
            Activity state = open(SetPaySuccess.class, "extra_state", states[i], "extra_msg", "m");
            icons[i] = shadowOf(((ImageView) state.findViewById(R.id.iv_pay_result_logo)).getDrawable()).getCreatedFromResId();
            state.findViewById(R.id.ll_result_finished).performClick();
            assertTrue(state.isFinishing());
        }
        // In order: dealing shows the in-progress icon, unpaid the failure icon, paid the success
        // icon.
        assertEquals(R.drawable.iv_pay_result_ing, icons[0]);
        assertEquals(R.drawable.iv_pay_result_failure, icons[1]);
        assertEquals(R.drawable.iv_pay_result_success, icons[2]);
    }

    @Test
    public void cardAndInvoiceResultsLeadOn() {
        // pendingValue chooses where a successful card binding returns: the order payment, the
        // recharge payment or the card list.
        AppConfig.pendingValue = "payTongLianUnion";
        assertScreen(PayActivity.class, leadsTo(BindBankcardSc.class, R.id.ll_result_finished));
        AppConfig.pendingValue = "rechargeTongLianUnion";
        assertScreen(RechargePayActivity.class, leadsTo(BindBankcardSc.class, 0));
        AppConfig.pendingValue = "bank_card";
        assertScreen(BankcardActivity.class, leadsTo(BindBankcardSc.class, R.id.ll_result_finished));
        // A failed binding leads back to the SMS screen to try again.
        assertScreen(SmsVerificationActivity.class, leadsTo(BindBankcardFail.class, R.id.btn_continue_bind_bankcard));
        assertScreen(OpenInvoiceActivity.class, leadsTo(OpenInvoiceScActivity.class, R.id.ll_result_finished));
    }
}
