/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Cart commands (commands.md §7.6): shoppingCartList, modifyCartCountInBatch,
 * clearInvalidGoodsInBatch, bulkPayV31, bulkPayChooseTypeV31. A cart item is a market listing
 * with a count; it is invalid ("off") once its listing is gone or sold out. bulkPayV31 turns the
 * chosen items into an unpaid order (asked again, e.g. after an address was added, it makes a new
 * one); the items stay in the cart until the order is paid (Payables settles it).
 */
package com.weltelin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.CartItem;
import com.weltelin.stub.server.Model.CartOrder;
import com.weltelin.stub.server.Model.Depot;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class CartHandlers {
    /** The app's R.string.save_method_depot / save_method_delivery. */
    static final String SAVE_DEPOT = "save_method_depot";
    static final String SAVE_DELIVERY = "save_method_delivery";
    /** Monthly storage fee per piece-equivalent of tea in a depot, and the delivery fee. */
    private static final BigDecimal MONTH_FEE = new BigDecimal("2.00");
    private static final BigDecimal DELIVERY_FEE = new BigDecimal("20.00");

    private CartHandlers() {
    }

    static void install(BackendServer s) {
        s.on("shoppingCartList", CartHandlers::list);
        s.on("modifyCartCountInBatch", CartHandlers::modifyCounts);
        s.on("clearInvalidGoodsInBatch", CartHandlers::clear);
        s.on("bulkPayV31", CartHandlers::bulkPay);
        s.on("bulkPayChooseTypeV31", CartHandlers::chooseType);
    }

    /** The user named by userId; the cart and publish screens send the login telephone there. */
    static User user(Call c) {
        User user = c.user();
        String id = c.str("userId", "account");
        return user != null || id == null ? user : c.state.userByTelephone(id);
    }

    static Reply list(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> items = new ArrayList<>();
        for (CartItem item : c.state.cartItems) {
            if (item.userId.equals(user.userId)) {
                items.add(cartJson(c, item));
            }
        }
        if (items.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "购物车是空的", null);
        }
        return Reply.ok("成功", obj("shoppingCartList", arr(items)));
    }

    static Reply modifyCounts(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<CartItem> items = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (JsonElement e : list(c, "shoppingCartList")) {
            CartItem item = item(c.state, user, str(e, "id"));
            int count = number(str(e, "count"));
            if (item == null) {
                return Reply.fail("购物车里没有这件商品");
            }
            if (count <= 0) {
                return Reply.fail("数量必须大于0");
            }
            items.add(item);
            counts.add(count);
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).count = counts.get(i);
        }
        return Reply.ok("修改成功");
    }

    static Reply clear(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        int removed = 0;
        for (JsonElement e : list(c, "shoppingCartList")) {
            CartItem item = item(c.state, user, str(e, "id"));
            if (item != null) {
                c.state.cartItems.remove(item);
                removed++;
            }
        }
        return removed == 0 ? Reply.code(Reply.NO_MORE, "没有可删除的商品", null) : Reply.ok("删除成功");
    }

    /**
     * Items asking for more than their listing holds answer COUNT_INVALID with those items and
     * what is left; otherwise the items become an order, priced at their listing's unit price.
     */
    static Reply bulkPay(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<CartItem> chosen = new ArrayList<>();
        List<JsonObject> short_ = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : list(c, "shoppingCartList")) {
            CartItem item = item(c.state, user, str(e, "id"));
            if (item == null) {
                return Reply.fail("购物车里没有这件商品");
            }
            int count = number(str(e, "count"));
            Listing listing = listing(c.state, item);
            if (listing == null) {
                return Reply.fail("商品已失效，请先清除");
            }
            if (count <= 0 || count > listing.waitCount) {
                short_.add(obj("id", item.id, "waitCount", listing.waitCount));
                continue;
            }
            item.count = count;
            chosen.add(item);
            total = total.add(listing.unitPrice.multiply(BigDecimal.valueOf(count)));
        }
        if (!short_.isEmpty()) {
            return Reply.code(Reply.COUNT_INVALID, "部分商品库存不足，请修改数量", obj("shoppingCartList", arr(short_)));
        }
        if (chosen.isEmpty()) {
            return Reply.fail("请选择商品");
        }
        CartOrder order = new CartOrder();
        order.orderId = c.state.nextId();
        order.userId = user.userId;
        order.items.addAll(chosen);
        order.teaTotalPrice = total;
        order.createAt = State.now();
        c.state.cartOrders.add(order);
        JsonObject data = obj("orderId", order.orderId, "teaTotalPrice", total);
        BigDecimal month = MONTH_FEE.multiply(BigDecimal.valueOf(pieces(c.state, order)));
        data.addProperty("oneMonthDepotFee", Reply.money(month));
        data.addProperty("threeMonthDepotFee", Reply.money(month.multiply(BigDecimal.valueOf(3))));
        data.addProperty("sixMonthDepotFee", Reply.money(month.multiply(BigDecimal.valueOf(6))));
        data.addProperty("twelveMonthDepotFee", Reply.money(month.multiply(BigDecimal.valueOf(12))));
        Address address = defaultAddress(c.state, user);
        if (address == null) {
            data.addProperty("addressId", "0");
        } else {
            data.addProperty("addressId", address.id);
            data.addProperty("addressee", address.addressee);
            data.addProperty("telephone", address.telephone);
            data.addProperty("address", address.province + address.city + address.region + address.details);
        }
        return Reply.ok("成功", data);
    }

    /** Depot keeps the tea where it lies; delivery needs one of the user's addresses and adds a fee. */
    static Reply chooseType(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        CartOrder order = null;
        for (CartOrder o : c.state.cartOrders) {
            if (o.orderId.equals(c.str("orderId")) && o.userId.equals(user.userId)) {
                order = o;
            }
        }
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        String type = c.str("type");
        BigDecimal paid = order.teaTotalPrice;
        if (SAVE_DELIVERY.equals(type)) {
            Address address = null;
            for (Address a : c.state.addresses) {
                if (a.id.equals(c.str("addressId")) && a.userId.equals(user.userId)) {
                    address = a;
                }
            }
            if (address == null) {
                return Reply.fail("请选择收货地址");
            }
            order.addressId = address.id;
            paid = paid.add(DELIVERY_FEE);
        } else if (!SAVE_DEPOT.equals(type)) {
            return Reply.fail("请选择保存方式");
        }
        order.saveMethod = type;
        order.actualPaid = paid;
        return Reply.ok("成功", obj("teaTotalPrice", order.teaTotalPrice, "actualPaid", paid,
                "depotTotalFee", paid.subtract(order.teaTotalPrice)));
    }

    /** The app's Cart. */
    static JsonObject cartJson(Call c, CartItem item) {
        Listing listing = listing(c.state, item);
        Tea tea = null;
        Sku sku = null;
        for (Tea t : c.state.teas) {
            for (Sku k : t.teaList) {
                if (k.teaId.equals(item.teaId)) {
                    tea = t;
                    sku = k;
                }
            }
        }
        boolean valid = listing != null && listing.waitCount > 0;
        return obj("id", item.id, "relevantId", item.listingId, "type", "nowTea",
                "teaName", tea == null ? null : tea.teaName, "teaType", tea == null ? null : tea.teaType,
                "teaTypeCn", tea == null ? null : tea.typeCn, "picAddr", tea == null ? null : c.url(tea.pictureAdr),
                "standardEn", sku == null ? null : Trade.wire(sku.standardEn),
                "unitPrice", valid ? listing.unitPrice : item.unitPrice, "count", item.count,
                "waitCount", valid ? listing.waitCount : 0, "depotId", item.depotId,
                "depotName", depotName(c.state, item.depotId), "state", valid ? Wire.ON : "off");
    }

    static String depotName(State s, String depotId) {
        for (Depot d : s.depots) {
            if (d.depotId.equals(depotId)) {
                return d.depotName;
            }
        }
        return null;
    }

    private static Listing listing(State s, CartItem item) {
        for (Listing l : s.listings) {
            if (l.id.equals(item.listingId)) {
                return l;
            }
        }
        return null;
    }

    /** Whole pieces the order comes to, at least one (storage is charged per piece). */
    private static int pieces(State s, CartOrder order) {
        int slices = 0;
        int pieces = 0;
        for (CartItem item : order.items) {
            for (Tea t : s.teas) {
                for (Sku k : t.teaList) {
                    if (k.teaId.equals(item.teaId)) {
                        if ("piece".equals(k.standardEn)) {
                            pieces += item.count;
                        } else {
                            slices += item.count;
                            pieces += slices / t.sliceNum;
                            slices %= t.sliceNum;
                        }
                    }
                }
            }
        }
        return Math.max(1, pieces + (slices > 0 ? 1 : 0));
    }

    private static Address defaultAddress(State s, User user) {
        for (Address a : s.addresses) {
            if (a.userId.equals(user.userId) && Wire.ADDR_DEF.equals(a.state)) {
                return a;
            }
        }
        return null;
    }

    private static CartItem item(State s, User user, String id) {
        for (Iterator<CartItem> it = s.cartItems.iterator(); it.hasNext(); ) {
            CartItem item = it.next();
            if (item.id.equals(id) && item.userId.equals(user.userId)) {
                return item;
            }
        }
        return null;
    }

    static JsonArray list(Call c, String key) {
        JsonElement e = c.data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonElement e, String key) {
        JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(key) : null;
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static int number(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
