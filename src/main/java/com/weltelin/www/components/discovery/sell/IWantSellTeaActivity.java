/*
 * Runs a screen for selling tea held in a depot: the user picks a depot, chooses to sell whole
 * pieces or loose slices, types a unit price and a count, and is sent on to TeaSmsConfirmActivity.
 * onCreate reads the starting depot and the slices-per-piece count from the intent, binds the
 * views, attaches the two text watchers and requests the depot list. onSucceed handles both server
 * replies, and the `what` code tells it whether the reply is the depot list or the price range.
 * The watchers, the +/- buttons and validateInput all read the same state: pieceStock, sliceStock,
 * pieceToSliceCount and the isSlice/isPiece/isOnlyPiece flags. applyDepot must run before
 * updateDepotInfo, because it fills the stock strings and tea ids that updateDepotInfo and
 * loadCurrentPrice read.
 */
package com.weltelin.www.components.discovery.sell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.popup.StoragePickerPw;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.CurrentPrice;
import com.weltelin.www.servermodels.CurrentPriceList;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.DepotList;
import com.weltelin.www.servermodels.DepotTea;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Network replies come back through onSucceed, because the activity passes itself as the listener
 * to RequestHelper for both requests.
 */
public class IWantSellTeaActivity extends BaseActivity {
    /** 请求可选仓库列表 */
    private static final int REQUEST_SEARCH_LIST = 1008;
    /** 请求现货价格 */
    private static final int REQUEST_TEA_PRICE = 1012;
    /** 件茶 */
    private String priceTeaId;
    /** 散茶 */
    private String sliceTeaId;
    /** 仓库id */
    private String depotId;
    /** 出售单价 */
    @BindView(R.id.et_sell_single_price) EditText etUnitPrice;
    /** 出售数量 */
    @BindView(R.id.et_sell_number) EditText etNumber;
    /** 出售总价TextView */
    @BindView(R.id.tv_sell_total_price) TextView tvTotalPrice;
    /** 出售按钮 */
    @BindView(R.id.btn_sell_confirm) Button btnConfirm;
    /**
     * Slice tab. updateDepotInfo enables it in every branch, and selectSlice paints it as the
     * selected tab.
     */
    @BindView(R.id.tv_sell_by_slice) TextView tvSellBySlice;
    /**
     * Piece tab. updateDepotInfo disables it only when the depot holds zero pieces.
     */
    @BindView(R.id.tv_sell_by_piece) TextView tvSellByPiece;
    /** 仓库信息 */
    @BindView(R.id.tv_sell_storage_info) TextView tvDepotInfo;
    /** 仓库选择弹窗 */
    private StoragePickerPw depotPopup;
    /**
     * Depots from the choose-list reply, given to each new picker popup. onSucceed replaces this
     * list whole and checks it for null afterwards.
     */
    private ArrayList<Depot> depots = new ArrayList<>();
    /**
     * Depot currently shown. onCreate sets it from the intent, and later the list reply or the
     * popup replaces it. hasSelectedDepot dereferences it, so it must be non-null before that
     * call.
     */
    private Depot selectedDepot;
    /**
     * Root layout; the depot popup is anchored to it.
     */
    @BindView(R.id.ll_parent) LinearLayout llParent;
    /**
     * Slices in one piece, as a numeric string. It comes first from the intent and is then
     * overwritten by the depot list reply; slice-mode stock limits multiply pieceStock by it.
     */
    private String pieceToSliceCount;
    /**
     * Withdrawable piece count as text. applyDepot resets it to the zero string resource before it
     * scans the depot's teas.
     */
    private String pieceStock;
    /**
     * Withdrawable loose-slice count as text, reset the same way as pieceStock.
     */
    private String sliceStock;
    /**
     * The selected tab. selectSlice and selectPiece each set one flag and clear the other, and
     * onDepotSelected clears both.
     */
    private boolean isSlice = false;
    private boolean isPiece = false;
    /**
     * True when the depot has pieces but zero slices. loadCurrentPrice then queries the piece tea
     * id even in slice mode.
     */
    private boolean isOnlyPiece = false;
    /**
     * Slices-per-piece label, shown in piece mode and hidden in slice mode.
     */
    @BindView(R.id.tv_slice_count_of_piece) TextView tvSliceCountOfPiece;
    @BindView(R.id.tv_sell_unit) TextView tvCountUnit;
    @BindView(R.id.tv_sell_price_unit) TextView tvPriceUnit;
    /** 价格提示 */
    @BindView(R.id.tv_sell_price_warn) TextView tvWarning;
    /**
     * Service-fee text, filled from the depot list reply.
     */
    @BindView(R.id.tv_service_fee_rate) TextView tvServiceRate;
    /** 现价 */
    private double currentPrice;
    /** 最高价 */
    private double highestPrice;
    /** 最低价 */
    private double lowestPrice;
    /**
     * Window attributes kept so that dismissing the popup can restore full opacity.
     */
    private WindowManager.LayoutParams windowParams;

