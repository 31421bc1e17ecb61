/*
 * Shows one user's published posts in a pull-to-refresh list, loads them page by page from the
 * server, and handles taps that open a post, like it or delete it. onCreate wires the views and
 * listeners, then auto-refresh calls requestPublishList with code 205. The reply arrives in
 * onSucceed, which replaces or extends viewModels and calls refreshList to push the list into the
 * adapter. Request codes tie each call to its branch in onSucceed: 205 for the first page, 206 for
 * the next page, 207 for delete and 208 for like. Scrolling fades in the action bar background,
 * the release button leads to image picking and EditPublishActivity, and results from the detail
 * screen (602) patch counts back into the list.
 */
package com.weltelin.www.components.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.popup.DeleteConfirmPopup;
import com.weltelin.www.components.popup.PublishChooserPopup;
import com.weltelin.www.components.publish.album.AlbumSelection;
import com.weltelin.www.components.publish.edit_image.ImageItem;
import com.weltelin.www.components.publish.edit_image.ImageSelection;
import com.weltelin.www.models.publish.PublishModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.publish.Publish;
import com.weltelin.www.servermodels.publish.PublishGroup;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.StatusBarUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.image.ImageUtils;
import com.weltelin.www.viewmodels.publish.PublishViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.views.PubEmptyRecyclerView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.CommentParams;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description：个人发布页面
 */

