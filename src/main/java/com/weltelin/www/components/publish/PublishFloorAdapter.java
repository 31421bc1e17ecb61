/*
 * Drives a list of floors in a RecyclerView, where each item is a PublishFloorViewModel.
 * getItemViewType maps a model whose type equals the footer string to 0 and other models to
 * non-zero codes; onCreateViewHolder and onBindViewHolder delegate to createFloorViewHolder and
 * bindFloorView. Type 0 rows show one button with the model's content as its label. Other rows
 * show an avatar, a name, a time, collapsible content and a nested PublishCommentAdapter limited
 * to two comments until expanded. Row, footer, comment and expand clicks go to the inherited
 * onItemClickListener with a position and a model, and the host decides what to do.
 */
package com.weltelin.www.components.publish;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseListAdapter;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.publish.PublishFloor;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.viewmodels.publish.PublishFloorViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

class PublishFloorAdapter extends BaseRecyclerAdapter{

    PublishFloorAdapter(Context context, List datas, int type){
        super(context, datas, type);
    }

    /**
     * Type 0 gets the footer layout with a plain CommonViewHolder. Every other value falls to
     * default and gets a FloorViewHolder, including the -10 and -11 returned for null or untyped
     * items. The holder is also stored as the view's tag.
     */
    public CommonViewHolder createFloorViewHolder(ViewGroup parentView,int itemViewType) {
        View view = null;
        CommonViewHolder holder = null;
        switch(itemViewType){
            case 0:
                view = inflater.inflate(R.layout.item_floor_old, parentView, false);
                holder =new CommonViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_floor_list, parentView, false);
                holder = new FloorViewHolder(view);
                break;
        }
        view.setTag(holder);
        return holder;
    }

    public void bindFloorView(CommonViewHolder holder, final int position) {
        // Null items are skipped, so the row keeps whatever a recycled view last showed.
        final PublishFloorViewModel data = (PublishFloorViewModel) getItem(position);
        if(data == null){
            return;
        }
        // This recomputes the same view type used when the holder was created, so a row reaching
        // the else branch was built as a FloorViewHolder and the cast below holds.
        if(getItemViewType(position) == 0){
            TextView lookOldBtn = (TextView)holder.getView(R.id.tv_look_old_floor);
            lookOldBtn.setText(data.getContent());

            lookOldBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(v, position, data);
                    }
                }
            });
        }else{
            final FloorViewHolder floorHolder = (FloorViewHolder)holder;
            if (!TextUtils.isEmpty(data.getHeadImg())) {
                // The avatar is loaded at 38dp converted to pixels, with the default avatar
                // drawable passed in both image slots.
                int dimen = ScreenUtil.dp2px(38.0F);
                ImageLoader2.load(mContext, data.getHeadImg(), dimen, dimen, R.drawable.iv_default_user_38,
                        R.drawable.iv_default_user_38, toString(), floorHolder.headImage);
            }else{
                floorHolder.headImage.setImageResource(R.drawable.iv_default_user_38);
            }

            floorHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishHomeActivity.launch(mContext, data.getUserId());
                }
            });

            // The divider is hidden only under the last row. Both branches set visibility because
            // a recycled holder may carry the previous state.
            if(position == getItemCount() - 1){
                floorHolder.divider.setVisibility(View.GONE);
            }else{
                floorHolder.divider.setVisibility(View.VISIBLE);
            }

            floorHolder.nickText.setText(data.getShowName());
            floorHolder.nickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishHomeActivity.launch(mContext, data.getUserId());
                }
            });
            floorHolder.timeText.setText(data.getShowTime());

            if(!TextUtils.isEmpty(data.getContent())){
                floorHolder.contentText.setText(data.getContent());
                floorHolder.contentText.setVisibility(View.VISIBLE);
                // Line count is known only after layout, so the check runs in a global layout
                // listener that removes itself. Content longer than five lines is clamped to five
                // and gets a show-all toggle; shorter content gets a limit of 100 and no toggle.
                // Below API 16 the listener is not removed and runs again on later layouts.
                floorHolder.contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver observer = floorHolder.contentText.getViewTreeObserver();

                        if(Build.VERSION.SDK_INT >= 16){
                            observer.removeOnGlobalLayoutListener(this);
                        }
                        if(floorHolder.contentText.getLineCount() > 5){
                            floorHolder.showHideText.setText(mContext.getString(R.string.publish_show_all));
                            floorHolder.contentText.setMaxLines(5);
                            floorHolder.showHideText.setVisibility(View.VISIBLE);
                        }else{
                            floorHolder.contentText.setMaxLines(100);
                            floorHolder.showHideText.setVisibility(View.GONE);
                        }
                    }
                });
            }else{
                floorHolder.contentText.setVisibility(View.GONE);
                floorHolder.showHideText.setVisibility(View.GONE);
            }

            floorHolder.showHideText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle's current label holds the state. If it reads the show-all string,
                    // the text expands to 100 lines and the label flips to hide-all; otherwise it
                    // collapses back to five lines.
                    if(TextUtils.equals(mContext.getString(R.string.publish_show_all), floorHolder.showHideText.getText().toString())){
                        floorHolder.showHideText.setText(mContext.getString(R.string.publish_hide_all));
                        floorHolder.contentText.setMaxLines(100);
                    }else{
                        floorHolder.showHideText.setText(mContext.getString(R.string.publish_show_all));
                        floorHolder.contentText.setMaxLines(5);
                    }
                }
            });

            floorHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row clicks are passed on only when the floor has an id.
                    if(onItemClickListener != null && !TextUtils.isEmpty(data.getFloorId())){
                        onItemClickListener.onItemClick(v, position, data);
                    }
                }
            });

            // A null comment list and an empty one both hide the comment area.
            ArrayList<PublishFloor.Comment> commentList = data.getComments();
            if(commentList != null){
                if(commentList.isEmpty()){
                    floorHolder.commentLayout.setVisibility(View.GONE);
                }else{
                    floorHolder.commentLayout.setVisibility(View.VISIBLE);

                    final int commentSize = commentList.size();

                    // Only the first two comments are shown until all comments are expanded
                    if(commentSize > 2 && !data.isAllComment()){
                        floorHolder.commentMoreText.setVisibility(View.VISIBLE);
                        // The label is formatted with the total count. For example, 5 comments
                        // show the label with "5" while only indices 0 and 1 are listed.
                        floorHolder.commentMoreText.setText(String.format(mContext.getString(R.string.comment_more), ""+commentSize));
                    }else{
                        floorHolder.commentMoreText.setVisibility(View.GONE);
                    }

                    ArrayList<PublishFloor.Comment> showList = new ArrayList<PublishFloor.Comment>();
                    // When collapsed with more than two comments, a new list holds the first two.
                    // Otherwise the model's own list goes straight to the nested adapter.
                    if(!data.isAllComment() && commentSize > 2){
                        for(int i = 0; i < 2; ++i){
                            showList.add(commentList.get(i));
                        }
                    }else{
                        showList = commentList;
                    }

                    // A new nested adapter is built on every bind, so a recycled row never keeps
                    // another floor's comment adapter.
                    PublishCommentAdapter adapter = new PublishCommentAdapter(mContext, showList);
                    adapter.setOnViewClickListener(new BaseListAdapter.OnViewClickListener() {
                        @Override
                        public void onViewClick(View v, int position, Object data1, int type) {
                            onCommentClick(v, position, (PublishFloor.Comment) data1, type);
                        }

                        public void onCommentClick(View v, int position, PublishFloor.Comment comment, int type){
                            if(onItemClickListener != null){
                                // The comment is stamped with its floor's id before being passed
                                // on. The position passed is the comment's index in the nested
                                // list, not the floor's position.
                                comment.setFloorId(data.getFloorId());
                                onItemClickListener.onItemClick(v, position, comment);
                            }
                        }
                    });

                    floorHolder.commentList.setAdapter(adapter);
                }
            }else{
                floorHolder.commentLayout.setVisibility(View.GONE);
            }

            // Expanding sets the model's allComment flag, hides the label and hands the floor
            // model to the item listener. This handler does not rebuild the comment list itself.
            if(!data.isAllComment()){
                floorHolder.commentMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.setAllComment(true);
                        floorHolder.commentMoreText.setVisibility(View.GONE);
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(v, position, data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -10 marks a null item and -11 a model with an empty type; both get floor-row holders.
        // Only an exact match with the footer string gives 0.
        PublishFloorViewModel data = (PublishFloorViewModel)getItem(position);
        if(data == null){
            return -10;
        }
        if(TextUtils.isEmpty(data.getType())){
            return -11;
        }

        if(TextUtils.equals(data.getType(),mContext.getString(R.string.publish_msg_footer))){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFloorView((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int itemViewType) {
        return createFloorViewHolder(parentView, itemViewType);
    }

}
