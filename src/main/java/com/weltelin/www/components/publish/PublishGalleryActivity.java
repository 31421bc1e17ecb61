/*
 * Shows a full-screen, swipeable preview of the image paths passed in the launching intent, with a
 * "n / total" title and a menu action that saves the visible image. onCreate reads the extras and
 * builds the views, then checkArguments either finishes on bad input or sets up the pager and asks
 * for storage permission. The pager gets its adapter only when the permission listener calls back.
 * mCurrentPosition is shared by the page listener, the adapter setup and saveCurrentImage. The
 * activity is pushed onto ActivityStack in onCreate and removed in onDestroy.
 */
package com.weltelin.www.components.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.app.ActivityStack;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.image.ImageUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.ui.adapter.PathPreviewAdapter;
import com.yanzhenjie.album.util.AlbumUtils;
import com.yanzhenjie.nohttp.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 新动态中使用的图片浏览器
 */

@SuppressLint("Registered")
public class PublishGalleryActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    /**
     * 图片集合
     */
    private List<String> mCheckedList;

    private int mBackgroundColor;
    /**
     * 当前显示的索引
     */
    private int mCurrentPosition;
    /**
     * 透明度
     */
    private int mNavigationAlpha;

    /**
     * Keeps the index that saveCurrentImage uses and shows a 1-based title; for example, position
     * 0 of 5 images shows "1 / 5".
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            setTitle((mCurrentPosition + 1) + " / " + mCheckedList.size());
        }
    };

    /**
     * 上次保存的图片索引
     */
    private int savedPosition = -1;

    /*
     * 读取照片所需的存储权限
     */
    private void requestStoragePermission(int requestCode) {
        // The adapter is built only inside this callback, so the pager stays empty until the
        // permission helper reports back.
        PermissionHelper.getInstance().setListener(list -> initPreviewAdapter(list))
                .requestPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 启动Activity.
     */
    public static void start(Activity context, int requestCode, List<String> checkedList, int currentPosition,
                             int navigationAlpha) {
        // These three keys must match the ones read in onCreate; the result goes back to the
        // caller with requestCode.
        Intent intent = new Intent(context, PublishGalleryActivity.class);
        intent.putExtra("key_input_checked_list", (Serializable) checkedList);
        intent.putExtra("key_input_current_position", currentPosition);
        intent.putExtra("key_input_navigation_alpha", navigationAlpha);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * when toolbar's navigation menu is clicked please finish activity.
     */
    private void onBackClick(View v) {
        finish();
    }

    private void initPreviewAdapter(List<String> cachePath) {

        PreferenceStore.getInstance().initCacheDirectory();
        PathPreviewAdapter adapter = new PathPreviewAdapter(this, mCheckedList);
        mViewPager.setAdapter(adapter);
        // Calling the listener directly sets mCurrentPosition and the title even when
        // setCurrentItem fires no page change, as when the target is already the current item.
        mViewPager.setCurrentItem(mCurrentPosition);
        mPageChangeListener.onPageSelected(mCurrentPosition);
    }

    /**
     * setup view.
     */
    private void initViews() {
        mToolbar = findViewById(R.id.toolbar);

        // Registering the toolbar as the action bar makes setTitle and the options menu appear on
        // it.
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.iv_back_white);
        mToolbar.setNavigationOnClickListener(v -> onBackClick(v));

        mViewPager = findViewById(R.id.view_pager);
    }


    /**
     * parameter check.
     */
    private void checkArguments() {
        // 透明度
        int statusBarColor = AlbumUtils.getAlphaColor(mBackgroundColor, mNavigationAlpha);

        // status.
        com.yanzhenjie.statusview.StatusUtils.setFullToNavigationBar(this);
        com.yanzhenjie.statusview.StatusUtils.setNavigationBarColor(this, statusBarColor);

        if (mCheckedList != null) {
            setTitle((mCurrentPosition + 1) + " / " + this.mCheckedList.size());
        }

        if (mCheckedList == null) {
            Logger.e("Parameter error." + new IllegalArgumentException("The checkedList can be null."));
            finish();
        } else if (mCheckedList.size() == 0 || mCurrentPosition == mCheckedList.size()) {
            Logger.e("Parameter error." + new IllegalArgumentException("The currentPosition is " + mCurrentPosition
                    + ", the checkedList.size() is " + this.mCheckedList.size()));
            finish();
        } else {
            // configureViewPager runs first so the page listener is already attached when the
            // permission callback sets the adapter.
            configureViewPager();
            requestStoragePermission(1);
        }
    }

    /**
     * config ViewPager .
     */
    private void configureViewPager() {
        if (mCheckedList != null) {
            // With more than 3 images, 3 pages are kept on each side, and with exactly 3 images, 2
            // are kept; with 1 or 2 images the ViewPager default applies.
            if (mCheckedList.size() > 3) {
                mViewPager.setOffscreenPageLimit(3);
            } else if (mCheckedList.size() > 2) {
                mViewPager.setOffscreenPageLimit(2);
            }
        }
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * 保存当前浏览的图片
     */
    public void saveCurrentImage() {
        // savedPosition starts at -1, so the first save always downloads, while a repeat on the
        // same page only shows the toast. Only the last saved index is remembered, so leaving a
        // page and coming back lets it download again under a new millisecond-based file name.
        if (savedPosition == mCurrentPosition) {
            ToastUtil.showToast("图片已保存");
        } else {
            savedPosition = mCurrentPosition;
            ImageUtils.downloadImage(this, mCheckedList.get(mCurrentPosition), System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.yanzhenjie.statusview.StatusUtils.setFullToStatusBar(this);

        AlbumUtils.applyLanguageForContext(this, Album.getAlbumConfig().getLocale());

        setContentView(R.layout.activity_gallery_preview);

        ActivityStack.getInstance().push(this);

        Intent intent = getIntent();
        mCheckedList = intent.getStringArrayListExtra("key_input_checked_list");
        mCurrentPosition = intent.getIntExtra("key_input_current_position", 0);
        mNavigationAlpha = intent.getIntExtra("key_input_navigation_alpha", 80);// 默认透明度80

        // Nothing has set the field yet, so it is still 0 and the gallery_bg colour is used.
        mBackgroundColor = mBackgroundColor == 0 ? ContextCompat.getColor(this, R.color.gallery_bg) : mBackgroundColor;

        initViews();

        // initViews must come first because checkArguments uses mViewPager through
        // configureViewPager.
        checkArguments();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gallery_menu_preview, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the push done in onCreate.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.gallery_menu_save) {
            saveCurrentImage();
        } else if (id == android.R.id.home) {
            finish();
        }
        // Reports every item as handled, including ones not matched above.
        return true;
    }
}
