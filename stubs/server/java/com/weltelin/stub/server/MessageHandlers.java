/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Notifications (commands.md §7.15, §7.4): msgNotifyList, msgNotifyDetails (marks it read), and
 * cancelGetTea, which undoes a take-out while its cancel window is open.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.Message;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Trade.Order;

import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class MessageHandlers {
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
                Order take = BillHandlers.takeOut(c.state, m.relevantId);
                if (Wire.NOTI_TAKE_TEA.equals(m.type) && take != null) {
                    return Reply.ok("成功", BillHandlers.takeOutDetail(c, take));
                }
                Bill b = m.relevantId == null ? null : BillHandlers.bill(c.state, user, m.relevantId);
                return Reply.ok("成功", b != null ? BillHandlers.detail(c, b) : obj("createAt", m.createAt));
            }
        }
        return Reply.fail("消息不存在");
    }

    /**
     * Cancels a paid take-out that is still waiting to be sent and inside its cancel window: the
     * tea goes back to the depot holdings, what was paid back to the balance, with a refund bill
     * and a notification.
     */
    static Reply cancelGetTea(Call c) {
        User user = c.user();
        Order o = BillHandlers.takeOut(c.state, c.str("getTeaId"));
        if (user == null || o == null || !o.userId.equals(user.userId)) {
            return Reply.fail("取茶申请不存在");
        }
        String state = BillHandlers.takeOutState(c.state, o);
        if (BillHandlers.TAKE_CANCELLED.equals(state)) {
            return Reply.fail("该取茶申请已撤销");
        }
        if (!BillHandlers.TAKE_WAITING.equals(state) || State.now().compareTo(o.endCancelTime) >= 0) {
            return Reply.fail("已超过可撤销时间");
        }
        o.status = Trade.CANCELLED;
        BuyHandlers.release(c.state, o);
        user.balance = user.balance.add(o.actualPaid);
        Bill bill = c.state.addBill(user.userId, Wire.BILL_GET_TEA_CANCEL, "退款", o.actualPaid, o.id, "取茶撤销退款");
        c.state.addMessage(user.userId, Wire.NOTI_CANCEL_GET_TEA, "取茶撤销",
                "您的取茶申请已撤销，退款 " + Reply.money(o.actualPaid) + " 元已到账。", bill.id);
        return Reply.ok("撤销成功");
    }
}
