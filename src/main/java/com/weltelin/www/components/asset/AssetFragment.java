/*
 * Hosts the asset tab: a ViewPager of asset pages, a take-tea button and a depot picker that leads
 * to the take-tea screen. initView subscribes the fragment to EventBus, binds views, registers a
 * broadcast receiver that shows or hides the take-tea button, and builds the pager. initData then
 * sends the depot-list request, and its reply, under request code 148, arrives in onSucceed and
 * replaces the depots list. Tapping the take-tea button opens SelectDepotPopup over a dimmed
 * window once depots have arrived, and choosing the configured position starts
 * IWantTakeTeaActivity with that depot. EventBus strings decide which child page's hideLoadingView
 * runs, and onDestroy undoes the registrations and dismisses the popup.
 */
package com.weltelin.www.components.asset;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.discovery.buy.BuyTeaActivity;
import com.weltelin.www.components.discovery.take.IWantTakeTeaActivity;
import com.weltelin.www.components.popup.SelectDepotPopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.DepotList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.parceler.Parcels;

import java.util.List;

public class AssetFragment extends BaseFragment {

    @BindView(R.id.ll_asset_parent)
    LinearLayout llParent;
    @BindView(R.id.asset_vp)
    ViewPager mPager;
    @BindView(R.id.iv_take_tea)
    ImageView ivTakeTea;

    /**
     * Holds the window attributes captured when the popup opens; they are restored to full opacity
     * when the popup closes.
     */
    private WindowManager.LayoutParams layoutParams;
    private SelectDepotPopup depotPopup;

    /**
     * The page list that AssetPagerAdapter reads; only allFragment is added, and orderFragment is
     * reached only through EventBus events.
     */
    private List<Fragment> fragments = com.google.common.collect.Lists.newArrayList();
    private AllFragment allFragment;
    private OrderFragment orderFragment;

    /**
     * Starts empty and is replaced wholesale by the server's market depots; while it is empty, the
     * take-tea button does nothing.
     */
    private List<Depot> depots = com.google.common.collect.Lists.newArrayList();

    /**
     * The extra is read as an int with default 0: an intent without it, or with 0, makes the
     * button invisible while keeping its space, and any other value makes it visible.
     */
    private BroadcastReceiver takeTeaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int status = intent.getIntExtra("take_tea_button_extra", 0);
                ivTakeTea.setVisibility(status == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    };

    /**
     * A FragmentStatePagerAdapter over the shared fragments list, built on the activity's fragment
     * manager rather than the child manager.
     */
    private class AssetPagerAdapter extends FragmentStatePagerAdapter {

