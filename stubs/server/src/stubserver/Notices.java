package stubserver;

import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import stubserver.Db.Notice;
import stubserver.Db.Rate;
import stubserver.Db.Shop;
import stubserver.Db.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/** Want-buys, first replies, templates, limit-sells, favourites, the blacklist, deals and ratings. */
final class Notices {
    private static final Random RANDOM = new Random();

    static void register(Map<String, Route> m) {
        m.put("/api/customer/createWantBuy", Notices::createWantBuy);
        m.put("/api/customer/listWantBuy", r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            String gc = r.s("goods_class_id");
            int status = r.i("status", -1), scope = r.i("scope", -1), replied = r.i("is_replied", -1);
            for (Notice n : newestFirst(1))
                if (n.customerId == u.id && Db.onDay(n.created, r.s("date"))
                        && (Db.ids(gc).isEmpty() || Db.gcOverlap(gc, n.gcIds)) && (status == -1 || n.status == status)
                        && (scope == -1 || n.scope == scope) && (replied == -1 || (n.replyCount > 0 ? 1 : 0) == replied))
                    l.add(Json.obj("id", n.id, "goods_class_ids", n.gcIds, "create_time", n.created, "info", n.info,
                            "status", n.status, "scope", n.scope, "reply_count", n.replyCount));
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/get/wantBuy", r -> {
            r.user();
            Notice n = notice(r, 1);
            Map<String, Object> c = Json.obj("id", n.id, "type", n.type, "customer_id", n.customerId,
                    "guide_id", n.guideId, "goods_class_ids", n.gcIds, "info", n.info, "min_price", n.minPrice,
                    "max_price", n.maxPrice, "status", n.status, "scope", n.scope, "reply_count", n.replyCount,
                    "customer_name", Db.userName(n.customerId), "customer_pic_url", Db.userPic(n.customerId),
                    "city_id", n.cityId, "create_time", n.created, "pic_list", Db.picList(n));
            c.put("guide_name", Db.userName(n.guideId));
            c.put("guide_pic_url", Db.userPic(n.guideId));
            return ok("", c);
        });
        m.put("/api/customer/markWantBuyExpire", r -> {
            User u = r.user();
            Notice n = notice(r, 1);
            if (n.customerId != u.id) throw new Fail(3, "只能操作自己的求购");
            if (n.status != 1) throw new Fail(4, "该求购已结束");
            n.status = 3;
            return ok("求购已标记为过期", null);
        });
        m.put("/api/guide/createFirstReply", Notices::createFirstReply);
        m.put("/api/get/firstReply", r -> {
            User u = r.user();
            Notice n = notice(r, 2);
            Shop s = Db.shopOf(n.guideId);
            Notice wb = Db.notices.get(n.pid);
            User c = Db.user(n.customerId);
            return ok("", Json.obj("id", n.id, "deal_code", u.id == n.guideId ? n.dealCode : "", "info", n.info,
                    "min_price", n.minPrice, "status", n.status, "pid", n.pid, "guide_id", n.guideId,
                    "guide_name", Db.userName(n.guideId), "guide_pic_url", Db.userPic(n.guideId),
                    "shop_id", s == null ? 0 : s.id, "shop_name", s == null ? "" : s.name,
                    "shop_logo_url", s == null ? "" : s.logoUrl, "shop_manager_id", s == null ? 0 : s.managerId,
                    "mall_id", s == null ? 0 : s.mallId,
                    "is_in_blacklist", c != null && c.blacklist.contains(n.guideId) ? 1 : 0,
                    "want_buy_status", wb == null ? 0 : wb.status, "max_qa_id", Db.maxQaId(n.id),
                    "customer_favorite", n.favoredBy.contains(u.id) ? 1 : 2, "customer_id", n.customerId,
                    "create_time", n.created, "pic_list", Db.picList(n)));
        });
        m.put("/api/guide/listFirstReply", r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Notice n : newestFirst(2))
                if (n.guideId == u.id && Db.onDay(n.created, r.s("date"))
                        && Db.userName(n.customerId).contains(r.s("customer_name")))
                    l.add(Json.obj("id", n.id, "customer_id", n.customerId, "customer_name", Db.userName(n.customerId),
                            "customer_pic_url", Db.userPic(n.customerId), "info", n.info, "create_time", n.created,
                            "status", n.status, "pid", n.pid));
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/customer/listGuideReply4One", r -> {
            r.user();
            List<Object> l = new ArrayList<>();
            for (Notice n : newestFirst(2))
                if (n.pid == r.i("biz_notice_id") && Db.onDay(n.created, r.s("date"))
                        && Db.userName(n.guideId).contains(r.s("guide_name"))) {
                    Shop s = Db.shopOf(n.guideId);
                    l.add(Json.obj("id", n.id, "guide_id", n.guideId, "guide_name", Db.userName(n.guideId),
                            "guide_pic_url", Db.userPic(n.guideId), "info", n.info, "min_price", n.minPrice,
                            "create_time", n.created, "status", n.status,
                            "first_pic_url", n.pics.isEmpty() ? "" : n.pics.get(0), "shop_id", s == null ? 0 : s.id,
                            "shop_name", s == null ? "" : s.name, "shop_manager_id", s == null ? 0 : s.managerId));
                }
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/customer/markFirstReplyFavorite", r -> favorite(r, 2));
        m.put("/api/customer/markLimitSellFavorite", r -> favorite(r, 3));
        m.put("/api/customer/markBlacklist", r -> {
            User u = r.user();
            Notice n = notice(r, 2);
            if (r.i("want_add_blacklist") == 1) {
                u.blacklist.add(n.guideId);
                return ok("已将导购" + Db.userName(n.guideId) + "加入黑名单", null);
            }
            u.blacklist.remove(n.guideId);
            return ok("已将导购" + Db.userName(n.guideId) + "移出黑名单", null);
        });
        m.put("/api/setting/getBlacklist", r -> {
            List<Object> l = new ArrayList<>();
            for (int id : r.user().blacklist) {
                Shop s = Db.shopOf(id);
                l.add(Json.obj("user_id", id, "user_name", Db.userName(id), "pic_url", Db.userPic(id),
                        "shop_name", s == null ? "" : s.name));
            }
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/setting/removeFromBlacklist", r -> {
            if (!r.user().blacklist.remove(r.i("guide_id"))) throw new Fail(2, "该导购不在黑名单中");
            return ok("已移出黑名单", null);
        });
        m.put("/api/customer/finishBuying", r -> {
            User u = r.user();
            Notice n = Db.notices.get(r.i("first_reply_id"));
            if (n == null || n.type != 2 || n.customerId != u.id) throw new Fail(2, "回复不存在");
            if (n.dealTime != 0) throw new Fail(3, "该回复已确认成交");
            if (!n.dealCode.equals(r.s("deal_code"))) throw new Fail(4, "成交码不正确");
            n.status = 2;
            n.dealTime = Db.now();
            Notice wb = Db.notices.get(n.pid);
            if (wb != null) wb.status = 2;
            u.score += 10;
            if (Db.user(n.guideId) != null) Db.user(n.guideId).score += 10;
            return ok("恭喜，已确认成交！", null);
        });
        m.put("/api/customer/listUnrateFirstReply", r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Notice n : newestFirst(2))
                if (n.customerId == u.id && rateOf(n.id) == null && Db.onDay(n.created, r.s("date"))
                        && Db.userName(n.guideId).contains(r.s("guide_name")))
                    l.add(Json.obj("id", n.id, "create_time", n.created, "info", n.info, "guide_id", n.guideId,
                            "guide_name", Db.userName(n.guideId), "guide_pic_url", Db.userPic(n.guideId)));
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/customer/createRate", r -> {
            User u = r.user();
            Notice n = Db.notices.get(r.i("first_reply_id"));
            if (n == null || n.type != 2 || n.customerId != u.id) throw new Fail(2, "回复不存在");
            if (rateOf(n.id) != null) throw new Fail(3, "您已评价过该回复");
            if (r.i("rank") < 1 || r.i("rank") > 5) throw new Fail(4, "请选择评分");
            if (r.s("content").isEmpty()) throw new Fail(5, "请填写评价内容");
            Rate t = new Rate();
            t.id = Db.newId();
            t.replyId = n.id;
            t.customerId = u.id;
            t.guideId = n.guideId;
            t.rank = r.i("rank");
            t.content = r.s("content");
            t.created = Db.now();
            Db.rates.put(t.id, t);
            u.score += 1;
            return ok("评价成功，谢谢！", null);
        });
        m.put("/api/get/rateList", r -> {
            r.user();
            Notice n = Db.notices.get(r.i("biz_notice_id"));
            if (n == null) throw new Fail(2, "信息不存在");
            List<Object> l = new ArrayList<>();
            List<Rate> all = new ArrayList<>(Db.rates.values());
            for (int k = all.size() - 1; k >= 0; k--) {
                Rate t = all.get(k);
                if (t.guideId == n.guideId)
                    l.add(Json.obj("content", t.content, "rank", t.rank, "create_time", t.created,
                            "customer_id", t.customerId, "customer_name", Db.userName(t.customerId),
                            "customer_pic_url", Db.userPic(t.customerId)));
            }
            return ok("", Json.obj("biz_notice_type", n.type, "rate_list", Db.page(l, r.i("offset"), 10)));
        });
        m.put("/api/guide/listAchievement", r -> {
            User u = r.user();
            int guideId = r.i("guide_id") == 0 ? u.id : r.i("guide_id");
            List<Object> l = new ArrayList<>();
            for (Notice n : newestFirst(2))
                if (n.guideId == guideId && n.dealTime != 0 && Db.onDay(n.dealTime, r.s("date"))
                        && Db.userName(n.customerId).contains(r.s("customer_name"))) {
                    Rate t = rateOf(n.id);
                    l.add(Json.obj("biz_id", n.id, "deal_time", n.dealTime, "biz_info", n.info,
                            "customer_id", n.customerId, "customer_name", Db.userName(n.customerId),
                            "customer_pic_url", Db.userPic(n.customerId), "rate_num", t == null ? 0 : t.rank,
                            "rate_content", t == null ? "" : t.content));
                }
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/guide/createBizTemplate", r -> saveTemplate(r, null));
        m.put("/api/guide/updateBizTemplate", r -> saveTemplate(r, own(r, Db.notices.get(r.i("biz_id")), 4)));
        m.put("/api/guide/listBizTemplate", r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Notice n : newestFirst(4))
                if (n.guideId == u.id)
                    l.add(Json.obj("id", n.id, "info", n.info, "min_price", n.minPrice, "create_time", n.created,
                            "first_pic_url", n.pics.isEmpty() ? "" : n.pics.get(0)));
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/guide/getBizTemplate", r -> {
            Notice n = own(r, Db.notices.get(r.i("biz_notice_id")), 4);
            return ok("", Json.obj("id", n.id, "info", n.info, "min_price", n.minPrice, "create_time", n.created,
                    "pic_list", Db.picList(n)));
        });
        m.put("/api/guide/deleteBizTemplate", r -> {
            Db.notices.remove(own(r, Db.notices.get(r.i("biz_notice_id")), 4).id);
            return ok("模板已删除", null);
        });
        m.put("/api/get/bizNoticeAllPics", r -> { r.user(); return ok("", Db.picList(notice(r, 0))); });
        m.put("/api/guide/createLimitSell", Notices::createLimitSell);
        m.put("/api/get/limitSellList1", Notices::limitSellList);
        m.put("/api/get/limitSellList2", r -> {
            r.user();
            List<Object> l = new ArrayList<>();
            for (int id : Db.ids(r.s("biz_ids"))) {
                Notice n = Db.notices.get(id);
                if (n == null) continue;
                Shop s = Db.shopOf(n.guideId);
                l.add(Json.obj("biz_id", n.id, "guide_name", Db.userName(n.guideId),
                        "shop_logo_url", s == null ? "" : s.logoUrl, "first_pic_url", n.pics.isEmpty() ? "" : n.pics.get(0)));
            }
            Map<String, Object> reply = ok("", l);
            reply.put("list", l);
            return reply;
        });
        m.put("/api/get/limitSell", r -> {
            User u = r.user();
            Notice n = notice(r, 3);
            Shop s = Db.shopOf(n.guideId);
            int now = Db.now();
            return ok("", Json.obj("id", n.id, "guide_id", n.guideId, "goods_class_ids", n.gcIds, "info", n.info,
                    "min_price", n.minPrice, "status", status(n), "begin_time", n.begin, "end_time", n.end,
                    "guide_name", Db.userName(n.guideId), "guide_pic", Db.userPic(n.guideId),
                    "shop_id", s == null ? 0 : s.id, "shop_name", s == null ? "" : s.name,
                    "shop_manager_id", s == null ? 0 : s.managerId, "customer_favorite", n.favoredBy.contains(u.id) ? 1 : 2,
                    "max_qa_id", Db.maxQaId(n.id), "mall_id", s == null ? 0 : s.mallId,
                    "waiting_time", Math.max(0, n.begin - now), "buying_time", Math.max(0, n.end - now),
                    "city_id", n.cityId, "pic_list", Db.picList(n)));
        });
        m.put("/api/guide/markLimitSellInvalid", r -> {
            Notice n = own(r, Db.notices.get(r.i("biz_notice_id")), 3);
            n.invalid = r.i("is_valid") == 0;
            return ok(n.invalid ? "已标记为无效" : "已恢复为有效", null);
        });
        m.put("/api/guide/canSeeAllLimitSell", r -> {
            User u = r.user();
            if (u.role != 2 || u.guideStatus != 1) throw new Fail(2, "您还未获批成为导购，只能查看自己的限时卖");
            return ok("可以查看全部限时卖", null);
        });
    }

    static Map<String, Object> createWantBuy(Req r) {
        User u = r.user();
        if (u.role != 1) throw new Fail(2, "只有顾客才能发布求购");
        if (r.s("info").isEmpty()) throw new Fail(3, "请填写商品描述");
        if (Db.ids(r.s("goods_class_ids")).isEmpty()) throw new Fail(4, "请选择商品分类");
        int guideId = r.i("guide_id");
        if (guideId != 0) Accounts.guide(guideId);
        Notice n = newNotice(r, 1, u);
        n.customerId = u.id;
        n.guideId = guideId;
        n.gcIds = r.s("goods_class_ids");
        n.minPrice = r.i("min_price");
        n.maxPrice = r.i("max_price");
        n.scope = r.i("scope") == 2 ? 2 : 1;
        u.score += 1;
        for (User g : Db.users.values()) {
            Shop s = Db.shops.get(g.shopId);
            boolean to = guideId != 0 ? g.id == guideId : g.role == 2 && g.guideStatus == 1 && s != null
                    && Db.gcOverlap(s.gcIds, n.gcIds) && (g.cityId == u.cityId || n.scope == 2 && g.inCountry == 1);
            if (to && !u.blacklist.contains(g.id))
                Db.push(g.id, Json.obj("mt", 1, "t", "有顾客发布了新的求购", "biz_id", n.id, "si", u.id,
                        "sn", u.name, "spu", u.picUrl, "info", n.info, "ct", n.created));
        }
        return ok("求购已发布", Json.obj("id", n.id));
    }

    static Map<String, Object> createFirstReply(Req r) {
        User u = approvedGuide(r);
        Notice wb = Db.notices.get(r.i("want_buy_id"));
        if (wb == null || wb.type != 1) throw new Fail(2, "求购不存在");
        if (wb.status != 1) throw new Fail(3, "该求购已结束");
        User c = Db.user(wb.customerId);
        if (c != null && c.blacklist.contains(u.id)) throw new Fail(5, "该顾客暂不接受您的回复");
        for (Notice n : Db.notices.values())
            if (n.type == 2 && n.pid == wb.id && n.guideId == u.id) throw new Fail(6, "您已回复过该求购");
        if (r.s("info").isEmpty()) throw new Fail(7, "请填写商品描述");
        Notice n = newNotice(r, 2, u);
        n.pid = wb.id;
        n.guideId = u.id;
        n.customerId = wb.customerId;
        n.gcIds = wb.gcIds;
        n.minPrice = r.i("price");
        n.dealCode = String.format("%06d", RANDOM.nextInt(1000000));
        wb.replyCount++;
        u.score += 2;
        Db.push(wb.customerId, Json.obj("mt", 2, "t", "您的求购有了新的回复", "biz_id", n.id, "si", u.id,
                "sn", u.name, "spu", u.picUrl, "info", n.info, "ct", n.created));
        return ok("回复成功", Json.obj("id", n.id));
    }

    static Map<String, Object> saveTemplate(Req r, Notice n) {
        User u = r.user();
        if (u.role != 2) throw new Fail(2, "只有导购才能保存模板");
        if (r.s("info").isEmpty()) throw new Fail(3, "请填写商品描述");
        if (n == null) n = newNotice(r, 4, u);
        n.info = r.s("info");
        n.minPrice = r.i("price");
        n.guideId = u.id;
        n.pics.clear();
        n.pics.addAll(urls(r));
        return ok("模板已保存", Json.obj("id", n.id));
    }

    static Map<String, Object> createLimitSell(Req r) {
        User u = approvedGuide(r);
        if (r.s("info").isEmpty()) throw new Fail(3, "请填写商品描述");
        if (Db.ids(r.s("goods_class_id")).isEmpty()) throw new Fail(4, "请选择商品分类");
        if (r.i("end_time") <= r.i("begin_time")) throw new Fail(5, "结束时间必须晚于开始时间");
        if (r.i("end_time") <= Db.now()) throw new Fail(6, "结束时间已过");
        Notice n = newNotice(r, 3, u);
        n.guideId = u.id;
        n.gcIds = r.s("goods_class_id");
        n.minPrice = r.i("price");
        n.begin = r.i("begin_time");
        n.end = r.i("end_time");
        u.score += 2;
        return ok("限时卖已发布", Json.obj("id", n.id));
    }

    /** One page of limit-sells, newest first; direction 1 pages back from last_id, direction 2 from the top. */
    static Map<String, Object> limitSellList(Req r) {
        User u = r.user();
        int type = r.i("query_type"), gc = r.i("goods_class_id", -1), last = r.i("last_id"), fav = r.i("is_favorited", -1);
        List<Object> l = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (Notice n : newestFirst(3)) {
            int st = status(n);
            if (l.size() == 10 || (type == 0 ? st != 1 : type == 1 ? st != 2 : st < 3)) continue;
            if (gc > 0 && !Db.ids(n.gcIds).contains(gc) || r.i("is_my") == 1 && n.guideId != u.id) continue;
            if (r.i("scope") == 1 && n.cityId != u.cityId || r.i("direction") == 1 && last > 0 && n.id >= last) continue;
            if (fav != -1 && n.favoredBy.contains(u.id) != (fav == 1)) continue;
            int now = Db.now();
            List<Integer> gcs = Db.ids(n.gcIds);
            l.add(Json.obj("id", n.id, "city_id", n.cityId, "guide_id", n.guideId, "min_price", n.minPrice,
                    "goods_class_id", gcs.isEmpty() ? "0" : String.valueOf(gcs.get(0)), "info", n.info,
                    "waiting_time", Math.max(0, n.begin - now), "buying_time", Math.max(0, n.end - now), "status", st,
                    "scope", n.scope, "is_favorited", n.favoredBy.contains(u.id) ? 1 : 2));
            ids.append(ids.length() > 0 ? "," : "").append(n.id);
        }
        return ok("", Json.obj("biz_ids", ids.toString(), "list", l));
    }

    /** Limit-sell state: 1 selling, 2 not yet begun, 3 ended, 4 marked invalid by its guide. */
    static int status(Notice n) {
        int now = Db.now();
        return n.invalid ? 4 : now < n.begin ? 2 : now < n.end ? 1 : 3;
    }

    static Map<String, Object> favorite(Req r, int type) {
        User u = r.user();
        Notice n = notice(r, type);
        if (r.i("favorite_status") == 2) {
            n.favoredBy.add(u.id);
            return ok("收藏成功", null);
        }
        n.favoredBy.remove(u.id);
        return ok("已取消收藏", null);
    }

    static Notice newNotice(Req r, int type, User u) {
        Notice n = new Notice();
        n.id = Db.newId();
        n.type = type;
        n.cityId = u.cityId;
        n.info = r.s("info");
        n.created = Db.now();
        n.pics.addAll(urls(r));
        Db.notices.put(n.id, n);
        return n;
    }

    static List<String> urls(Req r) {
        List<String> l = new ArrayList<>();
        if (r.in.get("pic_url_list") instanceof List)
            for (Object o : (List<?>) r.in.get("pic_url_list"))
                if (o instanceof Map && !Json.toStr(((Map<?, ?>) o).get("url")).isEmpty())
                    l.add(Json.toStr(((Map<?, ?>) o).get("url")));
        return l;
    }

    /** The notice named by biz_notice_id, of the given type (0: any). */
    static Notice notice(Req r, int type) {
        Notice n = Db.notices.get(r.i("biz_notice_id"));
        if (n == null || type != 0 && n.type != type) throw new Fail(2, "信息不存在或已被删除");
        return n;
    }

    /** A notice of the calling guide. */
    static Notice own(Req r, Notice n, int type) {
        User u = r.user();
        if (n == null || n.type != type || n.guideId != u.id) throw new Fail(2, "信息不存在或已被删除");
        return n;
    }

    static User approvedGuide(Req r) {
        User u = r.user();
        if (u.role != 2) throw new Fail(8, "只有导购才能执行此操作");
        if (u.guideStatus != 1) throw new Fail(9, "您还未获批成为导购，请等待店长批准");
        return u;
    }

    static List<Notice> newestFirst(int type) {
        List<Notice> l = new ArrayList<>();
        for (Notice n : Db.notices.values()) if (n.type == type) l.add(0, n);
        return l;
    }

    static Rate rateOf(int replyId) {
        for (Rate t : Db.rates.values()) if (t.replyId == replyId) return t;
        return null;
    }
}
