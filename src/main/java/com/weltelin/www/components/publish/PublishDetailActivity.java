/*
 * Shows one post's detail screen. It loads the post header and its comment floors from the server,
 * and lets the user like the post, comment on it, reply to floors or comments, and delete their
 * own. Each server call builds a CommentParams and sends it through RequestHelper with a numeric
 * code: 210 detail, 211 like, 212 refresh floors, 213 older floors, 214 post comment, 215 reply,
 * 216 delete. onSucceed branches on that code. Popups hand a PublishMsgInfo back to the request
 * methods, and finish returns the like and comment counts to the caller once dataChanged is set.
 */
package com.weltelin.www.components.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.components.popup.CommentPopup;
import com.weltelin.www.components.popup.DeleteCommentPopup;
import com.weltelin.www.components.publish.image.ImagePagerActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.publish.PublishFloor;
import com.weltelin.www.servermodels.publish.PublishFloorList;
import com.weltelin.www.servermodels.publish.PublishHeader;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.publish.PublishFloorViewModel;
import com.weltelin.www.viewmodels.publish.PublishHeaderViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.views.WrapHeightGridView;
import com.weltelin.www.views.EmptyRecyclerView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.CommentParams;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */

public class PublishDetailActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnRecyclerItemClickListener {
    /**
     * Anchor view for both popups; they are shown over it at the bottom or at the center.
     */
    private RelativeLayout rootLayout;
    private ImageView backButton;
    private XRefreshView refreshView;

    private RoundedImageView headImage;
    private TextView nickText, timeText;
    private TextView contentText;

    private WrapHeightGridView picGrid;
    private TextView likeListText;
    private ImageView likeIcon;
    private EditText commentInput;
    private TextView replyText;

    private EmptyRecyclerView floorList;
    private TextView emptyText;

    /**
     * Stays null until a detail response (code 210) parses; onClick checks it before opening the
     * author's home page.
     */
    private PublishHeaderViewModel header;

    private PublishPicAdapter picAdapter;

    /**
     * Holds the floor rows, plus one trailing footer row once the list holds 10 or more entries.
     * onSucceed, updateFloorList and onItemClick all read and change this same list.
     */
    private List<PublishFloorViewModel> floors;
    private PublishFloorAdapter floorAdapter;
    /**
     * Read from the intent extra in onCreate and sent with every request and popup payload for
     * this post.
     */
    private String publishId;
    /**
     * Caller's list position, -1 if the extra is absent. It is only echoed back in the result from
     * finish.
     */
    private int position;

    /**
     * Picks the footer text in updateFloorList. Set false when an older-floors page comes back
     * empty, and reset to true on refresh.
     */
    private boolean hasMoreFloors = true;
    /**
     * Kept as server strings and returned unchanged in the result intent. likeNum comes from
     * fillHeader, commentNum from a refresh response.
     */
    private String likeNum, commentNum;
    /**
     * Set by like, comment and delete successes. finish only sets RESULT_OK and the extras when it
     * is true.
     */
    private boolean dataChanged;
    /**
     * Filled by adjustEmptyView with the measured height of the header block.
     */
    private int headerHeight;

    /**
     * Each request method overwrites this field, so it only ever refers to the most recent request
     * built.
     */
    private Request request;

    private CommentPopup replyPopup;
    private DeleteCommentPopup operatePopup;

    //Initializes all components
    private void initViews() {
        rootLayout = findView(R.id.rl_publish_detail_parent);
        backButton = findView(R.id.iv_back);
        refreshView = findView(R.id.publish_xrefresh);

        headImage = findView(R.id.riv_publish_head);
        nickText = findView(R.id.tv_publish_nick);
        timeText = findView(R.id.tv_publish_time);
        contentText = findView(R.id.tv_publish_content);

        picGrid = findView(R.id.gv_publish_pic);
        likeListText = findView(R.id.tv_publish_like_list);
        likeIcon = findView(R.id.iv_publish_is_like);

        replyText = findView(R.id.tv_publish_comment_reply);
        floorList = findView(R.id.rv_floor_list);
        emptyText = findView(R.id.tv_floor_empty);

        commentInput = findView(R.id.et_publish_comment);
        // The field can't take focus for typing. Text is entered in the reply popup instead.
        // bindListeners later attaches a click listener, which on Android makes the view clickable
        // again, so a tap still reaches onClick.
        setCommentEnabled(commentInput, false);
    }

