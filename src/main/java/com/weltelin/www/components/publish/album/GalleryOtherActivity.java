/*
 * Full-screen pager that shows the album files passed in the starting intent, with a page counter
 * and a row of dots marking the current page. onCreate binds views, then reads the intent (start
 * index, entry flag, file list) and builds the dots, then attaches the pager adapter, and each
 * step needs the one before it. The delete button appears only for the edit entry flag. Deleting
 * goes through a confirmation popup and removes the current file from both this page list and the
 * shared AlbumSelection. Removing the last file instead clears the whole shared selection, sends a
 * local broadcast and closes the screen.
 */
package com.weltelin.www.components.publish.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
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
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.popup.DeleteConfirmPopup;
import com.weltelin.www.components.publish.image.HackyViewPager;
import com.weltelin.www.components.publish.image.ImageDetailFragment;
import com.weltelin.www.components.publish.image.NoPreloadViewPager;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他编辑页面 和添加图片 进入此页面
 */
public class GalleryOtherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root layout; the delete popup is built with it and shown centred over it.
     */
    private LinearLayout parentLayout;
    //返回按钮
    private ImageView backButton;
    /**
     * Shows the page counter, filled with the 1-based page number and the page count.
     */
    private TextView indicatorText;
    //删除按钮
    private TextView deleteButton;
    //viewpager 布局
    private HackyViewPager imagePager;
    /**
     * Holds one dot view per image, in list order; the dot at currentIndex carries the selected
     * background.
     */
    private LinearLayout dotLayout;
    //图片页adapter
    private ImagePagerAdapter pagerAdapter;
    //当前图片位置
    private int currentIndex;
    //页面的图片数据
    private List<AlbumFile> imageList;
    /**
     * 进入页面标识
     */
    private String enterFlag;
    //最近创建的图片页
    private ImageDetailFragment currentFragment;
    /**
     * Window attributes kept so the dismiss listener can restore the alpha that showDeletePopup
     * lowered.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Held so onDestroy can dismiss a popup that is still showing.
     */
    private DeleteConfirmPopup deletePopup;

    /**
     * Looks up the views and makes this activity the click handler for back and delete; it must
     * run before readIntentData, which uses dotLayout and deleteButton.
     */
    private void findViews() {
        parentLayout = findView(R.id.ll_parent_gallery);
        backButton = findView(R.id.iv_back);
        indicatorText = findView(R.id.tv_gallery_pic_indicator);
        deleteButton = findView(R.id.tv_gallery_delete);
        imagePager = findView(R.id.gallary_image_pager);
        dotLayout = findView(R.id.ll_indicator_dot);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * 设置viewpaper
     *
     * @param savedInstanceState 页面状态
     */
    private void setupViewPager(final Bundle savedInstanceState) {
        // The adapter keeps the same imageList reference (unless it is null), so later removals
        // from imageList show up once the adapter is notified.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageList);
        imagePager.setAdapter(pagerAdapter);
        // Counter text is the 1-based page number and the adapter's page count; with 4 images this
        // formats 1 and 4.
        String text = getString(
                R.string.viewpager_indicator, 1, imagePager.getAdapter().getCount());
        indicatorText.setText(text);
        //页变换监听
        imagePager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.i("onPageSelected position " + position);
                // position is 0-based, so 1 is added for the counter.
                String text = getString(R.string.viewpager_indicator, position + 1, imagePager.getAdapter().getCount());
                //viewpager当前位置指示器
                indicatorText.setText(text);
                //底部图片位置指示器
                dotLayout.getChildAt(currentIndex).setBackgroundResource(R.drawable.iv_pic_normal);
                // Marks the new page's dot after the dot at the old currentIndex was reset, so one
                // dot stays selected; moving from page 0 to 2 clears dot 0 and marks dot 2.
                dotLayout.getChildAt(position).setBackgroundResource(R.drawable.iv_pic_select);
                // The stored position becomes the dot to clear on the next page change and the
                // index that onClick and confirmDelete act on.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A position saved by onSaveInstanceState overrides the index readIntentData took from the
        // intent.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("state_position");
        }
        imagePager.setCurrentItem(currentIndex);
        // Marks the start page's dot here, since buildDots gives every dot the normal background.
        dotLayout.getChildAt(currentIndex).setBackgroundResource(R.drawable.iv_pic_select);
        imagePager.setOffscreenPageLimit(0);
    }

    /**
     * 删除图片确认弹框
     */
    private void showDeletePopup(String title) {
        Window window = getWindow();
        windowParams = window.getAttributes();
        // Dims the whole window to half opacity while the popup shows; the dismiss listener below
        // sets it back to 1.0.
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

        // The title argument is the current index as text (see onClick); the popup's second text
        // comes from R.string.pw_delete_pic_title.
        deletePopup = new DeleteConfirmPopup(this, parentLayout, title,
                getString(R.string.pw_delete_pic_title));
        deletePopup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                String title = (String) obj;
                confirmDelete(position, title);
            }
        });
        deletePopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * 确认删除事件
     */
    private void confirmDelete(int position, String title) {
        // With one image left, deletion empties the shared selection instead of removing an index.
        // It then broadcasts data.broadcast.action, which AlbumActivity and AllPhotoActivity
        // listen for to redraw their grids, and closes this screen.
        if (imageList.size() == 1) {
            AlbumSelection.selectedFiles.clear();
            AlbumSelection.selectedCount = 0;
            Intent intent = new Intent("data.broadcast.action");
            //发送广播
            LocalBroadcastManager.getInstance(GalleryOtherActivity.this).sendBroadcast(intent);
            finish();
        } else {
            // The same index is removed from AlbumSelection.selectedFiles and from imageList, so
            // the two lists must hold matching files in the same order.
            AlbumSelection.selectedFiles.remove(currentIndex);
            AlbumSelection.selectedCount--;
            imageList.remove(currentIndex);
            // Moves to the previous page, or stays at index 0 when the first page was deleted.
            currentIndex = currentIndex > 0 ? currentIndex - 1 : 0;
            //viewpager底部图片位置的指示器
            buildDots();
            //图片列表有变化,刷新adapter
            pagerAdapter.updateImages(imageList);
            //刷新viewpager 当前位置指示器的数字
            String text = getString(
                    R.string.viewpager_indicator, 1,
                    imagePager.getAdapter().getCount());
            indicatorText.setText(text);
            // After deleting page 2 of 3, currentIndex becomes 1 and the pager moves there;
            // deleting page 0 keeps index 0, which now shows the former second image.
            imagePager.setCurrentItem(currentIndex);
        }
    }


    private void readIntentData() {
        // Start page defaults to 0 when the intent has no extra_image_index.
        currentIndex = getIntent().getIntExtra("extra_image_index", 0);
        enterFlag = getIntent().getStringExtra("extra_enter");
        // The image list arrives as a Serializable extra and becomes the page data; buildDots
        // below needs it set first.
        final List<AlbumFile> imageUrl = (List<AlbumFile>) getIntent().getSerializableExtra("extra_image_urls");
        imageList = imageUrl;
        buildDots();
        // TextUtils.equals accepts null, so a missing enter flag just hides the delete button.
        if (TextUtils.equals(enterFlag, getString(R.string.enter_flag_edit))) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * viewpaper底部图片位置指示点
     */
    private void buildDots() {
        // Clearing first lets confirmDelete call this again to rebuild the row for the shortened
        // list.
        dotLayout.removeAllViews();
        for (AlbumFile item : imageList) {
            View view = new View(GalleryOtherActivity.this);
            view.setBackgroundResource(R.drawable.iv_pic_normal);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(30, 30);
            // Every dot but the first gets a 30px left gap; the check compares references, so with
            // 3 distinct images the margins are 0, 30, 30.
            if (item != imageList.get(0)) {
                params.leftMargin = 30;
            }
            dotLayout.addView(view, params);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gallery_delete:
                // Passes the current index as text for the popup title.
                showDeletePopup("" + currentIndex);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        // Views must exist before readIntentData fills the dots and before setupViewPager binds
        // the adapter and restores a saved page.
        findViews();
        readIntentData();
        setupViewPager(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from staying attached to a finished activity.
        if (deletePopup != null) {
            deletePopup.dismiss();
            deletePopup = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Saved under state_position, which setupViewPager reads back when the activity is
        // recreated.
        state.putInt("state_position", imagePager.getCurrentItem());
    }

    /**
     * 本地相册图片 adapter
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The list passed in, or a new empty list when null was passed.
         */
        public List<AlbumFile> images;

        public ImagePagerAdapter(FragmentManager fm, List<AlbumFile> images) {
            super(fm);
            setImages(images);
        }

        private void setImages(List<AlbumFile> images) {
            this.images = images == null ? new ArrayList<AlbumFile>() : images;
        }

        @Override
        public Fragment getItem(int position) {
            String url = images.get(position).getPath();
            // Each page gets the file's path, its thumbnail path and the entry flag.
            currentFragment = ImageDetailFragment.newInstance(url, images.get(position).getThumbPath(), enterFlag);
            return currentFragment;
        }

        public void updateImages(List<AlbumFile> infos) {
            setImages(infos);
            // Notifying makes the pager ask getItemPosition about its existing pages.
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so the page of a deleted image is not kept.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }
    }
}
