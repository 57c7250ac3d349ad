/*
 * Part of the forum server stand-in (stubs/forumserver): people: profiles, a user's threads and
 * replies, follows, favourites, friends, medals, tasks, sign-in, membership, coupons.
 *
 * Tables: "follows" {uid, fuid, dateline} (uid follows fuid); "favorites" {favid, uid, idtype, id,
 * title, dateline} (shared with Boards: board follows are idtype "fid"); "signs" {uid, dateline};
 * "memberships" {mid, uid, gid, memberno, firstname, lastname, firstname_en, lastname_en};
 * "coupons" {uid, code, dateline}; "shares" {uid, shareitem, sid, dateline}.
 * From the data file's "people": favourites every user starts with, medals and tasks
 * (each counts one kind of action: thread, reply, flower, follower, following, sign, favorite,
 * letter), good-price tasks (reads, shares or replies today of a section's threads), membership
 * programmes, coupons with their codes, sign-in credit, vip settings.
 * Friends are users who follow each other; recommended users (godusers) have the most followers.
 */
package forumserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static forumserver.ForumServer.answer;
import static forumserver.ForumServer.badFormhash;
import static forumserver.ForumServer.data;
import static forumserver.ForumServer.map;
import static forumserver.ForumServer.message;
import static forumserver.ForumServer.notLoggedIn;

class People {

    static void register(ForumServer s) {
        Data d = s.data;
        s.module("users", r -> users(d, r));
        s.module("space", r -> "profile".equals(r.get("do")) ? profile(d, r) : null);
        s.module("spacecp", r -> "favorite".equals(r.get("ac")) && "delete".equals(r.get("op")) ? deleteFavorite(d, r) : null);
        s.module("friend", r -> friends(d, r));
        s.module("favthread", r -> addFavorite(d, r, "tid", r.num("id", r.num("tid", 0))));
        s.module("medal", r -> medals(d, r));
        s.module("forumtask", r -> tasks(d, r));
        s.module("k_misign:sign", r -> sign(d, r));
        s.module("membership", r -> membership(d, r));
        s.module("it618_scoremall:wap", r -> "quan".equals(r.get("pagetype")) ? coupons(d, r) : null);
        s.module("vip_coupon", r -> {
            JSONObject vip = d.seedObject("people").getJSONObject("vip");
            return data(r, map("guidance_opening", vip == null ? null : vip.get("guidance_opening"),
                    "rights", vip == null || vip.get("rights") == null ? new ArrayList<>() : vip.get("rights")));
        });
    }

