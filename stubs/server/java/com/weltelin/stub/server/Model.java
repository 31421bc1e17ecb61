/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * The records the stand-in keeps. Field names follow the keys the app reads where one exists;
 * picture and page fields hold server paths ("/img/..", "/page/..") that Call.url() makes absolute.
 */
package com.weltelin.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class Model {

    private Model() {
    }

    public static class User {
        public String userId;
        public String telephone;
        /** md5 hex of the login password, as the app sends it. */
        public String password;
        public String nickName;
        public String headImg;
        public String realName;
        public String idCardNumber;
        public String isVip = "0";
        /** The shop the user is bound to (null: none). */
        public String shopId;
        public String weixinId;
        /** md5 hex of the pay password (null: not set). */
        public String payPassword;
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal lockBalance = BigDecimal.ZERO;
        /** Session: set by login/registration, cleared by logout. */
        public String token;
        public String jpushId;
    }

    public static class Shop {
        public String shopId;
        public String ownerId;
        public String shopName;
        public String depotId;
        public String province;
        public String city;
        public String shopAddress;
        public String telephone;
        public String email;
        public String openTime;
        public String shopIntroduction;
        public String picAddress;
    }

    public static class Depot {
        public String depotId;
        public String depotName;
        public String city;
    }

    /** A tea product (spu) with one sku per standard ("piece" or "slice"). */
    public static class Tea {
        public String spuId;
        public String teaName;
        public String teaType;
        public String typeCn;
        /** Production year, the shop screens' year filter. */
        public String year;
        /** "now" (on the market) or "pre" (pre-order). */
        public String period;
        public String pictureAdr;
        /** Slices per piece. */
        public int sliceNum;
        public List<Sku> teaList = new ArrayList<>();
    }

    public static class Sku {
        public String teaId;
        public String standardEn;
        public BigDecimal price;
    }

    /** Tea a user keeps in a depot. */
    public static class Holding {
        public String userId;
        public String spuId;
        public String depotId;
        public int pieceCount;
        public int sliceCount;
    }

    /** A sell offer on the market. */
    public static class Listing {
        public String id;
        public String userId;
        public String teaId;
        public String depotId;
        public BigDecimal unitPrice;
        public int totalCount;
        public int waitCount;
        public String createAt;
    }

    public static class Address {
        public String id;
        public String userId;
        public String addressee;
        public String telephone;
        public String province;
        public String city;
        public String region;
        public String details;
        /** Wire.ADDR_DEF for the default address. */
        public String state;
    }

    public static class BankCard {
        public String cardId;
        public String userId;
        public String bankName;
        public String bankCode;
        public String cardNo;
        public String cardType;
        public String logoUrl;
        /** The telephone reserved at the bank. */
        public String phone;
    }

    /**
     * A line of a user's bill. type is one of the Wire.BILL_* values; moneyOrState the amount
     * without sign (the app adds it by type). Trades name the sku, count and unit price; fee is the
     * platform's commission (sale), the withdrawal fee or the take-out fees.
     */
    public static class Bill {
        public String id;
        public String userId;
        public String type;
        public String typeCn;
        public String moneyOrState;
        /** Order, take-out, depot-fee, card or shop order the bill is for. */
        public String relevantId;
        /** Order line (trades): the e-contract's key. */
        public String relevantChildId;
        public String remark;
        public String createAt;
        public String paidTime;
        public String teaId;
        public int count;
        public BigDecimal unitPrice;
        public BigDecimal fee;
        /** Depot-fee bills: what the fee covered, each until its end time. */
        public List<FeeChild> children = new ArrayList<>();
    }

    public static class FeeChild {
        public String spuId;
        public int pieceCount;
        public int sliceCount;
        public BigDecimal money;
        public String endTime;
    }

    /** A seeded, settled order in a shop (type Wire.MY_SHOP_ORDER or Wire.SHOP_SHOP_ORDER), shown among bills; orders placed at runtime are ShopOrder. */
    public static class BillShopOrder {
        public String id;
        public String userId;
        public String shopId;
        public String type;
        public String num;
        public String addressee;
        public String telephone;
        public String address;
        public String logisticsNum;
        public BigDecimal logisticsFee = BigDecimal.ZERO;
        public String orderState;
        public String createAt;
        public String payTime;
        public List<BillOrderItem> items = new ArrayList<>();
    }

    public static class BillOrderItem {
        public String teaId;
        public int count;
        public BigDecimal unitPrice;
    }

    public static class Help {
        public String id;
        public String title;
        public String content;
    }

    /** An agreement or contract page listed under Me. */
    public static class Agreement {
        public String title;
        public String webAddr;
    }

    public static class About {
        public String officialEmail;
        public String officialTelephone;
        public String officialWebAddr;
        public String officialWx;
    }

    public static class Feedback {
        public String userId;
        public String content;
        public String createAt;
    }

    public static class Message {
        public String id;
        public String userId;
        public String type;
        public String typeCn;
        public String keyWord;
        public String content;
        public String relevantId;
        /** "on" once read. */
        public String readState;
        public String createAt;
    }

    public static class Post {
        public String publishId;
        public String userId;
        public String content;
        public String createAt;
        public List<String> pics = new ArrayList<>();
        public List<String> likes = new ArrayList<>();
        /** Comment floors, oldest first. */
        public List<Floor> floors = new ArrayList<>();
    }

    /** A comment on a post (a floor) with the replies under it. */
    public static class Floor {
        public String floorId;
        public String userId;
        public String content;
        public String createAt;
        public List<FloorReply> replies = new ArrayList<>();
    }

    public static class FloorReply {
        public String commentId;
        public String userId;
        /** The user replied to. */
        public String toUserId;
        public String content;
    }

    /** A notice to a post's author about a like, comment or deletion; new until cleared. */
    public static class PostMsg {
        public String msgId;
        public String userId;
        public String fromUserId;
        public String publishId;
        public String flag;
        public String content;
        public boolean isNew = true;
        public String createAt;
    }

    /** A market listing in a user's cart. */
    public static class CartItem {
        public String id;
        public String userId;
        public String listingId;
        /** What the listing was when added: shown even after the listing is gone (then invalid). */
        public String teaId;
        public String depotId;
        public BigDecimal unitPrice;
        public int count;
    }

    /** An order made from cart items (bulkPayV31), paid through the pay commands (Payables). */
    public static class CartOrder {
        public String orderId;
        public String userId;
        public List<CartItem> items = new ArrayList<>();
        public BigDecimal teaTotalPrice;
        public String saveMethod;
        public String addressId;
        /** What paying it costs once the save method is chosen (bulkPayChooseTypeV31). */
        public BigDecimal actualPaid;
        public boolean paid;
        public String createAt;
    }

    /** Tea handed from one user to another (distributeConfirm). */
    public static class Distribution {
        public String distributeId;
        public String fromUserId;
        public String toUserId;
        public String spuId;
        public String depotId;
        public int sliceCount;
        public String channel;
        public String createAt;
    }

    /** A user's pre-sale order (myPreTeaList). */
    public static class PreOrder {
        public String userId;
        public String spuId;
        public String depotId;
        public int pieceCount;
        public int sliceCount;
        public BigDecimal actualPaid;
        public String createAt;
    }

    /** Home page news item (the app's Hot). */
    public static class Hot {
        public String id;
        public String title;
        public String webAddr;
        public String picAddr;
        public String type;
        public String tag;
        public String author;
        public String createTime;
        public String sorts;
    }

    public static class Banner {
        public String id;
        public String bannerAddr;
        public String webAddr;
    }

    public static class Activity {
        public String title;
        public String picAddr;
        public String activityAddr;
    }

    public static class BigClient {
        public String title;
        public String url;
    }

    /**
     * A tea a shop puts on its shelf: market Wire.MY_SHOP sells it to the shop's own users, market
     * Wire.SHOP_SHOP to other shops on the shop market.
     */
    public static class ShopSell {
        public String id;
        public String shopId;
        public String market;
        public String teaId;
        public BigDecimal unitPrice;
        /** Put on the shelf, and still for sale (reserved by unpaid orders while they last). */
        public int count;
        public int waitCount;
        /** "pending" until the owner confirms it, "on" while on the shelf, "off" once taken off. */
        public String state;
        public String createAt;
    }

    /** One line of a user's my-shop cart (one per shelf item); the market cart is CartItem. */
    public static class ShopCartItem {
        public String userId;
        public String sellId;
        public int count;
    }

    /** An order for shelf items, of the my-shop storefront or of the shop market. */
    public static class ShopOrder {
        public String id;
        public String market;
        public String userId;
        /** The buyer's current shop (shop market orders). */
        public String buyerShopId;
        public String shopId;
        public String addressId;
        /** "unpaid", "paid" or "cancelled". */
        public String state;
        public BigDecimal logisticsFee = BigDecimal.ZERO;
        public String createAt;
        public String payTime;
        public List<OrderItem> items = new ArrayList<>();
    }

    public static class OrderItem {
        public String sellId;
        public String teaId;
        public int count;
        public BigDecimal unitPrice;
    }

    /** A want-to-buy (求购) posted to a shop. */
    public static class WantToBuy {
        public String id;
        public String market;
        public String userId;
        public String shopId;
        public String teaId;
        public int count;
        public BigDecimal unitPrice;
        public String createAt;
    }

    /** A user's paid tea purchase, one child per tea; the buy-tea records and invoices read them. */
    public static class BuyOrder {
        public String id;
        public String userId;
        public String createAt;
        public String payTime;
        public List<BuyOrderChild> children = new ArrayList<>();
    }

    public static class BuyOrderChild {
        public String id;
        public String teaId;
        public int count;
        public BigDecimal unitPrice;
        public BigDecimal logisticsFee = BigDecimal.ZERO;
        public BigDecimal packingFee = BigDecimal.ZERO;
        /** The invoice that covers it (null: none yet). */
        public String invoiceId;
    }

    /** An invoice a user asked for. */
    public static class Invoice {
        public String invoiceId;
        public String userId;
        public String head;
        public String type;
        public String email;
        public String identityNo;
        public String addressOrTelephone;
        public String bankAndAccount;
        public String remark;
        public BigDecimal money;
        /** "处理中" until issued. */
        public String state;
        public String applyTime;
        public String time;
        public List<String> orderChildIds = new ArrayList<>();
    }

    /** The newest app release. */
    public static class Version {
        public int visionId;
        public String visionName;
        public String visionDescribe;
        /** Wire.UPDATE (forced) or Wire.UN_UPDATE_REMIND (optional). */
        public String updateState;
        public String visionPath;
    }
    /**
     * An order waiting for payment, as the pay commands see it: whatever the order is (a purchase,
     * a pre-sale, a take-out fee, depot fees), it has an id the client holds, an amount, a pay type
     * (Wire.PAY_*) and a state. Seeded ones (State.payableOrders) may name the tea they bring:
     * paying adds it to the buyer's holdings. The trade area's orders and fee payments are shown
     * as one by Payables.payable and settled by Payables.settle.
     */
    public static class PayableOrder {
        public String id;
        public String userId;
        /** The app's pay type: pay_buy_tea, pay_pre_tea, pay_cart_tea, pay_get_tea, pay_depot_fee, ... */
        public String type;
        public BigDecimal amount;
        /** Wire.ORDER_UNPAID or Wire.ORDER_PAID. */
        public String state;
        public String title;
        public String createAt;
        public String spuId;
        public String depotId;
        public int pieceCount;
        public int sliceCount;
    }

    /** One payment attempt (order payment, recharge or withdrawal), known to the client by its num. */
    public static class Payment {
        public String num;
        public String userId;
        /** The order's pay type, Wire.RECHARGE or Wire.WITHDRAW. */
        public String type;
        /** The payable order paid (null for recharge and withdrawal). */
        public String relevantId;
        public BigDecimal amount;
        /** Wire.CHANNEL_BALANCE, CHANNEL_BANK_CARD or CHANNEL_ZFB. */
        public String channel;
        public String cardNo;
        /** The telephone the confirmation code went to. */
        public String smsPhone;
        /** True once the SMS code was confirmed (or, for Alipay, once the page was handed out). */
        public boolean confirmed;
        /** Wire.PA_UN_PAID until settled, then Wire.PA_PAID. */
        public String state;
        public String createAt;
    }

    /** The payment-provider account of a user: bound phone, real name, signed contract (null: step missing). */
    public static class PayAccount {
        public String userId;
        public String phone;
        public String name;
        public String identityNo;
        public String contractNo;
    }

    /** The delivery of a take-out order (getTeaId), with its tracking steps. */
    public static class Shipment {
        public String getTeaId;
        public String userId;
        public String company;
        public String num;
        public String state;
        public List<TrackStep> transport = new ArrayList<>();
    }

    public static class TrackStep {
        public String context;
        public String ftime;
    }
}