        AssetPagerAdapter() {
            super(activity.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void startTakeTea(int position, Depot depot) {
        // Only the popup position equal to the storage_chooser integer resource opens the take-tea
        // screen; other positions are ignored.
        int toRequestCode = resources.getInteger(R.integer.storage_chooser);
        if (position == toRequestCode) {
            Intent intent = new Intent(activity, IWantTakeTeaActivity.class);
            // The depot is wrapped with Parceler so it can travel in the intent under extra_depot.
            intent.putExtra("extra_depot", Parcels.wrap(depot));
            startActivity(intent);
        }
    }

    private void resetWindowAlpha(Window window) {
        // Reuses the attributes object from showDepotPopup, so it must run only after that method
        // has set layoutParams.
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
    }

    /**
     * Sends the depot-list query: command queryGetTeaDepotList with the user id, serialized to
     * JSON under the data key.
     */
    private void hideLoadingView() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            BasicBeanRequest request = new BasicBeanRequest(
                    AddressSettings.getInstance().getAddress()
            );
            SpuOrderParameters parameters = new SpuOrderParameters();
            parameters.setCommand(application.getString(R.string.command_queryGetTeaDepotList));
            parameters.setUserId(application.getUserId());
            request.add(application.getString(R.string.command), parameters.getCommand());
            request.add(application.getString(R.string.platform), parameters.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(parameters));
            // The cancel sign ties the request to this fragment instance's string.
            request.setCancelSign(this.toString());
            // Request code 148 is the what value that onSucceed matches.
            RequestHelper.getInstance().addRequest(activity, request, this,
                    148, false, false, true);
        } else {
            // Without a network no request is sent, so depots keeps its previous contents.
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    private void initViewPager() {
        allFragment = new AllFragment();
        orderFragment = new OrderFragment();
        fragments.add(allFragment);
        mPager.setCurrentItem(0, false);
        mPager.setAdapter(new AssetPagerAdapter());
        // The page-change callbacks are empty, so switching pages triggers no work here.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private void showDepotPopup() {
        // Dim the window while the depot popup is showing
        Window window = activity.getWindow();
        // The live attributes are changed and reapplied; alpha 0.5 dims the activity window behind
        // the popup.
        layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        depotPopup = new SelectDepotPopup(application, llParent, depots);
        depotPopup.setListener((position, depot) -> startTakeTea(position, depot));
        depotPopup.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        // The dismiss listener captures this window and sets its alpha back to 1 when the popup
        // closes.
        depotPopup.setOnDismissListener(() -> resetWindowAlpha(window));
    }

    private void registerTakeTeaReceiver() {
        // The action string is the same one the receiver reads as its extra key.
        IntentFilter filter = new IntentFilter();
        filter.addAction("take_tea_button_extra");
        activity.registerReceiver(takeTeaReceiver, filter);
    }

    @Override
    public void initView(View view) {
        // initView runs again each time the tab host re-attaches this page; register only once,
        // unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, view);
        registerTakeTeaReceiver();
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_asset;
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches the depots each time initData runs.
        hideLoadingView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 138 is handled, and BuyTeaActivity opens only
        // when the agreement flag equals agreement_buy_tea.
        if (resultCode == Activity.RESULT_OK && requestCode == 138) {
            if (data == null) return;
            if (TextUtils.equals(data.getStringExtra(application.getString(R.string.agreement_flag)),
                    application.getString(R.string.agreement_buy_tea))) {
                startActivity(new Intent(activity, BuyTeaActivity.class));
            }
        }
    }

    @OnClick({R.id.tv_asset_tea_cancel, R.id.iv_take_tea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_asset_tea_cancel:
                SellTeaListActivity.start(activity);
                break;
            case R.id.iv_take_tea:
                // Opens the popup only when none is showing and depots has loaded, so repeated
                // taps do not stack popups and an empty list never opens one.
                if ((depotPopup == null || !depotPopup.isShowing()) && !depots.isEmpty()) {
                    showDepotPopup();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the once-only registration in initView.
        EventBus.getDefault().unregister(this);
        if (takeTeaReceiver != null) {
            activity.unregisterReceiver(takeTeaReceiver);
        }
        if (depotPopup != null) {
            // Dismissed so the popup does not outlive the fragment.
            depotPopup.dismiss();
            depotPopup = null;
        }
    }

    @Subscribe
    public void onEventMainThread(ValueHolder valueHolder) {
        // Only String values are handled: empty strings are ignored, the asset_ordering string
        // goes to orderFragment, and any other string goes to allFragment.
        if (valueHolder.getValue() instanceof String) {
            String response = (String) valueHolder.getValue();
            if (TextUtils.isEmpty(response)) return;
            if (TextUtils.equals(response, getString(R.string.asset_ordering))) {
                orderFragment.hideLoadingView();
            } else {
                allFragment.hideLoadingView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // allFragment's hideLoadingView runs on every resume while that page's user-visible hint
        // is true.
        if (allFragment.getUserVisibleHint()) {
            allFragment.hideLoadingView();
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean == null) return;
        if (bean.isSuccess()) {
            switch (what) {
                case 148:
                    // parseData maps the payload to DepotList; a null result or a null
                    // market-depot list leaves depots unchanged.
                    DepotList list = bean.parseData(DepotList.class);
                    if (list == null) break;
                    if (list.getMarketDepots() != null) {
                        depots = list.getMarketDepots();
                        for (Depot depot : depots) {
                            // Each depot is written to NoHttp's Logger.
                            Logger.i(depot.toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // On a failed response the server's message is shown and depots is left as it was.
            ToastUtil.showToast(bean.getMsg());
        }
    }

}
