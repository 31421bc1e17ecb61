/*
 * Shows a swipeable full-screen preview of the images passed in the launch intent, with a row of
 * dots and an "n of total" label that follow the page. onCreate must run initViews, then
 * readIntent, which fills imageItems and builds one dot per image, then setupViewPager, which
 * relies on both. currentIndex is shared by the page listener, the delete flow and the dots, and
 * must stay within the list. In edit mode, deleting removes the image from both this list and the
 * static ImageSelection list. Deleting the last image instead clears the selection, sends a local
 * broadcast and closes the screen.
 */
package com.weltelin.www.components.publish.edit_image;

import android.content.Context;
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
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout parentLayout;
    private HackyViewPager viewPager;
    private ImageView backButton;
    private TextView indicatorText;
    private LinearLayout indicatorDots;
    private TextView deleteButton;
    /**
     * Position of the shown page and of the highlighted dot. It starts from the intent, may be
     * replaced by the saved state, and is updated in onPageSelected and after a deletion.
     */
    private int currentIndex;
    /**
     * Compared with the enter_flag_edit string to decide whether deleting is offered, and handed
     * to every page fragment.
     */
    private String enterFlag;
    private GalleryActivity.ImagePagerAdapter pagerAdapter;
    private List<ImageItem> imageItems;
    /**
     * Set in getItem to the fragment the adapter created most recently, which is not necessarily
     * the one on screen.
     */
    private ImageDetailFragment currentFragment;
    private DeleteConfirmPopup actionPopup;
    /**
     * Kept so the dismiss listener can put the window's opacity back.
     */
    private WindowManager.LayoutParams windowParams;

    private void initViews() {
        parentLayout = findView(R.id.ll_parent_gallery);
        backButton = findView(R.id.iv_back);
        indicatorText = findView(R.id.tv_gallery_pic_indicator);
        deleteButton = findView(R.id.tv_gallery_delete);
        viewPager = findView(R.id.gallary_image_pager);
        indicatorDots = findView(R.id.ll_indicator_dot);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * The images go in as an ArrayList so the extra is Serializable; readIntent casts it back
     * under the same key. The enter string decides whether the delete button is shown.
     */
    public static void start(Context context, int position, ArrayList<ImageItem> images, String enter) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("extra_image_index", position);
        intent.putExtra("extra_image_urls", images);
        intent.putExtra("extra_enter", enter);
        context.startActivity(intent);
    }

    /**
     * Expects readIntent to have built the dots already, since the starting dot is looked up by
     * index here.
     */
    private void setupViewPager(Bundle savedInstanceState) {
        pagerAdapter = new GalleryActivity.ImagePagerAdapter(getSupportFragmentManager(), imageItems);
        viewPager.setAdapter(pagerAdapter);
        String text =
                getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorText.setText(text);

        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.i("onPageSelected position " + position);
                String text = getString(R.string.viewpager_indicator, position + 1,
                        viewPager.getAdapter().getCount());
                indicatorText.setText(text);
                // Dots and pages are one to one, so both the old and new index name existing
                // children; the previous dot is reset before the new one is lit.
                indicatorDots.getChildAt(currentIndex).setBackgroundResource(R.drawable.iv_pic_normal);
                indicatorDots.getChildAt(position).setBackgroundResource(R.drawable.iv_pic_select);
                currentIndex = position;
            }
        });

        // After the activity is recreated, the saved position wins over the index from the intent.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("state_position");
        }

        viewPager.setCurrentItem(currentIndex);
        indicatorDots.getChildAt(currentIndex).setBackgroundResource(R.drawable.iv_pic_select);
        viewPager.setOffscreenPageLimit(0);
    }

    private void showDeletePopup(String path) {
        final Window window = getWindow();

        // Dims the whole activity to half opacity while the popup is up; the dismiss listener
        // below sets it back to 1.
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

        actionPopup = new DeleteConfirmPopup(this, parentLayout, path,
                 getString(R.string.pw_delete_pic_title));

        actionPopup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener() {
            @Override
            public void onItemClick(int position, Object value) {
                onDeleteConfirmed(position, (String) value);
            }

            // With one image left, deleting empties the shared selection and announces
            // "data.broadcast.action" through LocalBroadcastManager before finishing, rather than
            // leaving an empty pager.
            public void onDeleteConfirmed(int position, String path) {
                if (imageItems.size() == 1) {
                    ImageSelection.selectedImages.clear();
                    ImageSelection.selectedCount = 0;
                    Intent intent = new Intent("data.broadcast.action");
                    LocalBroadcastManager.getInstance(GalleryActivity.this).sendBroadcast(intent);
                    GalleryActivity.this.finish();
                } else {
                    // The shared list is indexed with the same currentIndex, so it is expected to
                    // keep the same order as imageItems; the count is kept in step by hand.
                    ImageSelection.selectedImages.remove(currentIndex);
                    ImageSelection.selectedCount--;
                    imageItems.remove(currentIndex);
                    // Deleting index 3 of 4 selects index 2. Deleting index 0 stays at index 0 of
                    // the shortened list.
                    currentIndex = currentIndex > 0 ? currentIndex - 1 : 0;
                    // Dots are rebuilt from the shortened list before the pager moves, so the dot
                    // indices match the new page count.
                    initIndicatorDots();
                    pagerAdapter.updateImages(imageItems);
                    String text = getString(R.string.viewpager_indicator, 1,
                            viewPager.getAdapter().getCount());
                    indicatorText.setText(text);
                    viewPager.setCurrentItem(currentIndex);
                }
            }
        });

        actionPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        // Registered after the popup is shown; however it closes, opacity returns to full.
        actionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    private void readIntent() {
        // Falls back to the first image when no index was passed.
        currentIndex = getIntent().getIntExtra("extra_image_index", 0);
        enterFlag = getIntent().getStringExtra("extra_enter");
        imageItems = (List<ImageItem>) getIntent().getSerializableExtra("extra_image_urls");
        initIndicatorDots();
        if (TextUtils.equals(enterFlag, getString(R.string.enter_flag_edit))) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilt from scratch on every call, one 30x30 pixel dot per image, all unselected; callers
     * then light the current one.
     */
    private void initIndicatorDots() {
        indicatorDots.removeAllViews();
        for (ImageItem item : imageItems) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.iv_pic_normal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);

            // Compares by reference, so each entry that is not the first list object gets a 30
            // pixel gap on its left.
            if (item != imageItems.get(0)) {
                params.leftMargin = 30;
            }
            indicatorDots.addView(view,  params);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gallery_delete:
                // Passes the current position as text; the popup hands a value back to
                // onItemClick, which casts it to String.
                showDeletePopup(currentIndex + "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        initViews();
        readIntent();
        setupViewPager(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup here keeps its window from outliving the activity.
        super.onDestroy();
        if (actionPopup != null) {
            actionPopup.dismiss();
            actionPopup = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Taken from the pager itself and read back in setupViewPager under the same key.
        outState.putInt("state_position", viewPager.getCurrentItem());
    }

    /**
     * Supplies one ImageDetailFragment per image, built from the image path, the thumbnail path
     * and the enter flag.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<ImageItem> images;

        public ImagePagerAdapter(FragmentManager fm, List<ImageItem> imageItems) {
            super(fm);
            setImages(imageItems);
        }

        private void setImages(List<ImageItem> imageItems) {
            // A null list becomes an empty one, so getCount and getItem never see null.
            this.images = imageItems == null ? new ArrayList<ImageItem>() : imageItems;
        }

        @Override
        public Fragment getItem(int position) {
            String imagePath = images.get(position).getImagePath();
            currentFragment = ImageDetailFragment.newInstance(imagePath, images.get(position).getThumbnailPath(), enterFlag);
            return currentFragment;
        }

        public void updateImages(List<ImageItem> imageItems) {
            setImages(imageItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so after a deletion the pages show the shifted list instead of stale fragments.
            return POSITION_NONE;
        }
    }

}
