/*
 * Manages the user's delivery addresses. Each onResume shows the cached list from mVMcreator at
 * once and then refreshes it from the server (what 1004). Row actions set the default (1006),
 * delete after a WarningDialog confirmation (request 30, then 1005), or edit through
 * EditAddrActivity (request 31). After a delete or a default change the list is fetched again
 * instead of being edited in place. When the activity is started with extra_flag true, tapping a
 * row returns that address to the caller. selectedAddr carries the clicked row from onItemClick to
 * onActivityResult for the delete flow.
 */
package com.weltelin.www.components.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.DeliveryAddr;
import com.weltelin.www.servermodels.DeliveryAddrList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddrActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnRecyclerItemClickListener {

    // general views
    private RecyclerView recyclerView;
    private DeliveryAddrAdapter adapter;

    // empty views
    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout emptyLayout;

    // data field
    private Request<BasicBean> request;
    /**
     * replaceAddresses keeps the default address at index 0. This list is the one handed to the
     * adapter.
     */
    private List<DeliveryAddrViewModel> addresses;
    /**
     * Set on every row click. It is read when the delete confirmation returns, so it must still
     * hold the row the user chose to delete.
     */
    private DeliveryAddrViewModel selectedAddr;
    /**
     * Set only when a row is returned to the caller. It stops onPause from posting the reminder
     * event.
     */
    private boolean addressChosen;

    private void requestAddressList() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_getAddressList));
            parameters.setUserId(application.getUserId());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            // The value 1004 is the what that onSucceed treats as a full list reply.
            RequestHelper.getInstance().addRequest(this, request, this, 1004, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Wraps the underlying model with Parceler under "extra_delivery_model", the key
     * EditAddrActivity reads. Request code 31 makes a successful save trigger a list reload in
     * onActivityResult.
     */
    private void openEditor(DeliveryAddrViewModel addrModel) {
        Intent intent = new Intent(this, EditAddrActivity.class);
        intent.putExtra("extra_delivery_model", Parcels.wrap(addrModel.getModel()));
        startActivityForResult(intent, 31);
    }

    /**
     * Delete and set-default both use the modify command and resend every current field of the
     * address. Only the state differs. what 1005 sends the delete state. Any other what sends the
     * default state, but only if the address is not already default. Example:
     * requestModifyAddress(defaultAddr, 1006) returns before anything is sent.
     */
    private void requestModifyAddress(DeliveryAddrViewModel addrModel, int what) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_modifyAddress));
            parameters.setUserId(application.getUserId());
            parameters.setAddressId(addrModel.getAddUuid());
            parameters.setProvince(addrModel.getModel().getProvince());
            parameters.setCity(addrModel.getModel().getCity());
            parameters.setRegion(addrModel.getModel().getRegion());
            parameters.setDetails(addrModel.getModel().getDetails());
            parameters.setTelephone(addrModel.getTelephone());
            parameters.setAddressee(addrModel.getUserName());
            if (what == 1005) {
                parameters.setState(getString(R.string.addr_del));
            } else if (!addrModel.isDefault()) {
                parameters.setState(getString(R.string.addr_def));
            } else {
                return;
            }
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, what, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Rebuilds the list in server order, except that each default entry is inserted at the front.
     * Example: [A, B(default), C] becomes [B, A, C]. With two defaults [D1, D2], the later one
     * ends up first: [D2, D1, ...].
     */
    private void replaceAddresses(List<DeliveryAddrViewModel> newAddresses) {
        addresses.clear();
        for (DeliveryAddrViewModel addrViewModel : newAddresses) {
            if (addrViewModel.isDefault()) {
                addresses.add(0, addrViewModel);
            } else {
                addresses.add(addrViewModel);
            }
        }
    }

    /**
     * Switches between the list and the empty-state views. Selection is turned off on every
     * refresh, which clears the temporary selection that onItemClick sets for a default change.
     */
    private void refreshList() {
        if (!addresses.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new DeliveryAddrAdapter(this, addresses, 1);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                adapter.setSelectionEnabled(false);
            } else {
                adapter.setSelectionEnabled(false);
                adapter.updateData(addresses);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyImage.setBackgroundResource(R.drawable.iv_no_delivery_addr);
            emptyText.setText(R.string.current_no_delivery_addr);
        }
    }

    private void initViews() {

        // empty view
        emptyLayout = findView(R.id.ll_no_result);
        emptyImage = findView(R.id.iv_no_result);
        emptyText = findView(R.id.tv_no_result);

        // recyclerview relative view
        ImageView back = findView(R.id.iv_back);
        Button addAddr = findView(R.id.btn_delivery_add);
        recyclerView = findView(R.id.rv_delivery_addr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        back.setOnClickListener(this);
        addAddr.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results act. Request 30 is the delete warning dialog: a confirmation
        // sends the delete for selectedAddr. Request 31 is the editor: a successful save reloads
        // the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 30) {
                requestModifyAddress(selectedAddr, 1005);
            } else if (requestCode == 31) requestAddressList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_delivery_add:
                openEditor(new DeliveryAddrViewModel());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_addr);
        initViews();
        // The list is created after the views but before onResume, which is its first user.
        addresses = new ArrayList<>();
    }

    @Override
    public void onItemClick(View view, int position, Object model) {
        // Click payloads that are not address view models are ignored, and selectedAddr is left
        // unchanged.
        DeliveryAddrViewModel addrViewModel = model instanceof DeliveryAddrViewModel ? (DeliveryAddrViewModel) model : null;
        if (addrViewModel == null) {
            return;
        }
        selectedAddr = addrViewModel;
        switch (view.getId()) {
            case R.id.ll_delivery_default:
                // The tapped row is marked as default in the UI at once, before the server
                // confirms the change. Success reloads the list, and that refresh clears the mark
                // again.
                adapter.setSelectionEnabled(true);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                requestModifyAddress(selectedAddr, 1006);
                break;
            case R.id.tv_delivery_delete:
                WarningDialog.startForResult(this, getString(R.string.warning_delete_address), 30);
                break;
            case R.id.tv_delivery_edit:
                openEditor(selectedAddr);
                break;
            case R.id.ll_item_delivery_parent:
                // A row tap returns the address only when this screen was opened for picking with
                // extra_flag true. Otherwise the tap does nothing.
                if (getIntent().getBooleanExtra("extra_flag", false)) {
                    addressChosen = true;
                    Intent intent = new Intent();
                    intent.putExtra(getString(R.string.choose_address), Parcels.wrap(addrViewModel.getModel()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In picking mode, if addresses exist and none was chosen, a please_add_address
        // ValueHolder is posted on the default EventBus. onPause also runs when the editor or the
        // warning dialog opens over this screen, so the event is posted then as well.
        if (getIntent().getBooleanExtra("extra_flag", false)) {
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            if (addressChosen) {
                return;
            }
            EventBus.getDefault().post(new ValueHolder<>(getString(R.string.please_add_address)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached addresses are shown at once, then the server list replaces them when it
        // arrives. Because this runs on every resume, returning from the editor or the dialog also
        // refreshes the list.
        replaceAddresses(mVMcreator.loadDeliveryAddrs());
        refreshList();
        requestAddressList();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean != null) {
            if (bean.isSuccess()) {
                if (what == 1004) {
                    DeliveryAddrList addrList = bean.parseData(DeliveryAddrList.class);
                    ArrayList<DeliveryAddr> newAddresses = addrList.getDeliveryAddrs();
                    replaceAddresses(mVMcreator.replaceDeliveryAddrs(newAddresses));
                } else if (what == 1005) {
                    ToastUtil.showToast(bean.getMsg());
                    requestAddressList();
                    return;
                } else if (what == 1006) {
                    requestAddressList();
                    return;
                } else {
                    return;
                }

            } else if (bean.isNothing()) {
                // An empty reply to the list request assigns a new empty list, so refreshList
                // shows the empty state. Empty replies to the other requests are ignored.
                if (what == 1004) addresses = new ArrayList<>();
                else return;
            } else {
                ToastUtil.showToast(bean.getMsg());
                return;
            }
            refreshList();
        }
    }

}
