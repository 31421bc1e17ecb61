/*
 * Shows a full-screen popup that edits a FilterParameters object in place. It has three
 * price-order buttons and a grid of years. Each click writes straight into mParameters and then
 * re-styles the price buttons (bindPrice) or the grid (the adapter's selected year). Reset
 * restores the first year and the default price. Confirm fills in any blank values, passes the
 * parameters to the inherited onItemClickListener, and dismisses the popup. The price choice is
 * stored as a localized string, so the highlighted button is found by comparing strings.
 */
package com.weltelin.www.components.discovery.shopmarket;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.MyYearList;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;

import java.util.ArrayList;
import java.util.List;

public class ShopMarketYearFilterPw extends BasePopupWindow implements AdapterView.OnItemClickListener {

    @BindView(R.id.ll_mf_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_mf_price_default)
    TextView tvPriceDefault;
    @BindView(R.id.tv_mf_price_up)
    TextView tvPriceUp;
    @BindView(R.id.tv_mf_price_down)
    TextView tvPriceDown;

    @BindView(R.id.gv_year_choose)
    GridView gvDepot;

    /**
     * This list is shared with FilterDepotAdapter, which reads it directly. A null list is
     * replaced with an empty one in bindViews, so later size and isEmpty calls are safe.
     */
    private List<MyYearList.MyYear> mYears;
    /**
     * This is the caller's object, edited directly. Choices made before the popup is dismissed
     * without confirm stay in it.
     */
    private FilterParameters mParameters;
    private LayoutInflater inflater;
    private Context mContext;

    private FilterDepotAdapter adapter;

    /**
     * The touch listener below consumes events without calling performClick, which is what this
     * suppression covers.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ShopMarketYearFilterPw(final Context context, ViewGroup parent, List<MyYearList.MyYear> years, FilterParameters parameters) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mYears = years;
        mParameters = parameters;

        final View view = inflater.inflate(R.layout.pw_shop_market_year_fliter, parent, false);
        setContentView(view);
        // Binding must come before bindViews and bindPrice, because both touch the bound fields,
        // which are null until then.
        ButterKnife.bind(this, view);
        bindViews();
        bindPrice();
        // Both dimensions are MATCH_PARENT, so the half-transparent black background dims the
        // whole screen. Touches outside the panel still land on this content view, where the
        // listener below handles them.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        // Dismiss when the user touches below the filter panel.
        view.setOnTouchListener((v, event) -> {
            // Both values are in the content view's coordinates. For example, with the panel
            // bottom at 600, a press at y=800 dismisses the popup and a press at y=400 does
            // nothing. Every touch is consumed because the listener returns true.
            int heightView = view.findViewById(R.id.ll_market_filter_bottom).getBottom();
            int yInView = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (yInView > heightView) {
                    dismiss();
                }
            }
            return true;
        });
    }

    private void bindPrice() {
        // A price equal to neither the default string nor the low-to-high string, including null
        // or empty, falls to the last branch and highlights the high-to-low button.
        if (TextUtils.equals(mContext.getString(R.string._default), mParameters.getPrice())) {
            setPriceBackground(R.drawable.selector_confirm, R.drawable.selector_cancel, R.drawable.selector_cancel);
            setPriceTextColor(R.color.white, R.color.black_x, R.color.black_x);
        } else if (TextUtils.equals(mContext.getString(R.string.price_low_to_high), mParameters.getPrice())) {
            setPriceBackground(R.drawable.selector_cancel, R.drawable.selector_confirm, R.drawable.selector_cancel);
            setPriceTextColor(R.color.black_x, R.color.white, R.color.black_x);
        } else {
            setPriceBackground(R.drawable.selector_cancel, R.drawable.selector_cancel, R.drawable.selector_confirm);
            setPriceTextColor(R.color.black_x, R.color.black_x, R.color.white);
        }
    }

    private void bindViews() {
        // The price header is shown only when the parameters say a price filter applies.
        int visibility = mParameters.isHasPrice() ? View.VISIBLE : View.GONE;
        llHeader.setVisibility(visibility);

        // An empty list skips the block below, so the grid is never given an adapter and shows
        // nothing.
        if (mYears == null || mYears.isEmpty()) {
            mYears = new ArrayList<>();
        }
        if (!mYears.isEmpty()) {
            String year = mParameters.getYear();
            // The first call creates the adapter and item listener. Later calls (from reset) only
            // move the selection and redraw.
            if (adapter == null) {
                adapter = new FilterDepotAdapter();
                adapter.setSelectItem(year);
                gvDepot.setOnItemClickListener(this);
                gvDepot.setAdapter(adapter);
            } else {
                adapter.setSelectItem(year);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each argument is a drawable resource, in the order default, up, down.
     */
    private void setPriceBackground(int defaultBg, int upBg, int downBg) {
        tvPriceDefault.setBackgroundResource(defaultBg);
        tvPriceUp.setBackgroundResource(upBg);
        tvPriceDown.setBackgroundResource(downBg);
    }

