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
    }

    public static class Bill {
        public String id;
        public String userId;
        public String type;
        public String typeCn;
        public String moneyOrState;
        public String relevantId;
        public String remark;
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

    /** One line of a user's my-shop cart (one per shelf item). */
    public static class CartItem {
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
}
