/*
 * Adapter that shows EffectTime records in a RecyclerView. RecyclerView's create and bind
 * callbacks are forwarded to createItemViewHolder and bindItemViewHolder. These inflate the item
 * layout into an EffectTimeViewHolder and fill in its name, price, quantity and end-time text.
 */
package com.weltelin.www.components.discovery.userbill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.EffectTime;
import com.weltelin.www.util.format.MoneyFormatter;

import java.util.List;

public class EffectTimeAdapter extends BaseRecyclerAdapter {

    public EffectTimeAdapter(Context context, List items, int mLayoutResId) {
        super(context, items, mLayoutResId);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_effect_time, parent, false);
        EffectTimeViewHolder vh = new EffectTimeViewHolder(view);
        // Tagging the view with its holder lets code that has only the view get the holder back.
        view.setTag(vh);
        return vh;
    }

    public void bindItemViewHolder(CommonViewHolder holder, int position) {
        final EffectTime item = (EffectTime) getItem(position);
        EffectTimeViewHolder vh = (EffectTimeViewHolder) holder;

        vh.teaName.setText(item.getTeaName());
        vh.money.setText("¥" + MoneyFormatter.formatMoney(item.getMoney()));
        // The counts are strings compared to the literal "0", so "00" or an empty value counts as
        // non-zero.
        String count;
        // A slice count of "0" shows pieces only, e.g. "3件". Otherwise slices are appended, giving
        // "3件2片", or just "2片" when pieces are "0". When both are "0", the result is "0件".
        if (TextUtils.equals("0", item.getSliceCount())) {
            count = item.getPieceCount() + "件";
        } else {
            if (TextUtils.equals("0", item.getPieceCount())) {
                count = "";
            } else {
                count = item.getPieceCount() + "件";
            }
            count = count + item.getSliceCount() + "片";
        }
        vh.count.setText("数量： " + count);
        vh.time.setText("仓储时间已延长至：" + item.getEndTime());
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
