/*
 * Serves the app backend's shop and mall routes and AMap cloud data searches over the malls from
 * the in-memory Db maps, and each registered route checks the caller's login through Req.user
 * first.
 */
package stubserver;

import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.Db.Mall;
import stubserver.Db.Shop;
import stubserver.Db.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/** Shops, malls, the name searches, and the malls' points as AMap cloud ("yuntu") data. */
final class Shops {
    static void register(Map<String, Route> m) {
        m.put("/api/search/shop", r -> {
            r.user();
            List<Object> l = new ArrayList<>();
            for (Shop s : Db.shops.values())
                if (s.cityId == r.i("city_id") && s.name.contains(r.s("name"))) {
                    Mall mall = Db.mall(s.mallId);
                    l.add(Json.obj("id", s.id, "name", s.name, "mall_id", s.mallId, "mall_name", mall == null ? "" : mall.name));
                }
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/search/mall", r -> {
            r.user();
            List<Object> l = new ArrayList<>();
            for (Mall s : Db.malls.values())
                if (s.cityId == r.i("city_id") && s.name.contains(r.s("name"))) l.add(Json.obj("id", s.id, "name", s.name));
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/mall/create", r -> {
            r.user();
            int city = Accounts.city(r);
            String name = r.s("name");
            if (name.isEmpty()) throw new Fail(2, "请填写商场名称");
            int inCity = 0;
            for (Mall x : Db.malls.values()) {
                if (x.cityId == city && x.name.equals(name)) throw new Fail(3, "该商场已存在");
                if (x.cityId == city) inCity++;
            }
            Mall mall = new Mall();
            mall.id = Db.newId();
            mall.cityId = city;
            mall.name = name;
            mall.applicantId = r.i("user_id");
            mall.picUrl = Db.STATIC + "mall_" + mall.id + ".png";
            mall.address = Db.cityName(city) + "市" + name;
            mall.lng = Db.CITY_LNG_LAT[2 * city - 2] + 0.01 * (inCity % 10);
            mall.lat = Db.CITY_LNG_LAT[2 * city - 1] + 0.005 * (inCity / 10 + 1);
            Db.malls.put(mall.id, mall);
            return ok("商场" + name + "已添加", Json.obj("id", mall.id, "name", name, "city_id", city));
        });
        m.put("/api/shop/create", r -> {
            User u = r.user();
            String name = r.s("name");
            int city = Accounts.city(r);
            Mall mall = Db.mall(r.i("mall_id"));
            if (name.isEmpty()) throw new Fail(2, "请填写店铺名称");
            if (mall == null || mall.cityId != city) throw new Fail(5, "请选择店铺所在的商场");
            if (Db.ids(r.s("goods_class_ids")).isEmpty()) throw new Fail(6, "请选择经营的商品分类");
            for (Shop x : Db.shops.values())
                if (x.mallId == mall.id && x.name.equals(name)) throw new Fail(7, "该商场中已有同名店铺");
            Shop s = new Shop();
            s.id = Db.newId();
            s.name = name;
            s.cityId = city;
            s.mallId = mall.id;
            s.gcIds = r.s("goods_class_ids");
            s.logoUrl = r.s("logo_url");
            s.picUrl = r.s("pic_url");
            s.tel = r.s("tel");
            s.managerId = u.id;
            s.created = Db.now();
            Db.shops.put(s.id, s);
            return ok("店铺" + name + "已创建，您将成为它的店长，请选择该店铺", null);
        });
        m.put("/api/shop/getSpaceInfo", r -> {
            r.user();
            Shop s = Db.shops.get(r.i("shop_id"));
            if (s == null) throw new Fail(2, "店铺不存在");
            Mall mall = Db.mall(s.mallId);
            List<Object> guides = new ArrayList<>();
            for (User g : Db.users.values())
                if (g.role == 2 && g.shopId == s.id && g.guideStatus == 1)
                    guides.add(Json.obj("id", g.id, "name", g.name, "pic_url", g.picUrl));
            return ok("", Json.obj("id", s.id, "name", s.name, "pic_url", s.picUrl, "logo_url", s.logoUrl,
                    "city_id", s.cityId, "city_name", Db.cityName(s.cityId), "tel", s.tel, "mall_id", s.mallId,
                    "mall_name", mall == null ? "" : mall.name, "mall_pic_url", mall == null ? "" : mall.picUrl,
                    "goods_class_ids", s.gcIds, "manager_id", s.managerId, "guide_list", guides));
        });
        m.put("/api/shop/updateName", r -> {
            Shop s = managed(r, r.i("id"));
            if (r.s("name").isEmpty()) throw new Fail(3, "店铺名称不能为空");
            s.name = r.s("name");
            return ok("店铺名称已更新", null);
        });
        m.put("/api/shop/updateTel", r -> { managed(r, r.i("id")).tel = r.s("tel"); return ok("联系电话已更新", null); });
        m.put("/api/shop/updateGoodsClass", r -> {
            Shop s = managed(r, r.i("shop_id"));
            if (Db.ids(r.s("goods_class_ids")).isEmpty()) throw new Fail(3, "请选择经营的商品分类");
            s.gcIds = r.s("goods_class_ids");
            return ok("经营分类已更新", null);
        });
        m.put("/api/shop/updateLogo", r -> { managed(r, r.i("shop_id")).logoUrl = r.s("logo_url"); return ok("店铺标志已更新", null); });
        m.put("/api/shop/updatePic", r -> { managed(r, r.i("shop_id")).picUrl = r.s("pic_url"); return ok("店铺照片已更新", null); });
        m.put("/api/shop/updateMall", r -> {
            Shop s = managed(r, r.i("shop_id"));
            Mall mall = Db.mall(r.i("mall_id"));
            if (mall == null) throw new Fail(3, "商场不存在");
            s.mallId = mall.id;
            s.cityId = mall.cityId;
            return ok("所在商场已更新", Json.obj("mall_id", mall.id, "mall_name", mall.name, "mall_pic_url", mall.picUrl));
        });
        m.put("/api/get/shopInMallList", r -> {
            r.user();
            List<Object> l = new ArrayList<>();
            for (Shop s : Db.shops.values())
                if (s.mallId == r.i("mall_id")) {
                    int n = 0;
                    for (User g : Db.users.values()) if (g.role == 2 && g.shopId == s.id && g.guideStatus == 1) n++;
                    l.add(Json.obj("id", s.id, "name", s.name, "pic_url", s.picUrl, "manager_id", s.managerId,
                            "goods_class_ids", s.gcIds, "guide_num", n));
                }
            return ok("", Db.page(l, r.i("offset"), 10));
        });
    }

