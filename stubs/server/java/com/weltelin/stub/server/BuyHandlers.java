/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Buying on the market (commands.md §7.2, §7.6): the tea list, search, listings with sort and
 * filter, price analysis, pictures, a listing's details, ordering it (the listing's stock is held
 * for the order), the cart, and cancelling an unpaid order (the stock it held comes back).
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.Depot;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Trade.Deal;
import com.weltelin.stub.server.Trade.Order;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class BuyHandlers {
    private static final int PAGE = 20;
    /** Days shown by the analysis (the full-screen chart offers 5, 10 and 20). */
    private static final int DAYS = 20;

    private BuyHandlers() {
    }

    static void install(BackendServer s) {
        s.on("teaListNew", BuyHandlers::teaList);
        s.on("hotSearchContent", c -> {
            List<JsonObject> hot = new ArrayList<>();
            for (int i = 0; i < c.state.hotSearches.size(); i++) {
                hot.add(obj("id", String.valueOf(i + 1), "tagContent", c.state.hotSearches.get(i)));
            }
            return Reply.ok("成功", obj("hotSearchList", arr(hot)));
        });
        s.on("searchContentHint", BuyHandlers::hints);
        s.on("searchTeaByKeyword", BuyHandlers::search);
        s.on("marketListHasSortsNew", BuyHandlers::market);
        s.on("depotList", c -> {
            List<JsonObject> depots = new ArrayList<>();
            for (Depot d : c.state.depots) {
                depots.add(obj("depotId", d.depotId, "depotName", d.depotName));
            }
            return Reply.ok("成功", obj("depotList", arr(depots)));
        });
        s.on("analysis", BuyHandlers::analysis);
        s.on("picsDetail", BuyHandlers::pics);
        s.on("sellDetails", BuyHandlers::sellDetails);
        s.on("payNowV31", BuyHandlers::payNow);
        s.on("addShoppingCart", BuyHandlers::addCart);
        s.on("cancelOrder", BuyHandlers::cancelOrder);
    }

    /** Pre-sale teas first (new teas), then teas on the market; paged after the last spuId sent. */
    static Reply teaList(Call c) {
        State s = c.state;
        List<JsonObject> fresh = new ArrayList<>();
        List<JsonObject> now = new ArrayList<>();
        String after = c.str("spuId");
        boolean first = after == null || "0".equals(after);
        boolean passed = first;
        for (Tea t : s.teas) {
            if (!passed) {
                passed = t.spuId.equals(after);
                continue;
            }
            if ("pre".equals(t.period)) {
                if (first) {
                    fresh.add(PreHandlers.buyTea(c, t));
                }
            } else if (now.size() < PAGE) {
                Sku slice = Trade.sku(t, "slice");
                now.add(obj("spuId", t.spuId, "teaId", slice.teaId, "teaName", t.teaName,
                        "pictureAdr", c.url(t.pictureAdr), "price", referencePrice(s, t, slice),
                        "standardEn", Trade.SLICE, "type", Trade.teaType(t), "typeCn", t.typeCn,
                        "isNewTea", "no", "isAttention", "no", "period", t.period,
                        "preTime", "2019-01-01 00:00:00", "title", hot(s, t) ? "hot" : "0",
                        "childTeaList", arr(new ArrayList<>())));
            }
        }
        if (fresh.isEmpty() && now.isEmpty()) {
            return Reply.code(Reply.NO_MORE, first ? "暂无茶叶" : "没有更多了", null);
        }
        return Reply.ok("成功", obj("teaNewList", arr(fresh), "teaList", arr(now)));
    }

    /** The average asking price of the listings of a sku, or its list price. */
    static BigDecimal referencePrice(State s, Tea t, Sku sku) {
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (Listing l : s.listings) {
            if (l.teaId.equals(sku.teaId) && l.waitCount > 0) {
                sum = sum.add(l.unitPrice);
                n++;
            }
        }
        return n == 0 ? sku.price : sum.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
    }

    /** A tea traded in the last week. */
    private static boolean hot(State s, Tea t) {
        for (Deal d : s.deals) {
            if (d.spuId.equals(t.spuId) && Trade.daysBetween(date(d), Trade.today()) <= 7) {
                return true;
            }
        }
        return false;
    }

    static String date(Deal d) {
        return d.date != null ? d.date : Trade.day(-d.daysAgo);
    }

    /** Search finds teas on the market (not pre-sale) by name or type. */
    private static boolean matches(Tea t, String key) {
        return t.teaName.contains(key) || t.typeCn.contains(key);
    }

    static Reply hints(Call c) {
        String key = c.str("searchContent");
        List<JsonObject> names = new ArrayList<>();
        if (key != null) {
            for (Tea t : c.state.teas) {
                if (matches(t, key) && !"pre".equals(t.period)) {
                    names.add(obj("name", t.teaName));
                }
            }
        }
        return names.isEmpty() ? Reply.code(Reply.NO_MORE, "无提示", null)
                : Reply.ok("成功", obj("nameList", arr(names)));
    }

    static Reply search(Call c) {
        String key = c.str("searchContent");
        if (key == null) {
            return Reply.fail("请输入搜索内容");
        }
        List<JsonObject> found = new ArrayList<>();
        for (Tea t : c.state.teas) {
            if (matches(t, key) && !"pre".equals(t.period)) {
                Sku slice = Trade.sku(t, "slice");
                found.add(obj("spuId", t.spuId, "teaId", slice.teaId, "teaName", t.teaName,
                        "price", referencePrice(c.state, t, slice), "totalPrice", slice.price,
                        "standardEn", Trade.SLICE, "pictureAdr", c.url(t.pictureAdr), "type", Trade.teaType(t)));
            }
        }
        return found.isEmpty() ? Reply.code(Reply.NO_MORE, "当前无搜索结果", null)
                : Reply.ok("成功", obj("teaList", arr(found)));
    }

    /** Listings of one tea and standard, filtered by depot and seller, sorted by price or count. */
    static Reply market(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        Tea t = Trade.tea(s, c.str("spuId"));
        if (t == null) {
            return Reply.fail("茶叶不存在");
        }
        Sku sku = Trade.sku(t, c.str("standardEn") == null ? "slice" : c.str("standardEn"));
        String depotId = c.str("depotId");
        String account = c.str("accountSort");
        List<Listing> found = new ArrayList<>();
        for (Listing l : s.listings) {
            boolean mine = user != null && l.userId.equals(user.userId);
            if (sku != null && l.teaId.equals(sku.teaId) && l.waitCount > 0
                    && (depotId == null || Trade.ALL.equals(depotId) || depotId.equals(l.depotId))
                    && !(Trade.MY_ACCOUNT.equals(account) && !mine)
                    && !(Trade.OTHER_ACCOUNT.equals(account) && mine)) {
                found.add(l);
            }
        }
        Comparator<Listing> order = Comparator.comparing(l -> l.createAt);
        order = order.reversed();
        if (Trade.PRICE_UP.equals(c.str("priceSort"))) {
            order = Comparator.comparing(l -> l.unitPrice);
        } else if (Trade.PRICE_DOWN.equals(c.str("priceSort"))) {
            order = Comparator.<Listing, BigDecimal>comparing(l -> l.unitPrice).reversed();
        } else if (Trade.COUNT_UP.equals(c.str("countSort"))) {
            order = Comparator.comparingInt(l -> l.waitCount);
        } else if (Trade.COUNT_DOWN.equals(c.str("countSort"))) {
            order = Comparator.<Listing>comparingInt(l -> l.waitCount).reversed();
        }
        found.sort(order);
        int page = Math.max(0, Trade.count(c.str("page")));
        List<JsonObject> items = new ArrayList<>();
        for (int i = page * PAGE; i < found.size() && i < (page + 1) * PAGE; i++) {
            Listing l = found.get(i);
            Depot d = Trade.depot(s, l.depotId);
            items.add(obj("id", l.id, "standardEn", Trade.wire(sku.standardEn),
                    "isCurrentUser", user != null && l.userId.equals(user.userId) ? "yes" : "no",
                    "waitTotalPrice", l.unitPrice.multiply(BigDecimal.valueOf(l.waitCount)),
                    "waitCount", l.waitCount, "unitPrice", l.unitPrice, "depotId", l.depotId,
                    "sliceCountStandard", t.sliceNum, "teaId", l.teaId, "teaName", t.teaName,
                    "teaType", Trade.teaType(t), "depotName", d == null ? "" : d.depotName));
        }
        if (items.isEmpty()) {
            return Reply.code(Reply.NO_MORE, page == 0 ? "当前没有交易茶叶" : "没有更多了", null);
        }
        return Reply.ok("成功", obj("marketList", arr(items)));
    }

    /**
     * Slice trades of a tea by day, newest first, over the last 20 days: average price and count
     * (a day without trades keeps the last price); piece trades likewise; totals of all trades.
     */
    static Reply analysis(Call c) {
        State s = c.state;
        Tea t = Trade.tea(s, c.str("spuId"));
        if (t == null) {
            return Reply.fail("茶叶不存在");
        }
        List<JsonObject> slices = days(s, t, "slice", Trade.sku(t, "slice").price);
        List<JsonObject> pieces = days(s, t, "piece", Trade.sku(t, "piece").price);
        List<JsonObject> piecePrices = new ArrayList<>();
        List<JsonObject> pieceCounts = new ArrayList<>();
        for (JsonObject p : pieces) {
            piecePrices.add(obj("todayDate", p.get("todayDate"), "sellPrice", p.get("price"), "orderPrice", p.get("price")));
            pieceCounts.add(obj("todayDate", p.get("todayDate"), "sellCount", p.get("count"), "orderCount", p.get("count")));
        }
        int sumSlices = 0;
        BigDecimal sumTotal = BigDecimal.ZERO;
        for (Deal d : s.deals) {
            if (d.spuId.equals(t.spuId)) {
                sumSlices += Trade.isPiece(d.standardEn) ? d.count * t.sliceNum : d.count;
                sumTotal = sumTotal.add(d.unitPrice.multiply(BigDecimal.valueOf(d.count)));
            }
        }
        List<JsonObject> form = new ArrayList<>();
        for (JsonObject day : slices) {
            if (!"0".equals(day.get("count").getAsString())) {
                form.add(day);
            }
        }
        return Reply.ok("成功", obj("formList", arr(form), "lineList", arr(slices.subList(0, 5)),
                "lineListTwenty", arr(slices), "piecePriceList", arr(piecePrices), "pieceCountList", arr(pieceCounts),
                "sumSliceCount", sumSlices, "sumTotalPrice", sumTotal,
                "totalCount", sumSlices, "totalPrice", sumTotal));
    }

    private static List<JsonObject> days(State s, Tea t, String standard, BigDecimal listPrice) {
        Map<String, int[]> counts = new TreeMap<>();
        Map<String, BigDecimal> totals = new TreeMap<>();
        BigDecimal last = null;
        String lastDate = "";
        for (Deal d : s.deals) {
            if (d.spuId.equals(t.spuId) && Trade.plain(d.standardEn).equals(standard)) {
                String day = date(d);
                counts.computeIfAbsent(day, k -> new int[1])[0] += d.count;
                totals.merge(day, d.unitPrice.multiply(BigDecimal.valueOf(d.count)), BigDecimal::add);
                if (day.compareTo(Trade.day(-DAYS)) <= 0 && day.compareTo(lastDate) >= 0) {
                    lastDate = day;
                    last = d.unitPrice;
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        BigDecimal price = last != null ? last : listPrice;
        for (int i = DAYS - 1; i >= 0; i--) {
            String day = Trade.day(-i);
            int n = counts.containsKey(day) ? counts.get(day)[0] : 0;
            if (n > 0) {
                price = totals.get(day).divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
            }
            out.add(0, obj("todayDate", day, "price", price, "count", n));
        }
        return out;
    }

    /** The pictures of a tea: its own and two detail shots. */
    static Reply pics(Call c) {
        Tea t = Trade.tea(c.state, c.str("spuId"));
        if (t == null) {
            return Reply.code(Reply.NO_MORE, "暂无图片", null);
        }
        List<JsonObject> pics = new ArrayList<>();
        String[] paths = {t.pictureAdr, "/img/tea-" + t.spuId + "-detail-1.png", "/img/tea-" + t.spuId + "-detail-2.png"};
        for (int i = 0; i < paths.length; i++) {
            pics.add(obj("id", t.spuId + "0" + i, "type", "pic", "thumbPicAddr", c.url(paths[i]), "picAddr", c.url(paths[i])));
        }
        return Reply.ok("成功", obj("picList", arr(pics)));
    }

    static Reply sellDetails(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Listing l = Trade.listing(s, c.str("sellId"));
        if (l == null) {
            return Reply.fail("该茶叶已下架");
        }
        Tea t = Trade.teaOfSku(s, l.teaId);
        Sku sku = Trade.skuById(t, l.teaId);
        Depot d = Trade.depot(s, l.depotId);
        Address a = Trade.defaultAddress(s, user.userId);
        return Reply.ok("成功", obj("id", l.id, "teaId", l.teaId, "teaName", t.teaName, "teaType", Trade.teaType(t),
                "picAddr", c.url(t.pictureAdr), "standardEn", Trade.wire(sku.standardEn), "sliceNum", t.sliceNum,
                "unitPrice", l.unitPrice, "waitCount", l.waitCount, "depotId", l.depotId,
                "depotName", d == null ? "" : d.depotName,
                "addressFlag", a == null ? Trade.NO_ADDRESS : "hasAddress", "addressId", a == null ? "0" : a.id,
                "addressee", a == null ? "" : a.addressee, "telephone", a == null ? "" : a.telephone,
                "address", a == null ? "" : Trade.fullAddress(a)));
    }

    /** Orders a count of a listing; the count is held for the order until it is paid or cancelled. */
    static Reply payNow(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Listing l = Trade.listing(s, c.str("sellId"));
        int count = Trade.count(c.str("count"));
        String method = c.str("type");
        if (l == null) {
            return Reply.fail("该茶叶已下架");
        }
        if (count < 0) {
            return Reply.fail("请输入正确的购买数量");
        }
        if (l.userId.equals(user.userId)) {
            return Reply.fail("不能购买自己出售的茶叶");
        }
        if (count > l.waitCount) {
            return Reply.fail("库存不足，当前可买" + l.waitCount);
        }
        Address a = null;
        if (Trade.SAVE_DELIVERY.equals(method)) {
            a = Trade.address(s, user.userId, c.str("addressId"));
            if (a == null) {
                return Reply.fail("请先填写收货地址");
            }
        } else if (!Trade.SAVE_DEPOT.equals(method)) {
            return Reply.fail("请选择存储方式");
        }
        Order o = order(s, user, Trade.BUY, l.teaId, count, method, a, l.unitPrice);
        o.sellId = l.id;
        l.waitCount -= count;
        return Reply.ok("成功", confirmOrder(s, o));
    }

    /** A new unpaid buy or pre-sale order of a count of the sku at the unit price, with the delivery fee if shipped. */
    static Order order(State s, User user, String kind, String teaId, int count, String method, Address a,
                       BigDecimal unitPrice) {
        Order o = new Order();
        o.id = s.nextId();
        o.userId = user.userId;
        o.kind = kind;
        o.teaId = teaId;
        o.count = count;
        o.saveMethod = method;
        o.addressId = a == null ? "0" : a.id;
        o.unitPrice = unitPrice;
        o.teaTotal = Trade.round(unitPrice.multiply(BigDecimal.valueOf(count)));
        o.fee = a == null ? BigDecimal.ZERO : Trade.DELIVERY_FEE;
        o.actualPaid = o.teaTotal.add(o.fee);
        o.createAt = State.now();
        s.orders.add(o);
        return o;
    }

    /** The app's ConfirmOrder for a buy or pre-sale order. */
    static JsonObject confirmOrder(State s, Order o) {
        Tea t = Trade.teaOfSku(s, o.teaId);
        return obj("orderId", o.id, "teaTotalPrice", o.teaTotal, "actualPaid", o.actualPaid,
                "depotTotalFee", BigDecimal.ZERO, "packingFee", BigDecimal.ZERO, "disCountShowFlag", "off",
                "disCountMoney", BigDecimal.ZERO, "teaName", t.teaName, "spuId", t.spuId);
    }

    static Reply addCart(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Listing l = Trade.listing(s, c.str("sellId"));
        int count = Trade.count(c.str("count"));
        if (l == null) {
            return Reply.fail("该茶叶已下架");
        }
        if (l.userId.equals(user.userId)) {
            return Reply.fail("不能购买自己出售的茶叶");
        }
        if (count < 0 || count > l.waitCount) {
            return Reply.fail("请输入正确的购买数量");
        }
        for (Model.CartItem item : s.cartItems) {
            if (item.userId.equals(user.userId) && item.listingId.equals(l.id)) {
                item.count = Math.min(l.waitCount, item.count + count);
                return Reply.ok("加入购物车成功");
            }
        }
        Model.CartItem item = new Model.CartItem();
        item.id = s.nextId();
        item.userId = user.userId;
        item.listingId = l.id;
        item.teaId = l.teaId;
        item.depotId = l.depotId;
        item.unitPrice = l.unitPrice;
        item.count = count;
        s.cartItems.add(item);
        return Reply.ok("加入购物车成功");
    }

    /** Cancels an unpaid order of the caller; what it held comes back. */
    static Reply cancelOrder(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Order o = Trade.order(s, c.str("orderId", "getTeaId"));
        if (o == null || !o.userId.equals(user.userId)) {
            return Reply.fail("订单不存在");
        }
        if (!Trade.UNPAID.equals(o.status)) {
            return Reply.fail("订单已" + (Trade.PAID.equals(o.status) ? "支付" : "取消"));
        }
        release(s, o);
        o.status = Trade.CANCELLED;
        return Reply.ok("订单已取消");
    }

    /** Gives back what an unpaid order holds: listing stock, pre-sale stock or the tea taken out. */
    static void release(State s, Order o) {
        if (Trade.BUY.equals(o.kind)) {
            Listing l = Trade.listing(s, o.sellId);
            if (l != null) {
                l.waitCount += o.count;
            }
        } else if (Trade.PRE.equals(o.kind)) {
            PreHandlers.restock(s, o);
        } else if (Trade.TAKE.equals(o.kind)) {
            for (Trade.TakeItem i : o.items) {
                Model.Holding h = Trade.holding(s, o.userId, i.spuId, i.depotId, true);
                h.pieceCount += i.pieceCount;
                h.sliceCount += i.sliceCount;
            }
        }
    }
}
