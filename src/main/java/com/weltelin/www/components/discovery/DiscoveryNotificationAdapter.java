/*
 * Binds message view models to item_notification rows and passes row taps to the item click
 * listener. inflateHolder inflates a row and stores its NotificationViewHolder as the root view's
 * tag. bindHolder fills the row and makes this adapter the row's click listener. onClick reads a
 * holder back from the clicked view's tag to find the position and the model. The RecyclerView
 * hooks onCreateViewHolder and onBindViewHolder just forward to inflateHolder and bindHolder.
 */
package com.weltelin.www.components.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.viewmodels.MsgViewModel;

import java.util.List;

public class DiscoveryNotificationAdapter extends BaseRefreshAdapter implements View.OnClickListener {

    /**
     * Package-private, so only classes in this package can build it; the list and key go to
     * BaseRefreshAdapter unchanged.
     */
    DiscoveryNotificationAdapter(Context context, List msgViews, int key) {
        super(context, msgViews, key);
    }

    public CommonViewHolder inflateHolder(ViewGroup viewGroup, int viewType, boolean emptyView) {

        View view = inflater.inflate(R.layout.item_notification, viewGroup, false);
        NotificationViewHolder viewHolder = new NotificationViewHolder(view);
        // Keeping the holder as the tag lets onClick get from a tapped view back to its holder
        // without a lookup table.
        view.setTag(viewHolder);

        return viewHolder;
    }

    /**
     * The content is cut to one line by TextUtils.ellipsize, measured with the content view's
     * paint against four fifths of the screen width (on a 1080 px screen, 1080 * 4 / 5 = 864 px),
     * with the ellipsis at the end. The dot shows only while the message is unread. The row whose
     * position equals getItemCount() - 1 hides its divider.
     */
    public void bindHolder(CommonViewHolder holder, int position, boolean emptyView) {

        // Every item in the list must be a MsgViewModel, or this cast throws ClassCastException.
        MsgViewModel msgViewModel = (MsgViewModel) getItem(position);
        NotificationViewHolder tempHolder = (NotificationViewHolder) holder;

        // notification type cn
        tempHolder.typeText.setText(msgViewModel.getTypeCn());

        // notification created time
        tempHolder.createAtText.setText(msgViewModel.getTimeOut());

        // notification content
        tempHolder.contentText.setText(TextUtils.ellipsize(
                msgViewModel.getContent(),
                tempHolder.contentText.getPaint(),
                ScreenUtil.getScreenWidth() * 4 / 5,
                TextUtils.TruncateAt.END
        ));

        // notification unread flag view
        if (msgViewModel.isReadState())
            tempHolder.dotView.setVisibility(View.GONE);
        else
            tempHolder.dotView.setVisibility(View.VISIBLE);

        // hide the last item's divider
        if (position == getItemCount() - 1)
            tempHolder.divider.setVisibility(View.GONE);
        else
            tempHolder.divider.setVisibility(View.VISIBLE);

        // All rows share this one listener, and onClick tells them apart through the holder tag.
        tempHolder.parentLayout.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean emptyView) {
        bindHolder((CommonViewHolder) holder, position, emptyView);
    }

    @Override
    public void onClick(View view) {

        NotificationViewHolder viewHolder = (NotificationViewHolder) view.getTag();
        // The position is read when the tap happens, not captured at bind time, so it follows the
        // holder's current place in the adapter.
        int position = viewHolder.getAdapterPosition();
        MsgViewModel viewModel = (MsgViewModel) getItem(position);

        // The listener fires only if one is set and the message id is non-empty; TextUtils.isEmpty
        // treats null as empty, so a message with no id does nothing on tap.
        if (onItemClickListener != null && !TextUtils.isEmpty(viewModel.getId()))
            onItemClickListener.onItemClick(view, position, viewModel, getViewType());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean emptyView) {
        return inflateHolder(viewGroup, viewType, emptyView);
    }
}
