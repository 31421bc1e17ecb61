/*
 * Shows the teas a user holds in one depot, lets them choose quantities and a delivery address,
 * and submits a take-tea request. onCreate reads the depot from the intent, builds the list, then
 * requests the tea list and the default address. Every server reply arrives in onSucceed, which
 * dispatches on request code 22, 23 or 24 to refill teaList, replace addressViewModel or open the
 * confirm-order screen. Item clicks recompute the cached pieceCount and sliceCount, which
 * checkBeforeSubmit reads before submitTakeTea sends the chosen items. Address changes return
 * through onActivityResult codes 35 and 36 and through an EventBus message.
 */
package com.weltelin.www.components.discovery.take;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.popup.DepotFreePopup;
import com.weltelin.www.components.profile.DeliveryAddrActivity;
import com.weltelin.www.components.profile.EditAddrActivity;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.ConfirmOrder;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.TakeTeaDepot;
import com.weltelin.www.servermodels.TakeTeaInterface;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.viewmodels.TakeTeaViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.PieceSliceParams;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * View fields marked with BindView are filled by ButterKnife.bind in onCreate through the
 * generated binding class, so they are null until that call.
 */
public class IWantTakeTeaActivity extends BaseActivity {
    @BindView(R.id.ll_iwant_take_tea_parent)
    LinearLayout llParent;
    @BindView(R.id.rl_take_tea_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.tv_take_tea_remark)
    TextView tvRemark;
    @BindView(R.id.rl_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.layout_address)
    LinearLayout llEditAddress;
    @BindView(R.id.addr_detail)
    TextView tvAddressDetail;
    @BindView(R.id.addr_username)
    TextView tvAddressUserName;
    @BindView(R.id.addr_telephone)
    TextView tvAddressPhone;
    @BindView(R.id.addr_forward)
    ImageView ivAddrForward;
    @BindView(R.id.rv_take_tea_list)
    RecyclerView rvTakeTea;
    @BindView(R.id.tv_take_tea_total_count)
    TextView tvTotalTake;

    /**
     * Replaced in onCreate by the depot unwrapped from the "extra_depot" intent extra; its id goes
     * into the list request, every submitted item and the confirm-order intent.
     */
    private Depot depot = new Depot();
    /**
     * Kept so showArrearsPopup can skip opening a second popup while one is showing, and so
     * onDestroy can dismiss it.
     */
    private DepotFreePopup arrearsPopup;
    /**
     * The window attributes captured when dimming; restoreWindowAlpha writes full alpha back
     * through this same object.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Overwritten by each request method, so it refers only to the most recently sent request.
     */
    private Request<BasicBean> request;
    private TakeAdapter adapter;
    /**
     * Created once in onCreate and reused; onSucceed clears and refills it, and the adapter
     * receives the same list.
     */
    private List<TakeTeaViewModel> teaList;
    /**
     * Starts empty and is replaced by the server's default address or by the address picked in the
     * list; an empty getAddUuid means no address, which blocks submitting.
     */
    private DeliveryAddrViewModel addressViewModel;
    /**
     * These are the totals from the last refreshTotalCount call. checkBeforeSubmit reads them, so
     * they are only as fresh as the last item click or tea list load.
     */
    private int pieceCount = 0, sliceCount = 0;

    /**
     * The first call, from onCreate with the still empty list, creates the adapter and wires item
     * clicks; later calls hand the refilled list to updateData instead of creating a new adapter.
     */
    private void refreshTeaAdapter() {
        if (adapter == null) {
            adapter = new TakeAdapter(this, teaList, 1);
            adapter.setOnItemClickListener((view, position, object) ->
                    onTeaItemClick(view, position, object));
            rvTakeTea.setAdapter(adapter);
        } else {
            adapter.updateData(teaList);
        }
    }

    /**
     * Launched from an item click in the arrears popup; the fee screen receives only the arrear
     * type string as its extra.
     */
    private void openChargeDepotFee(int position, Object object) {
        Intent intent = new Intent(this, ChargeDepotFeeActivity.class);
        intent.putExtra(ChargeDepotFeeActivity.EXTRA_TYPE, getString(R.string.arrear));
        startActivity(intent);
    }

