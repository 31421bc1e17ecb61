/*
 * Lets the user pick an on-sale tea product to put on the shelves, either for their own shop or
 * for the merchant market, depending on the enter-type extra. ShopHeaderView supplies the year and
 * tea-type filters. Once its years load, yearSuccess seeds the filter with the first entries and
 * calls listRequest, and later filter changes arrive through onChoose. listRequest and
 * searchRequest post a command with the user id, shop id, year and type, each tagged with its own
 * what code. onSucceed feeds both responses into mList and bindAdapter, which shows either the
 * rows or an empty placeholder; tapping a row opens ChooseShelvesActivity.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.shopmarket.model.MyTeaTypeList;
import com.weltelin.www.components.discovery.shopmarket.model.ShelvesList;
import com.weltelin.www.components.discovery.shopmarket.view.SearchLayout;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyYearList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @implNote 选择在售茶品上架
 */
public class ShelvesActivity extends BaseActivity implements ShopHeaderView.OnChooseListener,
        ShopHeaderView.OnYearListener {

    /**
     * Intent extra key: start writes it, and onCreate reads it back into mType, which isMyShop
     * compares against the myShopOrder string.
     */
    private static final String ENTER_TYPE = "enter_type";

    /**
     * What codes handed to RequestHelper so onSucceed can tell the plain list response from the
     * keyword search response, although both are handled the same way.
     */
    private static final int LIST_SHELVES_CHOOSE_WHAT = 33;
    private static final int SEARCH_LIST_SHELVES_CHOOSE_WHAT = 34;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_shelves_search)
    ImageView ivSearch;
    @BindView(R.id.shelves_search)
    SearchLayout searchLayout;
    @BindView(R.id.shop_header_view)
    ShopHeaderView shopHeaderView;
    @BindView(R.id.rv_shelves_list)
    RecyclerView rvShelves;
    @BindView(R.id.ll_no_result)
    LinearLayout llEmpty;
    @BindView(R.id.tv_no_result)
    TextView tvEmpty;
    @BindView(R.id.iv_no_result)
    ImageView ivEmpty;

    /**
     * Year and tea-type filter read by both request methods; yearSuccess fills it in place, while
     * onChoose replaces the whole object.
     */
    private FilterParameters mFilterParameters;
    /**
     * Built lazily by bindAdapter on the first non-empty result and reused afterwards through
     * updateData.
     */
    private ShelvesAdapter mAdapter;
    /**
     * Latest result only; each accepted response replaces the list rather than appending to it.
     */
    private List<ShelvesList.Shelves> mList;
    private String mType;

    /**
     * Passing the myShopOrder string selects the my-shop commands; any other value, including
     * null, selects the merchant-market commands.
     */
    public static void start(Activity activity, String enterType) {
        Intent intent = new Intent(activity, ShelvesActivity.class);
        intent.putExtra(ENTER_TYPE, enterType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelves);
        ButterKnife.bind(this);

        // Must be read before any request is sent, because isMyShop decides which command string
        // goes out.
        mType = getIntent().getStringExtra(ENTER_TYPE);

        // The header hides its price filter here, and this activity registers as both listener
        // types so that header events drive listRequest.
        shopHeaderView.setHasPrice(false);
        shopHeaderView.setYearListener(this);
        shopHeaderView.setChooseListener(this);

        mFilterParameters = new FilterParameters();
        mList = new ArrayList<>();

        bindRecyclerView();
        bindSearch();
    }

    private void bindRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvShelves.setItemAnimator(new DefaultItemAnimator());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShelves.setLayoutManager(layoutManager);
        rvShelves.setHasFixedSize(true);
    }

    private void bindSearch() {
        // Only the keyboard search action is consumed. An empty keyword returns true without
        // sending a request, so nothing changes on screen; other actions return false and keep
        // their default handling.
        searchLayout.getEtInput().setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    hideInputSoft();
                    if (TextUtils.isEmpty(searchLayout.getInputKey()))
                        return true;
                    searchRequest();
                    return true;

                default:
                    break;
            }
            return false;
        });

        // Closing the search bar restores the title and the search icon and reloads the list with
        // the current filters, replacing any search results that are shown.
        searchLayout.setCallback(() -> {
            tvTitle.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);

            listRequest();
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_shelves_search})
    public void onClick(View view) {
        final int id = view.getId();

        switch (id) {
            case R.id.iv_back:
                finish();
                break;

            // Swaps the title and icon for the search bar; nothing is requested until a keyword is
            // submitted.
            case R.id.iv_shelves_search:
                tvTitle.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 年份加载成功后，以首个茶类和年份请求列表
     */
    @Override
    public void yearSuccess() {
        // With no years loaded, no request is made. The tea type is set only when types exist;
        // otherwise the type already in mFilterParameters is kept. The casts rely on the header
        // lists holding these model types.
        if (!shopHeaderView.getYears().isEmpty()) {
            if (!shopHeaderView.getTeaTypes().isEmpty()) {
                mFilterParameters.setTeaType(((MyTeaTypeList.TeaTypeBean) shopHeaderView.getTeaTypes().get(0)).getValue());
            }
            mFilterParameters.setYear(((MyYearList.MyYear) shopHeaderView.getYears().get(0)).getValue());

            listRequest();
        }
    }

    @Override
    public void onChoose(FilterParameters filterParameters) {
        // Takes the header's object as it is, so any earlier year or type stored in
        // mFilterParameters is dropped.
        mFilterParameters = filterParameters;

        listRequest();
    }

    /**
     * @return true: 我的店铺；false：商家市场
     */
    private boolean isMyShop() {
        // getString never returns null, so a null mType counts as merchant market.
        return TextUtils.equals(getString(R.string.myShopOrder), mType);
    }

    /**
     * 选择已上架商品列表请求（我的店铺，商家市场）
     */
    private void listRequest() {
        // When offline, only a toast is shown and the list on screen stays as it was.
        if (NetworkUtils.isNetworkAvailable(this)) {
            final Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            final OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(isMyShop() ? R.string.command_queryChooseOnSellMyShopSpuList : R.string.command_queryChooseOnSellShopShopSpuList));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setYear(mFilterParameters.getYear());
            params.setTypeEn(mFilterParameters.getTeaType());

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            // The whole params object goes out as JSON under the data key, and the command and
            // platform are also sent as separate fields.
            request.add(getString(R.string.data), new Gson().toJson(params));
            // Tags the request with this activity instance's toString, so its requests share one
            // cancel sign.
            request.setCancelSign(this.toString());
            // Differs from the searchRequest call only in the what code and in the fifth argument,
            // which is true here and false there.
            RequestHelper.getInstance().addRequest(this, request, this, LIST_SHELVES_CHOOSE_WHAT, true, false, true);
        } else
            ToastUtil.showToast(getString(R.string.network_error));
    }

    /**
     * 搜索商品请求（商家市场，我的店铺）
     */
    private void searchRequest() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            final Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            final OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(isMyShop() ? R.string.command_searchChooseOnSellMyShopSpuList : R.string.command_searchChooseOnSellShopShopSpuList));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setYear(mFilterParameters.getYear());
            params.setTypeEn(mFilterParameters.getTeaType());
            // Same payload as listRequest plus the keyword, so the year and type filters still
            // narrow the search.
            params.setContent(searchLayout.getInputKey());

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this, SEARCH_LIST_SHELVES_CHOOSE_WHAT, false, false, true);
        } else
            ToastUtil.showToast(getString(R.string.network_error));
    }

    @Override
    public void onSucceed(int responseCode, Response<BasicBean> response) {
        // A missing body is ignored, and the current list stays.
        final BasicBean basicBean = response.get();
        if (null == basicBean)
            return;

        List<ShelvesList.Shelves> list;

        // On success, a null parse or an empty list returns early and leaves the old rows visible.
        // On failure, a "nothing" status becomes an empty list, which shows the placeholder, while
        // any other failure shows the server message and keeps the current data. So a search with
        // no match clears the screen only when the server reports the nothing status.
        if (basicBean.isSuccess()) {
            switch (responseCode) {
                case LIST_SHELVES_CHOOSE_WHAT:
                case SEARCH_LIST_SHELVES_CHOOSE_WHAT:
                    final ShelvesList shelvesList = basicBean.parseData(ShelvesList.class);
                    if (null == shelvesList)
                        return;

                    list = shelvesList.getList();
                    if (null == list || list.isEmpty())
                        return;
                    break;

                default:
                    // Responses with unknown what codes are dropped.
                    return;
            }
        } else {
            if (basicBean.isNothing()) {
                list = new ArrayList<>();
            } else {
                ToastUtil.showToast(basicBean.getMsg());
                return;
            }
        }

        mList = list;
        bindAdapter();
    }

    private void bindAdapter() {
        // An empty list hides the RecyclerView and fills the placeholder with a no-tea text and
        // image.
        if (mList.isEmpty()) {
            rvShelves.setVisibility(View.GONE);

            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("没有找到相关的茶品");
            ivEmpty.setBackgroundResource(R.drawable.iv_no_tea);
        } else {
            llEmpty.setVisibility(View.GONE);
            rvShelves.setVisibility(View.VISIBLE);

            // The first non-empty result builds the adapter with type 1 and a click handler; later
            // results go through updateData. The click handler checks the item's type before
            // casting and opening the chooser.
            if (null == mAdapter) {
                mAdapter = new ShelvesAdapter(this, mList, 1);
                final ShelvesActivity activity = this;

                mAdapter.setOnItemClickListener((v, position, item) -> {
                    if (item instanceof ShelvesList.Shelves) {
                        final ShelvesList.Shelves mode = (ShelvesList.Shelves) item;
                        ChooseShelvesActivity.start(activity, mType, mode.getId(), mode.getName());
                    }
                });
                rvShelves.setAdapter(mAdapter);
            } else
                mAdapter.updateData(mList);
        }
    }
}
