/*
 * Flattens a cart entry into display-ready fields for a goods row: product text and picture come
 * from the SKU block, price and quantity are prebuilt as strings, and a flag says whether the cart
 * count shows. A second constructor makes an item that holds only an id. In both paths an id of
 * "-1" marks a placeholder. Only the cart count and its visibility can change later, through
 * setters; everything else is fixed at construction.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.format.MoneyFormatter;

/**
 * 商品 item
 *
 */

public class ShopGoodsItem {
    private String id;
    private String picUrl;
    private String name;
    private String typeCn;
    private String standardCn;
    private StringBuffer priceBuffer;
    private String priceText;
    private StringBuffer countText;
    private String cartCount;
    private boolean cartVisible;
    private String waitCount;
    private boolean placeholder;

    public ShopGoodsItem(BankApplication application, ShopCartResponse.ShopCartItem cartItem) {
        this.id = cartItem.getId();
        this.placeholder = TextUtils.equals(cartItem.getId(), "-1");

        if (cartItem.getSkuInfo() != null) {
            ShopCartResponse.ShopCartItem.ShopCartSkuInfo skuInfo = cartItem.getSkuInfo();
            this.picUrl = skuInfo.getPicUrl();
            this.name = skuInfo.getName();
            this.typeCn = skuInfo.getTypeCn();
            this.standardCn = skuInfo.getStandardCn();
        }

        // Price fields stay null when the unit price is null or empty, so getPriceBuffer and
        // getPriceText can return null. With a unit price and a standardCn of "kg", the buffer
        // reads ¥, then the formatted price, then /kg; a missing standardCn leaves it ending in /.
        if (!TextUtils.isEmpty(cartItem.getUnitPrice())) {
            priceText = MoneyFormatter.trimTrailingZeros(cartItem.getUnitPrice());
            priceBuffer = new StringBuffer()
                    .append("¥")
                    .append(MoneyFormatter.formatMoneyWithCents(cartItem.getUnitPrice()))
                    .append("/")
                    .append(standardCn == null ? "" : standardCn);
        }

        this.waitCount = cartItem.getWaitCount();
        // Built even when waitCount is null, in which case StringBuffer appends the text null
        // after the x.
        countText = new StringBuffer()
                .append("x").append(cartItem.getWaitCount())
                .append(standardCn == null ? "" : standardCn);

        this.cartCount = cartItem.getShoppingCartCount();
        // False only when the cart count exactly equals the zero string resource; a null cart
        // count gives true.
        this.cartVisible = !TextUtils.equals(application.getString(R.string.zero), cartCount);
    }

    /**
     * Leaves every display field null, so callers must not rely on price, count or SKU text for
     * items made this way.
     */
    public ShopGoodsItem(String goodsId) {
        this.id = goodsId;
        this.placeholder = TextUtils.equals(id, "-1");
    }

    public String getId() {
        return id;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }

    public void setCartVisible(boolean cartVisible) {
        this.cartVisible = cartVisible;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public String getStandardCn() {
        return standardCn;
    }

    public StringBuffer getPriceBuffer() {
        return priceBuffer;
    }

    public StringBuffer getCountText() {
        return countText;
    }

    public String getCartCount() {
        return cartCount;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public boolean isCartVisible() {
        return cartVisible;
    }

    public String getPriceText() {
        return priceText;
    }
}
