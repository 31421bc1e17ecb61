/*
 * Backs the small comment list nested inside a floor row, drawing each comment as one line: the
 * replier's name and the replied-to name in colour, then the comment text. getView reuses row
 * views through a holder kept in the view tag and then delegates to bindCommentView. That method
 * fills the text and wires a click that goes to the listener inherited from BaseListAdapter.
 */
package com.weltelin.www.components.publish;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseListAdapter;
import com.weltelin.www.servermodels.publish.PublishFloor;
import com.weltelin.www.util.TextFormatter;

import java.util.List;

public class PublishCommentAdapter extends BaseListAdapter<PublishFloor.Comment>{


    /**
     * Wraps the whole string in a single foreground colour span taken from a colour resource. The
     * span runs from index 0 to text.length(), so an empty string gives an empty span.
     */
    private Spannable createColorSpan(Context context, String text, int colorId){
        Spannable span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public int getItemLayout(int itemViewType) {
        return R.layout.item_publish_comment;
    }

    public View bindCommentView(final int position, View convertView, ViewHolder holder, final int itemViewType) {
        final PublishFloor.Comment comment = getItem(position);
        TextView commentText = (TextView) holder.getView(R.id.tv_comment_content);

        // Empty names are replaced with a placeholder on the model itself, so the change stays on
        // the comment object. Both names are non-empty by the time the check below runs.
        if(TextUtils.isEmpty(comment.getReplyNickName())){
            comment.setReplyNickName(" - - - ");
        }

        if(TextUtils.isEmpty(comment.getByReplyNickName())){
            comment.setByReplyNickName(" - - - ");
        }

        if(!TextUtils.isEmpty(comment.getReplyNickName()) && !TextUtils.isEmpty(comment.getByReplyNickName())){

            commentText.setText(TextFormatter.format("%1$s回复%2$s：%3$s", TextFormatter.colorText(context, comment.getReplyNickName(), R.color.publish_color_primary),
                    createColorSpan(context, comment.getByReplyNickName(), R.color.publish_color_primary), comment.getContent()));

        }

        holder.getView(R.id.ll_comment_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on comments without a comment id are ignored.
                if (onViewClickListener != null && !TextUtils.isEmpty(comment.getCommentId())) {
                    onViewClickListener.onViewClick(v, position, comment, itemViewType);
                }
            }
        });

        return convertView;
    }

    public PublishCommentAdapter(Context context, List<PublishFloor.Comment> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int itemType = getItemViewType(position);
        if(convertView == null){
            convertView = inflater.inflate(getItemLayout(itemType), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        return bindCommentView(position, convertView, holder, itemType);
    }

}
