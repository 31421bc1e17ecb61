/*
 * Lets the user choose how many units of a tea sale to buy and whether to keep them in a depot or
 * have them delivered, then adds them to the cart or places an order. onCreate sets depot storage
 * as the default, wires the views and sends a details request. onSucceed handles each reply by its
 * request code: 1023 for details, 1040 for the order and 1024 for the cart. The details reply sets
 * maxCount, which caps the quantity box, and it also carries the default delivery address. The
 * saveMethod and addressId fields are shared by validateInput, submitOrder and the order reply, so
 * the storage choice and the address have to be settled before an order is submitted.
 */
package com.weltelin.www.components.discovery.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.DeliveryAddrActivity;
import com.weltelin.www.components.profile.EditAddrActivity;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.ConfirmOrder;
import com.weltelin.www.servermodels.buy.BuyDetails;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.views.DepotFeeLayout;
import com.weltelin.www.views.SaveMethodLayout;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

/**
 * 买茶详情：选择购买数量与存储方式
 */
public class BuyTeaDetailsActivity extends BaseActivity implements View.OnClickListener, SaveMethodLayout.SaveChoiceListener {

    private RoundedImageView teaPicView;
    private TextView teaNameView;
    private TextView unitPriceView;
    private TextView teaTypeView;
    private TextView depotNameView;
    private TextView stockView;
    private TextView minusView;
    private TextView addView;
    private TextView standardView;
    private EditText numberInput;
    private TextView regulationView;
    private LinearLayout cartLayout;
    private Button preNowButton;
    private SaveMethodLayout saveMethodLayout;

    private DepotFeeLayout depotFeeLayout;

    private LinearLayout addAddressLayout;
    private LinearLayout addressLayout;
    private TextView addrDetailView;
    private TextView addrUsernameView;
    private TextView addrTelephoneView;
    private ImageView addrForwardView;

    /**
     * Starts as an empty object and is replaced only when a details reply (code 1023) parses;
     * addToCart and showDefaultAddress read whatever it currently holds.
     */
    private BuyDetails details = new BuyDetails();
    /**
     * Upper bound for the quantity box, kept as a numeric string and copied from the reply's wait
     * count. It is "0" until details arrive, so until then any entered value above 0 is reset to
     * "0".
     */
    private String maxCount = "0";

