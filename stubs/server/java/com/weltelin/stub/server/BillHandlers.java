/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Bills, their details and e-contracts (commands.md §7.5, §7.8, §7.12): billList, billDetailsV43,
 * billOfDepotFeeChildList, queryMyShopOrderDetail, queryShopShopOrderDetail, eleContractList,
 * preTeaBillContractList. Details are computed from the bill and the record it is for.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.FeeChild;
import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.BillOrderItem;
import com.weltelin.stub.server.Model.Shop;
import com.weltelin.stub.server.Model.BillShopOrder;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Trade.Order;
import com.weltelin.stub.server.Trade.TakeItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class BillHandlers {
    static final int PAGE = 20;
    /** BillFilterPopup's keys (the default "all" is R.string.bill_type_all) and the bill types each shows. */
    private static final Map<String, List<String>> FILTERS = new HashMap<>();

    static {
        FILTERS.put("buyTea", Arrays.asList(Wire.BILL_BUY, Wire.MY_SHOP_ORDER, Wire.SHOP_SHOP_ORDER));
        FILTERS.put("sellTea", Collections.singletonList(Wire.BILL_SELL));
        FILTERS.put("getTea", Collections.singletonList(Wire.BILL_GET));
        FILTERS.put("depotFee", Collections.singletonList(Wire.BILL_DEPOT));
        FILTERS.put("recharge", Collections.singletonList(Wire.BILL_RECHARGE));
        FILTERS.put("withdraw", Collections.singletonList(Wire.BILL_WITHDRAW));
        FILTERS.put("refund", Arrays.asList(Wire.BILL_GET_TEA_CANCEL, Wire.BILL_ASK_BUY_CANCEL));
        FILTERS.put("wantToBuy", Collections.singletonList(Wire.BILL_ASK_BUY));
        FILTERS.put("redPacket", Collections.singletonList(Wire.BILL_RED_PACKET));
    }

    private BillHandlers() {
    }

    static void install(BackendServer s) {
        s.on("billList", BillHandlers::billList);
        s.on("billDetailsV43", BillHandlers::billDetail);
        s.on("billOfDepotFeeChildList", BillHandlers::depotFeeChildren);
        s.on("queryMyShopOrderDetail", c -> shopOrderDetail(c, Wire.MY_SHOP_ORDER));
        s.on("queryShopShopOrderDetail", c -> shopOrderDetail(c, Wire.SHOP_SHOP_ORDER));
        s.on("eleContractList", BillHandlers::eleContractList);
        s.on("preTeaBillContractList", BillHandlers::preTeaContracts);
    }

    /** The user's bills of a year-month and filter, newest first, a page after the id cursor. */
    static Reply billList(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        String type = c.str("type");
        List<String> types = type == null || "all".equals(type) ? null : FILTERS.get(type);
        if (type != null && !"all".equals(type) && types == null) {
            return Reply.fail("未知的账单类型");
        }
        String year = c.str("year");
        String month = c.str("month");
        String period = year == null ? "" : month == null ? year + "-" : year + "-" + month + "-";
        List<Bill> found = new ArrayList<>();
        for (Bill b : c.state.bills) {
            if (b.userId.equals(user.userId) && b.createAt.startsWith(period)
                    && (types == null || types.contains(b.type))) {
                found.add(b);
            }
        }
        found.sort((a, b) -> {
            int byTime = b.createAt.compareTo(a.createAt);
            return byTime != 0 ? byTime : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
        });
        List<JsonObject> page = new ArrayList<>();
        String cursor = c.str("id");
        boolean after = cursor == null || "0".equals(cursor);
        for (Bill b : found) {
            if (after && page.size() < PAGE) {
                page.add(obj("id", b.id, "moneyOrState", amount(c.state, b), "relevantId", b.relevantId,
                        "relevantChildId", b.relevantChildId, "createAt", b.createAt, "remark", b.remark,
                        "type", b.type, "typeCn", b.typeCn));
            }
            after |= b.id.equals(cursor);
        }
        if (page.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "暂无账单", null);
        }
        return Reply.ok("成功", obj("billList", arr(page), "pageCount", String.valueOf(page.size())));
    }

    static Reply billDetail(Call c) {
        User user = c.user();
        Bill bill = user == null ? null : bill(c.state, user, c.str("billId"));
        if (bill == null) {
            return Reply.fail("账单不存在");
        }
        return Reply.ok("成功", detail(c, bill));
    }

    /** A bill's amount: a take-out's bill that holds its state (待发货) is worth what the take-out cost. */
    static String amount(State s, Bill b) {
        if (b.moneyOrState.matches("[+-]?[0-9.]+")) {
            return b.moneyOrState;
        }
        Order take = takeOut(s, b.relevantId);
        return take == null ? null : Reply.money(take.actualPaid);
    }

    static Bill bill(State s, User user, String billId) {
        for (Bill b : s.bills) {
            if (b.id.equals(billId) && b.userId.equals(user.userId)) {
                return b;
            }
        }
        return null;
    }

    /** The app's BillDetail for a bill, by its type. */
    static JsonObject detail(Call c, Bill b) {
        State s = c.state;
        String amount = amount(s, b);
        BigDecimal money = amount == null ? null : new BigDecimal(amount);
        JsonObject d = obj("type", b.type, "createAt", b.createAt, "paidTime", b.paidTime);
        Sku sku = b.teaId == null ? null : Trade.skuOf(s, b.teaId);
        Tea tea = b.teaId == null ? null : Trade.teaOfSku(s, b.teaId);
        if (tea != null) {
            BigDecimal total = b.unitPrice.multiply(BigDecimal.valueOf(b.count));
            BigDecimal fee = b.fee == null ? BigDecimal.ZERO : b.fee;
            merge(d, obj("teaName", tea.teaName, "spuId", tea.spuId, "teaId", b.teaId, "standardEn", standard(sku),
                    "count", b.count, "unitPrice", b.unitPrice, "period", period(tea),
                    "teaTotalPrice", total, "totalPrice", total, "fee", fee,
                    "actualPaid", money, "actualGet", total.subtract(fee)));
        } else if (Wire.BILL_GET.equals(b.type)) {
            Order take = takeOut(s, b.relevantId);
            merge(d, obj("actualPaid", money));
            if (take != null) {
                merge(d, takeOutDetail(c, take));
            }
        } else if (Wire.BILL_RECHARGE.equals(b.type)) {
            merge(d, obj("rechargeTotal", money, "rechargeActual", money));
        } else if (Wire.BILL_WITHDRAW.equals(b.type)) {
            BigDecimal fee = b.fee == null ? BigDecimal.ZERO : b.fee;
            Model.BankCard card = null;
            for (Model.BankCard k : s.bankCards) {
                if (k.cardId.equals(b.relevantId)) {
                    card = k;
                }
            }
            merge(d, obj("withdrawsTotal", money, "fee", fee, "withdrawalsActual", money.subtract(fee),
                    "bankCardInfo", card == null ? "" : card.bankName + "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")"));
        } else {
            merge(d, obj("actualPaid", money, "money", money, "arrivalAccountTime", b.paidTime));
        }
        return d;
    }

    /** Take-out states shown to the user: to pay, waiting to be sent (cancellable in its window), sent, cancelled. */
    static final String TAKE_UNPAID = "待支付";
    static final String TAKE_WAITING = "待发货";
    static final String TAKE_SENT = "已发货";
    static final String TAKE_CANCELLED = "已取消";

    /** A take-out's state as the user sees it: shipped once its shipment exists. */
    static String takeOutState(State s, Order o) {
        if (Trade.CANCELLED.equals(o.status)) {
            return TAKE_CANCELLED;
        }
        if (!Trade.PAID.equals(o.status)) {
            return TAKE_UNPAID;
        }
        for (Model.Shipment m : s.shipments) {
            if (m.getTeaId.equals(o.id)) {
                return TAKE_SENT;
            }
        }
        return TAKE_WAITING;
    }

    /** A take-out as BillDetail: the teas, fees, address, state and the cancel deadline. */
    static JsonObject takeOutDetail(Call c, Order o) {
        List<JsonObject> teas = new ArrayList<>();
        for (TakeItem i : o.items) {
            Tea t = Trade.tea(c.state, i.spuId);
            teas.add(obj("name", t == null ? i.spuId : t.teaName, "countCn", countCn(i.pieceCount, i.sliceCount)));
        }
        Address a = Trade.address(c.state, o.userId, o.addressId);
        return obj("getTeaChildList", arr(teas), "addressee", a == null ? "" : a.addressee,
                "telephone", a == null ? "" : a.telephone,
                "address", a == null ? "" : a.province + a.city + a.region + a.details,
                "logisticsFee", o.actualPaid.subtract(o.fee), "packingFee", o.fee, "logisticsType", "pay",
                "state", takeOutState(c.state, o), "createAt", o.createAt, "paidTime", o.paidAt,
                "endCancelTime", o.endCancelTime, "nowTime", State.now(), "actualPaid", o.actualPaid);
    }

    static String countCn(int pieces, int slices) {
        return (pieces > 0 ? pieces + "件" : "") + (slices > 0 || pieces == 0 ? slices + "片" : "");
    }

    /** The take-out order with that id (null: none). */
    static Order takeOut(State s, String id) {
        Order o = Trade.order(s, id);
        return o != null && Trade.TAKE.equals(o.kind) ? o : null;
    }

    static String standard(Sku sku) {
        return sku == null ? null : Trade.isPiece(sku.standardEn) ? Wire.STANDARD_EN_PIECE : Wire.STANDARD_EN_SLICE;
    }

    static String period(Tea tea) {
        return "pre".equals(tea.period) ? Wire.PERIOD_PRE : Wire.PERIOD_NOW;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    /** What a depot-fee payment (by its depotFeeId, the bill's relevantId) covered, until when. */
    static Reply depotFeeChildren(Call c) {
        User user = c.user();
        String depotFeeId = c.str("depotFeeId");
        for (Bill b : c.state.bills) {
            if (user != null && b.userId.equals(user.userId) && Wire.BILL_DEPOT.equals(b.type)
                    && b.relevantId.equals(depotFeeId)) {
                List<JsonObject> list = new ArrayList<>();
                int n = 0;
                for (FeeChild f : b.children) {
                    Tea t = Trade.tea(c.state, f.spuId);
                    list.add(obj("depotFeeChildId", depotFeeId + "-" + (++n), "teaName", t == null ? f.spuId : t.teaName,
                            "pieceCount", f.pieceCount, "sliceCount", f.sliceCount, "money", f.money,
                            "endTime", f.endTime));
                }
                return Reply.ok("成功", obj("billOfDepotFeeChildList", arr(list)));
            }
        }
        return Reply.fail("仓储费记录不存在");
    }

    /** A shop order the user placed, of the kind the command asks for. */
    static Reply shopOrderDetail(Call c, String type) {
        User user = c.user();
        String orderId = c.str("orderId");
        for (BillShopOrder o : c.state.shopOrderBills) {
            if (user != null && o.id.equals(orderId) && o.userId.equals(user.userId) && type.equals(o.type)) {
                BigDecimal total = o.logisticsFee;
                List<JsonObject> items = new ArrayList<>();
                for (BillOrderItem i : o.items) {
                    Sku sku = Trade.skuOf(c.state, i.teaId);
                    Tea tea = Trade.teaOfSku(c.state, i.teaId);
                    total = total.add(i.unitPrice.multiply(BigDecimal.valueOf(i.count)));
                    items.add(obj("count", i.count, "unitPrice", i.unitPrice, "skuInfo", obj(
                            "name", tea.teaName, "picUrl", c.url(tea.pictureAdr), "typeCn", tea.typeCn,
                            "standardEn", standard(sku), "standardCn", Trade.isPiece(sku.standardEn) ? "件" : "片")));
                }
                return Reply.ok("成功", obj("id", o.id, "num", o.num, "addressee", o.addressee,
                        "telephone", o.telephone, "address", o.address, "logisticsNum", o.logisticsNum,
                        "logisticsFee", o.logisticsFee, "actualPaid", total, "orderState", o.orderState,
                        "createAt", o.createAt, "payTime", o.payTime, "list", arr(items)));
            }
        }
        return Reply.fail("订单不存在");
    }

    /** Contracts of the user's purchases of a tea (spuId), by order line, after the cursor. */
    static Reply eleContractList(Call c) {
        User user = c.user();
        String spuId = c.str("spuId");
        String cursor = c.str("orderChildId");
        List<JsonObject> list = new ArrayList<>();
        for (Bill b : c.state.bills) {
            Tea tea = b.teaId == null ? null : Trade.teaOfSku(c.state, b.teaId);
            if (user != null && b.userId.equals(user.userId) && Wire.BILL_BUY.equals(b.type) && tea != null
                    && tea.spuId.equals(spuId) && (cursor == null || "0".equals(cursor)
                    || Long.parseLong(b.relevantChildId) > Long.parseLong(cursor))) {
                list.add(contract(c, user, b, tea));
            }
        }
        return list.isEmpty() ? Reply.code(Reply.NO_MORE, "暂无合同", null)
                : Reply.ok("成功", obj("eleContractList", arr(list)));
    }

    /** Contracts of one pre-sale order (relevantId: the order). */
    static Reply preTeaContracts(Call c) {
        User user = c.user();
        String orderId = c.str("relevantId");
        List<JsonObject> list = new ArrayList<>();
        for (Bill b : c.state.bills) {
            Tea tea = b.teaId == null ? null : Trade.teaOfSku(c.state, b.teaId);
            if (user != null && b.userId.equals(user.userId) && Wire.BILL_BUY.equals(b.type) && tea != null
                    && "pre".equals(tea.period) && b.relevantId.equals(orderId)) {
                list.add(contract(c, user, b, tea));
            }
        }
        // A buy record (Me›买茶记录) asks by its order: each of its teas has a contract.
        Model.BuyOrder order = RecordHandlers.buyOrder(c, orderId);
        for (Model.BuyOrderChild child : order == null ? new ArrayList<Model.BuyOrderChild>() : order.children) {
            Bill line = new Bill();
            line.relevantId = order.id;
            line.relevantChildId = child.id;
            line.teaId = child.teaId;
            line.count = child.count;
            line.unitPrice = child.unitPrice;
            line.moneyOrState = Reply.money(RecordHandlers.paid(child));
            line.createAt = order.createAt;
            list.add(contract(c, user, line, Trade.teaOfSku(c.state, child.teaId)));
        }
        return list.isEmpty() ? Reply.code(Reply.NO_MORE, "暂无合同", null)
                : Reply.ok("成功", obj("eleContractList", arr(list)));
    }

    private static JsonObject contract(Call c, User user, Bill b, Tea tea) {
        Shop shop = user.shopId == null ? null : c.state.shop(user.shopId);
        return obj("orderId", b.relevantId, "orderChildId", b.relevantChildId, "teaName", tea.teaName,
                "standardEn", standard(Trade.skuOf(c.state, b.teaId)), "count", b.count, "unitPrice", b.unitPrice,
                "actualPaid", b.moneyOrState, "createAt", b.createAt,
                "shopId", shop == null ? "" : shop.shopId, "shopName", shop == null ? "" : shop.shopName,
                "city", shop == null ? "" : shop.city);
    }
}
