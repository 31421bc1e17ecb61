/*
 * Camera-roll picker: it collects the images of every folder the album manager returns, shows them
 * newest first in a grid and lets the user toggle picks. Picks go into the static selectedItems
 * list, capped so that they plus the saved ImageSelection.selectedImages stay within
 * AppConfig.pageSize. Finishing appends the picks to ImageSelection.selectedImages, opens the
 * publish editor and closes this screen; preview opens GalleryActivity on the picks. A local
 * data.broadcast.action broadcast redraws the grid, and buttons are refreshed on restart because
 * the shared lists may change while the screen is hidden.
 */
package com.weltelin.www.components.publish.edit_image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.publish.EditPublishActivity;
import com.weltelin.www.components.publish.edit_image.folder.ImageGridAdapter;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 发布动态 相机胶卷页面
 */

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView albumTitle;
    private GridView gridView;
    private TextView previewButton;
    private TextView finishButton;
    private TextView emptyView;

    private AlbumManager albumManager;
    private ImageGridAdapter imageAdapter;

    /**
     * Folders from AlbumManager.getFolders(true), replaced on each loadAlbums.
     */
    public static List<ImageFolder> albumFolders;
    private ArrayList<ImageItem> allImages;
    //选中加载图片
    public static ArrayList<ImageItem> selectedItems;
    /**
     * Decoded in onCreate from the no-pictures drawable and kept in a static field.
     */
    public static Bitmap placeholderBitmap;

    //广播接收器更新页面
    BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent by GalleryOtherActivity after the last picture is deleted; the grid is only
            // redrawn, and its data is not reloaded.
            imageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Removes the item if it is picked and refreshes the counter; it returns false when the item
     * was not picked, which the caller turns into the limit toast.
     */
    private boolean deselectItem(ImageItem imageItem) {
        if (selectedItems.contains(imageItem)) {
            selectedItems.remove(imageItem);
            updateFinishText();
            return true;
        }
        return false;
    }

    private void loadAlbums() {
        albumManager = AlbumManager.getInstance();
        // The manager is initialised with the application context before its folders are read.
        albumManager.init(getApplicationContext());
        albumFolders = albumManager.getFolders(true);
        allImages = new ArrayList<>();
        selectedItems = new ArrayList<>();
        // Images from every folder are merged into one list for the grid.
        for (int i = 0; i < albumFolders.size(); i++) {
            allImages.addAll(albumFolders.get(i).images);
        }
        Collections.sort(allImages, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem lhs, ImageItem rhs) {
                // Arguments are swapped (rhs before lhs), so the sort is descending: an item with
                // a later dateModify comes first.
                return rhs.dateModify.compareTo(lhs.dateModify);
            }
        });
    }


    private void setupGrid() {
        imageAdapter = new ImageGridAdapter(this, allImages, selectedItems);
        gridView.setAdapter(imageAdapter);
        // GridView shows emptyView when the adapter has no items, that is when no folder held
        // images.
        gridView.setEmptyView(emptyView);
        updateFinishText();
        imageAdapter.setOnItemSelectListener(new ImageGridAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(ToggleButton view, int position, boolean isChecked, Button mask) {
                // Quota is pageSize minus pictures already saved in ImageSelection. Once it is
                // reached, every toggle is reverted and a picked item is removed instead, so at
                // the limit a tap can only deselect. Example: pageSize 9 with 6 saved gives 3;
                // with 3 picked, tapping a new image unchecks it and shows the toast, while
                // tapping a picked one drops it.
                if (selectedItems.size() >= (AppConfig.pageSize - ImageSelection.selectedImages.size())) {
                    view.setChecked(false);
                    mask.setVisibility(View.GONE);
                    if (!deselectItem(allImages.get(position))) {
                        ToastUtil.showToast(getString(R.string.only_choose_num));
                    }
                    return;
                }
                // Below the quota the toggle state decides: checking shows the mask and adds the
                // item, unchecking hides the mask and removes the item.
                if (isChecked) {
                    mask.setVisibility(View.VISIBLE);
                    selectedItems.add(allImages.get(position));
                } else {
                    mask.setVisibility(View.GONE);
                    selectedItems.remove(allImages.get(position));
                }
                updateFinishText();
                updateButtons();
            }
        });
    }

    private void updateFinishText() {
        // Fills R.string.album_finish_ok with the pick count and the remaining quota, both as
        // strings; 2 picked with 6 saved and pageSize 9 gives 2 and 3.
        finishButton.setText(
                String.format(
                        getString(R.string.album_finish_ok),
                        selectedItems.size() + "",
                        AppConfig.pageSize - ImageSelection.selectedImages.size() + ""
                )
        );
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, filter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_album:
                ImageFileActivity.start(this);
                break;
            case R.id.tv_preview:
                // Preview opens GalleryActivity at index 0 on the current picks with the album
                // entry flag.
                GalleryActivity.start(this,  0, selectedItems, getString(R.string.enter_flag_album));
                break;
            case R.id.tv_finish_ok:
                //选中图片 保存
                ImageSelection.selectedImages.addAll(selectedItems);
                EditPublishActivity.launch(this, getString(R.string.other_edit_enter_type));
                finish();
                break;
        }
    }

    private void findViews() {
        backButton = findView(R.id.iv_back);
        albumTitle = findView(R.id.tv_album);
        gridView = findView(R.id.gv_album_grid);
        previewButton = findView(R.id.tv_preview);
        finishButton = findView(R.id.tv_finish_ok);
        emptyView = findView(R.id.tv_no_album);

        backButton.setOnClickListener(this);
        albumTitle.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }


    /**
     * Preview and finish look pressed, are clickable and turn white only while at least one item
     * is picked; otherwise they are greyed and not clickable. Both branches refresh the counter.
     */
    public void updateButtons() {
        if (selectedItems.size() > 0) {
            //有选中图片
            updateFinishText();
            previewButton.setPressed(true);
            finishButton.setPressed(true);
            previewButton.setClickable(true);
            finishButton.setClickable(true);
            finishButton.setTextColor(Color.WHITE);
            previewButton.setTextColor(Color.WHITE);
        } else {
            //未选中图片
            updateFinishText();
            previewButton.setPressed(false);
            previewButton.setClickable(false);
            finishButton.setPressed(false);
            finishButton.setClickable(false);
            finishButton.setTextColor(Color.parseColor("#E1E0DE"));
            previewButton.setTextColor(Color.parseColor("#E1E0DE"));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_album);
        // The receiver is registered before anything else and unregistered in onDestroy.
        registerReceiver();
        placeholderBitmap = BitmapFactory.decodeResource(resources, R.drawable.plugin_camera_no_pictures);
        // Views are bound before setupGrid, which uses gridView, emptyView and finishButton;
        // setupGrid in turn needs the lists that loadAlbums creates.
        findViews();
        loadAlbums();
        setupGrid();
        updateButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
    }

    @Override
    protected void onRestart() {
        // Returning to this screen reads the shared static lists into the counter and button
        // states again.
        updateButtons();
        super.onRestart();
    }
}
