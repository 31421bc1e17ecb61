/*
 * Shows a full-screen popup that lets the user pick one option in each of three sort groups
 * (price, count, account) and writes each choice straight into the FilterParameters it was given.
 * The constructor inflates the layout, binds the views and paints the initial selection from the
 * parameters. Each option click updates one field of the parameters and repaints that group
 * through its bind method. Reset puts all three groups back to the default string. Confirm hands
 * the parameters to the inherited onItemClickListener and dismisses the popup. A tap below the
 * filter panel also dismisses it.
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
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;

public class ShopMarketFilterPw extends BasePopupWindow {

    /**
     * The three price views form one single-choice group in the order default, low-to-high,
     * high-to-low; bindPrice gives exactly one of them the confirm background and white text.
     */
    @BindView(R.id.tv_mf_price_default)
    TextView tvPriceDefault;
    @BindView(R.id.tv_mf_price_up)
    TextView tvPriceUp;
    @BindView(R.id.tv_mf_price_down)
    TextView tvPriceDown;

    /**
     * Count group with the same default, up, down order; bindCount keeps exactly one highlighted.
     */
    @BindView(R.id.tv_mf_count_default)
    TextView tvCountDefault;
    @BindView(R.id.tv_mf_count_up)
    TextView tvCountUp;
    @BindView(R.id.tv_mf_count_down)
    TextView tvCountDown;

    /**
     * Account group in the order default, my account, other account; setOtherBackground and
     * setOtherTextColor map their "up" argument to my account and "down" to other account.
     */
    @BindView(R.id.tv_others_default)
    TextView tvOthersDefault;
    @BindView(R.id.tv_others_myaccount)
    TextView tvOthersMyaccount;
    @BindView(R.id.tv_others_otheraccount)
    TextView tvOthersOtherAccount;

    private Context mContext;
    /**
     * This is the caller's own object, since only the reference is stored. Every option click and
     * reset writes into it at once, so the caller sees the new values even when the popup is
     * dismissed without confirm.
     */
    private FilterParameters mParameters;

    @SuppressLint("ClickableViewAccessibility")
    public ShopMarketFilterPw(Context context, ViewGroup viewGroup, FilterParameters parameters) {
        LayoutInflater mLayoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mContext = context;
        mParameters = parameters;
        // The parent is passed only so layout params resolve; attachToRoot is false, so the view
        // is not added to viewGroup.
        View contentView = mLayoutInflater.inflate(R.layout.pw_shop_market_fliter, viewGroup, false);
        // 设置contentView
        setContentView(contentView);
        // Binding must come before bindViews, which dereferences the TextViews; in the reverse
        // order they are still null and bindPrice throws NullPointerException.
        ButterKnife.bind(this, contentView);
        bindViews();
        // 设置属性
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // As an ARGB int, Integer.MIN_VALUE is 0x80000000, a half-transparent black backdrop
        // behind the panel.
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        // Dismiss when touching below the filter panel
        contentView.setOnTouchListener((v, event) -> {
            View bottomView = contentView.findViewById(R.id.ll_market_filter_bottom);
            int height = bottomView.getBottom();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (y > height) {
                    dismiss();
                }
            }
            return true;
        });
    }

    /**
     * Matches the stored count against the localized strings. Any value that is neither default
     * nor low-to-high, including count_high_to_low or null, falls to the else branch and
     * highlights the down view.
     */
    private void bindCount() {
        if (TextUtils.equals(mContext.getString(R.string._default), mParameters.getCount())) {
            setCountBackground(R.drawable.selector_confirm, R.drawable.selector_cancel,
                    R.drawable.selector_cancel);
            setCountTextColor(R.color.white, R.color.black_x, R.color.black_x);
        } else if (TextUtils.equals(mContext.getString(R.string.count_low_to_high), mParameters.getCount())) {
            setCountBackground(R.drawable.selector_cancel, R.drawable.selector_confirm,
                    R.drawable.selector_cancel);
            setCountTextColor(R.color.black_x, R.color.white, R.color.black_x);
        } else {
            setCountBackground(R.drawable.selector_cancel, R.drawable.selector_cancel,
                    R.drawable.selector_confirm);
            setCountTextColor(R.color.black_x, R.color.black_x, R.color.white);
        }
    }

    /**
     * Same three-way match for the account field; anything other than default or my account
     * highlights the other-account view.
     */
    private void bindOther() {
        if (TextUtils.equals(mContext.getString(R.string._default), mParameters.getAccountSort())) {
            setOtherBackground(R.drawable.selector_confirm, R.drawable.selector_cancel,
                    R.drawable.selector_cancel);
            setOtherTextColor(R.color.white, R.color.black_x, R.color.black_x);
        } else if (TextUtils.equals(mContext.getString(R.string.other_my_account), mParameters.getAccountSort())) {
            setOtherBackground(R.drawable.selector_cancel, R.drawable.selector_confirm,
                    R.drawable.selector_cancel);
            setOtherTextColor(R.color.black_x, R.color.white, R.color.black_x);
        } else {
            setOtherBackground(R.drawable.selector_cancel, R.drawable.selector_cancel,
                    R.drawable.selector_confirm);
            setOtherTextColor(R.color.black_x, R.color.black_x, R.color.white);
        }
    }

    /**
     * Same three-way match for price; a value such as price_high_to_low or null selects the down
     * view.
     */
    private void bindPrice() {
        if (TextUtils.equals(mContext.getString(R.string._default), mParameters.getPrice())) {
            setPriceBackground(R.drawable.selector_confirm, R.drawable.selector_cancel,
                    R.drawable.selector_cancel);
            setPriceTextColor(R.color.white, R.color.black_x, R.color.black_x);
        } else if (TextUtils.equals(mContext.getString(R.string.price_low_to_high), mParameters.getPrice())) {
            setPriceBackground(R.drawable.selector_cancel, R.drawable.selector_confirm,
                    R.drawable.selector_cancel);
            setPriceTextColor(R.color.black_x, R.color.white, R.color.black_x);
        } else {
            setPriceBackground(R.drawable.selector_cancel, R.drawable.selector_cancel,
                    R.drawable.selector_confirm);
            setPriceTextColor(R.color.black_x, R.color.black_x, R.color.white);
        }
    }

    /**
     * Called once from the constructor so the popup opens showing the selection already held in
     * the parameters.
     */
    private void bindViews() {
        bindPrice();
        bindCount();
        bindOther();
    }

    /**
     * Arguments are drawable ids in group order (default, up, down); one selector_confirm and two
     * selector_cancel mark the chosen view.
     */
    private void setCountBackground(int defaultResId, int upResId, int downResId) {
        tvCountDefault.setBackgroundResource(defaultResId);
        tvCountUp.setBackgroundResource(upResId);
        tvCountDown.setBackgroundResource(downResId);
    }

    /**
     * The arguments are color resource ids, resolved here through ContextCompat.getColor; passing
     * an already resolved color int in their place would fail the resource lookup.
     */
    private void setCountTextColor(int defaultResId, int upResId, int downResId) {
        tvCountDefault.setTextColor(ContextCompat.getColor(mContext, defaultResId));
        tvCountUp.setTextColor(ContextCompat.getColor(mContext, upResId));
        tvCountDown.setTextColor(ContextCompat.getColor(mContext, downResId));
    }

    private void setOtherBackground(int defaultResId, int upResId, int downResId) {
        tvOthersDefault.setBackgroundResource(defaultResId);
        tvOthersMyaccount.setBackgroundResource(upResId);
        tvOthersOtherAccount.setBackgroundResource(downResId);
    }

    private void setOtherTextColor(int defaultResId, int upResId, int downResId) {
        tvOthersDefault.setTextColor(ContextCompat.getColor(mContext, defaultResId));
        tvOthersMyaccount.setTextColor(ContextCompat.getColor(mContext, upResId));
        tvOthersOtherAccount.setTextColor(ContextCompat.getColor(mContext, downResId));
    }

    private void setPriceBackground(int defaultResId, int upResId, int downResId) {
        tvPriceDefault.setBackgroundResource(defaultResId);
        tvPriceUp.setBackgroundResource(upResId);
        tvPriceDown.setBackgroundResource(downResId);
    }

    private void setPriceTextColor(int defaultResId, int upResId, int downResId) {
        tvPriceDefault.setTextColor(ContextCompat.getColor(mContext, defaultResId));
        tvPriceUp.setTextColor(ContextCompat.getColor(mContext, upResId));
        tvPriceDown.setTextColor(ContextCompat.getColor(mContext, downResId));
    }

    /**
     * The binding class sends clicks from all eleven views listed here to this method, which
     * chooses the action by the clicked view's id.
     */
    @OnClick({R.id.tv_mf_count_default, R.id.tv_mf_count_up, R.id.tv_mf_count_down,
            R.id.tv_mf_price_default, R.id.tv_mf_price_up, R.id.tv_mf_price_down,
            R.id.tv_others_default, R.id.tv_others_myaccount, R.id.tv_others_otheraccount,
            R.id.tv_mf_reset, R.id.tv_mf_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mf_count_default:
                // The stored value is the localized text itself, so the strings in
                // FilterParameters depend on the device language; the bind methods compare against
                // the same resources, so they stay consistent.
                mParameters.setCount(mContext.getString(R.string._default));
                bindCount();
                break;
            case R.id.tv_mf_count_up:
                mParameters.setCount(mContext.getString(R.string.count_low_to_high));
                bindCount();
                break;
            case R.id.tv_mf_count_down:
                mParameters.setCount(mContext.getString(R.string.count_high_to_low));
                bindCount();
                break;

            case R.id.tv_mf_price_default:
                mParameters.setPrice(mContext.getString(R.string._default));
                bindPrice();
                break;
            case R.id.tv_mf_price_up:
                mParameters.setPrice(mContext.getString(R.string.price_low_to_high));
                bindPrice();
                break;
            case R.id.tv_mf_price_down:
                mParameters.setPrice(mContext.getString(R.string.price_high_to_low));
                bindPrice();
                break;

            case R.id.tv_others_default:
                mParameters.setAccountSort(mContext.getString(R.string._default));
                bindOther();
                break;
            case R.id.tv_others_myaccount:
                mParameters.setAccountSort(mContext.getString(R.string.other_my_account));
                bindOther();
                break;
            case R.id.tv_others_otheraccount:
                mParameters.setAccountSort(mContext.getString(R.string.other_other_account));
                bindOther();
                break;

            // All three fields are written before any repaint, and the listener is not called; the
            // popup stays open until confirm or an outside tap.
            case R.id.tv_mf_reset:
                mParameters.setPrice(mContext.getString(R.string._default));
                mParameters.setCount(mContext.getString(R.string._default));
                mParameters.setAccountSort(mContext.getString(R.string._default));
                bindPrice();
                bindCount();
                bindOther();
                break;
            case R.id.tv_mf_confirm:
                // The listener is optional. When present, it receives the integer resource
                // market_filter_type together with the same parameters object. dismiss runs either
                // way.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mContext.getResources()
                            .getInteger(R.integer.market_filter_type), mParameters);
                }
                dismiss();
                break;
        }
    }
}
