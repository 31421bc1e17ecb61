/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Shop commands (commands.md §7.12): binding a shop, the my-shop storefront (its shelf, cart,
 * orders and want-to-buys), the shop market between shops (listings, orders, want-to-buys) and a
 * shop owner's shelves on both. A shelf item (ShopSell) belongs to a shop and one of two markets:
 * Wire.MY_SHOP (sold to the shop's bound users) or Wire.SHOP_SHOP (sold to other shops). An owner
 * shelves tea he keeps in the shop's depot; what he shelves shows in the storefront and the market,
 * an order reserves it until it is paid (settle) or cancelled.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.Bill;
import com.weltelin.stub.server.Model.BuyOrder;
import com.weltelin.stub.server.Model.BuyOrderChild;
import com.weltelin.stub.server.Model.ShopCartItem;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Model.OrderItem;
import com.weltelin.stub.server.Model.Shop;
import com.weltelin.stub.server.Model.ShopOrder;
import com.weltelin.stub.server.Model.ShopSell;
import com.weltelin.stub.server.Model.Sku;
import com.weltelin.stub.server.Model.Tea;
import com.weltelin.stub.server.Model.User;
import com.weltelin.stub.server.Model.WantToBuy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.weltelin.stub.server.Reply.arr;
import static com.weltelin.stub.server.Reply.obj;

final class ShopHandlers {
    /** Flat delivery fee of a shop order. */
    static final BigDecimal LOGISTICS_FEE = new BigDecimal("20.00");
    /** Rows per page of the shop market (its page index starts at "0"). */
    private static final int PAGE = 10;

    private ShopHandlers() {
    }

    static void install(BackendServer s) {
        s.on("get_bind_shop", ShopHandlers::shopsOfRegion);
        s.on("bindingShop", ShopHandlers::bindShop);
        s.on("queryTypeList", ShopHandlers::typeList);
        s.on("queryYearList", ShopHandlers::yearList);
        s.on("queryMyShopMsgNotifyUnReadNum", ShopHandlers::unreadNumber);
        for (String page : new String[]{"myShopMsgUrl", "myShopOrderOrderUrl", "shopShopOrderOrderUrl"}) {
            s.on(page, ShopHandlers::pageUrl);
        }
        // the storefront of the user's shop
        s.on("queryMyShopSellList", ShopHandlers::storefront);
        s.on("searchMyShopSellList", ShopHandlers::storefront);
        s.on("queryMyShopSellDetail", ShopHandlers::sellDetail);
        s.on("queryMyShopShopingCartList", ShopHandlers::cartList);
        s.on("modifyMyShopShopingCart", ShopHandlers::modifyCart);
        s.on("myShopBuy", c -> buy(c, Wire.MY_SHOP));
        s.on("modifyMyShopOrderAddress", ShopHandlers::orderAddress);
        s.on("myShopOrderUnPaidCancel", ShopHandlers::cancelOrder);
        s.on("queryMyShopOrderDetail", c -> orderDetail(c, Wire.MY_SHOP_ORDER));
        // the shop market
        s.on("queryShopShopSellListSort", ShopHandlers::market);
        s.on("queryTeaSpuStandardList", ShopHandlers::standards);
        s.on("queryShopShopSellDetail", ShopHandlers::sellDetail);
        s.on("shopShopBuy", c -> buy(c, Wire.SHOP_SHOP));
        s.on("modifyShopShopOrderAddress", ShopHandlers::orderAddress);
        s.on("shopShopOrderUnPaidCancel", ShopHandlers::cancelOrder);
        s.on("queryShopShopOrderDetail", c -> orderDetail(c, Wire.SHOP_SHOP_ORDER));
        // want-to-buy, on both markets
        for (String m : new String[]{"MyShop", "ShopShop"}) {
            String market = m.equals("MyShop") ? Wire.MY_SHOP : Wire.SHOP_SHOP;
            s.on("query" + m + "WantToBuySpuList", ShopHandlers::wantToBuySpus);
            s.on("search" + m + "WantToBuySpuList", ShopHandlers::wantToBuySpus);
            s.on("query" + m + "WantToBuySpuDetail", ShopHandlers::wantToBuySkus);
            s.on(lower(m) + "RequestWantToBuy", c -> wantToBuy(c, market));
            // an owner's shelves
            s.on("query" + m + "TeaList", c -> shelf(c, market));
            s.on(lower(m) + "RemoveTea", c -> takeOff(c, market));
            s.on("queryChooseOnSell" + m + "SpuList", ShopHandlers::shelvableSpus);
            s.on("searchChooseOnSell" + m + "SpuList", ShopHandlers::shelvableSpus);
            s.on("query" + m + "OnSellOneSpuDetail", ShopHandlers::shelvableSkus);
            s.on("add" + m + "Sell", c -> putOn(c, market));
            s.on("confirmAdd" + m + "Sell", c -> confirmPutOn(c, market));
            s.on("modify" + m + "Sell", c -> modifySell(c, market));
        }
    }

    private static String lower(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    // ---------------------------------------------------------------- binding, filters, pages

    static Reply shopsOfRegion(Call c) {
        String province = c.str("province");
        String city = c.str("city");
        List<Shop> found = new ArrayList<>();
        for (Shop s : c.state.shops) {
            if ((province == null || province.equals(s.province)) && city != null && city.equals(s.city)) {
                found.add(s);
            }
        }
        if (found.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "该地区暂无门店", null);
        }
        return Reply.ok("成功", obj("shopList", arr(AccountHandlers.shopsJson(c, found))));
    }

    static Reply bindShop(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Shop shop = c.state.shop(nz(c.str("shopId")));
        if (shop == null) {
            return Reply.fail("请选择门店");
        }
        user.shopId = shop.shopId;
        return Reply.ok("绑定门店成功");
    }

    /** Tea types; the first, "all", is the unfiltered choice the screens start with. */
    static Reply typeList(Call c) {
        Map<String, String> types = new LinkedHashMap<>();
        types.put(Wire.DEFAULT, "全部");
        for (Tea t : c.state.teas) {
            types.put(t.teaType, t.typeCn);
        }
        List<JsonObject> list = new ArrayList<>();
        types.forEach((en, cn) -> list.add(obj("key", cn, "value", en)));
        return Reply.ok("成功", obj("list", arr(list)));
    }

    /** Years of the teas, newest first, after the unfiltered choice. */
    static Reply yearList(Call c) {
        List<String> years = new ArrayList<>();
        for (Tea t : c.state.teas) {
            if (t.year != null && !years.contains(t.year)) {
                years.add(t.year);
            }
        }
        years.sort(Comparator.reverseOrder());
        List<JsonObject> list = new ArrayList<>();
        list.add(obj("key", "全部", "value", Wire.DEFAULT, "year", "全部"));
        for (String y : years) {
            list.add(obj("key", y, "value", y, "year", y));
        }
        return Reply.ok("成功", obj("list", arr(list)));
    }

    /** For a shop's owner: the want-to-buys posted to it and its paid orders. */
    static Reply unreadNumber(Call c) {
        User user = user(c);
        Shop shop = c.state.shop(nz(c.str("shopId")));
        int n = 0;
        if (user != null && shop != null && user.userId.equals(shop.ownerId)) {
            for (WantToBuy w : c.state.wantToBuys) {
                n += shop.shopId.equals(w.shopId) ? 1 : 0;
            }
            for (ShopOrder o : c.state.shopOrders) {
                n += shop.shopId.equals(o.shopId) && "paid".equals(o.state) ? 1 : 0;
            }
        }
        return Reply.ok("成功", obj("totalNumber", n));
    }

    /** The shop's message and order pages (web pages of the stand-in). */
    static Reply pageUrl(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        return Reply.ok("成功", obj("address", c.url("/page/" + c.command + "?userId=" + user.userId
                + "&shopId=" + nz(c.str("shopId")) + "&role=" + nz(c.str("role")))));
    }

    // ---------------------------------------------------------------- storefront and market lists

    /** The storefront of the user's bound shop (query or search with content), filtered and sorted. */
    static Reply storefront(Call c) {
        User user = user(c);
        if (user == null || user.shopId == null) {
            return Reply.code(Reply.NO_MORE, "您还没有绑定门店", null);
        }
        List<JsonObject> list = new ArrayList<>();
        for (ShopSell sell : sorted(c, forSale(c, Wire.MY_SHOP, user.shopId, null))) {
            Tea tea = Trade.teaOfSku(c.state, sell.teaId);
            list.add(obj("id", sell.id, "skuInfo", skuJson(c, sell.teaId), "unitPrice", sell.unitPrice,
                    "waitCount", sell.waitCount, "myShopShoppingCartCount", cartCount(c.state, user, sell.id),
                    "year", tea.year));
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, c.str("content") != null ? "没有找到相关茶品" : "当前没有更多的茶品", null);
        }
        return Reply.ok("成功", obj("list", arr(list)));
    }

    /**
     * The shop market. Without spuId: one row per tea on sale from any shop, at its lowest price
     * (ShopMarketActivity, searched by content), paged. With spuId: that tea's listings of one
     * standard, sorted by price or count, and mine or others' only (ShopMarketDetailsActivity).
     */
    static Reply market(Call c) {
        User user = user(c);
        String spuId = c.str("spuId");
        int page = parseInt(c.str("page"), 0);
        List<JsonObject> rows = new ArrayList<>();
        if (spuId == null) {
            Map<String, ShopSell> cheapest = new LinkedHashMap<>();
            for (ShopSell sell : forSale(c, Wire.SHOP_SHOP, null, null)) {
                String spu = Trade.teaOfSku(c.state, sell.teaId).spuId;
                ShopSell best = cheapest.get(spu);
                if (best == null || sell.unitPrice.compareTo(best.unitPrice) < 0) {
                    cheapest.put(spu, sell);
                }
            }
            for (ShopSell sell : sorted(c, new ArrayList<>(cheapest.values()))) {
                Tea tea = Trade.teaOfSku(c.state, sell.teaId);
                rows.add(obj("id", tea.spuId, "teaSpuId", tea.spuId, "name", tea.teaName, "picUrl", c.url(tea.pictureAdr),
                        "price", sell.unitPrice, "typeCn", tea.typeCn, "standardCn", standardCn(Trade.skuOf(c.state, sell.teaId))));
            }
        } else {
            String standard = c.str("standardEn");
            String account = nz(c.str("accountSort"));
            List<ShopSell> sells = new ArrayList<>();
            for (ShopSell sell : forSale(c, Wire.SHOP_SHOP, null, spuId)) {
                boolean mine = user != null && user.userId.equals(ownerOf(c.state, sell));
                if ((standard == null || Wire.DEFAULT.equals(standard) || standard.equals(Trade.skuOf(c.state, sell.teaId).standardEn))
                        && !(account.equals(Wire.OTHER_MY_ACCOUNT) && !mine) && !(account.equals(Wire.OTHER_OTHER_ACCOUNT) && mine)) {
                    sells.add(sell);
                }
            }
            String countSort = nz(c.str("countSort"));
            if (countSort.equals(Wire.COUNT_LOW_TO_HIGH) || countSort.equals(Wire.COUNT_HIGH_TO_LOW)) {
                sells.sort(Comparator.comparingInt(s -> s.waitCount));
                if (countSort.equals(Wire.COUNT_HIGH_TO_LOW)) {
                    java.util.Collections.reverse(sells);
                }
            } else {
                sells = sorted(c, sells);
            }
            for (ShopSell sell : sells) {
                rows.add(obj("id", sell.id, "count", sell.waitCount, "unitPrice", sell.unitPrice,
                        "isCurrentUser", user != null && user.userId.equals(ownerOf(c.state, sell)) ? "yes" : "no",
                        "skuInfo", skuJson(c, sell.teaId)));
            }
        }
        List<JsonObject> pageRows = rows.subList(Math.min(rows.size(), page * PAGE), Math.min(rows.size(), (page + 1) * PAGE));
        if (pageRows.isEmpty()) {
            return Reply.code(Reply.NO_MORE, page > 0 ? "没有更多了" : "当前没有交易茶叶", null);
        }
        return Reply.ok("成功", obj("list", arr(pageRows)));
    }

    static Reply standards(Call c) {
        Tea tea = Trade.tea(c.state, c.str("spuId"));
        if (tea == null) {
            return Reply.fail("茶品不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Sku sku : tea.teaList) {
            list.add(obj("standardCn", standardCn(sku), "standardEn", sku.standardEn));
        }
        return Reply.ok("成功", obj("id", tea.spuId, "name", tea.teaName, "list", arr(list)));
    }

    /**
     * One shelf item: the product detail (storefront, market) and the owner's edit screen read it.
     * Its id comes as myShopSellId or id.
     */
    static Reply sellDetail(Call c) {
        ShopSell sell = sell(c.state, c.str("myShopSellId", "shopShopSellId", "id"));
        if (sell == null || "off".equals(sell.state)) {
            return Reply.fail("该茶品已下架");
        }
        User user = user(c);
        Tea tea = Trade.teaOfSku(c.state, sell.teaId);
        JsonObject sku = skuJson(c, sell.teaId);
        sku.add("properties", arr(java.util.Arrays.asList(obj("key", "年份", "value", tea.year),
                obj("key", "类型", "value", tea.typeCn), obj("key", "门店", "value", c.state.shop(sell.shopId).shopName))));
        sku.add("list", arr(java.util.Arrays.asList(obj("id", tea.spuId, "type", "heng", "picAddr", c.url(tea.pictureAdr),
                "thumbPicAddr", c.url(tea.pictureAdr)))));
        return Reply.ok("成功", obj("id", sell.id, "waitCount", sell.waitCount, "count", sell.waitCount,
                "unitPrice", sell.unitPrice, "myShopShoppingCartCount", cartCount(c.state, user, sell.id), "skuInfo", sku));
    }

    // ---------------------------------------------------------------- cart and orders

    static Reply cartList(Call c) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (ShopCartItem item : c.state.shopCartItems) {
            ShopSell sell = sell(c.state, item.sellId);
            if (item.userId.equals(user.userId) && item.count > 0 && sell != null && "on".equals(sell.state)) {
                list.add(obj("id", sell.id, "count", item.count, "relevantId", sell.id, "myShopSellInfo",
                        obj("waitCount", sell.waitCount, "unitPrice", sell.unitPrice, "skuInfo", skuJson(c, sell.teaId))));
            }
        }
        return Reply.ok("成功", obj("list", arr(list)));
    }

    /** Sets how many of a shelf item are in the cart (0 removes it). */
    static Reply modifyCart(Call c) {
        User user = user(c);
        ShopSell sell = sell(c.state, c.str("relevantId"));
        int count = parseInt(c.str("count"), -1);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (sell == null || !"on".equals(sell.state)) {
            return Reply.fail("该茶品已下架");
        }
        if (count < 0) {
            return Reply.fail("请输入正确的数量");
        }
        if (count > sell.waitCount) {
            return Reply.fail("已超过库存数量");
        }
        c.state.shopCartItems.removeIf(i -> i.userId.equals(user.userId) && i.sellId.equals(sell.id));
        if (count > 0) {
            ShopCartItem item = new ShopCartItem();
            item.userId = user.userId;
            item.sellId = sell.id;
            item.count = count;
            c.state.shopCartItems.add(item);
        }
        return Reply.ok("修改成功");
    }

    /**
     * Orders shelf items (list of {id, count}) of one shop: a storefront order from the user's
     * bound shop, or a market order for the buyer's current shop, which may not buy its own tea.
     * The ordered counts are reserved until the order is paid or cancelled.
     */
    static Reply buy(Call c, String market) {
        User user = user(c);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JsonElement listJson = c.data.get("list");
        List<OrderItem> items = new ArrayList<>();
        String shopId = null;
        if (listJson != null && listJson.isJsonArray()) {
            for (JsonElement e : listJson.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                ShopSell sell = sell(c.state, line.has("id") ? line.get("id").getAsString() : null);
                int count = parseInt(line.has("count") ? line.get("count").getAsString() : null, -1);
                if (count == 0) {
                    continue;
                }
                if (sell == null || !"on".equals(sell.state) || !market.equals(sell.market)) {
                    return Reply.fail("茶品已下架，请重新选择");
                }
                if (Wire.MY_SHOP.equals(market) && !sell.shopId.equals(user.shopId)) {
                    return Reply.fail("只能购买所绑定门店的茶品");
                }
                if (Wire.SHOP_SHOP.equals(market) && user.userId.equals(ownerOf(c.state, sell))) {
                    return Reply.fail("请勿购买自己的茶品");
                }
                if (count < 0) {
                    return Reply.fail("请输入正确的数量");
                }
                if (count > sell.waitCount) {
                    return Reply.fail("库存不足");
                }
                if (shopId != null && !shopId.equals(sell.shopId)) {
                    return Reply.fail("请分别购买不同门店的茶品");
                }
                shopId = sell.shopId;
                OrderItem item = new OrderItem();
                item.sellId = sell.id;
                item.teaId = sell.teaId;
                item.count = count;
                item.unitPrice = sell.unitPrice;
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            return Reply.fail("请选择要购买的茶品");
        }
        ShopOrder order = new ShopOrder();
        order.id = c.state.nextId();
        order.market = market;
        order.userId = user.userId;
        order.buyerShopId = Wire.SHOP_SHOP.equals(market) ? c.str("shopId") : null;
        order.shopId = shopId;
        order.state = "unpaid";
        order.logisticsFee = LOGISTICS_FEE;
        order.createAt = State.now();
        order.items = items;
        for (OrderItem item : items) {
            sell(c.state, item.sellId).waitCount -= item.count;
            c.state.shopCartItems.removeIf(i -> i.userId.equals(user.userId) && i.sellId.equals(item.sellId));
        }
        c.state.shopOrders.add(order);
        List<JsonObject> lines = new ArrayList<>();
        for (OrderItem item : items) {
            lines.add(obj("actualPaid", item.unitPrice.multiply(BigDecimal.valueOf(item.count)), "count", item.count,
                    "unitPrice", item.unitPrice, "skuInfo", skuJson(c, item.teaId)));
        }
        return Reply.ok("下单成功", obj("id", order.id, "orderId", order.id, "actualPaid", total(order),
                "logisticsFee", order.logisticsFee, "list", arr(lines)));
    }

    static Reply orderAddress(Call c) {
        ShopOrder order = unpaidOrder(c);
        Address address = null;
        for (Address a : c.state.addresses) {
            if (a.id.equals(c.str("addressId")) && order != null && a.userId.equals(order.userId)) {
                address = a;
            }
        }
        if (order == null) {
            return Reply.fail("订单不存在或已失效");
        }
        if (address == null) {
            return Reply.fail("请选择收货地址");
        }
        order.addressId = address.id;
        return Reply.ok("成功", obj("orderId", order.id, "actualPaid", total(order)));
    }

    /** Cancels an unpaid order: what it reserved goes back on the shelf. */
    static Reply cancelOrder(Call c) {
        ShopOrder order = unpaidOrder(c);
        if (order == null) {
            return Reply.fail("订单不存在或已支付");
        }
        order.state = "cancelled";
        for (OrderItem item : order.items) {
            sell(c.state, item.sellId).waitCount += item.count;
        }
        return Reply.ok("订单已取消");
    }

    /** An order placed here, else a seeded bill's order (BillHandlers, of the given type). */
    static Reply orderDetail(Call c, String type) {
        User user = user(c);
        ShopOrder order = order(c.state, c.str("orderId", "id"));
        if (order == null) {
            return BillHandlers.shopOrderDetail(c, type);
        }
        if (order == null || user == null || !(user.userId.equals(order.userId)
                || user.userId.equals(c.state.shop(order.shopId).ownerId))) {
            return Reply.fail("订单不存在");
        }
        Address a = null;
        for (Address x : c.state.addresses) {
            a = x.id.equals(order.addressId) ? x : a;
        }
        List<JsonObject> lines = new ArrayList<>();
        int num = 0;
        for (OrderItem item : order.items) {
            lines.add(obj("skuInfo", skuJson(c, item.teaId), "count", item.count, "unitPrice", item.unitPrice));
            num += item.count;
        }
        return Reply.ok("成功", obj("id", order.id, "payTime", order.payTime, "createAt", order.createAt,
                "addressee", a == null ? null : a.addressee, "telephone", a == null ? null : a.telephone,
                "address", a == null ? null : a.province + a.city + a.region + a.details, "logisticsNum", "",
                "actualPaid", total(order), "num", num, "orderState", stateCn(order.state),
                "logisticsFee", order.logisticsFee, "list", arr(lines)));
    }

    /**
     * A shop order paid through the pay commands: the tea moves from the shop owner's holding in
     * the shop's depot to the buyer's, the owner is credited, and both get a bill; the buyer's
     * purchase joins his buy-tea records. The pay handler debits the buyer.
     */
    static void settle(State s, ShopOrder order) {
        Shop shop = s.shop(order.shopId);
        order.state = "paid";
        order.payTime = State.now();
        BuyOrder record = new BuyOrder();
        record.id = order.id;
        record.userId = order.userId;
        record.createAt = order.createAt;
        record.payTime = order.payTime;
        BigDecimal sum = BigDecimal.ZERO;
        for (OrderItem item : order.items) {
            Sku sku = Trade.skuOf(s, item.teaId);
            String spuId = Trade.teaOfSku(s, item.teaId).spuId;
            Trade.holding(s, shop.ownerId, spuId, shop.depotId, true).pieceCount -= "piece".equals(sku.standardEn) ? item.count : 0;
            Trade.holding(s, shop.ownerId, spuId, shop.depotId, true).sliceCount -= "slice".equals(sku.standardEn) ? item.count : 0;
            Trade.holding(s, order.userId, spuId, shop.depotId, true).pieceCount += "piece".equals(sku.standardEn) ? item.count : 0;
            Trade.holding(s, order.userId, spuId, shop.depotId, true).sliceCount += "slice".equals(sku.standardEn) ? item.count : 0;
            BuyOrderChild child = new BuyOrderChild();
            child.id = s.nextId();
            child.teaId = item.teaId;
            child.count = item.count;
            child.unitPrice = item.unitPrice;
            record.children.add(child);
            sum = sum.add(item.unitPrice.multiply(BigDecimal.valueOf(item.count)));
        }
        record.children.get(0).logisticsFee = order.logisticsFee;
        s.buyOrders.add(record);
        User owner = s.user(shop.ownerId);
        owner.balance = owner.balance.add(sum);
        s.bills.add(bill(s, order.userId, order.market, "-" + Reply.money(total(order)), order.id, "门店订单 " + shop.shopName));
        s.bills.add(bill(s, owner.userId, order.market, "+" + Reply.money(sum), order.id, "门店售出"));
    }

    // ---------------------------------------------------------------- want-to-buy

    /** The teas a want-to-buy may ask for, newest year first, filtered by year, type and name. */
    static Reply wantToBuySpus(Call c) {
        List<JsonObject> list = new ArrayList<>();
        List<Tea> teas = new ArrayList<>(c.state.teas);
        teas.sort((a, b) -> b.year.compareTo(a.year));
        for (Tea t : teas) {
            if (matches(c, t)) {
                list.add(obj("id", t.spuId, "spuId", t.spuId, "spuName", t.teaName, "teaName", t.teaName, "year", t.year));
            }
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "没有找到相关茶品", null);
        }
        return Reply.ok("成功", obj("list", arr(list)));
    }

    static Reply wantToBuySkus(Call c) {
        Tea tea = Trade.tea(c.state, c.str("teaSpuId", "spuId"));
        if (tea == null) {
            return Reply.fail("茶品不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Sku sku : tea.teaList) {
            list.add(skuJson(c, sku.teaId));
        }
        return Reply.ok("成功", obj("spuInfo", obj("name", tea.teaName, "list", arr(list))));
    }

    /** Posts a want-to-buy: to the user's bound shop, or from the buyer's current shop to the market. */
    static Reply wantToBuy(Call c, String market) {
        User user = user(c);
        Sku sku = Trade.skuOf(c.state, c.str("teaSkuId"));
        int count = parseInt(c.str("count"), 0);
        BigDecimal price = money(c.str("unitPrice"));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String shopId = Wire.MY_SHOP.equals(market) ? user.shopId : c.str("shopId");
        if (c.state.shop(nz(shopId)) == null) {
            return Reply.fail("请先绑定门店");
        }
        if (sku == null) {
            return Reply.fail("请选择规格");
        }
        if (count <= 0) {
            return Reply.fail("请输入求购数量");
        }
        if (price == null || price.signum() <= 0) {
            return Reply.fail("请输入求购单价");
        }
        WantToBuy w = new WantToBuy();
        w.id = c.state.nextId();
        w.market = market;
        w.userId = user.userId;
        w.shopId = shopId;
        w.teaId = sku.teaId;
        w.count = count;
        w.unitPrice = price;
        w.createAt = State.now();
        c.state.wantToBuys.add(w);
        return Reply.ok("求购发布成功", obj("id", w.id));
    }

    // ---------------------------------------------------------------- an owner's shelves

    static Reply shelf(Call c, String market) {
        Shop shop = ownShop(c);
        if (shop == null) {
            return Reply.fail("您不是该门店的店主");
        }
        List<JsonObject> list = new ArrayList<>();
        for (ShopSell sell : c.state.shopSells) {
            if (sell.shopId.equals(shop.shopId) && market.equals(sell.market) && "on".equals(sell.state)) {
                list.add(obj("id", sell.id, "onSellCount", sell.waitCount, "completeCount", sold(c.state, sell),
                        "unitPrice", sell.unitPrice, "skuInfo", skuJson(c, sell.teaId)));
            }
        }
        // An empty shelf is an empty list: the shelf screen keeps its rows on a "nothing" reply.
        return Reply.ok("成功", obj("list", arr(list)));
    }

    static Reply takeOff(Call c, String market) {
        Shop shop = ownShop(c);
        ShopSell sell = sell(c.state, c.str("myShopSellId", "shopShopSellId", "id"));
        if (shop == null || sell == null || !sell.shopId.equals(shop.shopId) || !market.equals(sell.market)
                || !"on".equals(sell.state)) {
            return Reply.fail("请选择要下架的茶品");
        }
        sell.state = "off";
        c.state.shopCartItems.removeIf(i -> i.sellId.equals(sell.id));
        return Reply.ok("下架成功");
    }

    /** The teas the owner keeps in the shop's depot, filtered by year, type and name. */
    static Reply shelvableSpus(Call c) {
        Shop shop = ownShop(c);
        if (shop == null) {
            return Reply.fail("您不是该门店的店主");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Holding h : c.state.holdings) {
            Tea t = Trade.tea(c.state, h.spuId);
            if (h.userId.equals(shop.ownerId) && h.depotId.equals(shop.depotId) && h.pieceCount + h.sliceCount > 0
                    && t != null && matches(c, t)) {
                list.add(obj("id", t.spuId, "name", t.teaName, "year", t.year, "typeCn", t.typeCn));
            }
        }
        if (list.isEmpty()) {
            return Reply.code(Reply.NO_MORE, "没有可上架的茶品", null);
        }
        return Reply.ok("成功", obj("list", arr(list)));
    }

    static Reply shelvableSkus(Call c) {
        Shop shop = ownShop(c);
        Tea tea = Trade.tea(c.state, c.str("spuId"));
        if (shop == null || tea == null) {
            return Reply.code(Reply.NO_MORE, "没有可上架的规格", null);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Sku sku : tea.teaList) {
            JsonObject o = skuJson(c, sku.teaId);
            o.addProperty("available", String.valueOf(available(c.state, shop, sku.teaId)));
            list.add(o);
        }
        return Reply.ok("成功", obj("spuInfo", obj("name", tea.teaName, "list", arr(list))));
    }

    /** Puts tea on a shelf, pending until the owner confirms it; no more than he keeps unlisted. */
    static Reply putOn(Call c, String market) {
        Shop shop = ownShop(c);
        Sku sku = Trade.skuOf(c.state, c.str("teaSkuId"));
        int count = parseInt(c.str("count"), 0);
        BigDecimal price = money(c.str("unitPrice"));
        if (shop == null) {
            return Reply.fail("您不是该门店的店主");
        }
        if (sku == null) {
            return Reply.fail("请选择规格");
        }
        if (count <= 0) {
            return Reply.fail("请输入上架数量");
        }
        if (price == null || price.signum() <= 0) {
            return Reply.fail("请输入上架单价");
        }
        if (count > available(c.state, shop, sku.teaId)) {
            return Reply.fail("库存不足，可上架" + available(c.state, shop, sku.teaId) + standardCn(sku));
        }
        c.state.shopSells.removeIf(s -> "pending".equals(s.state) && s.shopId.equals(shop.shopId));
        ShopSell sell = new ShopSell();
        sell.id = c.state.nextId();
        sell.shopId = shop.shopId;
        sell.market = market;
        sell.teaId = sku.teaId;
        sell.unitPrice = price;
        sell.count = count;
        sell.waitCount = count;
        sell.state = "pending";
        sell.createAt = State.now();
        c.state.shopSells.add(sell);
        return Reply.ok("成功", obj("id", sell.id, "count", count, "waitCount", count, "unitPrice", price,
                "skuInfo", skuJson(c, sku.teaId)));
    }

    static Reply confirmPutOn(Call c, String market) {
        Shop shop = ownShop(c);
        ShopSell sell = sell(c.state, c.str("id"));
        if (shop == null || sell == null || !sell.shopId.equals(shop.shopId) || !"pending".equals(sell.state)
                || !market.equals(sell.market)) {
            return Reply.fail("上架信息已失效，请重新上架");
        }
        sell.state = "on";
        return Reply.ok("上架成功");
    }

    /** Changes the count for sale and the price of a shelf item. */
    static Reply modifySell(Call c, String market) {
        Shop shop = ownShop(c);
        ShopSell sell = sell(c.state, c.str("myShopSellId", "shopShopSellId", "id"));
        int count = parseInt(c.str("count"), 0);
        BigDecimal price = money(c.str("unitPrice"));
        if (shop == null || sell == null || !sell.shopId.equals(shop.shopId) || !"on".equals(sell.state)
                || !market.equals(sell.market)) {
            return Reply.fail("该茶品已下架");
        }
        if (count <= 0) {
            return Reply.fail("请输入上架数量");
        }
        if (price == null || price.signum() <= 0) {
            return Reply.fail("请输入上架单价");
        }
        int canSell = available(c.state, shop, sell.teaId) + sell.waitCount;
        if (count > canSell) {
            return Reply.fail("库存不足，可上架" + canSell + standardCn(Trade.skuOf(c.state, sell.teaId)));
        }
        sell.count += count - sell.waitCount;
        sell.waitCount = count;
        sell.unitPrice = price;
        return Reply.ok("修改成功");
    }

    // ---------------------------------------------------------------- helpers

    /** The user named by userId (or the telephone some screens send as their account). */
    static User user(Call c) {
        String id = c.str("userId", "account");
        if (id == null) {
            return null;
        }
        User u = c.state.user(id);
        return u != null ? u : c.state.userByTelephone(id);
    }

    /** The shop named by shopId, if the caller owns it. */
    private static Shop ownShop(Call c) {
        User user = user(c);
        Shop shop = c.state.shop(nz(c.str("shopId")));
        return user != null && shop != null && user.userId.equals(shop.ownerId) ? shop : null;
    }

    private static ShopOrder unpaidOrder(Call c) {
        User user = user(c);
        ShopOrder order = order(c.state, c.str("orderId"));
        return order != null && user != null && user.userId.equals(order.userId) && "unpaid".equals(order.state)
                ? order : null;
    }

    static ShopOrder order(State s, String id) {
        for (ShopOrder o : s.shopOrders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    static BigDecimal total(ShopOrder order) {
        BigDecimal sum = order.logisticsFee;
        for (OrderItem item : order.items) {
            sum = sum.add(item.unitPrice.multiply(BigDecimal.valueOf(item.count)));
        }
        return sum;
    }

    private static String stateCn(String state) {
        return "paid".equals(state) ? "已支付" : "cancelled".equals(state) ? "已取消" : "待支付";
    }

    private static ShopSell sell(State s, String id) {
        for (ShopSell sell : s.shopSells) {
            if (sell.id.equals(id)) {
                return sell;
            }
        }
        return null;
    }

    private static String ownerOf(State s, ShopSell sell) {
        return s.shop(sell.shopId).ownerId;
    }

    /** Shelf items for sale of a market (one shop, one tea, or all), by year, type and name. */
    private static List<ShopSell> forSale(Call c, String market, String shopId, String spuId) {
        List<ShopSell> list = new ArrayList<>();
        for (ShopSell sell : c.state.shopSells) {
            Tea tea = Trade.teaOfSku(c.state, sell.teaId);
            if (market.equals(sell.market) && "on".equals(sell.state) && sell.waitCount > 0
                    && (shopId == null || shopId.equals(sell.shopId)) && (spuId == null || spuId.equals(tea.spuId))
                    && (spuId != null || matches(c, tea))) {
                list.add(sell);
            }
        }
        return list;
    }

    /** The year, type and name (content) filters; "default" or absent means any. */
    private static boolean matches(Call c, Tea t) {
        String year = c.str("year");
        String type = c.str("typeEn");
        String content = c.str("content");
        return (year == null || Wire.DEFAULT.equals(year) || year.equals(t.year))
                && (type == null || Wire.DEFAULT.equals(type) || type.equals(t.teaType))
                && (content == null || t.teaName.contains(content));
    }

    private static List<ShopSell> sorted(Call c, List<ShopSell> sells) {
        String sort = nz(c.str("priceSort"));
        if (sort.equals(Wire.PRICE_LOW_TO_HIGH)) {
            sells.sort(Comparator.comparing(s -> s.unitPrice));
        } else if (sort.equals(Wire.PRICE_HIGH_TO_LOW)) {
            sells.sort((a, b) -> b.unitPrice.compareTo(a.unitPrice));
        }
        return sells;
    }

    private static int cartCount(State s, User user, String sellId) {
        for (ShopCartItem item : s.shopCartItems) {
            if (user != null && item.userId.equals(user.userId) && item.sellId.equals(sellId)) {
                return item.count;
            }
        }
        return 0;
    }

    private static int sold(State s, ShopSell sell) {
        int n = 0;
        for (ShopOrder o : s.shopOrders) {
            for (OrderItem item : o.items) {
                n += "paid".equals(o.state) && item.sellId.equals(sell.id) ? item.count : 0;
            }
        }
        return n;
    }

    /**
     * What the owner may still shelve of a sku: what he keeps in the shop's depot less what is on
     * his shelves (or reserved by unpaid orders) and on the tea market.
     */
    static int available(State s, Shop shop, String teaId) {
        Sku sku = Trade.skuOf(s, teaId);
        Holding h = null;
        for (Holding x : s.holdings) {
            h = x.userId.equals(shop.ownerId) && x.depotId.equals(shop.depotId)
                    && x.spuId.equals(Trade.teaOfSku(s, teaId).spuId) ? x : h;
        }
        int n = h == null ? 0 : "piece".equals(sku.standardEn) ? h.pieceCount : h.sliceCount;
        for (ShopSell sell : s.shopSells) {
            Shop other = s.shop(sell.shopId);
            if (sell.teaId.equals(teaId) && "on".equals(sell.state) && other.ownerId.equals(shop.ownerId)
                    && other.depotId.equals(shop.depotId)) {
                n -= sell.waitCount;
            }
        }
        for (ShopOrder o : s.shopOrders) {
            for (OrderItem item : o.items) {
                Shop other = s.shop(o.shopId);
                if ("unpaid".equals(o.state) && item.teaId.equals(teaId) && other.ownerId.equals(shop.ownerId)
                        && other.depotId.equals(shop.depotId)) {
                    n -= item.count;
                }
            }
        }
        for (Listing l : s.listings) {
            if (l.userId.equals(shop.ownerId) && l.teaId.equals(teaId) && l.depotId.equals(shop.depotId)) {
                n -= l.waitCount;
            }
        }
        return Math.max(0, n);
    }

    private static Bill bill(State s, String userId, String type, String money, String relevantId, String remark) {
        Bill b = new Bill();
        b.id = s.nextId();
        b.userId = userId;
        b.type = type;
        b.typeCn = "门店订单";
        b.moneyOrState = money;
        b.relevantId = relevantId;
        b.remark = remark;
        b.createAt = State.now();
        return b;
    }

    static String standardCn(Sku sku) {
        return "piece".equals(sku.standardEn) ? "饼" : "片";
    }

    /** A sku as the shop screens read it (skuInfo, a spec row, a shelvable row). */
    static JsonObject skuJson(Call c, String teaId) {
        Tea t = Trade.teaOfSku(c.state, teaId);
        Sku sku = Trade.skuOf(c.state, teaId);
        String cn = standardCn(sku);
        return obj("id", teaId, "name", t.teaName, "picUrl", c.url(t.pictureAdr), "price", sku.price,
                "standardCn", cn, "standardEn", sku.standardEn, "typeCn", t.typeCn, "year", t.year,
                "standardDetail", "piece".equals(sku.standardEn) ? "1饼=" + t.sliceNum + "片" : "1片",
                "priceRemark", "市场参考价¥" + Reply.money(sku.price) + "/" + cn);
    }

    static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static BigDecimal money(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
