/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Home page and version commands (commands.md §7.16): unLoginHomePage, loginHomePage, getVersion,
 * visionCompareWithUserId.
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

    private HomeHandlers() {
    }

    static void install(BackendServer s) {
        s.on("unLoginHomePage", c -> Reply.ok("成功", homepage(c, null, false)));
        s.on("loginHomePage", HomeHandlers::loginHomePage);
        s.on("getVersion", HomeHandlers::version);
        s.on("visionCompareWithUserId", HomeHandlers::version);
    }

    /** A user id the server does not know asks the app to sign in again; the app sends its telephone. */
    static Reply loginHomePage(Call c) {
        String userId = c.str("userId", "account");
        User user = userId != null ? c.state.user(userId) : c.state.userByTelephone(String.valueOf(c.str("telephone")));
        return Reply.ok("成功", homepage(c, user, userId != null && user == null));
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
