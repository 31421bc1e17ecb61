/*
 * Renders each list component into a Robolectric activity and checks both the rows it draws and
 * the row it reports back. Each test builds app models the way its screen does and hands them to a
 * popup or an adapter. It then forces a measure-and-layout pass so the list creates its child
 * views, clicks rows or buttons, and inspects the shared clicks list that every listener appends
 * to. The two popups hold a ListView in their content view, while the three adapters go into a
 * RecyclerView made by recycler, two of them built by reflection through make. Rows exist only
 * after layout, so a click that changes row state needs another layOut before the new state is
 * read.
 */
package com.weltelin.www.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.components.discovery.depotfee.ArrearFeeViewHolder;
import com.weltelin.www.components.discovery.depotfee.DepotFeeAdapter;
import com.weltelin.www.components.discovery.depotfee.UnarrearFeeViewHolder;
import com.weltelin.www.components.popup.SelectBankPopup;
import com.weltelin.www.components.popup.SelectDepotPopup;
import com.weltelin.www.models.HotModel;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.account.Bank;
import com.weltelin.www.testing.UnreachedHost;
import com.weltelin.www.viewmodels.ArrearViewModel;
import com.weltelin.www.viewmodels.HotViewModel;
import com.weltelin.www.viewmodels.SellTeaViewModel;
import com.weltelin.www.views.CustomerFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A popup, a list adapter and recycler adapters of different areas, each rendering the rows of a
 * model list the way its screen hands it over, and reporting the row the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    /**
     * The application singleton, used as the Context for both popups and for reading integer
     * resources.
     */
    private BankApplication app;
    /**
     * Content view of a fresh activity: popups anchor to it, and each RecyclerView is added to it
     * so that it sits in a window when laid out.
     */
    private FrameLayout parent;
    /**
     * Every listener appends one array per callback, so a test can check both how many reports
     * arrived and what each one held. JUnit makes a new instance for each test, so the list starts
     * empty every time.
     */
    private final List<Object[]> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so parent is attached to a
        // shown window before any popup is shown against it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        app = BankApplication.getInstance();
    }

    @Test
    public void depotPopupListsTheDepotsAndReportsTheOneConfirmed() {
        List<Depot> depots = Arrays.asList(new Depot("d1", "East depot"), new Depot("d2", "West depot"));
        SelectDepotPopup popup = new SelectDepotPopup(app, parent, depots);   // as AssetFragment makes it
        popup.setListener((type, depot) -> clicks.add(new Object[]{type, depot}));
        // The popup is shown before layOut so its content view is attached; the ListView creates
        // its rows only when measured and laid out.
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        ListView list = popup.findView(R.id.lv_depot);
        // Rows come back in adapter order, so index 0 is the first depot in the list.
        List<View> rows = layOut(list, popup.getContentView());

        assertEquals(2, rows.size());
        assertEquals("East depot", text(rows.get(0), R.id.tv_storage_name));
        assertEquals("West depot", text(rows.get(1), R.id.tv_storage_name));
        // The count column is hidden, and only the first of these two rows shows its divider,
        // while the last row hides it.
        assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.tv_storage_count).getVisibility());
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.depot_divider).getVisibility());
        assertEquals(View.INVISIBLE, rows.get(1).findViewById(R.id.depot_divider).getVisibility());

        // its buttons in the app's words; confirm before a depot is picked: nothing reported, the popup stays up
        UnreachedHost.popupRow(R.id.ll_cancel, "取消");
        UnreachedHost.popupRow(R.id.ll_confirm, "确定");
        popup.findView(R.id.ll_confirm).performClick();
        assertTrue(clicks.isEmpty());
        assertTrue(popup.isShowing());

        // performItemClick(view, position, id) goes through the ListView's item click listener;
        // position 1 is the West depot.
        list.performItemClick(rows.get(1), 1, 1);
        // Laid out again so the choice marks are read from rows bound after the click, not from
        // the views captured before it.
        rows = layOut(list, popup.getContentView());
        // The mark is the view's background, compared by the drawable resource Robolectric records
        // it was loaded from.
        assertEquals(R.drawable.iv_log_depot_nor, resId(rows.get(0).findViewById(R.id.iv_shop_choose_state).getBackground()));
        assertEquals(R.drawable.iv_log_depot_sel, resId(rows.get(1).findViewById(R.id.iv_shop_choose_state).getBackground()));
        assertTrue("a row only marks the choice", clicks.isEmpty());

        popup.findView(R.id.ll_confirm).performClick();
        // The first reported value is the storage_chooser integer resource, which tells the
        // receiver which chooser answered; the second is the very Depot instance from the list.
        assertEquals(app.getResources().getInteger(R.integer.storage_chooser), clicks.get(0)[0]);
        assertSame(depots.get(1), clicks.get(0)[1]);
        assertFalse(popup.isShowing());

        // With an empty list the ListView is hidden; this popup is never shown, so findView reads
        // the content built by the constructor.
        SelectDepotPopup none = new SelectDepotPopup(app, parent, new ArrayList<>());
        assertEquals(View.GONE, none.findView(R.id.lv_depot).getVisibility());
    }

    @Test
    public void bankPopupMarksTheBankNamedAndReportsTheOneTapped() {
        List<Bank> banks = Arrays.asList(bank("ICBC"), bank("CCB"), bank("ABC"));
        // The fourth argument names the bank already chosen; the test expects the matching row,
        // CCB at index 1, to carry the selected mark and the others the plain one.
        SelectBankPopup popup = new SelectBankPopup(app, parent, banks, "CCB");  // as BindBankCardActivity
        popup.setListener((type, bank) -> clicks.add(new Object[]{type, bank}));
        popup.showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0, 0);
        ListView list = popup.findView(R.id.lv_pw_bank_name);
        List<View> rows = layOut(list, popup.getContentView());

        assertEquals(3, rows.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(banks.get(i).getBankName(), text(rows.get(i), R.id.tv_bank_name));
            ImageView mark = rows.get(i).findViewById(R.id.iv_bank_name_choose_state);
            // Unlike the depot popup, this mark is the ImageView's drawable rather than its
            // background.
            assertEquals(i == 1 ? R.drawable.iv_log_depot_sel : R.drawable.iv_log_depot_nor, resId(mark.getDrawable()));
        }

        // There is no confirm step here: one tap both reports the bank and closes the popup.
        list.performItemClick(rows.get(2), 2, 2);
        assertEquals(app.getResources().getInteger(R.integer.bank_name), clicks.get(0)[0]);
        assertSame(banks.get(2), clicks.get(0)[1]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void depotFeeRowsTakeTheLayoutOfTheirFeeTypeAndReportTheCheckbox() {
        // owed has a null chosen month and the arrear type; the other two are unarrear rows, one
        // of them with an empty tea name.
        ArrearViewModel owed = fee("arrear", "Old tree", null);
        owed.setMoney("12.50");
        owed.setDayNum("9");
        ArrearViewModel ahead = fee("unarrear", "Spring bud", 3);
        ArrearViewModel unnamed = fee("unarrear", "", 1);
        List<ArrearViewModel> fees = Arrays.asList(owed, ahead, unnamed);
        DepotFeeAdapter adapter = new DepotFeeAdapter(parent.getContext(), fees, 2);  // as ChargeDepotFeeActivity
        // The listener records the clicked view's id, so the test can tell that the checkbox
        // layout raised the report.
        adapter.setOnItemClickListener((v, position, data) -> clicks.add(new Object[]{v.getId(), position, data}));
        RecyclerView rv = recycler(adapter);

        // The row layout follows the model's type string: "arrear" gets an ArrearFeeViewHolder and
        // "unarrear" an UnarrearFeeViewHolder.
        assertTrue(rv.getChildViewHolder(rv.getChildAt(0)) instanceof ArrearFeeViewHolder);
        assertEquals("Old tree", text(rv.getChildAt(0), R.id.tv_arrear_tea_name));
        // The arrear row prefixes the money with a yuan sign, puts the day count after a fixed
        // label and shows showCount unchanged.
        assertEquals("¥12.50", text(rv.getChildAt(0), R.id.tv_debt_fee_money));
        assertEquals("逾期天数：9", text(rv.getChildAt(0), R.id.tv_debt_fee_day_count));
        assertEquals("2 pieces", text(rv.getChildAt(0), R.id.tv_debt_fee_count));

        UnarrearFeeViewHolder row = (UnarrearFeeViewHolder) rv.getChildViewHolder(rv.getChildAt(1));
        assertEquals("Spring bud", row.teaName.getText().toString());
        // chooseMonth 3 selects twoFee, "f3", rather than threeFee; the chosen fee is also written
        // back into the model's money, which the next line checks.
        assertEquals("the 3-month fee is shown and becomes the amount paid", "¥f3", row.money.getText().toString());
        assertEquals("f3", ahead.getMoney());
        assertEquals("3个月", row.monthText.getText().toString());
        assertEquals(View.VISIBLE, row.unselectedIcon.getVisibility());

        // Tapping the checkbox layout flips isChoose on the model and swaps which of the two icons
        // is visible; a second tap flips it back.
        row.checkboxLayout.performClick();
        assertTrue(ahead.isChoose());
        assertEquals(View.VISIBLE, row.selectedIcon.getVisibility());
        assertEquals(View.GONE, row.unselectedIcon.getVisibility());
        // The report is the view id, the adapter position (1 for this row) and the model itself.
        assertEquals(Arrays.asList(R.id.rl_unarrear_checkbox, 1, ahead), Arrays.asList(clicks.get(0)));
        row.checkboxLayout.performClick();
        assertFalse(ahead.isChoose());
        // Deselecting is reported too, so two taps give two reports.
        assertEquals(2, clicks.size());

        // a row without a tea name toggles, but the screen is not told
        ((UnarrearFeeViewHolder) rv.getChildViewHolder(rv.getChildAt(2))).checkboxLayout.performClick();
        // The model still toggles; only the listener call is skipped when the tea name is empty.
        assertTrue(unnamed.isChoose());
        assertEquals(2, clicks.size());
    }

    @Test
    public void sellTeaRowClickPassesThePositionAndTheTeaWithASpu() throws Exception {
        List<SellTeaViewModel> teas = Arrays.asList(tea("spu1", "Pu'er 2015", "3"), tea("", "No spu", "1"));
        // The element type is unknown here, hence the wildcard and the raw cast on the next line,
        // so a plain listener can be set.
        BaseRecyclerAdapter<?> adapter = make("com.weltelin.www.components.discovery.sell.SellTeaAdapter", teas);
        ((BaseRecyclerAdapter) adapter).setOnItemClickListener((v, position, data) -> clicks.add(new Object[]{position, data}));
        RecyclerView rv = recycler(adapter);

        assertEquals("Pu'er 2015", text(rv.getChildAt(0), R.id.tv_tea_name_sell_tea));
        assertEquals("3", text(rv.getChildAt(0), R.id.tv_count_sell_tea));
        // The click is taken by the ll_parent_sell_tea layout, and the report carries the position
        // and the model itself.
        rv.getChildAt(0).findViewById(R.id.ll_parent_sell_tea).performClick();
        assertEquals(Arrays.asList(0, teas.get(0)), Arrays.asList(clicks.get(0)));
        rv.getChildAt(1).findViewById(R.id.ll_parent_sell_tea).performClick();
        assertEquals("a tea without a spu is not opened", 1, clicks.size());
    }

    @Test
    public void hotRowsCountTheFooterAfterTheItemsAndReportTheViewType() throws Exception {
        List<HotViewModel> hots = new ArrayList<>();
        hots.add(new HotViewModel(app, hot("New harvest", "hot", "2019-05-01 10:20:30")));
        hots.add(new HotViewModel(app, hot("Market notes", "news", "2019-04-30 08:00:00")));
        hots.add(new HotViewModel(app, hot("", "news", "")));
        BaseRefreshAdapter<?> adapter = make("com.weltelin.www.components.discovery.HotAdapter", hots);
        // This listener takes four arguments, the last being the row's view type as reported to
        // the screen.
        adapter.setOnItemClickListener((v, position, data, type) -> clicks.add(new Object[]{position, data, type}));
        CustomerFooter footer = new CustomerFooter(parent.getContext());
        adapter.setCustomLoadMoreView(footer);                 // as HotActivity
        RecyclerView rv = recycler(adapter);

        // getAdapterItemCount counts models only, while getItemCount adds one slot for the
        // load-more footer, so 3 models give 4 rows.
        assertEquals(3, adapter.getAdapterItemCount());
        assertEquals(4, adapter.getItemCount());
        assertEquals(4, rv.getChildCount());
        // The fourth row wraps the footer: the CustomerFooter set above is its first child.
        assertSame(footer, ((ViewGroup) rv.getChildAt(3)).getChildAt(0));
        assertEquals("New harvest", text(rv.getChildAt(0), R.id.hot_tv_title));
        // A createTime of "2019-05-01 10:20:30" is shown as its date part only.
        assertEquals("2019-05-01", text(rv.getChildAt(0), R.id.tv_hot_date));
        assertEquals("tag-New harvest", text(rv.getChildAt(0), R.id.tv_hot_tag));
        // The type icon is visible for a "hot" entry and invisible for a "news" one.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.hot_iv_type).getVisibility());
        assertEquals(View.INVISIBLE, rv.getChildAt(1).findViewById(R.id.hot_iv_type).getVisibility());

        // Here the whole row takes the click; the report is position 1, the model and view type 1.
        rv.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1, hots.get(1), 1), Arrays.asList(clicks.get(0)));
        rv.getChildAt(2).performClick();
        assertEquals("an entry without a title is not opened", 1, clicks.size());

        // Removing the footer drops the extra slot, back to one row per model.
        adapter.removeFooterView();
        assertEquals(3, adapter.getItemCount());
        ((BaseRefreshAdapter) adapter).updateData(null);
        // After updateData(null) the adapter holds no items, and getItem past the end returns null
        // instead of throwing.
        assertEquals(0, adapter.getItemCount());
        assertNull(adapter.getItem(0));
    }

    // --- the app's models, filled as their screens fill them

    private static Bank bank(String name) {
        Bank bank = new Bank();
        bank.setBankName(name);
        return bank;
    }

    /**
     * The four fee strings are all different, so a test can tell which one a chosen month picked;
     * months may be null, as for an arrear row.
     */
    private static ArrearViewModel fee(String type, String teaName, Integer months) {
        ArrearViewModel fee = new ArrearViewModel();
        fee.setType(type);
        fee.setTeaName(teaName);
        fee.setShowCount("2 pieces");
        fee.setShowTime("2019-01-01~2019-02-01");
        fee.setChooseMonth(months);
        fee.setOneFee("f1");
        fee.setTwoFee("f3");
        fee.setThreeFee("f6");
        fee.setFourFee("f12");
        return fee;
    }

    private static SellTeaViewModel tea(String spuId, String name, String count) {
        SellTeaViewModel tea = new SellTeaViewModel();
        tea.setSpuId(spuId);
        tea.setTeaName(name);
        tea.setCount(count);
        return tea;
    }

    /**
     * The tag is built from the title, so a row's tag text shows which model it came from; an
     * empty title and time give the entry that cannot be opened.
     */
    private static HotModel hot(String title, String type, String createTime) {
        HotModel hot = new HotModel();
        hot.setTitle(title);
        hot.setType(type);
        hot.setTag("tag-" + title);
        hot.setCreateTime(createTime);
        return hot;
    }

    // --- rendering

    @SuppressWarnings("unchecked")
    private <A> A make(String adapterClass, List<?> items) throws Exception {
        // Looks up the (Context, List, int) constructor by class name; the result is cast
        // unchecked, so the caller must name an adapter of the type it assigns to.
        Constructor<?> c = Class.forName(adapterClass).getDeclaredConstructor(Context.class, List.class, int.class);
        c.setAccessible(true);   // the screens build these package-private adapters with view type 1
        return (A) c.newInstance(parent.getContext(), items, 1);
    }

    /**
     * A LinearLayoutManager must be set before layout, or RecyclerView lays out no children. The
     * view is attached to parent and laid out once, so tests can read getChildAt as soon as this
     * returns.
     */
    private RecyclerView recycler(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(parent.getContext());
        rv.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        rv.setAdapter(adapter);
        parent.addView(rv);
        layOut(rv, rv);
        return rv;
    }

    /**
     * Measures root exactly 1080 wide and at most 1920 tall, then lays it out at its measured
     * size, which makes the list create views for the rows that fit. Only the children attached at
     * that point are returned, so a list taller than the space would return fewer rows than it
     * holds.
     */
    private static List<View> layOut(ViewGroup list, View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Fails the test with a ClassCastException if the id is not a TextView, or a
     * NullPointerException if the row lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id the Robolectric shadow recorded when the drawable was loaded, so marks
     * can be compared as R.drawable ids.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
