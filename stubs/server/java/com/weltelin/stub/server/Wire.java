/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Values that cross the wire and that the app compares against its own R.string entries.
 * The app's resource generator gives such a string its own name as value (R.string.on = "on",
 * R.string.has_binding_shop = "has_binding_shop"); change these if those values change.
 */
package com.weltelin.stub.server;

public final class Wire {
    /** Homepage.bindingShopFlag when the user is bound to a shop; also getUserInfo's type when Me asks for the bound shop. */
    public static final String HAS_BINDING_SHOP = "has_binding_shop";
    /** Homepage.arrearsFlag when depot fees are owed. */
    public static final String DEPOT_FEE_HAS_ARREARS = "depot_free_hasArrears";
    /** Homepage.activityFlag when there are activities to show. */
    public static final String HOME_HAS_ACTIVITY = "home_has_activity";
    /** Homepage.homePageMiddleComponentsState, MsgOut.readState (read), UserTeaBean.canGetState. */
    public static final String ON = "on";
    /** Version.updateState: forced update / optional update. */
    public static final String UPDATE = "update";
    public static final String UN_UPDATE_REMIND = "unUpdateRemind";
    /** Avatar upload query: key of the type parameter, and its two values. */
    public static final String AVATAR_TYPE = "avatar_type";
    public static final String MODIFY = "modify";
    public static final String REGISTER = "register";
    /** R.string.zero: a field the user has not filled in yet (real name, ID number, avatar). */
    public static final String ZERO = "0";
    /** Delivery address state of the default address. */
    public static final String ADDR_DEF = "addr_def";
    /** modifyAddress state that deletes the address. */
    public static final String ADDR_DEL = "addr_del";
    /** Pay types (PayActivity sends pre-sale and cart payments as PAY_BUY_TEA; others as they are). */
    public static final String PAY_BUY_TEA = "pay_buy_tea";
    public static final String PAY_PRE_TEA = "pay_pre_tea";
    public static final String PAY_CART_TEA = "pay_cart_tea";
    public static final String PAY_GET_TEA = "pay_get_tea";
    public static final String PAY_DEPOT_FEE = "pay_depot_fee";
    public static final String PAY_TRANSPORT_FEE = "pay_transport_fee";
    public static final String RECHARGE = "recharge";
    public static final String WITHDRAW = "withdraw";
    /** PayableOrder.state. */
    public static final String ORDER_UNPAID = "unpaid";
    public static final String ORDER_PAID = "paid";
    /** TongLianResult.state of a payment. */
    public static final String PA_PAID = "pa_paid";
    public static final String PA_UN_PAID = "pa_un_paid";
    /** PayChannels.type. */
    public static final String CHANNEL_BALANCE = "channel_balance";
    public static final String CHANNEL_BANK_CARD = "channel_bank_card";
    public static final String CHANNEL_WE_CHAT = "channel_we_chat";
    public static final String CHANNEL_ZFB = "channel_zfb";
    /** Sku.standardEn, Order.standardEn, BillDetail.standardEn (R.string.standard_en_*; EleContractViewModel's literals). */
    public static final String STANDARD_EN_PIECE = "piece";
    public static final String STANDARD_EN_SLICE = "slice";
    /** Order.teaType of raw (sheng) tea. */
    public static final String TEA_SHENG = "tea_sheng";

    /** User.isVip of a VIP (R.string.is_vip); the seed keeps "1". */
    public static final String IS_VIP = "is_vip";
    /** Bill.type values (R.string.bill_type_*); the list's filter keys are BillFilterPopup's literals. */
    public static final String BILL_BUY = "bill_type_buy";
    public static final String BILL_SELL = "bill_type_sell";
    public static final String BILL_GET = "bill_type_get";
    public static final String BILL_DEPOT = "bill_type_depot";
    public static final String BILL_RECHARGE = "bill_type_recharge";
    public static final String BILL_WITHDRAW = "bill_type_withdraw";
    public static final String BILL_GET_TEA_CANCEL = "bill_type_get_tea_cancel";
    public static final String BILL_ASK_BUY = "bill_type_ask_buy";
    public static final String BILL_ASK_BUY_CANCEL = "bill_type_ask_buy_cancel";
    public static final String BILL_RED_PACKET = "bill_type_redPacket";
    /** Shop order bills (R.string.myShopOrder / shopShopOrder), also ShopOrder.type. */
    public static final String MY_SHOP_ORDER = "myShopOrder";
    public static final String SHOP_SHOP_ORDER = "shopShopOrder";
    /** Message.type values (R.string.noti_type_*) this stand-in sends. */
    public static final String NOTI_RECHARGE = "noti_type_account_recharge";
    public static final String NOTI_TAKE_TEA = "noti_type_logistics_and_packing_fee";
    public static final String NOTI_CANCEL_GET_TEA = "noti_type_cancel_get_tea_arrival_account";
    public static final String NOTI_DIY = "noti_type_diy";
    /** MyPreTea.reserveType of a user's own pre-order (R.string.pre_tea_user). */
    public static final String PRE_TEA_USER = "pre_tea_user";
    /** The periods of BillDetail (R.string.period_*). */
    public static final String PERIOD_NOW = "period_now_tea";
    public static final String PERIOD_PRE = "period_pre_tea";
    /** TongLian.status of a signed contract / TongLian.result of a set pay password. */
    public static final String TONG_LIAN_OK = "tong_lian_ok";
    public static final String TONG_LIAN_SUCCESS = "tong_lian_success";
    /** Shop markets (R.string.myShopOrder / shopShopOrder): pay types and the bill types of shop orders. */
    public static final String MY_SHOP = "myShopOrder";
    public static final String SHOP_SHOP = "shopShopOrder";
    /** The unfiltered choice of the shop screens' filters (R.string._default). */
    public static final String DEFAULT = "default";
    public static final String PRICE_LOW_TO_HIGH = "price_low_to_high";
    public static final String PRICE_HIGH_TO_LOW = "price_high_to_low";
    public static final String COUNT_LOW_TO_HIGH = "count_low_to_high";
    public static final String COUNT_HIGH_TO_LOW = "count_high_to_low";
    /** Shop market listings: only mine / only others' (accountSort). */
    public static final String OTHER_MY_ACCOUNT = "other_my_account";
    public static final String OTHER_OTHER_ACCOUNT = "other_other_account";
    /** Bill type of a take-tea bill (R.string.bill_type_get). */
    public static final String BILL_TYPE_GET = "bill_type_get";

    private Wire() {
    }
}
