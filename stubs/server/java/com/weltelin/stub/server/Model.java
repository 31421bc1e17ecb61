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
        /** Depot (storage) fees owed; the home page asks for them while above zero. */
        public BigDecimal depotFeeArrears = BigDecimal.ZERO;
        /** The payment provider's account contract, once signed (null: not signed). */
        public String contractNo;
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

    /** A take-out of tea from a depot to an address; cancellable until endCancelTime. */
    public static class GetTea {
        public String id;
        public String userId;
        public String depotId;
        public List<Holding> teas = new ArrayList<>();
        public String addressee;
        public String telephone;
        public String address;
        public BigDecimal logisticsFee = BigDecimal.ZERO;
        public BigDecimal packingFee = BigDecimal.ZERO;
        /** "collect": paid on delivery. */
        public String logisticsType;
        /** Wire.GET_TEA_* */
        public String state;
        public String createAt;
        public String endCancelTime;
    }

    /** A payment handed to a third-party channel, polled by payResult under its num. */
    public static class Payment {
        public String num;
        public String userId;
        /** The app's pay type (Wire.PAY_*). */
        public String type;
        public String relevantId;
        public BigDecimal amount;
        /** Wire.PA_* */
        public String state;
        public String createAt;
    }

    /** An order in a shop (type Wire.MY_SHOP_ORDER or Wire.SHOP_SHOP_ORDER). */
    public static class ShopOrder {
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
        public List<OrderItem> items = new ArrayList<>();
    }

    public static class OrderItem {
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
