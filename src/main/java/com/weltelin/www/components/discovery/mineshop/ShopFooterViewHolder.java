/*
 * Holds the footer row's parent LinearLayout, which ButterKnife fills in the constructor and which
 * is public so other classes can reach it.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class ShopFooterViewHolder extends CommonViewHolder {
    @BindView(R.id.ll_mine_shop_user_bottom_parent) public LinearLayout llParent;
    
    public ShopFooterViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
