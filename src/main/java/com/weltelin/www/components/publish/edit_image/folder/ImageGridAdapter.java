/*
 * ImageGridAdapter inflates each cell once and reuses it through a ViewHolder stored as the view's
 * tag. Each bind resets the image to AlbumActivity's placeholder and tags the image view with the
 * item's path. It then asks BitmapCache to load the picture, and the callback drops any result
 * whose path no longer matches the tag. Selection is read from the shared selectedItems list on
 * every bind, and the adapter never writes to that list. A cell therefore shows a selection change
 * only after the listener updates the list and the cell is bound again.
 */
package com.weltelin.www.components.publish.edit_image.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.weltelin.www.R;
import com.weltelin.www.components.publish.edit_image.AlbumActivity;
import com.weltelin.www.components.publish.edit_image.BitmapCache;
import com.weltelin.www.components.publish.edit_image.ImageItem;

import java.util.ArrayList;

/**
 * Grid of device pictures with a check toggle per cell. A cell shows as checked, with its mask
 * visible, when its item is in the selected list; what a tap does is left to the listener.
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * The lists are kept as the caller passes them, so later changes to them show up on the next
     * bind.
     */
    private Context context;
    private ArrayList<ImageItem> items;
    private ArrayList<ImageItem> selectedItems;
    private OnItemSelectListener listener;
    /**
     * Each adapter has its own BitmapCache, and with it its own memory cache and single worker
     * thread.
     */
    private BitmapCache imageCache = new BitmapCache();

    /**
     * Applies a finished load only if the view still shows the same picture (tag = image path).
     */
    private BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {
        @Override
        public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            // params[0] is the source path that BitmapCache passes back, and a null bitmap from an
            // unreadable file leaves the placeholder showing.
            if (imageView != null && bitmap != null && params[0] != null
                    && params[0].equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    };

    public ImageGridAdapter(Context context, ArrayList<ImageItem> items, ArrayList<ImageItem> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_camera_select_imageview, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.iv_select_image);
            holder.toggle = convertView.findViewById(R.id.tb_select_toggle);
            holder.mask = convertView.findViewById(R.id.btn_select_mask);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem item = items.get(position);
        // The placeholder is set before loading so that a reused cell does not keep showing its
        // previous picture while the new load runs.
        holder.image.setImageBitmap(AlbumActivity.placeholderBitmap);
        // The tag must be set before display, because a cache hit runs the callback at once and
        // the callback compares against this tag.
        holder.image.setTag(item.imagePath);
        imageCache.display(holder.image, item.thumbnailPath, item.imagePath, imageCallback);

        // contains compares with ImageItem's equals, so the selected list must hold items that
        // match the grid's items under that comparison.
        boolean selected = selectedItems != null && selectedItems.contains(item);
        holder.toggle.setChecked(selected);
        holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A new listener on each bind replaces the one from the cell's earlier position.
        // ToggleButton flips its state before calling onClick, so isChecked here is the state
        // after the tap.
        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelect(holder.toggle, position, holder.toggle.isChecked(), holder.mask);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        ToggleButton toggle;
        Button mask;
    }

    public interface OnItemSelectListener {
        void onItemSelect(ToggleButton view, int position, boolean isChecked, Button mask);
    }
}
