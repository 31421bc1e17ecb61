/*
 * Binds a mixed list into three row kinds: a list header with the current user and an
 * unread-message banner, a user header, and post rows. getAdapterItemViewType reads each
 * PublishViewModel's type, createHolder inflates the matching layout and holder, and bindHolder
 * casts the holder back by the same view type and fills it. Post rows forward most taps to the
 * inherited onItemClickListener with the position, model and view type, passing the tapped View so
 * one listener can serve several buttons. The like button changes the model in place before
 * forwarding.
 */
package com.weltelin.www.components.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.viewmodels.publish.PublishViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

class PublishListAdapter extends BaseRefreshAdapter {

    public PublishListAdapter(Context context, List datas, int rangeType) {
        super(context, datas, rangeType);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        PublishViewModel publishViewModel = (PublishViewModel) getItem(position);
        // A missing item yields -10, which createHolder turns into an empty placeholder view and
        // bindHolder leaves unbound.
        if (publishViewModel == null) {
            return -10;
        }
        // 1: list header, 2: user header, 0: publish item
        if (publishViewModel.getType() == 1) {
            return 1;
        } else if (publishViewModel.getType() == 2) {
            return 2;
        } else {
            // Any other type, 0 or an unknown value, is treated as a post row.
            return 0;
        }
    }

    /**
     * Inflates one layout per view type and stores the holder as the view's tag; for example type
     * 2 gives item_publish_home_header wrapped in a UserViewHolder. Any other type, such as -10,
     * gets a bare View with no layout, so nothing visible is drawn for it.
     */
    public CommonViewHolder createHolder(ViewGroup parent, final int viewType, boolean canLoadMore) {
        View convertView;
        CommonViewHolder holder;
        if (viewType == 1) {
            convertView = inflater.inflate(R.layout.item_publish_list_header, parent, false);
            holder = new PublishListHeaderHolder(convertView);
            convertView.setTag(holder);
        } else if (viewType == 2) {
            convertView = inflater.inflate(R.layout.item_publish_home_header, parent, false);
            holder = new UserViewHolder(convertView);
            convertView.setTag(holder);
        } else if (viewType == 0) {
            convertView = inflater.inflate(R.layout.item_publish_list, parent, false);
            holder = new PublishItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = new CommonViewHolder(new View(parent.getContext()));
        }
        return holder;
    }

