/*
 * Lists the current user's pre-sale tea entries and opens a contract list for the one tapped.
 * onCreate sets up the views and sends request 1016 with the user id. onSucceed turns the reply
 * into view models through mVMcreator, and updateList then either shows the empty-state layout or
 * fills the recycler. onResume also asks mVMcreator for a list and redraws with it when one is
 * returned, so myPreTeaList holds whichever list arrived last.
 */
package com.weltelin.www.components.discovery.pre;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.components.discovery.EleContractListActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyPreTeaList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.MyPreTeaViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MyPreTeaActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Starts empty rather than null, so updateList can call isEmpty on it from the start.
     */
    private List<MyPreTeaViewModel> myPreTeaList = new ArrayList<>();
    private MyPreTeaAdapter adapter;
    private Request request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pre_tea, getString(R.string.activity_my_pre_tea_title));
        initViews();
        // Called only from onCreate, so the server list is fetched once per activity creation and
        // not again on resume.
        loadMyPreTeas();
    }

    private void initViews() {
        emptyLayout = findView(R.id.ll_no_result);
        emptyImage = findView(R.id.iv_no_result);
        emptyText = findView(R.id.tv_no_result);
        recyclerView = findView(R.id.rv_my_pre_tea);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Assigns the red-packet view field that the base class holds, before showRedPacket runs.
        gifRedPacketImageView = findView(R.id.gif_red_packet_pretea_activity);
        showRedPacket();
    }

    private void loadMyPreTeas() {
        // Without a network only a toast shows and the list keeps its current contents.
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(getString(R.string.command_myPreTeaList));
            String userId = application.getUserId();
            parameters.setUserId(userId);
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    1016, true, true, true);
        } else
            ToastUtil.showToast(getString(R.string.network_error));
    }

    /**
     * A null body is ignored. On success the parsed list is mapped through mVMcreator, a "nothing"
     * reply becomes an empty list so the empty state shows, and any other failure only shows the
     * server message.
     */
    @Override
    public void onSucceed(int requestCode, Response<BasicBean> response) {
        final BasicBean basicBean = response.get();
        if (null == basicBean) return;
        List<MyPreTeaViewModel> myPreTeas;
        if (basicBean.isSuccess()) {
            MyPreTeaList myPreTeaList = basicBean.parseData(MyPreTeaList.class);
            myPreTeas = mVMcreator.toMyPreTeaViewModels(myPreTeaList.getMyPreTeas());
            // A null mapping leaves the current list and the screen unchanged.
            if (myPreTeas == null) return;
        } else if (basicBean.isNothing()) {
            myPreTeas = new ArrayList<>();
        } else {
            ToastUtil.showToast(basicBean.getMsg());
            return;
        }
        myPreTeaList = myPreTeas;
        updateList();
    }

    private void updateList() {
        // The empty state sets its image and text each time and returns before the adapter code,
        // so no adapter is created while the list is empty.
        if (myPreTeaList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyImage.setBackgroundResource(R.drawable.iv_no_record);
            emptyText.setText(R.string.current_no_my_pre);
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The click listener is attached once, when the adapter is created.
        if (adapter == null) {
            adapter = new MyPreTeaAdapter(this, myPreTeaList, 1);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else
            adapter.updateData(myPreTeaList);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Taps whose data is not a MyPreTeaViewModel are ignored; the rest open the contract list
        // for that entry's spu id.
        if (data instanceof MyPreTeaViewModel) {
            MyPreTeaViewModel myPreTeaViewModel = (MyPreTeaViewModel) data;
            startActivity(new Intent(this, EleContractListActivity.class)
                    .putExtra("extra_spu_id", myPreTeaViewModel.getSpuId()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate, so this list can appear before the 1016 reply does; a null
        // result keeps the current list.
        List<MyPreTeaViewModel> myPreTeaList = mVMcreator.loadMyPreTeas();
        if (null != myPreTeaList) {
            this.myPreTeaList = myPreTeaList;
            updateList();
        }
    }

}