    /** A shop the caller manages. */
    static Shop managed(Req r, int shopId) {
        User u = r.user();
        Shop s = Db.shops.get(shopId);
        if (s == null) throw new Fail(2, "店铺不存在");
        if (s.managerId != u.id) throw new Fail(4, "只有店长才能修改店铺信息");
        return s;
    }

    /**
     * AMap cloud data of the malls: /datamanage/data/list (filter=mall_id:N or city_id:N),
     * /datasearch/around (center=lng,lat, radius in m), /datasearch/local (city, keywords), /datasearch/id (_id).
     */
    static Map<String, Object> yuntu(String path, Map<String, String> q) {
        List<Object> l = new ArrayList<>();
        // The key and tableid parameters that AMap's cloud search requires are ignored, and the
        // malls in Db are the one table searched.
        String filter = q.getOrDefault("filter", "");
        for (Mall mall : Db.malls.values()) {
            double dist = 0;
            if (path.endsWith("/around")) {
                String[] c = q.getOrDefault("center", "0,0").split(",");
                dist = distance(Double.parseDouble(c[0]), Double.parseDouble(c[1]), mall.lng, mall.lat);
                if (dist > Json.toInt(q.get("radius"), 3000)) continue;
            }
            if (path.endsWith("/local") && !(q.getOrDefault("city", "").contains(Db.cityName(mall.cityId))
                    || String.valueOf(mall.cityId).equals(q.get("city")))) continue;
            if (path.endsWith("/local") && !mall.name.contains(q.getOrDefault("keywords", "").trim())) continue;
            if (path.endsWith("/id") && !String.valueOf(mall.id).equals(q.get("_id"))) continue;
            // Only a single mall_id: or city_id: equality is applied; any other filter, including
            // AMap's conditions joined with +, filters nothing.
            if (filter.startsWith("mall_id:") && !filter.equals("mall_id:" + mall.id)) continue;
            if (filter.startsWith("city_id:") && !filter.equals("city_id:" + mall.cityId)) continue;
            StringBuilder names = new StringBuilder(), ids = new StringBuilder();
            for (Shop s : Db.shops.values())
                if (s.mallId == mall.id) {
                    names.append(names.length() > 0 ? "," : "").append(s.name);
                    ids.append(ids.length() > 0 ? "," : "").append(s.id);
                }
            l.add(Json.obj("_id", String.valueOf(mall.id), "_name", mall.name, "_location", String.format("%.6f,%.6f", mall.lng, mall.lat),
                    "_address", mall.address, "_createtime", "", "_updatetime", "", "_distance", String.valueOf((int) dist),
                    "mall_id", String.valueOf(mall.id), "city_id", String.valueOf(mall.cityId),
                    "shop_names", names.toString(), "shop_ids", ids.toString()));
        }
        // All matches come back in one list with page and limit ignored, whereas AMap returns them
        // one page at a time.
        return Json.obj("status", 1, "info", "OK", "count", l.size(), "datas", l);
    }

    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }
}
