/*
 * Lets the user pick a reminder time from the myClock string array resource and marks the entry
 * whose show time equals selectedShowTime. Tapping a row passes the chosen MyClock to the listener
 * with type 70, then marks that row and dismisses. Touches that no list row consumes also dismiss.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.MyClock;
import com.weltelin.www.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RemindChooserPopup extends BasePopupWindow implements AdapterView.OnItemClickListener {
    private ListView remindList;

    private Context context;

    private LayoutInflater inflater;
    private RemindAdapter clockAdapter;

    /**
     * Built once on the first refreshList call and reused after that.
     */
    private List<MyClock> clocks;

    /**
     * Compared with each clock's show time to choose the initially marked row.
     */
    private String selectedShowTime;

    @SuppressLint("ClickableViewAccessibility")
    public RemindChooserPopup(Context context, ViewGroup parent, String selectedShowTime) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        assert inflater != null;

        View contentView = inflater.inflate(R.layout.pw_select_remind, parent, false);

        this.remindList = contentView.findViewById(R.id.lv_pw_remind);
        this.remindList.setOnItemClickListener(this);

        this.selectedShowTime = selectedShowTime;

        // Needs remindList, so it runs after the lookup; the list is filled before the content
        // view is set on the popup.
        refreshList();

        setContentView(contentView);
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        contentView.setOnTouchListener((v, event) -> onTouchOutside(v, event));
    }

    private void refreshList() {
        if (clocks == null) {
            clocks = new ArrayList<>();

            // Each array entry must contain a comma: the first part becomes the show time and the
            // second the min time, and any further parts are ignored. An entry such as "a,b" gives
            // show time "a" and min time "b"; an entry with no comma makes clockArr[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] myClocks = context.getResources().getStringArray(R.array.myClock);
            for (String myClock : myClocks) {
                String[] clockArr = myClock.split(",");

                MyClock clock = new MyClock();

                clock.setShowTime(clockArr[0]);
                clock.setMinTime(clockArr[1]);

                clocks.add(clock);
            }
        }

        // An empty resource array hides the list entirely.
        if (clocks.isEmpty()) {
            remindList.setVisibility(View.GONE);

        } else {
            // Stays -1 when nothing matches, so no row is marked. The loop does not stop at the
            // first match, so with show times a, b, a and a selection of a, position 2 is marked.
            int selectedPosition = -1;

            int clockSize = clocks.size();
            for (int i = 0; i < clockSize; i++) {
                MyClock clock = clocks.get(i);

                if (TextUtils.equals(selectedShowTime, clock.getShowTime())) {
                    selectedPosition = i;
                }
            }

            remindList.setVisibility(View.VISIBLE);

            // The selected position is applied only when the adapter is created; later calls just
            // redraw.
            if (clockAdapter == null) {
                clockAdapter = new RemindAdapter();
                clockAdapter.setSelectedPosition(selectedPosition);

                remindList.setAdapter(clockAdapter);
            } else {
                clockAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean onTouchOutside(View v, MotionEvent event) {
        dismiss();
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (clockAdapter != null) {
            clockAdapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clock is read before dismiss runs.
        MyClock clock = clockAdapter.getClock(position);

        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(70, clock);
        }

        clockAdapter.setSelectedPosition(position);
        clockAdapter.notifyDataSetInvalidated();
        dismiss();
    }

    private class RemindAdapter extends BaseAdapter {
        /**
         * A value of -1 means no row shows the selected image.
         */
        private int selectedPosition = -1;

        public RemindAdapter() {
        }

        public MyClock getClock(int position) {
            return clocks.get(position);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return clocks.size();
        }

        @Override
        public Object getItem(int position) {
            return getClock(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RemindHolder holder;

            if (convertView == null) {
                holder = new RemindHolder();
                convertView = inflater.inflate(R.layout.item_remind_chooser, parent, false);

                holder.stateView = convertView.findViewById(R.id.iv_remind_choose_state);
                holder.timeView = convertView.findViewById(R.id.tv_remind_show_time);

                convertView.setTag(holder);
            } else {
                holder = (RemindHolder) convertView.getTag();
            }

            MyClock clock = getClock(position);

            holder.timeView.setText(clock.getShowTime());

            // Both branches set an image, because a recycled row keeps the image from its previous
            // position.
            if (selectedPosition == position) {
                holder.stateView.setImageResource(R.drawable.iv_remind_select);
            } else {
                holder.stateView.setImageResource(R.drawable.iv_remind_normal);
            }

            return convertView;
        }

        class RemindHolder {
            ImageView stateView;
            TextView timeView;
        }
    }
}
