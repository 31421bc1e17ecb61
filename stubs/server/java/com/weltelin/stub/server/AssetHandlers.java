/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Asset commands (commands.md §7.7): queryUserTeaList (the Asset tab's holdings by tea)
 * and queryGetTeaDepotList (the depots a user can take tea out of), computed from the holdings
 * and the sell listings in State.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Depot;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class AssetHandlers {
    /** Holdings per page of queryUserTeaList (the app adds its load-more footer from 20 rows). */
    static final int PAGE = 20;

    private AssetHandlers() {
    }

    static void install(BackendServer s) {
        s.on("queryUserTeaList", AssetHandlers::userTeaList);
        s.on("queryGetTeaDepotList", AssetHandlers::takeDepotList);
    }

    /** The app's WareHouseList: one row per tea the user holds, after the cursor id (last spuId; "0" first page). */
    static Reply userTeaList(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        String cursor = c.str("id");
        Map<String, int[]> bySpu = new TreeMap<>();
        for (Holding h : c.state.holdings) {
            if (user.userId.equals(h.userId) && h.pieceCount + h.sliceCount > 0) {
                int[] count = bySpu.computeIfAbsent(h.spuId, k -> new int[2]);
                count[0] += h.pieceCount;
                count[1] += h.sliceCount;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : bySpu.entrySet()) {
            boolean afterCursor = cursor == null || "0".equals(cursor) || e.getKey().compareTo(cursor) > 0;
            Tea tea = tea(c.state, e.getKey());
            if (afterCursor && tea != null && rows.size() < PAGE) {
                rows.add(obj("id", tea.spuId, "spuId", tea.spuId, "name", tea.teaName, "teaTypeCn", tea.typeCn,
                        "picAddr", c.url(tea.pictureAdr), "totalContent", content(e.getValue()[0], e.getValue()[1]),
                        "freezeContent", listed(c.state, user.userId, tea)));
            }
        }
        if (rows.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "没有更多茶叶了", null);
        }
        return Reply.ok("成功", obj("wareHouseList", arr(rows)));
    }

    /** The app's DepotList.depotList: the depots where the user keeps tea, with the counts kept there. */
    static Reply takeDepotList(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        List<JsonObject> depots = new ArrayList<>();
        for (Depot d : c.state.depots) {
            int pieces = 0;
            int slices = 0;
            for (Holding h : c.state.holdings) {
                if (user.userId.equals(h.userId) && d.depotId.equals(h.depotId)) {
                    pieces += h.pieceCount;
                    slices += h.sliceCount;
                }
            }
            if (pieces + slices > 0) {
                depots.add(obj("depotId", d.depotId, "depotName", d.depotName,
                        "pieceCount", pieces, "sliceCount", slices));
            }
        }
        return Reply.ok("成功", obj("depotList", arr(depots)));
    }

    /** "2件3片", "2件" or "3片", as the app writes counts. */
    static String content(int pieces, int slices) {
        if (pieces > 0 && slices > 0) {
            return pieces + "件" + slices + "片";
        }
        return pieces > 0 ? pieces + "件" : slices > 0 ? slices + "片" : "0";
    }

    /** What the user has on the market of this tea and not yet sold ("0": nothing). */
    static String listed(State s, String userId, Tea tea) {
        int pieces = 0;
        int slices = 0;
        for (Listing l : s.listings) {
            for (Sku sku : tea.teaList) {
                if (userId.equals(l.userId) && sku.teaId.equals(l.teaId)) {
                    if ("piece".equals(sku.standardEn)) {
                        pieces += l.waitCount;
                    } else {
                        slices += l.waitCount;
                    }
                }
            }
        }
        return content(pieces, slices);
    }

    static Tea tea(State s, String spuId) {
        for (Tea t : s.teas) {
            if (t.spuId.equals(spuId)) {
                return t;
            }
        }
        return null;
    }
}