    static JSONArray seedList(Data d, String key) {
        JSONArray a = d.seedObject("people").getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** What every user starts with: the data file's favourites, given once. */
    static void seed(Data d, Data.User u) {
        if (u == null || u.extra.containsKey("seeded")) {
            return;
        }
        u.extra.put("seeded", true);
        for (Object o : seedList(d, "favorites")) {
            JSONObject f = (JSONObject) o;
            favorite(d, u.uid, f.getString("idtype"), f.getIntValue("id"), f.getString("title"));
        }
    }

    // ---- counts --------------------------------------------------------------------------------

    static boolean follows(Data d, int uid, int fuid) {
        for (Map<String, Object> f : d.table("follows")) {
            if ((int) f.get("uid") == uid && (int) f.get("fuid") == fuid) {
                return true;
            }
        }
        return false;
    }

    /** Uids this user follows (following) or who follow this user. */
    static List<Integer> followList(Data d, int uid, boolean following) {
        List<Integer> out = new ArrayList<>();
        for (Map<String, Object> f : d.table("follows")) {
            if ((int) f.get(following ? "uid" : "fuid") == uid) {
                out.add(0, (Integer) f.get(following ? "fuid" : "uid"));
            }
        }
        return out;
    }

    /** Ids of this user's favourites of one idtype ("fid" boards, "tid" threads, "aid" articles). */
    static List<Integer> favoriteIds(Data d, int uid, String idtype) {
        List<Integer> out = new ArrayList<>();
        for (Map<String, Object> f : d.table("favorites")) {
            if ((int) f.get("uid") == uid && idtype.equals(f.get("idtype"))) {
                out.add(((Number) f.get("id")).intValue());
            }
        }
        return out;
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** How many of one kind of action the user has done since then (epoch seconds). */
    static int count(Data d, Data.User u, String action, long since) {
        int n = 0;
        switch (action) {
            case "thread":
                for (Data.Topic t : d.threads.values()) {
                    n += t.authorid == u.uid && !t.draft && t.dateline >= since ? 1 : 0;
                }
                return n;
            case "reply":
                for (Data.Post p : d.posts.values()) {
                    n += p.authorid == u.uid && !p.first && p.dateline >= since ? 1 : 0;
                }
                return n;
            case "flower":
                for (Data.Topic t : d.threads.values()) {
                    n += t.authorid == u.uid ? t.flowers.size() : 0;
                }
                return n;
            case "follower":
            case "following":
                return followList(d, u.uid, action.equals("following")).size();
            case "sign":
                return rows(d, "signs", u.uid, since).size();
            case "favorite":
                return rows(d, "favorites", u.uid, since).size();
            case "letter":
                for (Map<String, Object> l : d.table("letters")) {
                    n += (int) l.get("from") == u.uid && (long) l.get("dateline") >= since ? 1 : 0;
                }
                return n;
            default:
                return 0;
        }
    }

    static List<Map<String, Object>> rows(Data d, String table, int uid, long since) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : d.table(table)) {
            if ((int) row.get("uid") == uid && ((Number) row.getOrDefault("dateline", 0L)).longValue() >= since) {
                out.add(row);
            }
        }
        return out;
    }

    /** The mine tab's counts that come from this family (added to Accounts' getnum). */
    static void counts(Data d, Data.User u, Map<String, Object> m) {
        seed(d, u);
        List<Map<String, Object>> earned = new ArrayList<>();
        for (Map<String, Object> medal : medalList(d, u)) {
            if ("1".equals(medal.get("has"))) {
                earned.add(medal);
            }
        }
        int friends = 0;
        for (int fuid : followList(d, u.uid, true)) {
            friends += follows(d, fuid, u.uid) ? 1 : 0;
        }
        m.put("follower", count(d, u, "follower", 0));
        m.put("following", count(d, u, "following", 0));
        m.put("friends", String.valueOf(friends));
        m.put("medals", earned.size());
        m.put("mymedallist", earned);
        m.put("favsnum", String.valueOf(rows(d, "favorites", u.uid, 0).stream().filter(f -> !"fid".equals(f.get("idtype"))).count()));
        m.put("membershipcount", rows(d, "memberships", u.uid, 0).size());
        m.put("quannum", String.valueOf(rows(d, "coupons", u.uid, 0).size()));
        m.put("feeds", count(d, u, "thread", 0) + count(d, u, "reply", 0));
        int done = 0;
        List<Map<String, Object>> all = taskList(d, u);
        for (Map<String, Object> t : all) {
            done += "1".equals(t.get("status")) ? 1 : 0;
        }
        m.put("taskall", all.size());
        m.put("taskdone", done);
        m.put("newtask", all.size() - done);
        m.put("count", map("save", String.valueOf(d.threads.values().stream().filter(t -> t.draft && t.authorid == u.uid).count()),
                "mythread", String.valueOf(count(d, u, "thread", 0)), "myreply", String.valueOf(count(d, u, "reply", 0))));
    }

    // ---- users module --------------------------------------------------------------------------

    private static Object users(Data d, Req r) {
        if ("favorite".equals(r.get("do"))) {
            return r.user == null ? notLoggedIn(r) : favorites(d, r);
        }
        if ("reads".equals(r.get("ac"))) {
            return r.user == null ? notLoggedIn(r) : reads(d, r);
        }
        String type = r.get("type");
        switch (type) {
            case "userthread":
            case "userreply":
            case "userfeeds":
                return userList(d, r, type, r.num("uid", r.user == null ? 0 : r.user.uid));
            case "mythread":
            case "myreply":
                return r.user == null ? notLoggedIn(r) : userList(d, r, type, r.user.uid);
            case "userfollow":
                return follow(d, r);
            case "userfollowing":
            case "userfollower":
                return followers(d, r, type.equals("userfollowing"));
            case "godusers":
                return godusers(d, r);
            case "newshare":
                return share(d, r);
            case "apptask":
                return appTasks(d, r);
            default:
                return null;
        }
    }

