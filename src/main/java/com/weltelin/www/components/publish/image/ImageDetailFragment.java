/*
 * Shows one full-size image inside the pager, with a progress bar while the image loads. onCreate
 * reads the URL, thumbnail and type from the arguments; initView binds the views and attaches zoom
 * handling. Once the activity exists, Glide loads the bitmap and sizes the view to fit. The
 * hosting activity calls hideLoadingView to save the displayed image to the gallery.
 */
package com.weltelin.www.components.publish.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.bluemobi.dylan.photoview.library.PhotoViewAttacher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.image.ImageUtils;
import com.yanzhenjie.nohttp.Logger;

public class ImageDetailFragment extends BaseFragment {

	private PhotoViewAttacher photoAttacher;
	private String url ;
	private String type;
	private String thumbUrl;
	private ImageView imageView;
	private ProgressBar progressBar;

	/**
	 * Parameters travel in the arguments bundle, so the fragment can be recreated by the system
	 * and still read them back in onCreate.
	 */
	public static ImageDetailFragment newInstance(String imageUrl, String thumbUrl, String type) {
		final ImageDetailFragment fragment = new ImageDetailFragment();

		Bundle args = new Bundle();
		args.putString("url", imageUrl);
		args.putString("thumb", thumbUrl);
		args.putString("type", type);
		fragment.setArguments(args);

		return fragment;
	}

	public ImageDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments() != null ? getArguments().getString("url") : null;
		thumbUrl = getArguments() != null ? getArguments().getString("thumb") : null;
		type = getArguments() != null ? getArguments().getString("type") : null;
		Logger.i(ImagePagerActivity.class.getSimpleName() + " url " + url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initView(View view) {

		imageView = findView(R.id.iv_image_detail);
		imageView.setMaxWidth(ScreenUtil.getScreenWidth());
		imageView.setMaxHeight(ScreenUtil.getScreenHeight());
		progressBar = findView(R.id.pb_image_loading);
		photoAttacher = new PhotoViewAttacher(imageView);
		// A single tap on the photo closes the hosting activity rather than just this page.
		photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float v, float v1) {

				activity.finish();

			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_image_detail;
	}

	// 将当前显示的图片保存到相册
	public void hideLoadingView() {

		// The bitmap is copied out of the drawing cache before the cache is disabled, so the saved
		// image does not depend on the cache's buffer.
		imageView.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
		ImageUtils.saveBitmapToGallery(activity, bitmap);

		imageView.setDrawingCacheEnabled(false);

	}
	/**
	 * Width and height are scaled independently, so the aspect ratio is kept only if the new sizes
	 * keep it; for example, 2160x3840 scaled to 1080x1713 gives factors 0.5 and about 0.446.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Glide.with(activity.getApplicationContext()).load(url).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				Bitmap bitmap = null;
				int height =resource.getHeight();
				int width = resource.getWidth();
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();

				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				// An image taller than the screen is squeezed into the screen width and into the
				// height left after a 49dp bar and the status bar; with a 1920px screen, a 60px
				// status bar and a 147px bar, it gets 1713px. A shorter image is redrawn at its
				// own size, with the view matching that height.
				if (height > ScreenUtil.getScreenHeight()) {
					lp.height = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(49.0F) - ScreenUtil.getStatusBarHeight(application) ;
					bitmap = scaleBitmap(resource, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(49.0F) - ScreenUtil.getStatusBarHeight(application));

				}else {
					lp.height = height;
					bitmap =scaleBitmap(resource, width, height);
				}
				imageView.setLayoutParams(lp);
				imageView.setImageBitmap(bitmap);
				progressBar.setVisibility(View.GONE);
				// The attacher is refreshed after the new bitmap and layout size are set, so
				// zooming works from the new image bounds.
				photoAttacher.update();
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				ToastUtil.showToast("图片加载失败");
				progressBar.setVisibility(View.GONE);
			}
		});


	}
}
