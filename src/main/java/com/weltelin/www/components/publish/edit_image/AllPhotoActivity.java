/*
 * Grid picker for one folder's photos: it shows the static allPhotos list, which this class sorts
 * newest first but never fills, under the folder name passed to start. Picks go into the instance
 * list selectedPhotos. The quota subtracts both ImageSelection.selectedImages and
 * AlbumActivity.selectedItems from AppConfig.pageSize. The grid adapter is given
 * ImageSelection.selectedImages, not selectedPhotos, as its selection list. Finishing appends the
 * picks to ImageSelection.selectedImages and opens the publish editor, and a data.broadcast.action
 * broadcast redraws the grid.
 */
package com.weltelin.www.components.publish.edit_image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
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

/**
 * 发布动态 相机胶卷页图片页面
 */

public class AllPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private GridView gridView;
    private TextView previewButton;
    private TextView finishButton;

    private ImageGridAdapter imageAdapter;
    //选中加载图片
    private ArrayList<ImageItem> selectedPhotos = new ArrayList<>();
    //页面展示的图片列表
    public static ArrayList<ImageItem> allPhotos = new ArrayList<>();


    /**
     * Launches this screen with the folder name, which findViews shows as the title only when it
     * is non-empty.
     */
    public static void start(Context context, String folderName) {
        Intent intent = new Intent();
        intent.putExtra("extra_folder_name", folderName);
        intent.setClass(context, AllPhotoActivity.class);
        context.startActivity(intent);
    }

    //广播接收器更新页面
    BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the grid; selectedPhotos is left as it is.
            imageAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_preview:
                // Preview starts at index 0 on this screen's picks with the all-photo entry flag.
                GalleryActivity.start(this, 0, selectedPhotos, getString(R.string.enter_flag_all_photo));
                break;
            case R.id.tv_finish_ok:
                //选中图片 保存
                ImageSelection.selectedImages.addAll(selectedPhotos);
                EditPublishActivity.launch(this, getString(R.string.other_edit_enter_type));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_photo);
        findViews();
        // Registered after findViews and before the grid is built; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, filter);
        setupGrid();
        // setupSelectionListener needs imageAdapter, so it must follow setupGrid.
        setupSelectionListener();
        updateButtons();
    }

    private void findViews() {
        backButton = findView(R.id.iv_back);
        titleText = findView(R.id.tv_all_photo_title);
        gridView = findView(R.id.gv_all_photo_grid);
        previewButton = findView(R.id.tv_preview);
        finishButton = findView(R.id.tv_finish_ok);

        String folderName = getIntent().getStringExtra("extra_folder_name");
        if (!TextUtils.isEmpty(folderName)) {
            titleText.setText(folderName);
        }
        backButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    private void setupGrid() {
        // Swapped arguments give descending dateModify order, so the newest photo comes first.
        Collections.sort(allPhotos, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem item, ImageItem item2) {
                return item2.dateModify.compareTo(item.dateModify);
            }
        });
        imageAdapter = new ImageGridAdapter(this, allPhotos, ImageSelection.selectedImages);
        gridView.setAdapter(imageAdapter);
    }

    private void setupSelectionListener() {
        imageAdapter.setOnItemSelectListener(new ImageGridAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(ToggleButton view, int position, boolean isChecked, Button mask) {
                // At the quota only checking is refused: the toggle and mask are reset and a toast
                // is shown, while unchecking always goes through. Example: pageSize 9 with 4 saved
                // and 2 picked in AlbumActivity leaves 3; with 3 picked here, a fourth check is
                // undone. AlbumActivity.selectedItems is the list that AlbumActivity.loadAlbums
                // creates.
                if (selectedPhotos.size() >= (AppConfig.pageSize - ImageSelection.selectedImages.size() - AlbumActivity.selectedItems.size())) {
                    if (isChecked) {
                        mask.setVisibility(View.GONE);
                        view.setChecked(false);
                        ToastUtil.showToast(getString(R.string.only_choose_num));
                        return;
                    }
                }
                if (isChecked) {
                    mask.setVisibility(View.VISIBLE);
                    selectedPhotos.add(allPhotos.get(position));
                } else {
                    selectedPhotos.remove(allPhotos.get(position));
                    mask.setVisibility(View.GONE);
                }
                updateFinishText();
                updateButtons();
            }
        });
    }

    private void updateFinishText() {
        // The remaining count shown here subtracts both saved picks and AlbumActivity.selectedItems.
        finishButton.setText(
                String.format(getString(R.string.album_finish_ok),
                        selectedPhotos.size() + "",
                        AppConfig.pageSize - ImageSelection.selectedImages.size() - AlbumActivity.selectedItems.size() + ""
                )
        );
    }

    /**
     * Buttons are active and white only with at least one pick on this screen, and grey and not
     * clickable otherwise; the counter is refreshed either way.
     */
    public void updateButtons() {
        if (selectedPhotos.size() > 0) {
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
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
    }

    @Override
    protected void onRestart() {
        // Refreshes the counter and buttons on return, since the shared static selections may have
        // changed in the meantime.
        updateButtons();
        super.onRestart();
    }
}
