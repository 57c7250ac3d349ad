/*
 * Part of the forum server stand-in (stubs/forumserver): search, home feeds and topics (collection,
 * dynamic, portal, tags, editors, hot threads, digest, new-user list, nearby users, live list, the
 * forum's own ad slots), and the thread and user rows that People and Messages share.
 *
 * Choices the stored data can't make, and the rule taken:
 * - 精选 (collection getalllists) and the topics (op=home, detail, view, getdaily, getlists) are the
 *   data file's "feeds.collections": each names its threads by tid (those not posted yet are left
 *   out); a collection that names none holds the newest threads. 精选 shows each thread once: a
 *   day's picks are the threads its collection names (else the newest that no collection names and
 *   no topic holds), and userdiyhomelist is the signed-in user's own topic threads of the last day.
 * - 发现 (discover), new view, hot threads and the editors' list: newest threads first; hot threads
 *   and digest rank by replies, then flowers; digest is the threads marked digest.
 * - 动态 (dynamic follow): type=follow is the threads of the users and boards the signed-in user
 *   follows; other is every thread, newest first.
 * - A flower sent from a card (the floweregg plugin) is Boards' threadoper flower.
 * - Articles and activities (portal, search report/strategy/promotion) are the data file's
 *   "feeds.articles", put in table "articles" where Boards' article detail finds them; ad slots
 *   (advis) are "feeds.advis" by advtype, empty unless given; the live list is empty.
 */
package forumserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static forumserver.ForumServer.data;
import static forumserver.ForumServer.map;

class Feeds {

    static void register(ForumServer s) {
        Data d = s.data;
        JSONArray articles = d.seedObject("feeds").getJSONArray("articles");
        for (Object o : articles == null ? new JSONArray() : articles) {
            d.table("articles").add((JSONObject) o); // Boards' article detail reads them there
        }
        s.module("search", r -> search(d, r));
        s.module("collection", r -> collection(d, r));
        s.module("getdata", r -> "collection".equals(r.get("mod")) ? collection(d, r) : null);
        s.module("dynamic", r -> dynamic(d, r));
        s.module("users", r -> "userdiyhomelist".equals(r.get("type"))
                ? data(r, map("datalist", rows(d, r, page(justPosted(d, r), 1, r.num("perpage", 10))))) : null);
        s.module("portal", r -> portal(d, r));
        s.module("tag", r -> tags(d, r));
        s.module("editors", r -> data(r, rows(d, r, page(newest(d), r.num("page", 1), 10))));
        s.module("hotthread", r -> data(r, rows(d, r, page(hot(d, t -> true), r.num("page", 1), 20))));
        s.module("appdigest", r -> data(r, rows(d, r, page(hot(d, t -> t.digest), r.num("page", 1), 20))));
        s.module("newflyer", r -> data(r, newflyer(d)));
        s.module("location", r -> location(d, r));
        s.module("livebo", r -> "list".equals(r.get("do")) ? data(r, map("list", new ArrayList<>(), "hasnext", "0")) : null);
        s.module("advis", r -> advis(d, r));
        s.module("floweregg:fegg", r -> "sendflower".equals(r.get("do")) ? sendFlower(d, r) : null);
    }

    /** The cards' and replies' flower (floweregg plugin): threadoper's flower, its success answered as "success". */
    @SuppressWarnings("unchecked")
    private static Object sendFlower(Data d, Req r) {
        if (r.user != null && !r.formhashOk()) {
            return ForumServer.badFormhash(r);
        }
        r.params.put("action", new ArrayList<>(Arrays.asList("flower")));
        Map<String, Object> a = (Map<String, Object>) Boards.threadOper(d, r);
        Map<String, Object> m = (Map<String, Object>) a.get("Message");
        if (m != null && "flower_succeed".equals(m.get("messageval"))) {
            m.put("messageval", "success");
        }
        return a;
    }

    // ---- rows shared by the families -----------------------------------------------------------

    /** The threads every reader may see (no drafts), newest first. */
    static List<Data.Topic> newest(Data d) {
        return select(d, t -> true);
    }

