/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * What PayActivity pays (its extra_order_id): a buy, pre-sale or take-out order, a cart order
 * (CartHandlers), a shop order (ShopHandlers), or a storage-fee or transport-fee payment.
 * PayHandlers sees one as a payable order (payable(): the amount owed, the pay type) and calls
 * settle() once the money is taken; settling applies the trade: the buyer holds the tea (or it
 * ships), the seller is paid less the service charge, a cart order's items leave the cart, the tea
 * taken out ships, the fees are paid up; bills record it.
 */
package com.weltelin.stub.server;

import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.CartItem;
import com.weltelin.stub.server.Model.CartOrder;
import com.weltelin.stub.server.Model.FeeChild;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.PayableOrder;
import com.weltelin.stub.server.Model.ShopOrder;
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
        CartOrder cart = cartOrder(s, id);
        if (cart != null) {
            return !cart.paid && stillInCart(s, cart) ? cartAmount(cart) : null;
        }
        ShopOrder shop = ShopHandlers.order(s, id);
        if (shop != null) {
            return "unpaid".equals(shop.state) ? ShopHandlers.total(shop) : null;
        }
        FeePayment p = payment(s, id);
        return p != null && Trade.UNPAID.equals(p.status) ? p.amount : null;
    }

    /** The payer of the id (null if none). */
    public static String payer(State s, String id) {
        Order o = Trade.order(s, id);
        CartOrder cart = cartOrder(s, id);
        ShopOrder shop = ShopHandlers.order(s, id);
        FeePayment p = payment(s, id);
        return o != null ? o.userId : cart != null ? cart.userId : shop != null ? shop.userId : p != null ? p.userId : null;
    }

    /**
     * The order or fee payment under the id as the pay commands see it: its payer, pay type (the
     * one PayActivity is started with), amount and state; null if none (or it was cancelled).
     */
    public static PayableOrder payable(State s, String id) {
        Order o = Trade.order(s, id);
        CartOrder cart = cartOrder(s, id);
        ShopOrder shop = ShopHandlers.order(s, id);
        FeePayment p = payment(s, id);
        if (o == null && cart == null && shop == null && p == null || o != null && Trade.CANCELLED.equals(o.status)
                || cart != null && !cart.paid && !stillInCart(s, cart) || shop != null && "cancelled".equals(shop.state)) {
            return null;
        }
        PayableOrder view = new PayableOrder();
        view.id = id;
        view.userId = payer(s, id);
        view.state = due(s, id) != null ? Wire.ORDER_UNPAID : Wire.ORDER_PAID;
        if (cart != null) {
            view.type = Wire.PAY_CART_TEA;
            view.amount = cartAmount(cart);
            view.title = "购物车买茶";
            view.createAt = cart.createAt;
        } else if (shop != null) {
            view.type = shop.market;
            view.amount = ShopHandlers.total(shop);
            view.title = "门店订单 " + s.shop(shop.shopId).shopName;
            view.createAt = shop.createAt;
        } else if (o != null) {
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
        CartOrder cart = cartOrder(s, id);
        if (cart != null) {
            settleCart(s, cart);
            return true;
        }
        ShopOrder shop = ShopHandlers.order(s, id);
        if (shop != null) {
            ShopHandlers.settle(s, shop);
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
        String depotId = null;
        if (Trade.BUY.equals(o.kind)) {
            Listing l = Trade.listing(s, o.sellId);
            depotId = l.depotId;
            sold(s, l, t, o.teaId, o.unitPrice, o.count, o.teaTotal, o.id);
            tradeBill(s, o.userId, Wire.BILL_BUY, "买茶", o.actualPaid, o.id, "买入 " + t.teaName, o.id, o.teaId,
                    o.count, o.unitPrice).fee = o.fee;
        } else {
            depotId = PreHandlers.preSale(s, t.spuId).depotId;
            tradeBill(s, o.userId, Wire.BILL_BUY, "新茶预订", o.actualPaid, o.id, "预订 " + t.teaName, o.id, o.teaId,
                    o.count, o.unitPrice).fee = o.fee;
        }
        if (Trade.SAVE_DEPOT.equals(o.saveMethod)) {
            hold(s, o.userId, t, o.teaId, depotId, o.count);
        }
    }

    /** A cart order is bought like market orders, one per item, and its items leave the cart. */
    private static void settleCart(State s, CartOrder cart) {
        cart.paid = true;
        for (CartItem item : cart.items) {
            Listing l = Trade.listing(s, item.listingId);
            Tea t = Trade.teaOfSku(s, item.teaId);
            l.waitCount -= item.count;
            BigDecimal teaTotal = l.unitPrice.multiply(BigDecimal.valueOf(item.count));
            sold(s, l, t, item.teaId, l.unitPrice, item.count, teaTotal, cart.orderId);
            tradeBill(s, cart.userId, Wire.BILL_BUY, "买茶", teaTotal, cart.orderId, "购物车买入 " + t.teaName,
                    cart.orderId, item.teaId, item.count, l.unitPrice);
            if (!CartHandlers.SAVE_DELIVERY.equals(cart.saveMethod)) {
                hold(s, cart.userId, t, item.teaId, l.depotId, item.count);
            }
            s.cartItems.remove(item);
        }
    }

    /** The listing's seller is paid for what was sold, less the service charge; the deal is recorded. */
    private static void sold(State s, Listing l, Tea t, String teaId, BigDecimal unitPrice, int count,
                             BigDecimal teaTotal, String lineId) {
        User seller = s.user(l.userId);
        BigDecimal income = Trade.round(teaTotal.subtract(teaTotal.multiply(Trade.SERVICE_RATE)));
        seller.balance = seller.balance.add(income);
        tradeBill(s, seller.userId, Wire.BILL_SELL, "出售", income, l.id, "出售 " + t.teaName, lineId, teaId, count,
                unitPrice).fee = teaTotal.subtract(income);
        Trade.Deal d = new Trade.Deal();
        d.spuId = t.spuId;
        d.standardEn = Trade.plain(Trade.skuById(t, teaId).standardEn);
        d.unitPrice = unitPrice;
        d.count = count;
        d.date = Trade.today();
        s.deals.add(d);
    }

    /** The buyer holds the tea in the depot. */
    private static void hold(State s, String userId, Tea t, String teaId, String depotId, int count) {
        Holding h = Trade.holding(s, userId, t.spuId, depotId, true);
        if (Trade.isPiece(Trade.skuById(t, teaId).standardEn)) {
            h.pieceCount += count;
        } else {
            h.sliceCount += count;
        }
    }

    private static CartOrder cartOrder(State s, String id) {
        for (CartOrder o : s.cartOrders) {
            if (o.orderId.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static BigDecimal cartAmount(CartOrder cart) {
        return cart.actualPaid != null ? cart.actualPaid : cart.teaTotalPrice;
    }

    /**
     * An unpaid cart order can be paid while its items are in the cart and their listings hold
     * them (another order of the same items may have been paid, or the listing sold meanwhile).
     */
    private static boolean stillInCart(State s, CartOrder cart) {
        for (CartItem item : cart.items) {
            Listing l = Trade.listing(s, item.listingId);
            if (!s.cartItems.contains(item) || l == null || l.waitCount < item.count) {
                return false;
            }
        }
        return true;
    }

    /** A bill of a buy or sale: the sku, count and price it was for; the order line is the e-contract's key. */
    private static Bill tradeBill(State s, String userId, String type, String typeCn, BigDecimal money,
                                  String relevantId, String remark, String lineId, String teaId, int count,
                                  BigDecimal unitPrice) {
        Bill b = s.addBill(userId, type, typeCn, money, relevantId, remark);
        b.relevantChildId = lineId;
        b.teaId = teaId;
        b.count = count;
        b.unitPrice = unitPrice;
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
