/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Bank card commands (commands.md §7.9): the user's cards, unbinding, the banks a card may be
 * bound from, binding through the payment provider (apply, then the SMS code sent to the phone
 * reserved at the bank) and the older add-card steps (identity, bank lookup by card number,
 * binding with the SMS code sent to the user's telephone).
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.BankCard;
import com.weltelin.stub.server.Model.PayAccount;
import com.weltelin.stub.server.Model.User;

import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class CardHandlers {
    /** Banks a card may come from: code, name, card-number prefix, service phone. */
    static final String[][] BANKS = {
            {"ICBC", "中国工商银行", "622202", "95588"},
            {"ABC", "中国农业银行", "622848", "95599"},
            {"CCB", "中国建设银行", "621700", "95533"},
            {"BOC", "中国银行", "621661", "95566"},
            {"CMB", "招商银行", "622588", "95555"}};

    private CardHandlers() {
    }

    static void install(BackendServer s) {
        s.on("queryBankCard", CardHandlers::queryBankCard);
        s.on("unbindBankCard", CardHandlers::unbindBankCard);
        s.on("queryCanBindBankCardList", CardHandlers::bindableBanks);
        s.on("applyBindBankCard", CardHandlers::applyBindBankCard);
        s.on("bindBankCard", CardHandlers::bindBankCard);
        s.on("judgeUserIdentity", CardHandlers::judgeUserIdentity);
        s.on("getBankInfo", CardHandlers::getBankInfo);
        s.on("addBindBankCard", CardHandlers::addBindBankCard);
    }

    /** BankList.bindCardList; cardId carries the card number, which is what the app sends back. */
    static Reply queryBankCard(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        List<JsonObject> cards = new ArrayList<>();
        for (BankCard b : c.state.bankCards) {
            if (b.userId.equals(user.userId)) {
                cards.add(obj("cardId", b.cardNo, "bankName", b.bankName, "bankCode", b.bankCode,
                        "picAddr", c.url(b.logoUrl), "title", b.bankName,
                        "content", "**** **** **** " + PayHandlers.tail(b.cardNo)));
            }
        }
        if (cards.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "您还没有绑定银行卡", null);
        }
        return Reply.ok("成功", obj("bindCardList", arr(cards)));
    }

    static Reply unbindBankCard(Call c) {
        User user = PayHandlers.user(c);
        BankCard card = user == null ? null : PayHandlers.card(c.state, user, c.str("cardNo"));
        if (card == null) {
            return Reply.fail("未找到该银行卡");
        }
        c.state.bankCards.remove(card);
        return Reply.ok("解绑成功");
    }

    /** BankList.bankCardList. */
    static Reply bindableBanks(Call c) {
        if (PayHandlers.user(c) == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        List<JsonObject> banks = new ArrayList<>();
        for (String[] b : BANKS) {
            banks.add(obj("bankCode", b[0], "bankName", b[1], "title", b[1],
                    "picAddr", c.url("/img/bank-" + b[0].toLowerCase() + ".png")));
        }
        return Reply.ok("成功", obj("bankCardList", arr(banks)));
    }

    /**
     * Applies to bind a card in the holder's (the payment account's) name: sends the code to the
     * phone reserved at the bank and answers the app's JxObject, whose tranceNum names the binding.
     */
    static Reply applyBindBankCard(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        PayAccount a = PayHandlers.account(c.state, user, false);
        if (a == null || a.identityNo == null) {
            return Reply.fail("请先完成实名认证");
        }
        if (!a.name.equals(c.str("name")) || !a.identityNo.equalsIgnoreCase(String.valueOf(c.str("identityNo")))) {
            return Reply.fail("持卡人信息与实名信息不一致");
        }
        String[] bank = bank(c.str("bankCode"));
        if (bank == null) {
            return Reply.fail("请选择银行");
        }
        String cardNo = c.str("cardNo");
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return Reply.fail("请输入正确的银行卡号");
        }
        if (bound(c.state, cardNo)) {
            return Reply.fail("该银行卡已绑定");
        }
        String phone = c.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        BankCard card = newCard(c.state, user, bank, cardNo);
        card.phone = phone;
        String tranceNum = "T" + card.cardId;
        c.state.pendingCards.put(tranceNum, card);
        c.state.sendSms(phone);
        return Reply.ok("验证码已发送至银行预留手机", obj("tranceNum", tranceNum, "transDate", State.now(),
                "bankName", bank[1], "cardNo", cardNo, "name", a.name, "address", ""));
    }

    /** Completes a binding applied for, with the code sent to the phone reserved at the bank. */
    static Reply bindBankCard(Call c) {
        User user = PayHandlers.user(c);
        BankCard card = c.state.pendingCards.get(String.valueOf(c.str("tranceNum")));
        if (user == null || card == null || !card.userId.equals(user.userId)) {
            return Reply.fail("绑卡申请不存在，请重新申请");
        }
        if (!c.state.checkSms(card.phone, c.str("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        c.state.pendingCards.remove(c.str("tranceNum"));
        if (bound(c.state, card.cardNo)) {
            return Reply.fail("该银行卡已绑定");
        }
        c.state.bankCards.add(card);
        return Reply.ok("绑卡成功");
    }

    /** JudgeUserIdentity.result: "yes" once the user passed real-name verification. */
    static Reply judgeUserIdentity(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        boolean known = user.realName != null && !user.realName.isEmpty();
        return Reply.ok("成功", obj("result", known ? "yes" : "no"));
    }

    /** The bank of a card number (by its prefix), as the app's BankCard. */
    static Reply getBankInfo(Call c) {
        String number = c.str("bankCardNumber");
        if (number == null || !number.matches("\\d{16,19}")) {
            return Reply.fail("请输入正确的银行卡号");
        }
        for (String[] b : BANKS) {
            if (number.startsWith(b[2])) {
                return Reply.ok("成功", obj("bankCardNumber", number, "bankName", b[1], "bankNum", b[0],
                        "cardName", b[1] + "借记卡", "cardType", "借记卡", "cardPreFixNum", b[2],
                        "servicePhone", b[3], "logoUrl", c.url("/img/bank-" + b[0].toLowerCase() + ".png"),
                        "bankUrl", c.url("/page/bank-" + b[0].toLowerCase())));
            }
        }
        return Reply.fail("暂不支持该银行的银行卡");
    }

    /** The older binding: the code went to the user's telephone (sendCode); the holder is the user. */
    static Reply addBindBankCard(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        if (!c.state.checkSms(user.telephone, c.str("code"))) {
            return Reply.fail("验证码错误");
        }
        String cardNo = c.str("bankCardNumber");
        String[] bank = bank(c.str("bankNum"));
        if (cardNo == null || bank == null || !cardNo.startsWith(bank[2])) {
            return Reply.fail("银行卡信息有误");
        }
        if (c.str("userName") == null || (user.realName != null && !user.realName.equals(c.str("userName")))) {
            return Reply.fail("持卡人姓名与实名信息不一致");
        }
        if (c.str("province") == null || c.str("city") == null) {
            return Reply.fail("请选择开户地区");
        }
        if (bound(c.state, cardNo)) {
            return Reply.fail("该银行卡已绑定");
        }
        BankCard card = newCard(c.state, user, bank, cardNo);
        card.phone = c.str("telephone");
        c.state.bankCards.add(card);
        return Reply.ok("绑卡成功");
    }

    private static BankCard newCard(State s, User user, String[] bank, String cardNo) {
        BankCard card = new BankCard();
        card.cardId = s.nextId();
        card.userId = user.userId;
        card.bankCode = bank[0];
        card.bankName = bank[1];
        card.cardNo = cardNo;
        card.cardType = "debit";
        card.logoUrl = "/img/bank-" + bank[0].toLowerCase() + ".png";
        return card;
    }

    private static boolean bound(State s, String cardNo) {
        for (BankCard b : s.bankCards) {
            if (b.cardNo.equals(cardNo)) {
                return true;
            }
        }
        return false;
    }

    private static String[] bank(String code) {
        for (String[] b : BANKS) {
            if (b[0].equals(code)) {
                return b;
            }
        }
        return null;
    }
}