    private static int page(Req r) {
        return Math.max(1, r.num("page", 1));
    }

    /** A user's threads, replies or both (feeds); my threads and drafts (filter=save); my replies. */
    private static Object userList(Data d, Req r, String type, int uid) {
        Data.User u = d.users.get(uid);
        if (u == null) {
            return message(r, "space_does_not_exist", "抱歉，您指定的用户空间不存在");
        }
        int page = page(r);
        int perpage = r.num("perpage", 10);
        List<Object[]> items = new ArrayList<>(); // {dateline, row}, then newest first (later posts first within a second)
        boolean drafts = "save".equals(r.get("filter"));
        if (!type.endsWith("reply")) {
            boolean good = type.equals("userthread") && "1".equals(r.get("pushedaid"));
            for (Data.Topic t : d.threads.values()) {
                if (t.authorid == uid && t.draft == drafts && (!good || t.digest)) {
                    Map<String, Object> row = Feeds.row(d, t, r.user);
                    row.put("fid_draft", String.valueOf(t.fid));
                    items.add(new Object[]{t.dateline * 1000000L + t.tid, row});
                }
            }
        }
        if (type.endsWith("reply") || type.equals("userfeeds")) {
            for (Data.Post p : d.posts.values()) {
                Data.Topic t = d.threads.get(p.tid);
                if (p.authorid == uid && !p.first && t != null && !t.draft) {
                    Map<String, Object> row = Feeds.row(d, t, r.user);
                    row.put("id", p.pid);
                    row.put("pid", String.valueOf(p.pid));
                    row.put("message", Feeds.text(p.message));
                    row.put("dbdateline", String.valueOf(p.dateline));
                    row.put("dateline", String.valueOf(p.dateline));
                    items.add(new Object[]{p.dateline * 1000000L + p.pid, row});
                }
            }
        }
        items.sort(Comparator.comparingLong((Object[] i) -> (Long) i[0]).reversed());
        List<Object> rows = new ArrayList<>();
        for (Object[] i : Feeds.page(items, page, perpage)) {
            rows.add(i[1]);
        }
        return data(r, map(type.equals("userfeeds") ? "feeds" : "threads", rows, "hasnext", Feeds.hasnext(items, page, perpage),
                "totalcount", String.valueOf(items.size()), "pagesize", String.valueOf(perpage), "leftpushupnum", "3"));
    }

    /** Follow (op=add), unfollow (op=del) one user, or follow several (op=batchadd, fuid a,b,c). */
    private static Object follow(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        String op = r.get("op");
        for (String id : r.get("fuid").split(",")) {
            Data.User f = d.users.get(Integer.parseInt(id.trim().isEmpty() ? "0" : id.trim()));
            if (f == null) {
                return message(r, "space_does_not_exist", "抱歉，您指定的用户空间不存在");
            }
            if (f.uid == r.user.uid) {
                return message(r, "follow_not_follow_self", "不能关注自己");
            }
            if (op.equals("del")) {
                d.table("follows").removeIf(x -> (int) x.get("uid") == r.user.uid && (int) x.get("fuid") == f.uid);
            } else if (!follows(d, r.user.uid, f.uid)) {
                d.table("follows").add(map("uid", r.user.uid, "fuid", f.uid, "dateline", Data.now()));
                d.notify(f.uid, "follower", r.user, "<a href=\"home.php?mod=space&uid=" + r.user.uid + "\">"
                        + r.user.username + "</a> 关注了您", 0, 0);
            }
        }
        r.user.extra.put("following", followList(d, r.user.uid, true).size()); // the member field login hands out
        return op.equals("del") ? message(r, "follow_cancel_succeed", "取消关注成功")
                : message(r, "follow_add_succeed", "关注成功");
    }