    /**
     * Sets comment enabled
     * */
    private void setCommentEnabled(EditText editText, boolean enabled) {
        boolean editable = enabled ? true : false;
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setClickable(editable);
    }

    /**
     * Starts the PublishDetailActivity
     * */
    public static void startForResult(BaseActivity context,
                                      int requestCode, String id, int position) {
        // These extra keys must match the ones onCreate reads back.
        Intent intent = new Intent(context, PublishDetailActivity.class);
        intent.putExtra("extra_publish_id", id);
        intent.putExtra("extra_position", position);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the PublishDetailActivity
     * */
    public static void startForResult(BaseFragment baseFragment,
                                      int requestCode, String id, int position) {
        // Same extras as the activity overload, but the request is started through the fragment.
        Intent intent = new Intent(baseFragment.activity, PublishDetailActivity.class);
        intent.putExtra("extra_publish_id", id);
        intent.putExtra("extra_position", position);
        baseFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends publish comment
     * */
    private void sendPublishComment(PublishMsgInfo publishMsgInfo) {
        // In this payload the PublishMsgInfo nickName field carries the publish id and headImg
        // carries the comment text.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams parameter = new CommentParams();
        parameter.setCommand(application.getString(R.string.command_commentPublish));
        parameter.setUserId(application.getUserId());
        parameter.setPublishId(publishMsgInfo.getNickName());
        parameter.setContent(publishMsgInfo.getHeadImg());
        request.add(application.getString(R.string.command), parameter.getCommand());
        request.add(application.getString(R.string.platform), parameter.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(parameter));
        // Tags the request with this activity's toString so requests from this screen can be
        // cancelled by that sign.
        request.setCancelSign(toString());
        if (NetworkUtils.isNetworkAvailable(application)) {
            // Code 214 comes back in onSucceed, which reports success, reloads the floors and
            // marks dataChanged.
            RequestHelper.getInstance().addRequest(this, request, this, 214, true, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Likes the publish
     * */
    private void likePublish(String publishId) {
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams parameter = new CommentParams();
        parameter.setCommand(application.getString(R.string.command_likePublish));
        parameter.setUserId(application.getUserId());
        parameter.setPublishId(publishId);
        request.add(application.getString(R.string.command), parameter.getCommand());
        request.add(application.getString(R.string.platform), parameter.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(parameter));
        request.setCancelSign(toString());
        if (NetworkUtils.isNetworkAvailable(application)) {
            // Code 211 comes back in onSucceed, which re-requests the detail so the like icon and
            // list reflect the server state.
            RequestHelper.getInstance().addRequest(this, request, this, 211, false, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Requests the floor list
     * */
    private void requestFloorList(String floorId, int loadType) {
        // Used for both a full refresh and paging. loadType is 212 or 213 and is passed through as
        // the response code.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams parameter = new CommentParams();
        parameter.setCommand(application.getString(R.string.command_publishCommentList));
        parameter.setUserId(application.getUserId());
        parameter.setPublishId(publishId);
        // For a refresh this is the R.string.zero resource. For older floors it is the id of the
        // last floor already loaded.
        parameter.setFloorId(floorId);
        request.add(application.getString(R.string.command), parameter.getCommand());
        request.add(application.getString(R.string.platform), parameter.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(parameter));
        request.setCancelSign(toString());
        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, this, loadType, false, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Sets value of onClickListeners
     * */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        nickText.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        commentInput.setOnClickListener(this);
    }

    /**
     * Sends floor comment
     *
     * */

    private void sendReply(PublishMsgInfo publishMsgInfo) {
        // Reply payload mapping: nickName is the publish id, showName the floor id, showTime the
        // comment id (left unset for a floor reply), and headImg the content.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams parameter = new CommentParams();
        parameter.setCommand(application.getString(R.string.command_replyComment));
        parameter.setUserId(application.getUserId());
        parameter.setPublishId(publishMsgInfo.getNickName());
        parameter.setFloorId(publishMsgInfo.getShowName());
        parameter.setCommentId(publishMsgInfo.getShowTime());
        parameter.setContent(publishMsgInfo.getHeadImg());
        request.add(application.getString(R.string.command), parameter.getCommand());
        request.add(application.getString(R.string.platform), parameter.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(parameter));
        request.setCancelSign(toString());
        if (NetworkUtils.isNetworkAvailable(application)) {
            // Code 215; onSucceed reloads the floors but does not set dataChanged for replies.
            RequestHelper.getInstance().addRequest(this, request, this, 215, true, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Initializes the recycler view
     * */
    private void initList() {
        // The floor list never scrolls by itself, so vertical scrolling happens outside the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        floorList.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        floorList.setLayoutManager(linearLayoutManager);
        floorList.setHasFixedSize(true);
        // Keeps the custom header pinned for 1000 ms after a refresh, the same value given to
        // CustomHeaderView.
        refreshView.setPinnedTime(1000);
        refreshView.setPullRefreshEnable(true);
        // Pull-up load is off and onLoadMore is empty. Older floors load only when the footer
        // row's tv_look_old_floor is tapped.
        refreshView.setPullLoadEnable(false);
        refreshView.setMoveForHorizontal(true);
        refreshView.setCustomHeaderView(new CustomHeaderView(this, 1000));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down and the auto refresh in onResume both reload the first page under
                // code 212.
                requestFloorList(getString(R.string.zero), 212);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
        refreshView.setHideFooterWhenComplete(true);
    }

    /**
     * Deletes the comment
     * */
    private void deleteComment(PublishMsgInfo publishMsgInfo) {
        // Deletes a floor when only showName is set, or a single comment when showTime also holds
        // a comment id.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams parameter = new CommentParams();
        parameter.setCommand(application.getString(R.string.command_deleteComment));
        parameter.setUserId(application.getUserId());
        parameter.setPublishId(publishMsgInfo.getNickName());
        parameter.setFloorId(publishMsgInfo.getShowName());
        parameter.setCommentId(publishMsgInfo.getShowTime());
        request.add(application.getString(R.string.command), parameter.getCommand());
        request.add(application.getString(R.string.platform), parameter.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(parameter));
        request.setCancelSign(toString());
        if (NetworkUtils.isNetworkAvailable(application)) {
            // Code 216; on success onSucceed reloads the floors and marks dataChanged.
            RequestHelper.getInstance().addRequest(this, request, this, 216, true, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    //Fills the header
    private void fillHeader() {
        // Caches the like count so finish can return it to the caller.
        likeNum = header.getLikeNum();
        if (!TextUtils.isEmpty(header.getHeadImg())) {
            // The avatar is loaded at 38 dp square, with the same default drawable for placeholder
            // and error.
            int headImageSize = ScreenUtil.dp2px(38.0f);
            ImageLoader2.load(this, header.getHeadImg(), headImageSize, headImageSize, R.drawable.iv_default_user_38, R.drawable.iv_default_user_38, toString(), headImage);
        }
        nickText.setText(header.getShowName());
        timeText.setText(header.getShowTime());
        // Hides the content view when the post has no text, so no blank gap is left above the
        // pictures.
        if (!TextUtils.isEmpty(header.getContent()) || TextUtils.equals("0", header.getContent())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(header.getContent());
        } else {
            contentText.setVisibility(View.GONE);
        }

        likeListText.setText(header.getShowLikeNick());

        // Re-applies the server's like state, which replaces the icon set by a tap once the detail
        // reloads.
        likeIcon.setImageResource(header.isLike() ? R.drawable.iv_publish_like_yes : R.drawable.iv_publish_like_no);
        final ArrayList<com.weltelin.www.models.publish.PicModel> pics = header.getPics();

        // getPics is assumed non-null here; an empty list hides the grid.
        if (pics.isEmpty()) {
            picGrid.setVisibility(View.GONE);
        } else {
            picGrid.setVisibility(View.VISIBLE);
            // The adapter and click listener are created once. Later detail reloads only swap the
            // pictures into the existing adapter.
            if (picAdapter == null) {
                picAdapter = new PublishPicAdapter(this, pics);
                picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads header.getPics at click time, so the pager opens the pictures from
                        // the latest detail response.
                        ImagePagerActivity.start(PublishDetailActivity.this, position, header.getPics(), getString(R.string.enter_flag_send));
                    }
                });
                picGrid.setAdapter(picAdapter);
            } else {
                picAdapter.replacePics(pics);
            }
        }
    }

    /**
     * Shared by both popups. Each popup dims the window through it and restores alpha 1.0 on
     * dismiss.
     */
    private WindowManager.LayoutParams windowAttrs;

    //Displays the reply popup window
    private void showReplyPopup(final PublishMsgInfo publishMsgInfo) {
        final Window window = getWindow();
        windowAttrs = window.getAttributes();
        // Dims the activity to 0.8 alpha while the reply popup is open.
        windowAttrs.alpha = 0.8f;
        window.setAttributes(windowAttrs);

        replyPopup = new CommentPopup(this, rootLayout, publishMsgInfo);
        replyPopup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener<PublishMsgInfo>() {
            @Override
            public void onItemClick(int position, PublishMsgInfo publishMsgInfo) {
                if (publishMsgInfo == null) return;
                // Only the send item acts; any other position just returns.
                if (position == resources.getInteger(R.integer.publish_comment_send)) {
                    // userId carries the reply type set in onClick or onItemClick from the
                    // reply_type resources. Those resources must hold exactly these strings for a
                    // send to run.
                    switch (publishMsgInfo.getUserId()) {
                        case "publish":
                            sendPublishComment(publishMsgInfo);
                            break;
                        case "floor":
                        case "comment":
                            sendReply(publishMsgInfo);
                            break;
                    }
                }
            }
        });
        // The dismiss listener is attached after showing. On dismiss it undoes the dimming and
        // hides the soft keyboard.
        replyPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowAttrs.alpha = 1.0f;
                window.setAttributes(windowAttrs);
                showInputSoft(false);
            }
        });
    }

    /**
     * Requests detail
     * */
    private void requestDetail() {
        // Code 210; the response is parsed into PublishHeader and drawn by fillHeader.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams parameter = new CommentParams();
        parameter.setCommand(application.getString(R.string.command_publishDetails));
        parameter.setUserId(application.getUserId());
        parameter.setPublishId(publishId);
        request.add(application.getString(R.string.command), parameter.getCommand());
        request.add(application.getString(R.string.platform), parameter.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(parameter));
        request.setCancelSign(toString());
        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, this, 210, false, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    //Displays the operate popup
    private void showOperatePopup(final PublishMsgInfo publishMsgInfo) {
        final Window window = getWindow();
        windowAttrs = window.getAttributes();
        // The delete popup dims more strongly, to 0.5 alpha.
        windowAttrs.alpha = 0.5f;
        window.setAttributes(windowAttrs);

        operatePopup = new DeleteCommentPopup(this, rootLayout, publishMsgInfo);
        operatePopup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener<PublishMsgInfo>() {
            @Override
            public void onItemClick(int position, PublishMsgInfo publishMsgInfo) {
                if (publishMsgInfo == null) return;
                // Any non-null item click in this popup deletes the floor or comment described by
                // publishMsgInfo.
                deleteComment(publishMsgInfo);
            }
        });
        operatePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        operatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowAttrs.alpha = 1.0f;
                window.setAttributes(windowAttrs);
            }
        });
    }

    //Finishes the loading work
    private void finishLoad() {
        // Ends both the pull-refresh and load-more states, whichever is active.
        stopRefresh();
        stopLoadMore();
    }

    /**
     * Stops refresh
     * */
    private void stopRefresh() {
        refreshView.stopRefresh();
    }

    /**
     * Stops loading more
     * */
    private void stopLoadMore() {
        refreshView.stopLoadMore();
    }

    /**
     * Updates the floor list view
     * */
    private void updateFloorList() {
        // At 10 or more entries a footer row is appended. Its text says whether older floors can
        // still be loaded.
        if (floors.size() >= 10) {
            if (hasMoreFloors) {
                floors.add(new PublishFloorViewModel(getString(R.string.publish_msg_footer), getString(R.string.look_more_floor_list)));
            } else {
                floors.add(new PublishFloorViewModel(getString(R.string.publish_msg_footer), getString(R.string.look_more_floor_no)));
            }
        }

        // On first fill the adapter is created and the empty view is sized and attached. Later
        // fills only replace the adapter data.
        if (floorAdapter == null) {
            floorAdapter = new PublishFloorAdapter(this, floors, 2);
            floorAdapter.setOnItemClickListener(this);
            floorList.setAdapter(floorAdapter);
            adjustEmptyView();
            floorList.setEmptyView(emptyText);
        } else {
            floorAdapter.updateData(floors);
        }
        //Adds footer
        if (floors.size() >= 10) {
            CustomerFooter customerFooter = new CustomerFooter(this);
            customerFooter.setRecyclerView(floorList);
            customerFooter.callWhenNotAutoLoadMore(refreshView);
        }
    }

    //Adjusts empty view
    private void adjustEmptyView() {
        // Sizes the empty hint to fill the screen below the header. Example: a 1920 px screen, 144
        // px title, 600 px header, 120 px reply bar and 65 dp at 195 px gives 1920-144-600-120-195
        // = 861 px.
        LinearLayout.LayoutParams emptyParams = (LinearLayout.LayoutParams) emptyText.getLayoutParams();

        LinearLayout headerLayout = findView(R.id.ll_header_info);
        View headerTitle = findView(R.id.rl_publish_detail_title);
        int titleHeight = headerTitle.getLayoutParams().height;
        headerHeight = ScreenUtil.measureView(headerLayout, true);
        int replyHeight = replyText.getLayoutParams().height;
        emptyParams.height = ScreenUtil.getScreenHeight()
                - titleHeight - headerHeight - replyHeight
                - ScreenUtil.dp2px(65);
        emptyParams.gravity = Gravity.CENTER;
        emptyText.setLayoutParams(emptyParams);
    }

    @Override
    public void finish() {
        // Without a change the caller gets no result data, and the result code is left as the
        // platform default.
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra(getString(R.string.publish_update_position), position);
            intent.putExtra(getString(R.string.publish_update_like_num), likeNum);
            intent.putExtra(getString(R.string.publish_update_comment_num), commentNum);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.riv_publish_head:
            case R.id.tv_publish_nick:
                if (header != null && !TextUtils.isEmpty(header.getUserId()))
                    PublishHomeActivity.launch(this, header.getUserId());
                break;
            case R.id.iv_publish_is_like:
                // The icon turns to liked right away. The detail reload after a successful like
                // then redraws it from header.isLike.
                likeIcon.setImageResource(R.drawable.iv_publish_like_yes);
                likePublish(publishId);
                break;
            case R.id.et_publish_comment:
                // While the reply popup is already showing, a tap does nothing, so a second popup
                // is never stacked.
                if (replyPopup != null && replyPopup.isShowing()) {

                } else {
                    PublishMsgInfo publishMsgInfo = new PublishMsgInfo();
                    // Marks this reply as a comment on the post itself; nickName carries the
                    // publish id.
                    publishMsgInfo.setUserId(getString(R.string.reply_type_publish));
                    publishMsgInfo.setNickName(publishId);
                    showReplyPopup(publishMsgInfo);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the layout and the screen title, 详情, to the base activity.
        setContentView(R.layout.activity_publish_detail, "详情");
        publishId = getIntent().getStringExtra("extra_publish_id");
        position = getIntent().getIntExtra("extra_position", -1);
        floors = new ArrayList<>();
        // The views must be found before listeners and list setup use them. The floors list must
        // exist before any response arrives.
        initViews();
        bindListeners();
        initList();
        // Only the header is requested here. The floors load through the auto refresh started in
        // onResume.
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open popup so no popup window outlives the activity.
        if (replyPopup != null) {
            replyPopup.dismiss();
            replyPopup = null;
        }
        if (operatePopup != null) {
            operatePopup.dismiss();
            operatePopup = null;
        }
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        PublishMsgInfo publishMsgInfo = null;
        // Rows are either whole floors or single comments inside a floor. Each kind takes its own
        // branch.
        if (item instanceof PublishFloorViewModel) {
            PublishFloorViewModel publishFloorViewModel = (PublishFloorViewModel) item;
            if (v.getId() == R.id.ll_item_floor_list_parent) {
                // The user's own floor opens the delete popup; anyone else's floor opens a reply
                // popup addressed to that floor's author.
                if (TextUtils.equals(application.getUserId(), publishFloorViewModel.getUserId())) {
                    if (operatePopup != null && operatePopup.isShowing()) {

                    } else {
                        publishMsgInfo = new PublishMsgInfo();
                        publishMsgInfo.setNickName(publishId);
                        publishMsgInfo.setShowName(publishFloorViewModel.getFloorId());
                        showOperatePopup(publishMsgInfo);
                    }
                } else {
                    if (replyPopup != null && replyPopup.isShowing()) {

                    } else {
                        publishMsgInfo = new PublishMsgInfo();
                        publishMsgInfo.setUserId(getString(R.string.reply_type_floor));
                        publishMsgInfo.setNickName(publishId);
                        publishMsgInfo.setShowName(publishFloorViewModel.getFloorId());
                        // content carries the name of the user being replied to, for the popup to
                        // show.
                        publishMsgInfo.setContent(publishFloorViewModel.getShowName());
                        showReplyPopup(publishMsgInfo);
                    }
                }
            } else if (v.getId() == R.id.tv_look_old_floor) {
                if (floors != null && !floors.isEmpty()) {
                    // The last entry is the footer row, so size-2 is the last real floor loaded.
                    // Its id is sent as the paging cursor under code 213.
                    String floorId = floors.get(floors.size() - 2).getFloorId();
                    Logger.i("Load id " + floorId);
                    requestFloorList(floorId + "", 213);
                }
            } else {
                // Any other view in a floor row redraws the list and re-enables the more-floors
                // footer text.
                updateFloorList();
                hasMoreFloors = true;
            }
        } else if (item instanceof PublishFloor.Comment) {
            PublishFloor.Comment comment = (PublishFloor.Comment) item;
            // For a comment, ownership is decided by comparing the current user with the comment's
            // reply user id.
            if (TextUtils.equals(application.getUserId(), comment.getReplyUserId())) {
                if (operatePopup != null && operatePopup.isShowing()) {

                } else {
                    publishMsgInfo = new PublishMsgInfo();
                    publishMsgInfo.setNickName(publishId);
                    publishMsgInfo.setShowName(comment.getFloorId());
                    // showTime carries the comment id, so deleteComment removes only this comment,
                    // not the whole floor.
                    publishMsgInfo.setShowTime(comment.getCommentId());
                    showOperatePopup(publishMsgInfo);
                }
            } else {
                if (replyPopup != null && replyPopup.isShowing()) {

                } else {
                    publishMsgInfo = new PublishMsgInfo();
                    publishMsgInfo.setUserId(getString(R.string.reply_type_comment));
                    publishMsgInfo.setNickName(publishId);
                    publishMsgInfo.setShowName(comment.getFloorId());
                    publishMsgInfo.setShowTime(comment.getCommentId());
                    publishMsgInfo.setContent(comment.getReplyNickName());
                    showReplyPopup(publishMsgInfo);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground triggers onRefresh, which reloads the first page of
        // floors.
        refreshView.setAutoRefresh(true);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        // An empty response still ends the refresh spinner.
        if (basicBean == null) {
            finishLoad();
            return;
        }
        if (basicBean.isSuccess()) {
            // 212 replaces the floor list, and 213 appends an older page to it. Both then redraw
            // through updateFloorList.
            if (what == 212 || what == 213) {
                PublishFloorList publishFloorList = basicBean.parseData(PublishFloorList.class);
                if (publishFloorList == null) {
                    finishLoad();
                    return;
                }
                ArrayList<PublishFloor> floorList = publishFloorList.getFloors();
                if (what == 212) {
                    // A refresh whose floor list is null stops the spinner and leaves the current
                    // rows in place.
                    if (floorList == null) {
                        stopRefresh();
                        return;
                    } else {
                        if (!TextUtils.isEmpty(publishFloorList.getCommentNum())) {
                            commentNum = publishFloorList.getCommentNum();
                            replyText.setText(String.format(getString(R.string.publish_floor_num), publishFloorList.getCommentNum()));
                        }
                        // A refresh rebuilds the list from scratch. This also drops any old footer
                        // row, which updateFloorList then adds back when needed.
                        floors.clear();
                        for (PublishFloor floor : floorList) {
                            floors.add(new PublishFloorViewModel(floor));
                        }
                        hasMoreFloors = true;
                    }
                } else {
                    // A null page returns before finishLoad, so load-more state isn't ended here.
                    if (floorList == null) return;
                    // An empty page shows a "no more content" toast and switches the footer text
                    // to the no-more message.
                    if (floorList.isEmpty()) {
                        ToastUtil.showToast("无更多内容");
                        hasMoreFloors = false;
                    }
                    if (!floors.isEmpty()) {
                        // Removes the footer row before appending. Example: 10 floors plus footer
                        // is 11 entries; removing index 10 and adding 10 older floors gives 20,
                        // and updateFloorList appends a new footer to make 21.
                        if (floors.size() >= 10) {
                            floors.remove(floors.size() - 1);
                        }
                    }
                    for (PublishFloor floor : floorList) {
                        floors.add(new PublishFloorViewModel(floor));
                    }
                }
                updateFloorList();
            } else {
                if (what == 210) {
                    PublishHeader publishHeader = basicBean.parseData(PublishHeader.class);
                    // A null header returns before finishLoad; otherwise the header view is
                    // redrawn.
                    if (publishHeader == null) return;
                    header = new PublishHeaderViewModel(publishHeader);
                    if (header != null) {
                        fillHeader();
                    }
                } else {
                    // Like success shows a toast, reloads the detail for the new like state and
                    // count, and marks the result as changed.
                    if (what == 211) {
                        ToastUtil.showToast("点赞成功");
                        requestDetail();
                        dataChanged = true;
                    } else {
                        // Post comment success shows a toast and reloads the first floor page,
                        // which also updates commentNum.
                        if (what == 214) {
                            ToastUtil.showToast("发送成功");
                            requestFloorList(getString(R.string.zero), 212);
                            dataChanged = true;
                        } else {
                            if (what == 215) {
                                ToastUtil.showToast("发送成功");
                                requestFloorList(getString(R.string.zero), 212);
                            } else {
                                // Delete success shows a toast, reloads the floors and marks the
                                // result as changed.
                                if (what == 216) {
                                    ToastUtil.showToast("删除成功");
                                    requestFloorList(getString(R.string.zero), 212);
                                    dataChanged = true;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A server-side failure shows the server's message; no state is changed.
            ToastUtil.showToast(basicBean.getMsg());
        }
        // Reached after every successful branch that doesn't return early, and after failures, so
        // the spinners always stop on those paths.
        finishLoad();
    }
}
