/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Storage (depot) fees and transport fees (commands.md §7.7). Each tea a user keeps in a depot is
 * paid up to a day: past that day the days owed are arrears (10.00 a piece a month), before it
 * the user may pay 1, 3, 6 or 12 months ahead at a lower rate. Paying creates a fee payment that
 * PayActivity pays (Payables settles it). Owed transport fees of pre-sale tea sent to a shop are
 * paid the same way. Auto-charge of storage fees is signed with an SMS code.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Trade.DepotFee;
import com.weltelin.stub.server.Trade.FeePayment;
import com.weltelin.stub.server.Trade.TransportFee;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class FeeHandlers {
    static final String DEPOT = "depotFee";
    static final String TRANSPORT = "transportFee";

    private FeeHandlers() {
    }

    static void install(BackendServer s) {
        s.on("depotFeeCalculate", c -> {
            JsonObject rates = new JsonObject();
            String[] keys = {"oneMonthRate", "threeMonthRate", "sixMonthRate", "twelveMonthRate"};
            for (int i = 0; i < keys.length; i++) {
                rates.addProperty(keys[i], Trade.MONTH_RATES[i][1]);
            }
            return Reply.ok("成功", rates);
        });
        s.on("arrearsList", FeeHandlers::arrearsList);
        s.on("unarrearslist", FeeHandlers::unarrearsList);
        s.on("depotFeeArrearsPayJx", c -> pay(c, true));
        s.on("depotFeeUnArrearsPayJx", c -> pay(c, false));
        s.on("autoBidSign", FeeHandlers::autoBidSign);
        s.on("transportFeeList", FeeHandlers::transportFeeList);
        s.on("shopPayTransportFee", FeeHandlers::payTransportFee);
    }

    /** The fee record of a holding, made (paid up to today) when there is none. */
    static DepotFee fee(State s, Holding h) {
        for (DepotFee f : s.depotFees) {
            if (f.userId.equals(h.userId) && f.spuId.equals(h.spuId) && f.depotId.equals(h.depotId)) {
                if (f.paidUntil == null) {
                    f.paidUntil = Trade.day(f.dueInDays);
                    f.startTime = Trade.addMonths(f.paidUntil, -1) + " 00:00:00";
                }
                return f;
            }
        }
        DepotFee f = new DepotFee();
        f.id = s.nextId();
        f.userId = h.userId;
        f.spuId = h.spuId;
        f.depotId = h.depotId;
        f.paidUntil = Trade.today();
        f.startTime = Trade.today() + " 00:00:00";
        s.depotFees.add(f);
        return f;
    }

    static boolean overdue(State s, Holding h) {
        return h.pieceCount + h.sliceCount > 0 && fee(s, h).paidUntil.compareTo(Trade.today()) < 0;
    }

    /** True if the user owes storage fees (the home page's arrears flag). */
    static boolean hasArrears(State s, String userId) {
        for (Holding h : new ArrayList<>(s.holdings)) {
            if (h.userId.equals(userId) && overdue(s, h)) {
                return true;
            }
        }
        return false;
    }

    /** True if the user owes transport fees (the home page's transport flag). */
    static boolean owesTransport(State s, String userId) {
        return !unpaidTransport(s, userId).isEmpty();
    }

    private static Holding holdingOf(State s, DepotFee f) {
        return Trade.holding(s, f.userId, f.spuId, f.depotId, false);
    }

    private static BigDecimal ahead(Tea t, Holding h, int months) {
        for (String[] rate : Trade.MONTH_RATES) {
            if (rate[0].equals(String.valueOf(months))) {
                return Trade.round(Trade.dayFee(t, h, 30L * months).multiply(new BigDecimal(rate[1])));
            }
        }
        return null;
    }

    private static JsonObject arrear(State s, Holding h, boolean owed) {
        DepotFee f = fee(s, h);
        Tea t = Trade.tea(s, h.spuId);
        long days = Math.abs(Trade.daysBetween(f.paidUntil, Trade.today()));
        return obj("id", f.id, "beforeId", f.id, "teaName", t.teaName, "pieceCount", h.pieceCount,
                "sliceCount", h.sliceCount, "count", h.pieceCount, "dayNum", days,
                "money", owed ? Trade.dayFee(t, h, days) : ahead(t, h, 1),
                "startTime", f.startTime, "endTime", f.paidUntil + " 23:59:59",
                "afterPayEndTime", (owed ? Trade.today() : f.paidUntil) + " 23:59:59",
                "preTeaPrice", Trade.sku(t, "piece").price,
                "oneMonthDepotFee", ahead(t, h, 1), "threeMonthDepotFee", ahead(t, h, 3),
                "sixMonthDepotFee", ahead(t, h, 6), "twelveMonthDepotFee", ahead(t, h, 12));
    }

    static Reply arrearsList(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        List<JsonObject> owed = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Holding h : new ArrayList<>(s.holdings)) {
            if (h.userId.equals(user.userId) && overdue(s, h)) {
                JsonObject a = arrear(s, h, true);
                owed.add(a);
                total = total.add(new BigDecimal(a.get("money").getAsString()));
            }
        }
        return owed.isEmpty() ? Reply.code(Reply.NO_MORE, "暂无欠费", null)
                : Reply.ok("成功", obj("arrearsList", arr(owed), "depotTotalFee", total));
    }

    static Reply unarrearsList(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        List<JsonObject> paid = new ArrayList<>();
        for (Holding h : new ArrayList<>(s.holdings)) {
            if (h.userId.equals(user.userId) && h.pieceCount + h.sliceCount > 0 && !overdue(s, h)) {
                paid.add(arrear(s, h, false));
            }
        }
        if (paid.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "暂无仓储费", null);
        }
        JsonObject data = obj("unArrearsList", arr(paid));
        String[] keys = {"oneMonthRate", "threeMonthRate", "sixMonthRate", "twelveMonthRate"};
        for (int i = 0; i < keys.length; i++) {
            data.addProperty(keys[i], Trade.MONTH_RATES[i][1]);
        }
        return Reply.ok("成功", data);
    }

    /** A payment of the listed fees: the arrears up to today, or months ahead (1, 3, 6, 12). */
    static Reply pay(Call c, boolean owed) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        JsonElement list = c.data.get("feeList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Reply.fail("请先选择需要结算的仓储费");
        }
        FeePayment p = new FeePayment();
        p.id = s.nextId();
        p.userId = user.userId;
        p.kind = DEPOT;
        p.amount = BigDecimal.ZERO;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String id = item.has("id") ? item.get("id").getAsString() : null;
            DepotFee f = null;
            for (DepotFee each : s.depotFees) {
                f = each.id.equals(id) && each.userId.equals(user.userId) ? each : f;
            }
            Holding h = f == null ? null : holdingOf(s, f);
            if (h == null || overdue(s, h) != owed) {
                return Reply.fail(owed ? "该仓储费无需补缴" : "请先缴清欠费");
            }
            Tea t = Trade.tea(s, h.spuId);
            int months = owed ? 0 : Trade.count(item.has("month") ? item.get("month").getAsString() : null);
            BigDecimal money = owed ? Trade.dayFee(t, h, Trade.daysBetween(f.paidUntil, Trade.today()))
                    : ahead(t, h, months);
            if (money == null) {
                return Reply.fail("请选择缴费月数");
            }
            p.amount = p.amount.add(money);
            p.items.add(new String[]{f.id, String.valueOf(months), money.toPlainString()});
        }
        p.createAt = State.now();
        s.feePayments.add(p);
        return Reply.ok("成功", obj("depotFeeId", p.id, "depotTotalFee", p.amount));
    }

    static Reply autoBidSign(Call c) {
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        if (!c.state.checkSms(user.telephone, c.str("smsCode", "code"))) {
            return Reply.fail("验证码错误");
        }
        c.state.autoChargeSigned.add(user.userId);
        return Reply.ok("已开通仓储费自动扣费");
    }

    static List<TransportFee> unpaidTransport(State s, String userId) {
        List<TransportFee> owed = new ArrayList<>();
        for (TransportFee f : s.transportFees) {
            if (f.userId.equals(userId) && Trade.UNPAID.equals(f.status)) {
                if (f.deadline == null) {
                    f.deadline = Trade.day(f.deadlineInDays) + " 18:00:00";
                }
                owed.add(f);
            }
        }
        return owed;
    }

    static Reply transportFeeList(Call c) {
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        List<TransportFee> owed = unpaidTransport(c.state, user.userId);
        if (owed.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "暂无待付运费", null);
        }
        List<JsonObject> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        String deadline = null;
        java.util.Set<String> shops = new java.util.HashSet<>();
        for (TransportFee f : owed) {
            BigDecimal money = Trade.round(f.transportFeeEach.multiply(BigDecimal.valueOf(f.totalCount)));
            total = total.add(money);
            deadline = deadline == null || f.deadline.compareTo(deadline) < 0 ? f.deadline : deadline;
            shops.add(f.shopName);
            items.add(obj("teaName", f.teaName, "shopName", f.shopName, "totalCount", f.totalCount,
                    "transportFeeEach", f.transportFeeEach, "actualPayMoney", money));
        }
        return Reply.ok("成功", obj("preSaleTime", deadline, "currentTime", State.now(), "actualPayMoney", total,
                "shopNum", shops.size(), "transportFeeList", arr(items)));
    }

    static Reply payTransportFee(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        List<TransportFee> owed = unpaidTransport(s, user.userId);
        if (owed.isEmpty()) {
            return Reply.fail("暂无待付运费");
        }
        FeePayment p = new FeePayment();
        p.id = s.nextId();
        p.userId = user.userId;
        p.kind = TRANSPORT;
        p.amount = BigDecimal.ZERO;
        for (TransportFee f : owed) {
            p.amount = p.amount.add(Trade.round(f.transportFeeEach.multiply(BigDecimal.valueOf(f.totalCount))));
            p.items.add(new String[]{f.id, "0"});
        }
        p.createAt = State.now();
        s.feePayments.add(p);
        return Reply.ok("成功", obj("transportId", p.id));
    }
}
