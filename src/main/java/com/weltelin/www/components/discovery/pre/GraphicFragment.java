/*
 * Shows one pre-sale tea item's parameters and a vertical list of its pictures inside the detail
 * screen's pager. initView binds the views, sets up the picture list with an adapter and registers
 * the root view with the pager at position 0. initData then sends two independent requests, code
 * 1017 for pictures and 4005 for parameters, both keyed by the spu id from the host activity's
 * intent. onSucceed routes each reply by request code: pictures replace picList and refresh the
 * adapter, while parameters are stored and written into the text views. Neither reply handler
 * reads the other's state.
 */
package com.weltelin.www.components.discovery.pre;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.servermodels.PicList;
import com.weltelin.www.servermodels.PreTeaPara;
import com.weltelin.www.servermodels.Standard;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.views.CustomViewPager;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because of the pager constructor below. An instance the system rebuilt
 * without it looks the pager up in the activity.
 */
@SuppressLint("ValidFragment")
public class GraphicFragment extends BaseFragment {
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_tea_name_tea_parameter)
    TextView tvTeaName;
    @BindView(R.id.tv_place_of_origin)
    TextView tvOriginPlace;
    @BindView(R.id.tv_tea_type_tea_parameter)
    TextView tvTeaType;
    @BindView(R.id.tv_date_of_make)
    TextView tvMakeDate;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_total_factory_output)
    TextView tvOutput;
    @BindView(R.id.tv_advance_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_sale_time)
    TextView tvSaleTime;
    @BindView(R.id.ll_discount_parent)
    LinearLayout llDiscount;
    @BindView(R.id.tv_discount_time)
    TextView tvDiscountTime;
    @BindView(R.id.rv_pre_tea_graphic)
    RecyclerView rvGraphic;

    /**
     * Created once, on the first refreshAdapter call; after that it only receives new lists.
     */
    private GraphicDetailAdapter adapter;
    /**
     * Holds whichever request was built last, since the picture loader and the parameter loader
     * both assign it.
     */
    private Request<BasicBean> request;
    // parent viewpager
    private CustomViewPager viewPager;
    /**
     * Null until the first picture reply arrives; an empty list when the server reports nothing.
     */
    private List<Pic> picList;
    /**
     * Set by the 4005 reply and read only by bindPreTeaData.
     */
    private PreTeaPara preTeaPara;

    public GraphicFragment() {
    }

    public GraphicFragment(CustomViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void initView(View v) {
        // Fills the annotated view fields from v; the text views must be bound before a parameter
        // reply can reach bindPreTeaData.
        ButterKnife.bind(this, v);
        // Configures the picture list and attaches its adapter while picList is still null.
        hideLoadingView();
        // A pager passed to the constructor takes precedence; otherwise it is looked up by id in
        // the activity, and that lookup can still yield null.
        if (viewPager == null) viewPager = activity.findViewById(R.id.vp_pre_tea_detail);
        // Hands this fragment's root view to the pager as the view for page 0.
        if (viewPager != null) viewPager.setObjectForPosition(v, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_graphic;
    }

    @Override
    public void initData() {
        super.initData();
        // The request code 1017 here must match the case onSucceed uses for picture replies.
        loadPics(getString(R.string.command_preTeaDropdown), 1017);
        // Sent right after the picture request; both use this fragment's toString as their cancel
        // sign.
        loadPreTeaPara();
    }

    private void loadPics(String command, int requestCode) {
        // Without a network nothing is sent, only a toast shows, and picList keeps its current
        // value.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(command);
            parameters.setUserId(application.getUserId());
            // The spu id is read from the host activity's intent extra, so that activity must be
            // started with it.
            parameters.setSpuId(activity.getIntent().getStringExtra("extra_spu_id"));
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            // Tags the request with this fragment's toString so it can be cancelled by that sign.
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request, this, requestCode, true, true, false);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void hideLoadingView() {
        // Looks rvGraphic up again through findView, replacing the value ButterKnife just set.
        rvGraphic = findView(R.id.rv_pre_tea_graphic);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGraphic.setLayoutManager(layoutManager);
        refreshAdapter();
    }

    /**
     * A null body is ignored. On success the reply is routed by request code, a "nothing" reply
     * clears the pictures only for 1017, and any other failure shows the server message. Only the
     * picture paths fall through to the shared assignment at the end.
     */
    @Override
    public void onSucceed(int requestCode, Response<BasicBean> response) {
        final BasicBean basicBean = response.get();
        if (null == basicBean) return;
        ArrayList<Pic> pics;
        if (basicBean.isSuccess()) {
            switch (requestCode) {
                case 1017:
                    PicList pictures = basicBean.parseData(PicList.class);
                    // A reply that parses to no picture list leaves the current pictures on
                    // screen.
                    if (null == pictures) return;
                    pics = pictures.getPics();
                    break;
                case 4005:
                    // Parameters are bound at once and the method returns early, so picList is
                    // never touched on this path.
                    preTeaPara = basicBean.parseData(PreTeaPara.class);
                    bindPreTeaData();
                    return;
                default:
                    return;
            }
        } else if (basicBean.isNothing()) {
            switch (requestCode) {
                case 1017:
                    // An empty reply for pictures swaps in an empty list so that old pictures
                    // disappear.
                    pics = new ArrayList<>();
                    break;
                default:
                    return;
            }
        } else {
            ToastUtil.showToast(basicBean.getMsg());
            return;
        }
        picList = pics;
        refreshAdapter();
    }

    private void loadPreTeaPara() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            // Overwrites the shared request field that loadPics set just before.
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            // Unlike loadPics, these parameters carry no user id.
            parameters.setCommand(application.getString(R.string.command_preTeaParameter));
            parameters.setSpuId(activity.getIntent().getStringExtra("extra_spu_id"));
            request.add(application.getString(R.string.platform), parameters.getPlatform());
            request.add(application.getString(R.string.command), parameters.getCommand());
            request.add(application.getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request, this,
                    4005, true, true, false);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    private void refreshAdapter() {
        // The first call comes from initView with picList still null; later calls only push the
        // new list to the existing adapter.
        if (adapter == null) {
            adapter = new GraphicDetailAdapter(activity, picList, 1);
            rvGraphic.setAdapter(adapter);
        } else
            adapter.updateData(picList);
    }

    private void bindPreTeaData() {
        tvBrand.setText(preTeaPara.getBrand());
        tvTeaName.setText(preTeaPara.getTeaName());
        tvOriginPlace.setText(preTeaPara.getLocation());
        // A tea type equal to the tea_sheng string gets the first fixed label; any other value,
        // null included, gets the second.
        tvTeaType.setText(TextUtils.equals(preTeaPara.getTeaType(),
                application.getString(R.string.tea_sheng)) ? "生茶" : "熟茶");
        tvMakeDate.setText(preTeaPara.getProductionDate());
        ArrayList<Standard> standards = preTeaPara.getStandards();
        StringBuilder standardListBuilder = new StringBuilder();
        // Joins the standards with '、'. For a, b, c the loop appends "a、b、" and the last element
        // is added below, giving "a、b、c". A single standard skips the loop, and an empty list
        // shows "".
        for (int i = 0; i < standards.size() - 1; i++) {
            standardListBuilder.append(standards.get(i).getStandard());
            standardListBuilder.append("、");
        }
        tvSpec.setText(standards.isEmpty() ? "" : standardListBuilder + standards.get(standards.size() - 1).getStandard());
        // A production equal to the zero string shows a fixed no-data label instead of the figure.
        tvOutput.setText(TextUtils.equals(preTeaPara.getProduction(),
                application.getString(R.string.zero)) ? "暂无数据" : preTeaPara.getProduction());
        // The price is shown as "¥", then the formatted amount, then "/件".
        tvSalePrice.setText(new StringBuilder().append("¥")
                .append(MoneyFormatter.formatMoney(preTeaPara.getPreTeaPirce()))
                .append("/件"));
        String preTeaStartTime = preTeaPara.getPreTeaTime();
        // Keeps the part before the first space and splits it on '-'. A value shaped YYYY-MM-DD
        // hh:mm:ss gives year, month and day at indexes 0 to 2, so the value needs at least three
        // such parts.
        String[] startDateArr = preTeaStartTime.split(" ")[0].split("-");
        StringBuilder startDate = new StringBuilder().append(startDateArr[0]).append("年")
                .append(startDateArr[1]).append("月").append(startDateArr[2]).append("日");
        String preTeaEndTime = preTeaPara.getPreTeaEndTime();
        // The end date shows only month and day, so the sale period reads as the full start date,
        // "-", then the end month and day.
        String[] endDateArr = preTeaEndTime.split(" ")[0].split("-");
        StringBuilder endDate = new StringBuilder().append(endDateArr[1]).append("月")
                .append(endDateArr[2]).append("日");
        tvSaleTime.setText(new StringBuffer().append(startDate).append("-").append(endDate));
        // Without a discount object, the discount row keeps whatever visibility it already has.
        if (preTeaPara.getDisCount() != null) {
            PreTeaPara.DisCount disCount = preTeaPara.getDisCount();
            // A show flag equal to the off string hides the row and skips the discount dates.
            if (TextUtils.equals(application.getString(R.string.off), disCount.getShowFlag())) {
                llDiscount.setVisibility(View.GONE);
                return;
            } else llDiscount.setVisibility(View.VISIBLE);
            StringBuilder discountStartDate = new StringBuilder();
            // An empty start or end time leaves its builder empty, so when both are empty the row
            // shows only "-".
            if (!TextUtils.isEmpty(disCount.getStartTime())) {
                String[] discountStartDateArr = disCount.getStartTime().split(" ")[0].split("-");
                discountStartDate = new StringBuilder();
                discountStartDate.append(discountStartDateArr[0]);
                discountStartDate.append("年");
                discountStartDate.append(discountStartDateArr[1]);
                discountStartDate.append("月");
                discountStartDate.append(discountStartDateArr[2]);
                discountStartDate.append("日");
            }
            StringBuilder discountEndDate = new StringBuilder();
            if (!TextUtils.isEmpty(disCount.getEndTime())) {
                // Like the sale end date, the discount end shows only month and day.
                String[] discountEndDateArr = disCount.getEndTime().split(" ")[0].split("-");
                discountEndDate = new StringBuilder();
                discountEndDate.append(discountEndDateArr[1]);
                discountEndDate.append("月");
                discountEndDate.append(discountEndDateArr[2]);
                discountEndDate.append("日");
            }
            tvDiscountTime.setText(new StringBuffer().append(discountStartDate).append("-").append(discountEndDate));
        }
    }
}
