/*
 * Looks up every view of a pre-order row once, so that MyPreTeaAdapter can fill texts, flip
 * visibilities and attach click handlers through plain fields when it binds.
 */
package com.weltelin.www.components.discovery.pre;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class MyPreTeaViewHolder extends CommonViewHolder {
    /**
     * The outer container of the whole row.
     */
    public final LinearLayout itemParent;
    /**
     * 商家预存
     */
    public final LinearLayout shopParent;
    /**
     * 个人预存
     */
    public final LinearLayout userParent;
    /**
     * 货仓
     */
    public final RelativeLayout totalCountLayout;
    /**
     * The adapter sets this arrow to down or up as the personal depot list is hidden or shown.
     */
    public final ImageView totalCountIcon;
    public final TextView period;
    public final TextView message;
    public final TextView teaName;
    public final TextView totalPrice;
    public final TextView teaType;
    public final TextView avgPrice;
    public final TextView shopTotalCount;
    public final TextView totalCount;
    public final TextView createTime;
    /**
     * Shop depot entries, shown and hidden by a tap on shopParent.
     */
    public final ListView shopDepotList;
    /**
     * Personal depot entries, shown and hidden by a tap on totalCountLayout.
     */
    public final ListView depotList;
    /**
     * Visible only for records whose contract can be viewed; its tap reaches the adapter's item
     * click listener.
     */
    public final Button lookContractButton;
    /**
     * Shows the amount actually paid; the adapter makes it INVISIBLE, not GONE, when it should not
     * be shown.
     */
    public final TextView totalMoney;

    /**
     * Looked up with the same id as totalPrice, so both fields end up with the view that lookup
     * returns.
     */
    public final TextView totalPriceAlt;
    public final TextView takeTea;
    public final TextView depotFee;
    public final RelativeLayout depotFeeLayout;
    /**
     * The adapter hides this row when both taken-out counts are "0".
     */
    public final RelativeLayout takeTeaLayout;

    /**
     * All lookups run in the constructor, so every field is set once and stays final for the
     * holder's life.
     */
    public MyPreTeaViewHolder(View itemView) {
        super(itemView);
        itemParent = (LinearLayout) getView(R.id.ll_item_my_pre_parent);
        shopParent = (LinearLayout) getView(R.id.ll_shop_my_pre_parent);
        userParent = (LinearLayout) getView(R.id.ll_user_my_pre_parent);
        totalCountLayout = (RelativeLayout) getView(R.id.rl_my_pre_total_count);
        totalCountIcon = (ImageView) getView(R.id.iv_my_pre_total_count);
        period = (TextView) getView(R.id.tv_my_pre_period);
        message = (TextView) getView(R.id.tv_my_pre_message);
        teaName = (TextView) getView(R.id.tv_my_pre_tea_name);
        totalPrice = (TextView) getView(R.id.tv_my_pre_total_price);
        teaType = (TextView) getView(R.id.tv_my_pre_tea_type);
        avgPrice = (TextView) getView(R.id.tv_my_pre_avg_price);
        shopTotalCount = (TextView) getView(R.id.tv_shop_pre_total_count);
        totalCount = (TextView) getView(R.id.tv_my_pre_total_count);
        createTime = (TextView) getView(R.id.tv_my_pre_create);
        shopDepotList = (ListView) getView(R.id.lv_shop_pre_depot);
        depotList = (ListView) getView(R.id.lv_my_pre_depot);
        lookContractButton = (Button) getView(R.id.btn_my_pre_look_contract);
        totalMoney = (TextView) getView(R.id.tv_my_pre_total_money);

        totalPriceAlt = (TextView) getView(R.id.tv_my_pre_total_price);
        takeTea = (TextView) getView(R.id.tv_my_pre_take_tea);
        depotFee = (TextView) getView(R.id.tv_my_pre_depot_fee);
        depotFeeLayout = (RelativeLayout) getView(R.id.rl_my_pre_depot_fee);
        takeTeaLayout = (RelativeLayout) getView(R.id.rl_my_pre_take_tea);
    }
}
