package com.weltelin.www.util;

/**
 * Process-wide values shared between screens. They live only as long as the process and are not
 * saved anywhere.
 *
 */
public final class AppConfig {

    /**
     * URL fragment that marks the page the web view hands back to the app (bind card, withdraw,
     * pay password). Stored from the TongLian replies before the web page opens.
     */
    public static String contractJumpKey;

    /**
     * True on the "my shop" side of the ask-buy screens, false on the shop-market side; picks
     * between the MyShop and ShopShop command variants.
     */
    public static boolean needRefresh;

    /**
     * What started the bank card binding (bank card list, pay or recharge); read by the bind
     * result screen to decide where to go next.
     */
    public static String pendingValue;
    /**
     * "sell_list" (set by the sell-tea screen) or "depot_details" (set by the asset detail
     * screen); the sell result screen returns to the matching screen.
     */
    public static String pendingUrl;
    /**
     * The raw pay type of the last pay screen, passed on to the result screen.
     */
    public static String lastSelected;
    /**
     * The recharge type the recharge screen was opened with.
     */
    public static String sortType;
    /**
     * "main", or the simple class name of the asset detail screen; decides where the depot fee
     * result returns to.
     */
    public static String defaultTab;
    public static String currentTab;

    /**
     * Set by the take-tea result screen: the take-tea record screen then goes back to the main
     * screen instead of just closing.
     */
    public static boolean debugMode;

    /**
     * Largest number of pictures one publication may carry.
     */
    public static int pageSize = 9;

    /**
     * Values cached from the TongLian user-info reply. The names do not match the content:
     * areaCode holds the name, cardType the identity number, channelCode the contract number and
     * bankCode the telephone.
     */
    public static String areaCode;
    public static String cardType;
    public static String channelCode;
    public static String bankCode;

    /**
     * URL scheme of the Alipay app, opened outside the web view.
     */
    public static final String alipayChannel = "alipays";
    /**
     * URL scheme of phone numbers, handed to the dialer.
     */
    public static final String telType = "tel";

    private AppConfig() {
    }
}
