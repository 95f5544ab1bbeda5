/*
 * Answers the stub backend's routes for questions and answers on a notice and for the chat room,
 * and hands out queued pushes. register puts five /api routes into StubServer.ROUTES, and
 * StubServer.dispatch calls pull for /push/pull; all of them run under StubServer.LOCK and read
 * and write the Db maps, and any Fail they throw becomes the reply's code and msg. Each route
 * first calls r.user(), so a wrong user_id or login_key ends it with code -1. createQa queues a
 * message with Db.push, which pull later removes.
 */
package stubserver;

import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import stubserver.Db.Chat;
import stubserver.Db.Notice;
import stubserver.Db.Qa;
import stubserver.Db.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/** Questions and answers on a notice, the chat room, and handing out pushed messages. */
final class Talk {
    /** Time-label sections of the chat: before dawn, morning, noon, afternoon, evening (start hours). */
    private static final String[] PART = {"b", "m", "n", "a", "e"};
    /**
     * Section p runs from PART_HOUR[p] to PART_HOUR[p + 1], so this array has one more entry than
     * PART; the closing 24 ends the evening at midnight.
     */
    private static final int[] PART_HOUR = {0, 6, 11, 13, 18, 24};

    static void register(Map<String, Route> m) {
        m.put("/api/qa/create", Talk::createQa);
        m.put("/api/get/qaList", r -> {
            // Called only to reject a caller whose login doesn't match; the user itself isn't
            // needed here.
            r.user();
            Notice n = Notices.notice(r, 0);
            List<Object> l = new ArrayList<>();
            List<Qa> all = new ArrayList<>(Db.qas.values());
            // Walks Db.qas.values() from the end, so notice n's questions and answers come out in
            // the reverse of that map's order before being paged from offset, 10 at a time.
            for (int k = all.size() - 1; k >= 0; k--)
                if (all.get(k).noticeId == n.id) l.add(qaJson(all.get(k)));
            return ok("", Json.obj("biz_notice_type", n.type, "qa_list", Db.page(l, r.i("offset"), 10)));
        });
        m.put("/api/get/qa", r -> {
            r.user();
            Qa q = Db.qas.get(r.i("qa_id"));
            if (q == null) throw new Fail(2, "问题不存在");
            return ok("", qaJson(q));
        });
        m.put("/api/chat/create", r -> {
            User u = r.user();
            if (r.s("content").isEmpty()) throw new Fail(2, "消息内容不能为空");
            Chat c = new Chat();
            c.id = Db.newId();
            // Any type other than 2, including a missing one (read as 0), is stored as 1.
            c.type = r.i("type") == 2 ? 2 : 1;
            c.userId = u.id;
            c.content = r.s("content");
            c.created = Db.now();
            Db.chats.put(c.id, c);
            Map<String, Object> j = chatJson(c);
            // temp_chat_id is copied from the request into the reply only; the stored Chat doesn't
            // keep it.
            j.put("temp_chat_id", r.i("temp_chat_id"));
            return ok("发送成功", j);
        });
        m.put("/api/get/chat", Talk::chatList);
    }

    static Map<String, Object> createQa(Req r) {
        User u = r.user();
        Notice n = Notices.notice(r, 0);
        if (r.s("content").isEmpty()) throw new Fail(3, "内容不能为空");
        // pid 0 makes a new question; a nonzero pid answers the Qa it names.
        int pid = r.i("pid");
        Qa parent = Db.qas.get(pid);
        // An answer's parent must exist and belong to the same notice, and only the notice's guide
        // (n.guideId) may answer; a question passes neither check.
        if (pid != 0 && (parent == null || parent.noticeId != n.id)) throw new Fail(4, "问题不存在");
        if (pid != 0 && u.id != n.guideId) throw new Fail(5, "只有发布该信息的导购才能回答");
        Qa q = new Qa();
        q.id = Db.newId();
        q.noticeId = n.id;
        q.fromUserId = u.id;
        q.content = r.s("content");
        q.created = Db.now();
        q.pid = pid;
        Db.qas.put(q.id, q);
        // Each question or answer earns its author one point.
        u.score += 1;
        // A question is pushed with mt 3 to the notice's guide, an answer with mt 4 to the
        // parent's asker; parent can't be null here when pid is nonzero, because of the check
        // above.
        Db.push(pid == 0 ? n.guideId : parent.fromUserId, Json.obj("mt", pid == 0 ? 3 : 4,
                "t", pid == 0 ? "有顾客向您提问" : "导购回答了您的问题", "biz_type", n.type,
                "qa_id", q.id, "si", u.id, "sn", u.name, "spu", u.picUrl, "info", q.content,
                "ct", q.created));
        return ok(pid == 0 ? "提问成功" : "回答成功", Json.obj("qa_id", q.id));
    }

