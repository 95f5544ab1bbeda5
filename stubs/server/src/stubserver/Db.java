package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's data, kept in memory, and the reference lists (cities, goods classes) it starts with. */
final class Db {
    static final String[] CITY = {"北京", "上海", "天津", "石家庄", "太原", "呼和浩特", "沈阳", "长春", "哈尔滨", "南京",
            "杭州", "合肥", "福州", "厦门", "南昌", "济南", "郑州", "武汉", "长沙", "广州", "南宁", "三亚", "重庆", "成都",
            "贵阳", "昆明", "拉萨", "西安", "兰州", "西宁", "银川", "乌鲁木齐", "香港", "澳门", "台北"};
    static final String[] CITY_PIC = {"bei_jing", "shang_hai", "tian_jin", "shi_jia_zhuang", "tai_yuan", "hu_he_hao_te",
            "shen_yang", "chang_chun", "ha_er_bin", "nan_jing", "hang_zhou", "he_fei", "fu_zhou", "xia_men", "nan_chang",
            "ji_nan", "zheng_zhou", "wu_han", "chang_sha", "guang_zhou", "nan_ning", "san_ya", "chong_qing", "cheng_du",
            "gui_yang", "kun_ming", "la_sa", "xi_an", "lan_zhou", "xi_ning", "yin_chuan", "wu_lu_mu_qi", "xiang_gang",
            "ao_men", "tai_bei"};
    /** Longitude,latitude of each city's centre, for the malls' map points. */
    static final double[] CITY_LNG_LAT = {116.407, 39.904, 121.474, 31.230, 117.200, 39.084, 114.514, 38.042, 112.549,
            37.870, 111.749, 40.842, 123.431, 41.805, 125.323, 43.817, 126.534, 45.803, 118.797, 32.060, 120.155, 30.274,
            117.227, 31.820, 119.296, 26.074, 118.089, 24.480, 115.858, 28.683, 117.120, 36.651, 113.625, 34.747, 114.305,
            30.593, 112.939, 28.228, 113.264, 23.129, 108.366, 22.817, 109.512, 18.253, 106.551, 29.563, 104.066, 30.573,
            106.630, 26.647, 102.833, 24.880, 91.141, 29.646, 108.940, 34.341, 103.834, 36.061, 101.778, 36.617, 106.231,
            38.487, 87.617, 43.826, 114.169, 22.319, 113.549, 22.199, 121.565, 25.033};
    static final String[] GOODS_CLASS = {"女装/女鞋/女包", "男装/男鞋/男包", "婴幼儿用品", "化妆品", "家装家具", "家电", "首饰",
            "钟表", "眼镜", "汽车", "食品/小吃店"};
    static final String STATIC = "http://static.example/";

    static final class User {
        int id, role, cityId, shopId, emailValid, guideStatus, isManager, lastLogin, score, created, inCountry;
        long setTime;
        String email = "", name = "", passwd = "", tel = "", picUrl = "", coverUrl = "", loginKey = "";
        String pushUserId = "", pushChannelId = "";
        final List<Map<String, Object>> thirdParty = new ArrayList<>();
        final Set<Integer> blacklist = new LinkedHashSet<>();
    }

    static final class Shop {
        int id, cityId, mallId, managerId, created;
        String name = "", gcIds = "", logoUrl = "", picUrl = "", tel = "";
    }

    static final class Mall {
        int id, cityId, applicantId;
        String name = "", picUrl = "", address = "";
        double lng, lat;
    }

    /** One business notice: type 1 want-buy, 2 first reply, 3 limit-sell, 4 template. */
    static final class Notice {
        int id, type, customerId, guideId, cityId, minPrice, maxPrice, status = 1, scope = 1, replyCount, created;
        int begin, end, pid, dealTime;
        boolean invalid;
        String gcIds = "", info = "", dealCode = "";
        final List<String> pics = new ArrayList<>();
        final Set<Integer> favoredBy = new LinkedHashSet<>();
    }

    static final class Qa { int id, noticeId, fromUserId, created, pid; String content = ""; }

