/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Selling (commands.md §7.3): the teas a user holds, the depots holding one tea, the price range a
 * sale may ask, and the sale itself, confirmed by SMS code. A sale moves the count from the
 * holding into a new listing on the market; slices may be broken out of whole pieces.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Depot;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class SellHandlers {

    private SellHandlers() {
    }

    static void install(BackendServer s) {
        s.on("userTeaList", SellHandlers::userTeaList);
        s.on("depotChooseList", SellHandlers::depotChooseList);
        s.on("getTeaCurrentPriceAndPreTeaPrice", SellHandlers::currentPrice);
        s.on("sellTeaPieceSliceJx", SellHandlers::sell);
    }

    /** The teas the user holds something of, over all depots. */
    static Reply userTeaList(Call c) {
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (Holding h : c.state.holdings) {
            if (h.userId.equals(user.userId) && h.pieceCount + h.sliceCount > 0) {
                int[] n = counts.computeIfAbsent(h.spuId, k -> new int[2]);
                n[0] += h.pieceCount;
                n[1] += h.sliceCount;
            }
        }
        List<JsonObject> spus = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            Tea t = Trade.tea(c.state, e.getKey());
            spus.add(obj("spuId", t.spuId, "teaName", t.teaName, "picAddr", c.url(t.pictureAdr),
                    "pCount", e.getValue()[0], "sCount", e.getValue()[1]));
        }
        return spus.isEmpty() ? Reply.code(Reply.NO_MORE, "暂无可出售的茶叶", null)
                : Reply.ok("成功", obj("spuList", arr(spus)));
    }

    /** The depots holding a tea for the user, with what can be sold and what is listed. */
    static Reply depotChooseList(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Tea t = Trade.tea(s, c.str("spuId"));
        if (t == null) {
            return Reply.fail("茶叶不存在");
        }
        List<JsonObject> depots = new ArrayList<>();
        for (Holding h : s.holdings) {
            if (h.userId.equals(user.userId) && h.spuId.equals(t.spuId) && h.pieceCount + h.sliceCount > 0) {
                Depot d = Trade.depot(s, h.depotId);
                List<JsonObject> teas = new ArrayList<>();
                for (Sku k : t.teaList) {
                    int free = Trade.isPiece(k.standardEn) ? h.pieceCount : h.sliceCount;
                    int listed = listed(s, user.userId, k.teaId, h.depotId);
                    teas.add(obj("teaId", k.teaId, "standardEn", Trade.wire(k.standardEn), "price", k.price,
                            "withdrawCount", free, "count", free, "lockCount", listed, "waitCount", listed,
                            "totalCount", free + listed, "freezeCount", 0, "sliceNum", t.sliceNum));
                }
                depots.add(obj("depotId", d.depotId, "depotName", d.depotName, "spuId", t.spuId,
                        "pieceCount", h.pieceCount, "sliceCount", h.sliceCount, "teaList", arr(teas)));
            }
        }
        return Reply.ok("成功", obj("depotChooseList", arr(depots), "pieceToSliceCount", t.sliceNum,
                "serviceCharge", Trade.SERVICE_RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%"));
    }

    private static int listed(State s, String userId, String teaId, String depotId) {
        int n = 0;
        for (Listing l : s.listings) {
            if (l.userId.equals(userId) && l.teaId.equals(teaId) && l.depotId.equals(depotId)) {
                n += l.waitCount;
            }
        }
        return n;
    }

    /** The current price of each standard of the tea: the last trade, or the list price. */
    static BigDecimal current(State s, Tea t, Sku k) {
        Trade.Deal last = null;
        for (Trade.Deal d : s.deals) {
            if (d.spuId.equals(t.spuId) && Trade.plain(d.standardEn).equals(Trade.plain(k.standardEn))
                    && (last == null || BuyHandlers.date(d).compareTo(BuyHandlers.date(last)) >= 0)) {
                last = d;
            }
        }
        return last != null ? last.unitPrice : k.price;
    }

    static Reply currentPrice(Call c) {
        Tea t = Trade.teaOfSku(c.state, c.str("teaId"));
        if (t == null) {
            return Reply.fail("茶叶不存在");
        }
        List<JsonObject> prices = new ArrayList<>();
        for (Sku k : t.teaList) {
            BigDecimal now = current(c.state, t, k);
            prices.add(obj("teaId", k.teaId, "standardEn", Trade.wire(k.standardEn),
                    "currentPrice", Trade.round(now).doubleValue(),
                    "currentLowestPrice", Trade.round(now.multiply(Trade.LOW)).doubleValue(),
                    "currentHighestPrice", Trade.round(now.multiply(Trade.HIGH)).doubleValue(),
                    "preTeaPrice", k.price.doubleValue()));
        }
        return Reply.ok("成功", obj("currentPriceList", arr(prices)));
    }

    /**
     * Lists a count of a tea at a price: the SMS code, a bank card to be paid to, the storage fee
     * paid, the price in range and the count held are checked in that order.
     */
    static Reply sell(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        if (!s.checkSms(user.telephone, c.str("code"))) {
            return Reply.fail("验证码错误");
        }
        boolean hasCard = false;
        for (Model.BankCard card : s.bankCards) {
            hasCard |= card.userId.equals(user.userId);
        }
        if (!hasCard) {
            return Reply.code(Reply.NO_BANK_CARD, "请先绑定银行卡", null);
        }
        Tea t = Trade.teaOfSku(s, c.str("teaId"));
        Holding h = t == null ? null : Trade.holding(s, user.userId, t.spuId, c.str("depotId"), false);
        if (h == null) {
            return Reply.fail("该仓库中没有这款茶");
        }
        if (FeeHandlers.overdue(s, h)) {
            return Reply.code(Reply.HAS_ARREARS, "您有仓储费未缴，请先缴清", null);
        }
        Sku sku = Trade.sku(t, c.str("standardEn"));
        BigDecimal price = Trade.money(c.str("unitPrice"));
        int count = Trade.count(c.str("count"));
        if (sku == null || price == null || price.signum() <= 0 || count < 0) {
            return Reply.fail("请输入正确的价格和数量");
        }
        BigDecimal now = current(s, t, sku);
        BigDecimal low = Trade.round(now.multiply(Trade.LOW));
        BigDecimal high = Trade.round(now.multiply(Trade.HIGH));
        if (price.compareTo(low) < 0 || price.compareTo(high) > 0) {
            return Reply.fail("出售价格须在" + Reply.money(low) + "至" + Reply.money(high) + "之间");
        }
        boolean piece = Trade.isPiece(sku.standardEn);
        if (piece ? count > h.pieceCount : count > h.pieceCount * t.sliceNum + h.sliceCount) {
            return Reply.fail("已超过库存数量");
        }
        if (piece) {
            h.pieceCount -= count;
        } else {
            while (h.sliceCount < count) {
                h.pieceCount--;
                h.sliceCount += t.sliceNum;
            }
            h.sliceCount -= count;
        }
        Listing l = new Listing();
        l.id = s.nextId();
        l.userId = user.userId;
        l.teaId = sku.teaId;
        l.depotId = h.depotId;
        l.unitPrice = Trade.round(price);
        l.totalCount = count;
        l.waitCount = count;
        l.createAt = State.now();
        s.listings.add(l);
        return Reply.ok("挂单成功", obj("sellId", l.id));
    }
}
