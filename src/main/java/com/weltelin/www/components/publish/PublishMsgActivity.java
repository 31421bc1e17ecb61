/*
 * Shows the current user's publish messages in an EmptyRecyclerView, in new-message or old-message
 * mode chosen by the flag passed to start. onCreate reads the flag, builds the views and calls
 * loadMsgs to send a list request. onSucceed turns the response into PublishMsgViewModel items,
 * and refreshMsgList appends a footer row and hands the list to a PublishMsgAdapter. Long-press
 * opens a delete popup and the clear button opens a confirm popup; each confirmed action sends its
 * own request and reloads the list on success. All requests share the request field and go through
 * RequestHelper with this activity as the callback, told apart by the REQUEST_ constants.
 */
package com.weltelin.www.components.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.popup.DeleteCommentPopup;
import com.weltelin.www.components.popup.DeleteConfirmPopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.publish.PublishMsg;
import com.weltelin.www.servermodels.publish.PublishMsgList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.publish.PublishMsgViewModel;
import com.weltelin.www.views.EmptyRecyclerView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.CommentParams;
import com.weltelin.www.webserver.request.requestsParamters.MsgIdParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class PublishMsgActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout parentLayout;
    private ImageView backButton;
    private EmptyRecyclerView msgRecyclerView;
    private PublishMsgAdapter msgAdapter;
    /**
     * Backing list shared with the adapter. After a non-empty load it ends with a footer model
     * built from the footer string, and the paging and clear code rely on that position.
     */
    private List<PublishMsgViewModel> msgList;
    private LinearLayout emptyLayout;
    private TextView clearButton;

    /**
     * Window attributes captured when a popup opens; the reset methods write alpha 1 back through
     * this same object.
     */
    private WindowManager.LayoutParams windowParams;
    private DeleteCommentPopup msgOptionsPopup;
    private DeleteConfirmPopup clearConfirmPopup;

    private String publishFlag;

    /**
     * Once set true by loadMsgs or a paging response, it stays true for the life of this activity
     * and picks the clear command and request code.
     */
    private boolean isOldMsgMode = false;

    /**
     * Holds only the most recent request; each send overwrites it.
     */
    private Request request;

    private void initViews(){
        parentLayout = findView(R.id.ll_publish_msg_parent);
        backButton = findView(R.id.iv_back);
        clearButton = findView(R.id.tv_publish_msg_clear);
        msgRecyclerView = findView(R.id.rv_publish_msg);
        emptyLayout = findView(R.id.no_publish_msg);

        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Vertical linear layout. Fixed size tells RecyclerView that adapter changes do not change its
     * own size.
     */
    private void initRecyclerView(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        msgRecyclerView.setItemAnimator(new DefaultItemAnimator());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        msgRecyclerView.setLayoutManager(layoutManager);
        msgRecyclerView.setHasFixedSize(true);

    }

    /**
     * True only when the flag from start equals the new-message flag string. A missing extra gives
     * null and so old-message mode.
     */
    private boolean isNewMsgFlag(){
        return TextUtils.equals(getString(R.string.publish_msg_act_flag_new), publishFlag);
    }

    /**
     * The flag is stored as an intent extra and read back in onCreate to pick the mode.
     */
    public static void start(Context context, String msgFlag){
        Intent intent = new Intent(context,PublishMsgActivity.class);
        intent.putExtra(EXTRA_MSG_FLAG, msgFlag);
        context.startActivity(intent);
    }

    /**
     * Paging uses the item at size-2, the last real message ahead of the footer, as the anchor id
     * for the older-message request. Tapping a message opens its detail screen for a result, with
     * request code 603 and the row position.
     */
    private void onItemClick(View v, int position, Object data, int type){
        PublishMsgViewModel model = data instanceof PublishMsgViewModel ? (PublishMsgViewModel) data : null;
        switch(v.getId()){
            case R.id.tv_look_old_msg:
                if(msgList != null && !msgList.isEmpty()){
                    String loadId = msgList.get(msgList.size()-2).getMsgId();
                    Logger.i("Load id "+ loadId);
                    requestMsgList(getString(R.string.command_oldMsgList), ""+loadId, REQUEST_MSG_OTHER);
                }
                break;
            case R.id.ll_item_publish_msg_parent:
                if(model != null){
                    PublishDetailActivity.startForResult(PublishMsgActivity.this, 603, model.getPublishId(), position);
                }
                break;
        }
    }

    /**
     * Only the message id is copied into a PublishMsgInfo for the popup. A second long-press is
     * ignored while the popup is showing.
     */
    private void onItemLongClick(View v, int position, Object data, int type){
        PublishMsgViewModel model = null;
        if(data instanceof PublishMsgViewModel){
            model = (PublishMsgViewModel)data;
        }

        if (msgOptionsPopup != null && msgOptionsPopup.isShowing()) {
            return;
        }

        PublishMsgInfo info = new PublishMsgInfo();
        info.setMsgId(model.getMsgId());
        showMsgOptions(info);
    }

    /**
     * The data field is the JSON of CommentParams carrying the command, user id and message id,
     * and the request is tagged with this activity's string as its cancel sign. With no network
     * only a toast is shown and nothing is queued.
     */
    private void requestMsgList(String command, String msgId, int requestWhat){
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams params = new CommentParams();
        params.setCommand(command);
        params.setUserId(application.getUserId());
        params.setMsgId(msgId);
        request.add(getString(R.string.command), params.getCommand());
        request.add(getString(R.string.platform), params.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(PublishMsgActivity.this.toString());
        if(NetworkUtils.isNetworkAvailable(PublishMsgActivity.this)){
            RequestHelper.getInstance().addRequest(PublishMsgActivity.this, request, this, requestWhat, false, false, true);
        }else{
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Old mode sends only the clear-old command; new mode also sends every listed message id.
     */
    private void sendClearRequest(int requestWhat){
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams params = new CommentParams();
        if(isOldMsgMode){
            params.setCommand(application.getString(R.string.command_clearOldMsgList));
        }else{
            params.setCommand(application.getString(R.string.command_clearNewMsgList));
            ArrayList<MsgIdParams> paramsList = new ArrayList<MsgIdParams>();
            int size = msgList.size();
            // Collects ids from index 0 up to size-2. The footer at size-1 is never sent. With
            // an empty list the loop does not run and an empty id list is sent.
            for(int i = 0; i < size-1; ++i){
                PublishMsgViewModel model = msgList.get(i);
                MsgIdParams idParams = new MsgIdParams();
                idParams.setMsgId(model.getMsgId());
                paramsList.add(idParams);
            }
            params.setMsgList(paramsList);
        }
        params.setUserId(application.getUserId());
        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(PublishMsgActivity.this.toString());

        if(NetworkUtils.isNetworkAvailable(application)){
            RequestHelper.getInstance().addRequest(PublishMsgActivity.this, request, this, requestWhat, true, false, true);
        }else{
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Deletes one message by id under REQUEST_MSG_DELETE; onSucceed then reloads the whole list.
     */
    private void sendDeleteRequest(PublishMsgInfo info){
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams params = new CommentParams();
        params.setCommand(application.getString(R.string.command_deleteMsg));
        params.setUserId(application.getUserId());
        params.setMsgId(info.getMsgId());

        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(PublishMsgActivity.this.toString());

        if(NetworkUtils.isNetworkAvailable(application)){
            RequestHelper.getInstance().addRequest(PublishMsgActivity.this, request, this, REQUEST_MSG_DELETE, true, false, true);
        }else{
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    private void onDeleteConfirmed(int position, PublishMsgInfo info){
        if(info != null){
            sendDeleteRequest(info);
        }
    }

    /**
     * The request code follows the mode so onSucceed can tell which clear finished, though both
     * are handled the same way.
     */
    private void onClearConfirmed(int position, String content){
        sendClearRequest(isOldMsgMode?REQUEST_CLEAR_OLD_MSG:REQUEST_CLEAR_NEW_MSG);
    }

    /**
     * Dims the window to half alpha while the delete popup is shown and restores full alpha when
     * it is dismissed. The popup is built anew on every call around the given message info.
     */
    private void showMsgOptions(PublishMsgInfo msgInfo){
        final Window window = getWindow();

        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

        msgOptionsPopup = new DeleteCommentPopup(PublishMsgActivity.this, parentLayout, msgInfo);
        msgOptionsPopup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener<PublishMsgInfo>() {
            @Override
            public void onItemClick(int position, PublishMsgInfo data) {
                onDeleteConfirmed(position, data);
            }
        });

        msgOptionsPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        msgOptionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                resetWindowAlpha(window);
            }
        });
    }

    /**
     * Same dimming pattern as showMsgOptions, for the clear-all confirmation. Confirming calls
     * onClearConfirmed with the popup's position and string.
     */
    private void showClearConfirm(){
        final Window window = getWindow();

        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

        clearConfirmPopup = new DeleteConfirmPopup(PublishMsgActivity.this, parentLayout, "", "清空所有消息？");
        clearConfirmPopup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data) {
                onClearConfirmed(position, data);
            }
        });
        clearConfirmPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        clearConfirmPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                resetWindowAlpha2(window);
            }
        });
    }

    private void resetWindowAlpha(Window window) {
        windowParams.alpha = 1.0f;
        window.setAttributes(windowParams);
    }

    private void resetWindowAlpha2(Window window){
        windowParams.alpha = 1.0f;
        window.setAttributes(windowParams);
    }

    /**
     * Fills the shared empty-state layout with the no-message icon and tip text; runs once, when
     * the adapter is first attached.
     */
    private void initEmptyView(){
        ImageView ivNoResult = emptyLayout.findViewById(R.id.iv_no_result);
        TextView tvNoResult = emptyLayout.findViewById(R.id.tv_no_result);

        ivNoResult.setImageResource(R.drawable.iv_no_message);
        tvNoResult.setText(SEARCH_EMPTY_TIP);
    }

    /**
     * The footer is appended only when there is at least one message, so an empty result leaves
     * the list empty and the recycler shows the empty view. The adapter, its listeners and the
     * empty view are set up on the first call; later calls pass the list to updateData.
     */
    private void refreshMsgList(){
        if(!msgList.isEmpty()){
            msgList.add(new PublishMsgViewModel(getString(R.string.publish_msg_footer)));
        }
        if(msgAdapter == null){
            msgAdapter = new PublishMsgAdapter(this, msgList, 2);
            msgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, Object data, int type) {
                    PublishMsgActivity.this.onItemClick(v, position, data, type);
                }
            });
            msgAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View v, int position, Object data, int type) {
                    PublishMsgActivity.this.onItemLongClick(v, position, data, type);
                }
            });
            msgRecyclerView.setAdapter(msgAdapter);
            initEmptyView();
            msgRecyclerView.setEmptyView(emptyLayout);
        }else{
            msgAdapter.updateData(msgList);
        }
    }

    private void onLoadComplete(){
        hideLoadingState();
        hideRefreshState();
    }

    private void hideLoadingState(){

    }

    private void hideRefreshState(){

    }

    /**
     * New mode sends an empty id; otherwise old mode is switched on and the request starts from id
     * "0". Both use REQUEST_MSG_NEW, so the response replaces the list instead of appending to it.
     */
    private void loadMsgs(){
        String command = null;
        String msgId = "";
        if(isNewMsgFlag()){
            command = getString(R.string.command_newMsgList);
            msgId = "";
        }else{
            isOldMsgMode = true;
            command = getString(R.string.command_oldMsgList);
            msgId = "0";
        }

        requestMsgList(command, msgId, REQUEST_MSG_NEW);
    }

    @Override
    public void onClick(View view) {
        // Clear is ignored on an empty list or while the confirm popup is up. In new mode, back
        // posts a refresh event through EventBus before finishing.
        switch(view.getId()){
            case R.id.tv_publish_msg_clear:
                if(msgList.isEmpty()){
                    return;
                }
                if(clearConfirmPopup != null && clearConfirmPopup.isShowing()){
                    return;
                }
                showClearConfirm();
                break;
            case R.id.iv_back:
                if(isNewMsgFlag()){
                    EventBus.getDefault().post(new ValueHolder<String>(getString(R.string.publish_refresh_action)));
                }
                finish();
                break;

        }
    }

    /**
     * Request codes that onSucceed switches on to tell responses apart.
     */
    private static final int REQUEST_MSG_NEW = 216;
    private static final int REQUEST_MSG_OTHER = 217;
    private static final int REQUEST_MSG_DELETE = 218;
    private static final int REQUEST_CLEAR_NEW_MSG = 219;
    private static final int REQUEST_CLEAR_OLD_MSG = 220;

    private static final String EXTRA_MSG_FLAG = "extra_msg_flag";
    private static final String SEARCH_EMPTY_TIP = "当前没有消息";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_msg);

        publishFlag = getIntent().getStringExtra(EXTRA_MSG_FLAG);
        msgList = new ArrayList<PublishMsgViewModel>();

        initViews();
        initRecyclerView();
        loadMsgs();
    }

    /**
     * Open popups are dismissed and released when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(msgOptionsPopup != null){
            msgOptionsPopup.dismiss();
            msgOptionsPopup = null;
        }
        if(clearConfirmPopup != null){
            clearConfirmPopup.dismiss();
            clearConfirmPopup = null;
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if(bean == null){
            onLoadComplete();
            return;
        }
        if(bean.isSuccess()){
            switch(what){
                case REQUEST_MSG_NEW:
                case REQUEST_MSG_OTHER:
                    PublishMsgList msgList = bean.parseData(PublishMsgList.class);
                    if(msgList == null){
                        onLoadComplete();
                        return;
                    }
                    ArrayList<PublishMsg> list = msgList.getMsgs();
                    if(list == null){
                        onLoadComplete();
                        return;
                    }
                    if(what == REQUEST_MSG_NEW){
                        this.msgList.clear();
                        for(PublishMsg msg:list){
                            this.msgList.add(new PublishMsgViewModel(application, msg));
                        }
                    }else{
                        isOldMsgMode = true;
                        if(list.isEmpty()){
                            ToastUtil.showToast("当前无更多消息");
                        }
                        // Drops the footer so new items land after the last real message.
                        if(!this.msgList.isEmpty()){
                            this.msgList.remove(this.msgList.size()-1);
                        }
                        for(PublishMsg msg:list){
                            this.msgList.add(new PublishMsgViewModel(application, msg));
                        }
                    }
                    refreshMsgList();
                    break;
                case REQUEST_MSG_DELETE:
                    ToastUtil.showToast("删除成功");
                    loadMsgs();
                    return;
                case REQUEST_CLEAR_NEW_MSG:
                case REQUEST_CLEAR_OLD_MSG:
                    ToastUtil.showToast("清除成功");
                    loadMsgs();
                    return;
                default:
                    return;
            }

        }else{
            // A failed result shows the server's message as a toast.
            ToastUtil.showToast(bean.getMsg());
        }
        onLoadComplete();
    }
}
