/*
 * Shows a list of storage depots to pick from, and each row gives the depot name with its piece
 * and slice counts. The constructor fills the title with the depot count. refreshList then shows
 * or hides the list and creates or refreshes the inner adapter, which reads the shared depots list
 * directly. A row click reports the depot with the storage_chooser flag through this popup's own
 * OnDepotClickListener rather than the base item listener, and then closes the popup.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.DepotTea;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class StoragePickerPw extends BasePopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    private LayoutInflater inflater;
    private Context context;
    private DepotAdapter adapter;
    private OnDepotClickListener listener;
    private List<Depot> depots;
    private TextView titleView;

    @SuppressLint("ClickableViewAccessibility")
    public StoragePickerPw(Context context, ViewGroup parent, List<Depot> depotList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        depots = depotList;
        assert inflater != null;
        View view = inflater.inflate(R.layout.pw_select_storage, parent, false);

        listView = view.findViewById(R.id.lv_storage);
        titleView = view.findViewById(R.id.tv_tip_select_depot);
        int storages = depots.size();
        // With three depots, for example, the count "3" is colored with the red_font resource and
        // inserted into the pw_depot_title text via TextFormatter. With no depots, the separate
        // no-depot title is used instead.
        if (storages != 0) {
            Spannable spanSelected = createCountSpan(context, String.valueOf(storages), R.color.red_font);
            titleView.setText(TextFormatter.format(context.getString(R.string.pw_depot_title), spanSelected));
        } else {
            titleView.setText(context.getString(R.string.pw_depot_not_title));
        }
        listView.setOnItemClickListener(this);
        refreshList();

        setContentView(view);
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Touches that the list does not consume fall through to the root and close the popup.
        view.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
    }

    /**
     * The color span covers the whole string, from index 0 to its length. It is exclusive at both
     * ends, so text inserted next to it would not take the color.
     */
    private Spannable createCountSpan(Context context, String s, int colorId) {
        Spannable spanned = new SpannableString(s);
        spanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    /**
     * A null list is replaced with an empty one so that getCount never reads null. An empty list
     * hides the ListView and leaves any adapter untouched. Otherwise the first non-empty call
     * builds and attaches the adapter, and later calls only notify it.
     */
    private void refreshList() {
        if (depots == null) {
            depots = new ArrayList<>();
        }
        if (depots.isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new DepotAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnDepotClickListener(OnDepotClickListener listener) {
        this.listener = listener;
    }

    /**
     * Dropping the adapter and refreshing builds a new one without the marked selection.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (adapter != null) {
            adapter = null;
            refreshList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Depot depot = adapter.getDepot(position);
        if (listener != null) {
            listener.onDepotClick(context.getResources().getInteger(R.integer.storage_chooser), depot);
        }
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetInvalidated();
        dismiss();
    }

    /**
     * Callback for a picked depot. The flag is the storage_chooser integer resource.
     */
    public interface OnDepotClickListener {
        void onDepotClick(int flag, Depot depot);
    }

    private class DepotAdapter extends BaseAdapter {

        /**
         * -1 matches no row, so no row is highlighted until setSelectedPosition is called.
         */
        private int selectedPosition = -1;

        public Depot getDepot(int position) {
            return depots.get(position);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return depots.size();
        }

        @Override
        public Object getItem(int position) {
            return getDepot(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A holder is inflated and tagged once per new row, and recycled rows reuse the holder
            // from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_storage_chooser, parent, false);
                holder.nameView = view.findViewById(R.id.tv_storage_name);
                holder.countView = view.findViewById(R.id.tv_storage_count);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            Depot depot = getDepot(position);
            holder.nameView.setText(depot.getDepotName());
            List<DepotTea> depotTeas = depot.getDepotTeas();

            // Teas whose standardEn equals the piece code set the piece count, and every other tea
            // sets the slice count. When several teas match, the last one wins.
            String pieceCount = "0";
            String sliceCount = "0";
            for (DepotTea depotTea : depotTeas) {
                if (TextUtils.equals(depotTea.getStandardEn(), context.getString(R.string.standard_en_piece))) {
                    pieceCount = depotTea.getWithdrawCount();
                } else {
                    sliceCount = depotTea.getWithdrawCount();
                }
            }

            // Example: a piece count equal to the zero string with a slice count of 4 shows 4
            // followed by the slice unit. A piece count of 2 with the slice count equal to zero
            // shows 2 and the piece unit. Otherwise both appear, pieces first.
            if (TextUtils.equals(pieceCount, context.getString(R.string.zero))) {
                holder.countView.setText(sliceCount + context.getString(R.string.slice));
            } else if (TextUtils.equals(sliceCount, context.getString(R.string.zero))) {
                holder.countView.setText(pieceCount + context.getString(R.string.piece));
            } else {
                holder.countView.setText(pieceCount + context.getString(R.string.piece) + sliceCount
                        + context.getString(R.string.slice));
            }
            // Only the selected row gets the selector_white_xx background. Every other row is
            // reset to selector_white, because views are recycled.
            view.setBackgroundResource(selectedPosition == position ?
                    R.drawable.selector_white_xx : R.drawable.selector_white);
            return view;
        }

        class ViewHolder {
            TextView nameView;
            TextView countView;
        }
    }
}
