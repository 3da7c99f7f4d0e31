/*
 * The backend stand-in's shop endpoints (store/*.do on port 8090, and the two payment endpoints
 * json/paysGenerateOrders*.html): shops, goods and their sizes, coupons, the cart, delivery
 * addresses and regions, orders, reviews, favourites, points and exchange goods. An order is made
 * unpaid (state 1) and stays so: the payment endpoints only hand back an order string for the
 * payment SDK, which leaves it unpaid. Exchange goods cost diamonds or points from the balance.
 * Also the list adapters' praise, collect, share, rose and merge endpoints.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static standin.Backend.*;

final class RoutesStore {

    static void add() {
        // home, shops, goods
        on("store/storeHomeBanner.do", list("store_banners"));
        on("store/storeMallHomepage.do", r -> {
            JsonObject data = new JsonObject();
            data.add("kfid", settings().get("kfid"));
            JsonArray shops = new JsonArray();
            rows("store_shops", s -> true).forEach(s -> shops.add(shop(s)));
            data.add("store_shop", shops);
            data.add("store_type", array(rows("store_types", t -> true)));
            return ok(data);
        });
        on("store/storeRecommendation.do", list("store_goods").where(g -> num(g, "recommend") == 1).view(RoutesStore::goods));
        on("store/storeShopList.do", r -> {
            JsonArray shops = new JsonArray();
            rows("store_shops", s -> true).forEach(s -> shops.add(shop(s)));
            return ok(shops);
        });
        on("store/storeShopFrontPage.do", r -> {
            JsonObject shop = first("store_shops", s -> str(s, "id").equals(r.get("id")));
            if (shop == null) {
                return fail(201, "没有这家店铺");
            }
            JsonObject info = shop(shop);
            info.addProperty("shou", first("store_shop_collects", c -> str(c, "did").equals(r.get("id"))
                    && str(c, "uid").equals(r.get("uid"))) != null ? 1 : 2);
            JsonObject data = new JsonObject();
            data.add("storeShopInfo", info);
            data.add("storeCommodityType", shop.get("types"));
            return ok(data);
        });
        on("store/storeShopFrontPageByType.do", r -> ok(array(rows("store_goods", g -> str(g, "did").equals(r.get("id"))
                && ("全部商品".equals(r.get("type")) || str(g, "typename").equals(r.get("type")))), RoutesStore::goods)));
        on("store/favoriteStores.do", r -> toggle("store_shop_collects", "did", r.get("did"), r.get("uid"), true, "收藏成功"));
        on("store/cancelCollectionShop.do", r -> toggle("store_shop_collects", "did", r.get("did"), r.get("uid"), false, "已取消收藏"));
        on("store/storeClassificationDetails.do", r -> ok(array(sorted(rows("store_goods",
                g -> str(g, "typename").equals(r.get("typename"))), r.num("type", 1)), RoutesStore::goods)));
        on("store/storeRecommendSearch.do", list("store_search_tags"));
        on("store/storeSearch.do", r -> {
            String word = r.get("content") == null ? "" : r.get("content").trim();
            List<JsonObject> found = rows("store_goods", g -> !word.isEmpty() && (str(g, "sname").contains(word) || str(g, "typename").contains(word)));
            return found.isEmpty() ? ok(null) : ok(array(sorted(found, r.num("type", 1)), RoutesStore::goods));
        });
        on("store/storeCommodityDetails.do", RoutesStore::details);
        on("store/storeClickAddCart.do", r -> {
            JsonObject data = new JsonObject();
            data.add("type1", distinct(r.get("id"), "type1"));
            data.add("type2", distinct(r.get("id"), "type2"));
            return ok(data);
        });
        on("store/storeCheckAvailability.do", r -> {
            JsonObject sku = first("store_skus", k -> str(k, "sid").equals(r.get("id")) && picked(k, "type1", r) && picked(k, "type2", r)
                    && num(k, "stock") > 0);
            if (sku == null) {
                return fail(201, "商品库存不足");
            }
            return ok(sku.deepCopy());
        });
        on("store/storeCollectionGoods.do", r -> toggle("store_goods_collects", "sid", r.get("sid"), r.get("uid"),
                first("store_goods_collects", c -> str(c, "sid").equals(r.get("sid")) && str(c, "uid").equals(r.get("uid"))) == null,
                "收藏成功"));
        on("store/storeGoodsCommentsList.do", r -> ok(array(rows("store_comments", c -> str(c, "sid").equals(r.get("sid"))
                && (r.num("type", 1) != 2 || !str(c, "photo").isEmpty())), RoutesStore::comment)));
        // coupons
        on("store/shoppingMallCouponList.do", r -> ok(array(rows("store_coupons", c -> str(c, "did").equals(r.get("did"))))));
        on("store/shoppingReceiveCoupon.do", r -> {
            if (first("store_coupons", c -> str(c, "id").equals(r.get("yid"))) == null) {
                return fail(201, "没有这张优惠券");
            }
            if (first("store_coupons_taken", t -> str(t, "yid").equals(r.get("yid")) && str(t, "uid").equals(r.get("uid"))) != null) {
                return fail(202, "您已经领取过了");
            }
            insert("store_coupons_taken", "uid", r.get("uid"), "yid", r.get("yid"));
            return msg(200, "领取成功");
        });
        on("store/shoppingcouponsReceived.do", r -> ok(array(rows("store_coupons", c -> str(c, "did").equals(r.get("did"))
                && first("store_coupons_taken", t -> str(t, "yid").equals(str(c, "id")) && str(t, "uid").equals(r.get("uid"))) != null))));
        // cart
        on("store/makeSureAddShoppingCart.do", r -> {
            JsonObject sku = first("store_skus", k -> str(k, "id").equals(r.get("xid")));
            if (sku == null) {
                return fail(201, "请选择商品规格");
            }
            JsonObject row = first("store_cart", c -> str(c, "uid").equals(r.get("uid")) && str(c, "xid").equals(r.get("xid")));
            int count = Math.max(1, r.num("count", 1));
            if (row != null) {
                row.addProperty("amount", num(row, "amount") + count);
            } else {
                JsonObject c = insert("store_cart", "uid", r.get("uid"), "did", r.get("did"), "sid", r.get("sid"), "xid", r.get("xid"));
                c.addProperty("amount", count);
            }
            return msg(200, "加入购物车成功");
        });
        on("store/storeShoppingCartList.do", RoutesStore::cart);
        on("store/gaiShoppingCartAmount.do", r -> {
            JsonObject row = first("store_cart", c -> str(c, "id").equals(r.get("id")));
            if (row == null || r.num("amount", 0) < 1) {
                return fail(201, "修改失败");
            }
            row.addProperty("amount", r.num("amount", 1));
            return msg(200, "修改成功");
        });
        on("store/storeRemoveShoppingCart.do", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.get("id")).split(","));
            rows("store_cart", c -> ids.contains(str(c, "id"))).forEach(c -> db.getAsJsonArray("store_cart").remove(c));
            return msg(200, "删除成功");
        });
        // addresses
        on("store/shippingAddressList.do", r -> ok(array(rows("store_addresses", a -> str(a, "uid").equals(r.get("uid"))))));
        on("store/shoppingDefaultAddress.do", r -> {
            JsonObject a = first("store_addresses", x -> str(x, "uid").equals(r.get("uid")) && num(x, "defaultset") == 2);
            return a == null ? fail(201, "没有默认地址") : ok(a.deepCopy());
        });
        on("store/SetDefaultShippingAddress.do", r -> {
            JsonObject a = first("store_addresses", x -> str(x, "id").equals(r.get("id")) && str(x, "uid").equals(r.get("uid")));
            if (a == null) {
                return fail(201, "没有这个地址");
            }
            makeDefault(a);
            return msg(200, "设置成功");
        });
        on("store/shanMallShippingAddress.do", r -> {
            JsonObject a = first("store_addresses", x -> str(x, "id").equals(r.get("id")));
            if (a == null) {
                return fail(201, "没有这个地址");
            }
            db.getAsJsonArray("store_addresses").remove(a);
            return msg(200, "删除成功");
        });
        on("store/provincialList.do", list("store_regions").where(x -> str(x, "parentCode").isEmpty()));
        on("store/areaList.do", list("store_regions").match("parentCode", "parentCode").where(x -> !str(x, "parentCode").isEmpty()));
        on("store/newReceivingAddress.do", r -> saveAddress(r, insert("store_addresses", "uid", r.get("uid")), "添加成功"));
        on("store/editMallShippingAddress.do", r -> {
            JsonObject a = first("store_addresses", x -> str(x, "id").equals(r.get("id")));
            return a == null ? fail(201, "没有这个地址") : saveAddress(r, a, "修改成功");
        });
        // orders: made unpaid, listed by state, cancelled, received
        on("store/storeEdition.do", r -> ok(settings()));
        on("json/paysGenerateOrders.html", RoutesStore::makeOrders);
        on("json/paysGenerateOrdersOne.html", r -> {
            JsonObject o = first("store_orders", x -> str(x, "ordernumber").equals(r.get("ordernb")) && num(x, "state") == 1);
            return o == null ? fail(201, "订单不存在或已支付") : ok(payOrder(str(o, "ordernumber"), str(o, "money"), r.get("type")));
        });
        on("store/storGenerateOrdersList.do", r -> r.num("type", 0) == 4 ? ok(toReview(r.get("uid")))
                : ok(array(rows("store_orders", o -> str(o, "uid").equals(r.get("uid"))
                && (r.num("type", 0) == 0 || num(o, "state") == r.num("type", 0))), o -> {
            JsonObject v = o.deepCopy();
            v.remove("uid");
            return v;
        })));
        on("store/storeCancellationOrder.do", r -> changeOrder(r, 1, 7, "订单已取消"));
        on("store/storeConfirmReceipt.do", r -> changeOrder(r, 3, 4, "已确认收货"));
        on("store/storeMallOrderDetails.do", r -> {
            JsonObject o = first("store_orders", x -> str(x, "ordernumber").equals(r.get("ordernumber")));
            return o == null ? fail(201, "订单不存在") : ok(o.deepCopy());
        });
        on("store/storeInquireAddress.do", r -> {
            JsonObject a = first("store_addresses", x -> str(x, "id").equals(r.get("did")));
            return a == null ? fail(201, "没有这个地址") : ok(a.deepCopy());
        });
        on("store/storeExpressInformation.do", r -> {
            JsonObject o = first("store_orders", x -> str(x, "ordernumber").equals(r.get("ordernumber")));
            if (o == null || num(o, "state") < 3) {
                return fail(201, "暂无物流信息");
            }
            JsonObject result = new JsonObject();
            result.addProperty("company", "顺丰速运");
            result.addProperty("no", str(o, "ordernumber"));
            result.addProperty("status_detail", num(o, "state") == 3 ? "IN_TRANSIT" : "SIGNED");
            result.add("list", o.has("track") ? o.get("track") : new JsonArray());
            return ok(new com.google.gson.JsonPrimitive(obj("result", result).toString()));
        });
        on("store/storeServeHelpsContent.do", r -> ok(obj("helps", array(rows("store_helps", h -> true)))));
        on("store/storeGoodsComments.do", RoutesStore::review);
        // the works lists (WorksAdp): a work praised or collected once by the token's user; shares a platform each
        on("json/productionPraiseCount2.html", r -> praised(r, relation("praises", "id", true, "点赞成功", "您已经点过赞了").handle(r),
                first("poems", p -> num(p, "id") == r.num("id", -1)), null));
        on("json/CollectionWorks2.html", r -> {
            JsonObject reply = relation("collects", "Captionid", true, "收藏成功", "您已经收藏过了").handle(r);
            reply.add("data", new JsonObject());
            return reply;
        });
        // a picture's poem praised (PhotoPoemAdapter): 1511 when it already was, which the app passes over quietly
        on("json/with_caption_praise4.html", r -> {
            JsonObject reply = praised(r, relation("praises", "id", true, "点赞成功", "已经点过赞了").handle(r),
                    first("poems", p -> num(p, "id") == r.num("id", -1)), null);
            if (num(reply, "status") == 1703) {
                reply.addProperty("status", 1511);
            }
            return reply;
        });
        // a picture poem's merge into a work (PhotoPoemAdapter), as RoutesMeAndRankings's several-poem merge without diamonds
        on("json/hccts.html", r -> RoutesMeAndRankings.synthesise(r, String.valueOf(r.get("id")), ""));
        // the list adapters' roses: given from the giver's wallet to a picture poem (1) or a short poem (2), and who gave them
        on("json/giveRose.html", r -> giveRoses(r, r.get("id"), r.get("captioncommentid"), "1"));
        on("json/send_roses.html", r -> giveRoses(r, r.get("userid"), r.get("id"), "2"));
        on("json/whos_rose.html", r -> {
            JsonArray givers = new JsonArray();
            String kind = "1".equals(r.get("type")) ? "1" : "2";
            for (JsonObject g : rows("roseGifts", x -> str(x, "workId").equals(r.get("id")) && str(x, "kind").equals(kind))) {
                JsonObject row = null;
                for (JsonElement e : givers) {
                    row = str(e.getAsJsonObject(), "zuserid").equals(str(g, "userId")) ? e.getAsJsonObject() : row;
                }
                if (row == null) {
                    JsonObject u = first("users", x -> str(x, "userId").equals(str(g, "userId")));
                    row = new JsonObject();
                    row.addProperty("zname", u == null ? "" : str(u, "name"));
                    row.add("zuserid", g.get("userId"));
                    givers.add(row);
                }
                row.addProperty("count", num(row, "count") + num(g, "count"));
            }
            return ok(obj("roseList", givers));
        });
        // favourites; points; goods exchanged for diamonds or points (bought with cash they stay unpaid)
        on("store/storeCollectionGoodsList.do", r -> {
            JsonObject data = new JsonObject();
            data.add("shangpin", array(rows("store_goods", g -> collected("store_goods_collects", "sid", g, r)), RoutesStore::goods));
            data.add("keduihuan", array(rows("store_exchange", g -> collected("store_exchange_collects", "fid", g, r))));
            return ok(data);
        });
        on("store/favoriteStoresList.do", r -> ok(array(rows("store_shops", s -> collected("store_shop_collects", "did", s, r)), RoutesStore::shop)));
        on("store/delStoreCollectionGoodsIds.do", r -> uncollect("store_goods_collects", "sid", r.get("sids"), r));
        on("store/storeCancelCollectConvertibleGoods.do", r -> uncollect("store_exchange_collects", "fid", r.get("fids"), r));
        on("store/storeUserMallCredits.do", r -> ok(new com.google.gson.JsonPrimitive(points(r.get("uid")))));
        on("store/storeUserMallCreditsRecord.do", list("store_credits").match("uid", "uid"));
        on("store/storeBookSongsTenHomePage.do", list("store_exchange"));
        on("store/storeBookSongsTenDetails.do", r -> {
            JsonObject g = first("store_exchange", x -> str(x, "id").equals(r.get("id")));
            if (g == null) {
                return fail(201, "商品不存在");
            }
            JsonObject v = g.deepCopy();
            v.addProperty("shou", collected("store_exchange_collects", "fid", g, r) ? 2 : 1);
            JsonObject introduce = size(320, 480);
            introduce.add("path", g.get("introduce"));
            v.add("introduceWH", arrayOf(introduce));
            return ok(v);
        });
        on("store/storeCollectConvertibleGoods.do", r -> toggle("store_exchange_collects", "fid", r.get("fid"), r.get("uid"),
                first("store_exchange_collects", c -> str(c, "fid").equals(r.get("fid")) && str(c, "uid").equals(r.get("uid"))) == null,
                "收藏成功"));
        on("store/storeExchangeConvertibleGoods.do", RoutesStore::exchange);
        on("store/storeMyConvertibleGoods.do", r -> ok(array(rows("store_exchange", g -> first("store_exchanged",
                x -> str(x, "fid").equals(str(g, "id")) && str(x, "uid").equals(r.get("uid"))) != null))));
        on("json/storeExchangeConvertibleGoods.html", r -> {
            JsonObject g = first("store_exchange", x -> str(x, "id").equals(r.get("id")));
            if (r.user() == null || g == null) {
                return fail(r.user() == null ? 1503 : 201, r.user() == null ? "请先登录" : "商品不存在");
            }
            return ok(payOrder("E" + System.currentTimeMillis(), str(g, "current"), r.get("type")));
        });
    }

    // ---- views ----

    static JsonObject settings() {
        JsonArray rows = db.has("store_settings") ? db.getAsJsonArray("store_settings") : new JsonArray();
        return rows.size() == 0 ? new JsonObject() : rows.get(0).getAsJsonObject().deepCopy();
    }

    static JsonObject shop(JsonObject s) {
        JsonObject v = s.deepCopy();
        List<JsonObject> goods = rows("store_goods", g -> num(g, "did") == num(s, "id"));
        v.addProperty("scount", goods.stream().mapToInt(g -> num(g, "scount")).sum());
        v.add("shangpin", array(goods, RoutesStore::goods));
        return v;
    }

    static JsonObject goods(JsonObject g) {
        JsonObject v = g.deepCopy();
        v.add("sphotoWH", size(320, 320));
        return v;
    }

    static JsonObject details(Req r) {
        JsonObject g = first("store_goods", x -> str(x, "id").equals(r.get("id")));
        if (g == null) {
            return fail(201, "商品不存在");
        }
        JsonObject info = goods(g);
        info.addProperty("shou", first("store_goods_collects", c -> str(c, "sid").equals(r.get("id"))
                && str(c, "uid").equals(r.get("uid"))) != null ? 2 : 1);
        JsonArray detail = new JsonArray();
        for (String path : str(g, "sphoto").split(",")) {
            JsonObject d = size(320, 240);
            d.addProperty("path", path);
            detail.add(d);
        }
        info.add("sdetailWH", detail);
        JsonObject data = new JsonObject();
        data.add("storeCommodityInfo", info);
        data.add("storeShopInfo", first("store_shops", s -> num(s, "id") == num(g, "did")));
        JsonObject review = first("store_comments", c -> num(c, "sid") == num(g, "id"));
        data.add("storeGoodsCommentsList", review == null ? null : comment(review));
        return ok(data);
    }

    static JsonObject comment(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject u = first("users", x -> num(x, "userId") == num(c, "uid"));
        v.add("user", u == null ? new JsonObject() : userView(u));
        return v;
    }

    static JsonObject size(int width, int height) {
        JsonObject wh = new JsonObject();
        wh.addProperty("width", width);
        wh.addProperty("height", height);
        return wh;
    }

    static JsonArray distinct(String goodsId, String field) {
        JsonArray out = new JsonArray();
        for (JsonObject k : rows("store_skus", k -> str(k, "sid").equals(goodsId))) {
            if (!str(k, field).isEmpty() && !out.contains(k.get(field))) {
                out.add(k.get(field));
            }
        }
        return out;
    }

    /** A size matches what was picked; a choice not made yet matches any. */
    static boolean picked(JsonObject sku, String field, Req r) {
        return r.get(field) == null || r.get(field).isEmpty() || str(sku, field).equals(r.get(field));
    }

    /** Sort 1 overall (by id), 2 sales, 3 newest, 4 price up, 5 price down. */
    static List<JsonObject> sorted(List<JsonObject> goods, int type) {
        List<JsonObject> out = new ArrayList<>(goods);
        switch (type) {
            case 2: out.sort(byNum("scount").reversed()); break;
            case 3: out.sort(byNum("id").reversed()); break;
            case 4: out.sort(byNum("current")); break;
            case 5: out.sort(byNum("current").reversed()); break;
            default: out.sort(byNum("id")); break;
        }
        return out;
    }

    static JsonObject cart(Req r) {
        JsonArray shops = new JsonArray();
        for (JsonObject s : rows("store_shops", x -> true)) {
            JsonArray items = new JsonArray();
            for (JsonObject c : rows("store_cart", x -> str(x, "uid").equals(r.get("uid")) && num(x, "did") == num(s, "id"))) {
                JsonObject g = first("store_goods", x -> num(x, "id") == num(c, "sid"));
                JsonObject k = first("store_skus", x -> num(x, "id") == num(c, "xid"));
                if (g == null || k == null) {
                    continue;
                }
                JsonObject item = c.deepCopy();
                JsonObject scinfo = new JsonObject();
                scinfo.add("sname", g.get("sname"));
                scinfo.add("type1name", g.get("type1name"));
                scinfo.add("type2name", g.get("type2name"));
                scinfo.add("gid", c.get("id"));
                item.add("scinfo", scinfo);
                item.add("sctinfo", k.deepCopy());
                items.add(item);
            }
            if (items.size() > 0) {
                JsonObject shop = new JsonObject();
                shop.add("id", s.get("id"));
                shop.add("dname", s.get("dname"));
                shop.add("yun", s.get("yun"));
                shop.add("stcar", items);
                shops.add(shop);
            }
        }
        return ok(shops);
    }

    static JsonObject saveAddress(Req r, JsonObject a, String done) {
        for (String f : new String[]{"name", "phone", "area", "address"}) {
            if (r.get(f) == null || r.get(f).trim().isEmpty()) {
                return fail(201, "请填写完整的收货信息");
            }
            a.addProperty(f, r.get(f).trim());
        }
        a.addProperty("defaultset", r.num("defaultset", 1));
        if (num(a, "defaultset") == 2 || count("store_addresses", x -> str(x, "uid").equals(str(a, "uid"))) == 1) {
            makeDefault(a);
        }
        return msg(200, done);
    }

    static void makeDefault(JsonObject a) {
        rows("store_addresses", x -> str(x, "uid").equals(str(a, "uid"))).forEach(x -> x.addProperty("defaultset", 1));
        a.addProperty("defaultset", 2);
    }

    /** One unpaid order a shop of the sent info; the reply's order string goes to the payment SDK. */
    static JsonObject makeOrders(Req r) {
        JsonObject me = r.user();
        if (me == null) {
            return fail(1503, "请先登录");
        }
        JsonArray shops;
        try {
            shops = JsonParser.parseString(r.get("info")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail(201, "订单信息有误");
        }
        if (shops.size() == 0) {
            return fail(201, "订单信息有误");
        }
        String number = String.valueOf(System.currentTimeMillis());
        int n = 0;
        for (JsonElement e : shops) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            shop.add("commodityArray", shop.remove("commodityArrays"));
            for (JsonElement item : shop.getAsJsonArray("commodityArray")) {
                String cartId = str(item.getAsJsonObject(), "gid");
                rows("store_cart", c -> str(c, "id").equals(cartId) && str(c, "uid").equals(str(me, "userId"))).forEach(c -> db.getAsJsonArray("store_cart").remove(c));
            }
            JsonObject o = insert("store_orders", "uid", str(me, "userId"), "ordernumber", number + (++n),
                    "ordercreateTime", now(), "paytype", r.get("type"), "remark", str(shop, "beizhu"));
            o.addProperty("state", 1);
            o.add("money", shop.get("money"));
            o.addProperty("info", shop.toString());
        }
        return ok(payOrder(number, r.get("money"), r.get("type")));
    }

    static JsonObject payOrder(String number, String money, String type) {
        JsonObject data = new JsonObject();
        data.addProperty("order", "out_trade_no=" + number + "&total_amount=" + money + "&pay_type=" + type + "&subject=商城订单");
        return data;
    }

    /** The items of the user's completed orders not reviewed yet, one row each, its info the item's. */
    static JsonArray toReview(String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows("store_orders", x -> str(x, "uid").equals(uid) && num(x, "state") == 4)) {
            JsonObject shop = JsonParser.parseString(str(o, "info")).getAsJsonObject();
            for (JsonElement e : shop.getAsJsonArray("commodityArray")) {
                JsonObject item = e.getAsJsonObject();
                if (first("store_comments", c -> str(c, "ordernumber").equals(str(o, "ordernumber")) && str(c, "sid").equals(str(item, "sid"))) == null) {
                    JsonObject info = new JsonObject();
                    info.add("dname", shop.get("dname"));
                    info.add("sname", item.get("sname"));
                    info.add("sid", item.get("sid"));
                    info.add("sphoto", item.get("photo"));
                    JsonObject row = o.deepCopy();
                    row.remove("uid");
                    row.addProperty("info", info.toString());
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** A review of an item of the user's completed order, once, with its uploaded photos. */
    static JsonObject review(Req r) {
        JsonObject o = first("store_orders", x -> str(x, "ordernumber").equals(r.get("ordernumber")) && str(x, "uid").equals(r.get("uid"))
                && num(x, "state") == 4);
        boolean open = false;
        for (JsonElement e : toReview(r.get("uid"))) {
            open |= str(e.getAsJsonObject(), "ordernumber").equals(r.get("ordernumber"))
                    && str(JsonParser.parseString(str(e.getAsJsonObject(), "info")).getAsJsonObject(), "sid").equals(r.get("sid"));
        }
        if (!open) {
            return fail(o == null ? 201 : 203, o == null ? "订单未完成，不能评价" : "您已经评价过了");
        }
        if (r.get("content") == null || r.get("content").trim().isEmpty()) {
            return fail(202, "请填写评论");
        }
        List<String> photos = new ArrayList<>();
        r.files.forEach((name, bytes) -> {
            String url = "uploadPath/pho/up/" + (UPLOADS.size() + 1) + "-" + name.replaceAll("[^\\w.-]", "");
            UPLOADS.put(url, bytes);
            photos.add(url);
        });
        String type = "";
        for (JsonElement e : JsonParser.parseString(str(o, "info")).getAsJsonObject().getAsJsonArray("commodityArray")) {
            type = str(e.getAsJsonObject(), "sid").equals(r.get("sid")) ? str(e.getAsJsonObject(), "type") : type;
        }
        JsonObject c = insert("store_comments", "sid", r.get("sid"), "uid", r.get("uid"), "ordernumber", r.get("ordernumber"),
                "content", r.get("content").trim(), "photo", String.join(",", photos), "info", obj("type", new com.google.gson.JsonPrimitive(type)).toString(),
                "createTime", now());
        c.addProperty("start", r.num("start", 5));
        return msg(200, "评价成功");
    }

    static JsonObject giveRoses(Req r, String to, String work, String kind) {
        JsonObject w = RoutesAccount.wallet(r);
        int count = r.num("roseCount", 0);
        if (w == null || count <= 0) {
            return fail(w == null ? 1503 : 1001, w == null ? "请先登录" : "请填写正确的玫瑰数量");
        }
        if (str(w, "userId").equals(to)) {
            return fail(2502, "赠送对象不能是自己哦");
        }
        if (num(w, "roses") < count) {
            return fail(2500, "玫瑰不足");
        }
        w.addProperty("roses", num(w, "roses") - count);
        JsonObject receiver = first("balances", x -> str(x, "userId").equals(to));
        if (receiver != null) {
            receiver.addProperty("roseIncome", num(receiver, "roseIncome") + count);
        }
        insert("roseGifts", "userId", str(w, "userId"), "targetId", to, "workId", work, "kind", kind).addProperty("count", count);
        return msg(200, "赠送成功");
    }

    static boolean collected(String table, String field, JsonObject row, Req r) {
        return first(table, c -> str(c, field).equals(str(row, "id")) && str(c, "uid").equals(r.get("uid"))) != null;
    }

    static JsonObject uncollect(String table, String field, String ids, Req r) {
        List<String> gone = Arrays.asList(String.valueOf(ids).split(","));
        rows(table, c -> gone.contains(str(c, field)) && str(c, "uid").equals(r.get("uid"))).forEach(c -> db.getAsJsonArray(table).remove(c));
        return msg(200, "删除成功");
    }

    /** Points earned less points spent on exchanges. */
    static int points(String uid) {
        return rows("store_credits", c -> str(c, "uid").equals(uid)).stream().mapToInt(c -> num(c, "price")).sum()
                - rows("store_exchanged", x -> str(x, "uid").equals(uid) && num(x, "type") == 2).stream().mapToInt(x -> num(x, "price")).sum();
    }

    /** Exchanges goods for its diamond (type 1) or points (type 2) price; 201 when the user has too few. */
    static JsonObject exchange(Req r) {
        JsonObject g = first("store_exchange", x -> str(x, "id").equals(r.get("fid")));
        int type = r.num("type", 0);
        if (g == null || type < 1 || type > 2) {
            return fail(202, "商品不存在");
        }
        int price = num(g, type == 1 ? "zsdui" : "jfdui");
        if (type == 1 ? !RoutesPoetsAndGames.spendDiamonds(r.num("uid", -1), price) : points(r.get("uid")) < price) {
            return fail(201, type == 1 ? "钻石不足" : "积分不足");
        }
        JsonObject row = insert("store_exchanged", "uid", r.get("uid"), "fid", str(g, "id"), "createTime", now());
        row.addProperty("type", type);
        row.addProperty("price", price);
        return msg(200, "兑换成功");
    }

    static JsonObject changeOrder(Req r, int from, int to, String done) {
        JsonObject o = first("store_orders", x -> str(x, "ordernumber").equals(r.get("ordernumber")) && str(x, "uid").equals(r.get("uid")));
        if (o == null || num(o, "state") != from) {
            return fail(201, "订单状态不允许此操作");
        }
        o.addProperty("state", to);
        return msg(200, done);
    }

    static JsonObject toggle(String table, String field, String id, String uid, boolean on, String done) {
        JsonObject row = first(table, c -> str(c, field).equals(id) && str(c, "uid").equals(uid));
        if (on && row == null) {
            insert(table, field, id, "uid", uid);
            return msg(200, done);
        }
        if (!on && row != null) {
            db.getAsJsonArray(table).remove(row);
            return msg(200, "已取消收藏");
        }
        return fail(202, on ? "已经收藏" : "没有收藏");
    }

    // ---- data ----

    static JsonObject insert(String table, String... fields) {
        if (!db.has(table)) {
            db.add(table, new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId(table, "id"));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        db.getAsJsonArray(table).add(row);
        return row;
    }

    static JsonArray array(List<JsonObject> rows) {
        return array(rows, JsonObject::deepCopy);
    }

    static JsonArray array(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        rows.forEach(x -> out.add(view.apply(x)));
        return out;
    }
}
