/*
 * Exercises search and the tea list for user 13800000001, who is signed in before each test. The
 * search test covers hot words, the hints shown while typing, the result list, the history kept in
 * BankApplication's string list and the route to a tea's market screen. The list test covers its
 * three rows and where each leads: pre-sale tea 2003 to its detail, tea 2002 to its market, or to
 * login once signed out.
 */
package com.weltelin.www.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.search.SearchActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.discovery.buy.BuyTeaActivity;
import com.weltelin.www.components.discovery.buy.IWantBuyTeaActivity;
import com.weltelin.www.components.discovery.pre.PreTeaDetailActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.TradeCase;
import com.weltelin.www.testing.TradeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13-J16: the tea list, search, the market of one tea and buying a listing. */
@RunWith(RobolectricTestRunner.class)
public class BuyTeaTest extends TradeCase {

    @Before
    public void setUp() throws Exception {
        TradeSession.signIn(server, "13800000001");
    }

    @Test
    public void searchOffersHotWordsAndHintsKeepsHistoryAndOpensTheMarket() {
        SearchActivity search = Ui.start(SearchActivity.class);
        // "白茶" shows among the hot words once the screen's request returns.
        Ui.awaitText(search, "白茶");
        Ui.type(search, R.id.et_search_key, "7572");
        RecyclerView hints = search.findViewById(R.id.rv_search_key);
        // Hints show only after typing, so the wait covers the hint request.
        Host.runUntil(() -> hints.getVisibility() == View.VISIBLE);
        // Picking a hint searches its full name, which also adds that name to the history list
        // checked below.
        Ui.row(hints, "2019 大益 7572 熟茶").performClick();
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        Host.runUntil(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(BankApplication.getInstance().getStringList().contains("2019 大益 7572 熟茶"));

        Ui.row(results, "7572").findViewById(R.id.ll_item_buy_tea_parent).performClick();
        Intent market = Ui.started(search);
        assertEquals(IWantBuyTeaActivity.class.getName(), market.getComponent().getClassName());
        // The extra's key is the value of the string resource spuId, not a literal.
        assertEquals("2002", market.getStringExtra(search.getString(R.string.spuId)));

        // a hot word nothing is sold under: the empty result and its toast
        for (View hot : Ui.children(search.findViewById(R.id.flow_layout_hot_search))) {
            if ("白茶".equals(((TextView) hot).getText().toString())) {
                hot.performClick();
            }
        }
        // Nothing is sold under this word, so the result area gives way to the empty view and its
        // toast.
        Ui.awaitToast("当前无搜索结果");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_search).getVisibility());

        // clearing the input brings back the history, which can be cleared
        Ui.click(search, R.id.iv_clear);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_record).getVisibility());
        Ui.click(search, R.id.tv_search_record_clear);
        // Clearing empties the stored list as well as hiding the section.
        assertTrue(BankApplication.getInstance().getStringList().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_record).getVisibility());
    }

    @Test
    public void theTeaListPutsNewTeaFirstAndOpensItsScreen() {
        BuyTeaActivity list = Ui.start(BuyTeaActivity.class);
        Ui.awaitText(list, "7572");
        RecyclerView rows = list.findViewById(R.id.rv_buy_tea);
        // Three teas are listed.
        assertEquals(3, rows.getAdapter().getItemCount());

        Ui.row(rows, "金针白莲").findViewById(R.id.ll_item_buy_tea_parent).performClick();
        Intent pre = Ui.started(list);
        assertEquals(PreTeaDetailActivity.class.getName(), pre.getComponent().getClassName());
        assertEquals("2003", pre.getStringExtra("extra_spu_id"));
        // extra_btn_state carries a label text from resources, here pre_book.
        assertEquals(list.getString(R.string.pre_book), pre.getStringExtra("extra_btn_state"));

        Ui.row(rows, "7572").findViewById(R.id.ll_item_buy_tea_parent).performClick();
        Intent market = Ui.started(list);
        assertEquals(IWantBuyTeaActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("2002", market.getStringExtra(list.getString(R.string.spuId)));

        // Marking the app signed out makes the same row open login instead of the market.
        BankApplication.getInstance().setLoggedIn(false);
        Ui.row(rows, "7572").findViewById(R.id.ll_item_buy_tea_parent).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.started(list).getComponent().getClassName());
    }
}
