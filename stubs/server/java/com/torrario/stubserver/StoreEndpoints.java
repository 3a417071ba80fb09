/*
 * Stand-in for the app's backend, for tests and the start runner: the prize store (/v5/shop/*). Categories, teams
 * and prizes come from stubs/server/data/shop.json; each account keeps its basket and its orders, and an order is
 * charged to the balances through StubServer.charge: money for the items put in for money, bonus points for the rest.
 */
package com.torrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class StoreEndpoints {
    /** Prizes on a page of one category; the category list carries the first page as top_items. */
    private static final int PER_PAGE = 3;

    static void register(final StubServer s) {
        final JsonObject shop = s.seed("shop").getAsJsonObject();
        final int[] nextId = {1, 1};

        s.route("GET /v5/shop/filters", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.add("categories", shop.get("categories"));
            o.add("teams", shop.get("teams"));
            return o;
        });

        // without category_id: every category with its first page; with it: a page of that category
        s.route("GET /v5/shop", r -> {
            r.user();
            if (r.has("category_id")) return new StubServer.Page(prizes(shop, r.intParam("category_id", 0)), r.intParam("page", 1), PER_PAGE);
            JsonArray list = new JsonArray();
            for (JsonElement e : shop.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                List<JsonObject> items = prizes(shop, c.get("id").getAsInt());
                c.add("top_items", s.gson.toJsonTree(new StubServer.Page(items, 1, PER_PAGE).items));
                c.addProperty("total_count", items.size());
                list.add(c);
            }
            return list;
        });

        s.route("GET /v5/shop/{id}", r -> {
            r.user();
            return prize(shop, r.pathInt("id"));
        });

        // puts in the prize's stock entry of the chosen size and colour (0: none chosen); bonus 1 pays with points
        s.route("POST /v5/shop/add", r -> {
            Account a = r.user();
            JsonObject prize = prize(shop, r.intParam("id", 0));
            int size = r.intParam("size_id", 0), color = r.intParam("color_id", 0);
            for (JsonElement e : prize.getAsJsonArray("stock")) {
                JsonObject stock = e.getAsJsonObject();
                if ((size == 0 || id(stock, "size") == size) && (color == 0 || id(stock, "color") == color)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", nextId[0]++);
                    item.addProperty("bonus", r.intParam("bonus", 0));
                    item.add("item", prize);
                    item.add("stock", stock);
                    a.basket.add(item);
                    return null;
                }
            }
            throw new StubServer.Fail("This size and colour are not in stock");
        });

        s.route("POST /v5/shop/remove", r -> {
            int id = r.intParam("id", 0);
            if (!r.user().basket.removeIf(i -> i.get("id").getAsInt() == id)) throw new StubServer.Fail("No such item in the basket");
            return null;
        });

        s.route("GET /v5/shop/cart", r -> basket(r.user()));

        s.route("POST /v5/shop/order", r -> {
            Account a = r.user();
            JsonObject order = basket(a);
            for (String field : new String[]{"fio", "city", "address", "phone", "email"}) order.addProperty(field, r.need(field));
            order.addProperty("comment", r.param("comment"));
            if (a.basket.isEmpty()) throw new StubServer.Fail("The basket is empty");
            double price = order.get("price").getAsDouble(), bonus = order.get("price_bonus").getAsDouble();
            // money is taken only once the points are known to suffice, so a refused order takes nothing
            if (price > 0 && a.money("bonus_balance") >= bonus) s.charge(a, price, false, "Order", 0, 0);
            if (bonus > 0) s.charge(a, bonus, true, "Order", 0, 0);
            order.remove("balance");
            order.remove("bonus_balance");
            order.addProperty("id", nextId[1]++);
            order.addProperty("date", StubServer.now());
            a.orders.add(order);
            a.basket.clear();
            return null;
        });
    }

    /** The basket as the app reads Basket: items, the balances, and the totals of the money and the bonus items. */
    private static JsonObject basket(Account a) {
        double price = 0, bonus = 0;
        JsonArray items = new JsonArray();
        for (JsonObject i : a.basket) {
            items.add(i.deepCopy());
            if (i.get("bonus").getAsInt() == 1) bonus += i.getAsJsonObject("item").get("price_bonus").getAsDouble();
            else price += i.getAsJsonObject("item").get("price").getAsDouble();
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("balance", a.money("balance"));
        o.addProperty("bonus_balance", a.money("bonus_balance"));
        o.addProperty("price", price);
        o.addProperty("price_bonus", bonus);
        return o;
    }

    private static List<JsonObject> prizes(JsonObject shop, int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("prizes"))
            if (e.getAsJsonObject().get("category_id").getAsInt() == categoryId) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject prize(JsonObject shop, int id) {
        for (JsonElement e : shop.getAsJsonArray("prizes"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().deepCopy();
        throw new StubServer.Fail("No such prize");
    }

    private static int id(JsonObject stock, String field) {
        return stock.getAsJsonObject(field).get("id").getAsInt();
    }
}
