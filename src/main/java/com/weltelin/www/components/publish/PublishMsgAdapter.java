/*
 * Binds a list of post notifications whose rows are either message rows or a footer leading to
 * older messages. The footer is recognised by comparing the model's type string with a string
 * resource, so view types follow content, not position. createHolder inflates a plain holder for
 * the footer and a PublishMsgHolder for anything else, and bindHolder repeats the type check
 * before casting. Taps and long presses are forwarded with the position, model and view type to
 * listeners held by the base adapter.
 */
package com.weltelin.www.components.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.viewmodels.publish.PublishMsgViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.List;

public class PublishMsgAdapter extends BaseRefreshAdapter {

    public PublishMsgAdapter(Context context, List datas, int rangeType) {
        super(context, datas, rangeType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, final int viewType, boolean canLoadMore) {
        View convertView;
        CommonViewHolder holder;
        // Only type 0 gets the footer layout; -10, -11 and 1 all get a message row, so the cast in
        // bindHolder matches the holder built here.
        if (viewType == 0) {
            convertView = inflater.inflate(R.layout.item_publish_msg_old, parent, false);
            holder = new CommonViewHolder(convertView);
        } else {
            convertView = inflater.inflate(R.layout.item_publish_msg, parent, false);
            holder = new PublishMsgHolder(convertView);
        }
        // Every holder is stored as its view's tag, footer and message rows alike.
        convertView.setTag(holder);
        return holder;
    }

    public void bindHolder(CommonViewHolder holder, final int position, boolean canLoadMore) {
        final PublishMsgViewModel model = (PublishMsgViewModel) getItem(position);
        final int viewType = getAdapterItemViewType(position);

        // The footer holder is a plain CommonViewHolder, so its button is looked up by id on each
        // bind and forwarded only when a listener is set.
        if (viewType == 0) {

            holder.getView(R.id.tv_look_old_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, model, viewType);
                    }
                }
            });

        } else {
            // A missing item returns before binding, leaving a recycled row with whatever it
            // showed before.
            if (model == null) {
                return;
            }
            PublishMsgHolder itemHolder = (PublishMsgHolder) holder;
            // An empty head address shows the default avatar instead of loading.
            if (!TextUtils.isEmpty(model.getHeadImg())) {
                int publishHeadSize = ScreenUtil.dp2px(38f);
                ImageLoader2.load(
                        mContext,
                        model.getHeadImg(),
                        publishHeadSize,
                        publishHeadSize,
                        R.drawable.iv_default_user_38,
                        R.drawable.iv_default_user_38,
                        toString(),
                        itemHolder.headImage
                );
            } else {
                itemHolder.headImage.setImageResource(R.drawable.iv_default_user_38);
            }
            itemHolder.nickText.setText(model.getShowName());
            itemHolder.timeText.setText(model.getShowTime());

            // A like notice shows only the like icon; other notices show their text instead. Both
            // views are set each time so a recycled row shows the right one.
            if (model.isLike()) {
                itemHolder.likeIcon.setVisibility(View.VISIBLE);
                itemHolder.contentText.setVisibility(View.GONE);

            } else {
                itemHolder.likeIcon.setVisibility(View.GONE);
                itemHolder.contentText.setVisibility(View.VISIBLE);
                itemHolder.contentText.setText(model.getContent());
            }
            // When the post has a picture, its thumbnail replaces the text summary. If the address
            // is empty, the image view shows the default picture.
            if (model.isHasPic()) {
                itemHolder.picImage.setVisibility(View.VISIBLE);
                itemHolder.picContentText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.getPublishPic())) {
                    int publishPicSize = ScreenUtil.dp2px(70f);
                    ImageLoader2.load(
                            mContext,
                            model.getPublishPic(),
                            publishPicSize,
                            publishPicSize,
                            R.drawable.iv_default_publish_pic,
                            R.drawable.iv_default_publish_pic,
                            toString(),
                            itemHolder.picImage
                    );
                } else {
                    itemHolder.picImage.setImageResource(R.drawable.iv_default_publish_pic);
                }
            } else {
                itemHolder.picImage.setVisibility(View.GONE);
                itemHolder.picContentText.setVisibility(View.VISIBLE);
                itemHolder.picContentText.setText(model.getPublishInfo());
            }
            // A tap on the row forwards only when a click listener is set.
            itemHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, model, viewType);
                    }
                }
            });
            itemHolder.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(v, position, model, viewType);
                    }
                    // The long press is consumed, so the click listener does not also fire when the
                    // finger lifts.
                    return true;
                }
            });
        }
    }

    /**
     * Maps a null item to -10 and an empty type to -11, and both render as message rows; a type
     * equal to the footer resource string maps to 0, and every other type to 1.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        PublishMsgViewModel publishMsgViewModel = (PublishMsgViewModel) getItem(position);
        if (publishMsgViewModel == null) {
            return -10;
        }
        if (TextUtils.isEmpty(publishMsgViewModel.getType())) {
            return -11;
        }
        if (TextUtils.equals(publishMsgViewModel.getType(), mContext.getString(R.string.publish_msg_footer))) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean canLoadMore) {
        bindHolder((CommonViewHolder) holder, position, canLoadMore);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean canLoadMore) {
        return createHolder(parent, viewType, canLoadMore);
    }

}
