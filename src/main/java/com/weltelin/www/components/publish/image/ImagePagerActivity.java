/*
 * Full-screen pager over a list of pictures passed in by start(), with a "n/total" text indicator
 * and a row of dots. onCreate binds views, builds one dot per picture from the intent list, then
 * sets up the pager. Each page is an ImageDetailFragment, and the save button asks for storage
 * permission before telling a fragment to save its image to the gallery.
 */
package com.weltelin.www.components.publish.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

	private HackyViewPager viewPager;
	private TextView indicatorText;
	/**
	 * Index of the selected page, which is also the dot currently highlighted; it starts from the
	 * intent and is replaced by any saved instance state.
	 */
	private int currentIndex;
	private List<PicModel> picList;
	private LinearLayout dotContainer;
	private ImageDetailFragment detailFragment;
	private String picType;

	private void initViews() {

		ImageView back = findView(R.id.iv_back);
		indicatorText = findView(R.id.tv_publish_pic_indicator);
		TextView tvSave = findView(R.id.tv_publish_pic_save);
		viewPager = findView(R.id.publish_image_pager);
		dotContainer = findView( R.id.ll_indicator_dot);
		back.setOnClickListener(this);
		tvSave.setOnClickListener(this);
	}

	public static void start(Context context, int position, ArrayList<PicModel> picList, String type) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("pic_index", position);
		intent.putExtra("pic_urls", picList);
		intent.putExtra("extra_pic_type", type);
		context.startActivity(intent);
	}

	private void setupViewPager(Bundle savedInstanceState){
		PicPagerAdapter adapter = new PicPagerAdapter(getSupportFragmentManager(), picList);
		viewPager.setAdapter(adapter);

		String text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
		indicatorText.setText(text);
		// The listener keeps the text and the dots in step: the old dot is reset before
		// currentIndex moves on, so exactly one dot stays highlighted.
		viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				String text = getString(R.string.viewpager_indicator, arg0 + 1, viewPager.getAdapter().getCount());
				indicatorText.setText(text);
				dotContainer.getChildAt(currentIndex).setBackgroundResource(R.drawable.iv_pic_normal);
				dotContainer.getChildAt(arg0).setBackgroundResource(R.drawable.iv_pic_select);

				currentIndex = arg0;
			}

		});

		// After recreation, the saved page wins over the index from the intent.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(STATE_POSITION);
		}

		viewPager.setCurrentItem(currentIndex);
		dotContainer.getChildAt(currentIndex).setBackgroundResource(R.drawable.iv_pic_select);
		viewPager.setOffscreenPageLimit(0);
	}

	/**
	 * Runs once storage permission is granted; the cache directory is prepared before the image is
	 * saved.
	 */
	private void onPermissionGranted(List<String> permissionGranted) {
		PreferenceStore.getInstance().initCacheDirectory();
		detailFragment.hideLoadingView();
	}


	private class PicPagerAdapter extends FragmentStatePagerAdapter {

		List<PicModel> picList;

		PicPagerAdapter(FragmentManager fm, List<PicModel> list) {
			super(fm);
			if (list == null) {
				picList = new ArrayList<>();
			} else {
				this.picList = list;
			}
		}

		@Override
		public Fragment getItem(int position) {
			String url = picList.get(position).getPicAddr();
			// detailFragment is overwritten by every getItem call, so it holds whichever fragment
			// the adapter created most recently.
			detailFragment = ImageDetailFragment.newInstance(url, picList.get(position).getThumbPicAddr(), picType);
			return detailFragment;
		}

		@Override
		public int getCount() {
			return picList == null ? 0 : picList.size();
		}
	}

	/**
	 * Must run after initViews, since it adds dots to dotContainer, and before setupViewPager,
	 * which highlights a dot by index.
	 */
	private void readIntentData() {
		currentIndex = getIntent().getIntExtra("pic_index", 0);
		picType = getIntent().getStringExtra("extra_pic_type");
		picList = (List<PicModel>) getIntent().getSerializableExtra("pic_urls");
		for (int i = 0; i < picList.size(); i++) {
			PicModel item = picList.get(i);
			View tempView = new View(this);
			tempView.setBackgroundResource(R.drawable.iv_pic_normal);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
			// This compares references, so only entries that are the same object as the first item
			// get no left margin; each dot is 30x30 px.
			if (item != picList.get(0)) {
				params.leftMargin = 30;
			}
			dotContainer.addView(tempView, params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_publish_pic_save:
				PermissionHelper.getInstance().setListener(this::onPermissionGranted)
						.requestPermissions(ImagePagerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		initViews();
		readIntentData();
		setupViewPager(savedInstanceState);
	}

	private static final String STATE_POSITION = "state_position";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The pager's current item is saved under STATE_POSITION so setupViewPager can restore it.
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

}
