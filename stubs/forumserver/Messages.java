/*
 * Part of the forum server stand-in (stubs/forumserver): messages: notifications and their counts,
 * private letters (conversation list, one conversation, send, delete), report reasons and reports.
 *
 * Notifications are Data.notify's rows in table "notifications" (made by Boards for replies and
 * flowers, by People for follows and coupons, here as a system notice when a report is received). noticetype=mypost (the message center's 消息 tab) lists every notice but the system
 * ones, which the letters list shows as its 系统消息 row; a listed page of notices is read.
 * getnum: newprompt counts the new notices of the 消息 tab, newpm the new letters and system notices.
 * Tables: "letters" {id, from, to, message, dateline, isnew, hidden: uids who deleted it};
 * "reports" {id, uid, rtype, rid, tid, fid, message, dateline}. Report reasons per rtype are the
 * data file's "people.reportreasons".
 */
package forumserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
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

/**
 * Each handler reads and changes the shared Data tables "notifications", "letters" and "reports"
 * through the request's signed-in user, calling People.seed first where a user is known. Listing a
 * page of notices, or opening a conversation, clears their isnew flags, so a later counts call for
 * getnum no longer includes them. Deleting only adds the user's uid to each letter's hidden list,
 * so the other side keeps the letters. A report both stores a row and, through d.notify, adds the
 * system notice that the letters list shows as its first row.
 */
class Messages {

    static void register(ForumServer s) {
        Data d = s.data;
        s.module("notifications", r -> r.user == null ? notLoggedIn(r) : notifications(d, r));
        s.module("mypm", r -> r.user == null ? notLoggedIn(r) : letters(d, r));
        s.module("sendpm", r -> send(d, r));
        s.module("pm", r -> "delete".equals(r.get("op")) ? delete(d, r) : null);
        s.module("report", r -> report(d, r));
    }

    // ---- notifications -------------------------------------------------------------------------

    /** A notice's type by its noticetype (the app reads "flower" for flowers, and marks them read by it). */
    private static final Map<String, Object> TYPES = map("mypost", "post", "flowers", "flower", "follower", "follow");

    private static boolean ofType(Map<String, Object> n, String type) {
        Object t = n.get("noticetype");
        return type.isEmpty() || type.equals(t) || type.equals(TYPES.get(String.valueOf(t)))
                || (type.equals("mypost") && !"system".equals(t));
    }

