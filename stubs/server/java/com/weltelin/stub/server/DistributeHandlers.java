/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Handing tea to another user (commands.md §7.13): chooseDistributeList, getInfoByMobile,
 * distributeConfirm, distributeRecord, distributeDetails. Counts travel in slices (a piece is
 * Tea.sliceNum slices); a confirmed distribution, checked with the SMS code sent to the giver's
 * telephone (sendCode), moves the slices from the giver's holding to the receiver's in that depot.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Distribution;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class DistributeHandlers {
    /** DisRecord.type: "0" given, "1" received. */
    private static final String GIVEN = "0";
    private static final String RECEIVED = "1";
    private static final int PAGE = 20;

    private DistributeHandlers() {
    }

    static void install(BackendServer s) {
        s.on("chooseDistributeList", DistributeHandlers::choose);
        s.on("getInfoByMobile", DistributeHandlers::infoByMobile);
        s.on("distributeConfirm", DistributeHandlers::confirm);
        s.on("distributeRecord", DistributeHandlers::records);
        s.on("distributeDetails", DistributeHandlers::details);
    }

    /** The user's holdings by tea, each with its depots and slice counts. */
    static Reply choose(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Map<String, List<Holding>> bySpu = new LinkedHashMap<>();
        for (Holding h : c.state.holdings) {
            Tea tea = Trade.tea(c.state, h.spuId);
            if (h.userId.equals(user.userId) && tea != null && slices(h, tea) > 0) {
                bySpu.computeIfAbsent(h.spuId, k -> new ArrayList<>()).add(h);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<Holding>> e : bySpu.entrySet()) {
            Tea tea = Trade.tea(c.state, e.getKey());
            int total = 0;
            List<JsonObject> depots = new ArrayList<>();
            for (Holding h : e.getValue()) {
                total += slices(h, tea);
                depots.add(obj("depotId", h.depotId, "depotName", CartHandlers.depotName(c.state, h.depotId),
                        "sliceCount", slices(h, tea), "unitNum", tea.sliceNum));
            }
            list.add(obj("spuId", tea.spuId, "teaName", tea.teaName, "teaType", Trade.teaType(tea), "sliceCount", total,
                    "unitNum", tea.sliceNum, "depotList", arr(depots)));
        }
        return Reply.ok("成功", obj("distributeList", arr(list)));
    }

    static Reply infoByMobile(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        User to = c.state.userByTelephone(String.valueOf(c.str("telephone")));
        if (to == null) {
            return Reply.fail("该手机号尚未注册");
        }
        if (to == user) {
            return Reply.fail("不能分发给自己");
        }
        return Reply.ok("成功", person(c, to));
    }

    static Reply confirm(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        User to = c.state.userByTelephone(String.valueOf(c.str("telephone")));
        if (to == null || to == user) {
            return Reply.fail(to == null ? "该手机号尚未注册" : "不能分发给自己");
        }
        if (!c.state.checkSms(user.telephone, c.str("code"))) {
            return Reply.fail("验证码错误");
        }
        List<Distribution> made = new ArrayList<>();
        for (JsonElement e : CartHandlers.list(c, "spuList")) {
            Tea tea = Trade.tea(c.state, CartHandlers.str(e, "spuId"));
            String depotId = CartHandlers.str(e, "depotId");
            int count = CartHandlers.number(CartHandlers.str(e, "sliceCount"));
            Holding from = tea == null ? null : Trade.holding(c.state, user.userId, tea.spuId, depotId, false);
            if (from == null || count <= 0 || count > slices(from, tea)) {
                return Reply.fail("可分发数量不足");
            }
            Distribution d = new Distribution();
            d.fromUserId = user.userId;
            d.toUserId = to.userId;
            d.spuId = tea.spuId;
            d.depotId = depotId;
            d.sliceCount = count;
            d.channel = c.str("type");
            made.add(d);
        }
        if (made.isEmpty()) {
            return Reply.fail("请选择分发的茶");
        }
        for (Distribution d : made) {
            Tea tea = Trade.tea(c.state, d.spuId);
            Holding from = Trade.holding(c.state, user.userId, d.spuId, d.depotId, false);
            set(from, tea, slices(from, tea) - d.sliceCount);
            Holding into = Trade.holding(c.state, to.userId, d.spuId, d.depotId, true);
            set(into, tea, slices(into, tea) + d.sliceCount);
            d.distributeId = c.state.nextId();
            d.createAt = State.now();
            c.state.distributions.add(d);
        }
        return Reply.ok("分发成功");
    }

    /** Given and received distributions, newest first, a page after the cursor ("0": the first). */
    static Reply records(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        long cursor = PublishHandlers.id(c.str("distributeId"));
        List<Distribution> mine = new ArrayList<>();
        for (Distribution d : c.state.distributions) {
            if ((d.fromUserId.equals(user.userId) || d.toUserId.equals(user.userId))
                    && (cursor <= 0 || PublishHandlers.id(d.distributeId) < cursor)) {
                mine.add(d);
            }
        }
        mine.sort((a, b) -> Long.compare(PublishHandlers.id(b.distributeId), PublishHandlers.id(a.distributeId)));
        List<JsonObject> list = new ArrayList<>();
        for (Distribution d : mine.subList(0, Math.min(PAGE, mine.size()))) {
            boolean given = d.fromUserId.equals(user.userId);
            User other = c.state.user(given ? d.toUserId : d.fromUserId);
            list.add(obj("distributeId", d.distributeId, "type", given ? GIVEN : RECEIVED,
                    "realName", name(other), "headImg", c.url(other.headImg), "createAt", d.createAt,
                    "content", Trade.tea(c.state, d.spuId).teaName + " " + count(d, Trade.tea(c.state, d.spuId))));
        }
        return Reply.ok("成功", obj("recoderList", arr(list)));
    }

    static Reply details(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        for (Distribution d : c.state.distributions) {
            if (d.distributeId.equals(c.str("distributeId"))
                    && (d.fromUserId.equals(user.userId) || d.toUserId.equals(user.userId))) {
                Tea tea = Trade.tea(c.state, d.spuId);
                return Reply.ok("成功", obj("teaName", tea.teaName, "depotName", CartHandlers.depotName(c.state, d.depotId),
                        "sliceCount", d.sliceCount, "unitNum", tea.sliceNum, "createTime", d.createAt,
                        "sender", person(c, c.state.user(d.fromUserId)), "receiver", person(c, c.state.user(d.toUserId))));
            }
        }
        return Reply.fail("记录不存在");
    }

    private static JsonObject person(Call c, User u) {
        return obj("name", name(u), "showName", name(u), "mobile", u.telephone, "headImg", c.url(u.headImg));
    }

    private static String name(User u) {
        return u.realName != null ? u.realName : u.nickName;
    }

    private static String count(Distribution d, Tea tea) {
        int pieces = d.sliceCount / tea.sliceNum;
        int slices = d.sliceCount % tea.sliceNum;
        return (pieces > 0 ? pieces + "件" : "") + (slices > 0 || pieces == 0 ? slices + "片" : "");
    }

    private static int slices(Holding h, Tea tea) {
        return h.pieceCount * tea.sliceNum + h.sliceCount;
    }

    private static void set(Holding h, Tea tea, int slices) {
        h.pieceCount = slices / tea.sliceNum;
        h.sliceCount = slices % tea.sliceNum;
    }

}