    static Map<String, Object> qaJson(Qa q) {
        User from = Db.user(q.fromUserId);
        Qa parent = Db.qas.get(q.pid);
        Notice n = Db.notices.get(q.noticeId);
        return Json.obj("id", q.id, "biz_notice_id", q.noticeId, "biz_notice_type", n == null ? 0 : n.type,
                "from_user_id", q.fromUserId, "from_user_role", from == null ? 0 : from.role,
                "from_user_name", Db.userName(q.fromUserId), "from_user_pic_url", Db.userPic(q.fromUserId),
                "content", q.content, "create_time", q.created, "pid", q.pid,
                "p_from_user_id", parent == null ? 0 : parent.fromUserId);
    }

    /** direction 1: the 20 messages before last_id (or the latest 20); direction 2: those after last_id. */
    static Map<String, Object> chatList(Req r) {
        r.user();
        int last = r.i("last_id");
        List<Chat> picked = new ArrayList<>();
        // last_id 0 takes every chat and keeps the last 20 in Db.chats order; otherwise direction
        // 1 keeps ids below last_id and any other direction ids above it. E.g. last_id 50,
        // direction 1: the last 20 chats with id < 50; direction 2: the first 20 with id > 50.
        for (Chat c : Db.chats.values())
            if (last == 0 || (r.i("direction") == 1 ? c.id < last : c.id > last)) picked.add(c);
        if (last == 0 || r.i("direction") == 1) picked = picked.subList(Math.max(0, picked.size() - 20), picked.size());
        else picked = picked.subList(0, Math.min(20, picked.size()));
        List<Object> l = new ArrayList<>();
        for (Chat c : picked) l.add(chatJson(c));
        Map<String, Object> min = new java.util.LinkedHashMap<>();
        // Midnight of the current day in the default time zone, in seconds; milliseconds aren't
        // cleared, but the division by 1000 drops them.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        // d 0 is yesterday (key letter y) and d 1 today (t); for each of the five sections the
        // smallest chat id created in that window is reported, or 0 when there is none. E.g. d 0,
        // p 1 covers today - 86400 + 21600 up to today - 86400 + 39600 and fills min_id_ym.
        for (int d = 0; d < 2; d++)
            for (int p = 0; p < PART.length; p++) {
                long from = today - (1 - d) * 86400L + PART_HOUR[p] * 3600L, to = today - (1 - d) * 86400L + PART_HOUR[p + 1] * 3600L;
                int id = 0;
                for (Chat c : Db.chats.values())
                    if (c.created >= from && c.created < to && (id == 0 || c.id < id)) id = c.id;
                min.put("min_id_" + (d == 0 ? "y" : "t") + PART[p], id);
            }
        return ok("", Json.obj("min_ids", min, "chat_list", l));
    }

    static Map<String, Object> chatJson(Chat c) {
        User u = Db.user(c.userId);
        return Json.obj("id", c.id, "type", c.type, "user_id", c.userId, "create_time", c.created, "content", c.content,
                "user_pic_url", Db.userPic(c.userId), "user_role", u == null ? 0 : u.role);
    }

    /** /push/pull?user_id=N or ?push_user_id=X: the messages waiting for that user, then forgets them. */
    static Map<String, Object> pull(Map<String, String> q) {
        // user_id names the user directly (0 when missing); a push_user_id that matches a user's
        // pushUserId replaces it, the last match in Db.users order winning. A user with nothing
        // queued gets an empty list.
        int id = Json.toInt(q.get("user_id"), 0);
        for (User u : Db.users.values())
            if (q.containsKey("push_user_id") && u.pushUserId.equals(q.get("push_user_id"))) id = u.id;
        List<String> l = Db.pushes.remove(id);
        return ok("", l == null ? new ArrayList<>() : l);
    }
}