    static final class Rate { int id, replyId, customerId, guideId, rank, created; String content = ""; }

    static final class Chat { int id, type, userId, created; String content = ""; }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<Integer, Shop> shops = new LinkedHashMap<>();
    static final Map<Integer, Mall> malls = new LinkedHashMap<>();
    static final Map<Integer, Notice> notices = new LinkedHashMap<>();
    static final Map<Integer, Qa> qas = new LinkedHashMap<>();
    static final Map<Integer, Rate> rates = new LinkedHashMap<>();
    static final Map<Integer, Chat> chats = new LinkedHashMap<>();
    static final List<String[]> feedback = new ArrayList<>();
    /** Pushed messages waiting to be fetched, by user id. */
    static final Map<Integer, List<String>> pushes = new LinkedHashMap<>();
    static int nextId;

    static void clear() {
        users.clear(); shops.clear(); malls.clear(); notices.clear(); qas.clear(); rates.clear(); chats.clear();
        feedback.clear(); pushes.clear();
        nextId = 0;
    }

    static int newId() { return ++nextId; }

    static int now() { return (int) (System.currentTimeMillis() / 1000); }

    static String cityName(int id) { return id >= 1 && id <= CITY.length ? CITY[id - 1] : ""; }

    static String gcName(int id) { return id >= 1 && id <= GOODS_CLASS.length ? GOODS_CLASS[id - 1] : ""; }

    static List<Integer> ids(String csv) {
        List<Integer> l = new ArrayList<>();
        for (String p : csv.split(",")) {
            int v = Json.toInt(p, 0);
            if (v != 0) l.add(v);
        }
        return l;
    }

    static boolean gcOverlap(String a, String b) {
        for (int id : ids(a)) if (ids(b).contains(id)) return true;
        return false;
    }

    /** True when the date filter is empty or the time falls on that day (yyyyMMdd, separators ignored). */
    static boolean onDay(int time, String date) {
        String d = date == null ? "" : date.replaceAll("\\D", "");
        return d.isEmpty() || new SimpleDateFormat("yyyyMMdd").format(new Date(time * 1000L)).equals(d);
    }

    static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static User user(int id) { return users.get(id); }

    static String userName(int id) { User u = users.get(id); return u == null ? "" : u.name; }

    static String userPic(int id) { User u = users.get(id); return u == null ? "" : u.picUrl; }

    static Shop shopOf(int guideId) { User u = users.get(guideId); return u == null ? null : shops.get(u.shopId); }

    static Mall mall(int id) { return malls.get(id); }

    /** Deals a guide closed: first replies marked bought. */
    static int achievement(int guideId) {
        int n = 0;
        for (Notice r : notices.values()) if (r.type == 2 && r.guideId == guideId && r.dealTime != 0) n++;
        return n;
    }

    /** Guides ordered by closed deals, then score, then id. */
    static List<User> guideRanking() {
        List<User> l = new ArrayList<>();
        for (User u : users.values()) if (u.role == 2) l.add(u);
        l.sort((a, b) -> achievement(b.id) != achievement(a.id) ? achievement(b.id) - achievement(a.id)
                : b.score != a.score ? b.score - a.score : a.id - b.id);
        return l;
    }

    static int ranking(int guideId) {
        List<User> l = guideRanking();
        for (int k = 0; k < l.size(); k++) if (l.get(k).id == guideId) return k + 1;
        return 0;
    }

    static List<Object> picList(Notice n) {
        List<Object> l = new ArrayList<>();
        for (int k = 0; k < n.pics.size(); k++)
            l.add(Json.obj("type", n.type, "biz_notice_id", n.id, "seq", k + 1, "pic_url", n.pics.get(k)));
        return l;
    }

    static int maxQaId(int noticeId) {
        int m = 0;
        for (Qa q : qas.values()) if (q.noticeId == noticeId) m = Math.max(m, q.id);
        return m;
    }

    /** Queues a pushed message (the push service's pass-through JSON) for a user. */
    static void push(int userId, Map<String, Object> message) {
        pushes.computeIfAbsent(userId, k -> new ArrayList<>()).add(Json.write(message));
    }
}
