/*
 * Lets the user pick one tea SKU of a product, enter a count and a unit price, and submit them for
 * shelving. onCreate reads the title, SPU id and tea name from the intent, sets up the list and
 * the text watchers, then calls detailRequest. Its response fills mList, and bindAdapter selects
 * the first SKU, whose fields updateView copies into the header while storing curSkuId. The next
 * button runs checkForm and then addRequest, which sends curSkuId, count and price; a successful
 * answer opens ConfirmShelvesActivity with the returned ShelvesConfirm. isMyShop, derived from the
 * title given to start, chooses the command used by both requests.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.shopmarket.model.ShelvesConfirm;
import com.weltelin.www.components.discovery.shopmarket.model.ShelvesDetail;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ChooseShelvesActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back in onCreate; ENTER_TYPE carries the title
     * string that isMyShop compares.
     */
    private static final String ENTER_TYPE = "enter_type";
    private static final String EXTRA_TEA_NAME = "extra_tea_name";
    private static final String EXTRA_SPU_ID = "extra_spu_id";
    /**
     * Request codes handed to RequestHelper and matched in onSucceed to tell the detail response
     * from the add response.
     */
    private static final int LIST_SHELVES_DETAIL_WHAT = 5;
    private static final int NEXT_STEP_ADD_WHAT = 6;
    @BindView(R.id.tv_choose_shelves_title)
    TextView tvTitle;
    @BindView(R.id.rv_choose_shelves_type_list)
    RecyclerView rvDepend;
    @BindView(R.id.et_choose_shelves_number)
    EditText etNumber;
    @BindView(R.id.tv_choose_shelves_standard_cn)
    TextView tvStandardBg;
    @BindView(R.id.tv_choose_shelves_standard)
    TextView tvStandard;
    @BindView(R.id.et_choose_shelves_unit_price)
    EditText etUnitPrice;
    @BindView(R.id.tv_choose_shelves_unit_price_standard)
    TextView tvUnitPriceStandard;
    @BindView(R.id.tv_choose_shelves_guide_price)
    TextView tvGuidePrice;
    private ChooseShelvesAdapter mAdapter;
    /**
     * SKUs from the last detail response; each response replaces the list rather than appending to
     * it.
     */
    private List<ShelvesDetail.SpuInfo.TeaInfo> mList;
    private String mType;
    private String mSpuId;
    /**
     * Id of the selected SKU, set only by updateView, so it stays null until a list with at least
     * one item has loaded; addRequest sends it as it is.
     */
    private String curSkuId;

    /**
     * The title doubles as the shop-type marker: only the exact myShopOrder string makes isMyShop
     * true and selects the my-shop commands here and on the confirm screen.
     */
    public static void start(Activity activity, String title, String spuId, String teaName) {
        Intent intent = new Intent(activity, ChooseShelvesActivity.class);
        intent.putExtra(ENTER_TYPE, title);
        intent.putExtra(EXTRA_SPU_ID, spuId);
        intent.putExtra(EXTRA_TEA_NAME, teaName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_shelves);
        ButterKnife.bind(this);

        String teaName = getIntent().getStringExtra(EXTRA_TEA_NAME);
        mType = getIntent().getStringExtra(ENTER_TYPE);
        mSpuId = getIntent().getStringExtra(EXTRA_SPU_ID);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDepend.setItemAnimator(new DefaultItemAnimator());
        rvDepend.setLayoutManager(mLinearLayoutManager);
        rvDepend.setHasFixedSize(true);
        // The header shows the intent's tea name until updateView replaces it with the selected
        // SKU's name.
        tvTitle.setText(String.format(getString(R.string.tea_has_choose_count), teaName));

        // Putting the cursor at index 1 requires the layout to give etNumber at least one
        // character of initial text; on empty text setSelection throws.
        etNumber.setSelection(1);
        etNumber.addTextChangedListener(numberWatcher);
        etUnitPrice.addTextChangedListener(priceWatcher);
        // The detail list is loaded at once because the add step needs the curSkuId it provides.
        detailRequest();
    }

    @OnClick({R.id.iv_back, R.id.tv_choose_shelves_minus, R.id.tv_choose_shelves_add, R.id
            .btn_choose_shelves_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choose_shelves_minus:
                bindMinus();
                break;
            case R.id.tv_choose_shelves_add:
                bindAdd();
                break;
            case R.id.btn_choose_shelves_next:
                // Nothing is sent unless checkForm passes; checkForm shows its own toast on
                // failure.
                if (!checkForm()) return;
                addRequest();
                break;
        }
    }

    // 列表查询
    private void detailRequest() {
        // Without a network only a toast is shown and nothing is retried.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> mRequest = new BasicBeanRequest(
                    AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            // Only the command differs between the my-shop and shop cases; every other parameter
            // is the same.
            int cmd = isMyShop() ? R.string.command_queryMyShopOnSellOneSpuDetail : R.string
                    .command_queryShopShopOnSellOneSpuDetail;
            params.setCommand(getString(cmd));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setSpuId(mSpuId);
            // The request carries command and platform as separate fields and the whole params
            // object as JSON under the data key.
            mRequest.add(getString(R.string.command), params.getCommand());
            mRequest.add(getString(R.string.platform), params.getPlatform());
            String data = new Gson().toJson(params);
            mRequest.add(getString(R.string.data), data);
            // The cancel sign is this activity's toString, which ties the request to this activity
            // instance.
            mRequest.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, mRequest, this,
                    LIST_SHELVES_DETAIL_WHAT, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    // 列表添加
    private void addRequest() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> mRequest = new BasicBeanRequest(
                    AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            int cmd = isMyShop() ? R.string.command_addMyShopSell : R.string
                    .command_addShopShopSell;
            params.setCommand(getString(cmd));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setTeaSkuId(curSkuId);
            // Count and price go out as the raw input strings that checkForm has just checked.
            params.setCount(etNumber.getText().toString().trim());
            params.setUnitPrice(etUnitPrice.getText().toString());
            mRequest.add(getString(R.string.command), params.getCommand());
            mRequest.add(getString(R.string.platform), params.getPlatform());
            String data = new Gson().toJson(params);
            mRequest.add(getString(R.string.data), data);
            mRequest.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, mRequest, this,
                    NEXT_STEP_ADD_WHAT, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * A null body is ignored; a success is routed by what; a "nothing" status clears the list for
     * either request code; any other status toasts the server message.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        List<ShelvesDetail.SpuInfo.TeaInfo> mShelves;
        BasicBean bean = response.get();
        if (bean == null) return;
        if (bean.isSuccess()) {
            if (what == LIST_SHELVES_DETAIL_WHAT) {
                ShelvesDetail detail = bean.parseData(ShelvesDetail.class);
                // A missing spuInfo or list returns early, so the previous list and selection stay
                // on screen.
                if (detail.getSpuInfo() == null) {
                    return;
                }
                mShelves = detail.getSpuInfo().getList();
                if (mShelves == null) {
                    return;
                }
                mList = mShelves;
                bindAdapter();
            } else if (what == NEXT_STEP_ADD_WHAT) {
                ShelvesConfirm confirm = bean.parseData(ShelvesConfirm.class);
                if (confirm == null) return;
                // The same title is passed on so the confirm screen's isMyShop picks the matching
                // confirm command.
                ConfirmShelvesActivity.start(this, mType, confirm);
            }
        } else if (bean.isNothing()) {
            // A "nothing" status is shown as an empty list rather than an error.
            mShelves = new ArrayList<>();
            mList = mShelves;
            bindAdapter();
        } else {
            ToastUtil.showToast(bean.getMsg());
        }
    }

    /**
     * TextUtils.equals is null-safe, so a missing ENTER_TYPE extra simply yields false.
     */
    private boolean isMyShop() {
        return TextUtils.equals(getString(R.string.myShopOrder), mType);
    }

    /**
     * The first call creates the adapter, marks position 0 and shows that SKU; later calls only
     * swap the data with updateData, keeping the old selection index and not calling updateView.
     */
    private void bindAdapter() {
        if (mAdapter == null) {
            mAdapter = new ChooseShelvesAdapter(this, mList, 1);
            mAdapter
                    .setOnItemClickListener((view, position, data) -> {
                        mAdapter.setSelected(position);
                        mAdapter.notifyDataSetChanged();
                        updateView(data);
                    });
            // Position 0 is marked even on an empty list; only the updateView call is guarded by
            // the emptiness check.
            mAdapter.setSelected(0);
            if (!mList.isEmpty()) {
                updateView(mList.get(0));
            }
            rvDepend.setAdapter(mAdapter);
        } else {
            mAdapter.updateData(mList);
        }
    }

    /**
     * Copies one SKU into the header, for example standardDetail "500g" shown as "(500g)" and
     * standardCn "box" giving the price suffix "/box".
     */
    private void updateView(ShelvesDetail.SpuInfo.TeaInfo data) {
        this.curSkuId = data.getId();
        tvTitle.setText(String.format(getString(R.string.tea_has_choose_count), data.getName()));
        tvStandardBg.setText(data.getStandardCn());
        tvStandard.setText(new StringBuffer().append("(").append(data.getStandardDetail()).append
                (")"));
        tvUnitPriceStandard.setText(new StringBuffer().append("/").append(data.getStandardCn()));
        tvGuidePrice.setText(data.getPriceRemark());
    }

    /**
     * Both fields must be non-empty and parse to an int of at least 1; the first failed check
     * shows its toast and returns false, for example count "0" gives the "not less than 1"
     * message.
     */
    private boolean checkForm() {
        String count = etNumber.getText().toString();
        String price = etUnitPrice.getText().toString();
        if (TextUtils.isEmpty(count)) {
            ToastUtil.showToast("请输入上架数量");
            return false;
        } else if (Integer.parseInt(count) <= 0) {
            ToastUtil.showToast("上架数量不能少于1");
            return false;
        }

        if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast("请输入出售价格");
            return false;
        } else if (Integer.parseInt(price) <= 0) {
            ToastUtil.showToast("出售价格不能少于1");
            return false;
        }
        return true;
    }

    /**
     * Increments the count text, for example "3" becomes "4"; empty text is set to the zero string
     * instead.
     */
    private void bindAdd() {
        String value = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            etNumber.setText(getString(R.string.zero));
        } else {
            int num = Integer.parseInt(value);
            num++;
            etNumber.setText(String.valueOf(num));
        }
    }

    /**
     * Decrements the count text, for example "3" becomes "2"; empty text is left alone, and any
     * value of 1 or less is reset to the one string with a toast.
     */
    private void bindMinus() {
        String value = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
        } else {
            int num = Integer.parseInt(value);
            if (num <= 1) {
                ToastUtil.showToast("出售数量不能小于1");
                etNumber.setText(getString(R.string.one));
                return;
            }
            num--;
            etNumber.setText(String.valueOf(num));
        }
    }

    /**
     * After each non-empty change the cursor moves to the end, so text set by bindAdd or bindMinus
     * leaves the caret after the last digit.
     */
    private TextWatcher numberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                etNumber.setSelection(s.toString().length());
            }
        }
    };

    /**
     * Does the same for the price field, keeping the caret after the last character typed.
     */
    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                etUnitPrice.setSelection(s.toString().length());
            }
        }
    };
}
