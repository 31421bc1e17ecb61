/*
 * Runs the app's main screen, a FragmentTabHost with five tabs, each described by a TabItem that
 * pairs two icons and a title string with a fragment class. onCreate builds the tab list before
 * wiring the host, because the host setup reads that list. Each tab switch goes through
 * onTabChanged, which stores the index in currentTab and calls updateTabSelection. When the user
 * is logged in, that method recolors the indicators; otherwise it sends the user back to the first
 * tab and opens the login screen. onNewIntent lets a caller choose a tab, or the bill screen, by a
 * title extra, and leaving the app takes two back presses within two seconds.
 */
package com.weltelin.www.components.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.asset.AssetFragment;
import com.weltelin.www.components.cart.CartFragment;
import com.weltelin.www.components.discovery.DiscoveryFragment;
import com.weltelin.www.components.discovery.userbill.BillActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.profile.ProfileFragment;
import com.weltelin.www.components.publish.PublishFragment;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.StatusBarUtil;
import com.weltelin.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost tabHost;
    private List<TabItem> tabs;
    /**
     * Index of the last tab chosen in onTabChanged. It counts positions in the tabs list, so it
     * starts at 0 to match the tab that initTabHost marks selected.
     */
    private int currentTab = 0;

    /**
     * Starts at 0, so the first back press is always more than two seconds after it and shows the
     * exit hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean needTranslucentStatus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppConfig.defaultTab = "main";
        AppConfig.currentTab = "main";
        // Must run before initTabHost, which iterates over the tabs list built here.
        initTabs();
        initTabHost();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with a missing or empty tab title only brings this screen forward, with no tab
        // change.
        if (TextUtils.isEmpty(intent.getStringExtra(getString(R.string.extra_tab_title)))) {
            return;
        }
        String title = intent.getStringExtra(getString(R.string.extra_tab_title));
        // The indices 0 to 4 here and in onTabChanged follow the order of tabs built in
        // initTabs. Reordering that list means updating both places.
        if (TextUtils.equals(title, getString(R.string.tab_discovery_title))) {//discovery
            tabHost.setCurrentTab(0);
        } else if (TextUtils.equals(title, getString(R.string.tab_asset_title))) {//asset
            tabHost.setCurrentTab(1);
        } else if (TextUtils.equals(title, getString(R.string.tab_profile_title))) {//profile
            tabHost.setCurrentTab(2);
        } else if (TextUtils.equals(title, getString(R.string.tab_cart_title))) {
            tabHost.setCurrentTab(3);
        } else if (TextUtils.equals(title, getString(R.string.tab_publish_title))) {
            tabHost.setCurrentTab(4);
        } else if (TextUtils.equals(title, application.getString(R.string.my_bill))) {
            startActivity(new Intent(this, BillActivity.class));
        }
    }

    /**
     * The order of these adds fixes the indices 0 to 4 used in onNewIntent, onTabChanged and
     * updateTabSelection.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(new MainActivity.TabItem(R.drawable.tabbar_home, R.drawable.tabbar_home_select, R.string.tab_discovery_title, DiscoveryFragment.class));
        tabs.add(new MainActivity.TabItem(R.drawable.tabbar_asset, R.drawable.tabbar_asset_select, R.string.tab_asset_title, AssetFragment.class));
        tabs.add(new MainActivity.TabItem(R.drawable.tabbar_profile, R.drawable.tabbar_profile_select, R.string.tab_profile_title, ProfileFragment.class));
        tabs.add(new MainActivity.TabItem(R.drawable.tabbar_cart, R.drawable.tabbar_cart_select, R.string.tab_cart_title, CartFragment.class));
        tabs.add(new MainActivity.TabItem(R.drawable.tabbar_publish, R.drawable.tabbar_publish_select, R.string.tab_publish_title, PublishFragment.class));
    }

    /**
     * The three flags set the first three tabs directly. Every tab from index 3 up is selected
     * only if it equals currentTab; for example, currentTab 4 leaves tab 3 normal and highlights
     * tab 4.
     */
    private void updateTabSelection(boolean disSelected, boolean assetSelected, boolean profileSelected) {
        if (application.isLoggedIn()) {//logged in
            tabHost.setCurrentTab(currentTab);
            tabs.get(0).setSelected(disSelected);
            tabs.get(1).setSelected(assetSelected);
            tabs.get(2).setSelected(profileSelected);
            for (int i = 3; i < tabs.size(); i++) tabs.get(i).setSelected(i == currentTab);
        } else {//if not logged in, go to LoginActivity
            // setCurrentTab(0) makes onTabChanged run again with the discovery id, which sets
            // currentTab to 0. That second pass skips this branch, so the login screen opens only
            // once, and the indicator colors are left unchanged.
            if (currentTab != 0) {
                tabHost.setCurrentTab(0);
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    private void initTabHost() {
        tabHost = findView(android.R.id.tabhost);
        // setup must come before any addTab call; the tab fragments are placed in the standard
        // tabcontent container.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);//remove divider line
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            TabItem tabItem = tabs.get(i);
            // Each tab id is its title string, and onTabChanged matches against those titles.
            TabHost.TabSpec tab = tabHost.newTabSpec(tabItem.getTitle()).setIndicator(tabItem.getIndicatorView());
            tabHost.addTab(tab, tabItem.getFragmentClass(), tabItem.getArguments());
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            tabHost.setOnTabChangedListener(this);

            // getIndicatorView has already run for this item, so its icon and title views exist,
            // and setSelected can recolor them.
            if (i == 0) {
                tabItem.setSelected(true);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Applies the translucent status bar each time a layout is set, to match
        // needTranslucentStatus.
        StatusBarUtil.setTranslucent(this, null);
    }

    @Override
    public void onTabChanged(String tabId) {
        // An empty id is not treated as a switch; the host is put back on the current tab.
        if (TextUtils.isEmpty(tabId)) {
            tabHost.setCurrentTab(currentTab);
            return;
        }
        if (TextUtils.equals(tabId, getString(R.string.tab_discovery_title))) {
            currentTab = 0;
            updateTabSelection(true, false, false);
        } else if (TextUtils.equals(tabId, getString(R.string.tab_asset_title))) {
            currentTab = 1;
            updateTabSelection(false, true, false);
        } else if (TextUtils.equals(tabId, getString(R.string.tab_profile_title))) {
            currentTab = 2;
            updateTabSelection(false, false, true);
        } else if (TextUtils.equals(tabId, getString(R.string.tab_cart_title))) {
            currentTab = 3;
            updateTabSelection(false, false, false);
        } else if (TextUtils.equals(tabId, getString(R.string.tab_publish_title))) {
            currentTab = 4;
            updateTabSelection(false, false, false);
        }
    }

    /**
     * Holds one tab's resources, its fragment class and the views it creates lazily. Most methods
     * rely on the enclosing activity for strings, colors and the layout inflater.
     */
    class TabItem {
        private ImageView iconView;
        private TextView titleView;
        private Class<? extends Fragment> fragmentClass;
        private int normalIconRes;
        private int selectedIconRes;
        private int titleRes;
        private String title;
        private View indicatorView;

        private Bundle arguments;

        public TabItem(int normalIconRes, int selectedIconRes, int titleRes, Class<? extends Fragment> clazz) {
            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
            this.titleRes = titleRes;
            this.fragmentClass = clazz;
        }

        /**
         * A titleRes of 0 gives an empty title. Otherwise the string is read once and cached in
         * title.
         */
        public String getTitle() {
            if (titleRes == 0) {
                return "";
            }
            if (TextUtils.isEmpty(title)) {
                title = getString(titleRes);
            }
            return title;
        }

        /**
         * Does nothing for views not yet inflated. The icon swaps between its two drawables, and
         * the title changes color only when the tab has a title.
         */
        public void setSelected(boolean selected) {
            if (iconView != null) {
                iconView.setImageResource(selected ? selectedIconRes : normalIconRes);
            }
            if (titleView != null && titleRes != 0) {
                titleView.setTextColor(ContextCompat.getColor(MainActivity.this, selected ? R.color.colorSecondPrimary : R.color.color_main_tab_indicator_title));
            }
        }

        public Class<? extends Fragment> getFragmentClass() {
            return this.fragmentClass;
        }

        /**
         * Returns the same Bundle on every call and rewrites its "title" entry each time.
         */
        public Bundle getArguments() {
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString("title", getTitle());
            return arguments;
        }

        /**
         * The view is inflated once and cached. Inflating it also fills iconView and titleView,
         * which setSelected needs; the title view is looked up only when titleRes is nonzero.
         */
        public View getIndicatorView() {
            if (indicatorView == null) {
                int resId = titleRes != 0 ? R.layout.main_tab_indicator : 0;
                indicatorView = getLayoutInflater().inflate(resId, null);
                iconView = indicatorView.findViewById(R.id.tab_img);
                iconView.setImageResource(normalIconRes);
                if (titleRes != 0) {
                    titleView = indicatorView.findViewById(R.id.tab_tv);
                    titleView.setText(getTitle());
                }
            }
            return indicatorView;
        }

    }


    /**
     * Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms is 1500 ms
     * later, so the app exits. A press at 12500 ms instead would be 2500 ms later, so it shows the
     * hint again and restarts the window.
     */
    private void handleBackPress() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > 2000) {
            ToastUtil.showToast(getString(R.string.double_exit_app));
            lastBackPressTime = now;
        } else {
            application.exitApp();
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Each time the screen returns to the foreground, JPush delivery is resumed and the resume
        // is reported to JPush.
        super.onResume();
        JPushInterface.resumePush(this);
        JPushInterface.onResume(this);
    }
}
