/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * A user's records (commands.md §7.2, §7.4, §7.10): buy-tea records (queryUserBuyRecordList,
 * queryUserOrderBuyTeaDetails) from his paid purchases (State.buyOrders), take-tea bills
 * (getTeaBillList: his bills of type Wire.BILL_TYPE_GET) and invoices for purchased tea
 * (getInvoiceOrderChildList, commitInvoiceInfor, getInvoiceHistoryList, getInvoiceDetails,
 * getInvoiceChildList): each bought tea (a purchase's child) is invoiced at most once.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.BuyOrder;
import com.weltelin.stub.server.Model.BuyOrderChild;
import com.weltelin.stub.server.Model.Invoice;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class RecordHandlers {
    /** Buy-tea records per page (the cursor is the last record's id); the list offers more from 20 on. */
    private static final int PAGE = 20;
    static final String INVOICE_PENDING = "处理中";

    private RecordHandlers() {
    }

    static void install(BackendServer s) {
        s.on("queryUserBuyRecordList", RecordHandlers::buyRecords);
        s.on("queryUserOrderBuyTeaDetails", RecordHandlers::buyRecordDetail);
        s.on("getTeaBillList", RecordHandlers::teaBills);
        s.on("getInvoiceOrderChildList", RecordHandlers::invoiceable);
        s.on("commitInvoiceInfor", RecordHandlers::commitInvoice);
        s.on("getInvoiceHistoryList", RecordHandlers::invoices);
        s.on("getInvoiceDetails", RecordHandlers::invoiceDetail);
        s.on("getInvoiceChildList", RecordHandlers::invoiceChildren);
    }

    /** The user's purchases, newest first, the page after the cursor id ("0": the first). */
    static Reply buyRecords(Call c) {
        User user = ShopHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        long cursor = ShopHandlers.parseInt(c.str("id"), 0);
        List<BuyOrder> orders = new ArrayList<>();
        for (BuyOrder o : c.state.buyOrders) {
            if (o.userId.equals(user.userId) && (cursor == 0 || Long.parseLong(o.id) < cursor)) {
                orders.add(o);
            }
        }
        orders.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        List<JsonObject> list = new ArrayList<>();
        for (BuyOrder o : orders.subList(0, Math.min(PAGE, orders.size()))) {
            List<JsonObject> children = new ArrayList<>();
            for (BuyOrderChild child : o.children) {
                Tea tea = Trade.teaOfSku(c.state, child.teaId);
                children.add(obj("actualPaid", paid(child), "count", count(c, child), "picAddr", c.url(tea.pictureAdr),
                        "teaName", tea.teaName, "teaTypeCn", tea.typeCn, "unitPrice", child.unitPrice));
            }
            list.add(obj("id", o.id, "payTime", o.payTime, "totalPrice", total(o), "orderChildList", arr(children)));
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, cursor == 0 ? "暂无买茶记录" : "没有更多记录了", null);
        }
        return Reply.ok("成功", obj("orderList", arr(list)));
    }

    static Reply buyRecordDetail(Call c) {
        BuyOrder o = buyOrder(c, c.str("orderId", "id"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (BuyOrderChild child : o.children) {
            Tea tea = Trade.teaOfSku(c.state, child.teaId);
            list.add(obj("actualPaid", paid(child), "count", count(c, child), "logisticsFee", child.logisticsFee,
                    "name", tea.teaName, "packingFee", child.packingFee, "spuId", tea.spuId, "unitPrice", child.unitPrice));
        }
        return Reply.ok("成功", obj("actualPaid", total(o), "totalActualPaid", total(o), "createAt", o.createAt,
                "payTime", o.payTime, "buyTeaDetailsList", arr(list)));
    }

    /** The user's take-tea bills, newest first. */
    static Reply teaBills(Call c) {
        User user = ShopHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Bill b : c.state.bills) {
            if (b.userId.equals(user.userId) && Wire.BILL_TYPE_GET.equals(b.type)) {
                list.add(0, obj("id", b.id, "type", b.type, "typeCn", b.typeCn, "moneyOrState", b.moneyOrState,
                        "relevantId", b.relevantId, "remark", b.remark, "createAt", b.createAt));
            }
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "暂无提货单", null);
        }
        return Reply.ok("成功", obj("billList", arr(list), "pageCount", "1"));
    }

    /** The bought teas the user has not had invoiced yet. */
    static Reply invoiceable(Call c) {
        User user = ShopHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (BuyOrder o : c.state.buyOrders) {
            for (BuyOrderChild child : o.children) {
                if (o.userId.equals(user.userId) && child.invoiceId == null) {
                    list.add(invoiceOrder(c, o, child));
                }
            }
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "当前无可开具的发票", null);
        }
        return Reply.ok("成功", obj("invoiceOrderChildList", arr(list),
                "invoiceTip", "发票金额为茶款、物流费与包装费之和，开具后将发送至您的电子邮箱。"));
    }

    /** Asks for one invoice over the chosen bought teas; its amount must be theirs. */
    static Reply commitInvoice(Call c) {
        User user = ShopHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String head = c.str("head");
        String email = c.str("email");
        if (head == null) {
            return Reply.fail("请填写开票抬头");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.fail("请填写合法的电子邮件");
        }
        List<BuyOrderChild> children = new ArrayList<>();
        JsonElement listJson = c.data.get("orderChildList");
        if (listJson != null && listJson.isJsonArray()) {
            for (JsonElement e : listJson.getAsJsonArray()) {
                String id = e.isJsonObject() && e.getAsJsonObject().has("orderChildId")
                        ? e.getAsJsonObject().get("orderChildId").getAsString() : null;
                BuyOrderChild child = child(c, user, id);
                if (child == null || child.invoiceId != null) {
                    return Reply.fail("所选订单不可开具发票");
                }
                children.add(child);
            }
        }
        if (children.isEmpty()) {
            return Reply.fail("请选择需要开具的发票");
        }
        BigDecimal money = BigDecimal.ZERO;
        for (BuyOrderChild child : children) {
            money = money.add(paid(child));
        }
        BigDecimal asked = ShopHandlers.money(c.str("money"));
        if (asked == null || asked.compareTo(money) != 0) {
            return Reply.fail("开票金额有误");
        }
        Invoice invoice = new Invoice();
        invoice.invoiceId = c.state.nextId();
        invoice.userId = user.userId;
        invoice.head = head;
        invoice.email = email;
        invoice.identityNo = c.str("identityNo");
        invoice.type = "0".equals(invoice.identityNo) || invoice.identityNo == null ? "个人" : "单位";
        invoice.addressOrTelephone = c.str("addressOrTelephone");
        invoice.bankAndAccount = c.str("bankAndAccount");
        invoice.remark = c.str("remark");
        invoice.money = money;
        invoice.state = INVOICE_PENDING;
        invoice.applyTime = State.now();
        invoice.time = invoice.applyTime;
        for (BuyOrderChild child : children) {
            child.invoiceId = invoice.invoiceId;
            invoice.orderChildIds.add(child.id);
        }
        c.state.invoices.add(invoice);
        return Reply.ok("提交成功", obj("invoiceId", invoice.invoiceId));
    }

    static Reply invoices(Call c) {
        User user = ShopHandlers.user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Invoice i : c.state.invoices) {
            if (i.userId.equals(user.userId)) {
                list.add(0, obj("invoiceId", i.invoiceId, "money", i.money, "state", i.state, "time", i.time));
            }
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "当前暂无已开发票", null);
        }
        return Reply.ok("成功", obj("invoiceHistoryList", arr(list)));
    }

    static Reply invoiceDetail(Call c) {
        Invoice i = invoice(c);
        if (i == null) {
            return Reply.fail("发票不存在");
        }
        return Reply.ok("成功", obj("state", i.state, "time", i.time, "email", i.email, "head", i.head, "type", i.type,
                "money", i.money, "applyTime", i.applyTime, "childNum", i.orderChildIds.size()));
    }

    static Reply invoiceChildren(Call c) {
        Invoice i = invoice(c);
        if (i == null) {
            return Reply.fail("发票不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (BuyOrder o : c.state.buyOrders) {
            for (BuyOrderChild child : o.children) {
                if (i.orderChildIds.contains(child.id)) {
                    list.add(invoiceOrder(c, o, child));
                }
            }
        }
        return Reply.ok("成功", obj("invoiceOrderChildList", arr(list)));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject invoiceOrder(Call c, BuyOrder o, BuyOrderChild child) {
        return obj("money", paid(child), "number", count(c, child), "orderChildId", child.id,
                "teaName", Trade.teaOfSku(c.state, child.teaId).teaName, "time", o.payTime);
    }

    /** What a child cost: its tea, delivery and packing. */
    static BigDecimal paid(BuyOrderChild child) {
        return child.unitPrice.multiply(BigDecimal.valueOf(child.count)).add(child.logisticsFee).add(child.packingFee);
    }

    private static BigDecimal total(BuyOrder o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BuyOrderChild child : o.children) {
            sum = sum.add(paid(child));
        }
        return sum;
    }

    private static String count(Call c, BuyOrderChild child) {
        return child.count + ShopHandlers.standardCn(Trade.skuOf(c.state, child.teaId));
    }

    static BuyOrder buyOrder(Call c, String id) {
        User user = ShopHandlers.user(c);
        for (BuyOrder o : c.state.buyOrders) {
            if (o.id.equals(id) && user != null && o.userId.equals(user.userId)) {
                return o;
            }
        }
        return null;
    }

    private static BuyOrderChild child(Call c, User user, String id) {
        for (BuyOrder o : c.state.buyOrders) {
            for (BuyOrderChild child : o.children) {
                if (child.id.equals(id) && o.userId.equals(user.userId)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The invoice named by invoiceId (the detail screens send no user). */
    private static Invoice invoice(Call c) {
        for (Invoice i : c.state.invoices) {
            if (i.invoiceId.equals(c.str("invoiceId"))) {
                return i;
            }
        }
        return null;
    }
}
