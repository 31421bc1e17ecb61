/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * What PayActivity pays (its extra_order_id): a buy, pre-sale or take-out order, or a storage-fee
 * or transport-fee payment. PayHandlers sees one as a payable order (payable(): the amount owed,
 * the pay type) and calls settle() once the money is taken; settling applies the trade: the buyer
 * holds the tea (or it ships), the seller is paid less the service charge, the tea taken out
 * ships, the fees are paid up; bills record it.
 */
package com.weltelin.stub.server;

import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.FeeChild;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.PayableOrder;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Trade.DepotFee;
import com.weltelin.stub.server.Trade.FeePayment;
import com.weltelin.stub.server.Trade.Order;
import com.weltelin.stub.server.Trade.TransportFee;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Payables {
    /** Bill.type of a transport-fee payment (the app has no bill type of its own for it). */
    static final String TRANSPORT_FEE = "transportFee";

    private Payables() {
    }

    /** The amount still to pay under the id, or null if nothing unpaid has that id. */
    public static BigDecimal due(State s, String id) {
        Order o = Trade.order(s, id);
        if (o != null) {
            return Trade.UNPAID.equals(o.status) ? o.actualPaid : null;
        }
        FeePayment p = payment(s, id);
        return p != null && Trade.UNPAID.equals(p.status) ? p.amount : null;
    }

    /** The payer of the id (null if none). */
    public static String payer(State s, String id) {
        Order o = Trade.order(s, id);
        FeePayment p = payment(s, id);
        return o != null ? o.userId : p != null ? p.userId : null;
    }

    /**
     * The order or fee payment under the id as the pay commands see it: its payer, pay type (the
     * one PayActivity is started with), amount and state; null if none (or it was cancelled).
     */
    public static PayableOrder payable(State s, String id) {
        Order o = Trade.order(s, id);
        FeePayment p = payment(s, id);
        if (o == null && p == null || o != null && Trade.CANCELLED.equals(o.status)) {
            return null;
        }
        PayableOrder view = new PayableOrder();
        view.id = id;
        view.userId = payer(s, id);
        view.state = due(s, id) != null ? Wire.ORDER_UNPAID : Wire.ORDER_PAID;
        if (o != null) {
            view.type = Trade.BUY.equals(o.kind) ? Wire.PAY_BUY_TEA : Trade.PRE.equals(o.kind) ? Wire.PAY_PRE_TEA
                    : Wire.PAY_GET_TEA;
            view.amount = o.actualPaid;
            view.title = Trade.TAKE.equals(o.kind) ? "取茶" : Trade.teaOfSku(s, o.teaId).teaName;
            view.createAt = o.createAt;
        } else {
            boolean depot = FeeHandlers.DEPOT.equals(p.kind);
            view.type = depot ? Wire.PAY_DEPOT_FEE : Wire.PAY_TRANSPORT_FEE;
            view.amount = p.amount;
            view.title = depot ? "仓储费" : "运费";
            view.createAt = p.createAt;
        }
        return view;
    }

    /** Applies a paid order or fee payment; false if the id names nothing unpaid. */
    public static boolean settle(State s, String id) {
        if (due(s, id) == null) {
            return false;
        }
        Order o = Trade.order(s, id);
        if (o != null) {
            o.status = Trade.PAID;
            o.paidAt = State.now();
            if (Trade.TAKE.equals(o.kind)) {
                o.endCancelTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis() + Trade.CANCEL_MINUTES * 60_000L));
                s.addBill(o.userId, Wire.BILL_GET, "取茶", o.actualPaid, o.id, "取茶费用").fee = o.actualPaid;
                s.addMessage(o.userId, Wire.NOTI_TAKE_TEA, "取茶通知", "您的取茶申请已提交，支付物流费及包装费 "
                        + Reply.money(o.actualPaid) + " 元。", o.id);
            } else {
                settleBuy(s, o);
            }
            return true;
        }
        FeePayment p = payment(s, id);
        p.status = Trade.PAID;
        boolean depot = FeeHandlers.DEPOT.equals(p.kind);
        Bill bill = s.addBill(p.userId, depot ? Wire.BILL_DEPOT : TRANSPORT_FEE, depot ? "仓储费" : "运费", p.amount,
                p.id, depot ? "缴纳仓储费" : "缴纳运费");
        for (String[] item : p.items) {
            if (depot) {
                for (DepotFee f : s.depotFees) {
                    if (f.id.equals(item[0])) {
                        f.paidUntil = "0".equals(item[1]) ? Trade.today() : Trade.addMonths(f.paidUntil, Integer.parseInt(item[1]));
                        Holding h = Trade.holding(s, f.userId, f.spuId, f.depotId, false);
                        FeeChild covered = new FeeChild();
                        covered.spuId = f.spuId;
                        covered.pieceCount = h == null ? 0 : h.pieceCount;
                        covered.sliceCount = h == null ? 0 : h.sliceCount;
                        covered.money = item.length > 2 ? new BigDecimal(item[2]) : null;
                        covered.endTime = f.paidUntil;
                        bill.children.add(covered);
                    }
                }
            } else {
                for (TransportFee f : s.transportFees) {
                    if (f.id.equals(item[0])) {
                        f.status = Trade.PAID;
                    }
                }
            }
        }
        return true;
    }

    private static void settleBuy(State s, Order o) {
        Tea t = Trade.teaOfSku(s, o.teaId);
        boolean piece = Trade.isPiece(Trade.skuById(t, o.teaId).standardEn);
        String depotId = null;
        if (Trade.BUY.equals(o.kind)) {
            Listing l = Trade.listing(s, o.sellId);
            depotId = l.depotId;
            User seller = s.user(l.userId);
            BigDecimal income = Trade.round(o.teaTotal.subtract(o.teaTotal.multiply(Trade.SERVICE_RATE)));
            seller.balance = seller.balance.add(income);
            tradeBill(s, seller.userId, Wire.BILL_SELL, "出售", income, l.id, "出售 " + t.teaName, o)
                    .fee = o.teaTotal.subtract(income);
            Trade.Deal d = new Trade.Deal();
            d.spuId = t.spuId;
            d.standardEn = Trade.plain(Trade.skuById(t, o.teaId).standardEn);
            d.unitPrice = o.unitPrice;
            d.count = o.count;
            d.date = Trade.today();
            s.deals.add(d);
            tradeBill(s, o.userId, Wire.BILL_BUY, "买茶", o.actualPaid, o.id, "买入 " + t.teaName, o);
        } else {
            depotId = PreHandlers.preSale(s, t.spuId).depotId;
            tradeBill(s, o.userId, Wire.BILL_BUY, "新茶预订", o.actualPaid, o.id, "预订 " + t.teaName, o);
        }
        if (Trade.SAVE_DEPOT.equals(o.saveMethod)) {
            Holding h = Trade.holding(s, o.userId, t.spuId, depotId, true);
            if (piece) {
                h.pieceCount += o.count;
            } else {
                h.sliceCount += o.count;
            }
        }
    }

    /** A bill of a buy or sale: the sku, count and price it was for; the order line is the e-contract's key. */
    private static Bill tradeBill(State s, String userId, String type, String typeCn, BigDecimal money,
                                  String relevantId, String remark, Order o) {
        Bill b = s.addBill(userId, type, typeCn, money, relevantId, remark);
        b.relevantChildId = o.id;
        b.teaId = o.teaId;
        b.count = o.count;
        b.unitPrice = o.unitPrice;
        b.fee = Wire.BILL_BUY.equals(type) ? o.fee : null;
        return b;
    }

    private static FeePayment payment(State s, String id) {
        for (FeePayment p : s.feePayments) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }
}
