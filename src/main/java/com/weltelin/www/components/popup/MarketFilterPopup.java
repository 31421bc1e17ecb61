/*
 * Shows a full-screen dimmed filter panel where the user picks a price order, a count order, a
 * depot and an account scope. Each tap writes the choice straight into the FilterParameters object
 * the caller passed in, so that object changes as options are tapped and not only on confirm. Each
 * three-option group is restyled by its update*State method, which compares the stored string with
 * resource strings and highlights one view. The depot grid is drawn by DepotAdapter, which
 * highlights the depot whose id equals the stored depot id. Confirm hands the same filterParams to
 * onItemClickListener with the market_filter_type integer and then dismisses.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;

import java.util.ArrayList;
import java.util.List;

public class MarketFilterPopup extends BasePopupWindow implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Used to read the resource strings that filterParams values are compared against, and to
     * resolve colors.
     */
    private Context context;

    private TextView priceDefaultView, priceUpView;
    private TextView priceDownView;

    private GridView depotGrid;

    private TextView countDefaultView, countUpView;
    private TextView countDownView;

    private TextView othersDefaultView, myAccountView, otherAccountView;

    private LayoutInflater inflater;

    private DepotAdapter depotAdapter;

    /**
     * Owned by the caller and changed in place by every option tap, by reset and by depot
     * selection.
     */
    private FilterParameters filterParams;

    /**
     * May be replaced by a new empty list in refreshDepots when the caller passed null.
     */
    private List<Depot> depots;

    @SuppressLint("ClickableViewAccessibility")
    public MarketFilterPopup(Context context, ViewGroup parent, List<Depot> depots,
                             FilterParameters filterParams) {
        // Kept in a field because DepotAdapter.getView also inflates grid cells with it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.depots = depots;
        // These three fields must be assigned before bindViews runs, since its update calls read
        // context, depots and filterParams.
        this.filterParams = filterParams;

        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_market_fliter, parent, false);

        bindViews(contentView);

        setContentView(contentView);
        // Both dimensions are MATCH_PARENT, so the dimmed backdrop covers the screen and touches
        // below the panel still reach the content view's touch listener.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Semi-transparent black ARGB backdrop behind the panel.
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        contentView.setOnTouchListener((v, event) -> onTouchOutside(contentView, v, event));
    }

    /**
     * Turns a null list into an empty one; with no depots it returns early and the grid never gets
     * an adapter. The first call creates and attaches the adapter, and later calls such as reset
     * only copy the stored depot id into it and redraw.
     */
    private void refreshDepots() {
        if (depots == null || depots.isEmpty()) {
            depots = new ArrayList<>();
        }

        if (depots.isEmpty())
            return;

        if (depotAdapter == null) {
            depotAdapter = new DepotAdapter();
            // Selection is tracked by depot id string, not by position, so it survives any
            // reordering of depots.
            depotAdapter.setSelectedDepotId(filterParams.getDepotId());

            depotGrid.setAdapter(depotAdapter);
        } else {
            depotAdapter.setSelectedDepotId(filterParams.getDepotId());
            depotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Arguments in order: the default view, the my-account view and the other-account view.
     */
    private void setOthersBackgrounds(int resIdD, int resIdM, int resIdO) {
        othersDefaultView.setBackgroundResource(resIdD);
        myAccountView.setBackgroundResource(resIdM);
        otherAccountView.setBackgroundResource(resIdO);
    }

    /**
     * Looks up every option view, routes all their clicks to onClick and grid item taps to
     * onItemClick, then paints all four groups from the incoming filterParams.
     */
    private void bindViews(View contentView) {
        priceDefaultView = contentView.findViewById(R.id.tv_mf_price_default);
        priceUpView = contentView.findViewById(R.id.tv_mf_price_up);
        priceDownView = contentView.findViewById(R.id.tv_mf_price_down);

        depotGrid = contentView.findViewById(R.id.gv_mf_depot);

        countDefaultView = contentView.findViewById(R.id.tv_mf_count_default);
        countUpView = contentView.findViewById(R.id.tv_mf_count_up);
        countDownView = contentView.findViewById(R.id.tv_mf_count_down);

        // Reset and confirm stay local because onClick tells them apart by view id alone.
        TextView reset = contentView.findViewById(R.id.tv_mf_reset);
        TextView confirm = contentView.findViewById(R.id.tv_mf_confirm);

        othersDefaultView = contentView.findViewById(R.id.tv_others_default);
        myAccountView = contentView.findViewById(R.id.tv_others_myaccount);
        otherAccountView = contentView.findViewById(R.id.tv_others_otheraccount);

        priceDefaultView.setOnClickListener(this);
        priceUpView.setOnClickListener(this);
        priceDownView.setOnClickListener(this);

        depotGrid.setOnItemClickListener(this);

        countDefaultView.setOnClickListener(this);
        countUpView.setOnClickListener(this);
        countDownView.setOnClickListener(this);

        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);

        othersDefaultView.setOnClickListener(this);
        myAccountView.setOnClickListener(this);
        otherAccountView.setOnClickListener(this);

        // Initial styling reflects whatever values filterParams already holds when the popup
        // opens.
        updatePriceState();
        refreshDepots();
        updateCountState();
        updateOthersState();
    }

    // dismisses the popup when touched below the filter panel
    private boolean onTouchOutside(View contentView, View v, MotionEvent event) {
        // Only touches that no child view consumes reach this listener. Dismisses when the down
        // event lands lower than the bottom edge of the filter panel; for example, with a panel
        // bottom of 600 a touch at y 850 dismisses and one at y 300 does not.
        View parentView = contentView.findViewById(R.id.ll_market_filter_bottom);

        int parentBottom = parentView.getBottom();
        int touchY = (int) event.getY();

        // Only ACTION_DOWN is checked, so a drag that starts on the panel and ends below it does
        // not dismiss.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchY > parentBottom) {
                this.dismiss();
            }
        }

        // Every event is consumed, so touches on the panel area do nothing.
        return true;
    }

    /**
     * Three-way choice: request_all highlights the default view, other_my_account highlights
     * my-account, and any other value highlights other-account. That includes other_other_account,
     * null or an unknown string; for example, null fails both TextUtils.equals checks and lands in
     * the else branch.
     */
    private void updateOthersState() {
        if (TextUtils.equals(context.getString(R.string.request_all), filterParams.getAccountSort())) {
            setOthersBackgrounds(R.drawable.selector_confirm, R.drawable.selector_cancel,
                    R.drawable.selector_cancel);
            setOthersTextColors(R.color.white, R.color.black_x, R.color.black_x);

        } else if (TextUtils.equals(context.getString(R.string.other_my_account), filterParams.getAccountSort())) {
            setOthersBackgrounds(R.drawable.selector_cancel, R.drawable.selector_confirm,
                    R.drawable.selector_cancel);
            setOthersTextColors(R.color.black_x, R.color.white, R.color.black_x);

        } else {
            setOthersBackgrounds(R.drawable.selector_cancel, R.drawable.selector_cancel,
                    R.drawable.selector_confirm);
            setOthersTextColors(R.color.black_x, R.color.black_x, R.color.white);

        }
    }

    /**
     * Colors are resolved through ContextCompat.getColor, so the arguments are color resource ids,
     * not ARGB values.
     */
    private void setOthersTextColors(int resIdD, int resIdM, int resIdO) {
        othersDefaultView.setTextColor(ContextCompat.getColor(context, resIdD));
        myAccountView.setTextColor(ContextCompat.getColor(context, resIdM));
        otherAccountView.setTextColor(ContextCompat.getColor(context, resIdO));
    }

    /**
     * Same pattern as the account group: request_all picks default, price_low_to_high picks up,
     * and anything else, including price_high_to_low, picks down.
     */
    private void updatePriceState() {
        if (TextUtils.equals(context.getString(R.string.request_all), filterParams.getPrice())) {
            setPriceBackgrounds(R.drawable.selector_confirm, R.drawable.selector_cancel,
                    R.drawable.selector_cancel);
            setPriceTextColors(R.color.white, R.color.black_x, R.color.black_x);

        } else if (TextUtils.equals(context.getString(R.string.price_low_to_high), filterParams.getPrice())) {
            setPriceBackgrounds(R.drawable.selector_cancel, R.drawable.selector_confirm,
                    R.drawable.selector_cancel);
            setPriceTextColors(R.color.black_x, R.color.white, R.color.black_x);

        } else {
            setPriceBackgrounds(R.drawable.selector_cancel, R.drawable.selector_cancel,
                    R.drawable.selector_confirm);
            setPriceTextColors(R.color.black_x, R.color.black_x, R.color.white);

        }
    }

    /**
     * Arguments in order: the default view, the up view and the down view.
     */
    private void setPriceBackgrounds(int resIdD, int resIdU, int resIdR) {
        priceDefaultView.setBackgroundResource(resIdD);
        priceUpView.setBackgroundResource(resIdU);
        priceDownView.setBackgroundResource(resIdR);
    }

    private void setPriceTextColors(int resIdD, int resIdU, int resIdR) {
        priceDefaultView.setTextColor(ContextCompat.getColor(context, resIdD));
        priceUpView.setTextColor(ContextCompat.getColor(context, resIdU));
        priceDownView.setTextColor(ContextCompat.getColor(context, resIdR));
    }

    /**
     * request_all picks default, count_low_to_high picks up, and any other value, including
     * count_high_to_low, picks down.
     */
    private void updateCountState() {
        if (TextUtils.equals(context.getString(R.string.request_all), filterParams.getCount())) {
            setCountBackgrounds(R.drawable.selector_confirm, R.drawable.selector_cancel,
                    R.drawable.selector_cancel);
            setCountTextColors(R.color.white, R.color.black_x, R.color.black_x);

        } else if (TextUtils.equals(context.getString(R.string.count_low_to_high), filterParams.getCount())) {
            setCountBackgrounds(R.drawable.selector_cancel, R.drawable.selector_confirm,
                    R.drawable.selector_cancel);
            setCountTextColors(R.color.black_x, R.color.white, R.color.black_x);

        } else {
            setCountBackgrounds(R.drawable.selector_cancel, R.drawable.selector_cancel,
                    R.drawable.selector_confirm);
            setCountTextColors(R.color.black_x, R.color.black_x, R.color.white);

        }
    }

    private void setCountBackgrounds(int resIdD, int resIdU, int resIdR) {
        countDefaultView.setBackgroundResource(resIdD);
        countUpView.setBackgroundResource(resIdU);
        countDownView.setBackgroundResource(resIdR);
    }

    private void setCountTextColors(int resIdD, int resIdU, int resIdR) {
        countDefaultView.setTextColor(ContextCompat.getColor(context, resIdD));
        countUpView.setTextColor(ContextCompat.getColor(context, resIdU));
        countDownView.setTextColor(ContextCompat.getColor(context, resIdR));
    }

    @Override
    public void onClick(View v) {
        // Each option branch writes the new string into filterParams and then restyles only its
        // own group.
        int i = v.getId();
        if (i == R.id.tv_mf_price_default) {
            filterParams.setPrice(context.getString(R.string.request_all));
            updatePriceState();

        } else if (i == R.id.tv_mf_price_up) {
            filterParams.setPrice(context.getString(R.string.price_low_to_high));
            updatePriceState();

        } else if (i == R.id.tv_mf_price_down) {
            filterParams.setPrice(context.getString(R.string.price_high_to_low));
            updatePriceState();

        } else if (i == R.id.tv_mf_count_default) {
            filterParams.setCount(context.getString(R.string.request_all));
            updateCountState();

        } else if (i == R.id.tv_mf_count_up) {
            filterParams.setCount(context.getString(R.string.count_low_to_high));
            updateCountState();

        } else if (i == R.id.tv_mf_count_down) {
            filterParams.setCount(context.getString(R.string.count_high_to_low));
            updateCountState();

        } else if (i == R.id.tv_mf_reset) {
            filterParams.setPrice(context.getString(R.string.request_all));
            filterParams.setDepotId(context.getString(R.string.request_all));
            filterParams.setCount(context.getString(R.string.request_all));
            filterParams.setAccountSort(context.getString(R.string.request_all));

            updatePriceState();
            refreshDepots();
            updateCountState();
            updateOthersState();

        } else if (i == R.id.tv_mf_confirm) {
            // The listener receives the same mutated filterParams object; dismiss runs whether or
            // not a listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(context.getResources()
                        .getInteger(R.integer.market_filter_type), filterParams);

            }
            dismiss();

        } else if (i == R.id.tv_others_default) {
            filterParams.setAccountSort(context.getString(R.string.request_all));
            updateOthersState();

        } else if (i == R.id.tv_others_myaccount) {
            filterParams.setAccountSort(context.getString(R.string.other_my_account));
            updateOthersState();

        } else if (i == R.id.tv_others_otheraccount) {
            filterParams.setAccountSort(context.getString(R.string.other_other_account));
            updateOthersState();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes depots directly, which matches getItemId returning the position.
        Depot depot = depotAdapter.getDepot(position);

        // Updates both the shared filterParams and the adapter's highlight; no other group is
        // touched.
        filterParams.setDepotId(depot.getDepotId());
        depotAdapter.setSelectedDepotId(depot.getDepotId());
        depotAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the outer depots list and inflater directly, so its count always matches
     * depots.size().
     */
    private class DepotAdapter extends BaseAdapter {
        /**
         * Initial placeholder; refreshDepots replaces it with the stored depot id before the
         * adapter is attached.
         */
        private String selectedDepotId = "--";

        public DepotAdapter() {
        }

        public Depot getDepot(int position) {
            return depots.get(position);
        }

        public void setSelectedDepotId(String selectedDepotId) {
            this.selectedDepotId = selectedDepotId;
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
            DepotHolder holder;

            // View-holder reuse: a new cell is inflated only when convertView is null, and its
            // holder is kept in the tag for later reuse.
            if (convertView == null) {
                holder = new DepotHolder();
                convertView = inflater.inflate(R.layout.item_filter_gv_depot, parent, false);

                holder.parentLayout = convertView.findViewById(R.id.rl_mf_depot_parent);
                holder.nameView = convertView.findViewById(R.id.tv_mf_depot_name);

                convertView.setTag(holder);
            } else {
                holder = (DepotHolder) convertView.getTag();
            }

            Depot depot = getDepot(position);
            holder.nameView.setText(depot.getDepotName());

            // Both branches set the background and the text color, because a recycled cell still
            // carries the styling of the depot it showed before.
            if (TextUtils.equals(selectedDepotId, depot.getDepotId())) {
                holder.parentLayout.setBackgroundResource(R.drawable.selector_confirm);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else {
                holder.parentLayout.setBackgroundResource(R.drawable.selector_cancel);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black_x));

            }

            return convertView;
        }

        public class DepotHolder {
            RelativeLayout parentLayout;
            TextView nameView;
        }
    }
}
