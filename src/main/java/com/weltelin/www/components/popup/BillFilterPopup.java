/*
 * Presents a full-screen overlay of ten bill-type filter rows, highlights the row that matches the
 * type passed in, and reports which row the user picks. The constructor inflates the layout and
 * hands it to bindViews, which looks up the rows, attaches click handling and picks backgrounds;
 * the constructor then sets up the window. Each row click sends a type code read from integer
 * resources, plus a fixed text key, to the inherited listener and closes the overlay. A touch that
 * no row consumes also closes it. The highlight choice and the reported codes come from the same
 * integer resources, so the two stay in step.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;

public class BillFilterPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Source of the integer resources that map rows to type codes, both for highlighting and for
     * click reporting.
     */
    private Context context;

    //views
    private LinearLayout allLayout;
    /**
     * Like allLayout above, this and the following row fields are assigned only in bindViews and
     * stay null until it runs.
     */
    private LinearLayout buyLayout;
    private LinearLayout sellLayout;
    private LinearLayout takeTeaLayout;
    private LinearLayout depotFreeLayout;
    private LinearLayout rechargeLayout;
    private LinearLayout withdrawLayout;
    private LinearLayout refundLayout;
    private LinearLayout askBuyLayout;
    private LinearLayout redPacketLayout;

    public BillFilterPopup(Context context, ViewGroup rootView, int selectedType) {
        super();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        assert mInflater != null;
        //self view
        View selfView = mInflater.inflate(R.layout.pw_select_fliter, rootView, false);

        // Must come after the context assignment, because bindViews reads integer resources
        // through context to choose the highlighted row.
        bindViews(selfView, selectedType);

        //setup popup args
        setContentView(selfView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Because the window fills the screen, the root view catches taps anywhere off the rows,
        // and the touch listener below turns those taps into a dismiss.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Integer.MIN_VALUE is 0x80000000, which as ARGB is black at alpha 0x80, giving a
        // half-transparent dim behind the rows.
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));

        // Rows with click listeners handle their own touches first, so this listener only sees
        // touches that reach the root; it closes the window and returns true to consume the event.
        selfView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * Takes one background per row in the order all, buy, sell, takeTea, recharge, withdraw,
     * depotFree, refund, askBuy, redPacket. This differs from the field order, where depotFree
     * comes before recharge, so callers must pass arguments in this parameter order.
     */
    private void setFilterBackgrounds(int all, int buy, int sell, int takeTea, int recharge,
                                      int withdraw, int depotFree, int refund, int askBuy, int redPacket) {
        allLayout.setBackgroundResource(all);
        buyLayout.setBackgroundResource(buy);
        sellLayout.setBackgroundResource(sell);
        takeTeaLayout.setBackgroundResource(takeTea);
        rechargeLayout.setBackgroundResource(recharge);
        withdrawLayout.setBackgroundResource(withdraw);
        depotFreeLayout.setBackgroundResource(depotFree);
        refundLayout.setBackgroundResource(refund);
        askBuyLayout.setBackgroundResource(askBuy);
        redPacketLayout.setBackgroundResource(redPacket);
    }

    /**
     * Looks up every row by id and routes all ten clicks to onClick. It then compares selectedType
     * with each type code resource in turn, giving the matching row selector_white_xx and the
     * other nine selector_white.
     */
    private void bindViews(View selfView, int selectedType) {
        allLayout = selfView.findViewById(R.id.ll_filter_all);
        buyLayout = selfView.findViewById(R.id.ll_filter_buy);
        sellLayout = selfView.findViewById(R.id.ll_filter_sell);
        takeTeaLayout = selfView.findViewById(R.id.ll_filter_take_tea);
        rechargeLayout = selfView.findViewById(R.id.ll_filter_recharge);
        withdrawLayout = selfView.findViewById(R.id.ll_filter_withdraw);
        depotFreeLayout = selfView.findViewById(R.id.ll_filter_depot_free);
        refundLayout = selfView.findViewById(R.id.ll_filter_refund);
        askBuyLayout = selfView.findViewById(R.id.ll_filter_ask_buy);
        redPacketLayout = selfView.findViewById(R.id.ll_filter_red_packet);
        allLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        sellLayout.setOnClickListener(this);
        takeTeaLayout.setOnClickListener(this);
        depotFreeLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        askBuyLayout.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);

        // The codes are read from resources at run time, so they are compared one by one in this
        // chain. If selectedType matches none of them, setFilterBackgrounds is never called and
        // every row keeps the background set in the layout file.
        if (selectedType == context.getResources().getInteger(R.integer.user_bill_all_result)) {
            setFilterBackgrounds(R.drawable.selector_white_xx, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_buy_result)) {
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white_xx,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_sale_result)) {
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white_xx, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_take_tea)) {
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white_xx, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_recharge)) {
            // Recharge is the fifth parameter, so its highlight goes in slot five even though the
            // depot-fee row comes earlier among the fields.
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white_xx,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_withdraw)) {
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white_xx, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_depot_free)) {
            // Depot fee is the seventh parameter of setFilterBackgrounds, so the highlighted
            // drawable sits seventh here.
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white_xx, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_refund)) {
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white_xx,
                    R.drawable.selector_white, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_ask_buy)) {
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white_xx, R.drawable.selector_white);
        } else if (selectedType == context.getResources().getInteger(R.integer.user_bill_redPacket)) {
            // Red packet is the last parameter, so the highlighted drawable is the tenth argument.
            setFilterBackgrounds(R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white, R.drawable.selector_white,
                    R.drawable.selector_white, R.drawable.selector_white_xx);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, nothing is reported and the overlay stays open after a row click;
        // an unconsumed touch on the root still closes it.
        if (onItemClickListener != null) {
            // Each case pairs the same type code used for highlighting with a fixed text key; for
            // example, the buy row sends the user_bill_buy_result value with "buyTea".
            switch (v.getId()) {
                case R.id.ll_filter_all:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_all_result),
                            "all");
                    break;
                case R.id.ll_filter_buy:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_buy_result),
                            "buyTea");
                    break;
                case R.id.ll_filter_sell:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_sale_result),
                            "sellTea");
                    break;
                case R.id.ll_filter_take_tea:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_take_tea),
                            "getTea");
                    break;
                // The depot row reports the key "depotFee", which differs from the spelling of its
                // view id and resource name.
                case R.id.ll_filter_depot_free:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_depot_free),
                            "depotFee");
                    break;
                case R.id.ll_filter_recharge:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_recharge),
                            "recharge");
                    break;
                case R.id.ll_filter_withdraw:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_withdraw),
                            "withdraw");
                    break;
                case R.id.ll_filter_refund:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_refund),
                            "refund");
                    break;
                case R.id.ll_filter_ask_buy:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_ask_buy),
                            "wantToBuy");
                    break;
                case R.id.ll_filter_red_packet:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_redPacket),
                            "redPacket");
                    break;
            }
            // Runs after the switch for every row click, so the overlay closes once the choice has
            // been delivered.
            dismiss();
        }
    }
}
