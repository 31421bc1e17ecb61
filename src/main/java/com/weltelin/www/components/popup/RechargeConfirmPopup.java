/*
 * Confirms a recharge and lets the user change the pay channel through a nested ChannelConfirmPw.
 * Picking a channel there updates the shown channel name, selectedChannelType and selectedChannel.
 * Confirm passes selectedChannel to the listener with type 0 and then closes both popups.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.account.ChannelList;

public class RechargeConfirmPopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    private TextView channelNameView;

    private ViewGroup container;

    // channel pop
    private ChannelConfirmPw channelPopup;

    /**
     * The type of the current choice; it is passed to each new channel popup along with
     * defaultChannelType.
     */
    private String selectedChannelType;
    private String defaultChannelType;

    /**
     * Null until a channel is picked in the nested popup, and confirm sends whatever value it
     * holds.
     */
    private ChannelList.PayChannels selectedChannel;

    // channel pop
    private void showChannelPopup() {
        // A fresh nested popup is built on every open, so it receives the latest
        // selectedChannelType.
        channelPopup = new ChannelConfirmPw(context, container, selectedChannelType,
                defaultChannelType);
        channelPopup.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClick(int type, Object obj) {
                onChannelSelected(type, (ChannelList.PayChannels) obj);
            }

            public void onChannelSelected(int position, ChannelList.PayChannels channel) {
                // A null channel is ignored, which leaves the previous name, type and selection in
                // place.
                if (channel != null) {
                    channelNameView.setText(channel.getTitle());
                    selectedChannelType = channel.getType();
                    selectedChannel = channel;
                }
            }
        });

        channelPopup.showAtLocation(container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // dismiss and close channel
        if (channelPopup != null) {
            channelPopup.dismiss();
            channelPopup = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            int i = v.getId();
            if (i == R.id.iv_recharge_confirm_close) {
                this.dismiss();

            } else if (i == R.id.tv_recharge_confirm) {
                onItemClickListener.onItemClick(0, selectedChannel);
                this.dismiss();

            } else if (i == R.id.rl_recharge_confirm_pay_channel) {
                // Prevents stacking a second channel popup while one is already showing.
                if (channelPopup == null || !channelPopup.isShowing()) {
                    showChannelPopup();

                }

            }
        }
    }
}