    /**
     * Totals are recomputed from every item's current choice rather than adjusted by the clicked
     * item alone.
     */
    private void onTeaItemClick(View view, int position, Object object) {
        if (!(object instanceof TakeTeaViewModel)) return;
        refreshTotalCount();
    }

    /**
     * Undoes the 0.5 dimming applied by showArrearsPopup; runs from the popup's dismiss listener.
     */
    private void restoreWindowAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    /**
     * The parsed order travels through Parceler, together with the result type string and the
     * depot id.
     */
    private void openConfirmOrder(ConfirmOrder confirmOrder) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("extra_result_type", getString(R.string.pay_get_tea));
        intent.putExtra("extra_confirm_order", Parcels.wrap(confirmOrder));
        intent.putExtra("extra_depot_id", depot.getDepotId());
        startActivity(intent);
    }

    /**
     * Started with request code 36, so a successful edit makes onActivityResult reload the default
     * address from the server.
     */
    private void openEditAddress(DeliveryAddrViewModel addressViewModel) {
        Intent intent = new Intent(this, EditAddrActivity.class);
        intent.putExtra("extra_delivery_model", Parcels.wrap(addressViewModel.getModel()));
        startActivityForResult(intent, 36);
    }

    /**
     * The remark row is hidden when the text equals the R.string.zero string and shown otherwise;
     * onSucceed only calls this with a non-empty remark.
     */
    private void showRemark(String remark) {
        boolean isEmpty = TextUtils.equals(remark, getString(R.string.zero));

        tvRemark.setText(remark);
        rlRemark.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Sums the chosen items, converting slices at or above an item's standard into whole pieces.
     * Example: standard 10, chosen pieces 1, chosen slices 23 gives piece 1 + 2 = 3 and slice 3.
     * Slices below the standard stay slices, and leftovers are added across items, so two items
     * with 8 slices each at standard 10 give slice 16.
     */
    private void refreshTotalCount() {
        int piece = 0, slice = 0;
        for (TakeTeaViewModel viewModel : teaList) {
            if (!viewModel.isChoose()) continue;

            // Each chosen item's piece, slice and standard values must be numeric strings;
            // Integer.parseInt throws NumberFormatException otherwise and the refresh stops.
            piece += Integer.parseInt(viewModel.getHasChoosePiece());

            int sliceCount = Integer.parseInt(viewModel.getHasChooseSlice());
            int standard = Integer.parseInt(viewModel.getStandard());
            if (sliceCount >= standard) {
                int listSlice = sliceCount % standard;
                int listPiece = sliceCount / standard;
                piece += listPiece;
                slice += listSlice;
            } else {
                slice += sliceCount;
            }
        }

        // A zero part becomes empty text, so 3 pieces and 0 slices shows only the piece text, and
        // both zero leaves the total blank.
        String pieceShow = (piece == 0) ? "" :
                String.format(getString(R.string.piece_show), String.valueOf(piece));
        String sliceShow = (slice == 0) ? "" :
                String.format(getString(R.string.slice_show), String.valueOf(slice));
        tvTotalTake.setText(new StringBuilder().append(pieceShow).append(sliceShow));

        // Cached for checkBeforeSubmit.
        pieceCount = piece;
        sliceCount = slice;
    }

    /**
     * Request code 22; sends the command, the platform and the JSON form of the parameters with
     * the user and depot ids. Without a network it only shows a toast. It runs from onCreate and
     * again when the server reports an invalid count.
     */
    private void requestTeaList() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            String url = AddressSettings.getInstance().getAddress();
            request = new BasicBeanRequest(url);

            SpuOrderParameters parameters = new SpuOrderParameters();
            parameters.setCommand(getString(R.string.command_queryUserTeaListWithDepot));
            parameters.setUserId(application.getUserId());
            parameters.setDepotId(depot.getDepotId());

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));

            // Tags the request with this activity instance's string form.
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    22, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Request code 23 with only the user id; it also runs after an address edit (code 36) and on
     * the please_add_address EventBus message.
     */
    private void requestDefaultAddress() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            String url = AddressSettings.getInstance().getAddress();
            request = new BasicBeanRequest(url);

            SpuOrderParameters parameters = new SpuOrderParameters();
            parameters.setCommand(getString(R.string.command_queryDefaultAddress));
            parameters.setUserId(application.getUserId());

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));

            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    23, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * An empty user name decides between the add-address row and the filled address row.
     */
    private void refreshAddress() {
        if (TextUtils.isEmpty(addressViewModel.getUserName())) {
            llAddAddress.setVisibility(View.VISIBLE);
            llEditAddress.setVisibility(View.GONE);
        } else {
            llAddAddress.setVisibility(View.GONE);
            llEditAddress.setVisibility(View.VISIBLE);

            tvAddressDetail.setText(addressViewModel.getTotalAddr());
            tvAddressUserName.setText(String.format(getString(R.string.delivery_people),
                    addressViewModel.getUserName()));
            tvAddressPhone.setText(String.format(getString(R.string.addr_telephone),
                    addressViewModel.getTelephone()));
            ivAddrForward.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The right title button opens a web page at the package charges address, titled by
     * R.string.package_indication.
     */
    @Override
    public void navRightClick() {
        WebDetailActivity.startWebDetail(this, "", getString(R.string.package_indication),
                AddressSettings.getInstance().getPackageChargesAddress());
    }

    /**
     * Request code 35 with "extra_flag" true; onActivityResult takes the chosen address from the
     * result extra.
     */
    private void openDeliveryAddrList() {
        Intent intent = new Intent(this, DeliveryAddrActivity.class);
        intent.putExtra("extra_flag", true);
        startActivityForResult(intent, 35);
    }

    /**
     * The address is checked before the count, so only the first failing reason is shown as a
     * toast. The count check uses the cached totals, not a fresh sum.
     */
    private boolean checkBeforeSubmit() {
        String errorMsg;
        if (TextUtils.isEmpty(addressViewModel.getAddUuid())) {
            errorMsg = "请先填写收货地址";
        } else if (pieceCount == 0 && sliceCount == 0) {
            errorMsg = "取茶数量不能为0";
        } else {
            return true;
        }
        ToastUtil.showToast(errorMsg);
        return false;
    }

    /**
     * Request code 24; sends one PieceSliceParams per chosen item plus the address id. Each item
     * carries its slices into pieces on its own, so pieces 1, slices 23, standard 10 are sent as
     * piece "3" and slice "3".
     */
    private void submitTakeTea() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            String url = AddressSettings.getInstance().getAddress();
            request = new BasicBeanRequest(url);

            SpuOrderParameters parameters = new SpuOrderParameters();
            parameters.setCommand(getString(R.string.command_getTeaV31));
            parameters.setUserId(application.getUserId());

            ArrayList<PieceSliceParams> spuList = new ArrayList<>();
            for (TakeTeaViewModel viewModel : teaList) {
                if (!viewModel.isChoose()) continue;

                PieceSliceParams params = new PieceSliceParams();
                params.setSpuId(viewModel.getSpuId());
                params.setDepotId(depot.getDepotId());

                int piece = Integer.parseInt(viewModel.getHasChoosePiece());
                int sliceCount = Integer.parseInt(viewModel.getHasChooseSlice());
                int standard = Integer.parseInt(viewModel.getStandard());

                int slice;
                if (sliceCount >= standard) {
                    slice = sliceCount % standard;
                    int _piece = sliceCount / standard;
                    piece += _piece;
                } else {
                    slice = sliceCount;
                }
                params.setPieceCount(String.valueOf(piece));
                params.setSliceCount(String.valueOf(slice));

                spuList.add(params);
            }
            parameters.setSpuList(spuList);
            parameters.setAddressId(addressViewModel.getAddUuid());

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));

            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    24, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Dims the window to alpha 0.5, shows the popup centered on llParent, and restores the alpha
     * when it is dismissed.
     */
    private void showArrearsPopup() {
        if (arrearsPopup != null && arrearsPopup.isShowing()) return;

        Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

        arrearsPopup = new DepotFreePopup(this, llParent);
        arrearsPopup.setOnItemClickListener(((position, object) ->
                openChargeDepotFee(position, object)));
        arrearsPopup.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        arrearsPopup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    /**
     * ButterKnife.bind must precede the rvTakeTea setup, and teaList must exist before
     * refreshTeaAdapter builds the adapter with it; both network requests are started last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_take_tea,
                R.string.activity_take_tea_title,
                R.string.activity_take_tea_right_title);
        EventBus.getDefault().register(this);

        depot = Parcels.unwrap(getIntent().getParcelableExtra("extra_depot"));
        addressViewModel = new DeliveryAddrViewModel();
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTakeTea.setLayoutManager(linearLayoutManager);

        teaList = com.google.common.collect.Lists.newArrayList();
        refreshTeaAdapter();

        requestTeaList();
        requestDefaultAddress();
    }

    /**
     * Unregisters from EventBus and dismisses any open popup so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (arrearsPopup != null) {
            arrearsPopup.dismiss();
            arrearsPopup = null;
        }
    }

    /**
     * A reply with no body is ignored. Successful replies dispatch on request code; failed ones
     * either show the arrears popup after a toast, silently reload the list when the count is
     * invalid, or toast the server message.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        super.onSucceed(what, response);
        BasicBean basicBean = response.get();
        if (basicBean == null) return;

        if (basicBean.isSuccess()) {
            if (what == 22) {

                TakeTeaDepot takeTeaDepot = basicBean.parseData(TakeTeaDepot.class);
                if (takeTeaDepot == null) return;
                List<TakeTeaDepot.UserTeaBean> list = takeTeaDepot.getUserTeaList();
                // the list is requested again after an invalid count, so replace instead of appending
                teaList.clear();
                for (TakeTeaDepot.UserTeaBean tea : list) {
                    teaList.add(new TakeTeaViewModel(application, tea));
                }
                refreshTeaAdapter();
                refreshTotalCount();
            } else if (what == 23) {

                TakeTeaInterface takeTeaInterface = basicBean.parseData(TakeTeaInterface.class);
                if (takeTeaInterface == null) return;
                //显示说明
                if (!TextUtils.isEmpty(takeTeaInterface.getRemark())) {
                    showRemark(takeTeaInterface.getRemark());
                }

                // The view model is rebuilt from the server's address; if it has no user name,
                // refreshAddress shows the add-address row.
                DeliveryAddrModel addrModel = new DeliveryAddrModel(takeTeaInterface.getAddr());
                addressViewModel = new DeliveryAddrViewModel(application, addrModel);
                refreshAddress();
            } else if (what == 24) {

                ConfirmOrder confirmOrder = basicBean.parseData(ConfirmOrder.class);
                if (confirmOrder == null) return;
                openConfirmOrder(confirmOrder);
            }
        } else {
            if (basicBean.isHasArrears()) {
                ToastUtil.showToast(basicBean.getMsg());
                //欠仓费
                showArrearsPopup();
            } else if (basicBean.isCountInvalid()) {
                //取茶数量不对 请求数据并更新 UI
                //刷新
                requestTeaList();
            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }

    /**
     * Only non-empty String values equal to R.string.please_add_address trigger a default address
     * reload; every other event is ignored.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder holder) {
        if (!(holder.getValue() instanceof String)) return;
        String msg = (String) holder.getValue();
        if (TextUtils.isEmpty(msg)) return;

        if (TextUtils.equals(msg, getString(R.string.please_add_address))) {
            requestDefaultAddress();
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Code 35 takes the chosen address from the extra
     * keyed by the R.string.choose_address string, code 36 reloads the default address, and code
     * 124 closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        if (requestCode == 35) {
            if (data != null) {
                DeliveryAddrModel addrModel = Parcels.unwrap(data.getParcelableExtra(getString(R.string.choose_address)));
                addressViewModel = new DeliveryAddrViewModel(application, addrModel);
                refreshAddress();
            }
        } else if (requestCode == 36) {
            requestDefaultAddress();
        } else if (requestCode == 124) {
            finish();
        }
    }

    /**
     * The next button submits only after checkBeforeSubmit passes; closing the remark only hides
     * the row for now.
     */
    @OnClick({R.id.rl_add_address, R.id.layout_address, R.id.iv_take_tea_remark_close, R.id.btn_i_take_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_address:
                openEditAddress(new DeliveryAddrViewModel());
                break;
            case R.id.layout_address:
                openDeliveryAddrList();
                break;
            case R.id.iv_take_tea_remark_close:
                rlRemark.setVisibility(View.GONE);
                break;
            case R.id.btn_i_take_next:
                if (!checkBeforeSubmit()) return;
                submitTakeTea();
                break;
            default:
                break;
        }
    }
}
