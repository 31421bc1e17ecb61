/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Pre-sale of new tea (commands.md §7.5): the current period, a tea's details, pictures and
 * parameters, a reminder before the start, the share card, the sizes on offer and ordering one
 * (the stock is held for the order until it is paid or cancelled).
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.Depot;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Trade.Order;
import com.weltelin.stub.server.Trade.PreSale;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class PreHandlers {
    /** Minutes before the start a user may be reminded; "0" turns the reminder off. */
    private static final List<String> REMIND_TIMES = Arrays.asList("0", "1", "10", "30", "60", "1440");

    private PreHandlers() {
    }

    static void install(BackendServer s) {
        s.on("preTea", PreHandlers::preTea);
        s.on("preTeaDetails", PreHandlers::details);
        s.on("preTeaDropdown", PreHandlers::pics);
        s.on("preTeaParameter", PreHandlers::parameter);
        s.on("preTeaRemind", PreHandlers::remind);
        s.on("preTeaSharedFriend", PreHandlers::share);
        s.on("preTeaChooseSize", PreHandlers::chooseSize);
        s.on("preTeaBuyJx", PreHandlers::buy);
    }

    static PreSale preSale(State s, String spuId) {
        for (PreSale p : s.preSales) {
            if (p.spuId.equals(spuId)) {
                if (p.startTime == null) {
                    p.startTime = Trade.day(p.startInDays) + " 10:00:00";
                    p.endTime = Trade.day(p.endInDays) + " 22:00:00";
                }
                return p;
            }
        }
        return null;
    }

    /** On sale now: the presale state and today within its days. */
    static boolean open(PreSale p) {
        String now = State.now();
        return Trade.PRE_PRESALE.equals(p.state) && now.compareTo(p.startTime) >= 0 && now.compareTo(p.endTime) <= 0;
    }

    private static List<JsonObject> stock(PreSale p, Tea t) {
        Sku piece = Trade.sku(t, "piece");
        Sku slice = Trade.sku(t, "slice");
        return Arrays.asList(
                obj("standardEn", Trade.PIECE, "teaId", piece.teaId, "count", p.pieceStock, "price", piece.price),
                obj("standardEn", Trade.SLICE, "teaId", slice.teaId, "count", p.sliceStock, "price", slice.price));
    }

    /** A new tea in the buy list (BuyTea). */
    static JsonObject buyTea(Call c, Tea t) {
        PreSale p = preSale(c.state, t.spuId);
        Sku piece = Trade.sku(t, "piece");
        return obj("spuId", t.spuId, "teaId", piece.teaId, "teaName", t.teaName, "pictureAdr", c.url(t.pictureAdr),
                "price", piece.price, "standardEn", Trade.PIECE, "type", Trade.teaType(t), "typeCn", t.typeCn,
                "isNewTea", "yes", "isAttention", "no", "period", p == null ? "" : p.state,
                "preTime", p == null ? null : p.startTime, "title", "0",
                "childTeaList", p == null ? arr(new ArrayList<>()) : arr(stock(p, t)));
    }

    static Reply preTea(Call c) {
        List<JsonObject> spus = new ArrayList<>();
        PreSale current = null;
        for (PreSale p0 : c.state.preSales) {
            PreSale p = preSale(c.state, p0.spuId);
            Tea t = Trade.tea(c.state, p.spuId);
            current = current == null ? p : current;
            spus.add(obj("spuId", t.spuId, "teaName", t.teaName, "pictureAdr", c.url(t.pictureAdr),
                    "endTimePicUrl", c.url("/img/pre-end-" + t.spuId + ".png"), "introduction", p.introduction,
                    "showStockContent", p.pieceStock + "件", "period", p.state, "teaList", arr(stock(p, t))));
        }
        if (current == null) {
            return Reply.code(Reply.NO_MORE, "本期暂无预售", null);
        }
        return Reply.ok("成功", obj("period", current.period, "message", current.message,
                "startTime", current.startTime, "endTime", current.endTime, "spuList", arr(spus)));
    }

    static Reply details(Call c) {
        User user = Trade.user(c);
        PreSale p = preSale(c.state, c.str("spuId"));
        if (p == null) {
            return Reply.fail("该新茶不存在");
        }
        Tea t = Trade.tea(c.state, p.spuId);
        Sku piece = Trade.sku(t, "piece");
        String remind = user == null ? null : p.reminds.get(user.userId);
        return Reply.ok("成功", obj("spuId", t.spuId, "teaName", t.teaName, "oriPrice", p.oriPrice,
                "price", piece.price, "hideOriPriceFlag", p.oriPrice == null ? "hide" : "show",
                "remindTime", remind == null ? "" : remind, "showCount", p.pieceStock,
                "standard", t.sliceNum + "片/件", "priceStandard", "件", "showStockContent", p.pieceStock + "件",
                "picList", picList(c, p), "disCountDetail", obj("showFlag", "off")));
    }

    private static com.google.gson.JsonArray picList(Call c, PreSale p) {
        List<JsonObject> pics = new ArrayList<>();
        for (int i = 0; i < p.pics.size(); i++) {
            pics.add(obj("id", p.spuId + "1" + i, "type", "pic", "thumbPicAddr", c.url(p.pics.get(i)),
                    "picAddr", c.url(p.pics.get(i))));
        }
        return arr(pics);
    }

    static Reply pics(Call c) {
        PreSale p = preSale(c.state, c.str("spuId"));
        if (p == null || p.pics.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "暂无图片", null);
        }
        return Reply.ok("成功", obj("picList", picList(c, p)));
    }

    static Reply parameter(Call c) {
        PreSale p = preSale(c.state, c.str("spuId"));
        if (p == null) {
            return Reply.fail("该新茶不存在");
        }
        Tea t = Trade.tea(c.state, p.spuId);
        List<JsonObject> standards = new ArrayList<>();
        standards.add(obj("standard", "件(" + t.sliceNum + "片)"));
        standards.add(obj("standard", "提(" + p.bucketNum + "片)"));
        standards.add(obj("standard", "片"));
        return Reply.ok("成功", obj("teaName", t.teaName, "brand", p.brand, "teaType", Trade.teaType(t),
                "preTeaPrice", Trade.sku(t, "piece").price, "production", p.production, "preTeaTime", p.startTime,
                "preTeaEndTime", p.endTime, "location", p.location, "productionDate", p.productionDate,
                "standardList", arr(standards), "disCountDetail", obj("showFlag", "off")));
    }

    static Reply remind(Call c) {
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        PreSale p = preSale(c.state, c.str("spuId"));
        String minutes = c.str("remindTime");
        if (p == null) {
            return Reply.fail("该新茶不存在");
        }
        if (!REMIND_TIMES.contains(minutes)) {
            return Reply.fail("请选择提醒时间");
        }
        if ("0".equals(minutes)) {
            p.reminds.remove(user.userId);
            return Reply.ok("已取消提醒");
        }
        p.reminds.put(user.userId, minutes);
        return Reply.ok("提醒成功");
    }

    static Reply share(Call c) {
        PreSale p = preSale(c.state, c.str("spuId"));
        if (p == null) {
            return Reply.fail("该新茶不存在");
        }
        Tea t = Trade.tea(c.state, p.spuId);
        return Reply.ok("成功", obj("address", c.url("/page/pre-tea-" + t.spuId), "title", t.teaName,
                "description", p.message, "picAddr", c.url(t.pictureAdr)));
    }

    static Reply chooseSize(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        PreSale p = preSale(s, c.str("spuId"));
        if (p == null) {
            return Reply.fail("该新茶不存在");
        }
        Tea t = Trade.tea(s, p.spuId);
        Sku piece = Trade.sku(t, "piece");
        Sku slice = Trade.sku(t, "slice");
        Address a = Trade.defaultAddress(s, user.userId);
        List<JsonObject> depots = new ArrayList<>();
        Depot d = Trade.depot(s, p.depotId);
        depots.add(obj("depotId", d.depotId, "depotName", d.depotName));
        int buckets = p.sliceStock / p.bucketNum;
        return Reply.ok("成功", obj("teaName", t.teaName, "teaType", Trade.teaType(t), "picAddr", c.url(t.pictureAdr),
                "pieceCount", p.pieceStock, "sliceCount", p.sliceStock, "sliceNum", t.sliceNum,
                "bucketNum", p.bucketNum, "bucketCount", buckets, "pieceTeaId", piece.teaId, "sliceTeaId", slice.teaId,
                "bucketId", slice.teaId, "piecePrice", piece.price, "slicePrice", slice.price,
                "bucketPrice", slice.price.multiply(BigDecimal.valueOf(p.bucketNum)), "stateBuyBucket", Wire.ON,
                "showStockContent", p.pieceStock + "件", "showSliceStockContent", p.sliceStock + "片",
                "showBucketStockContent", buckets + "提",
                "addressFlag", a == null ? Trade.NO_ADDRESS : "hasAddress", "addressId", a == null ? "0" : a.id,
                "addressee", a == null ? "" : a.addressee, "telephone", a == null ? "" : a.telephone,
                "address", a == null ? "" : Trade.fullAddress(a), "depotList", arr(depots)));
    }

    /** Orders pieces or slices (a bucket comes as its slices); the stock is held for the order. */
    static Reply buy(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Tea t = Trade.teaOfSku(s, c.str("teaId"));
        PreSale p = t == null ? null : preSale(s, t.spuId);
        if (p == null) {
            return Reply.fail("该新茶不存在");
        }
        if (!open(p)) {
            return Reply.fail("当前不在预售时间内");
        }
        Sku sku = Trade.skuById(t, c.str("teaId"));
        int count = Trade.count(c.str("count"));
        if (count < 0) {
            return Reply.fail("请输入正确的购买数量");
        }
        boolean piece = Trade.isPiece(sku.standardEn);
        if (count > (piece ? p.pieceStock : p.sliceStock)) {
            return Reply.fail("库存不足");
        }
        String method = c.str("type");
        Address a = null;
        if (Trade.SAVE_DELIVERY.equals(method)) {
            a = Trade.address(s, user.userId, c.str("addressId"));
            if (a == null) {
                return Reply.fail("请先填写收货地址");
            }
        } else if (!Trade.SAVE_DEPOT.equals(method)) {
            return Reply.fail("请选择存储方式");
        }
        Order o = BuyHandlers.order(s, user, Trade.PRE, sku.teaId, count, method, a, sku.price);
        if (piece) {
            p.pieceStock -= count;
        } else {
            p.sliceStock -= count;
        }
        return Reply.ok("成功", BuyHandlers.confirmOrder(s, o));
    }

    /** Puts the stock an unpaid pre-sale order held back on sale. */
    static void restock(State s, Order o) {
        Tea t = Trade.teaOfSku(s, o.teaId);
        PreSale p = preSale(s, t.spuId);
        if (Trade.isPiece(Trade.skuById(t, o.teaId).standardEn)) {
            p.pieceStock += o.count;
        } else {
            p.sliceStock += o.count;
        }
    }
}
