/*
 * Lists the album folders held in the shared AlbumActivity.albumFolders list, each row showing the
 * folder name with its count in brackets and a thumbnail of its first image. Thumbnails load
 * asynchronously through BitmapCache, and the image view's tag is what pairs each callback with
 * the row it was meant for. Tapping a thumbnail hands that folder's images to AllPhotoActivity
 * through its static allPhotos field, then starts it with the folder name.
 */
package com.weltelin.www.components.publish.edit_image.folder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.components.publish.edit_image.AlbumActivity;
import com.weltelin.www.components.publish.edit_image.AllPhotoActivity;
import com.weltelin.www.components.publish.edit_image.BitmapCache;
import com.weltelin.www.components.publish.edit_image.ImageItem;

import java.util.ArrayList;

/**
 * 文件夹Adapter
 */
public class FolderAdapter extends BaseAdapter {

	private Context context;
	private DisplayMetrics displayMetrics;
	/**
	 * Runs when BitmapCache finishes a load; params[0] is the image path passed to display(). A
	 * recycled row may have been rebound to another folder by then, so the bitmap is applied only
	 * if that path still equals the view's tag, and is otherwise dropped with a log entry.
	 */
	BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {
		@Override
		public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageDrawable(
							new BitmapDrawable( context.getResources(), bitmap));
				} else {
					Log.e(FolderAdapter.class.getSimpleName(), "callback, bmp not match");
				}
			} else {
				Log.e(FolderAdapter.class.getSimpleName(), "callback, bmp null");
			}
		}
	};
	/**
	 * Shared by the whole adapter and reassigned on every getView call, so it only holds the
	 * holder of the row bound most recently.
	 */
	ViewHolder holder = null;

	BitmapCache imageCache = new BitmapCache();

	/**
	 * The context must be an Activity: it is cast to read the default display's metrics, and it is
	 * also used to inflate rows and to build drawables.
	 */
	public void init(Context context) {
		this.context = context;
		displayMetrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	public FolderAdapter(Context context) {
		init(context);
	}

	@Override
	public int getCount() {
		// Row count follows the static folder list directly, so that list must be filled before
		// the adapter is attached.
		return AlbumActivity.albumFolders.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_camera_select_folder, null);
			holder = new ViewHolder();
			holder.backImage = convertView.findViewById(R.id.iv_file_back);
			holder.image = convertView.findViewById(R.id.iv_file_image);
			holder.chooseBackImage = convertView.findViewById(R.id.iv_choose_back);
			holder.nameText = convertView.findViewById(R.id.tv_file_name);
			holder.image.setAdjustViewBounds(true);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String path;
		// A folder with a null image list gets a marker path instead of its first image's path,
		// which routes it to the placeholder branch below.
		if (AlbumActivity.albumFolders.get(position).images != null) {
			path = AlbumActivity.albumFolders.get(position).images.get(0).imagePath;
			holder.nameText.setText(AlbumActivity.albumFolders.get(position).name + "("
					+ AlbumActivity.albumFolders.get(position).count + ")");
		} else {
			path = "android_hybrid_camera_default";
			holder.nameText.setText(AlbumActivity.albumFolders.get(position).name + "("
					+ AlbumActivity.albumFolders.get(position).count + ")");
		}

		// 无图片的文件夹显示默认图
		if (path.contains("android_hybrid_camera_default")) {
			// Clearing the tag makes any callback still pending for this recycled view fail the
			// tag check, so it cannot paint over the placeholder.
			holder.image.setTag(null);
			holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
		} else {
			ImageItem item = AlbumActivity.albumFolders.get(position).images.get(0);
			// The tag is set before the load starts, so the callback can compare its path against
			// this value.
			holder.image.setTag(item.imagePath);
			imageCache.display(holder.image, item.thumbnailPath, item.imagePath, imageCallback);
		}

		// A new listener is built on every bind, capturing this row's position and its selection
		// overlay.
		holder.image.setOnClickListener(new ItemClickListener(position, holder.chooseBackImage));

		return convertView;
	}

	private class ViewHolder {
		public ImageView backImage;
		public ImageView image;
		public ImageView chooseBackImage;
		public TextView nameText;
	}

	private class ItemClickListener implements View.OnClickListener {
		private int position;
		private ImageView imageView;

		public ItemClickListener(int position, ImageView imageView) {
			this.position = position;
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {
			// This static field must be set before start(), since AllPhotoActivity reads the photo
			// list from it rather than from the intent.
			AllPhotoActivity.allPhotos = (ArrayList<ImageItem>) AlbumActivity.albumFolders.get(position).images;
			String path = AlbumActivity.albumFolders.get(position).name;
			AllPhotoActivity.start(context, path);
			imageView.setVisibility(View.VISIBLE);
		}

	}
	
	
	
}
