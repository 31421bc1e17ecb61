/*
 * Presents a bottom sheet, half the screen tall, that lists payment channels fetched from the
 * server for the given price. The constructor builds the view and starts the request. onSucceed
 * flattens the reply into rows and hands them to showChannels, which creates or refreshes the
 * inner adapter. The selectedType value decides which rows show the check image, and it is updated
 * when a row is picked. The chosen channel then goes to the item click listener and the popup
 * closes. Network errors and server-side failures show up only as toasts.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseListAdapter;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.ChannelList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ChannelConfirmPw extends BasePopupWindow implements View.OnClickListener,
        ResponseCallback<BasicBean> {

    private ListView listView;
    private ChannelAdapter adapter;
    private Context context;
    private String selectedType;
    private String price;

    /**
     * selectedType is the channel type to mark as chosen, and price is sent with the channel
     * query.
     */
    ChannelConfirmPw(Context context, ViewGroup parent, String selectedType, String price) {
        LayoutInflater layoutInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.selectedType = selectedType;
        this.price = price;
        assert layoutInflater != null;
        final View popupView = layoutInflater.inflate(
                R.layout.pw_channel_confirm, parent, false);
        View backView = popupView.findViewById(R.id.iv_channel_confirm_back);
        backView.setOnClickListener(this);
        listView = popupView.findViewById(R.id.lv_channel_confirm_choose);

        // The request runs asynchronously, so the list stays empty until onSucceed delivers rows.
        queryChannels();
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtil.getScreenHeight() / 2);
        setFocusable(true);
        setAnimationStyle(R.style.CsbBank_Pw_Bottom_Animation);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    private void queryChannels() {
        // Without a network the popup still opens but stays empty, and only a toast explains why.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(context.getString(R.string.command_queryRechargeChannelsList));
            parameters.setUserId(BankApplication.getInstance().getAccount());
            parameters.setPrice(price);
            request.add(context.getString(R.string.command), parameters.getCommand());
            request.add(context.getString(R.string.platform), parameters.getPlatform());
            // Besides the separate command and platform fields, the whole parameter object is sent
            // as JSON under the data key.
            request.add(context.getString(R.string.data), new Gson().toJson(parameters));
            // The cancel sign is this popup's string identity, which lets the request queue cancel
            // requests that carry this sign.
            request.setCancelSign(ChannelConfirmPw.this.toString());
            // This popup is passed as the callback, so the result arrives in onSucceed or onFailed
            // below.
            RequestHelper.getInstance().addRequest(context, request, this,
                    90, true, true, true);
        } else {
            ToastUtil.showToast(context.getString(R.string.network_error));
        }
    }

    /**
     * Rows come from the flattened list in order, so position indexes straight into it. Recording
     * the type first means a later showChannels marks the same type.
     */
    private void onChannelSelected(AdapterView parent, View view, int position, long id) {
        ChannelList.PayChannels channel = (ChannelList.PayChannels) adapter.getItem(position);
        selectedType = channel.getType();

        // The dismissal sits inside the null check, so without a listener the pick is recorded but
        // the popup stays open.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.pay_channel_choose), channel);
            dismiss();
        }
    }

    /**
     * The first call builds the adapter and attaches the row click handler. Later calls reuse the
     * adapter and push the current selectedType before the new data, so the refreshed rows are
     * marked with it.
     */
    private void showChannels(List<ChannelList.PayChannels> channelList) {
        if (adapter == null) {
            adapter = new ChannelAdapter(context, channelList);
            adapter.setSelectedType(selectedType);
            listView.setOnItemClickListener((parent, view, position, id) -> onChannelSelected(parent, view, position, id));
            listView.setAdapter(adapter);
        } else {
            adapter.setSelectedType(selectedType);
            adapter.setData(channelList);
        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow closes the popup only when an item click listener is set.
        if(onItemClickListener != null) {
            switch (view.getId()) {
                case R.id.iv_channel_confirm_back:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailed(int what, Object tag, Exception e, long costTime) {
        // A failure that carries no exception shows nothing.
        if (e != null) {
            ToastUtil.showToast(e.getMessage());
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null body is ignored silently, while a body flagged unsuccessful shows its message as
        // a toast.
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            ChannelList channels = basicBean.parseData(ChannelList.class);
            if (channels == null) {
                return;
            }

            // Example: a bank card channel holding cards titled A and the zero string, plus
            // another channel titled B, yields two rows. One row is for card A and carries its
            // card number, and the other is for B. Bank card channels never become rows
            // themselves, only their cards do.
            List<ChannelList.PayChannels> mChannels = new ArrayList<>();
            List<ChannelList.PayChannels> payChannels = channels.getPayChannels();
            if (payChannels != null) {
                for (ChannelList.PayChannels channel : payChannels) {
                    if (TextUtils.equals(channel.getType(), context.getString(R.string.bank_card))) { //银行卡
                        List<ChannelList.PayChannels.PayBankCard> payBankCards = channel.getPayBankCards();
                        if (payBankCards != null) {
                            for (ChannelList.PayChannels.PayBankCard card : payBankCards) {
                                if (!TextUtils.equals(card.getTitle(), context.getString(R.string.zero))) { //过滤全为0的
                                    mChannels.add(new ChannelList.PayChannels(channel.getType(),
                                            card.getTitle(), card.getCardNo()));
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.equals(channel.getTitle(), context.getString(R.string.zero))) {
                            mChannels.add(new ChannelList.PayChannels(channel.getType(), channel.getTitle()));
                        }
                    }
                }
                // When payChannels is null, showChannels is not called and any rows already shown
                // stay as they are.
                showChannels(mChannels);
            }
        } else {
            ToastUtil.showToast(basicBean.getMsg());
        }
    }

    private class ChannelAdapter extends BaseListAdapter<ChannelList.PayChannels> {

        /**
         * This field shadows the popup's field of the same name and changes only through
         * setSelectedType.
         */
        private String selectedType;

        ChannelAdapter(Context context, List<ChannelList.PayChannels> list) {
            super(context, list);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_pay_channel;
        }

        @Override
        public View bindView(int position, View convertView, ViewHolder holder, int viewType) {

            ChannelList.PayChannels channel = (ChannelList.PayChannels) getItem(position);
            TextView titleView = (TextView) holder.getView(R.id.tv_pay_channel_type);
            ImageView selectedImageView = (ImageView) holder.getView(R.id.iv_pay_channel_select);

            titleView.setText(channel.getTitle());
            // Marking compares types, so every row that shares the selected type shows the check
            // image, for example all cards under the bank card type.
            selectedImageView.setVisibility(TextUtils.equals(selectedType, channel.getType()) ? View.VISIBLE : View.GONE);
            selectedImageView.setImageResource(R.drawable.iv_pay_choose);
            return convertView;
        }

        public void setSelectedType(String selectedType) {
            this.selectedType = selectedType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            int type = getItemViewType(position);
            if (convertView == null) {
                view = inflater.inflate(getLayoutRes(type), parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // bindView returns the view it receives, so the recycled or newly inflated view is
            // what the list shows.
            return bindView(position, view, holder, type);
        }
    }
}