    /**
     * 监听单价输入，去掉开头的0并计算总价
     */
    TextWatcher unitPriceWatcher = new TextWatcher() {
        // Fires on every edit. It only warns when no tab is chosen and does not block the input.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isPiece && !isSlice) {
                ToastUtil.showToast(getString(R.string.please_choose_specification));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Normalises the typed price, refreshes the total and toggles the confirm button.
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            int ptText = str.length();
            // Keeps the cursor at the end, which matters after the setText calls below rewrite the
            // text.
            etUnitPrice.setSelection(ptText);
            if (!TextUtils.isEmpty(s)) {
                // A leading dot is turned into zero plus the text, e.g. ".5" into "0.5". setText
                // re-enters this watcher with the new text, so returning here leaves the rest of
                // the work to that nested call.
                if (str.startsWith(".")) {
                    etUnitPrice.setText(getString(R.string.zero) + str);
                    return;
                }
                // Strips one leading zero when the next char is not a dot, e.g. "05" becomes "5".
                // Parsing the old str below still gives 5.0.
                if (str.length() >= 2 && str.indexOf(getString(R.string.zero)) == 0 && str.charAt(1) != '.') {
                    etUnitPrice.setText(str.substring(1, str.length()));
                }
                double price = Double.parseDouble(str);
                if (!TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    int number = Integer.parseInt(etNumber.getText().toString().trim());
                    // Example: price 12.5 and count 3 give "37.5", which MoneyFormatter then
                    // formats.
                    String totalPrice = String.valueOf(price * number);
                    tvTotalPrice.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(totalPrice)));
                }
                // The range check is done only once a tab is chosen, because the bounds come from
                // the price request that a tab choice starts.
                if (isPiece || isSlice) {
                    showPriceRangeWarning(etUnitPrice.getText().toString());
                }
                // Any non-empty price enables confirm; validateInput still checks the tab, the
                // count and the stock on submit.
                btnConfirm.setBackgroundResource(R.drawable.selector_confirm);
                btnConfirm.setEnabled(true);
            } else {
                // An empty price resets the total and disables confirm.
                tvTotalPrice.setText(new StringBuffer().append("¥").append(getString(R.string.zero)));
                btnConfirm.setBackgroundResource(R.drawable.selector_enable);
                btnConfirm.setEnabled(false);
            }
        }
    };

    /**
     * 禁止输入0开头的数字
     */
    TextWatcher numberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Strips leading zeros, caps the count at the available stock, then recomputes the total.
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            int ptText = str.length();
            etNumber.setSelection(ptText);
            if (!TextUtils.isEmpty(s)) {
                // A single "0" is kept here; validateInput rejects it later.
                if (str.length() >= 2 && str.indexOf(getString(R.string.zero)) == 0) {
                    etNumber.setText(str.substring(1, str.length()));
                }
                // Parses the text as it was before any zero stripping; with only a leading zero
                // removed the value is the same.
                int number = Integer.parseInt(str);
                if (isSlice) {
                    // Without stock data there is no limit to check, and the total is not updated
                    // either.
                    if (TextUtils.isEmpty(pieceStock) || TextUtils.isEmpty(pieceToSliceCount)) {
                        return;
                    }
                    // The slice cap counts whole pieces as slices plus the loose slices. For 2
                    // pieces of 10 slices and 3 loose, the cap is 23, so typing 30 shows a toast
                    // and resets the field to 23.
                    int slice = Integer.parseInt(pieceStock) * Integer.parseInt(pieceToSliceCount);
                    if (!TextUtils.isEmpty(sliceStock)) {
                        if (number > slice + Integer.parseInt(sliceStock)) {
                            ToastUtil.showToast("已超过库存数量");
                            etNumber.setText(String.valueOf(slice + Integer.parseInt(sliceStock)));
                        }
                    }
                } else {
                    // This branch also runs when no tab is chosen, so the piece stock is the cap
                    // then.
                    if (!TextUtils.isEmpty(pieceStock)) {
                        if (number > Integer.parseInt(pieceStock)) {
                            ToastUtil.showToast("已超过库存数量");
                            etNumber.setText(pieceStock);
                        }
                    }
                }
            }
            // Recomputes from the fields as they are now, so any rewrite above is reflected.
            if (etUnitPrice.getText().toString().length() > 0) {
                double price = !TextUtils.isEmpty(etUnitPrice.getText().toString().trim()) ?
                        Double.parseDouble(etUnitPrice.getText().toString().trim()) : 0.00;
                int count = !TextUtils.isEmpty(etNumber.getText().toString()) ?
                        Integer.parseInt(etNumber.getText().toString()) : 0;
                String totalPrice = MoneyFormatter.formatMoney(String.valueOf(price * count));
                tvTotalPrice.setText(new StringBuilder().append("¥").append(totalPrice));
            }
        }
    };

    /**
     * Asks for the current price range of the chosen tea. The reply arrives in onSucceed as
     * REQUEST_TEA_PRICE and fills the bounds used by showPriceRangeWarning.
     */
    private void loadCurrentPrice() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters params = new SpuOrderParameters();
            // The slice tea id is used only in slice mode for a depot that has slices; otherwise
            // the piece tea id is sent.
            params.setTeaId(isSlice && !isOnlyPiece ? sliceTeaId : priceTeaId);
            params.setCommand(getString(R.string.command_getTeaCurrentPriceAndPreTeaPrice));
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            // Tags the request with this activity instance as its cancel sign.
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_TEA_PRICE, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The first drawable goes to the slice tab, the second to the piece tab.
     */
    private void setTabBackgrounds(int cancelDrawableId, int confirmDrawableId) {
        tvSellBySlice.setBackgroundResource(cancelDrawableId);
        tvSellByPiece.setBackgroundResource(confirmDrawableId);
    }

    /**
     * Popup callback. It acts only when the position equals the storage_chooser integer resource,
     * and then clears the tab choice so the user must pick piece or slice again for the new depot.
     */
    private void onDepotSelected(int position, Depot depot) {
        if (position == resources.getInteger(R.integer.storage_chooser)) {
            isSlice = isPiece = false;
            selectedDepot = depot;
            applyDepot(depot);
            if (hasSelectedDepot()) {
                updateDepotInfo(depot.getDepotName(), pieceStock, sliceStock);
            }
        }
    }

    /**
     * Undoes the 0.5 dimming that showDepotChooser applies.
     */
    private void restoreWindowAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    /**
     * Copies a depot's tea ids and stock into the fields. A tea whose English standard matches the
     * piece resource sets the piece fields, and every other tea sets the slice fields; if several
     * match, the last one wins.
     */
    private void applyDepot(Depot depot) {
        depotId = depot.getDepotId();
        // The tea ids are not cleared here, so they keep earlier values when this depot lacks that
        // standard.
        pieceStock = sliceStock = getString(R.string.zero);
        for (DepotTea tea : depot.getDepotTeas()) {
            if (TextUtils.equals(tea.getStandardEn(), getString(R.string.standard_en_piece))) {
                priceTeaId = tea.getTeaId();
                pieceStock = tea.getWithdrawCount();
            } else {
                sliceTeaId = tea.getTeaId();
                sliceStock = tea.getWithdrawCount();
            }
        }
        // The label uses whatever pieceToSliceCount holds at this moment.
        tvSliceCountOfPiece.setText(String.format(getString(R.string.slice_count_of_price), pieceToSliceCount));
    }

    /**
     * Uses the bounds from the last price reply, which are 0.0 before any reply. The comparisons
     * are strict, so a price exactly at a bound gives no toast.
     */
    private void showPriceRangeWarning(String price) {
        if (TextUtils.isEmpty(price)) return;
        double p = Double.parseDouble(price);
        if (p > highestPrice) {
            ToastUtil.showToast("出售价格不可高于" + highestPrice);
        } else if (p < lowestPrice) {
            ToastUtil.showToast("出售价格不可低于" + lowestPrice);
        }
    }

    /**
     * Chooses among three layouts by comparing the stock strings with the zero string resource. If
     * both are zero, the no-piece branch wins. Only the no-slice branch sets isOnlyPiece.
     */
    private void updateDepotInfo(String depotName, String pieceStock, String sliceStock) {
        StringBuilder stock;
        isOnlyPiece = false;
        if (TextUtils.equals(getString(R.string.zero), pieceStock)) {// 没有件
            // No pieces: the piece tab is disabled and greyed, and the units switch to slices.
            setTabBackgrounds(R.drawable.selector_cancel, R.drawable.selector_enable);
            setTabTextColors(R.color.black_x, R.color.black_xx);
            tvSellBySlice.setEnabled(true);
            tvSellByPiece.setEnabled(false);
            tvCountUnit.setVisibility(View.VISIBLE);
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvPriceUnit.setText("元/片");
            tvCountUnit.setText("片");
            stock = new StringBuilder().append(sliceStock).append(getString(R.string.slice));
        } else if (TextUtils.equals(getString(R.string.zero), sliceStock)) { // 没有散
            // No slices: both tabs stay enabled, and the units show pieces.
            isOnlyPiece = true;
            setTabBackgrounds(R.drawable.selector_cancel, R.drawable.selector_cancel);
            setTabTextColors(R.color.black_x, R.color.black_x);
            tvSellBySlice.setEnabled(true);
            tvSellByPiece.setEnabled(true);
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvCountUnit.setVisibility(View.VISIBLE);
            tvCountUnit.setText("件");
            tvPriceUnit.setText("元/件");
            stock = new StringBuilder().append(pieceStock).append(getString(R.string.piece));
        } else { // 有件有散
            setTabBackgrounds(R.drawable.selector_cancel, R.drawable.selector_cancel);
            setTabTextColors(R.color.black_x, R.color.black_x);
            tvSellBySlice.setEnabled(true);
            tvSellByPiece.setEnabled(true);
            // Both kinds in stock: the unit labels stay hidden until a tab is chosen.
            tvCountUnit.setVisibility(View.GONE);
            tvPriceUnit.setVisibility(View.GONE);
            // Shows the piece count with the piece label, then the slice count with the slice
            // label.
            stock = new StringBuilder().append(pieceStock).append(getString(R.string.piece))
                    .append(sliceStock).append(getString(R.string.slice));
        }
        tvDepotInfo.setText(new StringBuilder().append(depotName).append("  ").append(stock));
        tvDepotInfo.setTextColor(ContextCompat.getColor(this, R.color.black_x));
    }

    /**
     * 可选仓库列表
     */
    private void loadDepotList() {
        // Sends the user id and the intent's spu id, and the reply comes back as
        // REQUEST_SEARCH_LIST.
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters params = new SpuOrderParameters();
            params.setCommand(getString(R.string.command_depotChooseList));
            params.setUserId(application.getUserId());
            params.setSpuId(getIntent().getStringExtra("extra_spu_id"));
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_SEARCH_LIST, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The first color goes to the slice tab, the second to the piece tab.
     */
    private void setTabTextColors(int firstColorId, int secondColorId) {
        tvSellBySlice.setTextColor(ContextCompat.getColor(this, firstColorId));
        tvSellByPiece.setTextColor(ContextCompat.getColor(this, secondColorId));
    }

    /**
     * onCreate calls this once after binding; a second call would attach each watcher twice.
     */
    private void addWatchers() {
        if (etNumber.getText().toString().length() > 0) {
            etNumber.setSelection(etNumber.getText().toString().length());
        }
        etUnitPrice.addTextChangedListener(unitPriceWatcher);
        etNumber.addTextChangedListener(numberWatcher);
    }

    /**
     * Minus button with a floor of 1, the same in both modes. For example, 5 becomes 4, while 1 or
     * lower shows a toast and resets the field to the "one" resource. An empty field is left as it
     * is.
     */
    private void decreaseCount() {
        String numberStr = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(numberStr)) return;
        int number = Integer.parseInt(numberStr);
        if (isSlice) {
            if (number <= 1) {
                ToastUtil.showToast("出售数量不能小于1");
                etNumber.setText(getString(R.string.one));
                return;
            }
        } else {
            if (number <= 1) {
                ToastUtil.showToast("出售数量不能小于1");
                etNumber.setText(getString(R.string.one));
                return;
            }
        }
        number--;
        etNumber.setText(String.valueOf(number));
        // setText already fires numberWatcher; this call then re-renders the total rounded to
        // cents.
        updateTotalPrice();
    }

    /**
     * Plus button. An empty field becomes the zero string; otherwise the count rises by 1 unless
     * it has already reached the same stock cap as numberWatcher. This relies on the stock strings
     * and pieceToSliceCount being numeric.
     */
    private void increaseCount() {
        String numberStr = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(numberStr)) {
            etNumber.setText(getString(R.string.zero));
            return;
        }
        int number = Integer.parseInt(numberStr);
        if (isSlice) {
            int slice = Integer.parseInt(pieceStock) * Integer.parseInt(pieceToSliceCount);
            // The test uses >=, so a count already at the cap shows the toast and stays at the cap
            // instead of going over.
            if (number >= slice + Integer.parseInt(sliceStock)) {
                ToastUtil.showToast("已超过库存数量");
                etNumber.setText(String.valueOf(slice + Integer.parseInt(sliceStock)));
                return;
            }
        } else {
            if (number >= Integer.parseInt(pieceStock)) {
                ToastUtil.showToast("已超过库存数量");
                etNumber.setText(pieceStock);
                return;
            }
        }
        number++;
        etNumber.setText(String.valueOf(number));
        updateTotalPrice();
    }

    /**
     * 点击出售散
     */
    private void selectSlice() {
        // Repeat clicks do nothing, so the price already typed is kept.
        if (isSlice) return;
        isSlice = true;
        isPiece = false;
        // The piece tab looks unselected when enabled and greyed out when disabled.
        if (tvSellByPiece.isEnabled()) {
            tvSellByPiece.setBackgroundResource(R.drawable.selector_cancel);
            tvSellByPiece.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        } else {
            tvSellByPiece.setBackgroundResource(R.drawable.selector_enable);
            tvSellByPiece.setTextColor(ContextCompat.getColor(this, R.color.black_xx));
        }
        tvSellBySlice.setBackgroundResource(R.drawable.selector_confirm);
        tvSellBySlice.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvPriceUnit.setVisibility(View.VISIBLE);
        tvSliceCountOfPiece.setVisibility(View.INVISIBLE);
        tvCountUnit.setVisibility(View.VISIBLE);
        // Clears the price, since a per-piece price does not carry over to slices; the new range
        // is then requested.
        etUnitPrice.setText("");
        tvCountUnit.setText("片");
        tvPriceUnit.setText("元/片");
        loadCurrentPrice();
    }

    /**
     * 点击出售件
     */
    private void selectPiece() {
        // Mirrors selectSlice, but shows the slices-per-piece label.
        if (isPiece) return;
        isPiece = true;
        isSlice = false;
        setTabBackgrounds(R.drawable.selector_cancel, R.drawable.selector_confirm);
        setTabTextColors(R.color.black_x, R.color.white);
        tvPriceUnit.setVisibility(View.VISIBLE);
        tvSliceCountOfPiece.setVisibility(View.VISIBLE);
        tvCountUnit.setVisibility(View.VISIBLE);
        etUnitPrice.setText("");
        tvCountUnit.setText("件");
        tvPriceUnit.setText("元/件");
        loadCurrentPrice();
    }

    /**
     * 出售
     */
    private void submitSell() {
        // Sends the depot, price, count, both tea ids and the mode flags to the SMS confirm
        // screen. Request code 124 is the one onActivityResult waits for.
        if (validateInput()) {
            Intent intent = new Intent(IWantSellTeaActivity.this, TeaSmsConfirmActivity.class);
            intent.putExtra("extra_type", getString(R.string.pay_sell_tea));
            intent.putExtra("depot_id", depotId);
            intent.putExtra("unit_price", etUnitPrice.getText().toString().trim());
            intent.putExtra("tea_number", etNumber.getText().toString().trim());
            intent.putExtra("price_tea_id", priceTeaId);
            intent.putExtra("slice_tea_id", sliceTeaId);
            intent.putExtra("is_slice", isSlice);
            intent.putExtra("is_only_piece", isOnlyPiece);
            startActivityForResult(intent, 124);
        }
    }

    /**
     * Dims the window to half opacity and builds a new popup on the current depot list. The
     * dismiss listener keeps the same window so it can restore full opacity.
     */
    private void showDepotChooser() {
        Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);
        depotPopup = new StoragePickerPw(application, llParent, depots);
        depotPopup.setOnDepotClickListener(this::onDepotSelected);
        depotPopup.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        depotPopup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    /**
     * Checks, in order: a tab is chosen, the price is non-empty, the price is non-zero, the count
     * is not exactly the zero string, and the count is within stock. Only the stock checks can
     * return true. For example, with 1 piece of 10 slices and 3 loose in slice mode, 13 passes and
     * 14 fails.
     */
    private boolean validateInput() {
        String info = null;
        if (!(isSlice || isPiece)) {
            info = getString(R.string.please_choose_specification);
        } else if (TextUtils.isEmpty(etUnitPrice.getText().toString().trim())) {
            info = "请输入出售价格";
        } else if (Double.parseDouble(etUnitPrice.getText().toString()) == 0) {
            info = "出售价格不能为0";
        } else if (TextUtils.equals(etNumber.getText().toString(), getString(R.string.zero))) {
            info = "出售数量不能为0";
        } else {
            if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                if (isSlice) {
                    int slice = Integer.parseInt(pieceStock) * Integer.parseInt(pieceToSliceCount);
                    if (Integer.parseInt(etNumber.getText().toString())
                            <= slice + Integer.parseInt(sliceStock)) {
                        return true;
                    } else {
                        info = "已超过库存数量";
                    }
                } else {
                    if (Integer.parseInt(etNumber.getText().toString()) <= Integer.parseInt(pieceStock)) {
                        return true;
                    } else {
                        info = "已超过库存数量";
                    }
                }
            } else {
                // An empty count is refused.
                info = "请输入出售数量";
            }
        }
        // Shows the message of the first check that failed.
        ToastUtil.showToast(info);
        return false;
    }

    /**
     * Runs only when both fields are filled. The product is rounded to two decimals before
     * formatting, e.g. 3.333 × 3 = 9.999 gives "10.00".
     */
    private void updateTotalPrice() {
        if (!TextUtils.isEmpty(etUnitPrice.getText().toString())
                && !TextUtils.isEmpty(etNumber.getText().toString())) {
            double price = Double.parseDouble(etUnitPrice.getText().toString());
            int number = Integer.parseInt(etNumber.getText().toString());
            String totalPrice = String.format("%.2f", price * number);
            String result = MoneyFormatter.formatMoney(String.valueOf(totalPrice));
            tvTotalPrice.setText(new StringBuilder().append("¥").append(result));
        }
    }

    /**
     * ButterKnife sends these six views here.
     */
    @OnClick({R.id.btn_sell_confirm, R.id.tv_sell_by_slice, R.id.tv_sell_by_piece,
            R.id.rl_sell_storage_chooser, R.id.tv_sell_add, R.id.tv_sell_minus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sell_add: // 加
                increaseCount();
                break;
            case R.id.tv_sell_minus: // 减
                decreaseCount();
                break;
            case R.id.tv_sell_by_slice:// 散
                selectSlice();
                break;
            case R.id.tv_sell_by_piece: // 件
                selectPiece();
                break;
            case R.id.rl_sell_storage_chooser:
                // A new popup is built only when none is showing, so popups do not stack.
                if (depotPopup == null || !depotPopup.isShowing()) {
                    showDepotChooser();
                }
                break;
            case R.id.btn_sell_confirm:// 出售
                submitSell();
                break;
            default:
                break;
        }
    }

    /**
     * A depot counts as selected when its id is non-empty; a null selectedDepot would throw here.
     */
    private boolean hasSelectedDepot() {
        return !TextUtils.isEmpty(selectedDepot.getDepotId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the confirm screen, code 124, closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 124) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_sell_tea, getIntent().getStringExtra("extra_tea_name"));
        // The starting depot comes wrapped by Parceler in the intent.
        selectedDepot = (Depot) Parcels.unwrap(getIntent().getParcelableExtra("extra_depot"));
        pieceToSliceCount = getIntent().getStringExtra("extra_standard");
        // Binding must happen before addWatchers and applyDepot, which touch the views.
        ButterKnife.bind(this);
        addWatchers();
        // The passed depot is shown at once; the list reply later refreshes its stock.
        if (hasSelectedDepot()) {
            applyDepot(selectedDepot);
            updateDepotInfo(selectedDepot.getDepotName(), pieceStock, sliceStock);
        }
        loadDepotList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup still open so it does not outlive the activity.
        if (depotPopup != null) {
            depotPopup.dismiss();
            depotPopup = null;
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            if (what == REQUEST_SEARCH_LIST) {
                // Overwrites pieceToSliceCount and the depot list with the server's values.
                DepotList depotList = basicBean.parseData(DepotList.class);
                if (depotList != null) {
                    pieceToSliceCount = depotList.getPieceToSliceCount();
                    depots = depotList.getDepots();
                }
                if (depots != null) {
                    // The current depot is looked up by id in the fresh list and re-applied so its
                    // stock is current. If none matches, the old values stay.
                    if (hasSelectedDepot()) {
                        for (Depot depot : depots) {
                            if (TextUtils.equals(depot.getDepotId(), selectedDepot.getDepotId())) {
                                applyDepot(depot);
                                updateDepotInfo(depot.getDepotName(), pieceStock, sliceStock);
                            }
                        }
                    } else if (depots.size() > 0) {
                        selectedDepot = depots.get(0);
                        applyDepot(selectedDepot);
                        updateDepotInfo(selectedDepot.getDepotName(), pieceStock, sliceStock);
                    }
                }
                if (depotList != null) {
                    tvServiceRate.setText(String.format(getString(R.string.sell_tea_service_fee), depotList.getServiceCharge()));
                }
            } else if (what == REQUEST_TEA_PRICE) {
                CurrentPriceList priceBean = basicBean.parseData(CurrentPriceList.class);
                if (priceBean.getCurrentPrices() == null) {
                    return;
                }
                // Takes the entry whose standard matches the chosen tab; if several match, the
                // last wins. With no match, the bounds keep their previous values.
                for (CurrentPrice price : priceBean.getCurrentPrices()) {
                    if (isSlice) {
                        if (TextUtils.equals(price.getStandardEn(), getString(R.string.standard_en_slice))) {
                            currentPrice = price.getCurrentPrice();
                            lowestPrice = price.getCurrentLowestPrice();
                            highestPrice = price.getCurrentHighestPrice();
                        }
                    }
                    if (isPiece) {
                        if (TextUtils.equals(price.getStandardEn(), getString(R.string.standard_en_piece))) {
                            currentPrice = price.getCurrentPrice();
                            lowestPrice = price.getCurrentLowestPrice();
                            highestPrice = price.getCurrentHighestPrice();
                        }
                    }
                }
                Logger.i("CurrentPrice : " + currentPrice + "\n lowestPrice : " + lowestPrice + "\n highestPrice : " + highestPrice);
                // Shows the current price, formatted to cents.
                tvWarning.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoneyWithCents(String.valueOf(currentPrice))));
                // The price hint row is visible only while a tab is chosen.
                findView(R.id.ll_sell_price_warn).setVisibility((isPiece || isSlice) ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            // A failed reply shows the server's message.
            ToastUtil.showToast(basicBean.getMsg());
        }
    }
}
