/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Taking tea out of a depot (commands.md §7.4, §7.11): the teas held in a depot, the default
 * address, the take-out order and the courier chosen for it. The counts leave the holding at once
 * (slices may be broken out of whole pieces); a newer take-out of the user gives an older unpaid
 * one back. Packing costs 5.00 a piece; an address in the depot's city needs no courier, another
 * city chooses one.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.Depot;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Trade.Order;
import com.weltelin.stub.server.Trade.TakeItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class TakeHandlers {
    static final String REMARK = "取茶每件收取包装费5元，散片免收；同城配送无需快递。";

    private TakeHandlers() {
    }

    static void install(BackendServer s) {
        s.on("queryUserTeaListWithDepot", TakeHandlers::teaList);
        s.on("queryDefaultAddress", TakeHandlers::defaultAddress);
        s.on("getTeaV31", TakeHandlers::take);
        s.on("payNowGetTeaJx", TakeHandlers::chooseCourier);
    }

    static Reply teaList(Call c) {
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        String depotId = c.str("depotId");
        List<JsonObject> teas = new ArrayList<>();
        for (Holding h : c.state.holdings) {
            if (h.userId.equals(user.userId) && h.depotId.equals(depotId) && h.pieceCount + h.sliceCount > 0) {
                Tea t = Trade.tea(c.state, h.spuId);
                teas.add(obj("spuId", t.spuId, "teaName", t.teaName, "pieceCount", h.pieceCount,
                        "sliceCount", h.sliceCount, "sliceCountStandard", t.sliceNum, "canGetState", Wire.ON,
                        "remark", ""));
            }
        }
        return teas.isEmpty() ? Reply.code(Reply.NO_MORE, "该仓库暂无可取的茶叶", null)
                : Reply.ok("成功", obj("userTeaList", arr(teas)));
    }

    static Reply defaultAddress(Call c) {
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Address a = Trade.defaultAddress(c.state, user.userId);
        JsonObject address = a == null ? new JsonObject() : obj("id", a.id, "addressee", a.addressee,
                "telephone", a.telephone, "province", a.province, "city", a.city, "region", a.region,
                "details", a.details, "state", a.state);
        return Reply.ok("成功", obj("address", address, "addressFlag", a == null ? Trade.NO_ADDRESS : "hasAddress",
                "remark", REMARK, "teaList", arr(new ArrayList<>())));
    }

    /**
     * Takes the counts out of the holdings for a new order: each tea held and its storage fee
     * paid. A code, when sent (the SMS confirmation), must be the one last sent.
     */
    static Reply take(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        if (c.data.has("code") && !s.checkSms(user.telephone, c.str("code"))) {
            return Reply.fail("验证码错误");
        }
        Address a = Trade.address(s, user.userId, c.str("addressId"));
        if (a == null) {
            return Reply.fail("请先填写收货地址");
        }
        JsonElement list = c.data.get("spuList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Reply.fail("请选择要取的茶叶");
        }
        for (Order old : s.orders) {
            if (old.userId.equals(user.userId) && Trade.TAKE.equals(old.kind) && Trade.UNPAID.equals(old.status)) {
                BuyHandlers.release(s, old);
                old.status = Trade.CANCELLED;
            }
        }
        List<TakeItem> items = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject i = e.getAsJsonObject();
            TakeItem item = new TakeItem();
            item.spuId = str(i, "spuId");
            item.depotId = str(i, "depotId");
            item.pieceCount = Math.max(0, Trade.count(str(i, "pieceCount")));
            item.sliceCount = Math.max(0, Trade.count(str(i, "sliceCount")));
            Holding h = Trade.holding(s, user.userId, item.spuId, item.depotId, false);
            Tea t = Trade.tea(s, item.spuId);
            if (h == null || item.pieceCount + item.sliceCount == 0 || item.pieceCount > h.pieceCount
                    || item.pieceCount * t.sliceNum + item.sliceCount > h.pieceCount * t.sliceNum + h.sliceCount) {
                return Reply.code(Reply.COUNT_INVALID, "取茶数量有误，请重新选择", null);
            }
            if (FeeHandlers.overdue(s, h)) {
                return Reply.code(Reply.HAS_ARREARS, "您有仓储费未缴，请先缴清", null);
            }
            items.add(item);
        }
        Order o = new Order();
        o.id = s.nextId();
        o.userId = user.userId;
        o.kind = Trade.TAKE;
        o.addressId = a.id;
        o.items = items;
        o.count = 0;
        for (TakeItem item : items) {
            Holding h = Trade.holding(s, user.userId, item.spuId, item.depotId, false);
            h.pieceCount -= item.pieceCount;
            while (h.sliceCount < item.sliceCount) {
                h.pieceCount--;
                h.sliceCount += Trade.tea(s, item.spuId).sliceNum;
            }
            h.sliceCount -= item.sliceCount;
            o.count += item.pieceCount;
        }
        o.teaTotal = BigDecimal.ZERO;
        o.fee = Trade.round(Trade.PACKING_FEE.multiply(BigDecimal.valueOf(o.count)));
        o.actualPaid = o.fee;
        o.createAt = State.now();
        s.orders.add(o);
        return Reply.ok("成功", confirmOrder(s, o, a));
    }

    /** Same city as every depot taken from: no courier. */
    static boolean local(State s, Order o, Address a) {
        for (TakeItem i : o.items) {
            Depot d = Trade.depot(s, i.depotId);
            if (d == null || !a.city.startsWith(d.city)) {
                return false;
            }
        }
        return true;
    }

    static JsonObject confirmOrder(State s, Order o, Address a) {
        boolean local = local(s, o, a);
        List<JsonObject> couriers = new ArrayList<>();
        if (!local) {
            for (String[] courier : Trade.COURIERS) {
                BigDecimal fee = new BigDecimal(courier[1]);
                couriers.add(obj("expressName", courier[0], "expressFee", fee, "actualPaid", o.fee.add(fee), "state", "on"));
            }
        }
        JsonArray spus = new JsonArray();
        JsonArray children = new JsonArray();
        for (TakeItem i : o.items) {
            Tea t = Trade.tea(s, i.spuId);
            Depot d = Trade.depot(s, i.depotId);
            spus.add(obj("spuId", i.spuId, "depotId", i.depotId, "pieceCount", i.pieceCount, "sliceCount", i.sliceCount));
            children.add(obj("teaName", t.teaName, "teaTypeCn", t.typeCn, "depotName", d.depotName,
                    "withdrawCountCn", (i.pieceCount > 0 ? i.pieceCount + "件" : "") + (i.sliceCount > 0 ? i.sliceCount + "片" : "")));
        }
        return obj("getTeaId", o.id, "packingFee", o.fee, "actualPaid", o.actualPaid,
                "expressFeeState", local ? "not" : "yes", "expressFeeList", arr(couriers),
                "spuList", spus, "getTeaChildList", children,
                "addressInfo", obj("id", a.id, "addressee", a.addressee, "telephone", a.telephone,
                        "province", a.province, "city", a.city, "region", a.region, "details", a.details));
    }

    /** The courier for an unpaid take-out: the amount becomes packing plus the courier's fee. */
    static Reply chooseCourier(Call c) {
        State s = c.state;
        User user = Trade.user(c);
        if (user == null) {
            return Trade.needLogin();
        }
        Order o = Trade.order(s, c.str("getTeaId"));
        if (o == null || !o.userId.equals(user.userId) || !Trade.TAKE.equals(o.kind)
                || !Trade.UNPAID.equals(o.status)) {
            return Reply.fail("取茶单不存在或已失效");
        }
        String name = c.str("expressName");
        for (String[] courier : Trade.COURIERS) {
            if (courier[0].equals(name)) {
                o.expressName = name;
                o.actualPaid = o.fee.add(new BigDecimal(courier[1]));
                return Reply.ok("成功", obj("getTeaId", o.id, "actualPaid", o.actualPaid));
            }
        }
        return Reply.fail("请选择快递公司");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
