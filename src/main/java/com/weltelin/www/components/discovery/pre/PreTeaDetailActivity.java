/*
 * Shows a pre-sale tea product page and its share, reminder and customer-service actions. onCreate
 * reads the product id and button state from the Intent, sets up the action button and a one-page
 * pager, then sends the detail request (what 1016) and the share-data request (what 1017).
 * onSucceed routes each response by its what code: 1016 fills the banner, prices, discount and
 * reminder label, 1017 replaces shareInfo, and a saved reminder (1018) shows a toast. Sharing only
 * proceeds once shareInfo has an address; a permission grant then downloads the share image and
 * opens SharePopup, whose channel choice goes to WxApiHelper. Both popups dim the window through
 * the shared dimLayoutParams and restore it on dismiss, while scrolling fades the navigation bar
 * against the measured banner height.
 */
package com.weltelin.www.components.discovery.pre;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.wechat.WxApiHelper;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.ImageSaver;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.popup.RemindChooserPopup;
import com.weltelin.www.components.popup.SharePopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyClock;
import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.servermodels.PreTeaDetail;
import com.weltelin.www.servermodels.Share;
import com.weltelin.www.views.CustomViewPager;
import com.weltelin.www.views.MyScrollView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.glide.GlideImageLoader;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as topScrollView's scroll listener so offsets arrive in onScrolled. The same
 * instance is passed as the listener to every RequestHelper.addRequest call, and the results come
 * back through onSucceed.
 */
