/*
 * Shows a list of help entries, each row a title cut to fit two thirds of the screen width, and
 * reports taps on entries that carry an id. createCommonViewHolder stores each new HelpViewHolder
 * as its item view's tag. bindCommonViewHolder registers the adapter itself as the row's click
 * listener. onClick then reads the holder back from the clicked view's tag to find the item and
 * its position.
 */
package com.weltelin.www.components.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.viewmodels.HelpViewModel;

import java.util.List;

public class HelpAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

    public HelpAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are dropped before any item lookup.
        if (onItemClickListener == null)
            return;
        HelpViewHolder holder = (HelpViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        HelpViewModel model = (HelpViewModel) getItem(position);

        // Entries with a null or empty id are not clickable, so they act as plain labels.
        if (TextUtils.isEmpty(model.getId())) {
            return;
        }

        onItemClickListener.onItemClick(view, position, model);
    }

    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_help, parent, false);
        HelpViewHolder viewHolder = new HelpViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCommonViewHolder((CommonViewHolder) viewHolder, position);
    }

    public void bindCommonViewHolder(CommonViewHolder commonHolder, int position) {

        HelpViewModel viewModel = (HelpViewModel) getItem(position);
        HelpViewHolder holder = (HelpViewHolder) commonHolder;

        // The title is ellipsized at the end to a pixel width of screen width times 2 / 3; on a
        // 1080-pixel-wide screen that is 720 pixels.
        holder.tvHelpTitle.setText(TextUtils.ellipsize(viewModel.getTitle(), holder.tvHelpTitle.getPaint(), ScreenUtil.getScreenWidth() * 2 / 3, TextUtils.TruncateAt.END));

        holder.tvHelpDivider.setVisibility(View.VISIBLE);

        holder.llHelp.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommonViewHolder(parent, viewType);
    }
}
