/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * The dormant screens' commands: openRedPacket (commands.md §7.16), myPreTeaList (§7.5),
 * messageInnerList (§7.15). A red packet is taken from the pool once per user and credited to the
 * balance with a bill; reading a message type's list marks those messages read.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.Message;
import com.weltelin.stub.server.Model.PreOrder;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class MiscHandlers {
    private static final int PAGE = 10;

    private MiscHandlers() {
    }

    static void install(BackendServer s) {
        s.on("openRedPacket", MiscHandlers::openRedPacket);
        s.on("myPreTeaList", MiscHandlers::myPreTeas);
        s.on("messageInnerList", MiscHandlers::messages);
    }

    static Reply openRedPacket(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        State s = c.state;
        if (s.redPacketOpeners.contains(user.userId)) {
            return Reply.code(Reply.UPPER_LIMIT, "您已领取过红包", null);
        }
        if (s.redPackets.isEmpty()) {
            return Reply.code(Reply.NO_RED_PACKET, "红包已被抢完", null);
        }
        BigDecimal money = s.redPackets.remove(0);
        s.redPacketOpeners.add(user.userId);
        user.balance = user.balance.add(money);
        Bill bill = new Bill();
        bill.id = s.nextId();
        bill.userId = user.userId;
        bill.type = "redPacket";
        bill.typeCn = "红包";
        bill.moneyOrState = "+" + Reply.money(money);
        bill.remark = "现金红包";
        bill.createAt = State.now();
        s.bills.add(bill);
        return Reply.ok("领取成功", obj("money", money, "userRedId", bill.id));
    }

    static Reply myPreTeas(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (PreOrder o : c.state.preOrders) {
            Tea tea = Trade.tea(c.state, o.spuId);
            if (o.userId.equals(user.userId) && tea != null) {
                int slices = o.pieceCount * tea.sliceNum + o.sliceCount;
                BigDecimal avg = o.actualPaid.multiply(BigDecimal.valueOf(tea.sliceNum))
                        .divide(BigDecimal.valueOf(Math.max(1, slices)), 2, RoundingMode.HALF_UP);
                JsonObject depot = obj("depotId", o.depotId, "depotName", CartHandlers.depotName(c.state, o.depotId),
                        "pieceCount", o.pieceCount, "sliceCount", o.sliceCount);
                list.add(obj("spuId", tea.spuId, "teaName", tea.teaName, "teaType", tea.teaType, "period", "预售期",
                        "message", "预计发货后入仓", "sumPcount", o.pieceCount, "sumSCount", o.sliceCount,
                        "reserveType", Wire.PRE_TEA_USER, "pieceCountOut", "0", "sliceCountOut", "0",
                        "actualPaid", o.actualPaid, "teaTotalPrice", o.actualPaid, "avePrice", avg,
                        "createAt", o.createAt, "depotList", arr(java.util.Collections.singletonList(depot))));
            }
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "暂无预购", null);
        }
        return Reply.ok("成功", obj("myPreTeaList", arr(list)));
    }

    /** A type's messages, oldest first: the newest page for cursor "0", else the page before the cursor id. */
    static Reply messages(Call c) {
        User user = CartHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        long cursor = PublishHandlers.id(c.str("id"));
        List<Message> mine = new ArrayList<>();
        for (Message m : c.state.messages) {
            if (m.userId.equals(user.userId) && m.type.equals(c.str("msgType"))
                    && (cursor <= 0 || PublishHandlers.id(m.id) < cursor)) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> Long.compare(PublishHandlers.id(a.id), PublishHandlers.id(b.id)));
        List<Message> page = mine.subList(Math.max(0, mine.size() - PAGE), mine.size());
        if (page.isEmpty()) {
            return Reply.code(Reply.NO_MORE, cursor <= 0 ? "暂无消息" : "没有更早的消息了", null);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Message m : page) {
            m.readState = Wire.ON;
            list.add(obj("id", m.id, "content", m.content, "createAt", m.createAt));
        }
        return Reply.ok("成功", obj("messageInnerList", arr(list)));
    }
}