public class PublishHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root layout that anchors the delete confirmation popup.
     */
    private LinearLayout homeParent;
    /**
     * Owner of the posts shown, read from the launch extra. It is sent as the other user id and
     * compared with the logged-in user to decide whether the release and message buttons appear.
     */
    private String userId;

    private View fakeStatusBar;
    private LinearLayout actionBar;
    private LinearLayout releaseAndMsgLayout;

    private ImageView backButton;
    private ImageView releaseButton;
    private ImageView msgButton;
    private XRefreshView refreshView;
    private PubEmptyRecyclerView recyclerView;
    /**
     * Scroll distance in pixels (150dp) over which the action bar alpha rises from 0 to 255.
     */
    private float blurHeight;
    /**
     * Last measured height of item 0. computeScrollY adds it once item 0 is no longer the first
     * visible item.
     */
    int firstItemHeight;

    /**
     * Backs the adapter. After a first-page load, index 0 holds a header model built from the
     * PublishGroup, so posts start at index 1.
     */
    private List<PublishViewModel> viewModels;
    private PublishListAdapter adapter;
    private View emptyView;
    private ImageView noResultImage;
    private TextView noResultText;
    /**
     * Adapter position of the post whose delete popup was opened. The 207 success branch removes
     * the row at this index.
     */
    private int selectedPosition = -1;

    /**
     * Shared by showOptionsPopup and restoreWindowAlpha, so the dismiss callback writes back the
     * same attributes object it dimmed.
     */
    private WindowManager.LayoutParams windowParams;

    private PublishChooserPopup loadingPopup;
    private DeleteConfirmPopup optionsPopup;

    /**
     * Holds the most recent request. Each request method overwrites it.
     */
    private Request request;
    /**
     * File the request-code-1 branch of onActivityResult saves the captured image to, or reads it
     * from.
     */
    private File cameraFile;

    /**
     * Puts userId under "extra_user_id", the key onCreate reads it back from.
     */
    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, PublishHomeActivity.class);
        intent.putExtra("extra_user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Must run before bindListeners and initRecyclerView, which use the fields bound here. A short
     * click on the release button opens the album picker through onClick, while a long press goes
     * straight to the editor.
     */
    private void initViews() {
        homeParent = findView(R.id.ll_publish_home_parent);
        actionBar = findView(R.id.ll_actionbar);
        releaseAndMsgLayout = findView(R.id.ll_release_and_msg);
        backButton = findView(R.id.iv_back);
        releaseButton = findView(R.id.iv_release_publish);
        msgButton = findView(R.id.iv_msg_publish);

        refreshView = findView(R.id.publish_xrefresh);
        recyclerView = findView(R.id.rv_publish_list);
        blurHeight = ScreenUtil.dp2px(150f);

        releaseButton.setOnLongClickListener(v -> onReleaseLongClick(v));
    }

    /**
     * Returning true consumes the long press, so the click listener does not also fire.
     */
    private boolean onReleaseLongClick(View v) {
        EditPublishActivity.launch(this, getString(R.string.default_edit_enter_type));
        return true;
    }

    /**
     * The buttons are visible only when the viewed user equals the logged-in user.
     * TextUtils.equals also counts two nulls as equal. This runs at creation and again after each
     * successful list load.
     */
    private void updateReleaseVisibility() {
        releaseAndMsgLayout.setVisibility(TextUtils.equals(application.getUserId(), userId) ?
                View.VISIBLE : View.GONE);
    }


    /**
     * Sizes a placeholder view to the status bar height so content starts below the translucent
     * status bar set up in setContentView.
     */
    private void initStatusBar() {
        fakeStatusBar = findView(R.id.fake_status_bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fakeStatusBar.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(this);
        fakeStatusBar.setLayoutParams(params);
        fakeStatusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    private void initRecyclerView() {
        // recyclerView setup
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // refresh setup
        refreshView.setPinnedTime(1000);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setCustomHeaderView(new CustomHeaderView(this, 1000));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Every pull-down asks for the first page with the "zero" id string. Code 205
                // makes onSucceed replace the whole list.
                requestPublishList(getString(R.string.zero), 205);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With nothing loaded there is no cursor, so no request is made.
                if (viewModels == null || viewModels.isEmpty()) {
                    return;
                }
                // The publish id of the last loaded item is sent as the paging cursor for the next
                // page.
                String id = viewModels.get(viewModels.size() - 1).getPublishId();
                Logger.i("Load id " + id);
                requestPublishList("" + id, 206);
            }
        });
    }

    /**
     * The first call creates the adapter, its click listener and its empty view. Later calls hand
     * the current list to updateData. Load-more is enabled only with 10 or more models, and the
     * header counts toward that. For example, a header plus 8 posts gives 9 and disables it, while
     * a header plus 9 posts gives 10, enables it and attaches a fresh footer.
     */
    private void refreshList() {
        if (viewModels == null) {
            viewModels = new ArrayList<>();
        }

        // Runs on every refresh, so the empty view is looked up and resized each time.
        initEmptyView();

        if (adapter == null) {
            adapter = new PublishListAdapter(this, viewModels, 3);
            adapter.setOnItemClickListener((view, position, item, childPosition)
                    -> onItemChildClick(view, position, item, childPosition));
            recyclerView.setAdapter(adapter);
            recyclerView.setEmptyView(emptyView);
        } else {
            adapter.updateData(viewModels);
        }
        if (viewModels.size() >= 10) {
            refreshView.setPullLoadEnable(true);
            CustomerFooter footer = new CustomerFooter(this);
            footer.setRecyclerView(recyclerView);
            footer.callWhenNotAutoLoadMore(refreshView);
            adapter.setCustomLoadMoreView(footer);
        } else {
            refreshView.setPullLoadEnable(false);
        }

    }

    /**
     * Dims the activity window to alpha 0.5 and shows the delete popup centred over homeParent,
     * carrying the publish id. Dismissing the popup restores full alpha through
     * restoreWindowAlpha.
     */
    private void showOptionsPopup(String publishId) {
        Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f; // adjust alpha
        window.setAttributes(windowParams);

        optionsPopup = new DeleteConfirmPopup(PublishHomeActivity.this, homeParent, publishId);
        optionsPopup.setOnItemClickListener((position, option) -> onOptionSelected(position, (String) option));
        optionsPopup.showAtLocation(homeParent, Gravity.CENTER, 0, 0);
        optionsPopup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    private void restoreWindowAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }


    /**
     * The empty view fills the screen height minus 142dp and 49dp. For example, on a 1920 px
     * screen where dp2px gives 426 and 147, the height is 1920 - 426 - 147 = 1347 px.
     */
    private void initEmptyView() {
        emptyView = findView(R.id.empty_view);
        int recyclerViewMarginTopBottom = ScreenUtil.dp2px(142f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        params.height = ScreenUtil.getScreenHeight() - recyclerViewMarginTopBottom - ScreenUtil.dp2px(49f);
        params.gravity = Gravity.CENTER;

        emptyView.setLayoutParams(params);
        noResultImage = emptyView.findViewById(R.id.iv_no_result);
        noResultText = emptyView.findViewById(R.id.tv_no_result);
        noResultImage.setBackgroundResource(R.drawable.iv_no_publish);
        noResultText.setText("当前还未发表任何内容～");
    }


    /**
     * Ends both refresh indicators. Used on failures where the reply cannot be tied to one of
     * them.
     */
    private void stopAllRefresh() {
        stopPullRefresh();
        stopLoadMore();
    }

    private void stopPullRefresh() {
        refreshView.stopRefresh();
    }

    private void stopLoadMore() {
        refreshView.stopLoadMore();
    }

    /**
     * The offset is built from n, the height of the view returned by findViewByPosition(n), that view's top, and
     * firstItemHeight. firstItemHeight is refreshed only when n is 0 and otherwise keeps its last
     * value, starting at 0. For example, n 0 with a top of -40 gives 40. n 2, items 300 high, a
     * top of -50 and firstItemHeight 400 give 2*300 + 50 + 400 = 1050.
     */
    private int computeScrollY() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int n = linearLayoutManager.findFirstVisibleItemPosition(); // 先获取第一个可见选项index
        // Item 0 is measured only while it is the first visible item, so firstItemHeight keeps
        // that height after it scrolls away.
        if (n == 0) {
            // 记录第一个选项的高度
            firstItemHeight = linearLayoutManager.findViewByPosition(0).getHeight();
        }
        View firstVisibleItem = linearLayoutManager.findViewByPosition(n);
        int itemHeight = firstVisibleItem.getHeight();
        return n == 0 ? (n * itemHeight - firstVisibleItem.getTop()) : (n * itemHeight - firstVisibleItem.getTop() + firstItemHeight);
    }

    /**
     * The viewer's id goes in userId, the profile owner in otherUserId and the paging cursor in
     * publishId. The params object is sent as JSON under the data key, with command and platform
     * also sent as separate fields. The reply reaches onSucceed with httpCodeRequestId as what.
     */
    private void requestPublishList(String id, int httpCodeRequestId) {
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams params = new CommentParams();
        params.setCommand(application.getString(R.string.command_personalPublish));
        params.setUserId(application.getUserId());
        params.setOtherUserId(userId);
        params.setPublishId(id);

        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());

        request.add(application.getString(R.string.data), new Gson().toJson(params));
        // The cancel sign is this activity instance's string, which groups its requests for
        // cancellation by sign.
        request.setCancelSign(this.toString());

        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, this, httpCodeRequestId, false, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
            // When offline, the indicators are stopped here because no reply will arrive to stop
            // them.
            stopAllRefresh();
        }
    }

    /**
     * Same request shape as the list call, with the delete command and code 207. On success,
     * onSucceed removes the row recorded in selectedPosition.
     */
    private void deletePublish(final String publishId) {
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams params = new CommentParams();
        params.setCommand(application.getString(R.string.command_deletePublish));
        params.setUserId(application.getUserId());
        params.setPublishId(publishId);

        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());

        request.add(application.getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(this.toString());

        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, this, 207, true, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Sent with code 208. By the time this runs, onItemChildClick has already raised the like
     * count locally, and a 208 success only shows a toast.
     */
    private void likePublish(final String publishId) {
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams params = new CommentParams();
        params.setCommand(application.getString(R.string.command_likePublish));
        params.setUserId(application.getUserId());
        params.setPublishId(publishId);


        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());

        request.add(application.getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(this.toString());

        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, this, 208, false, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * The popup's option value is cast to String and used as the publish id to delete. The
     * position argument is not used.
     */
    private void onOptionSelected(int position, String publishId) {
        deletePublish(publishId);
    }

    /**
     * Items that are not PublishViewModel are ignored. The action is chosen by the id of the
     * clicked view.
     */
    private void onItemChildClick(View view, int adapterPosition, Object item, int type) {
        PublishViewModel publishViewModel = null;
        if (item instanceof PublishViewModel) {
            publishViewModel = ((PublishViewModel) item);
        }

        if (publishViewModel == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_item_publish_list_parent:
            case R.id.tv_publish_comment_num:
                // Passes adapterPosition along so the 602 result can name the row whose counts
                // changed.
                PublishDetailActivity.startForResult(this,
                        602, publishViewModel.getPublishId(), adapterPosition);
                break;
            case R.id.tv_publish_delete:
                // Stops a second delete popup from opening while one is already showing.
                if (optionsPopup != null && optionsPopup.isShowing()) {
                    return;
                }
                showOptionsPopup(publishViewModel.getPublishId());
                // Remembered for the 207 success branch, which removes this row.
                selectedPosition = adapterPosition;
                break;
            case R.id.ll_publish_like:
                // Raises the like count locally before the request is sent: "0" becomes "1" and
                // "5" becomes "6".
                publishViewModel.setLikeNum(
                        TextUtils.equals(publishViewModel.getLikeNum(), "0") ? "1" :
                                "" + (Integer.parseInt(publishViewModel.getLikeNum()) + 1));
                adapter.notifyDataSetChanged();
                likePublish(publishViewModel.getPublishId());
                break;
            default:
                break;
        }
    }

    /**
     * Shows a cancel toast. Neither parameter is used.
     */
    private static void onSelectCancelled(int requestCode, @NonNull String message) {
        ToastUtil.showToast("取消了");
    }

    /**
     * Stores the picked files in the static AlbumSelection field, then opens the editor with the
     * "other" entry type.
     */
    private void onImagesSelected(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        AlbumSelection.selectedFiles = result;
        EditPublishActivity.launch(this, application.getString(R.string.other_edit_enter_type));
    }

    @Override
    public boolean needTranslucentStatus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Once the shared ImageSelection already holds nine or more images, a code-1
                // result is ignored. Nine matches the album's selectCount.
                if (ImageSelection.selectedImages.size() >= 9) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    ImageItem imageItem;
                    String path;
                    Bitmap bitmap;
                    if (data != null) {
                        // A "data" extra carries a Bitmap. It is saved to cameraFile, and when the
                        // intent has no Uri the bitmap is inserted into MediaStore to get one
                        // before its path is resolved. Non-null data without this extra adds
                        // nothing, but the editor still opens.
                        if (data.hasExtra("data")) {
                            bitmap = (Bitmap) data.getExtras().get("data");
                            ImageUtils.saveBitmap(this, bitmap, cameraFile);
                            imageItem = new ImageItem();
                            imageItem.setBitmap(bitmap);

                            Uri uri = data.getData();
                            if (uri == null) {
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                            }
                            path = ImageUtils.getFilePathFromUri(this, uri);
                            imageItem.setImagePath(path);
                            ImageSelection.selectedImages.add(imageItem);
                        }
                    } else {
                        // With no result intent, the image is read from cameraFile, decoded to
                        // about screen size, rotated by its EXIF degree and saved back to the same
                        // file.
                        Bitmap originBitmap;
                        String filePath = cameraFile.getAbsolutePath();
                        int degree = ImageUtils.getExifRotation(filePath);
                        originBitmap = ImageUtils.decodeSampledBitmap(filePath, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
                        bitmap = ImageUtils.rotateBitmap(degree, originBitmap);
                        ImageUtils.saveBitmap(this, bitmap, cameraFile);
                        imageItem = new ImageItem();
                        imageItem.setBitmap(bitmap);
                        path = cameraFile.getAbsolutePath();
                        imageItem.setImagePath(path);
                        ImageSelection.selectedImages.add(imageItem);
                    }

                    // Reached for every RESULT_OK in this branch that passed the nine-image check.
                    EditPublishActivity.launch(this, getString(R.string.other_edit_enter_type));
                }
                break;
            case 602:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // A missing position comes back as -1 and is rejected just below.
                int position = data.getIntExtra(getString(R.string.publish_update_position), -1);
                String commentNum = data.getStringExtra(getString(R.string.publish_update_comment_num));
                String likeNum = data.getStringExtra(getString(R.string.publish_update_like_num));
                if (position < 0) {
                    return;
                }
                // Indices match the adapter positions passed to PublishDetailActivity. The size
                // check skips positions that no longer exist after a reload.
                if (viewModels != null && viewModels.size() > position) {
                    viewModels.get(position).setCommentNum(commentNum);
                    viewModels.get(position).setLikeNum(likeNum);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Uses views bound in initViews, so it must run after it.
     */
    public void bindListeners() {
        backButton.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 对所有scroll的场景去计算 y 值
                int scrollY = computeScrollY();
                Logger.i("RecyclerView scroll scrollY : " + scrollY);
                Logger.i("RecyclerView scroll blurHeight : " + blurHeight);

                // Only the alpha changes, while RGB stays 61, 50, 39. For example, with blurHeight
                // 450 and scrollY 225, the alpha is 225 / 450 * 255 = 127.5, cast to 127.
                if (scrollY <= 0) {
                    actionBar.setBackgroundColor(Color.argb(0, 61, 50, 39));
                } else
                if (scrollY > blurHeight) {
                    actionBar.setBackgroundColor(Color.argb(255, 61, 50, 39));
                } else {
                    float alpha = (scrollY) / blurHeight * 255;
                    actionBar.setBackgroundColor(Color.argb((int) alpha, 61, 50, 39));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_release_publish:
                // Multiple-choice picker allowing up to 9 images in 3 columns, with the camera
                // allowed and request code 200. Picks go to onImagesSelected and cancels go to
                // onSelectCancelled.
                Album.image(this)
                        .multipleChoice()
                        .requestCode(200)
                        .camera(true)
                        .columnCount(3)
                        .selectCount(9)
                        .widget(
                                Widget.newDarkBuilder(this)
                                        .title("图片")
                                        .statusBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                        .toolBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                        .navigationBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                        .mediaItemCheckSelector(Color.WHITE, Color.GREEN)
                                        .bucketItemCheckSelector(ContextCompat.getColor(application, R.color.colorPrimary), ContextCompat.getColor(application, R.color.colorPrimary))
                                        .build()
                        )
                        .onResult(this::onImagesSelected)
                        .onCancel(PublishHomeActivity::onSelectCancelled)
                        .start();
                break;
            case R.id.iv_msg_publish:
                // Opens the message screen with the "all" flag.
                PublishMsgActivity.start(this, application.getString(R.string.publish_msg_act_flag_all));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_home);

        Intent intent = getIntent();
        userId = intent.getStringExtra("extra_user_id");

        initStatusBar();
        initViews();
        bindListeners();
        updateReleaseVisibility();
        initRecyclerView();
        refreshView.setAutoRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (optionsPopup != null) {
            optionsPopup.dismiss();
            optionsPopup = null;
        }
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        StatusBarUtil.setTranslucent(this, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        requestPublishList(getString(R.string.zero), 205);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            stopAllRefresh();
            return;
        }
        if (basicBean.isSuccess()) {
            switch (what) {
                case 205: // PULL TOP REFRESH
                case 206: // LOAD MORE REFRESH
                    PublishGroup publishGroup = basicBean.parseData(PublishGroup.class);
                    if (publishGroup == null) {
                        stopAllRefresh();
                        return;
                    }
                    // Rechecks button visibility on every successful page load.
                    updateReleaseVisibility();
                    ArrayList<Publish> publishes = publishGroup.getPublishes();
                    if (publishes == null) {
                        stopAllRefresh();
                        return;
                    }
                    // A first page replaces the list and puts a header model of type 2 at index 0.
                    // The pull indicator is stopped even if the conversion returns null.
                    if (what == 205) {
                        List<PublishViewModel> list = mVMcreator.toPublishViewModels(publishes);
                        if (list != null) {
                            viewModels = list;
                            viewModels.add(0, new PublishViewModel(publishGroup, 2));
                            refreshList();
                        }
                        stopPullRefresh();
                    } else {
                        // A next page marks each post with the "one" state and wraps it before
                        // appending. An empty page only shows a no-more-data toast, but the list
                        // is still refreshed and load-more stopped.
                        if (publishes.isEmpty()) {
                            ToastUtil.showToast("无更多数据");
                        }
                        for (Publish publish : publishes) {
                            publish.setSenState(application.getString(R.string.one));
                            PublishModel publishModel = new PublishModel(publish);
                            viewModels.add(new PublishViewModel(application, publishModel));
                        }
                        refreshList();
                        stopLoadMore();
                    }
                    break;
                case 207:
                    ToastUtil.showToast("删除成功");
                    // Removes the row recorded when the delete popup opened, then redraws the
                    // list.
                    if (viewModels != null && !viewModels.isEmpty()) {
                        viewModels.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 208:
                    ToastUtil.showToast("点赞成功");
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToast(basicBean.getMsg());
            stopAllRefresh();
        }
    }
}
