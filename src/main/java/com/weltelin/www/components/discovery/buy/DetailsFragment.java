/*
 * Shows the picture-and-text details of the product whose spu id is in the hosting activity's
 * intent, as a vertical list. initView reads the id and sets up the RecyclerView, initData
 * requests the pictures under code 1021, and onSucceed passes the list to the adapter, creating
 * the adapter the first time. A failed reply flagged as "nothing" shows an empty list, and any
 * other failure shows the server message.
 */
package com.weltelin.www.components.discovery.buy;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.components.discovery.pre.GraphicDetailAdapter;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.servermodels.PicList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情
 */
public class DetailsFragment extends BaseFragment {


    /**
     * Read from the host activity's intent in initView. It must be set before requestPics runs,
     * because the request sends it.
     */
    public String spuId;

    /**
     * Kept in a field and tagged with this fragment's string as its cancel sign.
     */
    private Request picsRequest;


    private RecyclerView recyclerView;
    private List<Pic> pics;
    private GraphicDetailAdapter adapter;


    /**
     * 初始化图片列表
     */
    private void hideLoadingView() {

        // Only the layout manager is set here. The adapter is attached later by refreshAdapter,
        // once data has arrived.
        recyclerView = findView(R.id.rv_details);

        LinearLayoutManager managers = new LinearLayoutManager(activity);
        managers.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(managers);
    }

    /**
     * 获取图文详情
     */
    private void requestPics() {
        // When offline, only a toast is shown and the list stays as it was.
        if (NetworkUtils.isNetworkAvailable(application)) {

            picsRequest = new BasicBeanRequest(AddressSettings.getInstance().getHeadAddress());

            OrderQueryParameters params = new OrderQueryParameters();
            params.setCommand(application.getString(R.string.command_picsDetail));
            params.setUserId(application.getUserId());
            params.setSpuId(spuId);

            picsRequest.add(application.getString(R.string.command), params.getCommand());
            picsRequest.add(application.getString(R.string.platform), params.getPlatform());
            picsRequest.add(application.getString(R.string.data), new Gson().toJson(params));
            picsRequest.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(
                    activity, picsRequest,
                    this, 1021,
                    true, true, true);

        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }


    /**
     * Requires recyclerView from initView. The first call creates the adapter with the current
     * list and mode value 1 and attaches it. Later calls hand the new list to updateData instead
     * of creating another adapter.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new GraphicDetailAdapter(activity, pics, 1);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(pics);
        }
    }


    /**
     * 初始化view
     */
    @Override
    public void initView(View view) {
        spuId = activity.getIntent().getStringExtra(application.getString(R.string.spuId));
        hideLoadingView();
    }

    /**
     * 布局文件ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_details;
    }


    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        requestPics();
    }


    /**
     * 网络访问成功时回调
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean result = response.get();
        if (result == null)
            return;
        if (result.isSuccess()) {
            switch (what) {
                case 1021:
                    PicList temp = result.parseData(PicList.class);
                    if (temp == null)
                        return;
                    // Replaces the whole list rather than appending to it.
                    pics = temp.getPics();

                    refreshAdapter();
                    break;
                default:
                    break;
            }
        } else {
            // A "nothing" result counts as an empty answer rather than an error, so a fresh empty
            // list is shown instead of a toast.
            if (result.isNothing()) {
                pics = new ArrayList<>();
                refreshAdapter();
            } else {
                ToastUtil.showToast(result.getMsg());
            }
        }
    }

}
