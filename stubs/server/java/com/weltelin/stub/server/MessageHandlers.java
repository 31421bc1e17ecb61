/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Notifications (commands.md §7.15, §7.4): msgNotifyList, msgNotifyDetails (marks it read), and
 * cancelGetTea, which undoes a take-out while its cancel window is open.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.GetTea;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Message;
import com.weltelin.stub.server.Model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class MessageHandlers {
    /** GetTea.state shown to the user: waiting to be sent (cancellable), cancelled. */
    static final String GET_TEA_WAITING = "待发货";
    static final String GET_TEA_CANCELLED = "已取消";

    private MessageHandlers() {
    }

    static void install(BackendServer s) {
        s.on("msgNotifyList", MessageHandlers::list);
        s.on("msgNotifyDetails", MessageHandlers::details);
        s.on("cancelGetTea", MessageHandlers::cancelGetTea);
    }

    /** The user's notifications, newest first, a page after the id cursor ("0": the first page). */
    static Reply list(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        List<Message> mine = new ArrayList<>();
        for (Message m : c.state.messages) {
            if (m.userId.equals(user.userId)) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> {
            int byTime = b.createAt.compareTo(a.createAt);
            return byTime != 0 ? byTime : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
        });
        String cursor = c.str("id");
        boolean after = cursor == null || "0".equals(cursor);
        List<JsonObject> page = new ArrayList<>();
        for (Message m : mine) {
            if (after && page.size() < BillHandlers.PAGE) {
                page.add(obj("id", m.id, "type", m.type, "typeCn", m.typeCn, "content", m.content,
                        "keyWord", Wire.NOTI_DIY.equals(m.type) ? c.url(m.keyWord) : m.keyWord,
                        "relevantId", m.relevantId, "readState", Wire.ON.equals(m.readState) ? Wire.ON : "off",
                        "createAt", m.createAt));
            }
            after |= m.id.equals(cursor);
        }
        if (page.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "暂无消息", null);
        }
        return Reply.ok("成功", obj("msgNotifyList", arr(page)));
    }

    /** A notification's detail (the bill or take-out it is about); reading it marks it read. */
    static Reply details(Call c) {
        User user = c.user();
        String id = c.str("msgNotifyId");
        for (Message m : c.state.messages) {
            if (user != null && m.id.equals(id) && m.userId.equals(user.userId)) {
                m.readState = Wire.ON;
                GetTea g = BillHandlers.getTea(c.state, m.relevantId);
                if (Wire.NOTI_TAKE_TEA.equals(m.type) && g != null) {
                    return Reply.ok("成功", BillHandlers.getTeaDetail(c, g));
                }
                Bill b = m.relevantId == null ? null : BillHandlers.bill(c.state, user, m.relevantId);
                return Reply.ok("成功", b != null ? BillHandlers.detail(c, b) : obj("createAt", m.createAt));
            }
        }
        return Reply.fail("消息不存在");
    }

    /**
     * Cancels a take-out that is still waiting and inside its cancel window: the tea goes back to
     * the depot holding, the fees back to the balance, with a refund bill and a notification.
     */
    static Reply cancelGetTea(Call c) {
        User user = c.user();
        GetTea g = BillHandlers.getTea(c.state, c.str("getTeaId"));
        if (user == null || g == null || !g.userId.equals(user.userId)) {
            return Reply.fail("取茶申请不存在");
        }
        if (GET_TEA_CANCELLED.equals(g.state)) {
            return Reply.fail("该取茶申请已撤销");
        }
        if (!GET_TEA_WAITING.equals(g.state) || State.now().compareTo(g.endCancelTime) >= 0) {
            return Reply.fail("已超过可撤销时间");
        }
        g.state = GET_TEA_CANCELLED;
        for (Holding t : g.teas) {
            Holding held = null;
            for (Holding h : c.state.holdings) {
                if (h.userId.equals(user.userId) && h.spuId.equals(t.spuId) && h.depotId.equals(g.depotId)) {
                    held = h;
                }
            }
            if (held == null) {
                held = new Holding();
                held.userId = user.userId;
                held.spuId = t.spuId;
                held.depotId = g.depotId;
                c.state.holdings.add(held);
            }
            held.pieceCount += t.pieceCount;
            held.sliceCount += t.sliceCount;
        }
        BigDecimal refund = g.logisticsFee.add(g.packingFee);
        user.balance = user.balance.add(refund);
        Bill bill = c.state.addBill(user.userId, Wire.BILL_GET_TEA_CANCEL, "退款", refund, g.id, "取茶撤销退款");
        c.state.addMessage(user.userId, Wire.NOTI_CANCEL_GET_TEA, "取茶撤销",
                "您的取茶申请已撤销，退款 " + Reply.money(refund) + " 元已到账。", bill.id);
        return Reply.ok("撤销成功");
    }
}