    /**
     * Current storage choice. It is compared with the delivery resource string to decide whether
     * an address is required and whether address fields go to the confirm screen.
     */
    private String saveMethod;
    /**
     * Id of the delivery address on screen. showAddress and showDefaultAddress set it, and only
     * showDefaultAddress clears it. A delivery order cannot pass validateInput while it is empty.
     */
    private String addressId;
    /**
     * Standard code from the last details reply, passed on unchanged to the confirm screen.
     */
    private String standardEn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tea_details, getString(R.string.choose_amount));

        // Must be set before any reply arrives, because the details handler compares it to choose
        // between showDefaultAddress and hideAddress.
        saveMethod = getString(R.string.save_method_depot);
        bindViews();
        bindListeners();
        // Sent after the listeners are bound, so the quantity written by fillDetails already goes
        // through the text watcher.
        requestDetails();
    }

    private void bindViews() {
        teaPicView = findView(R.id.riv_tea_pic);
        teaNameView = findView(R.id.tv_buy_details_tea_name);
        teaTypeView = findView(R.id.tv_buy_details_tea_type);
        depotNameView = findView(R.id.tv_buy_details_depot_name);
        unitPriceView = findView(R.id.tv_buy_details_unit_price);

        stockView = findView(R.id.tv_buy_details_wait_count);
        minusView = findView(R.id.tv_selector_minus);
        addView = findView(R.id.tv_selector_add);
        standardView = findView(R.id.tv_standard_cn);
        numberInput = findView(R.id.et_selector_number);

        regulationView = findView(R.id.tv_look_depot_regulation);
        cartLayout = findView(R.id.ll_buy_detail_cart);
        preNowButton = findView(R.id.btn_buy_detail_pre_now);

        saveMethodLayout = findView(R.id.layout_save_method);

        depotFeeLayout = findView(R.id.layout_month_fee);

        addAddressLayout = findView(R.id.rl_add_address);
        addressLayout = findView(R.id.layout_address);
        addrDetailView = findView(R.id.addr_detail);
        addrUsernameView = findView(R.id.addr_username);
        addrTelephoneView = findView(R.id.addr_telephone);
        addrForwardView = findView(R.id.addr_forward);
    }

    /**
     * Clicks all go to the onClick switch, and storage choices come back through onSaveChoice.
     */
    private void bindListeners() {
        minusView.setOnClickListener(this);
        addView.setOnClickListener(this);
        regulationView.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        preNowButton.setOnClickListener(this);

        addAddressLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        saveMethodLayout.setListener(this);

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps both typed and programmatic values at maxCount. For example, with a max of
                // 5, typing 12 rewrites the box to 5 and shows a toast. The rewrite fires this
                // watcher again, but 5 is not above the max, so the second pass stops. The cursor
                // is moved to the end because setText resets it.
                if (numberInput.getText().toString().length() > 0) {
                    int currentCount = Integer.parseInt(numberInput.getText().toString());
                    int maxTemp = Integer.parseInt(maxCount);
                    if (currentCount > maxTemp) {
                        numberInput.setText(maxCount);
                        ToastUtil.showToast("买茶数量不能超过最大值");
                    }
                    numberInput.setSelection(numberInput.getText().length());
                }
            }
        });
    }

    /**
     * Fetches the sale details for the sell and tea ids in the launching intent, and the reply
     * comes back to onSucceed as code 1023. Command and platform go as separate fields, and the
     * whole parameter object is also sent as JSON under the data key. The cancel sign ties the
     * request to this activity instance.
     */
    private void requestDetails() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getHeadAddress());

            OrderQueryParameters params = new OrderQueryParameters();
            params.setCommand(getString(R.string.command_sellDetails));
            params.setUserId(application.getUserId());
            params.setSellId(getIntent().getStringExtra("extra_sell_id"));
            params.setTeaId(getIntent().getStringExtra("extra_tea_id"));

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request,
                    this, 1023, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Copies the details reply into the views. maxCount has to be updated before the quantity is
     * set to one, because that setText runs the watcher: with a wait count of "0", the 1 is
     * immediately turned back into 0.
     */
    private void fillDetails() {
        String unitPrice = details.getUnitPrice();
        maxCount = details.getWaitCount();
        numberInput.setText(getString(R.string.one));

        teaNameView.setText(details.getTeaName());
        // Any non-empty type other than the sheng value is shown as cooked tea, and an empty type
        // leaves the label as it was.
        if (!TextUtils.isEmpty(details.getTeaType())) {
            if (TextUtils.equals(details.getTeaType(), getString(R.string.tea_sheng)))
                teaTypeView.setText(getString(R.string.raw_tea));
            else
                teaTypeView.setText(getString(R.string.cooked_tea));
        }
        depotNameView.setText(details.getDepotName());

        standardEn = details.getStandardEn();
        // The slice standard uses slice units for price, stock and the selector label, and every
        // other non-empty standard uses piece units. An empty standard leaves all three labels
        // untouched.
        if (!TextUtils.isEmpty(details.getStandardEn())) {
            if (TextUtils.equals(details.getStandardEn(), getString(R.string.standard_en_slice))) {
                unitPriceView.setText(String.format(getString(R.string.unit_price_of_slice), MoneyFormatter.formatMoney(unitPrice)));
                stockView.setText(getString(R.string.stock) + MoneyFormatter.formatMoney(details.getWaitCount()) + getString(R.string.slice));
                standardView.setText(getString(R.string.slice));
            } else {
                unitPriceView.setText(String.format(getString(R.string.unit_price_of_price), MoneyFormatter.formatMoney(unitPrice)));
                stockView.setText(getString(R.string.stock) + MoneyFormatter.formatMoney(details.getWaitCount()) + getString(R.string.piece));
                standardView.setText(getString(R.string.piece));
            }
        }

        String picAddr = details.getPicAddr();
        // The image is loaded as a 65dp square, with the default tea drawable used both as
        // placeholder and on error, and the load is tagged with this activity's string.
        int size = ScreenUtil.dp2px(65.0F);
        ImageLoader2.load(this, picAddr, size, size
                , R.drawable.iv_default_tea, R.drawable.iv_default_tea, toString(), teaPicView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_buy_detail_cart:
                addToCart();
                break;
            case R.id.btn_buy_detail_pre_now:
                // Stops early with a toast when offline, before validation. submitOrder checks the
                // network again on its own.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showToast(getString(R.string.network_error));
                    return;
                }

                if (validateInput())
                    submitOrder();
                break;
            // Never goes below one: a value of 1 or less, including 0, is rewritten as 1. An empty
            // box is left as it is.
            case R.id.tv_selector_minus:
                String minusNumber = numberInput.getText().toString().trim();
                if (TextUtils.isEmpty(minusNumber))
                    return;
                int numberM = Integer.parseInt(minusNumber);
                if (numberM <= 1) {
                    numberInput.setText(getString(R.string.one));
                    return;
                } else {
                    numberInput.setText(String.valueOf(numberM - 1));
                }
                break;
            // There is no upper check here, because the text watcher caps the value. With a max of
            // 3 and a value of 3, writing 4 is immediately reset to 3 with a toast.
            case R.id.tv_selector_add:
                String addNumber = numberInput.getText().toString().trim();
                if (TextUtils.isEmpty(addNumber))
                    return;
                numberInput.setText(String.valueOf(Integer.parseInt(addNumber) + 1));
                break;
            case R.id.tv_look_depot_regulation:
                Intent regulationIntent = new Intent(this, WebDetailActivity.class);
                regulationIntent.putExtra("extra_web_address", AddressSettings.getInstance().getDepotIntroductionAddress());
                regulationIntent.putExtra("extra_title", getString(R.string.depot_indication));
                startActivity(regulationIntent);
                break;
            // Opens the address editor with a blank view model's data. Returning with result 39
            // triggers a fresh details request, and its reply supplies the default address again.
            case R.id.rl_add_address:
                DeliveryAddrViewModel addrViewModel = new DeliveryAddrViewModel();
                Intent editIntent = new Intent(this, EditAddrActivity.class);
                editIntent.putExtra("extra_delivery_model", Parcels.wrap(addrViewModel.getModel()));
                startActivityForResult(editIntent, 39);
                break;
            // Opens the address list in choosing mode (extra_flag true). A result of 38 returns
            // the picked address, which is shown directly.
            case R.id.layout_address:
                Intent intent = new Intent(this, DeliveryAddrActivity.class);

                intent.putExtra("extra_flag", true);
                startActivityForResult(intent, 38);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the rules in order and toasts only the first one that fails: the quantity must be
     * present, must not equal the zero resource string, and a delivery choice needs a non-empty
     * addressId. It returns true only when all three rules hold.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(numberInput.getText().toString())) {
            ToastUtil.showToast("请输入购买数量");
        } else if (numberInput.getText().toString().equals(getString(R.string.zero))) {
            ToastUtil.showToast("购买数量不能为0");
        } else if (TextUtils.equals(saveMethod, getString(R.string.save_method_delivery))
                && TextUtils.isEmpty(addressId)) {
            ToastUtil.showToast(getString(R.string.please_add_address));
        } else
            return true;

        return false;
    }

    /**
     * Sends the pay-now order with the current quantity and storage choice, and the reply is
     * handled as code 1040. For depot storage the address id is the zero resource string. For
     * delivery it is addressId, which validateInput has already required to be non-empty.
     */
    private void submitOrder() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getHeadAddress());

            OrderQueryParameters params = new OrderQueryParameters();
            params.setCommand(getString(R.string.command_payNowV31));
            params.setUserId(application.getUserId());
            params.setSellId(getIntent().getStringExtra("extra_sell_id"));
            params.setCount(numberInput.getText().toString().trim());
            params.setType(saveMethod);

            if (TextUtils.equals(saveMethod, getString(R.string.save_method_depot))) {
                params.setMonth("0");
                params.setAddressId(getString(R.string.zero));
            } else {
                params.setMonth(getString(R.string.zero));
                params.setAddressId(addressId);
            }

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request,
                    this, 1040, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Adds the current quantity to the shopping cart without running validateInput. The tea id
     * comes from the last details reply. The reply (code 1024) is reported in a Snackbar whether
     * it succeeds or fails.
     */
    private void addToCart() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getHeadAddress());
            OrderQueryParameters params = new OrderQueryParameters();
            params.setCommand(getString(R.string.command_addShoppingCart));
            params.setUserId(application.getUserId());
            params.setSellId(getIntent().getStringExtra("extra_sell_id"));
            params.setTeaId(details != null ? details.getTeaId() : "");
            params.setCount(numberInput.getText().toString().trim());
            params.setPeriod(getString(R.string.period_now_tea));

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request,
                    this, 1024
                    , false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Used for depot storage, where neither address row nor the fee layout is shown.
     */
    private void hideAddress() {
        addAddressLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        depotFeeLayout.setVisibility(View.GONE);
    }

    /**
     * Shows an address picked from the list screen. An empty or zero uuid shows the add-address
     * row instead and keeps the previous addressId.
     */
    private void showAddress(DeliveryAddrViewModel model) {
        depotFeeLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(model.getAddUuid())
                || TextUtils.equals(model.getAddUuid(), getString(R.string.zero))) {
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {
            addressId = model.getAddUuid();
            addAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            addrDetailView.setText(model.getTotalAddr());
            addrUsernameView.setText(String.format(getString(R.string.delivery_people), model.getUserName()));
            addrTelephoneView.setText(String.format(getString(R.string.addr_telephone), model.getTelephone()));

            addrForwardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This works like showAddress, but it reads the default address carried in the last details
     * reply, and clears addressId when that reply has none.
     */
    private void showDefaultAddress() {
        depotFeeLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(details.getAddressId())
                || TextUtils.equals(details.getAddressId(), getString(R.string.zero))) {
            // Clearing this means validateInput blocks a delivery order until an address is picked
            // or added.
            addressId = null;
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {
            addressId = details.getAddressId();
            addAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            addrDetailView.setText(details.getAddress());
            addrUsernameView.setText(String.format(getString(R.string.delivery_people), details.getAddressee()));
            addrTelephoneView.setText(String.format(getString(R.string.addr_telephone), details.getTelephone()));

            addrForwardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both storage buttons read the method back from the layout, and only the indication row uses
     * the text argument.
     */
    @Override
    public void onSaveChoice(View view, String text) {
        switch (view.getId()) {
            case R.id.save_choice_depot:
                saveMethod = saveMethodLayout.getSaveMethod();
                hideAddress();
                break;
            case R.id.save_choice_delivery:
                saveMethod = saveMethodLayout.getSaveMethod();
                showDefaultAddress();
                break;
            // If the text equals the depot indication title, the depot introduction page opens
            // under that title. Any other text opens the logistics page under the delivery title.
            case R.id.rl_save_choice_indication:
                Intent indication = new Intent(this, WebDetailActivity.class);
                int id = R.string.depot_indication;
                if (TextUtils.equals(text, getString(R.string.depot_indication)))
                    indication.putExtra("extra_web_address", AddressSettings.getInstance().getDepotIntroductionAddress());
                else {
                    indication.putExtra("extra_web_address", AddressSettings.getInstance().getLogisticsIntroductionAddress());
                    id = R.string.delivery_indication;
                }

                indication.putExtra("extra_title", getString(id));
                indication.putExtra("extra_flag", "");
                startActivity(indication);
                break;
            default:
                break;
        }
    }

    /**
     * Null replies are ignored. Successful replies are handled by request code. Failed cart
     * replies go to a Snackbar, and every other failure is shown as a toast with the server
     * message.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean result = response.get();
        if (result != null) {
            if (result.isSuccess()) {
                switch (what) {
                    case 1023:
                        BuyDetails temp = result.parseData(BuyDetails.class);
                        if (temp != null) {
                            details = temp;
                            fillDetails();
                        }

                        // Runs even when the reply did not parse, so the address area is rebuilt
                        // from the details already held. A delivery choice re-reads the default
                        // address, and a depot choice hides it.
                        if (TextUtils.equals(saveMethod, getString(R.string.save_method_delivery)))
                            showDefaultAddress();
                        else
                            hideAddress();
                        break;
                    // The order was accepted, so the confirm screen opens with the parsed order,
                    // its id, the quantity, the standard and the storage choice. For delivery, the
                    // addressee, phone and address are copied from the displayed view text, which
                    // includes the formatting from the string resources, rather than from raw
                    // model fields.
                    case 1040: {
                        ConfirmOrder confirmOrder = result.parseData(ConfirmOrder.class);
                        if (confirmOrder == null)
                            return;
                        Intent intent = new Intent(this, ConfirmOrderActivity.class);
                        intent.putExtra("extra_confirm_order", Parcels.wrap(confirmOrder));
                        intent.putExtra("extra_order_id", confirmOrder.getOrderId());
                        intent.putExtra("extra_result_type", getString(R.string.pay_buy_tea));

                        if (TextUtils.equals(saveMethod, getString(R.string.save_method_delivery))) {
                            intent.putExtra("extra_address_id", addressId);

                            intent.putExtra("extra_addressee", addrUsernameView.getText().toString());
                            intent.putExtra("extra_telephone", addrTelephoneView.getText().toString());
                            intent.putExtra("extra_address", addrDetailView.getText().toString());
                        }

                        intent.putExtra("extra_count", numberInput.getText().toString());
                        intent.putExtra("extra_standard_en", standardEn);
                        intent.putExtra("extra_save_method", saveMethod);

                        startActivity(intent);
                    }
                    break;
                    case 1024:
                        // The Snackbar is anchored on the buy button so it appears within this
                        // screen's layout.
                        Snackbar.make(preNowButton, R.string.add_cart_sc, Snackbar.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            } else {
                switch (what) {
                    case 1024:
                        Snackbar.make(preNowButton, result.getMsg(), Snackbar.LENGTH_LONG).show();
                        break;
                    default:
                        ToastUtil.showToast(result.getMsg());
                        break;
                }
            }
        }
    }

    /**
     * Checks the result code first. An OK result with request 38 shows the chosen address, and an
     * OK result with request 39 reloads the details. Any cancel reloads the details whatever the
     * request was, and that also resets the quantity to one through fillDetails.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 38:
                        if (data != null) {
                            // The chosen address comes back under the choose_address resource
                            // string as its key and is unwrapped with Parceler.
                            Parcelable result = data.getParcelableExtra(getString(R.string.choose_address));
                            DeliveryAddrModel model = Parcels.unwrap(result);

                            DeliveryAddrViewModel temp = new DeliveryAddrViewModel(application, model);
                            showAddress(temp);
                        }
                        break;
                    case 39:
                        requestDetails();
                        break;
                    default:
                        break;

                }
                break;
            case RESULT_CANCELED:
                requestDetails();
                break;
        }
    }
}
