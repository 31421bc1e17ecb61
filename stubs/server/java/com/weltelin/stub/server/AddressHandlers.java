/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Delivery address commands (commands.md §7.11): the address book, adding, editing, deleting
 * (state addr_del) and choosing the default (state addr_def; one default per user), and the
 * counties of a city for the region picker.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class AddressHandlers {
    /** Counties of the cities the stand-in knows. */
    static final Map<String, String[]> COUNTIES = new HashMap<>();

    static {
        COUNTIES.put("昆明市", new String[]{"五华区", "盘龙区", "官渡区", "西山区", "呈贡区"});
        COUNTIES.put("广州市", new String[]{"越秀区", "海珠区", "荔湾区", "天河区", "白云区", "番禺区"});
        COUNTIES.put("深圳市", new String[]{"福田区", "罗湖区", "南山区", "宝安区", "龙岗区"});
        COUNTIES.put("北京市", new String[]{"东城区", "西城区", "朝阳区", "海淀区", "丰台区"});
        COUNTIES.put("上海市", new String[]{"黄浦区", "徐汇区", "长宁区", "静安区", "浦东新区"});
        COUNTIES.put("杭州市", new String[]{"上城区", "拱墅区", "西湖区", "滨江区", "萧山区"});
    }

    private AddressHandlers() {
    }

    static void install(BackendServer s) {
        s.on("getAddressList", AddressHandlers::list);
        s.on("addAddress", AddressHandlers::add);
        s.on("modifyAddress", AddressHandlers::modify);
        s.on("getRegion", AddressHandlers::region);
    }

    static Reply list(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Address a : c.state.addresses) {
            if (a.userId.equals(user.userId)) {
                list.add(json(a));
            }
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "暂无收货地址", null);
        }
        return Reply.ok("成功", obj("addressList", arr(list)));
    }

    static Reply add(Call c) {
        User user = PayHandlers.user(c);
        if (user == null) {
            return Reply.code(Reply.USER_NOT_FOUND, "用户不存在", null);
        }
        Address a = new Address();
        String error = fill(c, a);
        if (error != null) {
            return Reply.fail(error);
        }
        a.id = c.state.nextId();
        a.userId = user.userId;
        a.state = null;
        c.state.addresses.add(a);
        if (Wire.ADDR_DEF.equals(c.str("state")) || defaultOf(c.state, user.userId) == null) {
            makeDefault(c.state, a);
        }
        return Reply.ok("添加成功", obj("addressId", a.id));
    }

    /** Deletes (addr_del), makes default (addr_def) or edits (any other state) an address. */
    static Reply modify(Call c) {
        User user = PayHandlers.user(c);
        Address a = null;
        for (Address x : c.state.addresses) {
            if (user != null && x.userId.equals(user.userId) && x.id.equals(c.str("addressId"))) {
                a = x;
            }
        }
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        String state = c.str("state");
        if (Wire.ADDR_DEL.equals(state)) {
            c.state.addresses.remove(a);
            if (Wire.ADDR_DEF.equals(a.state)) {
                for (Address x : c.state.addresses) {
                    if (x.userId.equals(user.userId)) {
                        makeDefault(c.state, x);
                        break;
                    }
                }
            }
            return Reply.ok("删除成功");
        }
        Address edited = new Address();
        String error = fill(c, edited);
        if (error != null) {
            return Reply.fail(error);
        }
        fill(c, a);
        if (Wire.ADDR_DEF.equals(state)) {
            makeDefault(c.state, a);
        }
        return Reply.ok("保存成功");
    }

    /** CountyList.region: the counties of the city. */
    static Reply region(Call c) {
        String[] counties = COUNTIES.get(String.valueOf(c.str("city")));
        if (counties == null) {
            return Reply.fail("暂无该城市的区县信息");
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String county : counties) {
            list.add(new JsonPrimitive(county));
        }
        return Reply.ok("成功", obj("region", list));
    }

    /** Copies the request's fields into the address; the first missing or malformed one is named. */
    private static String fill(Call c, Address a) {
        String addressee = c.str("addressee");
        String telephone = c.str("telephone");
        String province = c.str("province");
        String city = c.str("city");
        String region = c.str("region");
        String details = c.str("details");
        if (addressee == null) {
            return "请输入收货人";
        }
        if (telephone == null || !telephone.matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        if (province == null || city == null || region == null) {
            return "请选择所在地区";
        }
        if (details == null) {
            return "请输入详细地址";
        }
        a.addressee = addressee;
        a.telephone = telephone;
        a.province = province;
        a.city = city;
        a.region = region;
        a.details = details;
        return null;
    }

    static Address defaultOf(State s, String userId) {
        for (Address a : s.addresses) {
            if (a.userId.equals(userId) && Wire.ADDR_DEF.equals(a.state)) {
                return a;
            }
        }
        return null;
    }

    private static void makeDefault(State s, Address a) {
        for (Address x : s.addresses) {
            if (x.userId.equals(a.userId)) {
                x.state = x == a ? Wire.ADDR_DEF : "0";
            }
        }
    }

    /** The app's DeliveryAddr. */
    static JsonObject json(Address a) {
        return obj("id", a.id, "addressee", a.addressee, "telephone", a.telephone, "province", a.province,
                "city", a.city, "region", a.region, "details", a.details, "state", a.state == null ? "0" : a.state);
    }
}