public class PreTeaDetailActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    // request params
    private String spuId;
    /**
     * Comes from the Intent extra. It is compared with R.string.pre_book and R.string.coming_soon,
     * and any other non-empty value is shown as the text of a disabled button.
     */
    private String btnState;
    /**
     * Holds the position last chosen in the share popup, which is compared with
     * R.integer.share_friend_result.
     */
    private int shareType;
    /**
     * Passed to each new RemindChooserPopup and overwritten with the chosen clock's show time, so
     * a reopened popup receives the previous choice.
     */
    private String remindText = " ";

    // share
    private Share shareInfo = new Share();
    /**
     * Both popups are created on demand, and onClick and prepareShareImage check isShowing so that
     * a second copy does not open over the first. onDestroy dismisses them and nulls them out.
     */
    private SharePopup shareDialog;
    private RemindChooserPopup remindDialog;
    /**
     * Local path returned by ImageSaver for the share image. It is set again on every permission
     * callback and passed to WxApiHelper as the shared picture.
     */
    private String shareImagePath;

    // banner image container
    private ArrayList<String> picUrls = new ArrayList<>();

    // request container
    private Request<BasicBean> request;

    // widget zone
    @BindView(R.id.pre_tea_detail_banner)
    Banner mBanner;
    @BindView(R.id.tv_pre_tea_detail_tea_name)
    TextView tvTeaName;
    @BindView(R.id.tv_pre_tea_detail_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_pre_tea_standard)
    TextView tvStandard;
    @BindView(R.id.tv_pre_tea_detail_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.pre_tea_detail_top)
    MyScrollView topScrollView;
    @BindView(R.id.ll_pre_tea_detail_parent)
    LinearLayout mParent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Its background alpha is recomputed in onScrolled.
     */
    @BindView(R.id.ll_pre_tea_detail_navigation)
    LinearLayout rlNavigation;
    @BindView(R.id.tv_pre_tea_detail_stock)
    TextView tvStock;
    /**
     * Shows "/" followed by the price standard, right after the unit price.
     */
    @BindView(R.id.tv_pre_tea_detail_standard_cn)
    TextView tvStandardEn;
    @BindView(R.id.tv_pre_tea_detail_remind_time)
    TextView tvRemindTime;
    @BindView(R.id.ll_pre_tea_detail_remind)
    LinearLayout llRemind;
    @BindView(R.id.ll_pre_tea_detail_share)
    LinearLayout llShare;
    /**
     * CustomViewPager also tracks its own current position through setCurrentPosition, which the
     * page listener keeps in step.
     */
    @BindView(R.id.vp_pre_tea_detail)
    CustomViewPager mViewPager;
    @BindView(R.id.btn_pre_tea_detail_now)
    Button btnPreNow;
    @BindView(R.id.layout_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_pre_tea_details_discount_content)
    TextView tvDiscountContent;
    @BindView(R.id.tv_pre_tea_details_discount_title)
    TextView tvDiscountTitle;
    @BindView(R.id.tv_pre_tea_details_discount_value)
    TextView tvDiscountValue;

    // banner size
    private int bannerHeight;

    // frag array
    private List<Fragment> fragments = new ArrayList<>();

    /*......initialize page......*/

    private void initViews() {
        topScrollView.setOnScrollListener(this);
        // The listener stays registered, so bannerHeight and the navigation alpha are recomputed
        // after every layout pass, including when banner images load.
        mParent.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
        mBanner.setIndicatorGravity(6);
        mBanner.setBannerStyle(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_tea_detail);
        // Binding must come before initViews and updateActionButton, because both use the injected
        // views.
        ButterKnife.bind(this);
        spuId = getIntent().getStringExtra("extra_spu_id");
        btnState = getIntent().getStringExtra("extra_btn_state");
        initViews();
        // Depends only on btnState, so it runs before any data arrives. bindDetail may later turn
        // the button into the sold-out state.
        updateActionButton();
        setupPager();
        // Uses what 1016, which onSucceed routes to bindDetail.
        requestCommand(getString(R.string.command_preTeaDetails), 1016);
        // Uses what 1017. Until it succeeds, shareInfo stays the Share built in the field
        // initializer.
        requestSharedFriend();
    }

    /*......button listener......*/

    @OnClick({R.id.iv_back, R.id.ll_pre_tea_detail_remind,
            R.id.ll_pre_tea_detail_share, R.id.btn_pre_tea_detail_now, R.id.ll_pre_tea_detail_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_pre_tea_detail_remind:
                // The reminder needs a logged-in user. Otherwise LoginActivity is started and no
                // popup opens.
                if (application.isLoggedIn()) {
                    if (remindDialog != null && remindDialog.isShowing()) {
                        return;
                    }
                    showRemindDialog();
                } else {
                    startActivity(new Intent(PreTeaDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.ll_pre_tea_detail_share:
                // Proceeds only when the 1017 response has supplied a share address.
                requestSharePermission();
                break;
            case R.id.btn_pre_tea_detail_now:
                if (application.isLoggedIn()) {
                    // The action depends on btnState: pre_book opens the size chooser with this
                    // spuId, coming_soon runs the share flow, and any other state does nothing.
                    if (TextUtils.equals(btnState, getString(R.string.pre_book))) {
                        startActivity(new Intent(PreTeaDetailActivity.this, PreTeaChooseSizeActivity.class)
                                .putExtra("extra_spu_id", spuId));
                    } else if (TextUtils.equals(btnState, getString(R.string.coming_soon))) {
                        requestSharePermission();
                    } else {
                        return;
                    }
                } else {
                    startActivity(new Intent(PreTeaDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.ll_pre_tea_detail_service:
                if (application.isLoggedIn()) {
                    // A JSONException while building the user data aborts silently, without
                    // opening the service screen.
                    try {
                        openCustomerService();
                    } catch (JSONException e) {
                        return;
                    }
                } else {
                    startActivity(new Intent(PreTeaDetailActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /*......lifecycle......*/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release dialogs
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (remindDialog != null) {
            remindDialog.dismiss();
            remindDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start banner
        if (mBanner != null) {
            // Autoplay runs only between onStart and onStop.
            mBanner.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stop banner
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the requests tracked by the application-level Glide RequestManager, and onResume
        // resumes them.
        Glide.with(getApplicationContext()).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(getApplicationContext()).resumeRequests();
    }

    /*......bind detail......*/

    private void bindDetail(PreTeaDetail preTeaDetail) {
        // The banner is rebuilt only when a picture list is present. picUrls is cleared first so
        // that a repeated response replaces the URLs instead of appending them; three Pic entries
        // give exactly three URLs.
        if (preTeaDetail.getPics() != null) {
            picUrls.clear();
            for (Pic getPic : preTeaDetail.getPics()) {
                picUrls.add(getPic.getPicAddr());
            }
            // start banner
            mBanner.setImages(picUrls).setImageLoader(new GlideImageLoader()).start();
        }
        // set name
        tvTeaName.setText(preTeaDetail.getTeaName());

        // set stock
        tvStock.setText(String.format(getString(R.string.storage_number), preTeaDetail.getShowStockContent()));

        // set price
        tvUnitPrice.setText(String.format(getString(R.string.total_price), MoneyFormatter.formatMoney(preTeaDetail.getPrice())));
        // For example, a price standard of "500g" displays as "/500g".
        tvStandardEn.setText("/" + preTeaDetail.getPriceStandard());

        // set origin price
        View view = findView(R.id.tv_pre_tea_detail_origin_tip);
        // The original-price label and the struck price below it are both hidden when the flag
        // equals "hide". INVISIBLE keeps their layout space.
        view.setVisibility(TextUtils.equals(preTeaDetail.getHideOriPriceFlag(), "hide") ? View.INVISIBLE : View.VISIBLE);
        tvOriginPrice.setText("¥" + MoneyFormatter.formatMoneyWithCents(preTeaDetail.getOriPrice()));
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginPrice.setVisibility(TextUtils.equals(preTeaDetail.getHideOriPriceFlag(), "hide") ? View.INVISIBLE : View.VISIBLE);

        // set standard
        tvStandard.setText(preTeaDetail.getStandard());

        bindDiscount(preTeaDetail);

        // Sold-out override: applies only when the state is pre_book and the show count string
        // equals R.string.zero. The button is then disabled and takes the disabled background.
        if (TextUtils.equals(btnState, getString(R.string.pre_book)) && TextUtils.equals(preTeaDetail.getShowCount(), getString(R.string.zero))) {
            btnPreNow.setText(getString(R.string.sold_out));
            btnPreNow.setEnabled(false);
            btnPreNow.setBackgroundResource(R.drawable.selector_enable_not_corners);
        }

        // A null or empty remind time leaves the label alone. The exact strings "1", "10", "30",
        // "60" and "1440" select indices 0 to 4 of the myClockText array, and any other value
        // leaves the label as it is.
        if (!TextUtils.isEmpty(preTeaDetail.getRemindTime())) {
            String remindTime = preTeaDetail.getRemindTime();
            String[] myClockList = getResources().getStringArray(R.array.myClockText);
            if (TextUtils.equals(remindTime, "1")) {
                tvRemindTime.setText(myClockList[0]);
            } else if (TextUtils.equals(remindTime, "10")) {
                tvRemindTime.setText(myClockList[1]);
            } else if (TextUtils.equals(remindTime, "30")) {
                tvRemindTime.setText(myClockList[2]);
            } else if (TextUtils.equals(remindTime, "60")) {
                tvRemindTime.setText(myClockList[3]);
            } else if (TextUtils.equals(remindTime, "1440")) {
                tvRemindTime.setText(myClockList[4]);
            } else {
                return;
            }
        }
    }

    private void bindDiscount(PreTeaDetail preTeaDetail) {
        // Null details leave the discount layout at whatever visibility it already has.
        if (preTeaDetail.getDisCountDetails() != null) {
            PreTeaDetail.DisCountDetails discountInfo = preTeaDetail.getDisCountDetails();
            // A show flag equal to R.string.off hides the block. Any other value shows it with its
            // title and keywords.
            if (TextUtils.equals(getString(R.string.off), discountInfo.getShowFlag())) {
                llDiscount.setVisibility(View.GONE);
            } else {
                llDiscount.setVisibility(View.VISIBLE);
                tvDiscountTitle.setText(discountInfo.getTitle());
                tvDiscountValue.setText(discountInfo.getKeyWords());
                // With empty content or keywords, the title and value are still set, but the
                // content text keeps its old value.
                if (TextUtils.isEmpty(discountInfo.getContent()) || TextUtils.isEmpty(discountInfo.getKeyWords())) {
                    return;
                }
                String content = discountInfo.getContent();
                String keyWords = discountInfo.getKeyWords();
                String format;
                // The content is cut just before the first occurrence of the keywords, which
                // tvDiscountValue shows separately. Content "AB12CD" with keywords "12" gives
                // "AB"; if the keywords are absent, the whole content is shown.
                if (content.contains(keyWords)) {
                    format = content.substring(0, content.indexOf(keyWords));
                } else {
                    format = content;
                }
                tvDiscountContent.setText(format);
            }
        }
    }

    /*......Request......*/

    private void requestCommand(String argument, int i) {
        // When offline, only a toast is shown and no request is sent, so the page keeps its
        // unfilled layout.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }
        // Stored in the request field, which requestPreTeaRemind also reassigns.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters parameters = new OrderQueryParameters();
        parameters.setCommand(argument);
        parameters.setUserId(application.getUserId());
        parameters.setSpuId(spuId);

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        // The whole parameters object is also sent as Gson JSON, so command, user id and spu id
        // reach the server both as fields and inside data.
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        // All three request builders tag their requests with the activity's toString as the cancel
        // sign.
        request.setCancelSign(this.toString());
        // The what code i is echoed back to onSucceed and decides how the response is handled.
        RequestHelper.getInstance().addRequest(
                this,
                request,
                this,
                i,
                true, true, true);
    }

    private void requestSharedFriend() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }
        // Kept in a local variable rather than the request field.
        Request<BasicBean> shareRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters parameters = new OrderQueryParameters();
        parameters.setCommand(getString(R.string.command_preTeaSharedFriend));
        parameters.setUserId(application.getUserId());
        parameters.setSpuId(spuId);

        shareRequest.add(getString(R.string.command), parameters.getCommand());
        shareRequest.add(getString(R.string.platform), parameters.getPlatform());
        shareRequest.add(getString(R.string.data), new Gson().toJson(parameters));
        shareRequest.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(this, shareRequest, this, 1017, false, false, true);
    }

    private void requestPreTeaRemind(String time) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(getString(R.string.command_preTeaRemind));
            parameters.setUserId(application.getUserId());
            parameters.setSpuId(spuId);
            // The value is the chosen MyClock's getMinTime, including for the "not remind" choice.
            parameters.setRemindTime(time);

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            // Uses what 1018, which makes onSucceed show a success toast.
            RequestHelper.getInstance().addRequest(
                    this,
                    request,
                    this,
                    1018,
                    true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /*......Permissions......*/

    /**
     * request permission, write external storage
     */
    private void requestSharePermission() {
        // Without an address from the 1017 response, the method shows a failure toast and no
        // permission request is made.
        if (TextUtils.isEmpty(shareInfo.getAddress())) {
            ToastUtil.showToast("获取分享信息失败");
            return;
        }

        // The listener is set before requesting, so the permission result leads to
        // prepareShareImage.
        PermissionHelper.getInstance()
                .setListener(permissions -> prepareShareImage(permissions))
                .requestPermissions(PreTeaDetailActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void prepareShareImage(List permissions) {
        // Runs before the download, which receives only a file name.
        PreferenceStore.getInstance().initCacheDirectory();
        shareImagePath = ImageSaver.getInstance().downloadImage(shareInfo.getPicAddr(), "new_pre.jpg");
        // Avoids stacking a second share popup when the permission callback fires while one is
        // open.
        if (shareDialog == null || !shareDialog.isShowing()) {
            showShareDialog();
        }
    }

    /*......customer service......*/

    private void openCustomerService() throws JSONException {
        // Customer-service user info: userId plus a JSON array of key/value entries, some of which
        // also carry index, label and href fields.
        YSFUserInfo info = new YSFUserInfo();
        info.userId = application.getUserId();
        JSONArray arrJson = new JSONArray();
        JSONObject object01 = new JSONObject();
        JSONObject object02 = new JSONObject();
        JSONObject object03 = new JSONObject();
        JSONObject object04 = new JSONObject();
        JSONObject object05 = new JSONObject();
        JSONObject object06 = new JSONObject();
        JSONObject object07 = new JSONObject();
        object01.put(application.getString(R.string.qy_key), application.getString(R.string.qy_real_name));
        // Falls back to the nickname when the real name is empty.
        object01.put(application.getString(R.string.qy_value), !TextUtils.isEmpty(userViewModel.getRealName()) ? userViewModel.getRealName() : userViewModel.getNickName());
        object02.put(application.getString(R.string.qy_key), application.getString(R.string.qy_mobile_phone));
        object02.put(application.getString(R.string.qy_value), userViewModel.getTelephone());
        object03.put(application.getString(R.string.qy_key), application.getString(R.string.qy_email));
        object03.put(application.getString(R.string.qy_value), userViewModel.getEmail());
        object04.put(application.getString(R.string.qy_index), 0);
        object04.put(application.getString(R.string.qy_key), application.getString(R.string.qy_account));
        object04.put(application.getString(R.string.qy_label), "账号");
        object04.put(application.getString(R.string.qy_value), application.getUserId());
        object04.put(application.getString(R.string.qy_href), AddressSettings.getInstance().getHeadAddress());
        object05.put(application.getString(R.string.qy_index), 1);
        object05.put(application.getString(R.string.qy_key), application.getString(R.string.qy_sex));
        object05.put(application.getString(R.string.qy_label), "性别");
        object05.put(application.getString(R.string.qy_value), "先生/女士");
        object06.put(application.getString(R.string.qy_index), 5);
        object06.put(application.getString(R.string.qy_key), "reg_date");
        object06.put(application.getString(R.string.qy_label), "注册日期");
        // The registration-date entry is filled with the current date from DateUtils2.
        object06.put(application.getString(R.string.qy_value), DateUtils2.getCurrentDate());
        object07.put(application.getString(R.string.qy_index), 6);
        object07.put(application.getString(R.string.qy_key), "last_login");
        object07.put(application.getString(R.string.qy_label), "上次登录时间");
        object07.put(application.getString(R.string.qy_value), "");
        arrJson.put(object01);
        arrJson.put(object02);
        arrJson.put(object03);
        arrJson.put(object04);
        arrJson.put(object05);
        arrJson.put(object06);
        arrJson.put(object07);
        info.data = arrJson.toString();
        // User info is set before the service screen opens, so that the session carries it.
        Unicorn.setUserInfo(info);

        String serviceTitle = getString(R.string.activity_service_title);
        // Built from the app name, the service title and the test_service_function string.
        ConsultSource source = new ConsultSource(
                application.getString(R.string.app_name),
                application.getString(R.string.activity_service_title),
                application.getString(R.string.test_service_function));
        Unicorn.isServiceAvailable();
        Unicorn.openServiceActivity(PreTeaDetailActivity.this, serviceTitle, source);
    }

    /*......adapter......*/

    private class PageAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages are managed by the activity's support FragmentManager.
         */
        public PageAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            // The count follows the fragments list, which setupPager fills with one
            // GraphicFragment.
            return fragments.size();

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void setupPager() {
        // GraphicFragment receives the pager itself.
        GraphicFragment mGraphicFragment = new GraphicFragment(mViewPager);
        fragments.add(mGraphicFragment);

        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0, false);
        // The adapter is attached only after the fragments list is filled, so getCount sees the
        // page from the start.
        mViewPager.setAdapter(new PageAdapter());
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentPosition(0);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps CustomViewPager's own position in step with the selected page.
            mViewPager.setCurrentPosition(position);
            switch (position) {
                case 0:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /*......scroll controller......*/
    private void onGlobalLayout() {
        onScrolled(topScrollView.getScrollY());
        // bannerHeight is the fade range used by onScrolled.
        bannerHeight = mBanner.getHeight();
    }

    @Override
    public void onScrolled(int scrollY) {
        // The fade is linear over the banner's height. With bannerHeight 600 and scrollY 150,
        // alpha is 255 × 0.25 = 63.75, which casts to 63. When bannerHeight is 0, any positive
        // scroll takes the opaque branch, so the division never sees zero.
        if (scrollY <= 0) {
            rlNavigation.setBackgroundColor(Color.argb(0, 61, 50, 39));
            ivBack.setImageResource(R.drawable.pre_tea_back);
        } else if (scrollY > bannerHeight) {
            rlNavigation.setBackgroundColor(Color.argb(255, 61, 50, 39));
            ivBack.setImageResource(R.drawable.selector_common_back);
        } else {
            float alpha = 255 * ((float) scrollY / bannerHeight);
            rlNavigation.setBackgroundColor(Color.argb((int) alpha, 61, 50, 39));
            ivBack.setImageResource(R.drawable.pre_tea_back);
        }
    }

    /**
     * 分享渠道监听器
     */
    private void onShareChannelSelected(int position, String channel) {
        shareType = position;
        // Position equal to share_friend_result calls shareWebpage with false as its first
        // argument; every other position passes true.
        if (shareType == getResources().getInteger(R.integer.share_friend_result)) {
            WxApiHelper.getInstance().shareWebpage(false, shareInfo.getAddress(), shareInfo.getTitle(), shareInfo.getDescription(), shareImagePath);
        } else {
            WxApiHelper.getInstance().shareWebpage(true, shareInfo.getAddress(), shareInfo.getTitle(), shareInfo.getDescription(), shareImagePath);
        }
    }

    /**
     * 选择提醒时间
     */
    private WindowManager.LayoutParams dimLayoutParams;

    private void showRemindDialog() {
        final Window dimWindow = getWindow();
        // Dims the whole activity window to alpha 0.5. The dismiss listener restores 1.0 on the
        // same shared params object.
        dimLayoutParams = dimWindow.getAttributes();
        dimLayoutParams.alpha = 0.5f;
        dimWindow.setAttributes(dimLayoutParams);

        // Anchored to mParent and centred, and given the previous choice through remindText.
        remindDialog = new RemindChooserPopup(this, mParent, remindText);
        remindDialog.setOnItemClickListener((position, item) -> applyRemindClock(position, (MyClock) item));

        remindDialog.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        remindDialog.setOnDismissListener(() -> restoreWindowAlpha(dimWindow));
    }

    private void applyRemindClock(int position, MyClock clock) {
        // Remembered so that the next popup is created with this choice.
        remindText = clock.getShowTime();

        // The "not remind" choice restores the default remind label. Any other choice shows the
        // prefix plus its show time.
        if (TextUtils.equals(getString(R.string.pre_tea_not_remind), clock.getShowTime())) {
            tvRemindTime.setText(getString(R.string.pre_tea_remind));
        } else {
            tvRemindTime.setText("提前" + clock.getShowTime());
        }
        requestPreTeaRemind(clock.getMinTime());
    }

    /**
     * 展示分享dialog，设置背景透明度
     */
    private void showShareDialog() {
        final Window dimWindow = getWindow();
        // Shares dimLayoutParams with the remind popup, so whichever popup opened last owns the
        // restore.
        dimLayoutParams = dimWindow.getAttributes();
        dimLayoutParams.alpha = 0.5f;
        dimWindow.setAttributes(dimLayoutParams);

        shareDialog = new SharePopup(this, mParent);
        shareDialog.setOnItemClickListener((position, item) -> onShareChannelSelected(position, (String) item));

        // Anchored to the bottom centre of mParent.
        shareDialog.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        shareDialog.setOnDismissListener(() -> restoreWindowAlphaOnDismiss(dimWindow));
    }

    private void restoreWindowAlpha(Window window) {
        // Resets the shared params object to full opacity and reapplies it to the window.
        dimLayoutParams.alpha = 1.0f;
        window.setAttributes(dimLayoutParams);
    }

    private void updateActionButton() {
        // A null or empty btnState leaves the button as the layout defines it.
        if (!TextUtils.isEmpty(btnState)) {
            if (TextUtils.equals(btnState, getString(R.string.pre_book))) {
                btnPreNow.setText(getString(R.string.pre_book_now));
                btnPreNow.setEnabled(true);
                btnPreNow.setBackgroundResource(R.drawable.selector_confirm_not_corners);
            } else if (TextUtils.equals(btnState, getString(R.string.coming_soon))) {
                btnPreNow.setText("分享给好友");
                btnPreNow.setEnabled(true);
                btnPreNow.setBackgroundResource(R.drawable.selector_confirm_not_corners);
                // The coming_soon state shows the reminder entry and hides share, then returns
                // before the last two lines, which would reverse that.
                llRemind.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.GONE);
                return;
            } else {
                // Any unrecognised state text is shown on a disabled button.
                btnPreNow.setText(btnState);
                btnPreNow.setEnabled(false);
                btnPreNow.setBackgroundResource(R.drawable.selector_enable_not_corners);
            }
            llRemind.setVisibility(View.GONE);
            llShare.setVisibility(View.VISIBLE);
        }
    }

    private void restoreWindowAlphaOnDismiss(Window window) {
        dimLayoutParams.alpha = 1.0f;
        window.setAttributes(dimLayoutParams);
    }

    /*......parse result......*/

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null body ends handling with no toast.
        BasicBean basicBean = response.get();
        String msg = "";
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            if (what == 1016) {
                // A null parse result leaves the page unfilled.
                PreTeaDetail detail = basicBean.parseData(PreTeaDetail.class);
                if (detail != null) {
                    bindDetail(detail);
                }
                return;
            } else if (what == 1017) {
                // shareInfo is replaced by the parsed share data when present, which
                // requestSharePermission reads.
                Share share = basicBean.parseData(Share.class);
                if (share != null) {
                    // A null parse keeps the previous shareInfo.
                    shareInfo = share;
                }
                return;
            } else if (what == 1018) {
                msg = "提醒成功";
            } else {
                return;
            }
        } else {
            // A failed response for any what code, including the detail and share requests, shows
            // the server's message.
            msg = basicBean.getMsg();
        }
        ToastUtil.showToast(msg);
    }
}
