/*
 * Lets the user compose a post of text plus up to nine pictures and send it to the server. The
 * selected pictures live in the shared static list AlbumSelection.selectedFiles: the grid adapter
 * reads it directly, the album pickers replace it, the delete popup shrinks it and finish() clears
 * it. Sending builds a request carrying the text, a type tag and each picture file. On failure or
 * a non-success reply the post is stored locally, then a refresh event is posted and the screen
 * closes. Leaving with text or pictures goes through a confirmation popup, and each popup dims the
 * window until it is dismissed.
 */
package com.weltelin.www.components.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.ThreadPool;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.base.WeakHandler;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.popup.DeleteConfirmPopup;
import com.weltelin.www.components.popup.ExitEditPopup;
import com.weltelin.www.components.popup.PublishChooserPopup;
import com.weltelin.www.components.publish.album.AlbumSelection;
import com.weltelin.www.components.publish.edit_image.ImageItem;
import com.weltelin.www.components.publish.edit_image.ImageSelection;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.servermodels.publish.Publish;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.image.ImageUtils;
import com.weltelin.www.views.MyGridView;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.requestsParamters.CommentParams;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EditPublishActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout parentLayout;
    private EditText contentEdit;
    private GridView picGrid;
    private WindowManager.LayoutParams layoutParams;
    private PublishChooserPopup dialogPopup;
    private ExitEditPopup menuPopup;
    private DeleteConfirmPopup deletePopup;
    /**
     * Static, so each new instance overwrites it from its intent extra; the send callbacks compare
     * it with the default enter type to decide whether to reopen MainActivity on the publish tab.
     */
    private static String enterType;
    /**
     * Starts as the same list object as AlbumSelection.selectedFiles and is reassigned together
     * with it whenever a picker returns; the pickers receive it as the pre-checked set.
     */
    private ArrayList<AlbumFile> selectedFiles;
    /**
     * Camera target file; onActivityResult writes the captured or decoded bitmap back into it.
     */
    private File cameraFile;
    private PublishPicAdapter picAdapter;

    public static Bitmap previewBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_publish);
        enterType = getIntent().getStringExtra("extra_enter_type");
        selectedFiles = AlbumSelection.selectedFiles;
        initViews();
        initAdapter();
    }

    private void initViews() {
        parentLayout = findView(R.id.ll_edit_publish_parent);
        ImageView backView = findView(R.id.iv_back);
        TextView releaseView = findView(R.id.tv_edit_release);
        contentEdit = findView(R.id.et_release_content);
        picGrid = findView(R.id.gv_release_pics);

        backView.setOnClickListener(this);
        releaseView.setOnClickListener(this);
    }

    private void initAdapter() {
        picAdapter = new PublishPicAdapter(this);
        picAdapter.refreshAdapter();
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener((parent, view, position, id) -> {
            // The cell whose index equals the number of selected files is the add tile. It opens
            // the multi-choice picker with camera, 3 columns and a limit of 9, pre-checking the
            // current selection. For example, with 3 files selected, tapping position 3 opens the
            // picker, while positions 0 to 2 open a preview.
            if (position == AlbumSelection.selectedFiles.size()) {
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .requestCode(200)
                        .camera(true)
                        .columnCount(3)
                        .selectCount(9)
                        .checkedList(selectedFiles)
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
                        .onResult((requestCode, result) -> setSelectedFiles(requestCode, result))
                        .onCancel((requestCode, result) -> onPicCancel(requestCode, result))
                        .start();
            } else {
                // Any other cell opens a checkable gallery preview at the tapped picture so the
                // user can uncheck pictures; its result replaces the selection the same way, and
                // cancelling does nothing.
                Album.galleryAlbum(this)
                        .requestCode(2)
                        .checkedList(selectedFiles)
                        .navigationAlpha(80)
                        .checkable(true)
                        .currentPosition(position)
                        .widget(
                                Widget.newLightBuilder(this)
                                        .title("已选")
                                        .mediaItemCheckSelector(Color.WHITE, Color.GREEN)
                                        .bucketItemCheckSelector(ContextCompat.getColor(application, R.color.colorPrimary), ContextCompat.getColor(application, R.color.colorPrimary))
                                        .build()
                        )
                        .onResult((requestCode, result) -> setSelectedFiles(requestCode, result))
                        .onCancel((requestCode, result) -> onAlbumCancel(requestCode, result))
                        .start();
            }
        });
    }

    /**
     * The enter type passed here later decides whether a finished send also opens MainActivity on
     * the publish tab.
     */
    public static void launch(BaseActivity activity, String enterType) {
        Intent intent = new Intent(activity, EditPublishActivity.class);
        intent.putExtra("extra_enter_type", enterType);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes directly only when the raw text is empty and no picture is selected;
                // otherwise it asks for confirmation. The text is not trimmed here, so whitespace
                // alone still brings up the popup.
                if (TextUtils.isEmpty(contentEdit.getText().toString()) && AlbumSelection.selectedFiles.size() <= 0) {
                    finish();
                } else {
                    showMenuPopup();
                }
                break;
            case R.id.tv_edit_release:
                // Unlike back, the text is trimmed, so spaces alone with no pictures are rejected
                // with a toast; this guard also keeps submitPublish from ever seeing both parts
                // empty.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && AlbumSelection.selectedFiles.size() == 0) {
                    ToastUtil.showToast("请添加你的内容");
                } else {
                    submitPublish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon in onClick, so the hardware back key and the toolbar arrow
        // behave alike.
        if (TextUtils.isEmpty(contentEdit.getText().toString()) && AlbumSelection.selectedFiles.size() <= 0) {
            super.onBackPressed();
        } else {
            showMenuPopup();
        }
    }

    @Override
    public void finish() {
        // The selection is static and shared, so clearing it here stops the next visit from
        // starting with this post's pictures; anything that reads the selection, such as
        // saveLocalPublish, must run before this.
        AlbumSelection.selectedFiles.clear();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is a camera capture, handled only when the result is OK and fewer than 9
        // images are held in ImageSelection. It adds to ImageSelection.selectedImages, not to the
        // album selection the grid shows.
        if (requestCode == 1) {
            if (ImageSelection.selectedImages.size() < 9) {
                if (resultCode == RESULT_OK) {
                    String path = null;
                    Bitmap photo = null;
                    if (data != null) {
                        // With a returned intent, the bitmap in the data extra is saved into
                        // cameraFile. Its path comes from the intent URI or, without one, from
                        // inserting the bitmap into MediaStore and resolving that URI.
                        if (data.hasExtra("data")) {
                            photo = (Bitmap) data.getExtras().get("data");
                            ImageUtils.saveBitmap(this, photo, cameraFile);

                            ImageItem imageItem = new ImageItem();
                            imageItem.setBitmap(photo);

                            Uri uri = data.getData();

                            if (uri != null) {
                                path = ImageUtils.getFilePathFromUri(this, uri);
                            } else {
                                String pathUrl = MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null);
                                path = ImageUtils.getFilePathFromUri(this, Uri.parse(pathUrl));
                            }

                            imageItem.setImagePath(path);
                            ImageSelection.selectedImages.add(imageItem);
                        }
                    } else {
                        // Without an intent, the photo is read back from cameraFile, sampled to
                        // screen size, rotated by its EXIF orientation and saved again, so the
                        // stored file is upright.
                        photo = ImageUtils.rotateBitmap(ImageUtils.getExifRotation(cameraFile.getAbsolutePath()), ImageUtils.decodeSampledBitmap(cameraFile.getAbsolutePath(), ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()));
                        ImageUtils.saveBitmap(this, photo, cameraFile);

                        ImageItem takePhoto = new ImageItem();
                        takePhoto.setBitmap(photo);
                        takePhoto.setImagePath(cameraFile.getAbsolutePath());
                        ImageSelection.selectedImages.add(takePhoto);
                    }
                }
            }
        }
    }

    /**
     * Runs when the multi-choice picker is cancelled; it only shows a toast and leaves the
     * selection untouched.
     */
    private static void onPicCancel(int requestCode, String result) {
        ToastUtil.showToast("取消了");
    }

    private void deletePic(int position, String result) {
        // result is the grid position that showDeletePopup received as text. For example, "2"
        // removes the third picture by int index and then refreshes the grid; a negative value
        // removes nothing.
        int pos = Integer.parseInt(result);
        if (pos >= 0) {
            AlbumSelection.selectedFiles.remove(Integer.parseInt(result));
            ToastUtil.showToast(R.string.delete_success);
            picAdapter.refreshAdapter();
        }
    }

    private void restoreAlphaAfterMenu(Window window) {
        // Undoes the 0.5 dimming from showMenuPopup using the shared layoutParams field, which the
        // most recently opened popup last wrote.
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
    }

    private void restoreAlphaAfterDelete(Window window) {
        // Same restore as restoreAlphaAfterMenu, for the delete popup.
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
    }

    /**
     * Any choice reported by the exit popup closes the screen, and finish also clears the shared
     * selection.
     */
    private void onExitChosen(int position, String result) {
        finish();
    }

    private void setSelectedFiles(int requestCode, ArrayList<AlbumFile> files) {
        // The field and the static shared list are both replaced by the picker's result, so the
        // grid, which reads the static list, shows exactly what the picker returned.
        selectedFiles = files;
        AlbumSelection.selectedFiles = selectedFiles;
        picAdapter.refreshAdapter();
    }

    private void showMenuPopup() {
        final Window window = this.getWindow();
        layoutParams = window.getAttributes();
        // The window is dimmed to half opacity while the popup is up; the dismiss listener set
        // below restores it to 1.
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        menuPopup = new ExitEditPopup(this, parentLayout);
        menuPopup.setOnItemClickListener((position, result) -> onExitChosen(position, (String) result));
        menuPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        menuPopup.setOnDismissListener(() -> restoreAlphaAfterMenu(window));
    }

    private void showDeletePopup(String tip) {
        final Window window = this.getWindow();
        layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        // The tip is the tapped position as text, and the popup hands it back as the result that
        // deletePic parses.
        deletePopup = new DeleteConfirmPopup(this, parentLayout, tip, this.getString(R.string.pw_delete_pic_title));
        deletePopup.setOnItemClickListener((position, result) -> deletePic(position, (String) result));
        deletePopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        deletePopup.setOnDismissListener(() -> restoreAlphaAfterDelete(window));
    }

    private static void onAlbumCancel(int requestCode, String result) {

    }

    /**
     * Sends the request only when the network is available; offline it shows a toast, saves
     * nothing and keeps the screen open.
     */
    private void submitPublish() {
        CommentParams params = new CommentParams();
        params.setCommand(application.getString(R.string.command_releasePublish));
        params.setUserId(application.getAccount());
        String content = contentEdit.getText().toString().trim();
        params.setContent(contentEdit.getText().toString().trim());

        // No text with pictures gives the picture type, and text without pictures gives the text
        // type. Text with pictures falls to the combined type. The release check in onClick keeps
        // the all-empty case from reaching here.
        if (TextUtils.isEmpty(content) && AlbumSelection.selectedFiles.size() > 0) {
            params.setType(application.getString(R.string.release_picture));
        } else if (!TextUtils.isEmpty(content) && AlbumSelection.selectedFiles.size() <= 0) {
            params.setType(application.getString(R.string.release_text));
        } else {
            params.setType(application.getString(R.string.release_text_and_picture));
        }

        StringBuilder address;
        try {
            // The command and the JSON of params also go into the query string, URL-encoded as
            // UTF-8; if building it throws, the send is dropped after the trace is printed.
            address = new StringBuilder()
                    .append(AddressSettings.getInstance().getAddress())
                    .append("?")
                    .append(getString(R.string.command))
                    .append("=")
                    .append(getString(R.string.command_releasePublish))
                    .append("&")
                    .append(getString(R.string.data))
                    .append("=")
                    .append(URLEncoder.encode(new Gson().toJson(params), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Request<String> request = NoHttp.createStringRequest(String.valueOf(address), RequestMethod.POST);
        // The same values are sent again as request parameters, alongside the data JSON.
        request.add(application.getString(R.string.command), params.getCommand());
        request.add(application.getString(R.string.platform), params.getPlatform());
        request.add("userId", application.getAccount());
        request.add("content", params.getContent());
        request.add("type", params.getType());
        request.add(application.getString(R.string.data), new Gson().toJson(params));
        List<Binary> binaryList = new ArrayList<>();
        // Each selected picture is attached as a file part under one key; with no pictures, an
        // empty list is added.
        for (AlbumFile albumFile : AlbumSelection.selectedFiles) {
            File picFile = new File(albumFile.getPath());
            FileBinary binary = new FileBinary(picFile);
            binaryList.add(binary);
        }
        request.add("picFileBinary", binaryList);
        // The activity's string form is the cancel sign, so requests tied to this screen can be
        // cancelled by it.
        request.setCancelSign(this.toString());

        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, new ResponseCallback<String>() {
                @Override
                public void onFailed(int what, Object tag, Exception ex, long responseMillis) {
                    ToastUtil.showToast("发送失败");
                    // A failed request is kept as a local copy before finish clears the selection
                    // it reads, and then takes the same navigation and refresh path as a success.
                    saveLocalPublish();
                    if (!TextUtils.equals(enterType, getString(R.string.default_edit_enter_type))) {
                        Intent intent = new Intent(EditPublishActivity.this, MainActivity.class);
                        intent.putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_publish_title));
                        startActivity(intent);
                    }
                    EventBus.getDefault().post(new ValueHolder<>(getString(R.string.publish_refresh_action)));
                    finish();
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    String src = response.get();
                    BasicBean basicBean = new Gson().fromJson(src, BasicBean.class);
                    // A null parse result, which Gson returns for an empty body, exits early, so
                    // the screen stays open and nothing is saved.
                    if (basicBean == null) return;
                    if (basicBean.isSuccess()) {
                        ToastUtil.showToast("发送成功");
                    } else {
                        ToastUtil.showToast("发送失败");
                        // A reply whose success flag is false is stored locally, just like a
                        // network failure.
                        saveLocalPublish();
                    }
                    // MainActivity is started on the publish tab only when the screen was entered
                    // with a type other than the default one.
                    if (!TextUtils.equals(enterType, getString(R.string.default_edit_enter_type))) {
                        Intent intent = new Intent(EditPublishActivity.this, MainActivity.class);
                        intent.putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_publish_title));
                        startActivity(intent);
                    }
                    EventBus.getDefault().post(new ValueHolder<>(getString(R.string.publish_refresh_action)));
                    finish();
                }
            }, 409, true, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Builds a local Publish from the screen with a random UUID as id and the nickname and head
     * image from PublishFragment.publishGroup. It sets zero comment and like counts, own flag
     * "yes" and send state "0". The content is the untrimmed text, and each selected picture
     * becomes a Pic of its thumbnail and full path. It reads AlbumSelection.selectedFiles, so it
     * must run before finish().
     */
    private void saveLocalPublish() {
        Publish publish = new Publish();
        publish.setPublishId(UUID.randomUUID().toString());
        publish.setUserId(application.getAccount());
        publish.setNickName(PublishFragment.publishGroup.getNickName());
        publish.setHeadImg(PublishFragment.publishGroup.getHeadImg());
        publish.setCreateAt(DateUtils2.getCurrentTime());
        publish.setContent(contentEdit.getText().toString());
        publish.setCommentNum("0");
        publish.setLikeNum("0");
        publish.setIsOwn("yes");
        publish.setSenState("0");

        ArrayList<Pic> pics = new ArrayList<>();
        for (AlbumFile albumFile : AlbumSelection.selectedFiles) {
            Pic pic = new Pic(albumFile.getThumbPath(), albumFile.getPath());
            pics.add(pic);
        }
        publish.setPics(pics);
        mVMcreator.savePublish(publish);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups still showing are dismissed so none outlives the activity window it was attached
        // to.
        if (dialogPopup != null) {
            dialogPopup.dismiss();
            dialogPopup = null;
        }

        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }

        if (deletePopup != null) {
            deletePopup.dismiss();
            deletePopup = null;
        }
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen re-reads the shared selection, which other screens may have
        // changed.
        picAdapter.refreshAdapter();
        super.onRestart();
    }

    /**
     * Grid adapter over AlbumSelection.selectedFiles. A refresh is requested from any thread, and
     * notifyDataSetChanged comes back through a WeakHandler message whose what is 1.
     */
    class PublishPicAdapter extends BaseAdapter implements WeakHandler.MessageListener {
        private LayoutInflater inflater;
        private Handler handler = new WeakHandler<>(this);

        PublishPicAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        class PublishPicViewHolder {
            ImageView picImage;
            ImageView deleteButton;
        }

        private void showPicMenu(int position, View view) {
            // Only one delete popup at a time: a tap while one is showing is ignored.
            if (deletePopup == null || !deletePopup.isShowing()) {
                showDeletePopup(position + "");
            }
        }

        private void postRefresh() {
            // The count update runs on a ThreadPool thread, and the UI change is posted back
            // through the handler.
            ThreadPool.getInstance().execute(() -> sendRefreshMessage()).shutdown();
        }

        private void sendRefreshMessage() {
            // selectedCount goes up by one whenever it differs from the list size, e.g. 2 with a
            // size of 5 becomes 3; equal values are left alone.
            if (AlbumSelection.selectedCount != AlbumSelection.selectedFiles.size()) {
                AlbumSelection.selectedCount++;
            }

            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }

        public void refreshAdapter() {
            postRefresh();
        }

        @Override
        public void onMessage(Message msg) {
            if (msg.what == 1) {
                picAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // The add tile takes one extra cell until nine pictures are selected; at nine the
            // count stays 9, so no add tile is shown. For example, 4 pictures give 5 cells and 9
            // give 9.
            if (AlbumSelection.selectedFiles.size() == 9) {
                return 9;
            }
            return AlbumSelection.selectedFiles.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Valid only for picture positions; the add tile's position equals the list size and
            // is not an index into the list.
            return AlbumSelection.selectedFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PublishPicViewHolder picViewHolder;
            // Cells are reused. A new cell is inflated and its two image views are cached as the
            // tag; a recycled cell gets its holder back from the tag.
            if (convertView == null) {
                picViewHolder = new PublishPicViewHolder();
                convertView = inflater.inflate(R.layout.item_publish_grid, parent, false);
                picViewHolder.picImage = convertView.findViewById(R.id.iv_publish_grid_pic);
                picViewHolder.deleteButton = convertView.findViewById(R.id.iv_publish_grid_pic_delete);
                convertView.setTag(picViewHolder);
            } else {
                picViewHolder = (PublishPicViewHolder) convertView.getTag();
            }

            // During MyGridView's measuring pass the cell is returned unbound, so no image is
            // loaded just to measure.
            if (((MyGridView) parent).measuring) {
                return convertView;
            }

            // The cell after the last picture is the add tile, with its delete icon hidden; at
            // position 9 the tile itself is hidden.
            if (position == AlbumSelection.selectedFiles.size()) {
                picViewHolder.picImage.setImageResource(R.drawable.iv_publish_add_pic);
                picViewHolder.deleteButton.setVisibility(View.GONE);
                if (position == 9) {
                    picViewHolder.picImage.setVisibility(View.GONE);
                }
            } else {
                // Picture cells load the file through the album library's loader at 77 dp square
                // and show the delete icon.
                Album.getAlbumConfig()
                        .getAlbumLoader()
                        .loadAlbumFile(picViewHolder.picImage,
                                AlbumSelection.selectedFiles.get(position),
                                ScreenUtil.dp2px(77.0f),
                                ScreenUtil.dp2px(77.0f));
                picViewHolder.deleteButton.setVisibility(View.VISIBLE);
            }

            // The listener is set on each bind so that a recycled cell deletes its current
            // position, not the one it was first created for.
            picViewHolder.deleteButton.setOnClickListener(v -> showPicMenu(position, v));

            return convertView;
        }
    }
}
