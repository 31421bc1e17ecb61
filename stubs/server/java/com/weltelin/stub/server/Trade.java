/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Records and rules of the trade area (buying, pre-sale, selling, taking tea out, storage and
 * transport fees; commands.md §7.2-7.7), kept in State next to the seeded holdings, listings,
 * depots and teas they act on. Dates a seed gives as "days from today" are fixed on first use.
 */
package com.weltelin.stub.server;

import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.Depot;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class Trade {
    /** Standards and tea types as the app compares them (its R.string values). */
    static final String PIECE = Wire.STANDARD_EN_PIECE;
    static final String SLICE = Wire.STANDARD_EN_SLICE;
    static final String TEA_SHENG = "tea_sheng";
    static final String TEA_SHU = "tea_shu";
    /** Filter values of MarketFilterPopup. */
    static final String ALL = "request_all";
    static final String PRICE_UP = "price_low_to_high";
    static final String COUNT_UP = "count_low_to_high";
    static final String COUNT_DOWN = "count_high_to_low";
    static final String PRICE_DOWN = "price_high_to_low";
    static final String MY_ACCOUNT = "other_my_account";
    static final String OTHER_ACCOUNT = "other_other_account";
    static final String SAVE_DEPOT = "save_method_depot";
    static final String SAVE_DELIVERY = "save_method_delivery";
    static final String NO_ADDRESS = "noAddress";
    /** Pre-sale states (Spu.period). */
    static final String PRE_PRESALE = "pre_tea_presale";

    /** Order kinds and states. */
    static final String BUY = "buy";
    static final String PRE = "pre";
    static final String TAKE = "take";
    static final String UNPAID = "unpaid";
    static final String PAID = "paid";
    static final String CANCELLED = "cancelled";

    /** Storage fee of one piece a month; a slice pays its share of a piece. */
    static final BigDecimal MONTH_FEE = new BigDecimal("10.00");
    /** Fee rate by months paid ahead (1, 3, 6, 12). */
    static final String[][] MONTH_RATES = {{"1", "1"}, {"3", "0.95"}, {"6", "0.9"}, {"12", "0.85"}};
    /** Packing fee of one piece taken out; loose slices need none. */
    static final BigDecimal PACKING_FEE = new BigDecimal("5.00");
    /** Minutes a paid take-out may still be cancelled. */
    static final int CANCEL_MINUTES = 30;
    /** Couriers for a take-out to another city, and their fee. */
    static final String[][] COURIERS = {{"顺丰速运", "20.00"}, {"中通快递", "12.00"}};
    /** Delivery of a bought tea to an address. */
    static final BigDecimal DELIVERY_FEE = new BigDecimal("20.00");
    /** Service charge on a sale, and the price range a sale may ask around the current price. */
    static final BigDecimal SERVICE_RATE = new BigDecimal("0.02");
    static final BigDecimal LOW = new BigDecimal("0.7");
    static final BigDecimal HIGH = new BigDecimal("1.3");

    private Trade() {
    }

    /** A buy, pre-sale or take-out order, unpaid until the payment settles it (Payables). */
    public static class Order {
        public String id;
        public String userId;
        public String kind;
        public String status = UNPAID;
        /** buy: the listing; pre and buy: the sku and count bought. */
        public String sellId;
        public String teaId;
        public int count;
        public String saveMethod;
        public String addressId;
        public BigDecimal unitPrice;
        public BigDecimal teaTotal;
        public BigDecimal fee = BigDecimal.ZERO;
        public BigDecimal actualPaid;
        /** take: the teas taken out, the courier chosen. */
        public List<TakeItem> items = new ArrayList<>();
        public String expressName;
        public String createAt;
        public String paidAt;
        /** take: a paid take-out may be cancelled until then (MessageHandlers.cancelGetTea). */
        public String endCancelTime;
    }

    public static class TakeItem {
        public String spuId;
        public String depotId;
        public int pieceCount;
        public int sliceCount;
    }

    /** A trade done on the market, for the price analysis. */
    public static class Deal {
        public String spuId;
        public String standardEn;
        public BigDecimal unitPrice;
        public int count;
        /** yyyy-MM-dd, or null with daysAgo set (seed). */
        public String date;
        public int daysAgo;
    }

    /** The pre-sale of a tea whose period is "pre". */
    public static class PreSale {
        public String spuId;
        public String state;
        /** Where the tea is stored once delivered. */
        public String depotId;
        public String period;
        public String message;
        public int startInDays;
        public int endInDays;
        public String startTime;
        public String endTime;
        public BigDecimal oriPrice;
        public int pieceStock;
        public int sliceStock;
        /** Slices in a bucket (提); a bucket is bought as that many slices. */
        public int bucketNum;
        public String brand;
        public String location;
        public String production;
        public String productionDate;
        public String introduction;
        public List<String> pics = new ArrayList<>();
        /** userId -> minutes before the start (a remind time the user chose). */
        public java.util.Map<String, String> reminds = new java.util.HashMap<>();
    }

    /** Storage of one tea in one depot: paid until a day (a seed gives dueInDays). */
    public static class DepotFee {
        public String id;
        public String userId;
        public String spuId;
        public String depotId;
        public String startTime;
        public String paidUntil;
        public int dueInDays;
    }

    /** A depot-fee or transport-fee payment waiting for PayActivity. */
    public static class FeePayment {
        public String id;
        public String userId;
        public String kind;
        public String status = UNPAID;
        public BigDecimal amount;
        /** {depot fee id, months paid ahead ("0": the arrears up to today), its money}; transport fee ids. */
        public List<String[]> items = new ArrayList<>();
        public String createAt;
    }

    /** Transport of pre-sale tea to a shop, owed by the shop's owner. */
    public static class TransportFee {
        public String id;
        public String userId;
        public String shopName;
        public String teaName;
        public int totalCount;
        public BigDecimal transportFeeEach;
        public String status = UNPAID;
        public int deadlineInDays;
        public String deadline;
    }

    // ---- lookups and rules shared by the handlers ----

    /** The caller: data.userId (or account), which screens fill with the user id or the telephone. */
    static User user(Call c) {
        String id = c.str("userId", "account");
        if (id == null) {
            return null;
        }
        User u = c.state.user(id);
        return u != null ? u : c.state.userByTelephone(id);
    }

    static Reply needLogin() {
        return Reply.fail("请先登录");
    }

    static Tea tea(State s, String spuId) {
        for (Tea t : s.teas) {
            if (t.spuId.equals(spuId)) {
                return t;
            }
        }
        return null;
    }

    static Tea teaOfSku(State s, String teaId) {
        for (Tea t : s.teas) {
            for (Sku k : t.teaList) {
                if (k.teaId.equals(teaId)) {
                    return t;
                }
            }
        }
        return null;
    }

    static Sku sku(Tea t, String standard) {
        for (Sku k : t.teaList) {
            if (plain(k.standardEn).equals(plain(standard))) {
                return k;
            }
        }
        return null;
    }

    /** The sku with that teaId among all teas (null: none). */
    static Sku skuOf(State s, String teaId) {
        Tea t = teaOfSku(s, teaId);
        return t == null ? null : skuById(t, teaId);
    }

    static Sku skuById(Tea t, String teaId) {
        for (Sku k : t.teaList) {
            if (k.teaId.equals(teaId)) {
                return k;
            }
        }
        return null;
    }

    /** "piece" / "standard_en_piece" -> "piece". */
    static String plain(String standard) {
        return standard == null ? "" : standard.replace("standard_en_", "");
    }

    /** The standard as the app compares it (Wire.STANDARD_EN_*). */
    static String wire(String standard) {
        return plain(standard);
    }

    static boolean isPiece(String standard) {
        return "piece".equals(plain(standard));
    }

    static String teaType(Tea t) {
        return "raw".equals(t.teaType) ? TEA_SHENG : TEA_SHU;
    }

    static Depot depot(State s, String depotId) {
        for (Depot d : s.depots) {
            if (d.depotId.equals(depotId)) {
                return d;
            }
        }
        return null;
    }

    static Holding holding(State s, String userId, String spuId, String depotId, boolean create) {
        for (Holding h : s.holdings) {
            if (h.userId.equals(userId) && h.spuId.equals(spuId) && h.depotId.equals(depotId)) {
                return h;
            }
        }
        if (!create) {
            return null;
        }
        Holding h = new Holding();
        h.userId = userId;
        h.spuId = spuId;
        h.depotId = depotId;
        s.holdings.add(h);
        return h;
    }

    static Listing listing(State s, String id) {
        for (Listing l : s.listings) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    static Order order(State s, String id) {
        for (Order o : s.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    static Address address(State s, String userId, String id) {
        for (Address a : s.addresses) {
            if (a.id.equals(id) && a.userId.equals(userId) && !"addr_del".equals(a.state)) {
                return a;
            }
        }
        return null;
    }

    static Address defaultAddress(State s, String userId) {
        Address first = null;
        for (Address a : s.addresses) {
            if (a.userId.equals(userId) && !"addr_del".equals(a.state)) {
                if (Wire.ADDR_DEF.equals(a.state)) {
                    return a;
                }
                if (first == null) {
                    first = a;
                }
            }
        }
        return first;
    }

    static String fullAddress(Address a) {
        return a.province + a.city + a.region + a.details;
    }

    /** A positive whole number, or -1. */
    static int count(String text) {
        try {
            int n = Integer.parseInt(text == null ? "" : text.trim());
            return n > 0 ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static BigDecimal money(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BigDecimal round(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** Storage fee of a holding for a number of days (a month is 30 days). */
    static BigDecimal dayFee(Tea t, Holding h, long days) {
        BigDecimal pieces = BigDecimal.valueOf(h.pieceCount)
                .add(BigDecimal.valueOf(h.sliceCount).divide(BigDecimal.valueOf(t.sliceNum), 6, RoundingMode.HALF_UP));
        return round(MONTH_FEE.multiply(pieces).multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(30), 6,
                RoundingMode.HALF_UP));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String addMonths(String date, int months) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            c.add(Calendar.MONTH, months);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whole days from a to b (yyyy-MM-dd). */
    static long daysBetween(String a, String b) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return Math.round((f.parse(b).getTime() - f.parse(a).getTime()) / 86400000.0);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