    private static Object followers(Data d, Req r, boolean following) {
        int uid = r.num("uid", r.user == null ? 0 : r.user.uid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : followList(d, uid, following)) {
            Data.User u = d.users.get(id);
            Map<String, Object> row = Feeds.user(d, u, r.user);
            row.put("followuid", String.valueOf(u.uid));
            row.put("fusername", u.username);
            list.add(row);
        }
        int page = page(r);
        int perpage = r.num("perpage", 20);
        return data(r, map(following ? "following" : "follower", Feeds.page(list, page, perpage),
                "hasnext", Feeds.hasnext(list, page, perpage)));
    }

    private static Object godusers(Data d, Req r) {
        List<Data.User> us = new ArrayList<>(d.users.values());
        us.removeIf(u -> r.user != null && (u.uid == r.user.uid || follows(d, r.user.uid, u.uid)));
        us.sort(Comparator.comparingInt((Data.User u) -> followList(d, u.uid, false).size()).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Data.User u : Feeds.page(us, 1, 20)) {
            list.add(Feeds.user(d, u, r.user));
        }
        return data(r, map("godusers", list));
    }

    /** The threads the user read on the site's pages ("reads" rows Pages marks "site"; the app keeps its own), newest first, each once. */
    private static Object reads(Data d, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        List<Map<String, Object>> reads = new ArrayList<>(d.table("reads"));
        reads.sort(Comparator.comparingLong((Map<String, Object> x) -> ((Number) x.get("dateline")).longValue()).reversed());
        for (Map<String, Object> x : reads) {
            Data.Topic t = d.threads.get(((Number) x.get("tid")).intValue());
            if ((int) x.get("uid") == r.user.uid && t != null && !seen.contains(t.tid) && x.containsKey("site")) {
                seen.add(t.tid);
                list.add(map("tid", String.valueOf(t.tid), "fid", String.valueOf(t.fid), "idtype", "tid",
                        "subject", t.subject, "forumname", Feeds.forumname(d, t.fid), "dbdateline", String.valueOf(x.get("dateline"))));
            }
        }
        int page = page(r);
        int perpage = r.num("perpage", 20);
        return data(r, Feeds.page(list, page, perpage));
    }

    private static Object share(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        d.table("shares").add(map("uid", r.user.uid, "shareitem", r.get("shareitem"), "sid", r.get("sid"), "dateline", Data.now()));
        return message(r, "share_succeed", "分享成功");
    }

    // ---- profile, friends ----------------------------------------------------------------------

    private static Object profile(Data d, Req r) {
        Data.User u = d.users.get(r.num("uid", r.user == null ? 0 : r.user.uid));
        if (u == null) {
            return message(r, "space_does_not_exist", "抱歉，您指定的用户空间不存在");
        }
        Map<String, Object> space = Feeds.user(d, u, r.user);
        space.put("threads", String.valueOf(count(d, u, "thread", 0)));
        space.put("posts", String.valueOf(count(d, u, "reply", 0)));
        space.put("follower", String.valueOf(count(d, u, "follower", 0)));
        space.put("following", String.valueOf(count(d, u, "following", 0)));
        space.put("regdate", String.valueOf(u.regdate));
        return answer(r, map("space", space), null, null);
    }

    /** Friends: users who follow each other with the signed-in user. */
    private static Object friends(Data d, Req r) {
        if (r.user == null) {
            return notLoggedIn(r);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int fuid : followList(d, r.user.uid, true)) {
            Data.User f = d.users.get(fuid);
            if (f != null && follows(d, fuid, r.user.uid)) {
                list.add(map("id", list.size() + 1, "fuid", String.valueOf(fuid), "uid", String.valueOf(fuid),
                        "username", f.username, "face", f.face));
            }
        }
        int size = r.num("pagesize", r.num("perpage", 20));
        return answer(r, map("list", Feeds.page(list, page(r), size), "count", list.size()), null, null);
    }

    // ---- favourites ----------------------------------------------------------------------------

