/*
 * Shows a list of pictures in which every row fits the screen width. Each picture is loaded from
 * its address by Glide as a bitmap, scaled by screen width / bitmap width, and its image view is
 * given the scaled height. The RecyclerView callbacks onCreateViewHolder and onBindViewHolder only
 * forward to createItemViewHolder and bindItemViewHolder. The image view's tag holds the Pic
 * currently bound to the row, so a load that finishes after the row was reused is ignored.
 */
package com.weltelin.www.components.discovery.pre;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.servermodels.Pic;
import com.yanzhenjie.nohttp.Logger;

import java.util.List;

public class GraphicDetailAdapter extends BaseRecyclerAdapter {

    public GraphicDetailAdapter(Context context, List objects, int layoutId) {
        super(context, objects, layoutId);
    }

    /**
     *缩放图片
     * @param bitmap 原图
     * @param ratio 缩放比例
     * @return 新的bitmap
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float ratio) {
        // 获得图片的宽高.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 取得想要缩放的matrix参数.
        Matrix matrix = new Matrix();
        // The same ratio on both axes keeps the aspect ratio, so a 720x480 source with ratio 1.5
        // becomes 1080x720; the true flag passed to createBitmap turns on filtering while scaling.
        matrix.preScale(ratio, ratio);
        // 得到新的图片.
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (newbm.equals(bitmap)) {}
        return newbm;
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View layoutView = inflater.inflate(R.layout.item_graphic_detail, parent, false);
        GraphicDetailViewHolder holder = new GraphicDetailViewHolder(layoutView);
        layoutView.setTag(holder);
        return holder;
    }

    public void bindItemViewHolder(final CommonViewHolder holder, int position) {
        final Pic item = (Pic) getItem(position);
        final GraphicDetailViewHolder viewHolder = (GraphicDetailViewHolder) holder;
        // The tag must be set before the load starts, because the callback compares it by identity
        // to decide whether the result still belongs to this row.
        viewHolder.graphicImage.setTag(item);
        Glide.with(mContext).load(item.getPicAddr())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A recycled holder may have been rebound to another Pic while this load
                        // was running, and drawing the old bitmap would show the wrong picture.
                        if (viewHolder.graphicImage.getTag() != item) {
                            return;
                        }
                        // 按屏幕宽度等比缩放图片后显示
                        float mScreenWidth = (float) ScreenUtil.getScreenWidth();
                        float resourceWidth = (float) resource.getWidth();
                        // The ratio is screen width over image width, so with a 1080-pixel screen
                        // a 720-wide image gets 1.5 and a 2160-wide image gets 0.5.
                        float ratio = (float) (mScreenWidth / resourceWidth);
                        Logger.i("Ratio : " + ratio);
                        Bitmap newSizeBitmap = scaleBitmap(resource, ratio);
                        int imageHeight = newSizeBitmap.getHeight();

                        LinearLayout.LayoutParams linearParams = new LinearLayout
                                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
                        // The height is set explicitly to the scaled bitmap's height with
                        // MATCH_PARENT width, so the view takes the picture's full proportions
                        // instead of a fixed size from the layout.
                        viewHolder.graphicImage.setLayoutParams(linearParams);
                        viewHolder.graphicImage.setImageBitmap(newSizeBitmap);
                    }
                });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
