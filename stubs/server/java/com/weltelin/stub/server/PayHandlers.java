/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Payment, balance and payment-account commands (commands.md §7.9): pay channels, paying a
 * payable order (a seeded payableOrders entry, or a trade order or fee payment seen through
 * Payables, which settles it once paid) by balance (moves money in the ledger), by card quick pay
 * or Alipay (third-party channels: unpaid unless a test marked the payment paid with
 * BackendServer.markPaid, by num or order id), recharge, withdrawal, the pay-result poll, and the
 * payment-provider account (bound phone, real name, contract). Every payment is confirmed by an SMS
 * code sent to the account's bound phone (or, without one, the user's telephone).
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.BankCard;
import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.PayAccount;
import com.weltelin.stub.server.Model.PayableOrder;
import com.weltelin.stub.server.Model.Payment;
import com.weltelin.stub.server.Model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class PayHandlers {
    static final String LACK_OF_BALANCE = "10216";

    private PayHandlers() {
    }

    static void install(BackendServer s) {
        s.on("queryPayChannelsList", PayHandlers::payChannels);
        s.on("queryRechargeChannelsList", PayHandlers::rechargeChannels);
        s.on("payBalance", PayHandlers::payBalance);
        s.on("confirmPayBlance", PayHandlers::confirmPayBalance);
        s.on("payTLQuickApi", PayHandlers::payQuick);
        s.on("confirmPayTLQuickApi", PayHandlers::confirmQuick);
        s.on("payZfb", PayHandlers::payZfb);
        s.on("rechargeTLQuickApi", PayHandlers::rechargeQuick);
        s.on("confirmRechargeTLQuickApi", PayHandlers::confirmQuick);
        s.on("rechargeTLZfb", PayHandlers::rechargeZfb);
        s.on("payResult", PayHandlers::payResult);
        s.on("getTeaFeeConfirm", PayHandlers::getTeaFeeConfirm);
        s.on("queryBalance", PayHandlers::balance);
        s.on("withDrawInterface", PayHandlers::balance);
        s.on("withdrawApply", PayHandlers::withdrawApply);
        s.on("confirmWithdrawApply", PayHandlers::confirmWithdraw);
        s.on("queryTongLianUserInfo", PayHandlers::payAccountInfo);
        s.on("sendVerificationCode", PayHandlers::sendVerificationCode);
        s.on("bindPhone", PayHandlers::bindPhone);
        s.on("setRealName", PayHandlers::setRealName);
        s.on("signContract", PayHandlers::signContract);
    }

    /** Balance, cards (plus a "new card" entry, cardNo "0") and Alipay; WeChat pay is closed (title "0"). */
    static Reply payChannels(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        PayableOrder order = order(c.state, user, c.str("relevantId"), c.str("type"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (Wire.ORDER_PAID.equals(order.state)) {
            return Reply.fail("该订单已支付");
        }
        List<JsonObject> channels = new ArrayList<>();
        channels.add(obj("type", Wire.CHANNEL_BALANCE, "title", "余额支付", "balanceNumber", user.balance,
                "rechargeTips", "0"));
        channels.addAll(cardAndOtherChannels(c, user));
        return Reply.ok("成功", obj("payChannelsList", arr(channels), "payOtherChannelsList", arr(new ArrayList<>())));
    }

    static Reply rechargeChannels(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        return Reply.ok("成功", obj("payChannelsList", arr(cardAndOtherChannels(c, user))));
    }

    private static List<JsonObject> cardAndOtherChannels(Call c, User user) {
        List<JsonObject> cards = new ArrayList<>();
        for (BankCard card : c.state.bankCards) {
            if (card.userId.equals(user.userId)) {
                cards.add(obj("cardNo", card.cardNo, "title", card.bankName + "(尾号" + tail(card.cardNo) + ")"));
            }
        }
        cards.add(obj("cardNo", "0", "title", "添加银行卡"));
        List<JsonObject> channels = new ArrayList<>();
        channels.add(obj("type", Wire.CHANNEL_BANK_CARD, "title", "银行卡快捷支付", "bankCardList", arr(cards)));
        channels.add(obj("type", Wire.CHANNEL_ZFB, "title", "支付宝"));
        channels.add(obj("type", Wire.CHANNEL_WE_CHAT, "title", "0"));
        return channels;
    }

    /** Starts a balance payment of an order: checks the balance and sends the confirmation code. */
    static Reply payBalance(Call c) {
        User user = user(c);
        PayableOrder order = user == null ? null : order(c.state, user, c.str("relevantId"), c.str("type"));
        if (order == null || Wire.ORDER_PAID.equals(order.state)) {
            return Reply.fail(order == null ? "订单不存在" : "该订单已支付");
        }
        if (user.balance.compareTo(order.amount) < 0) {
            return Reply.code(LACK_OF_BALANCE, "余额不足，请先充值", null);
        }
        Payment p = pending(c.state, user, order.id, Wire.CHANNEL_BALANCE);
        if (p == null) {
            p = payment(c, user, order.type, order.id, order.amount, Wire.CHANNEL_BALANCE, null);
        }
        // a take-out's amount changes with the courier chosen after an earlier attempt
        p.amount = order.amount;
        c.state.sendSms(p.smsPhone);
        return Reply.ok("验证码已发送", obj("num", p.num));
    }

    /** The SMS code confirms a balance payment: the money leaves the balance and the order is paid. */
    static Reply confirmPayBalance(Call c) {
        User user = user(c);
        Payment p = user == null ? null : c.state.payments.get(String.valueOf(c.str("num")));
        if (p == null || !p.userId.equals(user.userId) || !Wire.CHANNEL_BALANCE.equals(p.channel)) {
            return Reply.fail("支付单不存在");
        }
        PayableOrder order = orderById(c.state, p.relevantId);
        if (Wire.PA_PAID.equals(p.state) || order == null || Wire.ORDER_PAID.equals(order.state)) {
            return Reply.fail(order == null ? "订单不存在" : "该订单已支付");
        }
        if (!c.state.checkSms(p.smsPhone, c.str("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        if (user.balance.compareTo(p.amount) < 0) {
            return Reply.code(LACK_OF_BALANCE, "余额不足，请先充值", null);
        }
        user.balance = user.balance.subtract(p.amount);
        p.confirmed = true;
        settle(c.state, p);
        return Reply.ok("支付成功");
    }

    /** Starts a card quick payment of an order; the card must be one of the user's. */
    static Reply payQuick(Call c) {
        User user = user(c);
        PayableOrder order = user == null ? null : order(c.state, user, c.str("relevantId"), c.str("type"));
        if (order == null || Wire.ORDER_PAID.equals(order.state)) {
            return Reply.fail(order == null ? "订单不存在" : "该订单已支付");
        }
        BankCard card = card(c.state, user, c.str("cardNo"));
        if (card == null) {
            return Reply.fail("请选择已绑定的银行卡");
        }
        Payment p = payment(c, user, order.type, order.id, order.amount, Wire.CHANNEL_BANK_CARD, card.cardNo);
        c.state.sendSms(p.smsPhone);
        return Reply.ok("验证码已发送至银行预留手机", obj("num", p.num, "tradeNo", tradeNo(p)));
    }

    static Reply rechargeQuick(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        BigDecimal amount = amount(c.str("amount"));
        if (amount == null) {
            return Reply.fail("请输入正确的充值金额");
        }
        BankCard card = card(c.state, user, c.str("cardNo"));
        if (card == null) {
            return Reply.fail("请选择已绑定的银行卡");
        }
        Payment p = payment(c, user, Wire.RECHARGE, null, amount, Wire.CHANNEL_BANK_CARD, card.cardNo);
        c.state.sendSms(p.smsPhone);
        return Reply.ok("验证码已发送至银行预留手机", obj("num", p.num, "tradeNo", tradeNo(p)));
    }

    /** Confirms a card payment or recharge with the SMS code; the bank then answers (see payResult). */
    static Reply confirmQuick(Call c) {
        User user = user(c);
        Payment p = user == null ? null : c.state.payments.get(String.valueOf(c.str("num")));
        boolean recharge = "confirmRechargeTLQuickApi".equals(c.command);
        if (p == null || !p.userId.equals(user.userId) || !Wire.CHANNEL_BANK_CARD.equals(p.channel)
                || recharge != Wire.RECHARGE.equals(p.type)) {
            return Reply.fail("支付单不存在");
        }
        if (c.str("tradeNo") == null) {
            return Reply.fail("交易流水号缺失");
        }
        if (!c.state.checkSms(p.smsPhone, c.str("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        p.confirmed = true;
        return Reply.ok("已提交，等待银行处理");
    }

    static Reply payZfb(Call c) {
        User user = user(c);
        PayableOrder order = user == null ? null : order(c.state, user, c.str("relevantId"), c.str("type"));
        if (order == null || Wire.ORDER_PAID.equals(order.state)) {
            return Reply.fail(order == null ? "订单不存在" : "该订单已支付");
        }
        Payment p = payment(c, user, order.type, order.id, order.amount, Wire.CHANNEL_ZFB, null);
        p.confirmed = true;
        return Reply.ok("成功", alipayPage(c, p));
    }

    static Reply rechargeZfb(Call c) {
        User user = user(c);
        BigDecimal amount = amount(c.str("amount"));
        if (user == null || amount == null) {
            return Reply.fail(user == null ? "用户不存在" : "请输入正确的充值金额");
        }
        Payment p = payment(c, user, Wire.RECHARGE, null, amount, Wire.CHANNEL_ZFB, null);
        p.confirmed = true;
        return Reply.ok("成功", alipayPage(c, p));
    }

    private static JsonObject alipayPage(Call c, Payment p) {
        return obj("num", p.num, "address", c.url("/page/alipay?num=" + p.num),
                "jumpUrl", c.url("/page/alipayReturn?num=" + p.num));
    }

    /**
     * The state of a payment by num. A third-party payment becomes paid here once a test marked
     * its num (or its order) paid; settling moves the money.
     */
    static Reply payResult(Call c) {
        Payment p = c.state.payments.get(String.valueOf(c.str("num")));
        if (p == null) {
            return Reply.fail("支付单不存在");
        }
        if (!Wire.PA_PAID.equals(p.state) && p.confirmed && !Wire.CHANNEL_BALANCE.equals(p.channel)
                && (c.state.channelPaid(p.num) || (p.relevantId != null && c.state.channelPaid(p.relevantId)))) {
            if (Wire.RECHARGE.equals(p.type)) {
                User user = c.state.user(p.userId);
                user.balance = user.balance.add(p.amount);
            }
            settle(c.state, p);
        }
        PayableOrder order = p.relevantId == null ? null : orderById(c.state, p.relevantId);
        User user = c.state.user(p.userId);
        boolean paid = Wire.PA_PAID.equals(p.state);
        return Reply.ok(paid ? (Wire.RECHARGE.equals(p.type) ? "充值成功" : "支付成功") : "等待支付结果",
                obj("num", p.num, "state", p.state, "type", p.type, "amount", p.amount, "createAt", p.createAt,
                        "teaName", order == null ? "" : order.title, "telephone", user.telephone));
    }

    /** A take-out without fee is confirmed by the SMS code sent to the user's telephone (sendCode). */
    static Reply getTeaFeeConfirm(Call c) {
        User user = user(c);
        PayableOrder order = user == null ? null : order(c.state, user, c.str("relevantId"), Wire.PAY_GET_TEA);
        if (order == null) {
            return Reply.fail("取茶单不存在");
        }
        if (Wire.ORDER_PAID.equals(order.state)) {
            return Reply.fail("该取茶单已确认");
        }
        if (order.amount.signum() > 0) {
            return Reply.fail("请先支付取茶费用");
        }
        if (!c.state.checkSms(user.telephone, c.str("code"))) {
            return Reply.fail("验证码错误");
        }
        orderPaid(c.state, order);
        return Reply.ok("取茶成功");
    }

    /** The app's MyAccount: balances, the first bound card, what may be withdrawn. */
    static Reply balance(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        BankCard card = null;
        for (BankCard b : c.state.bankCards) {
            if (b.userId.equals(user.userId) && card == null) {
                card = b;
            }
        }
        return Reply.ok("成功", obj("currBal", user.balance.add(user.lockBalance), "availBal", user.balance,
                "lockBal", user.lockBalance, "maxWithdrawalsMoney", user.balance, "withdrawalsCounterFee", "0.00元",
                "title", card == null ? "0" : card.bankName, "cardNo", card == null ? "" : card.cardNo,
                "bankName", card == null ? "" : card.bankName, "logoUrl", card == null ? "" : c.url(card.logoUrl),
                "webAddr", c.url("/page/myAccountDescription")));
    }

    /** Applies for a withdrawal to one of the user's cards and sends the confirmation code. */
    static Reply withdrawApply(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        BigDecimal amount = amount(c.str("amount"));
        if (amount == null) {
            return Reply.fail("请输入正确的提现金额");
        }
        BankCard card = card(c.state, user, c.str("cardNo"));
        if (card == null) {
            return Reply.fail("请选择提现银行卡");
        }
        if (user.balance.compareTo(amount) < 0) {
            return Reply.code(LACK_OF_BALANCE, "可提现金额不足", null);
        }
        Payment p = payment(c, user, Wire.WITHDRAW, null, amount, Wire.CHANNEL_BANK_CARD, card.cardNo);
        c.state.sendSms(p.smsPhone);
        return Reply.ok("验证码已发送", obj("bizOrderNo", p.num, "amount", amount));
    }

    static Reply confirmWithdraw(Call c) {
        User user = user(c);
        Payment p = user == null ? null : c.state.payments.get(String.valueOf(c.str("bizOrderNo")));
        if (p == null || !p.userId.equals(user.userId) || !Wire.WITHDRAW.equals(p.type)) {
            return Reply.fail("提现单不存在");
        }
        if (Wire.PA_PAID.equals(p.state)) {
            return Reply.fail("该提现已完成");
        }
        if (!c.state.checkSms(p.smsPhone, c.str("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        if (user.balance.compareTo(p.amount) < 0) {
            return Reply.code(LACK_OF_BALANCE, "可提现金额不足", null);
        }
        user.balance = user.balance.subtract(p.amount);
        p.confirmed = true;
        settle(c.state, p);
        return Reply.ok("提现申请已提交，预计1-2个工作日到账", obj("amount", p.amount, "createAt", p.createAt));
    }

    /** The payment-provider account; "0" marks a missing step. */
    static Reply payAccountInfo(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        PayAccount a = account(c.state, user, false);
        return Reply.ok("成功", obj("telephone", zero(a == null ? null : a.phone),
                "name", zero(a == null ? null : a.name), "identityNo", zero(a == null ? null : a.identityNo),
                "contractNo", zero(a == null ? null : a.contractNo)));
    }

    static Reply sendVerificationCode(Call c) {
        String telephone = c.str("telephone", "phone");
        if (user(c) == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        if (telephone == null || !telephone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        c.state.sendSms(telephone);
        return Reply.ok("验证码已发送");
    }

    static Reply bindPhone(Call c) {
        User user = user(c);
        String phone = c.str("phone", "telephone");
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        if (phone == null || !c.state.checkSms(phone, c.str("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        account(c.state, user, true).phone = phone;
        return Reply.ok("手机号绑定成功");
    }

    static Reply setRealName(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        String name = c.str("name");
        String identityNo = c.str("identityNo");
        if (name == null) {
            return Reply.fail("请输入姓名");
        }
        if (identityNo == null || !identityNo.matches("\\d{17}[\\dXx]")) {
            return Reply.fail("身份证号码格式不正确");
        }
        PayAccount a = account(c.state, user, true);
        if (a.phone == null) {
            return Reply.fail("请先绑定手机号");
        }
        a.name = name;
        a.identityNo = identityNo.toUpperCase();
        return Reply.ok("实名认证成功");
    }

    /** Hands out the provider's contract page; signContractResultJudge records the signing. */
    static Reply signContract(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        PayAccount a = account(c.state, user, false);
        if (a == null || a.identityNo == null) {
            return Reply.fail("请先完成实名认证");
        }
        return Reply.ok("成功", obj("address", c.url("/page/signContract?userId=" + user.userId),
                "jumpUrl", c.url("/page/signContractResult?userId=" + user.userId)));
    }

    /**
     * The user named by data.userId. Some screens send the login account (the telephone) under
     * that key, so a telephone finds its user too.
     */
    static User user(Call c) {
        String id = c.str("userId", "account");
        if (id == null) {
            return null;
        }
        User user = c.state.user(id);
        return user != null ? user : c.state.userByTelephone(id);
    }

    /**
     * The user's unpaid-or-paid order with that id. PayActivity sends pre-sale and cart payments as
     * pay_buy_tea; any other type must be the order's own.
     */
    static PayableOrder order(State s, User user, String id, String type) {
        PayableOrder o = orderById(s, id);
        if (o == null || !o.userId.equals(user.userId)) {
            return null;
        }
        boolean buy = Wire.PAY_BUY_TEA.equals(type) && (Wire.PAY_PRE_TEA.equals(o.type) || Wire.PAY_CART_TEA.equals(o.type));
        return type == null || type.equals(o.type) || buy ? o : null;
    }

    /** A payableOrders entry, else the trade order or fee payment with that id (Payables). */
    static PayableOrder orderById(State s, String id) {
        for (PayableOrder o : s.payableOrders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return Payables.payable(s, id);
    }

    static BankCard card(State s, User user, String cardNo) {
        for (BankCard b : s.bankCards) {
            if (b.userId.equals(user.userId) && (b.cardNo.equals(cardNo) || b.cardId.equals(cardNo))) {
                return b;
            }
        }
        return null;
    }

    /** The user's payment account (created empty when asked to). */
    static PayAccount account(State s, User user, boolean create) {
        for (PayAccount a : s.payAccounts) {
            if (a.userId.equals(user.userId)) {
                return a;
            }
        }
        if (!create) {
            return null;
        }
        PayAccount a = new PayAccount();
        a.userId = user.userId;
        s.payAccounts.add(a);
        return a;
    }

    private static Payment pending(State s, User user, String orderId, String channel) {
        for (Payment p : s.payments.values()) {
            if (p.userId.equals(user.userId) && orderId.equals(p.relevantId) && channel.equals(p.channel)
                    && !p.confirmed) {
                return p;
            }
        }
        return null;
    }

    private static Payment payment(Call c, User user, String type, String orderId, BigDecimal amount,
                                   String channel, String cardNo) {
        PayAccount a = account(c.state, user, false);
        Payment p = new Payment();
        p.num = "P" + c.state.nextId();
        p.userId = user.userId;
        p.type = type;
        p.relevantId = orderId;
        p.amount = amount;
        p.channel = channel;
        p.cardNo = cardNo;
        p.smsPhone = a != null && a.phone != null ? a.phone : user.telephone;
        p.state = Wire.PA_UN_PAID;
        p.createAt = State.now();
        c.state.payments.put(p.num, p);
        return p;
    }

    /**
     * Marks a payment paid, its order paid and writes the bill (a recharge also notifies the user);
     * a trade order or fee payment is settled by Payables, which writes its own bill.
     */
    private static void settle(State s, Payment p) {
        p.state = Wire.PA_PAID;
        PayableOrder order = p.relevantId == null ? null : orderById(s, p.relevantId);
        if (order != null && orderPaid(s, order)) {
            return;
        }
        boolean recharge = Wire.RECHARGE.equals(p.type);
        boolean withdraw = Wire.WITHDRAW.equals(p.type);
        String typeCn = recharge ? "充值" : withdraw ? "提现" : "支付";
        BankCard card = withdraw ? cardByNo(s, p.userId, p.cardNo) : null;
        Bill bill = s.addBill(p.userId, billType(p.type), typeCn, p.amount,
                card != null ? card.cardId : p.relevantId != null ? p.relevantId : p.num,
                order != null ? order.title : recharge ? "余额充值" : typeCn);
        if (recharge) {
            s.addMessage(p.userId, Wire.NOTI_RECHARGE, "账户充值", "您已成功充值 " + Reply.money(p.amount) + " 元。", bill.id);
        }
    }

    /** The bill type (Wire.BILL_*) of a payment's type. */
    private static String billType(String payType) {
        switch (payType) {
            case Wire.RECHARGE:
                return Wire.BILL_RECHARGE;
            case Wire.WITHDRAW:
                return Wire.BILL_WITHDRAW;
            case Wire.PAY_GET_TEA:
                return Wire.BILL_GET;
            case Wire.PAY_DEPOT_FEE:
                return Wire.BILL_DEPOT;
            case Wire.PAY_TRANSPORT_FEE:
                return Payables.TRANSPORT_FEE;
            default:
                return Wire.BILL_BUY;
        }
    }

    private static BankCard cardByNo(State s, String userId, String cardNo) {
        for (BankCard b : s.bankCards) {
            if (b.userId.equals(userId) && b.cardNo.equals(cardNo)) {
                return b;
            }
        }
        return null;
    }

    /**
     * The order is paid: a payableOrders entry that names a tea adds it to the holdings; a trade
     * order or fee payment is settled (Payables.settle, once). True for the latter.
     */
    private static boolean orderPaid(State s, PayableOrder order) {
        if (!s.payableOrders.contains(order)) {
            Payables.settle(s, order.id);
            return true;
        }
        order.state = Wire.ORDER_PAID;
        if (order.spuId != null) {
            Holding h = Trade.holding(s, order.userId, order.spuId, order.depotId, true);
            h.pieceCount += order.pieceCount;
            h.sliceCount += order.sliceCount;
        }
        return false;
    }

    private static JsonObject tradeNo(Payment p) {
        return obj("trxsn", p.num, "trxflag", "trx", "tphtrxcrtime", p.createAt, "sign",
                BackendServer.md5(p.num).substring(0, 16), "tphtrxid", new com.google.gson.JsonPrimitive(
                        Integer.parseInt(p.num.substring(1))));
    }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 && a.scale() <= 2 ? a : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String tail(String cardNo) {
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    private static String zero(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }
}
