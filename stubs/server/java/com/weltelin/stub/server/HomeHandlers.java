/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Home page, version and Me-hub commands (commands.md §7.1, §7.16): unLoginHomePage, loginHomePage,
 * getVersion, visionCompareWithUserId, getHotList, getQrCode, getAboutUser, feedback, agreementList,
 * getHelpList.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.weltelin.stub.server.Model.Activity;
import com.weltelin.stub.server.Model.Banner;
import com.weltelin.stub.server.Model.BigClient;
import com.weltelin.stub.server.Model.Hot;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Model.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class HomeHandlers {
    /** How many news items the home page shows; HotActivity pages through the rest. */
    private static final int HOME_NEWS = 5;
    /** News items per page of getHotList. */
    static final int HOT_PAGE = 20;
    /** Longest feedback the server keeps (SuggestActivity counts down from the same limit). */
    private static final int FEEDBACK_MAX = 200;

    private HomeHandlers() {
    }

    static void install(BackendServer s) {
        s.on("unLoginHomePage", c -> Reply.ok("成功", homepage(c, null, false)));
        s.on("loginHomePage", HomeHandlers::loginHomePage);
        s.on("getVersion", HomeHandlers::version);
        s.on("visionCompareWithUserId", HomeHandlers::version);
        s.on("getHotList", HomeHandlers::hotList);
        s.on("getQrCode", HomeHandlers::qrCode);
        s.on("getAboutUser", c -> Reply.ok("成功", obj("officialEmail", c.state.about.officialEmail,
                "officialTelephone", c.state.about.officialTelephone, "officialWebAddr", c.state.about.officialWebAddr,
                "officialWx", c.state.about.officialWx)));
        s.on("feedback", HomeHandlers::feedback);
        s.on("agreementList", HomeHandlers::agreementList);
        s.on("getHelpList", HomeHandlers::helpList);
    }

    /**
     * The signed-in user comes as userId, or as the telephone the app keeps as its account. A user
     * the server does not know asks the app to sign in again; a user whose last sign-in came from
     * another device (its jpushId) is told so.
     */
    static Reply loginHomePage(Call c) {
        String userId = c.str("userId", "account");
        String telephone = c.str("telephone");
        User user = userId != null ? c.state.user(userId)
                : telephone != null ? c.state.userByTelephone(telephone) : null;
        boolean reLogin = (userId != null || telephone != null) && user == null;
        String device = c.str("jpushId");
        boolean elsewhere = user != null && user.jpushId != null && device != null && !device.equals(user.jpushId);
        JsonObject home = homepage(c, user, reLogin);
        home.addProperty("pushExstFlag", String.valueOf(elsewhere));
        return Reply.ok("成功", home);
    }

    /** The app's Homepage for a user (null: not logged in). */
    static JsonObject homepage(Call c, User user, boolean reLogin) {
        State s = c.state;
        List<JsonObject> banners = new ArrayList<>();
        for (Banner b : s.banners) {
            banners.add(obj("id", b.id, "bannerAddr", c.url(b.bannerAddr), "webAddr", c.url(b.webAddr)));
        }
        List<JsonObject> activities = new ArrayList<>();
        for (Activity a : s.activities) {
            activities.add(obj("title", a.title, "picAddr", c.url(a.picAddr), "activityAddr", c.url(a.activityAddr)));
        }
        List<JsonObject> bigClients = new ArrayList<>();
        for (BigClient b : s.bigClients) {
            bigClients.add(obj("title", b.title, "url", c.url(b.url)));
        }
        List<JsonObject> news = new ArrayList<>();
        for (Hot h : newsBySorts(s)) {
            if (news.size() < HOME_NEWS) {
                news.add(hotJson(c, h));
            }
        }
        return obj(
                "messageNum", user == null ? 0 : s.unreadMessages(user.userId),
                "pushExstFlag", "false",
                "reLoginFlag", String.valueOf(reLogin),
                "bindingShopFlag", user != null && user.shopId != null ? Wire.HAS_BINDING_SHOP : "0",
                "arrearsFlag", user != null && FeeHandlers.hasArrears(s, user.userId) ? Wire.DEPOT_FEE_HAS_ARREARS : "0",
                "transportFeeFlag", String.valueOf(user != null && FeeHandlers.owesTransport(s, user.userId)),
                "activityFlag", activities.isEmpty() ? "0" : Wire.HOME_HAS_ACTIVITY,
                "activityList", arr(activities),
                "bannerList", arr(banners),
                "newsList", arr(news),
                "homePageMiddleComponentsState", bigClients.isEmpty() ? "off" : Wire.ON,
                "homePageMiddleComponentsList", arr(bigClients),
                "shopList", arr(AccountHandlers.shopsJson(c, user == null
                        ? Collections.<Model.Shop>emptyList() : s.shopsOwnedBy(user.userId))));
    }

    /** News, newest (highest sorts) first. */
    static List<Hot> newsBySorts(State s) {
        List<Hot> list = new ArrayList<>(s.news);
        list.sort((a, b) -> Long.compare(Long.parseLong(b.sorts), Long.parseLong(a.sorts)));
        return list;
    }

    /** The app's Hot. */
    static JsonObject hotJson(Call c, Hot h) {
        return obj("id", h.id, "title", h.title, "webAddr", c.url(h.webAddr), "picAddr", c.url(h.picAddr),
                "type", h.type, "tag", h.tag, "author", h.author, "createTime", h.createTime, "sorts", h.sorts);
    }

    /** News after the cursor (sorts "0": from the newest), a page at a time; none left: 10005. */
    static Reply hotList(Call c) {
        String cursor = c.str("sorts");
        long after = cursor == null || "0".equals(cursor) ? Long.MAX_VALUE : Long.parseLong(cursor);
        List<JsonObject> page = new ArrayList<>();
        for (Hot h : newsBySorts(c.state)) {
            if (Long.parseLong(h.sorts) < after && page.size() < HOT_PAGE) {
                page.add(hotJson(c, h));
            }
        }
        if (page.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "没有更多了", null);
        }
        return Reply.ok("成功", obj("newsList", arr(page)));
    }

    /** The user's QR card; only a user bound to a shop has one (10061 asks the app to bind). */
    static Reply qrCode(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        if (user.shopId == null) {
            return Reply.code(Reply.NO_BIND_SHOP, "请先绑定门店", null);
        }
        return Reply.ok("成功", obj("userId", user.userId, "nickName", user.nickName, "headImg", c.url(user.headImg),
                "realName", user.realName, "qrCodePath", c.url("/img/qr-" + user.userId + "-" + user.shopId + ".png")));
    }

    static Reply feedback(Call c) {
        User user = c.user();
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        String content = c.str("content");
        if (content == null) {
            return Reply.fail("请填写您的意见");
        }
        if (content.length() > FEEDBACK_MAX) {
            return Reply.fail("意见最多" + FEEDBACK_MAX + "字");
        }
        Model.Feedback f = new Model.Feedback();
        f.userId = user.userId;
        f.content = content;
        f.createAt = State.now();
        c.state.feedbacks.add(f);
        return Reply.ok("感谢您的反馈");
    }

    static Reply agreementList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (Model.Agreement a : c.state.agreements) {
            list.add(obj("title", a.title, "webAddr", c.url(a.webAddr)));
        }
        return list.isEmpty() ? Reply.code(Reply.NO_MORE, "暂无协议", null)
                : Reply.ok("成功", obj("contractList", arr(list)));
    }

    /** Help entries after the id cursor ("0": from the first). */
    static Reply helpList(Call c) {
        String cursor = c.str("id");
        long after = cursor == null ? 0 : Long.parseLong(cursor);
        List<JsonObject> list = new ArrayList<>();
        for (Model.Help h : c.state.helps) {
            if (Long.parseLong(h.id) > after) {
                list.add(obj("id", h.id, "title", h.title, "content", h.content));
            }
        }
        return list.isEmpty() ? Reply.code(Reply.NO_MORE, "暂无帮助", null)
                : Reply.ok("成功", obj("useHelpList", arr(list)));
    }

    /**
     * The newest release; updateState (Wire.UPDATE or Wire.UN_UPDATE_REMIND) is set only if it is
     * newer than the caller's versionId. AttachUsActivity compares visionId itself.
     */
    static Reply version(Call c) {
        Version v = c.state.version;
        boolean newer = v.visionId > clientVersion(c);
        return Reply.ok(newer ? "发现新版本" : "已是最新版本", obj("visionId", new JsonPrimitive(v.visionId),
                "visionName", v.visionName, "visionDescribe", v.visionDescribe, "visionPath", c.url(v.visionPath),
                "updateState", newer ? v.updateState : ""));
    }

    private static int clientVersion(Call c) {
        String code = c.str("versionId", "versionCode");
        try {
            return code == null ? 0 : Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
