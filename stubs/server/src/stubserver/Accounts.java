package stubserver;

import static stubserver.StubServer.ok;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.Db.Shop;
import stubserver.Db.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/** Users: registering, logging in, settings, start-up data, spaces, ranking and shop membership. */
final class Accounts {
    static final String LEVEL_INFO = "等级由积分决定：发布求购、回复、提问、评价与成交都会获得积分。\n"
            + "Lv1 0-49分；Lv2 50-199分；Lv3 200-499分；Lv4 500-999分；Lv5 1000分以上。";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Route> m) {
        m.put("/api/user/create", Accounts::create);
        m.put("/api/user/login", r -> login(findLogin(r), r));
        m.put("/api/user/loginThirdParty", r -> login(thirdParty(r), r));
        m.put("/api/user/create2", Accounts::create2);
        m.put("/api/user/logout", r -> { r.user().loginKey = ""; return ok("已退出登录", null); });
        m.put("/api/user/updateLastLogin", r -> { r.user().lastLogin = Db.now(); return ok("已记录", null); });
        m.put("/api/user/bindPush", r -> {
            User u = r.user();
            u.pushUserId = r.s("push_user_id");
            u.pushChannelId = r.s("push_channel_id");
            return ok("推送绑定成功", null);
        });
        m.put("/api/user/feedback", r -> {
            User u = r.user();
            if (r.s("feedback").isEmpty()) throw new Fail(2, "反馈内容不能为空");
            Db.feedback.add(new String[]{String.valueOf(u.id), r.s("feedback")});
            return ok("感谢您的反馈！", null);
        });
        m.put("/api/user/updateCity", r -> { r.user().cityId = city(r); return ok("城市已更新", null); });
        m.put("/api/get/userCityId", r -> ok("", Json.obj("city_id", r.user().cityId)));
        m.put("/api/user/updatePic", r -> { r.user().picUrl = r.s("pic_url"); return ok("头像已更新", null); });
        m.put("/api/user/updateCover", r -> { r.user().coverUrl = r.s("pic_url"); return ok("封面已更新", null); });
        m.put("/api/setting/tel", r -> {
            User u = r.user();
            if (!r.s("tel").matches("[0-9+\\-]{5,20}")) throw new Fail(2, "电话号码格式不正确");
            u.tel = r.s("tel");
            return ok("电话已更新", Json.obj("tel", u.tel));
        });
        m.put("/api/setting/name", r -> {
            User u = r.user();
            String name = r.s("name");
            if (name.isEmpty()) throw new Fail(2, "昵称不能为空");
            User other = byName(name);
            if (other != null && other != u) throw new Fail(3, "该昵称已被使用");
            u.name = name;
            return ok("昵称已更新", Json.obj("name", name));
        });
        m.put("/api/setting/changePasswd", r -> {
            User u = r.user();
            if (!u.passwd.equalsIgnoreCase(r.s("passwd"))) throw new Fail(2, "原密码错误");
            if (r.s("new_passwd").isEmpty()) throw new Fail(3, "新密码不能为空");
            u.passwd = r.s("new_passwd");
            return ok("密码已修改", null);
        });
        m.put("/api/setting/setGuideReceiveMsgInCountry", r -> {
            User u = r.user();
            u.inCountry = r.i("is_set") == 1 ? 1 : 0;
            Object t = r.in.get("set_time");
            u.setTime = t instanceof Number ? ((Number) t).longValue() : System.currentTimeMillis();
            return ok("设置成功", Json.obj("is_set", u.inCountry, "set_time", u.setTime));
        });
        m.put("/api/setting/getAppVersionInfo", r -> {
            r.user();
            return ok("", Json.obj("version_code", 2, "version_name", "1.1", "version_desc",
                    "1. 聊天支持发送图片\\n2. 修复若干问题", "apk_get_url", Db.STATIC + "tsc-1.1.apk",
                    "apk_size", Qiniu.APK.length));
        });
        m.put("/api/forgetPasswd/sendResetPasswdEmail", r -> {
            User u = byEmail(r.s("email"));
            return ok(u != null && u.emailValid == 1 ? "重置密码邮件已发送" : "",
                    Json.obj("is_email_exist", u != null, "is_email_verified", u != null && u.emailValid == 1));
        });
        m.put("/api/forgetPasswd/sendVerifyEmailEmail", r -> {
            if (byEmail(r.s("email")) == null) throw new Fail(2, "该邮箱尚未注册");
            return ok("验证邮件已发送至" + r.s("email"), null);
        });
        m.put("/api/get/appInitData", Accounts::initData);
        m.put("/api/get/userLevelInfo", r -> { r.user(); return ok("", Json.obj("level_info", LEVEL_INFO)); });
        m.put("/api/customer/listCoverTemplates", r -> {
            List<Object> l = new ArrayList<>();
            for (int k = 1; k <= 4; k++) l.add(Json.obj("temp_url", Db.STATIC + "cover_template_" + k + ".png"));
            return ok("", Json.obj("cur_temp_url", r.user().coverUrl, "temp_url_list", l));
        });
        m.put("/api/customer/getSpaceInfo", r -> {
            r.user();
            User t = target(r);
            return ok("", Json.obj("user_name", t.name, "user_pic_url", t.picUrl, "user_cover_url", t.coverUrl,
                    "city_id", t.cityId, "city_name", Db.cityName(t.cityId), "score", t.score));
        });
        m.put("/api/guide/getSpaceInfo", r -> {
            r.user();
            User t = target(r);
            Shop s = Db.shops.get(t.shopId);
            Db.Mall mall = s == null ? null : Db.mall(s.mallId);
            return ok("", Json.obj("user_id", t.id, "user_name", t.name, "user_pic_url", t.picUrl,
                    "user_score", t.score, "user_tel", t.tel, "city_id", t.cityId, "city_name", Db.cityName(t.cityId),
                    "shop_id", t.shopId, "shop_name", s == null ? "" : s.name, "shop_pic_url", s == null ? "" : s.picUrl,
                    "shop_logo_url", s == null ? "" : s.logoUrl, "shop_manager_id", s == null ? 0 : s.managerId,
                    "mall_id", mall == null ? 0 : mall.id, "mall_name", mall == null ? "" : mall.name,
                    "mall_pic_url", mall == null ? "" : mall.picUrl, "goods_class_ids", s == null ? "" : s.gcIds,
                    "achievement", Db.achievement(t.id), "ranking", Db.ranking(t.id)));
        });
        m.put("/api/guide/checkStatus", r -> {
            r.user();
            User g = guide(r.i("guide_id"));
            Shop s = Db.shops.get(g.shopId);
            return ok("", Json.obj("guide_name", g.name, "guide_status", g.guideStatus,
                    "shop_name", s == null ? "" : s.name, "manager_name", s == null ? "" : Db.userName(s.managerId)));
        });
        m.put("/api/get/guideInfoMin", r -> {
            r.user();
            User g = guide(r.i("guide_id"));
            Shop s = Db.shops.get(g.shopId);
            return ok("", Json.obj("id", g.id, "name", g.name, "pic_url", g.picUrl,
                    "goods_class_ids", s == null ? "" : s.gcIds));
        });
        m.put("/api/get/guideGCIds", r -> {
            Shop s = Db.shops.get(r.user().shopId);
            return ok("", Json.obj("gc_ids", s == null ? "" : s.gcIds));
        });
        m.put("/api/guide/updateShop", r -> {
            User u = r.user();
            if (u.role != 2) throw new Fail(2, "只有导购才能设置店铺");
            Shop s = Db.shops.get(r.i("shop_id"));
            if (s == null) throw new Fail(3, "店铺不存在");
            Shop old = Db.shops.get(u.shopId);
            if (old != null && old != s && old.managerId == u.id) old.managerId = 0;
            joinShop(u, s);
            return ok(u.guideStatus == 1 ? "店铺已更新" : "店铺已更新，请等待店长批准", Json.obj("city_id", s.cityId,
                    "shop_name", s.name));
        });
        m.put("/api/guide/listWaitJoinGuideMember", r -> {
            User u = r.user();
            Shop s = Db.shops.get(u.shopId);
            if (s == null || s.managerId != u.id) throw new Fail(2, "只有店长才能审批导购");
            List<Object> l = new ArrayList<>();
            for (User g : Db.users.values())
                if (g.role == 2 && g.shopId == s.id && g.guideStatus == 0)
                    l.add(Json.obj("guide_id", g.id, "id", g.id, "guide_name", g.name, "pic_url", g.picUrl,
                            "shop_id", s.id, "shop_name", s.name));
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/guide/agreeShopMemberJoin", r -> {
            User u = r.user();
            User g = guide(r.i("guide_id"));
            Shop s = Db.shops.get(g.shopId);
            if (s == null || s.managerId != u.id) throw new Fail(3, "只有店长才能审批导购");
            g.guideStatus = 1;
            Db.push(g.id, Json.obj("mt", 5, "t", "加盟已获批准", "c", "店长" + u.name + "已批准您成为" + s.name + "的导购",
                    "shop_id", s.id, "shop_name", s.name, "shop_manager_id", s.managerId));
            return ok("已批准" + g.name + "加入本店", null);
        });
        m.put("/api/get/guideRankingList", r -> {
            r.user();
            List<Object> l = new ArrayList<>();
            int rank = 0;
            for (User g : Db.guideRanking()) {
                Shop s = Db.shops.get(g.shopId);
                l.add(Json.obj("id", g.id, "name", g.name, "pic_url", g.picUrl, "shop_id", g.shopId,
                        "shop_name", s == null ? "" : s.name, "shop_manager_id", s == null ? 0 : s.managerId,
                        "ranking", ++rank));
            }
            return ok("", Db.page(l, r.i("offset"), 10));
        });
        m.put("/api/guide/getMainInfo", r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (User g : Db.guideRanking())
                if (g.cityId == u.cityId && l.size() < 4) l.add(Json.obj("id", g.id, "name", g.name, "pic_url", g.picUrl));
            return ok("", Json.obj("guide_star_list", l));
        });
        m.put("/api/customer/getMainInfo", r -> {
            User u = r.user();
            List<User> cs = new ArrayList<>();
            for (User c : Db.users.values()) if (c.role == 1 && c.cityId == u.cityId && c.score > 0) cs.add(c);
            cs.sort((a, b) -> b.score != a.score ? b.score - a.score : a.id - b.id);
            List<Object> l = new ArrayList<>();
            for (User c : Db.page(cs, 0, 4)) l.add(Json.obj("id", c.id, "name", c.name, "pic_url", c.picUrl));
            return ok("", Json.obj("buy_star_list", l));
        });
    }

    static Map<String, Object> create(Req r) {
        String email = r.s("email"), name = r.s("user_name");
        if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new Fail(2, "邮箱格式不正确");
        if (name.isEmpty()) throw new Fail(3, "用户名不能为空");
        if (r.s("passwd").isEmpty()) throw new Fail(4, "密码不能为空");
        if (byEmail(email) != null) throw new Fail(5, "该邮箱已被注册");
        if (byName(name) != null) throw new Fail(6, "该用户名已被使用");
        User u = newUser(name);
        u.email = email;
        u.passwd = r.s("passwd");
        return ok("注册成功，请登录", Json.obj("id", u.id, "name", u.name, "email", u.email));
    }

    static User newUser(String name) {
        User u = new User();
        u.id = Db.newId();
        u.name = name;
        u.picUrl = Db.STATIC + "user_default.png";
        u.created = Db.now();
        Db.users.put(u.id, u);
        return u;
    }

    static User findLogin(Req r) {
        String key = r.s("username_or_email");
        User u = byName(key) != null ? byName(key) : byEmail(key);
        if (u == null || key.isEmpty()) throw new Fail(2, "用户名或邮箱不存在");
        if (u.passwd.isEmpty() || !u.passwd.equalsIgnoreCase(r.s("passwd"))) throw new Fail(3, "密码错误");
        return u;
    }

    static User thirdParty(Req r) {
        int type = r.i("type");
        String id3 = r.s("id_3");
        if (id3.isEmpty()) throw new Fail(2, "第三方账号无效");
        for (User u : Db.users.values())
            for (Map<String, Object> t : u.thirdParty)
                if (Json.toInt(t.get("type"), 0) == type && id3.equals(t.get("id_3"))) return u;
        String name = r.s("name_3").isEmpty() ? "用户" + id3 : r.s("name_3");
        User u = newUser(byName(name) == null ? name : name + "_" + (Db.nextId + 1));
        if (!r.s("pic_url_3").isEmpty()) u.picUrl = r.s("pic_url_3");
        u.thirdParty.add(Json.obj("type", type, "id_3", id3, "name_3", r.s("name_3"), "pic_url_3", r.s("pic_url_3")));
        return u;
    }

    static Map<String, Object> login(User u, Req r) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder key = new StringBuilder();
        for (byte x : b) key.append(String.format("%02x", x));
        u.loginKey = key.toString();
        u.lastLogin = Db.now();
        Db.push(u.id, Json.obj("mt", 10, "who_is_logining", r.i("who_is_logining"), "last_login_time", u.lastLogin));
        return ok("登录成功", userJson(u));
    }

    static Map<String, Object> create2(Req r) {
        User u = r.user();
        int role = r.i("role");
        if (role != 1 && role != 2) throw new Fail(2, "请选择您的身份");
        if (u.role != 0) throw new Fail(3, "您已完成注册");
        int city = city(r);
        Shop s = Db.shops.get(r.i("shop_id"));
        if (role == 2 && s == null) throw new Fail(5, "请选择您所在的店铺");
        u.role = role;
        u.cityId = city;
        if (role == 2) {
            u.tel = r.s("tel");
            joinShop(u, s);
        }
        return ok("注册成功", userJson(u));
    }

    static int city(Req r) {
        int city = r.i("city_id");
        if (Db.cityName(city).isEmpty()) throw new Fail(4, "请选择城市");
        return city;
    }

    /** A guide joins a shop: its first guide becomes the manager, the others wait for the manager's approval. */
    static void joinShop(User u, Shop s) {
        u.shopId = s.id;
        u.cityId = s.cityId;
        if (s.managerId == 0 || s.managerId == u.id) {
            s.managerId = u.id;
            u.isManager = 1;
            u.guideStatus = 1;
        } else {
            u.isManager = 0;
            u.guideStatus = 0;
            Db.push(s.managerId, Json.obj("mt", 5, "t", "新导购申请加盟", "c", u.name + "申请成为" + s.name + "的导购，请审批",
                    "shop_id", s.id, "shop_name", s.name, "shop_manager_id", s.managerId));
        }
    }

    static Map<String, Object> userJson(User u) {
        Shop s = Db.shops.get(u.shopId);
        List<Object> gcs = new ArrayList<>(), third = new ArrayList<>(u.thirdParty);
        if (s != null) for (int id : Db.ids(s.gcIds)) gcs.add(Json.obj("id", id, "name", Db.gcName(id)));
        return Json.obj("id", u.id, "name", u.name, "username", u.name, "email", u.email, "role", u.role,
                "city_id", u.cityId, "city_name", Db.cityName(u.cityId), "shop_id", u.shopId,
                "shop_name", s == null ? "" : s.name, "tel", u.tel, "email_valid", u.emailValid,
                "guide_status", u.guideStatus, "guide_is_manager", u.isManager, "last_login_time", u.lastLogin,
                "user_pic_url", u.picUrl, "pic_url", u.picUrl, "cover_url", u.coverUrl, "score", u.score,
                "goods_class_ids", s == null ? "" : s.gcIds, "goods_class_list", gcs, "login_key", u.loginKey,
                "third_party_list", third);
    }

    static Map<String, Object> initData(Req r) {
        List<Object> gcs = new ArrayList<>(), cities = new ArrayList<>();
        for (int k = 1; k <= Db.GOODS_CLASS.length; k++)
            gcs.add(Json.obj("id", k, "name", Db.GOODS_CLASS[k - 1], "seq", k, "status", 1, "pid", 0));
        for (int k = 1; k <= Db.CITY.length; k++)
            cities.add(Json.obj("id", k, "name", Db.CITY[k - 1], "seq", k, "status", 1,
                    "pic_url", Db.STATIC + "city_" + Db.CITY_PIC[k - 1] + ".jpg"));
        Map<String, Object> c = Json.obj("db_version_goods_class", 2, "max_selectable_goods_class_num", 3,
                "db_version_city", 2, "goods_class_list", gcs, "city_list", cities);
        User u = Db.users.get(r.i("user_id"));
        if (u != null && !u.loginKey.isEmpty() && u.loginKey.equals(r.s("login_key"))) {
            c.put("city_id", u.cityId);
            c.put("email_valid", u.emailValid);
            Shop s = Db.shops.get(u.shopId);
            if (u.role == 2 && s != null) {
                c.put("guide_goods_class_ids", s.gcIds);
                c.put("guide_shop_name", s.name);
                c.put("guide_is_manager", u.isManager);
            }
        }
        return ok("", c);
    }

    static User byName(String name) {
        for (User u : Db.users.values()) if (u.name.equals(name)) return u;
        return null;
    }

    static User byEmail(String email) {
        for (User u : Db.users.values()) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    /** The user a space page shows: user_id_2, or the caller when it is 0. */
    static User target(Req r) {
        User t = Db.users.get(r.i("user_id_2") == 0 ? r.i("user_id") : r.i("user_id_2"));
        if (t == null) throw new Fail(2, "用户不存在");
        return t;
    }

    static User guide(int id) {
        User g = Db.users.get(id);
        if (g == null || g.role != 2) throw new Fail(2, "导购不存在");
        return g;
    }
}