    static List<Map<String, Object>> notices(Data d, int uid, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : d.table("notifications")) {
            if ((int) n.get("uid") == uid && ofType(n, type)) {
                out.add(0, n);
            }
        }
        return out;
    }

    private static Object notifications(Data d, Req r) {
        People.seed(d, r.user);
        String type = r.get("noticetype");
        if ("markread".equals(r.get("op"))) {
            for (Map<String, Object> n : notices(d, r.user.uid, type)) {
                n.put("isnew", 0);
            }
            return message(r, "do_success", "操作成功");
        }
        List<Map<String, Object>> all = notices(d, r.user.uid, type);
        int page = Math.max(1, r.num("page", 1));
        int perpage = r.num("perpage", 20);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : Feeds.page(all, page, perpage)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : n.entrySet()) {
                row.put(e.getKey(), String.valueOf(e.getValue()));
            }
            row.put("type", TYPES.getOrDefault(String.valueOf(n.get("noticetype")), n.get("noticetype")));
            row.put("tid", "0".equals(row.get("tid")) ? "" : row.get("tid")); // no thread: the app opens none
            list.add(row);
            n.put("isnew", 0);
        }
        return data(r, map("notifications", list, "hasnext", Feeds.hasnext(all, page, perpage), "count", String.valueOf(all.size())));
    }

    /** New notices and new letters, for getnum (newprompt, newpm). */
    static void counts(Data d, Data.User u, Map<String, Object> m) {
        People.seed(d, u);
        int prompts = 0;
        for (Map<String, Object> n : notices(d, u.uid, "mypost")) {
            prompts += "1".equals(String.valueOf(n.get("isnew"))) ? 1 : 0;
        }
        int letters = 0;
        for (Map<String, Object> n : notices(d, u.uid, "system")) {
            letters += "1".equals(String.valueOf(n.get("isnew"))) ? 1 : 0;
        }
        for (Map<String, Object> l : d.table("letters")) {
            letters += (int) l.get("to") == u.uid && (boolean) l.get("isnew") && !hidden(l, u.uid) ? 1 : 0;
        }
        m.put("newprompt", prompts);
        m.put("newpm", letters);
    }

    // ---- letters -------------------------------------------------------------------------------

    private static boolean hidden(Map<String, Object> l, int uid) {
        return ((List<?>) l.get("hidden")).contains(uid);
    }

    /** The letters between two users that this one has not deleted, oldest first. */
    private static List<Map<String, Object>> conversation(Data d, int me, int other) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : d.table("letters")) {
            int from = (int) l.get("from");
            int to = (int) l.get("to");
            if (((from == me && to == other) || (from == other && to == me)) && !hidden(l, me)) {
                out.add(l);
            }
        }
        return out;
    }

    private static Object letters(Data d, Req r) {
        People.seed(d, r.user);
        int me = r.user.uid;
        if ("view".equals(r.get("subop"))) {
            int other = r.num("touid", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> l : conversation(d, me, other)) {
                if ((int) l.get("to") == me) {
                    l.put("isnew", false);
                }
                Data.User from = d.users.get((int) l.get("from"));
                list.add(map("pmid", String.valueOf(l.get("id")), "msgfromid", String.valueOf(l.get("from")),
                        "msgfrom", from == null ? "" : from.username, "msgtoid", String.valueOf(l.get("to")),
                        "message", l.get("message"), "dateline", String.valueOf(l.get("dateline")),
                        "vdateline", Feeds.time((long) l.get("dateline"))));
            }
            return answer(r, map("list", list, "count", String.valueOf(list.size())), null, null);
        }
        if ("announcepm".equals(r.get("filter"))) {
            return answer(r, map("list", new ArrayList<>(), "count", "0"), null, null);
        }
        if ("viewg".equals(r.get("subop"))) {
            return message(r, "do_success", "操作成功");
        }
        // the conversation list: one row per other user, newest conversation first
        Map<Integer, List<Map<String, Object>>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> l : d.table("letters")) {
            int from = (int) l.get("from");
            int to = (int) l.get("to");
            if ((from == me || to == me) && !hidden(l, me)) {
                byUser.computeIfAbsent(from == me ? to : from, k -> new ArrayList<>()).add(l);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : byUser.entrySet()) {
            Data.User other = d.users.get(e.getKey());
            List<Map<String, Object>> ls = e.getValue();
            Map<String, Object> last = ls.get(ls.size() - 1);
            Data.User from = d.users.get((int) last.get("from"));
            boolean unread = ls.stream().anyMatch(l -> (int) l.get("to") == me && (boolean) l.get("isnew"));
            list.add(map("touid", String.valueOf(e.getKey()), "tousername", other == null ? "" : other.username,
                    "msgfromid", String.valueOf(last.get("from")), "msgfrom", from == null ? "" : from.username,
                    "face", other == null ? "" : other.face, "message", last.get("message"),
                    "dateline", String.valueOf(last.get("dateline")), "isnew", unread ? "1" : "0", "pmnum", ls.size(),
                    "lastid", last.get("id")));
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong((String) m.get("dateline")))
                .thenComparingInt(m -> (Integer) m.get("lastid")).reversed());
        list.forEach(m -> m.remove("lastid"));
        List<Map<String, Object>> system = notices(d, me, "system");
        if (!system.isEmpty()) {
            Map<String, Object> last = system.get(0);
            list.add(0, map("touid", "0", "tousername", "系统消息", "msgfromid", "0", "msgfrom", "", "face", "",
                    "message", last.get("note"), "dateline", String.valueOf(last.get("dateline")),
                    "isnew", system.stream().anyMatch(n -> "1".equals(String.valueOf(n.get("isnew")))) ? "1" : "0",
                    "pmnum", system.size()));
        }
        int page = Math.max(1, r.num("page", 1));
        return answer(r, map("list", Feeds.page(list, page, 20), "count", String.valueOf(list.size()),
                "hasnext", Feeds.hasnext(list, page, 20)), null, null);
    }

    private static Object send(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        Data.User to = d.users.get(r.num("touid", 0));
        if (to == null) {
            return answer(r, map("success", "0"), "message_can_not_send_2", "收件人不存在");
        }
        if (to.uid == r.user.uid) {
            return answer(r, map("success", "0"), "message_can_not_send_to_self", "不能给自己发送短消息");
        }
        String text = r.get("message").trim();
        if (text.isEmpty()) {
            return answer(r, map("success", "0"), "unable_to_send_air_news", "不能发送空消息");
        }
        d.table("letters").add(map("id", d.nextId("pmid"), "from", r.user.uid, "to", to.uid, "message", text,
                "dateline", Data.now(), "isnew", true, "hidden", new ArrayList<Integer>()));
        return answer(r, map("success", "1"), "do_success", "发送成功");
    }

    /** Deletes (for the signed-in user only) the conversations with the users in deletepm_deluid[]. */
    private static Object delete(Data d, Req r) {
        Map<String, Object> a = new LinkedHashMap<>();
        if (r.user == null) {
            a.put("success", false);
            a.put("Variables", ForumServer.variables(r));
            return a;
        }
        List<String> uids = r.all("deletepm_deluid");
        int n = 0;
        for (Map<String, Object> l : d.table("letters")) {
            int other = (int) l.get("from") == r.user.uid ? (int) l.get("to") : (int) l.get("from");
            if (((int) l.get("from") == r.user.uid || (int) l.get("to") == r.user.uid) && uids.contains(String.valueOf(other))) {
                ((List<Integer>) l.get("hidden")).add(r.user.uid);
                n++;
            }
        }
        a.put("success", n > 0);
        a.put("Variables", ForumServer.variables(r));
        return a;
    }

    // ---- reports -------------------------------------------------------------------------------

    private static Object report(Data d, Req r) {
        String type = r.get("type");
        if (type.startsWith("getreason")) {
            JSONObject reasons = d.seedObject("people").getJSONObject("reportreasons");
            String key = type.equals("getreason") ? r.get("rtype", "thread") : type.substring("getreasonfor".length());
            JSONArray list = reasons == null ? null : reasons.getJSONArray(key);
            if (list == null && reasons != null) {
                list = reasons.getJSONArray("thread");
            }
            return data(r, list == null ? new JSONArray() : list);
        }
        if (!type.equals("report")) {
            return null;
        }
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        String rtype = r.get("rtype");
        String rid = r.get("rid");
        boolean exists = rtype.equals("user") ? d.users.containsKey(r.num("rid", 0))
                : rtype.equals("post") ? d.posts.containsKey(r.num("rid", 0))
                : rtype.equals("thread") ? d.threads.containsKey(r.num("rid", 0)) : !rid.isEmpty();
        if (!exists) {
            return answer(r, map("success", "0"), "report_object_nonexistence", "举报对象不存在");
        }
        if (r.get("message").trim().isEmpty()) {
            return answer(r, map("success", "0"), "report_reason_empty", "请选择举报理由");
        }
        for (Map<String, Object> x : d.table("reports")) {
            if ((int) x.get("uid") == r.user.uid && rtype.equals(x.get("rtype")) && rid.equals(x.get("rid"))) {
                return answer(r, map("success", "0"), "report_received_already", "您已经举报过了，请耐心等待处理");
            }
        }
        d.table("reports").add(map("id", d.nextId("report"), "uid", r.user.uid, "rtype", rtype, "rid", rid,
                "tid", r.get("tid"), "fid", r.get("fid"), "message", r.get("message"), "dateline", Data.now()));
        d.notify(r.user.uid, "system", null, "您的举报已收到，我们会尽快处理：" + r.get("message"), r.num("tid", 0), 0);
        return answer(r, map("success", "1"), "report_succeed", "举报成功，感谢您的反馈");
    }
}
