/*
 * Binds bill records into list rows that show type, title, amount or state and a short time label,
 * and passes a row tap to the shared item click listener only when the bill's title is not empty.
 * The RecyclerView callbacks delegate to createViewHolder and bindViewHolder, and the holder is
 * stored as the row view's tag so the click handler can find its adapter position.
 */
package com.weltelin.www.components.profile.fortea;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.Bill;
import com.weltelin.www.util.DateUtils2;

import java.util.List;

public class ForTeaAdapter extends BaseRefreshAdapter {
    public ForTeaAdapter(Context context, List datas, int viewType) {
        super(context, datas, viewType);
    }

    /**
     * The position is read when the tap happens, from the holder kept in the clicked view's tag,
     * so a recycled or moved row still yields its current bill.
     */
    private void handleItemClick(View view) {
        ForTeaViewHolder vholder = (ForTeaViewHolder) view.getTag();
        int position = vholder.getAdapterPosition();
        Bill bill = (Bill) getItem(position);
        if (!TextUtils.isEmpty(bill.getTitle())) {
            onItemClickListener.onItemClick(view, position, bill, getViewType());
        }
    }

    public CommonViewHolder createViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.item_for_tea, parent, false);
        ForTeaViewHolder vholder = new ForTeaViewHolder(view);
        view.setTag(vholder);
        return vholder;
    }

    public void bindViewHolder(CommonViewHolder holder, int position, boolean isItem) {
        Bill bill = (Bill) getItem(position);
        ForTeaViewHolder vholder = (ForTeaViewHolder) holder;
        vholder.typeCn.setText(bill.getTypeCn());
        vholder.remark.setText(bill.getTitle());
        vholder.moneyState.setText(bill.getMoneyOrState());
        String date = DateUtils2.getCurrentTime();       // 当前时间  [String]
        String time;
        // For strings shaped like yyyy-MM-dd HH:mm:ss, a bill dated today shows HH:mm and an older
        // one shows MM-dd, taken from characters 5-7 and 8-10 of the date part; if either string
        // is empty the label is 00:00.
        if (!TextUtils.isEmpty(bill.getTime()) && !TextUtils.isEmpty(date)) {
            String[] times = bill.getTime().split(" ");
            String[] cupDate = date.split(" ");
            if (TextUtils.equals(times[0], cupDate[0])) {
                time = times[1].substring(0, 5);
            } else {
                String m = times[0].substring(5, 7);
                String d = times[0].substring(8, 10);
                if (!TextUtils.isEmpty(m) && !TextUtils.isEmpty(d)) {
                    time = m + '-' + d;
                } else {
                    time = times[0].substring(5, 10);
                }
            }
        } else {
            time = "00:00";
        }
        vholder.time.setText(time);
        vholder.parentLayout.setOnClickListener(view -> handleItemClick(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindViewHolder((CommonViewHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createViewHolder(parent, viewType, isItem);
    }
}
