/*
 * Keeps every view of one cart list row as a public final field, looked up once by id in the
 * constructor and cast to the widget type the layout must provide; a layout with a different
 * widget under one of these ids fails with ClassCastException when the holder is built.
 * CartAdapter2 creates it in createHolder and shows, hides, fills and recolours these views in
 * bindHolder. The count EditText's tag is used by the adapter to hold the TextWatcher of the
 * current bind. The constructor is package-private, so only classes in the cart package create
 * holders.
 */
package com.weltelin.www.components.cart;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class CartViewHolder extends CommonViewHolder {
    public final LinearLayout listParent;
    /**
     * 选择布局
     */
    public final RelativeLayout checkboxLayout;
    /**
     * The adapter keeps exactly one of the two selection icons visible on valid rows and reads the
     * unselected icon's visibility to decide which way a tap toggles; invalid rows hide both.
     */
    public final ImageView selectedIcon;
    public final ImageView unselectedIcon;
    /**
     * 茶头像
     */
    public final RoundedImageView teaPicView;
    /**
     * 茶标题
     */
    public final TextView teaNameView;
    /**
     * 库存预警
     */
    public final TextView depotWarningView;
    /**
     * Hidden on invalid rows, which takes the minus, count and plus controls away with it.
     */
    public final LinearLayout countEditLayout;
    public final TextView minusButton;
    /**
     * Limited by the adapter to the item's stock number, both when it is set and when the user
     * types.
     */
    public final EditText countEdit;
    public final TextView plusButton;
    /**
     * 库存数量
     */
    public final TextView stockCountView;
    /**
     * 仓库名称
     */
    public final TextView depotNameView;
    /**
     * 茶类型
     */
    public final TextView teaTypeView;
    /**
     * 单价
     */
    public final TextView unitPriceView;
    /**
     * 茶详情
     */
    public final LinearLayout teaDetailLayout;
    /**
     * 清除失效商品布局
     */
    public final RelativeLayout clearInvalidLayout;
    /**
     * 失效标识
     */
    public final TextView invalidTextView;
    /**
     * 失效商品数量
     */
    public final TextView invalidNumberView;
    /**
     * 一键清除失效商品
     */
    public final TextView clearInvalidButton;
    /**
     * The adapter shows the header divider only on the first row, and the bottom divider only on
     * valid rows that are not last.
     */
    public final View headerDivider;
    public final View bottomDivider;
    public final View invalidDivider;

    /**
     * Every id must exist in the inflated layout, because each lookup is cast straight to its
     * widget type.
     */
    CartViewHolder(View itemView) {
        super(itemView);
        listParent = (LinearLayout) getView(R.id.ll_my_cart_list_parent);
        checkboxLayout = (RelativeLayout) getView(R.id.rl_cart_list_checkbox);
        selectedIcon = (ImageView) getView(R.id.iv_cart_list_select);
        unselectedIcon = (ImageView) getView(R.id.iv_cart_list_not_select);
        teaPicView = (RoundedImageView) getView(R.id.iv_cart_tea_pic);
        teaNameView = (TextView) getView(R.id.tv_cart_tea_name);
        depotWarningView = (TextView) getView(R.id.tv_cart_depot_warning);
        countEditLayout = (LinearLayout) getView(R.id.ll_edit_count);
        minusButton = (TextView) getView(R.id.tv_cart_tea_count_minus);
        countEdit = (EditText) getView(R.id.et_cart_tea_count);
        plusButton = (TextView) getView(R.id.tv_cart_tea_count_plus);
        stockCountView = (TextView) getView(R.id.tv_cart_stock_count);
        depotNameView = (TextView) getView(R.id.tv_cart_depot_name);
        teaTypeView = (TextView) getView(R.id.tv_cart_tea_type);
        unitPriceView = (TextView) getView(R.id.tv_cart_tea_unit_price);
        teaDetailLayout = (LinearLayout) getView(R.id.ll_cart_tea_detail);
        clearInvalidLayout = (RelativeLayout) getView(R.id.rl_clear_invalid_goods);
        invalidTextView = (TextView) getView(R.id.tv_cart_invalid);
        invalidNumberView = (TextView) getView(R.id.tv_invalid_goods_number);
        clearInvalidButton = (TextView) getView(R.id.tv_clear_invalid_goods);
        headerDivider = getView(R.id.cart_list_divider_header);
        bottomDivider = getView(R.id.cart_list_divider);
        invalidDivider = getView(R.id.cart_list_invalid_divider);
    }
}
