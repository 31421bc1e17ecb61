/*
 * Supplies the picture cells of one post's grid. The list is fixed at construction or swapped by
 * replacePics, which refreshes the grid. getView reuses cells through a tag holder and sizes each
 * one as a square a third of the usable screen width. The sendMode flag chooses between the two
 * ImageLoader2 loading calls.
 */
package com.weltelin.www.components.publish;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weltelin.www.R;
import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class PublishPicAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PicModel> pics;
    /**
     * Stays true when the two-argument constructor is used.
     */
    private boolean sendMode = true;//是否已发送


    public PublishPicAdapter(Context context, List<PicModel> pics) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assignPics(pics);
    }

    public PublishPicAdapter(Context context, List<PicModel> pics, boolean sendMode) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assignPics(pics);
        this.sendMode = sendMode;
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing.
     */
    private void assignPics(List<PicModel> pics) {
        if (pics == null) {
            pics = new ArrayList<>();
        }
        this.pics = pics;
    }

    public PicModel getPic(int position) {
        return pics.get(position);
    }

    public void replacePics(List<PicModel> pics) {
        assignPics(pics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return getPic(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        // A new cell is inflated with its image view cached in the tag; a recycled cell takes its
        // holder back from the tag.
        if (convertView == null) {
            holder = new PicHolder();
            convertView = inflater.inflate(R.layout.item_publish_pic, parent, false);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.iv_publish_pic_one);
            convertView.setTag(holder);
        } else {
            holder = (PicHolder) convertView.getTag();
        }
        PicModel pic;
        pic = getPic(position);
        // Size and image are set when a thumbnail address is present; otherwise the image is reset.
        if (!TextUtils.isEmpty(pic.getThumbPicAddr())) {
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            // Cell width is the screen width less 16+14+14 dp, split in three; with a 1080 px
            // screen and dp2px(44) returning 132, each cell is (1080 − 132) / 3 = 316 px square.
            // The same value is passed to the loader as the target size.
            lp.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16 + 14 + 14)) / 3;
            lp.height = lp.width;
            holder.image.setLayoutParams(lp);
            int publishPicSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16 + 14 + 14)) / 3;
            if (sendMode) {
                ImageLoader2.load(
                        context,
                        pic.getThumbPicAddr(),
                        publishPicSize,
                        publishPicSize,
                        R.drawable.iv_default_publish_pic,
                        R.drawable.iv_default_publish_pic,
                        toString(),
                        holder.image
                );
            } else {
                // When sendMode is false, pictures load through the listener variant, with no
                // listener given.
                ImageLoader2.loadWithListener(
                        context,
                        pic.getThumbPicAddr(),
                        publishPicSize,
                        publishPicSize,
                        R.drawable.iv_default_publish_pic,
                        R.drawable.iv_default_publish_pic,
                        toString()
                        , holder.image,
                        null);
            }
        } else {
            // Resetting the image stops a recycled cell from showing another picture.
            holder.image.setImageResource(R.drawable.iv_default_publish_pic);
        }
        return convertView;
    }

    /**
     * Holds the cell's single image view so getView skips findViewById on reuse.
     */
    private class PicHolder {
        ImageView image;
    }
}