    static Map<String, Object> favorite(Data d, int uid, String idtype, int id, String title) {
        for (Map<String, Object> f : d.table("favorites")) {
            if ((int) f.get("uid") == uid && idtype.equals(f.get("idtype")) && ((Number) f.get("id")).intValue() == id) {
                return f;
            }
        }
        Map<String, Object> f = map("favid", d.nextId("favid"), "uid", uid, "idtype", idtype, "id", id,
                "title", title, "dateline", Data.now());
        d.table("favorites").add(f);
        return f;
    }

    private static Object addFavorite(Data d, Req r, String idtype, int id) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        Data.Topic t = d.threads.get(id);
        if (t == null || t.draft) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        Map<String, Object> f = favorite(d, r.user.uid, idtype, id, t.subject);
        return answer(r, map("favid", String.valueOf(f.get("favid"))), "favorite_do_success", "收藏成功");
    }

    /** My favourite boards (type=forum) or threads and articles (type=post), found by a word (filter). */
    private static Object favorites(Data d, Req r) {
        seed(d, r.user);
        boolean forums = "forum".equals(r.get("type"));
        String word = r.get("filter").toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : d.table("favorites")) {
            if ((int) f.get("uid") != r.user.uid || forums != "fid".equals(f.get("idtype"))) {
                continue;
            }
            int id = ((Number) f.get("id")).intValue();
            Map<String, Object> row = map("id", String.valueOf(id), "favid", String.valueOf(f.get("favid")),
                    "uid", String.valueOf(r.user.uid), "idtype", f.get("idtype"), "title", f.get("title"),
                    "dbdateline", String.valueOf(f.get("dateline")));
            if (forums) {
                JSONObject b = d.board(id);
                if (b == null) {
                    continue;
                }
                long threads = d.threads.values().stream().filter(t -> t.fid == id && !t.draft).count();
                row.put("title", b.getString("name"));
                row.put("shortname", b.getString("shortname"));
                row.put("avatar", Feeds.url(d, b.getString("icon")));
                row.put("fup", String.valueOf(Feeds.boardParent(d, id)));
                row.put("threads", String.valueOf(threads));
                row.put("posts", String.valueOf(d.posts.values().stream().filter(p -> d.threads.containsKey(p.tid)
                        && d.threads.get(p.tid).fid == id).count()));
                row.put("todayposts", String.valueOf(d.threads.values().stream().filter(t -> t.fid == id
                        && t.dateline >= today()).count()));
            } else {
                Data.Topic t = "tid".equals(f.get("idtype")) ? d.threads.get(id) : null;
                row.put("subject", t == null ? f.get("title") : t.subject);
                row.put("fid", t == null ? "0" : String.valueOf(t.fid));
                row.put("forumname", t == null ? "" : Feeds.forumname(d, t.fid));
                row.put("flowers", t == null ? "0" : String.valueOf(t.flowers.size()));
                row.put("replies", t == null ? "0" : String.valueOf(d.replies(t)));
                if (!word.isEmpty() && !String.valueOf(row.get("subject")).toLowerCase().contains(word)) {
                    continue;
                }
            }
            list.add(0, row);
        }
        int page = page(r);
        int perpage = r.num("perpage", 20);
        return data(r, map(forums ? "forums" : "posts", forums ? list : Feeds.page(list, page, perpage),
                "hasnext", forums ? "0" : Feeds.hasnext(list, page, perpage), "count", String.valueOf(list.size())));
    }

    private static Object deleteFavorite(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        List<String> ids = r.all("favid");
        boolean gone = d.table("favorites").removeIf(f -> (int) f.get("uid") == r.user.uid && ids.contains(String.valueOf(f.get("favid"))));
        return gone ? message(r, "do_success", "操作成功") : message(r, "favorite_does_not_exist", "收藏不存在");
    }

    // ---- medals, tasks, sign-in ----------------------------------------------------------------

    /** The data file's medals with the user's progress toward each (num: the goal). */
    static List<Map<String, Object>> medalList(Data d, Data.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : seedList(d, "medals")) {
            JSONObject m = (JSONObject) o;
            int goal = m.getIntValue("num");
            int progress = u == null ? 0 : count(d, u, m.getString("appaction"), 0);
            int holders = 0;
            for (Data.User x : d.users.values()) {
                holders += count(d, x, m.getString("appaction"), 0) >= goal ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.put("image", Feeds.url(d, m.getString("image")));
            row.put("num", String.valueOf(goal));
            row.put("myprogress", String.valueOf(Math.min(progress, goal)));
            row.put("has", progress >= goal ? "1" : "0");
            row.put("medalcount", String.valueOf(holders));
            out.add(row);
        }
        return out;
    }

    private static Object medals(Data d, Req r) {
        List<Map<String, Object>> all = medalList(d, r.user);
        if ("getprogress".equals(r.get("action"))) {
            for (Map<String, Object> m : all) {
                if (String.valueOf(m.get("medalid")).equals(r.get("medalid"))) {
                    return data(r, m);
                }
            }
            return message(r, "medal_nonexistence", "勋章不存在");
        }
        return "appprogress".equals(r.get("action")) ? data(r, all) : null;
    }

    /** The data file's tasks; status "1" once the user's actions reach the goal (daily ones count today's). */
    static List<Map<String, Object>> taskList(Data d, Data.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : seedList(d, "tasks")) {
            JSONObject t = (JSONObject) o;
            int done = u == null ? 0 : count(d, u, t.getString("action"), "daily".equals(t.getString("group")) ? today() : 0);
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.put("id", t.getString("taskid"));
            row.put("status", done >= t.getIntValue("num") ? "1" : "0");
            row.put("isComplete", done >= t.getIntValue("num") ? 1 : 0);
            row.put("icon", Feeds.url(d, t.getString("icon")));
            out.add(row);
        }
        return out;
    }

    private static Object tasks(Data d, Req r) {
        if (r.user == null) {
            return notLoggedIn(r);
        }
        Map<String, Object> groups = map("birth_tasks", new ArrayList<>(), "advanced_tasks", new ArrayList<>(),
                "alldaily_tasks", new ArrayList<>());
        boolean doing = "doing".equals(r.get("progress"));
        for (Map<String, Object> t : taskList(d, r.user)) {
            String key = "daily".equals(t.get("group")) ? "alldaily_tasks" : "advanced".equals(t.get("group")) ? "advanced_tasks" : "birth_tasks";
            if (!doing || !"1".equals(t.get("status")) || key.equals("alldaily_tasks")) {
                ((List<Object>) groups.get(key)).add(t);
            }
        }
        return data(r, groups);
    }

    /** The new-user tasks (method=list) and one task's check (method=get&taskid). */
    private static Object appTasks(Data d, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : taskList(d, r.user)) {
            if ("birth".equals(t.get("group"))) {
                t.put("tasktitle", t.get("name"));
                list.add(t);
            }
        }
        for (Object o : seedList(d, "goodpricetasks")) { // the 好价 tab's tasks (type "3"), counted today
            JSONObject t = (JSONObject) o;
            boolean done = r.user != null && dealCount(d, r.user, t) >= t.getIntValue("num");
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.put("type", "3");
            row.put("status", done ? "1" : "0");
            row.put("isComplete", done ? 1 : 0);
            list.add(row);
        }
        if ("get".equals(r.get("method"))) {
            for (Map<String, Object> t : list) {
                if (String.valueOf(t.get("taskid")).equals(r.get("taskid"))) {
                    return "1".equals(t.get("status")) ? answer(r, map("success", "1"), "task_complete", "任务已完成")
                            : answer(r, map("success", "0"), "task_doing", "任务未完成");
                }
            }
            return message(r, "task_nonexistence", "任务不存在");
        }
        return data(r, list);
    }

    /** A good-price task's count today: the threads of its section (fid) the user read, shared or replied to. */
    private static int dealCount(Data d, Data.User u, JSONObject task) {
        String action = task.getString("action");
        List<String> tids = new ArrayList<>();
        if (action.equals("reply")) {
            for (Data.Post p : d.posts.values()) {
                if (p.authorid == u.uid && !p.first && p.dateline >= today()) {
                    tids.add(String.valueOf(p.tid));
                }
            }
        } else {
            for (Map<String, Object> x : rows(d, action.equals("share") ? "shares" : "reads", u.uid, today())) {
                tids.add(action.equals("read") ? String.valueOf(x.get("tid")) : "thread".equals(x.get("shareitem")) ? String.valueOf(x.get("sid")) : "");
            }
        }
        int n = 0;
        int fid = task.getIntValue("fid");
        for (Data.Topic t : d.threads.values()) {
            n += tids.contains(String.valueOf(t.tid)) && (t.fid == fid || Feeds.boardParent(d, t.fid) == fid) ? 1 : 0;
        }
        return n;
    }

    /** Daily sign-in (operation=qiandao) and its status (check=getstatus). */
    private static Object sign(Data d, Req r) {
        if (r.user == null) {
            return notLoggedIn(r);
        }
        JSONObject cfg = d.seedObject("people").getJSONObject("sign");
        int credit = cfg == null ? 0 : cfg.getIntValue("credit");
        List<Map<String, Object>> signs = rows(d, "signs", r.user.uid, 0);
        boolean signed = !rows(d, "signs", r.user.uid, today()).isEmpty();
        if (r.has("check")) {
            return answer(r, status(signs, signed, credit), null, null);
        }
        if (!r.formhashOk()) {
            return badFormhash(r);
        }
        Map<String, Object> v = new LinkedHashMap<>();
        if (signed) {
            v.put("Message", message("error", "您今天已经签到过了"));
        } else {
            d.table("signs").add(map("uid", r.user.uid, "dateline", Data.now()));
            r.user.extra.merge("credits", credit, (a, b) -> ((Integer) a) + ((Integer) b));
            v.put("Message", message("success", "签到成功，获得 " + credit + " 积分"));
            v.put("data", status(rows(d, "signs", r.user.uid, 0), true, credit));
        }
        return answer(r, v, null, null);
    }

    private static Map<String, Object> status(List<Map<String, Object>> signs, boolean signed, int credit) {
        int streak = 0;
        long day = today();
        boolean counting = true;
        for (int i = signs.size() - 1; i >= 0 && counting; i--) {
            long when = ((Number) signs.get(i).get("dateline")).longValue();
            long expect = signed ? day - streak * 86400L : day - (streak + 1) * 86400L;
            counting = when >= expect && when < expect + 86400;
            streak += counting ? 1 : 0;
        }
        return map("issign", signed ? "1" : "", "totaldays", String.valueOf(signs.size()),
                "credit", String.valueOf(credit), "lastnum", String.valueOf(streak));
    }

    // ---- membership programmes, coupons --------------------------------------------------------

    private static Object membership(Data d, Req r) {
        if (r.user == null) {
            return notLoggedIn(r);
        }
        String op = r.get("do");
        JSONObject programme = null;
        for (Object o : seedList(d, "memberships")) {
            if (((JSONObject) o).getString("gid").equals(r.get("gid"))) {
                programme = (JSONObject) o;
            }
        }
        List<Map<String, Object>> mine = rows(d, "memberships", r.user.uid, 0);
        if (op.equals("jifenlist")) {
            Map<String, Object> lists = map("top", new ArrayList<>(), "hotel", new ArrayList<>(), "airline", new ArrayList<>());
            for (Object o : seedList(d, "memberships")) {
                JSONObject p = (JSONObject) o;
                Map<String, Object> row = new LinkedHashMap<>(p);
                row.put("icon", Feeds.url(d, p.getString("icon")));
                row.put("has", mine.stream().anyMatch(m -> p.getString("gid").equals(m.get("gid"))) ? "1" : "0");
                ((List<Object>) lists.getOrDefault(p.getString("category"), lists.get("top"))).add(row);
            }
            return data(r, lists);
        }
        if (programme == null) {
            return answer(r, map("success", "0"), "membership_nonexistence", "会员计划不存在");
        }
        if (op.equals("jifendetail")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : mine) {
                if (r.get("gid").equals(m.get("gid"))) {
                    list.add(map("mid", String.valueOf(m.get("mid")), "firstname_ch", m.get("firstname"),
                            "lastname_ch", m.get("lastname"), "firstname_en", m.get("firstname_en"),
                            "lastname_en", m.get("lastname_en"), "it618_memberno", m.get("memberno")));
                }
            }
            return data(r, list);
        }
        if (op.equals("addjifen")) {
            if (r.get("memberno").trim().isEmpty()) {
                return answer(r, map("success", "0"), "membership_memberno_empty", "请填写会员卡号");
            }
            d.table("memberships").removeIf(m -> (int) m.get("uid") == r.user.uid && r.get("gid").equals(m.get("gid")));
            d.table("memberships").add(map("mid", d.nextId("mid"), "uid", r.user.uid, "gid", r.get("gid"),
                    "memberno", r.get("memberno"), "firstname", r.get("firstname"), "lastname", r.get("lastname"),
                    "firstname_en", r.get("firstname_en"), "lastname_en", r.get("lastname_en"), "dateline", Data.now()));
            return answer(r, map("success", "1"), "do_success", "提交成功");
        }
        return null;
    }

    /** My coupons (do=getlist), redeeming a code (do=activate), the new-user coupons (do=getnewquan). */
    private static Object coupons(Data d, Req r) {
        if (r.user == null) {
            return notLoggedIn(r);
        }
        String op = r.get("do");
        if (op.equals("getlist")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : rows(d, "coupons", r.user.uid, 0)) {
                JSONObject seed = coupon(d, (String) c.get("code"));
                if (seed == null) {
                    continue;
                }
                long expires = (long) c.get("dateline") + seed.getLongValue("validdays") * 86400;
                Map<String, Object> row = new LinkedHashMap<>(seed);
                row.remove("code");
                row.remove("newuser");
                row.put("it618_code", c.get("code"));
                row.put("it618_addtime", String.valueOf(c.get("dateline")));
                row.put("user_expiretime", String.valueOf(expires));
                row.put("quanstate", expires < Data.now() ? "3" : "1");
                list.add(0, row);
            }
            int page = page(r);
            return answer(r, map("list", map("data", Feeds.page(list, page, 20), "hasnext", Feeds.hasnext(list, page, 20))), null, null);
        }
        if (op.equals("activate")) {
            String code = r.get("code").trim();
            JSONObject seed = coupon(d, code);
            if (seed == null) {
                return answer(r, map("list", map("success", "0")), "quan_code_invalid", "兑换码无效");
            }
            if (d.table("coupons").stream().anyMatch(c -> code.equalsIgnoreCase((String) c.get("code")))) {
                return answer(r, map("list", map("success", "0")), "quan_code_used", "兑换码已被使用");
            }
            give(d, r.user, seed);
            return answer(r, map("list", map("success", "1")), "quan_activate_succeed", "兑换成功");
        }
        if (op.equals("getnewquan")) {
            int given = 0;
            for (Object o : seedList(d, "coupons")) {
                JSONObject seed = (JSONObject) o;
                if (seed.getBooleanValue("newuser") && rows(d, "coupons", r.user.uid, 0).stream()
                        .noneMatch(c -> seed.getString("code").equals(c.get("code")))) {
                    give(d, r.user, seed);
                    given++;
                }
            }
            r.user.extra.put("welquancount", "1"); // the login answer's welquancount: the home and mine bars hide
            return given > 0 ? answer(r, map("list", map("success", "1")), "quan_receive_succeed", "领取成功")
                    : answer(r, map("list", map("success", "0")), "quan_received", "您已领取过新人券");
        }
        return null;
    }

    private static JSONObject coupon(Data d, String code) {
        for (Object o : seedList(d, "coupons")) {
            if (((JSONObject) o).getString("code").equalsIgnoreCase(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void give(Data d, Data.User u, JSONObject seed) {
        d.table("coupons").add(map("uid", u.uid, "code", seed.getString("code"), "dateline", Data.now()));
        d.notify(u.uid, "benefit", null, "您获得了一张优惠券：" + seed.getString("it618_bz"), 0, 0);
    }
}
