/*
 * Shows the publish feed tab, where a RecyclerView inside an XRefreshView lists PublishViewModel
 * items. The list first fills from the publishes held locally through viewModelManager and is then
 * refreshed from the server. Each server call serializes a CommentParams with Gson and is queued
 * through RequestHelper with this fragment as callback; onSucceed branches on the request's what
 * code: 201 refresh, 202 load more, 203 delete, 204 like. Item clicks go through onItemAction to
 * detail screens, profiles, a delete confirmation popup, a resend or an immediate like. Images
 * picked from the album or the camera are placed in static selections before EditPublishActivity
 * is launched.
 */
package com.weltelin.www.components.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.base.ItemClickListener;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.popup.DeleteConfirmPopup;
import com.weltelin.www.components.popup.PublishChooserPopup;
import com.weltelin.www.components.publish.album.AlbumSelection;
import com.weltelin.www.components.publish.edit_image.ImageItem;
import com.weltelin.www.components.publish.edit_image.ImageSelection;
import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.models.publish.PublishModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.publish.Publish;
import com.weltelin.www.servermodels.publish.PublishGroup;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.image.ImageUtils;
import com.weltelin.www.viewmodels.publish.PublishViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.CommentParams;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Navigation tab - Publish module
 */
public class PublishFragment extends BaseFragment implements ItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Created lazily by updateAdapter the first time the list is non-empty; onSucceed,
     * onActivityResult and onItemAction call notifyDataSetChanged on it after that.
     */
    private PublishListAdapter adapter;

    /**
     * Delete confirmation popup; kept so a second tap while it is showing is ignored and so
     * onDestroy can dismiss it.
     */
    private DeleteConfirmPopup popup;
    /**
     * The activity window's attributes, shared by showPopup (alpha 0.5 to dim) and
     * restoreWindowAlpha (alpha back to 1).
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Parent and anchor view for the delete confirmation popup.
     */
    private LinearLayout listParent;
    /**
     * Kept as a field so checkDoubleTap can scroll the list back to position 0.
     */
    private LinearLayoutManager layoutManager;
    private XRefreshView refreshView;

    private View fakeStatusBar;

    /**
     * Click timestamps - used to detect a double tap
     */
    private long[] clickTimestamps = new long[2];

    /**
     * The last received publish group
     */
    public static PublishGroup publishGroup;
    /**
     * Backing list handed to the adapter; after hideLoadingView index 0 holds the header entry
     * built from publishGroup, and load-more pages are appended at the end.
     */
    private List<PublishViewModel> publishList;
    /**
     * Most recently built request; every send, like, delete or list call overwrites it.
     */
    private Request request;

    /**
     * Dismissed and cleared in onDestroy if it is set.
     */
    private PublishChooserPopup dialog;
    /**
     * Index in publishList of the item whose delete popup was last opened; the 203 success branch
     * removes the item at this index. It stays -1 until a delete popup is opened.
     */
    private int clickedPosition = -1;

    private ImageView editButton;
    private RoundedImageView userAvatar;

    /**
     * The image file used when a picture is returned to this fragment
     */
    private File imageFile;

    /**
     * Initialize the layout view
     *
     * @param fragmentView the inflated layout sheet
     */
    @Override
    public void initView(View fragmentView) {
        // Registration here is paired with the unregister in onDestroy; onEventMainThread only
        // receives events while registered.
        EventBus.getDefault().register(this);
        initFakeStatusBar();
        bindViews();
        initRecyclerView();
    }

    /**
     * Initialize the fake status bar
     */
    private void initFakeStatusBar() {
        // Sizes a placeholder view to the system status bar height so the navigation colour fills
        // the area behind it; the cast assumes the view sits inside a LinearLayout.
        fakeStatusBar = findView(R.id.fake_status_bar);
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) fakeStatusBar.getLayoutParams();
        parentParams.height = ScreenUtil.getStatusBarHeight(activity);
        fakeStatusBar.setLayoutParams(parentParams);
        fakeStatusBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorNavigation));
    }

    /**
     * Looks up the views and wires the navigation bar and edit button handlers.
     */
    private void bindViews() {
        listParent = findView(R.id.ll_publish_list_parent);
        editButton = findView(R.id.iv_edit_publish);
        userAvatar = findView(R.id.iv_user_avatar);

        ((RelativeLayout) findView(R.id.rl_publish_navigation)).setOnClickListener(
                v -> checkDoubleTap());

        // Add the button handling
        editButton.setOnClickListener(v -> openAlbum(v));
        // Returning true consumes the long press, so the plain click that opens the album does not
        // also fire.
        editButton.setOnLongClickListener(v -> onEditLongClick(v));
    }

    /**
     * Keeps the last two tap times in a sliding window; for example taps at 1000 ms and 1300 ms
     * leave [1000, 1300], a gap of 300 ms under the 500 ms threshold, so the list jumps to the
     * top. On the very first tap the older slot is still 0, so the gap equals the uptime and
     * normally fails the check.
     */
    private void checkDoubleTap() {
        // Double tapped: scroll back to the top
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length-1);
        clickTimestamps[clickTimestamps.length-1] = SystemClock.uptimeMillis();
        // Only a second tap within 500 ms of the previous one counts as a double tap.
        if(clickTimestamps[clickTimestamps.length-1] - clickTimestamps[0] < 500){
            if(layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
        }
    }

    /**
     * Initialize the recycler view
     */
    private void initRecyclerView() {
        refreshView = findView(R.id.publish_xrefresh);
        recyclerView = findView(R.id.rv_publish_list);

        // Anonymous manager whose canScrollVertically always answers true.
        layoutManager = new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager.setOrientation(LinearLayout.VERTICAL);

        // Bind the layout manager
        recyclerView.setLayoutManager(layoutManager);

        // Set fixed size - item change will not lead to alter the size of layout
        recyclerView.setHasFixedSize(true);

        // Bind the refresh layout
        refreshView.setPinnedTime(1000);
        // Both pull directions start enabled; updateAdapter later switches load-more on or off
        // depending on the list size.
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);

        // Set customized header
        refreshView.setCustomHeaderView(new CustomHeaderView(activity, 1000));

        // Bind callback
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // Uses the id of the last item as the paging cursor: if the last publish has id 57,
            // "57" is sent with what 202 and onSucceed appends the returned page.
            @Override
            public void onLoadMore(boolean isSilence) {
                // Load more, starting after the last publish in the list
                if (publishList != null) {
                    String publishId = publishList.get(publishList.size()-1).getPublishId();
                    Logger.i("Load id " + publishId);
                    requestPublishList(publishId + "", 202);
                }
            }

            // Asks again from the cursor held in the zero string resource with what 201, which
            // onSucceed treats as a full reload.
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh: get the most latest news
                requestPublishList(getString(R.string.zero), 201);
            }
        });
    }

    /**
     * Update the publish adapter
     */
    private void updateAdapter() {
        // Creates the list when missing so the empty check below never sees null.
        if (publishList == null) {
            // List is not prepared
            publishList = new ArrayList<>();
        }
        // An empty list returns before an adapter exists or the load-more flag changes.
        if (publishList.isEmpty()) {
            // List is empty
            return;
        }

        // Construct the adapter
        if (adapter == null) {
            // The adapter is built once around the same list instance; later calls go through
            // updateData instead.
            adapter = new PublishListAdapter(activity, publishList, 3);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            // Update the content of list adapter
            adapter.updateData(publishList);
        }

        // Only allow loading more once the list holds at least ten items
        if (publishList.size() >= 10) {
            // Load-more depends on the list size: 9 items turn it off, 10 or more turn it on and
            // attach a new CustomerFooter.
            refreshView.setPullLoadEnable(true);

            // A fresh footer is built on every update that passes the threshold and is tied to
            // both the RecyclerView and the refresh view.
            CustomerFooter customLoadMoreView = new CustomerFooter(activity);
            customLoadMoreView.setRecyclerView(recyclerView);
            customLoadMoreView.callWhenNotAutoLoadMore(refreshView);
            adapter.setCustomLoadMoreView(customLoadMoreView);
        } else {
            refreshView.setPullLoadEnable(false);
        }
    }

    /**
     * Inflate the layout when initializing
     *
     * @return the inflate layout id
     */
    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_publish;
    }

    /**
     * Load the local publishes and request the latest ones when logged in
     */
    @Override
    public void initData() {
        // Runs after initView, so the refresh view and the list exist before hideLoadingView fills
        // them.
        super.initData();
        // Reset here because hideLoadingView builds the header entry from publishGroup.
        publishGroup = new PublishGroup();
        publishList = new ArrayList<>();

        // Shows the locally held publishes at once, before any network reply.
        hideLoadingView();

        // The server is only asked for the feed when a user is logged in; otherwise only local
        // publishes are shown.
        if (application.isLoggedIn()) {
            requestPublishList(getString(R.string.zero), 201);
        }
    }

    /**
     * Handles two results: request code 1 returns a camera picture, and 601 returns updated counts
     * from PublishDetailActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Nothing is added once nine images are already selected, the same limit the album
            // picker uses.
            if (ImageSelection.selectedImages.size() >= 9) {
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                ImageItem imageItem;
                Bitmap bitmap;
                String path;
                // A non-null intent can carry a bitmap in its "data" extra; a null intent means
                // the picture was written straight into imageFile.
                if (data != null) {
                    // Add the image selection
                    if (data.hasExtra("data")) {
                        // Extras are needed to read the bitmap, so without them the result is
                        // dropped and the editor is not opened.
                        if (data.getExtras() == null) {
                            return;
                        }

                        // Get the image bitmap
                        bitmap = (Bitmap)data.getExtras().get("data");

                        // Save the image locally
                        ImageUtils.saveBitmap(activity, bitmap, imageFile);

                        // Wraps the returned bitmap and its resolved path as one selected image.
                        imageItem = new ImageItem();
                        imageItem.setBitmap(bitmap);

                        Uri uri;
                        // Prefers the URI given in the intent; otherwise the bitmap is inserted
                        // into MediaStore, whose returned URI string is parsed so a file path can
                        // be resolved from it.
                        if (data.getData() != null) {
                            uri = data.getData();
                        } else{
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
                        }

                        // Resolve the file path of the image
                        path = ImageUtils.getFilePathFromUri(activity, uri);

                        // The path and bitmap go into the static ImageSelection list that the
                        // editor reads.
                        imageItem.setImagePath(path);
                        ImageSelection.selectedImages.add(imageItem);
                    }
                } else {
                    // Read the rotation of the picture
                    int degree = ImageUtils.getExifRotation(imageFile.getAbsolutePath());

                    // Scale the image
                    bitmap = ImageUtils.decodeSampledBitmap(imageFile.getAbsolutePath(), ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
                    // Decoding is bounded by the screen size first, then the bitmap is turned by
                    // the EXIF angle before being saved back over imageFile.
                    bitmap = ImageUtils.rotateBitmap(degree, bitmap);

                    // Save the bitmap with degree changed
                    ImageUtils.saveBitmap(activity, bitmap, imageFile);

                    // Same wrapping as the intent path, but the path is imageFile's own location.
                    imageItem = new ImageItem();
                    imageItem.setBitmap(bitmap);

                    path = imageFile.getAbsolutePath();
                    imageItem.setImagePath(path);
                    ImageSelection.selectedImages.add(imageItem);
                }

                // Opened after either path; when the intent lacks a "data" extra nothing was added
                // but the editor still opens.
                EditPublishActivity.launch(activity, application.getString(R.string.other_edit_enter_type));
            }
        } else if (requestCode == 601) {
            // Only a successful result with an intent updates anything.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The position is the list index that onItemAction passed to startForResult; -1
                // means the extra was absent.
                int position = data.getIntExtra(getString(R.string.publish_update_position), -1);
                String commentNumber = data.getStringExtra(getString(R.string.publish_update_comment_num));
                String likeNumber = data.getStringExtra(getString(R.string.publish_update_like_num));
                if (position < 0) {
                    return;
                }

                // The bounds check skips positions that no longer exist, for example after a
                // refresh changed the list size.
                if (publishList != null && publishList.size() > position) {
                    publishList.get(position).setCommentNum(commentNumber);
                    publishList.get(position).setLikeNum(likeNumber);
                    // Redraws the whole list so the new comment and like counts appear.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clear the resources
     */
    @Override
    public void onDestroy() {
        // Stops event delivery and dismisses any open popup so none outlives the fragment.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Receives string messages posted on EventBus and reloads the feed when the value matches
     * either the discovery tab title or the refresh action resource.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder<String> holder) {
        // The null check comes before reading the value; an empty string is also ignored below.
        if (holder.getValue() == null) {
            return;
        }
        // Operations about the publish
        String msg = holder.getValue();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.equals(msg, application.getString(R.string.tab_discovery_title)) || TextUtils.equals(msg, application.getString(R.string.publish_refresh_action))) {
            // Same full reload as pull-to-refresh, with cursor zero and what 201.
            requestPublishList(getString(R.string.zero), 201);
        }
    }

    /**
     * Stop both refreshing and loading more
     */
    private void finishRefresh() {
        // Used on error and empty paths where it is not known whether a refresh or a load-more
        // started the request.
        stopRefresh();
        stopLoadMore();
    }

    /**
     * Stop the pull-to-refresh header
     */
    private void stopRefresh() {
        // Ends the pull-to-refresh header animation.
        refreshView.stopRefresh();
    }

    /**
     * Stop the load-more footer
     */
    private void stopLoadMore() {
        // Ends the load-more footer animation.
        refreshView.stopLoadMore();
    }

    /**
     * Item click response
     *
     * @param itemView the clicked view
     * @param position integer item position
     * @param data the object corresponding to a specific view holder
     * @param type the extra item value
     */
    @Override
    public void onItemClick(View itemView, int position, Object data, int type) {
        // The adapter is expected to pass PublishViewModel items as the data object.
        onItemAction(itemView, position, (PublishViewModel)data, type);
    }

    /**
     * Receives every response queued with this fragment as callback and branches on its what code.
     */
    @Override
    public void onSucceed(int i, Response<BasicBean> response) {
        // A missing body stops both indicators and leaves the list untouched.
        BasicBean result = response.get();
        if (result == null) {
            finishRefresh();
            return;
        }

        if (result.isSuccess()) {
            // Refresh (201) and load-more (202) share the parsing of a PublishGroup, which also
            // replaces the static publishGroup.
            if (i == 201 || i == 202) {
                // Receive the whole publish group
                publishGroup = result.parseData(PublishGroup.class);
                // An unparseable or absent group stops both indicators and keeps the current list.
                if (publishGroup == null) {
                    // empty
                    finishRefresh();
                    return;
                }

                // A group without a publish list is handled like an empty reply.
                ArrayList<Publish> publishes = publishGroup.getPublishes();
                if (publishes == null) {
                    finishRefresh();
                    return;
                }

                // A refresh passes the publishes to viewModelManager, then hideLoadingView
                // rebuilds publishList from viewModelManager.loadPublishes, header entry first.
                if (i == 201) {
                    viewModelManager.toPublishViewModels(publishes);
                    hideLoadingView();
                    // Only the refresh header is stopped here, since this branch came from a
                    // refresh.
                    stopRefresh(); // only stop refresh
                } else {
                    // The null list and empty page checks run before anything is appended, so an
                    // empty page leaves the list as it was.
                    if (publishList == null) {
                        finishRefresh();
                        return;
                    }

                    if (publishes.isEmpty()) {
                        finishRefresh();
                        return;
                    }
                    // Only the footer is stopped here, since this branch came from a load-more.
                    stopLoadMore(); // only stop loading more
                    // Each fetched publish gets its send state set from the one string resource,
                    // is wrapped in a PublishModel and then a PublishViewModel, and is appended to
                    // the end.
                    for (Publish publish : publishes) {
                        publish.setSenState(application.getString(R.string.one));
                        PublishModel model = new PublishModel(publish);
                        publishList.add(new PublishViewModel(application, model));
                    }
                    // Refreshes the adapter and checks the ten-item load-more threshold again.
                    updateAdapter();
                }
            } else if (i == 203) {
                // Delete the publish
                ToastUtil.showToast("\u5220\u9664\u6210\u529f");
                // Removes the item at the position saved when the delete popup was opened.
                if (publishList != null && !publishList.isEmpty()) {
                    publishList.remove(clickedPosition);
                    adapter.notifyDataSetChanged();
                }
            } else if (i == 204) {
                // Like succeeded
                ToastUtil.showToast("\u70b9\u8d5e\u6210\u529f");
            }
        } else {
            // The server's own message is shown and both indicators are stopped.
            ToastUtil.showToast(result.getMsg());
            finishRefresh();
        }
    }

    /**
     * Long press on the edit button opens the editor directly
     * @param view the edit button
     * @return boolean indicates whether to handle with the consumed event
     */
    private boolean onEditLongClick(View view) {
        // A long press skips the album and opens the editor with the default entry type.
        EditPublishActivity.launch(activity, application.getString(R.string.default_edit_enter_type));
        return true;
    }

    /**
     * Open the album to choose photos to upload
     *
     * @param view the view we clicked
     */
    private void openAlbum(View view) {
        // Opens a multi-choice image picker with request code 200, a camera tile, three columns
        // and at most nine picks; results arrive through the onResult callback, not
        // onActivityResult.
        Album.image(activity)
                .multipleChoice()
                .requestCode(200)
                .camera(true)
                .columnCount(3) // Column count in every row of the adapter
                .selectCount(9)
                .widget(
                        Widget.newDarkBuilder(activity)
                                .title("\u56fe\u7247")
                                .statusBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                .toolBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                .navigationBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                .mediaItemCheckSelector(Color.WHITE, Color.GREEN)
                                .bucketItemCheckSelector(ContextCompat.getColor(application, R.color.colorPrimary), ContextCompat.getColor(application, R.color.colorPrimary))
                                .build()
                )
                .onResult((requestCode, result) -> onImagesChosen(requestCode, result))
                .onCancel((requestCode, result) -> onAlbumCancel(requestCode, result))
                .start();
    }

    /**
     * Select the image to upload
     * @param requestCode integer the request code
     * @param result ArrayList<AlbumFile> the chosen images
     */
    private void onImagesChosen(int requestCode, ArrayList<AlbumFile> result) {
        // Replaces the static AlbumSelection list with the new picks before the editor opens, so
        // the editor reads this selection.
        AlbumSelection.selectedFiles = result;
        EditPublishActivity.launch(activity, application.getString(R.string.other_edit_enter_type));
    }

    /**
     * Static because it uses no fragment state; it only shows a toast.
     */
    private static void onAlbumCancel(int requestCode, String result) {
        ToastUtil.showToast("\u53d6\u6d88\u4e86");
    }

    /**
     * Send the publish message
     * @param publish the PublishViewModel
     */
    private void sendPublish(PublishViewModel publish) {

        // Resends a publish held locally as unsent, uploading its text and picture files in one
        // POST.
        CommentParams commentParams = new CommentParams();
        commentParams.setCommand(application.getString(R.string.command_releasePublish));
        commentParams.setUserId(publish.getUserId());
        String content = publish.getContent();
        List<PicModel> picModels = publish.getPics();
        commentParams.setContent(content);

        // The type comes from the content and picture count: "" with 2 pictures gives picture,
        // "hi" with 0 gives text, and "hi" with 2 gives text and picture; empty content with no
        // pictures also reaches the last branch.
        if (TextUtils.isEmpty(content) && picModels.size() > 0) {
            // Only pictures
            commentParams.setType(application.getString(R.string.release_picture));
        } else if (!TextUtils.isEmpty(content) && picModels.size() <= 0) {
            // Only text
            commentParams.setType(application.getString(R.string.release_text));
        } else {
            // Text and pictures
            commentParams.setType(application.getString(R.string.release_text_and_picture));
        }

        // The URL carries the command and the URL-encoded JSON of the params as query values; if
        // building or encoding throws, the trace is printed and nothing is sent.
        StringBuilder builder = null;
        try {
            builder = new StringBuilder()
                    .append(AddressSettings.getInstance().getAddress())
                    .append("?")
                    .append(getString(R.string.command))
                    .append("=")
                    .append(getString(R.string.command_releasePublish))
                    .append("&")
                    .append(getString(R.string.data))
                    .append("=")
                    .append(URLEncoder.encode(new Gson().toJson(commentParams), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The same values are sent again as POST fields next to the query string.
        request = NoHttp.createStringRequest(String.valueOf(builder), RequestMethod.POST);
        request.add(application.getString(R.string.command), commentParams.getCommand());
        request.add(application.getString(R.string.platform), commentParams.getPlatform());
        // The userId field comes from the logged-in account, while the JSON data holds the
        // publish's own user id.
        request.add("userId", application.getAccount());
        request.add("content", commentParams.getContent());
        request.add("type", commentParams.getType());
        request.add(application.getString(R.string.data), new Gson().toJson(commentParams));

        // Each picture path becomes a FileBinary, and all of them go under the single
        // "picFileBinary" key.
        List<Binary> picBinaries = new ArrayList<>();
        for (PicModel model : picModels) {
            File file = new File(model.getPicAddr());
            Binary binary = new FileBinary(file);
            picBinaries.add(binary);
        }
        request.add("picFileBinary", picBinaries);

        // Tags the request with this fragment's string form as its NoHttp cancel sign, the same
        // sign every request here uses.
        request.setCancelSign(this.toString());
        // When offline only a toast is shown and nothing is queued.
        if(NetworkUtils.isNetworkAvailable(application)){
            // Uses its own String callback with what 619 instead of this fragment's onSucceed.
            RequestHelper.getInstance().addRequest(activity, request, new ResponseCallback<String>() {
                @Override
                public void onFailed(int i, Object o, Exception exception, long l) {
                    // Failed
                    ToastUtil.showToast("\u53d1\u9001\u5931\u8d25");
                }

                @Override
                public void onSucceed(int i, Response<String> response) {
                    // Parses the raw body into a BasicBean; a null result ends the handler without
                    // any toast.
                    String responseJson = response.get();
                    BasicBean basicBean = new Gson().fromJson(responseJson, BasicBean.class);
                    if (basicBean == null) {
                        return;
                    }

                    // On success the local copy is deleted through viewModelManager and the feed
                    // is reloaded, so the now-sent publish comes back from the server.
                    if (basicBean.isSuccess()) {
                        ToastUtil.showToast("\u53d1\u9001\u6210\u529f");
                        // Update the publish sending state
                        viewModelManager.deletePublish(publish.getPublishId());
                        // Fetch the publish list again
                        requestPublishList(getString(R.string.zero), 201);
                    } else {
                        // Failed
                        ToastUtil.showToast("\u53d1\u9001\u5931\u8d25");
                    }
                }
            }, 619, true, false, true);
        } else{
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Send like a publish
     * @param publishId the publish's id
     */
    private void likePublish(String publishId) {
        // Likes a publish with what 204; the count was already raised locally in onItemAction, and
        // onSucceed only shows a toast.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams params = new CommentParams();
        params.setCommand(application.getString(R.string.command_likePublish));
        params.setUserId(application.getAccount());
        params.setPublishId(publishId);
        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(this.toString());
        if(NetworkUtils.isNetworkAvailable(application)){
            RequestHelper.getInstance().addRequest(activity, request, this, 204, false, false, true);
        } else{
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Send the post message about the delete request
     * @param publishId String the publish's id
     */
    private void deletePublish(String publishId) {
        // Asks the server to delete a publish with what 203; the item leaves the list only when
        // onSucceed reports success.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        CommentParams params = new CommentParams();
        params.setCommand(application.getString(R.string.command_deletePublish));
        params.setUserId(application.getAccount());
        params.setPublishId(publishId);
        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(this.toString());
        if(NetworkUtils.isNetworkAvailable(application)){
            RequestHelper.getInstance().addRequest(activity, request, this, 203, true, false, true);
        } else{
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Fill the list with the locally held publishes, unsent ones first
     */
    private void hideLoadingView() {
        // Rebuilds the list from local data: for [A sent, B unsent, C sent, D unsent] the loop
        // gives [D, B, A, C], so unsent items lead in reverse order, and the header entry then
        // goes in front as [header, D, B, A, C].
        List<PublishViewModel> list = viewModelManager.loadPublishes();
        // A null result from viewModelManager leaves publishList and the adapter unchanged.
        if (list != null) {
            publishList.clear();
            for (PublishViewModel model : list) {
                if (model.isSend()) {
                    publishList.add(model);
                } else {
                    publishList.add(0, model);
                }
            }
            // The header entry always sits at index 0 and is built from the current publishGroup.
            publishList.add(0, new PublishViewModel(publishGroup, 1));

            updateAdapter();
        }
    }

    /**
     * Handle the button clicking events
     * @param itemView the clicked view
     * @param position int the item position
     * @param data PublishViewModel the whole item data
     * @param id the extra item value
     */
    public void onItemAction(View itemView, int position, PublishViewModel data, int id) {
        // Action items
        if (data == null) {
            return;
        }

        // Branches on which child view was clicked; ids not listed here are ignored.
        switch (itemView.getId()) {
            // Only sent publishes open the detail screen; its result with code 601 updates the
            // counts at this position.
            case R.id.ll_item_publish_list_parent: // Publish body - item body
                // Jump to the publish detail
                if (data.isSend()) {
                    PublishDetailActivity.startForResult(PublishFragment.this, 601, data.getPublishId(), position);
                }
                break;
            // Avatar and nickname both open the author's home screen.
            case R.id.riv_publish_head:
            case R.id.tv_publish_nick:
                PublishHomeActivity.launch(activity, data.getUserId());
                break;
            // The comment count opens the same detail screen as the item body.
            case R.id.tv_publish_comment_num:
                // Jump to the publish detail
                if (data.isSend()) {
                    PublishDetailActivity.startForResult(PublishFragment.this, 601, data.getPublishId(), position);
                }
                break;
            // The same view deletes a sent publish and resends an unsent one.
            case R.id.tv_publish_delete:
                if (data.isSend()) {
                    // Prevent from double pressing
                    if (popup != null && popup.isShowing()) {
                        return;
                    }

                    // Delete the publish
                    showPopup(data.getPublishId());
                    // Saved for the 203 success branch, which removes this index.
                    clickedPosition = position;
                } else {
                    // Resend because fail to send
                    sendPublish(data);
                }
                break;
            // A like is only sent for publishes that have been sent.
            case R.id.ll_publish_like:
                // Like the publish
                // Operate on the view directly
                if (data.isSend()) {
                    // The count is raised before the request: "0" becomes "1" and "12" becomes
                    // "13"; the adapter is redrawn and then the like is sent.
                    String likeNumber = data.getLikeNum();
                    if (TextUtils.equals(likeNumber, "0")) {
                        likeNumber = "1";
                    } else {
                        likeNumber = (Integer.parseInt(likeNumber)+1) + "";
                    }
                    data.setLikeNum(likeNumber);
                    adapter.notifyDataSetChanged();
                    likePublish(data.getPublishId());
                }
                break;
        }
    }

    /**
     * Show the selection operation when deleting it
     *
     * @param publishId the deleted publish id
     */
    private void showPopup(final String publishId) {
        // Dims the activity window to half alpha while the confirmation popup is open.
        Window window = activity.getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

        popup = new DeleteConfirmPopup(activity, listParent, publishId);
        // The popup hands back the publish id it was given, which goes on to deletePublish.
        popup.setOnItemClickListener((requestCode, data) -> handlePopupSelection(requestCode, (String) data));
        popup.showAtLocation(listParent, Gravity.CENTER, 0, 0);
        // Dismissing the popup in any way restores full window brightness.
        popup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    /**
     * Handle the popup selection by deleting the publish
     * @param requestCode the selected item
     * @param data String PublishId
     */
    private void handlePopupSelection(int requestCode, String data) {
        // The selected item code is not checked; any selection sends the delete.
        deletePublish(data);
    }

    /**
     * Set back the light of window
     * @param window the activity window
     */
    private void restoreWindowAlpha(Window window) {
        // Restores the alpha on the same attribute object that showPopup dimmed.
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }


    /**
     * Requests a page of the feed: id is the cursor (the zero resource for a full reload, the last
     * item's id for load-more) and what decides how onSucceed uses the reply.
     */
    private void requestPublishList(String id, int what) {
        // publishId : String
        // requestFlow : Integer

        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

        CommentParams params = new CommentParams();
        params.setCommand(application.getString(R.string.command_obtainPublishList));
        params.setUserId(application.getAccount());
        // The cursor travels inside the JSON data as the publishId field.
        params.setPublishId(id);
        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());
        request.add(application.getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(this.toString());
        if(NetworkUtils.isNetworkAvailable(application)){
            // Queued with this fragment as callback, so the reply reaches onSucceed with the same
            // what code.
            RequestHelper.getInstance().addRequest(activity, request, this, what, false, false, true);
        } else{
            ToastUtil.showToast(application.getString(R.string.network_error));
            // Offline calls stop both indicators right away, since no reply will arrive to stop
            // them.
            finishRefresh();
        }
    }
}
