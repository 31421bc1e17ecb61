/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Asset commands (commands.md §7.3, §7.4, §7.7): the user's tea by spu and depot, the depots to
 * take tea out of, the user's sell orders and cancelling one, logistics of a take-out.
 * Holdings count the tea lying in a depot that is not on sale; a listing's waitCount is the tea
 * frozen on sale (in pieces or slices, by its sku). Cancelling a listing returns that tea.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Depot;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.Shipment;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.TrackStep;
import com.weltelin.stub.server.Model.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class AssetHandlers {
    /** Items per page of the paged lists. */
    static final int PAGE = 20;

    private AssetHandlers() {
    }

    static void install(BackendServer s) {
        s.on("queryGetTeaDepotList", AssetHandlers::depotsWithTea);
        s.on("queryUserTeaList", AssetHandlers::userTeaList);
        s.on("queryUserTeaDetails", AssetHandlers::userTeaDetails);
        s.on("mySellListNewYear", AssetHandlers::mySellList);
        s.on("mySellDetails", AssetHandlers::mySellDetails);
        s.on("cancelSell", AssetHandlers::cancelSell);
        s.on("logisticsDetails", AssetHandlers::logisticsDetails);
    }

    /** The depots where the user keeps tea (DepotList.depotList). */
    static Reply depotsWithTea(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        Set<String> ids = new LinkedHashSet<>();
        for (Holding h : c.state.holdings) {
            if (h.userId.equals(user.userId) && h.pieceCount + h.sliceCount > 0) {
                ids.add(h.depotId);
            }
        }
        List<JsonObject> depots = new ArrayList<>();
        for (String id : ids) {
            Depot d = Trade.depot(c.state, id);
            depots.add(obj("depotId", id, "depotName", d == null ? id : d.depotName));
        }
        return Reply.ok("成功", obj("depotList", arr(depots)));
    }

    /** The user's teas by spu (WareHouseList.wareHouseList), 20 a page after the cursor spuId. */
    static Reply userTeaList(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        long cursor = number(c.str("id"));
        List<JsonObject> items = new ArrayList<>();
        for (Tea tea : c.state.teas) {
            int[] held = held(c.state, user.userId, tea.spuId, null);
            int[] frozen = frozen(c.state, user.userId, tea, null);
            if (held[0] + held[1] + frozen[0] + frozen[1] == 0 || number(tea.spuId) <= cursor || items.size() == PAGE) {
                continue;
            }
            items.add(obj("id", tea.spuId, "spuId", tea.spuId, "name", tea.teaName, "teaTypeCn", tea.typeCn,
                    "standard", tea.sliceNum + "片/饼", "state", "on", "picAddr", c.url(tea.pictureAdr),
                    "totalContent", content(held[0] + frozen[0], held[1] + frozen[1]),
                    "freezeContent", frozen[0] + frozen[1] == 0 ? "0" : content(frozen[0], frozen[1])));
        }
        if (items.isEmpty()) {
            return Reply.code(Reply.NO_MORE, cursor == 0 ? "您还没有茶叶" : "没有更多了", null);
        }
        return Reply.ok("成功", obj("wareHouseList", arr(items)));
    }

    /** One tea of the user, depot by depot (WarehouseDetail.depotList). */
    static Reply userTeaDetails(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        Tea tea = Trade.tea(c.state, c.str("spuId"));
        if (tea == null) {
            return Reply.fail("未找到该茶品");
        }
        List<JsonObject> depots = new ArrayList<>();
        for (Depot d : c.state.depots) {
            int[] held = held(c.state, user.userId, tea.spuId, d.depotId);
            int[] frozen = frozen(c.state, user.userId, tea, d.depotId);
            if (held[0] + held[1] + frozen[0] + frozen[1] == 0) {
                continue;
            }
            List<JsonObject> sells = new ArrayList<>();
            for (Listing l : c.state.listings) {
                Sku sku = sku(tea, l.teaId);
                if (sku != null && l.userId.equals(user.userId) && l.depotId.equals(d.depotId)) {
                    sells.add(obj("id", l.id, "sellCount", l.totalCount, "soldCount", l.totalCount - l.waitCount,
                            "sumContent", l.waitCount + unit(sku), "totalPrice", l.unitPrice.multiply(
                                    new java.math.BigDecimal(l.totalCount - l.waitCount))));
                }
            }
            depots.add(obj("depotId", d.depotId, "depotName", d.depotName, "name", tea.teaName,
                    "teaTypeCn", tea.typeCn, "remark", "0",
                    "totalContent", content(held[0] + frozen[0], held[1] + frozen[1]),
                    "canSellSumContent", content(held[0], held[1]), "canGetTeaSumContent", content(held[0], held[1]),
                    "onSellSumContent", content(frozen[0], frozen[1]), "withdrawSumContent", "0",
                    "sellList", arr(sells)));
        }
        if (depots.isEmpty()) {
            return Reply.fail("您没有该茶的库存");
        }
        return Reply.ok("成功", obj("depotList", arr(depots)));
    }

    /** The user's sell orders, newest first, 20 a page before the cursor id (OrderList.orderList). */
    static Reply mySellList(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        long cursor = number(c.str("id"));
        List<Listing> mine = new ArrayList<>();
        for (Listing l : c.state.listings) {
            if (l.userId.equals(user.userId) && (cursor == 0 || number(l.id) < cursor)) {
                mine.add(l);
            }
        }
        mine.sort((a, b) -> Long.compare(number(b.id), number(a.id)));
        List<JsonObject> orders = new ArrayList<>();
        for (Listing l : mine.subList(0, Math.min(PAGE, mine.size()))) {
            Tea tea = Trade.teaOfSku(c.state, l.teaId);
            Depot d = Trade.depot(c.state, l.depotId);
            orders.add(obj("id", l.id, "num", l.id, "createAt", l.createAt, "depotName", d == null ? "" : d.depotName,
                    "teaName", tea.teaName, "teaType", teaType(tea), "totalCount", l.totalCount,
                    "waitCount", l.waitCount, "unitPrice", l.unitPrice, "orderType", "sell",
                    "standardEn", standardEn(sku(tea, l.teaId)), "teaId", l.teaId));
        }
        if (orders.isEmpty()) {
            return Reply.code(Reply.NO_MORE, cursor == 0 ? "暂无卖单" : "没有更多了", null);
        }
        return Reply.ok("成功", obj("orderList", arr(orders)));
    }

    static Reply mySellDetails(Call c) {
        User user = PayHandlers.user(c);
        Listing l = user == null ? null : listing(c.state, user.userId, c.str("sellId", "id"));
        if (l == null) {
            return Reply.fail("未找到该卖单");
        }
        Tea tea = Trade.teaOfSku(c.state, l.teaId);
        Depot d = Trade.depot(c.state, l.depotId);
        return Reply.ok("成功", obj("teaId", l.teaId, "teaName", tea.teaName, "unitPrice", l.unitPrice,
                "depotName", d == null ? "" : d.depotName, "totalCount", l.totalCount,
                "standardEn", standardEn(sku(tea, l.teaId)), "teaType", teaType(tea), "waitCount", l.waitCount,
                "lockCount", 0, "completeCount", l.totalCount - l.waitCount));
    }

    /** Takes the unsold part of a sell order off the market and returns it to the depot. */
    static Reply cancelSell(Call c) {
        User user = PayHandlers.user(c);
        Listing l = user == null ? null : listing(c.state, user.userId, c.str("id", "sellId"));
        if (l == null) {
            return Reply.fail("未找到该卖单");
        }
        if (l.waitCount == 0) {
            return Reply.fail("该卖单已全部成交，无法撤销");
        }
        Tea tea = Trade.teaOfSku(c.state, l.teaId);
        Holding h = Trade.holding(c.state, user.userId, tea.spuId, l.depotId, true);
        if (Wire.STANDARD_EN_PIECE.equals(standardEn(sku(tea, l.teaId)))) {
            h.pieceCount += l.waitCount;
        } else {
            h.sliceCount += l.waitCount;
        }
        l.totalCount -= l.waitCount;
        l.waitCount = 0;
        if (l.totalCount == 0) {
            c.state.listings.remove(l);
        }
        return Reply.ok("撤单成功");
    }

    static Reply logisticsDetails(Call c) {
        User user = PayHandlers.user(c);
        String id = c.str("getTeaId");
        for (Shipment s : c.state.shipments) {
            if (user != null && s.userId.equals(user.userId) && s.getTeaId.equals(id)) {
                List<JsonObject> steps = new ArrayList<>();
                for (TrackStep t : s.transport) {
                    steps.add(obj("context", t.context, "ftime", t.ftime));
                }
                return Reply.ok("成功", obj("company", s.company, "num", s.num, "state", s.state,
                        "transport", arr(steps)));
            }
        }
        return Reply.fail("未找到物流信息");
    }

    /** Pieces and slices the user keeps of a spu (in one depot, or all when depotId is null). */
    static int[] held(State s, String userId, String spuId, String depotId) {
        int[] n = new int[2];
        for (Holding h : s.holdings) {
            if (h.userId.equals(userId) && h.spuId.equals(spuId) && (depotId == null || h.depotId.equals(depotId))) {
                n[0] += h.pieceCount;
                n[1] += h.sliceCount;
            }
        }
        return n;
    }

    /** Pieces and slices of a tea the user has on sale. */
    static int[] frozen(State s, String userId, Tea tea, String depotId) {
        int[] n = new int[2];
        for (Listing l : s.listings) {
            Sku sku = sku(tea, l.teaId);
            if (sku != null && l.userId.equals(userId) && (depotId == null || l.depotId.equals(depotId))) {
                n[Wire.STANDARD_EN_PIECE.equals(standardEn(sku)) ? 0 : 1] += l.waitCount;
            }
        }
        return n;
    }

    /** "1饼10片", "3片", "0". */
    static String content(int pieces, int slices) {
        if (pieces == 0 && slices == 0) {
            return "0";
        }
        return (pieces > 0 ? pieces + "饼" : "") + (slices > 0 ? slices + "片" : "");
    }

    static String unit(Sku sku) {
        return Wire.STANDARD_EN_PIECE.equals(standardEn(sku)) ? "饼" : "片";
    }

    /** The app's standardEn value of a sku ("piece"/"slice" in the seed). */
    static String standardEn(Sku sku) {
        return sku != null && sku.standardEn.endsWith("piece") ? Wire.STANDARD_EN_PIECE : Wire.STANDARD_EN_SLICE;
    }

    /** The app's teaType value: raw tea is tea_sheng, anything else is shown as ripe. */
    static String teaType(Tea tea) {
        return "raw".equals(tea.teaType) || Wire.TEA_SHENG.equals(tea.teaType) ? Wire.TEA_SHENG : tea.teaType;
    }

    static Sku sku(Tea tea, String teaId) {
        for (Sku k : tea.teaList) {
            if (k.teaId.equals(teaId)) {
                return k;
            }
        }
        return null;
    }

    private static Listing listing(State s, String userId, String id) {
        for (Listing l : s.listings) {
            if (l.id.equals(id) && l.userId.equals(userId)) {
                return l;
            }
        }
        return null;
    }

    /** A numeric id or cursor; anything else counts as 0 (the first page). */
    static long number(String id) {
        try {
            return id == null ? 0 : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