    /**
     * Recomputes the view type from the item and casts the holder to match, so it relies on
     * createHolder having built the holder for that same type. Because rows are recycled, most
     * conditions set visibility in both arms so a reused row does not keep a previous post's
     * state.
     */
    public void bindHolder(CommonViewHolder holder, final int position, boolean canLoadMore) {
        final PublishViewModel model = (PublishViewModel) getItem(position);
        final int viewType = getAdapterItemViewType(position);
        if (viewType == 1) {
            final PublishListHeaderHolder headerHolder = (PublishListHeaderHolder) holder;
            // An empty display name falls back to a dash placeholder; the user header below does
            // the same.
            if (!TextUtils.isEmpty(model.getShowName())) {
                headerHolder.nickName.setText(model.getShowName());
            } else {
                headerHolder.nickName.setText("- - -");
            }

            // Both the nickname and the avatar open the home page for the account returned by
            // BankApplication, not for the model's own fields.
            headerHolder.nickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishHomeActivity.launch(mContext, BankApplication.getInstance().getAccount());
                }
            });

            int publishHeadSize = ScreenUtil.dp2px(66f);
            ImageLoader2.load(
                    mContext,
                    model.getHeadImg(),
                    publishHeadSize,
                    publishHeadSize,
                    R.drawable.iv_default_user_66,
                    R.drawable.iv_default_user_66,
                    toString(),
                    headerHolder.avatar
            );
            headerHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishHomeActivity.launch(mContext, BankApplication.getInstance().getAccount());
                }
            });
            // The banner shows only for a non-empty count other than "0"; a count of "3" shows the
            // banner with "3" followed by the new-message suffix and the friend's avatar.
            if (!TextUtils.isEmpty(model.getNewMsgNum()) && !TextUtils.equals("0", model.getNewMsgNum())) {
                headerHolder.newMsgLayout.setVisibility(View.VISIBLE);
                //朋友头像
                int publishMsgHeadSize = ScreenUtil.dp2px(29);
                ImageLoader2.load(
                        mContext,
                        model.getNewMsgHeadImg(),
                        publishMsgHeadSize,
                        publishMsgHeadSize,
                        R.drawable.iv_default_user_29,
                        R.drawable.iv_default_user_29,
                        toString(),
                        headerHolder.friendAvatar
                );
                //未读信息数
                headerHolder.newMsgNum.setText(model.getNewMsgNum() + "条新消息");
            } else {
                headerHolder.newMsgLayout.setVisibility(View.GONE);
            }
            // The listener is attached even while the banner is GONE; a gone view receives no
            // taps, so it only acts once the banner is visible.
            headerHolder.newMsgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishMsgActivity.start(mContext, mContext.getString(R.string.publish_msg_act_flag_new));
                }
            });

        } else if (viewType == 2) {
            // The user header sets only the name and avatar and attaches no listeners.
            UserViewHolder viewHolder = (UserViewHolder) holder;
            if (!TextUtils.isEmpty(model.getShowName())) {
                viewHolder.nickNameText.setText(model.getShowName());
            } else {
                viewHolder.nickNameText.setText("- - -");
            }
            int avatarSize = ScreenUtil.dp2px(66f);
            ImageLoader2.load(
                    mContext,
                    model.getHeadImg(),
                    avatarSize,
                    avatarSize,
                    R.drawable.iv_default_user_66,
                    R.drawable.iv_default_user_66,
                    toString(),
                    viewHolder.avatarImage
            );


        } else if (viewType == 0) {
            final PublishItemHolder itemHolder = (PublishItemHolder) holder;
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
                itemHolder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchAvatarClick(position, model, viewType, v);
                    }
                });
            } else {
                // With no avatar address the default image is shown and the listener cleared,
                // because a recycled holder may still carry the previous post's avatar listener.
                itemHolder.headImage.setImageResource(R.drawable.iv_default_user_38);
                itemHolder.headImage.setOnClickListener(null);
                itemHolder.headImage.setClickable(false);
            }
            //分隔线
            if (position == getItemCount() - 1) {
                itemHolder.divider.setVisibility(View.GONE);
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
            }
            itemHolder.nickText.setText(model.getShowName());
            itemHolder.nickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchNameClick(position, model, viewType, v);
                }
            });
            itemHolder.timeText.setText(model.getShowTime());
            // The line count is only known after layout, so the check runs just before the next
            // draw. Text that wraps to more than 5 lines is clamped to 5 and the show-all toggle
            // appears; otherwise the cap is lifted to 100 lines and the toggle hidden. On API 16
            // and above the listener removes itself so it acts once per bind.
            final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver observer = itemHolder.contentText.getViewTreeObserver();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        observer.removeOnPreDrawListener(this);
                    }
                    if (itemHolder.contentText.getLineCount() > 5) {
                        itemHolder.contentText.setMaxLines(5);
                        itemHolder.showHideText.setText(mContext.getString(R.string.publish_show_all));
                        itemHolder.showHideText.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.contentText.setMaxLines(100);
                        itemHolder.showHideText.setVisibility(View.GONE);
                    }
                    // Returning true lets the current draw go ahead with the new line limit.
                    return true;
                }
            };
            // The listener is added only when there is text; empty content hides both the text and
            // its toggle.
            if (!TextUtils.isEmpty(model.getContent())) {
                itemHolder.contentText.setText(model.getContent());
                itemHolder.contentText.setVisibility(View.VISIBLE);
                itemHolder.contentText.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            } else {
                itemHolder.contentText.setVisibility(View.GONE);
                itemHolder.showHideText.setVisibility(View.GONE);
            }
            itemHolder.showHideText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleExpand(itemHolder, v);
                }
            });
            //评论
            if (TextUtils.equals(model.getCommentNum(), "0")) {
                itemHolder.commentNumText.setText("评论");
            } else {
                itemHolder.commentNumText.setText(model.getCommentNum());
            }
            //点赞
            if (TextUtils.equals(model.getLikeNum(), "0")) {
                itemHolder.likeNumText.setText("点赞");
            } else {
                itemHolder.likeNumText.setText(model.getLikeNum());
            }

            // The icon is set in both cases so a recycled row does not keep another post's like
            // state.
            if (model.isLike()) {
                itemHolder.likeIcon.setImageResource(R.drawable.iv_publish_like_yes);
            } else {
                itemHolder.likeIcon.setImageResource(R.drawable.iv_publish_like_no);
            }
            //评论按钮
            itemHolder.commentNumText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchPublishedClick(model, position, viewType, v);
                }
            });

            // A first tap marks the model as liked and swaps the icon at once, then forwards to
            // the listener only if the post has an id; once liked, further taps just show a toast.
            itemHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.isLike()) {
                        ToastUtil.showToast("你已经赞过了");
                    } else {
                        model.setLike(true);
                        itemHolder.likeIcon.setImageResource(R.drawable.iv_publish_like_yes);
                        if (!TextUtils.isEmpty(model.getPublishId())) {
                            onItemClickListener.onItemClick(v, position, model, viewType);
                        }
                    }
                }
            });

            // A sent post offers delete, an unsent one offers send again, and both taps go to
            // dispatchItemClick. Other users' posts get INVISIBLE rather than GONE, so the text
            // keeps its space in the layout.
            if (model.isOwn()) {
                itemHolder.deleteText.setVisibility(View.VISIBLE);
                if (model.isSend()) {
                    itemHolder.deleteText.setText(mContext.getString(R.string.delete));
                } else {
                    itemHolder.deleteText.setText(mContext.getString(R.string.publish_send_again));
                }
                itemHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchItemClick(position, model, viewType, v);
                    }
                });
            } else {
                itemHolder.deleteText.setVisibility(View.INVISIBLE);
            }

            // getPics() is used directly, so the model must return a list, possibly empty, not
            // null.
            if (model.getPics().isEmpty()) {
                itemHolder.picGrid.setVisibility(View.GONE);
            } else {
                itemHolder.picGrid.setVisibility(View.VISIBLE);
                // A new picture adapter is built on every bind; the send flag selects how its
                // thumbnails are loaded.
                PublishPicAdapter adapter = new PublishPicAdapter(mContext, model.getPics(), model.isSend());
                // The inner position parameter shadows the row position, so the gallery opens at
                // the tapped picture's index within this post.
                itemHolder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openGallery(model, parent, view, position, id);
                    }
                });
                itemHolder.picGrid.setAdapter(adapter);
            }


            // Tapping the row forwards only when a listener is set and the post has a non-empty
            // id.
            itemHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        if (TextUtils.isEmpty(model.getPublishId())) {
                            return;
                        }
                        onItemClickListener.onItemClick(v, position, model, viewType);
                    }
                }
            });
        }
    }

    /**
     * Uses the label text as the expanded state: if it reads show-all, the content expands to 100
     * lines and the label switches to hide; any other label collapses back to 5 lines. The cap of
     * 5 matches the pre-draw check, so a collapsed post looks the same as when first bound.
     */
    private void toggleExpand(PublishItemHolder itemHolder, View v) {
        String showAll = mContext.getString(R.string.publish_show_all);
        String currentText = itemHolder.showHideText.getText().toString();
        if (TextUtils.equals(showAll, currentText)) {
            itemHolder.showHideText.setText(mContext.getString(R.string.publish_hide_all));
            itemHolder.contentText.setMaxLines(100);
        } else {
            itemHolder.showHideText.setText(mContext.getString(R.string.publish_show_all));
            itemHolder.contentText.setMaxLines(5);
        }
    }

    /**
     * The base adapter's bind hook passes straight to bindHolder; the cast holds because
     * createHolder always returns a CommonViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean canLoadMore) {
        bindHolder((CommonViewHolder) holder, position, canLoadMore);
    }

    /**
     * Forwards the delete or send-again tap, but only when a listener is set.
     */
    private void dispatchItemClick(int position, PublishViewModel model, int viewType, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position, model, viewType);
        }
    }

    /**
     * Forwards the avatar tap with the tapped view so the listener can tell it apart from other
     * buttons.
     */
    private void dispatchAvatarClick(int position, PublishViewModel model, int viewType, View v) {
        onItemClickListener.onItemClick(v, position, model, viewType);
    }

    /**
     * Forwards the nickname tap in the same way.
     */
    private void dispatchNameClick(int position, PublishViewModel model, int viewType, View v) {
        onItemClickListener.onItemClick(v, position, model, viewType);
    }

    /**
     * The base adapter's create hook passes straight to createHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean canLoadMore) {
        return createHolder(parent, viewType, canLoadMore);
    }

    /**
     * 打开图片查看器
     */
    private void openGallery(PublishViewModel model, AdapterView<?> parent, View view, int position, long id) {
        PublishViewModel picsModel = model;
        // Collects every picture address of the post in order, so the index passed on matches the
        // tapped grid cell. mContext is cast to Activity, so this adapter must be built with an
        // Activity context.
        List<String> picAddrs = new ArrayList<>();
        for (PicModel pic : picsModel.getPics()) {
            picAddrs.add(pic.getPicAddr());
        }
        PublishGalleryActivity.start((Activity) mContext, 11, picAddrs, position, 80);
    }

    /**
     * The comment button forwards only for posts with a non-empty id.
     */
    private void dispatchPublishedClick(PublishViewModel model, int position, int viewType, View v) {
        if (TextUtils.isEmpty(model.getPublishId())) {
            return;
        }
        onItemClickListener.onItemClick(v, position, model, viewType);
    }

}