    private void setPriceTextColor(int defaultColor, int upColor, int downColor) {
        tvPriceDefault.setTextColor(ContextCompat.getColor(mContext, defaultColor));
        tvPriceUp.setTextColor(ContextCompat.getColor(mContext, upColor));
        tvPriceDown.setTextColor(ContextCompat.getColor(mContext, downColor));
    }

    @OnClick({R.id.tv_mf_price_default, R.id.tv_mf_price_up, R.id.tv_mf_price_down, R.id.tv_mf_reset, R.id.tv_mf_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mf_price_default:
                mParameters.setPrice(mContext.getString(R.string._default));
                break;
            case R.id.tv_mf_price_up:
                mParameters.setPrice(mContext.getString(R.string.price_low_to_high));
                break;
            case R.id.tv_mf_price_down:
                mParameters.setPrice(mContext.getString(R.string.price_high_to_low));
                break;

            case R.id.tv_mf_reset:
                // Reset selects the first year's value. If there are no years, the year is left
                // unchanged.
                if (!mYears.isEmpty()) {
                    mParameters.setYear(mYears.get(0).getValue());
                }
                mParameters.setPrice(mContext.getString(R.string._default));
                bindViews();
                break;
            case R.id.tv_mf_confirm:
                // With no listener, confirm only dismisses and does not fill in defaults.
                if (onItemClickListener != null) {
                    if (TextUtils.isEmpty(mParameters.getPrice())) {
                        mParameters.setPrice(mContext.getString(R.string._default));
                    }
                    // A blank year becomes the first year's value, but only if there is at least
                    // one year. Otherwise it stays blank.
                    if (TextUtils.isEmpty(mParameters.getYear()) && !mYears.isEmpty()) {
                        mParameters.setYear(mYears.get(0).getValue());
                    }
                    // The first argument is read from an integer resource, which lets the receiver
                    // tell which filter produced the callback.
                    onItemClickListener.onItemClick(
                            mContext.getResources().getInteger(R.integer.market_filter_type), mParameters);
                }
                dismiss();
                return;
            default:
                return;
        }

        bindPrice();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mYears. The item's value is stored both in the parameters and in
        // the adapter, so the grid highlight matches what will be confirmed.
        MyYearList.MyYear item = adapter.getItem(position);
        mParameters.setYear(item.getValue());
        adapter.setSelectItem(item.getValue());
        adapter.notifyDataSetChanged();
    }

    private class FilterDepotAdapter extends BaseAdapter {

        /**
         * This is the starting value only. bindViews calls setSelectItem before it attaches the
         * adapter to the grid.
         */
        private String mSelectedYear = "-1";

        @Override
        public int getCount() {
            // The count follows mYears directly, so changes to that list show after
            // notifyDataSetChanged.
            return mYears.size();
        }

        @Override
        public MyYearList.MyYear getItem(int position) {
            return mYears.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses its ViewHolder from the tag and skips inflation and lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_filter_gv_depot, parent, false);
                holder.rlParent = convertView.findViewById(R.id.rl_mf_depot_parent);
                holder.mTvName = convertView.findViewById(R.id.tv_mf_depot_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MyYearList.MyYear year = getItem(position);

            // The key is the label shown. The value is what is compared for selection and stored
            // in the parameters.
            holder.mTvName.setText(year.getKey());

            // Every row sets both background and text colour, so a recycled row never keeps the
            // styling of its previous position.
            if (TextUtils.equals(mSelectedYear, year.getValue())) {
                holder.rlParent.setBackgroundResource(R.drawable.selector_confirm);
                holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.rlParent.setBackgroundResource(R.drawable.selector_cancel);
                holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.black_x));
            }

            return convertView;
        }

        public void setSelectItem(String year) {
            mSelectedYear = year;
        }

        public class ViewHolder {
            RelativeLayout rlParent;
            TextView mTvName;
        }
    }
}