    static List<Data.Topic> select(Data d, Predicate<Data.Topic> keep) {
        List<Data.Topic> out = new ArrayList<>();
        for (Data.Topic t : d.threads.values()) {
            if (!t.draft && keep.test(t)) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparingLong((Data.Topic t) -> t.dateline).thenComparingInt(t -> t.tid).reversed());
        return out;
    }

    /** Most replies first, then most flowers. */
    static List<Data.Topic> hot(Data d, Predicate<Data.Topic> keep) {
        List<Data.Topic> out = select(d, keep);
        out.sort(Comparator.comparingInt((Data.Topic t) -> d.replies(t)).thenComparingInt(t -> t.flowers.size()).reversed());
        return out;
    }

    /** One page (from 1) of a list. */
    static <T> List<T> page(List<T> all, int page, int perpage) {
        int from = Math.max(0, (page - 1) * perpage);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + perpage)));
    }

    static String hasnext(List<?> all, int page, int perpage) {
        return page * perpage < all.size() ? "1" : "0";
    }

    static String forumname(Data d, int fid) {
        JSONObject b = d.board(fid);
        return b == null ? "" : b.getString("name");
    }

    /** An address on this server for a stored path. */
    static String url(Data d, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : d.address + (path.startsWith("/") ? "" : "/") + path;
    }

    static String time(long epoch) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(epoch * 1000));
    }

    /** Plain text of a post: no BBCode, no tags. */
    static String text(String message) {
        return message.replaceAll("\\[/?[a-z]+(=[^\\]]*)?\\]", "").replaceAll("<[^>]*>", "").trim();
    }

    static List<Map<String, Object>> rows(Data d, Req r, List<Data.Topic> topics) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Data.Topic t : topics) {
            out.add(row(d, t, r.user));
        }
        return out;
    }

    /** A thread as the list beans read it (MyThreadBean, SearchThreadBean, DynamicListBean...). */
    static Map<String, Object> row(Data d, Data.Topic t, Data.User viewer) {
        Data.User author = d.users.get(t.authorid);
        Data.Post first = d.firstPost(t);
        List<Map<String, Object>> attachments = new ArrayList<>();
        for (Data.Attachment a : d.attachments.values()) {
            if (a.tid == t.tid && a.image) {
                String u = Files.url(d, a);
                int[] size = Files.pngSize(a.bytes == null ? new byte[0] : a.bytes); // the stored picture's, 0 when unknown
                attachments.add(map("aid", a.aid, "url", u, "filename", u, "imageurl", u, "kimageurl", u, "simageurl", u,
                        "mwidth", String.valueOf(size[0]), "mheight", String.valueOf(size[1])));
            }
        }
        Map<String, Object> m = map("tid", String.valueOf(t.tid), "pid", first == null ? "0" : String.valueOf(first.pid),
                "fid", String.valueOf(t.fid), "typeid", String.valueOf(t.typeid), "subject", t.subject,
                "author", author == null ? "" : author.username, "authorid", String.valueOf(t.authorid),
                "avatar", author == null ? "" : author.face, "forumname", forumname(d, t.fid),
                "dateline", String.valueOf(t.dateline), "dbdateline", String.valueOf(t.dateline),
                "lastpost", String.valueOf(t.lastpost), "dblastpost", String.valueOf(t.lastpost),
                "replies", String.valueOf(d.replies(t)), "views", String.valueOf(t.views),
                "flowers", String.valueOf(t.flowers.size()),
                "isflower", viewer != null && t.flowers.contains(viewer.uid) ? "1" : "0",
                "digest", t.digest ? "1" : "0", "heatlevel", "0", "pushedaid", "0",
                "message", first == null ? "" : text(first.message), "attachments", attachments,
                "attachments_new", attachments, "tags", tagRows(t));
        m.put("original_message", m.get("message"));
        List<Object> videos = videos(d, t);
        m.put("videos", videos);
        m.put("vid", videos.isEmpty() ? "" : ((Map<?, ?>) videos.get(0)).get("vid"));
        m.put("videourl", videos.isEmpty() ? "" : ((Map<?, ?>) videos.get(0)).get("videourl"));
        m.put("goods", Boards.goods(d, t));
        return m;
    }

    /** The thread's tags as ThreadTagBean reads them (MyThreadBean, as Boards' thread detail sends them); a tag's id is its name's hash. */
    static List<Object> tagRows(Data.Topic t) {
        List<Object> tags = new ArrayList<>();
        for (String tag : t.tags) {
            tags.add(map("tagid", String.valueOf(Math.abs(tag.hashCode())), "tagname", tag, "type", "thread", "kw", tag));
        }
        return tags;
    }

    /** The thread's published videos ({vid, videourl, thumbnail}), as the lists read them. */
    static List<Object> videos(Data d, Data.Topic t) {
        List<Object> videos = new ArrayList<>();
        for (String vid : String.valueOf(t.extra.getOrDefault("vids", "")).split(",")) {
            if (!vid.trim().isEmpty()) {
                videos.add(Files.video(d, vid.trim()));
            }
        }
        return videos;
    }

    /** A thread as ThreadSubjectBean reads it in topic lists: attachments are addresses. */
    static Map<String, Object> subjectRow(Data d, Data.Topic t, Data.User viewer) {
        Map<String, Object> m = row(d, t, viewer);
        List<String> images = new ArrayList<>();
        for (Object a : (List<?>) m.get("attachments")) {
            images.add((String) ((Map<?, ?>) a).get("imageurl"));
        }
        m.put("attachments", images);
        m.put("attachnum", String.valueOf(images.size()));
        m.put("title", t.subject);
        return m;
    }

    /** A user as the user lists read them (SearchUserBean, FriendsBean, GodusersBean). */
    static Map<String, Object> user(Data d, Data.User u, Data.User viewer) {
        boolean follows = viewer != null && People.follows(d, viewer.uid, u.uid);
        boolean back = viewer != null && People.follows(d, u.uid, viewer.uid);
        return map("uid", String.valueOf(u.uid), "username", u.username, "face", u.face, "avatar", u.face,
                "groupid", String.valueOf(u.groupid), "groupname", u.groupname, "gender", "0", "extgroupvip", "0",
                "isfollow", follows ? "1" : "0", "mutual", follows && back ? "-1" : (follows ? "1" : "0"), // the follow buttons read: -1 both ways, 1 I follow
                "isgod", "0", "ismoderator", u.moderator ? "1" : "0", "goodat", "", "dateline", String.valueOf(u.regdate));
    }

    // ---- search --------------------------------------------------------------------------------

    /** Threads by a word of their subject or body, users by name, articles by title or summary. */
    private static Object search(Data d, Req r) {
        String type = r.get("type", "thread");
        String kw = r.get("kw").trim().toLowerCase();
        if (type.equals("user") || type.equals("totaluser")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Data.User u : d.users.values()) {
                if (!kw.isEmpty() && u.username.toLowerCase().contains(kw)) {
                    list.add(user(d, u, r.user));
                }
            }
            int page = r.num("page", 1), perpage = r.num("perpage", 20);
            if (type.equals("totaluser")) { // the editors' @ search (AtSearchFragment) reads data.list, a page at a time
                return data(r, map("list", page(list, page, perpage), "hasnext", hasnext(list, page, perpage)));
            }
            return ForumServer.answer(r, map("list", page(list, page, perpage), "count", list.size(), "hasnext", hasnext(list, page, perpage)), null, null);
        }
        if (type.equals("thread")) {
            int fid = r.num("fid", 0);
            List<Data.Topic> found = select(d, t -> !kw.isEmpty() && (fid == 0 || t.fid == fid || boardParent(d, t.fid) == fid)
                    && (t.subject.toLowerCase().contains(kw) || (d.firstPost(t) != null
                    && d.firstPost(t).message.toLowerCase().contains(kw))));
            if ("replies".equals(r.get("orderby"))) {
                found.sort(Comparator.comparingInt((Data.Topic t) -> d.replies(t)).reversed());
            }
            int page = r.num("perpage", 1); // the app sends its page number as perpage
            return data(r, map("threads", rows(d, r, page(found, page, 20)), "tag", searchTags(d, kw),
                    "forumthreads", new ArrayList<>(), "hasnext", page * 20 < found.size() ? 1 : 0,
                    "totalnum", String.valueOf(found.size())));
        }
        // reports, guides (strategy), discounts (promotion): the articles of that type, as SearchReportBean reads them
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : articles(d, a -> type.equals(a.getString("type")) && !kw.isEmpty()
                && (a.getString("title") + " " + a.getString("summary") + " " + a.getString("content")).toLowerCase().contains(kw))) {
            list.add(map("aid", String.valueOf(a.get("aid")), "subject", a.get("title"), "forumname", a.get("cat_name"),
                    "dbdateline", a.get("dateline"), "replies", a.get("comment_qty")));
        }
        int page = r.num("page", r.num("perpage", 1)); // these tabs send their page number as page or perpage
        return data(r, map("threads", page(list, page, 20), "hasnext", hasnext(list, page, 20), "totalnum", String.valueOf(list.size())));
    }

    /** The section a board stands in (0 for a section). */
    static int boardParent(Data d, int fid) {
        for (Object o : d.seedList("boards")) {
            JSONObject section = (JSONObject) o;
            for (Object sub : section.getJSONArray("subforums")) {
                if (((JSONObject) sub).getIntValue("fid") == fid) {
                    return section.getIntValue("fid");
                }
            }
        }
        return 0;
    }

    // ---- collections: 精选, topics -------------------------------------------------------------

    static JSONArray collections(Data d) {
        JSONArray a = d.seedObject("feeds").getJSONArray("collections");
        return a == null ? new JSONArray() : a;
    }

    /** The stored threads a collection names, in its order (newest threads when it names none). */
    static List<Data.Topic> threadsOf(Data d, JSONObject c) {
        JSONArray tids = c.getJSONArray("tids");
        if (tids == null || tids.isEmpty()) {
            return newest(d);
        }
        List<Data.Topic> out = new ArrayList<>();
        for (Object tid : tids) {
            Data.Topic t = d.threads.get(((Number) tid).intValue());
            if (t != null && !t.draft) {
                out.add(t);
            }
        }
        for (Data.Topic t : d.threads.values()) { // and the threads posted into it (collectionid)
            if (!t.draft && c.getString("ctid").equals(t.extra.get("collectionid")) && !out.contains(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** A 精选 day's picks: the threads its collection names, else the newest threads that no collection names and no topic holds. */
    private static List<Data.Topic> picks(Data d, JSONObject c) {
        List<Data.Topic> out = threadsOf(d, c);
        JSONArray tids = c.getJSONArray("tids");
        boolean names = tids != null && !tids.isEmpty();
        out.removeIf(t -> names ? !tids.contains(t.tid) : inTopic(d, t) || named(d, t));
        return out;
    }

    private static boolean named(Data d, Data.Topic t) {
        for (Object o : collections(d)) {
            JSONArray tids = ((JSONObject) o).getJSONArray("tids");
            if (tids != null && tids.contains(t.tid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inTopic(Data d, Data.Topic t) {
        return collectionById(d, String.valueOf(t.extra.get("collectionid"))) != null;
    }

    /** The signed-in user's own topic threads of the last day (userdiyhomelist: 精选 shows them to their author). */
    private static List<Data.Topic> justPosted(Data d, Req r) {
        return select(d, t -> r.user != null && t.authorid == r.user.uid && t.dateline > Data.now() - 86400 && inTopic(d, t));
    }

    private static JSONObject collectionById(Data d, String ctid) {
        for (Object o : collections(d)) {
            if (((JSONObject) o).getString("ctid").equals(ctid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A collection's head (TopicBean, HomeTabBean, HomeChoiceBean's day). */
    private static Map<String, Object> head(Data d, JSONObject c) {
        List<Data.Topic> ts = threadsOf(d, c);
        java.util.Set<Integer> users = new java.util.LinkedHashSet<>();
        int views = 0;
        for (Data.Topic t : ts) {
            users.add(t.authorid);
            views += t.views;
        }
        Map<String, Object> m = new LinkedHashMap<>(c);
        m.remove("tids");
        m.put("ctname", c.getString("name"));
        m.put("shortdesc", c.getString("name"));
        m.put("homeicon", url(d, c.getString("picname")));
        m.put("picname", url(d, c.getString("picname")));
        m.put("threadnum", String.valueOf(ts.size()));
        m.put("users", String.valueOf(users.size()));
        m.put("views", String.valueOf(views));
        m.put("dailydate", String.valueOf(ts.isEmpty() ? Data.now() : ts.get(0).dateline));
        m.put("editordesc", c.getString("desc")); // the picks' card: its words and who chose them
        m.put("editor", c.getString("editor"));
        return m;
    }

    /**
     * 新人必读 (ReadMustBean): the membership programmes of the data file as hotel and airline cards,
     * the newcomer articles as tips (miji) and the collections as the topics to join (mythreads).
     */
    private static Map<String, Object> newflyer(Data d) {
        List<Object> hotel = new ArrayList<>();
        List<Object> airplane = new ArrayList<>();
        for (Object o : People.seedList(d, "memberships")) {
            JSONObject m = (JSONObject) o;
            String icon = url(d, m.getString("icon"));
            ("airline".equals(m.getString("category")) ? airplane : hotel).add(map("itemid", m.getString("gid"), "itemtype", "gid",
                    "membership_name", m.getString("membership_name"), "fristImage", icon, "cardPhotoUrl", Arrays.asList(icon)));
        }
        List<Object> miji = new ArrayList<>();
        for (Map<String, Object> a : articles(d, x -> "newflyer".equals(x.getString("type")))) {
            miji.add(map("title", a.get("title"), "desc", a.get("summary"), "num", String.valueOf(a.get("views")),
                    "url", d.address + "/portal.php?mod=view&aid=" + a.get("aid")));
        }
        List<Object> topics = new ArrayList<>();
        for (Object o : collections(d)) {
            JSONObject c = (JSONObject) o;
            topics.add(map("id", c.getString("ctid"), "title", c.getString("name"), "pic", url(d, c.getString("picname")),
                    "diynum", String.valueOf(threadsOf(d, c).size())));
        }
        return map("hotel", hotel, "airplane", airplane, "miji", miji, "mythreads", topics);
    }

    private static Object collection(Data d, Req r) {
        String op = r.get("op");
        String action = r.get("action");
        int page = r.num("page", 1);
        if (op.equals("getalllists")) {
            // 精选 by days: one entry per collection, with its threads
            int size = r.num("pagesize", 2);
            List<Map<String, Object>> days = new ArrayList<>();
            for (Object o : page(new ArrayList<>(collections(d)), page, size)) {
                Map<String, Object> day = head(d, (JSONObject) o);
                day.put("threadlist", rows(d, r, picks(d, (JSONObject) o)));
                days.add(day);
            }
            return data(r, days);
        }
        if (op.equals("getdaily") || op.equals("getlists")) {
            // the daily / weekly picks (dailytype 1 / 2) and the topics a post may join
            int size = r.num("pagesize", 20);
            List<Object> all = new ArrayList<>();
            for (Object o : collections(d)) {
                JSONObject c = (JSONObject) o;
                if (op.equals("getlists") || r.get("dailytype").equals(c.getString("dailytype"))) {
                    all.add(head(d, c));
                }
            }
            return data(r, map("list", page(all, page, size), "hasnext", hasnext(all, page, size)));
        }
        if (op.equals("home")) {
            List<Map<String, Object>> heads = new ArrayList<>();
            for (Object o : collections(d)) {
                heads.add(head(d, (JSONObject) o));
            }
            return ForumServer.answer(r, map("data", heads, "diylistdata", new ArrayList<>()), null, null);
        }
        if (op.equals("discover") || op.equals("newview")) {
            JSONObject c = collectionById(d, r.get("ctid")); // a home topic tab: its collection
            return data(r, rows(d, r, page(c == null ? newest(d) : threadsOf(d, c), page, r.num("pagesize", 20))));
        }
        JSONObject c = collectionById(d, r.get("ctid"));
        if (c == null) {
            return action.equals("detail") || action.equals("view") ? ForumServer.message(r, "collection_nonexistence", "专题不存在") : null;
        }
        if (action.equals("detail")) {
            return data(r, head(d, c));
        }
        if (action.equals("view")) {
            List<Data.Topic> ts = threadsOf(d, c);
            if ("dateline".equals(r.get("orderby"))) {
                ts.sort(Comparator.comparingLong((Data.Topic t) -> t.dateline).reversed());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Data.Topic t : page(ts, page, 20)) {
                list.add(subjectRow(d, t, r.user));
            }
            return data(r, map("threads", list, "hasnext", hasnext(ts, page, 20)));
        }
        return null;
    }

    // ---- 动态 ------------------------------------------------------------------------------------

    private static Object dynamic(Data d, Req r) {
        Data.User me = r.user;
        boolean follow = "follow".equals(r.get("type")) || "mydynamic".equals(r.get("type"));
        if (follow && me == null) {
            return ForumServer.notLoggedIn(r);
        }
        List<Data.Topic> ts;
        if ("mydynamic".equals(r.get("type"))) {
            ts = select(d, t -> t.authorid == me.uid);
        } else if (follow) {
            List<Integer> boards = People.favoriteIds(d, me.uid, "fid");
            ts = select(d, t -> t.authorid != me.uid && (People.follows(d, me.uid, t.authorid) || boards.contains(t.fid)));
        } else {
            ts = newest(d);
        }
        int page = r.num("page", 1);
        int perpage = r.num("perpage", 20);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Data.Topic t : page(ts, page, perpage)) {
            Map<String, Object> m = row(d, t, me);
            Data.User author = d.users.get(t.authorid);
            m.put("action", "发表了主题");
            m.put("actionid", String.valueOf(t.authorid));
            m.put("actionname", author == null ? "" : author.username);
            m.put("actionisdynamic", "0");
            m.put("is_follow", me != null && People.follows(d, me.uid, t.authorid) ? "1" : "0");
            list.add(m);
        }
        return data(r, map("list", list, "hasnext", hasnext(ts, page, perpage)));
    }

    // ---- articles, tags, nearby, ads -----------------------------------------------------------

    /** The data file's articles that pass, newest first, as ArticleTabBean reads them. */
    /**
     * The data file's search tags whose name holds the word, each counting the articles at its
     * address (the catid or reporttype it names); the guides and reports lists open that address.
     */
    private static List<Map<String, Object>> searchTags(Data d, String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : d.seedObject("feeds").getJSONArray("search_tags")) {
            JSONObject tag = (JSONObject) o;
            if (kw.isEmpty() || !tag.getString("tagname").toLowerCase().contains(kw)) {
                continue;
            }
            Map<String, String> query = new LinkedHashMap<>();
            for (String pair : tag.getString("tagurl").replaceFirst(".*\\?", "").split("&")) {
                query.put(pair.replaceFirst("=.*", ""), pair.replaceFirst("[^=]*=", ""));
            }
            int count = articles(d, a -> query.containsKey("catid") ? query.get("catid").equals(a.getString("catid"))
                    : query.get("reporttype").equals(a.getString("reporttype"))).size();
            Map<String, Object> row = new LinkedHashMap<>(tag);
            row.put("tagcount", String.valueOf(count));
            row.put("type", "thread");
            row.put("kw", kw);
            out.add(row);
        }
        return out;
    }

    static List<Map<String, Object>> articles(Data d, Predicate<JSONObject> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : d.table("articles")) {
            JSONObject a = new JSONObject(row);
            if (keep.test(a)) {
                Map<String, Object> m = new LinkedHashMap<>(a);
                m.remove("content");
                m.put("id", a.getIntValue("aid"));
                m.put("pic", url(d, a.getString("pic")));
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong(String.valueOf(m.getOrDefault("dateline", "0")))).reversed());
        return out;
    }

    /** Articles (or activities with recommend=activity) of the category, report type or board asked for. */
    private static Object portal(Data d, Req r) {
        List<Map<String, Object>> list = articles(d, a -> {
            for (String key : Arrays.asList("catid", "reporttype", "recommend")) {
                if (!r.get(key).isEmpty() && !r.get(key).equals(a.getString(key))) {
                    return false;
                }
            }
            return true;
        });
        int page = r.num("page", 1);
        int perpage = r.num("perpage", 20);
        return data(r, map("list", page(list, page, perpage), "hasnext", hasnext(list, page, perpage)));
    }

    /** A tag's threads (type=thread) or articles (type=article); a tag's id is its name's hash, as Boards hands it out. */
    private static Object tags(Data d, Req r) {
        String tagid = r.get("tagid");
        Predicate<Object> isTag = tag -> tag != null && String.valueOf(Math.abs(String.valueOf(tag).hashCode())).equals(tagid);
        int page = r.num("page", 1);
        if ("article".equals(r.get("type"))) {
            List<Map<String, Object>> list = articles(d, a -> isTag.test(a.get("tag")));
            return data(r, map("articles", page(list, page, 20), "hasnext", hasnext(list, page, 20)));
        }
        List<Data.Topic> ts = select(d, t -> t.tags.stream().anyMatch(isTag));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Data.Topic t : page(ts, page, 20)) {
            list.add(subjectRow(d, t, r.user));
        }
        return data(r, map("threads", list, "hasnext", hasnext(ts, page, 20)));
    }

    /**
     * A signed-in user's position (mapx longitude, mapy latitude) is stored; op=nearby lists the
     * other users with a stored position, nearest first, distance in whole metres. The posting
     * screens' places near a point (airports, hotels, lounges) are none here.
     */
    private static Object location(Data d, Req r) {
        if (!"nearby".equals(r.get("op"))) {
            if (r.has("mapx") && r.user != null) {
                r.user.extra.put("longitude", parse(r.get("mapx")));
                r.user.extra.put("latitude", parse(r.get("mapy")));
                r.user.extra.put("locationtime", Data.now());
                return ForumServer.answer(r, map("success", "1"), null, null);
            }
            return data(r, map("airports", new ArrayList<>(), "hotels", new ArrayList<>(), "lounges", new ArrayList<>()));
        }
        double lng = parse(r.get("mapx"));
        double lat = parse(r.get("mapy"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Data.User u : d.users.values()) {
            Object ulat = u.extra.get("latitude");
            Object ulng = u.extra.get("longitude");
            if (ulat == null || ulng == null || (r.user != null && u.uid == r.user.uid)) {
                continue;
            }
            Map<String, Object> m = user(d, u, r.user);
            m.put("distance", (int) Math.round(metres(lat, lng, (Double) ulat, (Double) ulng)));
            m.put("locationtime", String.valueOf(u.extra.get("locationtime")));
            m.put("activeforums", "");
            list.add(m);
        }
        list.sort(Comparator.comparingInt(m -> (Integer) m.get("distance")));
        int page = r.num("page", 1);
        int perpage = r.num("perpage", 20);
        return ForumServer.answer(r, map("list", page(list, page, perpage), "hasnext", hasnext(list, page, perpage)), null, null);
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The data file's ads for the slot: an object (a popup's settings) as it is, a list in data.data. */
    private static Object advis(Data d, Req r) {
        Object slot = d.seedObject("feeds").getJSONObject("advis") == null ? null
                : d.seedObject("feeds").getJSONObject("advis").get(r.get("advtype"));
        if (slot instanceof JSONObject) {
            return data(r, slot);
        }
        JSONArray list = slot instanceof JSONArray ? (JSONArray) slot : new JSONArray();
        return ForumServer.answer(r, map("code", list.isEmpty() ? "30001" : "0", "data", map("index", 0, "data", list)), null, null);
    }
}
