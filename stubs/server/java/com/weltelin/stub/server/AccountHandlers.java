/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Init and account commands (commands.md §3, §4, §7.1): welcome, SMS codes, registration, login,
 * password reset, avatar upload, profile, real-name check, pay password page, and WeChat sign-in
 * (the payment account's status, queryTongLianUserInfo, is PayHandlers').
 * WeChat sign-in can't be had: a plain stand-in maps the OAuth code c to the WeChat id "wx_" + c.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Shop;
import com.weltelin.stub.server.Model.User;

import java.util.ArrayList;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class AccountHandlers {

    /** Web pages the app stores from welcome (Address keys), each served under /page/<key>. */
    private static final String[] PAGES = {"registrationAgreement", "warehousingLogisticsServiceAgreement",
            "warehouseIntroduction", "ogisticsRulesAndIntroduction", "preAndNowTeaContract", "shareDownloadlAddr",
            "storageCharges", "transportationFeeRules", "packagingCharges", "addCardDescription",
            "myAccountDescription", "invoiceInstruction", "shopServiceRules", "preTeaDealContract",
            "nowTeaDealContract", "myShopOrderDealContract", "shopShopOrderDealContract",
            "newTeabookingInstructions", "contactContractTemplate"};

    private AccountHandlers() {
    }

    static void install(BackendServer s) {
        s.on("welcome", AccountHandlers::welcome);
        s.on("sendCode", AccountHandlers::sendCode);
        s.on("comfirmRegisterCode", AccountHandlers::confirmRegisterCode);
        s.on("submitPersonalInfo", AccountHandlers::submitPersonalInfo);
        s.on("login", AccountHandlers::login);
        s.on("confirmCodeOfForgetPw", AccountHandlers::confirmCodeOfForgetPw);
        s.onUnsigned("headImg", AccountHandlers::uploadAvatar);
        s.on("getUserInfo", AccountHandlers::getUserInfo);
        s.on("logout", AccountHandlers::logout);
        s.on("setAlias", AccountHandlers::setAlias);
        s.on("authenticationUser", AccountHandlers::authenticationUser);
        s.on("modifyPayPassword", AccountHandlers::modifyPayPassword);
        s.on("wechatLoginForApp", AccountHandlers::wechatLogin);
    }

    /** The addresses of this server: service bases, upload, pictures and every page. */
    static Reply welcome(Call c) {
        JsonObject address = obj(
                "appAddress", c.base,
                "shopAppAddress", c.base + "/shop",
                "headImg", c.url("/img/head.png"),
                "uploadImageAddress", c.url("/upload"),
                "shopQrAddress", c.url("/img/shop-qr.png"),
                "newYearLaunchPage", c.url("/img/launch.png"),
                "newYearBanner", c.url("/img/new-year-banner.png"));
        for (String page : PAGES) {
            address.addProperty(page, c.url("/page/" + page));
        }
        return Reply.ok("欢迎", address);
    }

    static Reply sendCode(Call c) {
        String telephone = c.str("telephone", "phone");
        User user = c.user();
        if (telephone == null && user != null) {
            telephone = user.telephone;
        }
        if (!isTelephone(telephone)) {
            return Reply.fail("请输入正确的手机号");
        }
        c.state.sendSms(telephone);
        return Reply.ok("验证码已发送至" + telephone.substring(0, 3) + "****" + telephone.substring(7));
    }

    /** Checks the SMS code: a known telephone is logged in, a new one may register next. */
    static Reply confirmRegisterCode(Call c) {
        String telephone = c.str("telephone");
        if (!isTelephone(telephone)) {
            return Reply.fail("请输入正确的手机号");
        }
        if (!c.state.checkSms(telephone, c.str("code"))) {
            return Reply.fail("验证码错误");
        }
        String weixinId = c.str("weixinId", "wxId");
        User user = c.state.userByTelephone(telephone);
        if (user == null) {
            c.state.verifiedPhones.put(telephone, weixinId == null ? "" : weixinId);
            return Reply.ok("验证成功", obj("loginFlag", "false", "telephone", telephone));
        }
        if (weixinId != null) {
            bindWeixin(c.state, user, weixinId);
        }
        signIn(c, user);
        return Reply.ok("登录成功", loginInfo(c, user));
    }

    static Reply submitPersonalInfo(Call c) {
        String telephone = c.str("telephone");
        if (telephone == null || !c.state.verifiedPhones.containsKey(telephone)) {
            return Reply.fail("请先验证手机号");
        }
        if (c.state.userByTelephone(telephone) != null) {
            return Reply.fail("该手机号已注册");
        }
        String nickName = c.str("nickName");
        String password = c.str("password", "passwordEncrypted");
        if (nickName == null) {
            return Reply.fail("请输入昵称");
        }
        if (password == null) {
            return Reply.fail("请设置登录密码");
        }
        User user = new User();
        user.userId = c.state.nextId();
        user.telephone = telephone;
        user.nickName = nickName;
        user.password = password.toLowerCase();
        String headImg = c.str("headImg");
        user.headImg = headImg == null || "0".equals(headImg) ? "/img/avatar-" + user.userId + ".png"
                : headImg.startsWith(c.base) ? headImg.substring(c.base.length()) : headImg;
        String weixinId = c.state.verifiedPhones.remove(telephone);
        c.state.users.add(user);
        if (!weixinId.isEmpty()) {
            bindWeixin(c.state, user, weixinId);
        }
        signIn(c, user);
        return Reply.ok("注册成功", loginInfo(c, user));
    }

    static Reply login(Call c) {
        String telephone = c.str("telephone");
        if (telephone == null) {
            return Reply.fail("请输入手机号");
        }
        User user = c.state.userByTelephone(telephone);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "该手机号尚未注册", null);
        }
        String password = c.str("passwordEncrypted", "password");
        if (password == null || !password.equalsIgnoreCase(user.password)) {
            return Reply.fail("密码错误");
        }
        signIn(c, user);
        return Reply.ok("登录成功", loginInfo(c, user));
    }

    static Reply confirmCodeOfForgetPw(Call c) {
        String telephone = c.str("telephone");
        User user = telephone == null ? null : c.state.userByTelephone(telephone);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "该手机号尚未注册", null);
        }
        if (!c.state.checkSms(telephone, c.str("code"))) {
            return Reply.fail("验证码错误");
        }
        String password = c.str("passwordEncrypted", "password");
        if (password == null) {
            return Reply.fail("请输入新密码");
        }
        user.password = password.toLowerCase();
        return Reply.ok("密码修改成功");
    }

    /** Multipart avatar upload (part userAvatar); telephone and type come in the query string. */
    static Reply uploadAvatar(Call c) {
        Call.Upload file = c.file("userAvatar");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("请选择头像");
        }
        User user = null;
        if (Wire.MODIFY.equals(c.str(Wire.AVATAR_TYPE, "type"))) {
            user = c.state.userByTelephone(String.valueOf(c.str("telephone")));
            if (user == null) {
                return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
            }
        }
        String name = "avatar-" + c.state.nextId() + (file.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        c.state.uploads.put(name, file.bytes);
        if (user != null) {
            user.headImg = "/img/" + name;
        }
        return Reply.ok("上传成功", obj("headImg", c.url("/img/" + name)));
    }

    static Reply getUserInfo(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        // Me›我的店铺 asks for the bound shop (type has_binding_shop): a user bound to none is sent to bind one.
        if (Wire.HAS_BINDING_SHOP.equals(c.str("type")) && (user.shopId == null || c.state.shop(user.shopId) == null)) {
            return Reply.code(Reply.NO_BIND_SHOP, "您还未绑定门店", null);
        }
        return Reply.ok("获取成功", userJson(c, user));
    }

    static Reply logout(Call c) {
        User user = c.user();
        if (user != null) {
            user.token = null;
            user.jpushId = null;
        }
        return Reply.ok("已退出登录");
    }

    static Reply setAlias(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        String nickName = c.str("nickName");
        if (nickName == null) {
            return Reply.fail("请输入昵称");
        }
        user.nickName = nickName;
        return Reply.ok("保存成功");
    }

    static Reply authenticationUser(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        if (user.realName != null && !user.realName.isEmpty()) {
            return Reply.fail("您已完成实名认证");
        }
        String realName = c.str("realName");
        String idCardNumber = c.str("idCardNumber");
        if (realName == null) {
            return Reply.fail("请输入真实姓名");
        }
        if (idCardNumber == null || !idCardNumber.matches("\\d{17}[\\dXx]|\\d{15}")) {
            return Reply.fail("身份证号码格式不正确");
        }
        user.realName = realName;
        user.idCardNumber = idCardNumber.toUpperCase();
        return Reply.ok("认证成功");
    }

    /** Hands out the pay-password page (the payment provider's page, served here). */
    static Reply modifyPayPassword(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        String ticket = c.state.nextId();
        c.state.payPasswordTickets.put(ticket, user.userId);
        return Reply.ok("成功", obj(
                "address", c.url("/page/payPassword?ticket=" + ticket),
                "jumpUrl", c.url("/page/payPasswordResult?ticket=" + ticket)));
    }

    static Reply wechatLogin(Call c) {
        String code = c.str("code");
        if (code == null) {
            return Reply.code(Reply.WX_LOGIN_FAILED, "微信授权失败", null);
        }
        String weixinId = "wx_" + code;
        User user = c.state.userByWeixinId(weixinId);
        if (user == null) {
            return Reply.code(Reply.WX_NOT_BOUND, "请绑定手机号", obj("weixinId", weixinId));
        }
        signIn(c, user);
        return Reply.ok("登录成功", loginInfo(c, user));
    }

    private static boolean isTelephone(String telephone) {
        return telephone != null && telephone.matches("1\\d{10}");
    }

    private static void signIn(Call c, User user) {
        user.token = c.state.newToken();
        user.jpushId = c.str("jpushId", "deviceId");
    }

    private static void bindWeixin(State state, User user, String weixinId) {
        User previous = state.userByWeixinId(weixinId);
        if (previous != null) {
            previous.weixinId = null;
        }
        user.weixinId = weixinId;
    }

    /** The app's MyLoginInfo. */
    static JsonObject loginInfo(Call c, User user) {
        return obj("loginFlag", "true", "userId", user.userId, "token", user.token, "telephone", user.telephone,
                "weixinId", user.weixinId, "shopList", arr(shopsJson(c, c.state.shopsOwnedBy(user.userId))));
    }

    /** The app's User. */
    static JsonObject userJson(Call c, User user) {
        Shop shop = user.shopId == null ? null : c.state.shop(user.shopId);
        return obj("id", user.userId, "telephone", user.telephone, "accountName", user.telephone,
                "nickName", user.nickName, "headImg", c.url(user.headImg),
                "realName", unset(user.realName), "idCardNumber", unset(user.idCardNumber), "addressIdcard", "",
                "isVip", "1".equals(user.isVip) ? Wire.IS_VIP : "0", "myShopUrl", c.url("/page/myShop?userId=" + user.userId),
                "shopState", shop != null ? "1" : "0", "shop", shop == null ? null : shopDetail(c, shop),
                "withdrawAsset", user.balance);
    }

    /** The app's Shop (shop lists). */
    static List<JsonObject> shopsJson(Call c, List<Shop> shops) {
        List<JsonObject> list = new ArrayList<>();
        for (Shop s : shops) {
            list.add(obj("shopId", s.shopId, "shopName", s.shopName, "depotId", s.depotId, "province", s.province,
                    "city", s.city, "shopAddress", s.shopAddress, "telephone", s.telephone, "email", s.email,
                    "shopIntroduction", s.shopIntroduction, "picAddress", c.url(s.picAddress)));
        }
        return list;
    }

    /** The app's ShopDetail (the shop a user is bound to). */
    static JsonObject shopDetail(Call c, Shop s) {
        User owner = c.state.user(s.ownerId);
        return obj("shopName", s.shopName, "city", s.city, "shopAddress", s.shopAddress, "telephone", s.telephone,
                "openTime", s.openTime, "shopIntroduction", s.shopIntroduction, "shopPic", c.url(s.picAddress),
                "shopQRCode", c.url("/img/shop-qr-" + s.shopId + ".png"),
                "realName", owner == null ? "" : nz(owner.realName), "showName", owner == null ? "" : owner.nickName);
    }

    /** A value the user has not given yet is sent as Wire.ZERO, the app's marker for it. */
    static String unset(String s) {
        return s == null || s.isEmpty() ? Wire.ZERO : s;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
