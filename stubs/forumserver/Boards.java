/*
 * Part of the forum server stand-in (stubs/forumserver): boards, threads and posting: board list and detail, thread lists, thread pages, replies, flowers, polls, new threads, edits, topicadmin, tags.
 *
 * The board tree is the data file's "boards" (sections with their subforums). A post's message is
 * kept as the app sends it (Discuz markup: [attachimg]aid[/attachimg], [size=4][b]title[/b][/size],
 * [flyvideo]vid[/flyvideo]...) and shown as HTML. A thread posted with save=1 is a draft: only its
 * author sees it; it waits in the board its fid_draft names. Lists are newest first; "heat" is replies + views + flowers.
 */
package forumserver;

import static forumserver.ForumServer.answer;
import static forumserver.ForumServer.map;
import static forumserver.ForumServer.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Boards {

    static final int PAGE_SIZE = 20;
    /** Fields of a new thread kept as sent (Topic.extra). */
    private static final String[] KEPT = {"typeapp", "is_no_subject", "collectionid", "relatedgroupid", "subtypeid",
            "airportid", "flightid", "flight", "hotel_id", "hotel_type", "hoteldesc", "location", "mapx", "mapy",
            "atlistids", "is_feed", "maxvideotime", "minvideotime", "fid_draft", "maxchoices", "expiration",
            "visibilitypoll", "subsubject", "goods_url", "goods_pic1", "goods_pic1_first", "goods_pic2", "goods_pic3",
            "goods_pic4", "goods_pic5", "goods_skuId", "goods_platformid", "goods_platform", "goods_url_pc",
            "goods_url_h5", "wechat_qrcode", "goods_url_vouchor", "goods_status", "goods_comment"};

    static void register(ForumServer s) {
        Data d = s.data;
        s.module("forumindex", r -> ForumServer.data(r, forumIndex(d)));
        s.module("forumdisplay", r -> forumDisplay(d, r));
        s.module("basicdata", r -> {
            switch (r.get("type")) {
                case "forumdetail":
                    return forumDetail(d, r);
                case "checktags":
                    return checkTags(d, r);
                case "setthreadtags":
                    return setThreadTags(d, r);
                case "threaddir":
                    return ForumServer.data(r, d.seedObject("switches").getOrDefault("threaddir", new JSONArray()));
                default:
                    return null;
            }
        });
        s.module("getdata", r -> "forumdisplay".equals(r.get("mod")) && "getdisplaytab".equals(r.get("op"))
                ? ForumServer.data(r, displayTab(d, r, r.num("fid", 0))) : null);
        s.module("forumaction", r -> forumAction(d, r));
        s.module("threadpost", r -> threadPost(d, r));
        s.module("threadoper", r -> threadOper(d, r));
        s.module("sendreply", r -> sendReply(d, r));
        s.module("pollvote", r -> pollVote(d, r));
        s.module("newthread", r -> newThread(d, r));
        s.module("editpost", r -> editPost(d, r));
        s.module("forum", r -> "post".equals(r.get("mod")) && "1".equals(r.get("delete")) ? deleteOwn(d, r) : null);
        s.module("topicadmin", r -> topicAdmin(d, r));
        s.module("users", r -> "coveraids".equals(r.get("type")) ? cover(d, r) : null);
        s.module("column", r -> column(d, r));
        s.module("articledetail", r -> articleDetail(d, r));
    }

    // ---- boards --------------------------------------------------------------------------------

    static String boardName(Data d, int fid) {
        JSONObject b = d.board(fid);
        return b == null ? "" : b.getString("name");
    }

    /** The section a board is in (its own fid for a section), 0 when it is not in the tree. */
    static int parentFid(Data d, int fid) {
        for (Object o : d.seedList("boards")) {
            JSONObject section = (JSONObject) o;
            if (section.getIntValue("fid") == fid) {
                return 0;
            }
            for (Object sub : section.getJSONArray("subforums")) {
                if (((JSONObject) sub).getIntValue("fid") == fid) {
                    return section.getIntValue("fid");
                }
            }
        }
        return 0;
    }

    private static String icon(Data d, JSONObject board) {
        String icon = board.getString("icon");
        return icon == null || icon.isEmpty() ? d.address + "/static/forum/" + board.getIntValue("fid") + ".png" : icon;
    }

    private static List<Object> forumIndex(Data d) {
        long today = Data.now() - Data.now() % 86400;
        List<Object> sections = new ArrayList<>();
        for (Object o : d.seedList("boards")) {
            JSONObject section = (JSONObject) o;
            List<Object> subs = new ArrayList<>();
            for (Object so : section.getJSONArray("subforums")) {
                JSONObject sub = (JSONObject) so;
                int fid = sub.getIntValue("fid");
                int threads = 0;
                int todayposts = 0;
                for (Data.Topic t : d.threads.values()) {
                    if (t.fid == fid && !t.draft) {
                        threads++;
                        todayposts += t.dateline >= today ? 1 : 0;
                    }
                }
                subs.add(map("fid", String.valueOf(fid), "name", sub.getString("name"),
                        "shortname", sub.getString("shortname"), "icon", icon(d, sub),
                        "description", sub.getString("description"), "threads", String.valueOf(threads),
                        "todayposts", String.valueOf(todayposts)));
            }
            sections.add(map("fid", section.getString("fid"), "name", section.getString("name"),
                    "icon", icon(d, section), "subforums", subs));
        }
        return sections;
    }

    private static Map<String, Object> favorite(Data d, int uid, String idtype, int id) {
        for (Map<String, Object> f : d.table("favorites")) {
            if (((Integer) f.get("uid")) == uid && idtype.equals(f.get("idtype")) && ((Integer) f.get("id")) == id) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> displayTab(Data d, Req r, int fid) {
        JSONObject board = d.board(fid);
        Map<String, Object> fav = r.user == null ? null : favorite(d, r.user.uid, "fid", fid);
        // has_must_tab, extend, tabname and taburl are always empty or "0" in this stub, whatever
        // the board, so no board gets an extra tab.
        return map("gid", String.valueOf(parentFid(d, fid)), "favid", fav == null ? "0" : String.valueOf(fav.get("favid")),
                "is_fav", fav == null ? "0" : "1", "description", board == null ? "" : board.getString("description"),
                "has_must_tab", "0", "extend", new ArrayList<>(), "tabname", "", "taburl", "");
    }

    private static Object forumDetail(Data d, Req r) {
        int fid = r.num("fid", 0);
        JSONObject board = d.board(fid);
        if (board == null) {
            return message(r, "forum_nonexistence", "抱歉，指定的版块不存在");
        }
        List<Object> types = new ArrayList<>();
        JSONArray seedTypes = board.getJSONArray("types");
        if (seedTypes != null) {
            types.addAll(seedTypes);
        }
        List<Object> top = new ArrayList<>();
        for (Data.Topic t : d.threads.values()) {
            if (t.fid == fid && t.displayorder > 0 && !t.draft) {
                top.add(map("tid", String.valueOf(t.tid), "subject", t.subject, "type", "thread",
                        "displayorder", String.valueOf(t.displayorder), "url", ""));
            }
        }
        // Only types is read from the board in the data file. top_banner, subtypes, relatedgroup,
        // topusers and gods are always empty here.
        Map<String, Object> f = map("fid", String.valueOf(fid), "parentfid", String.valueOf(parentFid(d, fid)),
                "name", board.getString("name"), "icon", icon(d, board), "hid", board.getString("hid"), "top_banner", "",
                "subtypes", new ArrayList<>(), "relatedgroup", new ArrayList<>(), "types", types,
                "topusers", new ArrayList<>(), "gods", new ArrayList<>());
        // newtopthreads and annlist are always empty lists: this stub keeps no announcements and
        // no second list of stuck threads.
        return ForumServer.data(r, map("f", f, "getdisplaytab", displayTab(d, r, fid), "topthreads", top,
                "newtopthreads", new ArrayList<>(), "annlist", new ArrayList<>()));
    }

    private static Object forumAction(Data d, Req r) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        String action = r.get("action");
        if ("follow".equals(action)) {
            int fid = r.num("id", r.num("fid", 0));
            JSONObject board = d.board(fid);
            if (board == null) {
                return message(r, "forum_nonexistence", "抱歉，指定的版块不存在");
            }
            Map<String, Object> fav = favorite(d, r.user.uid, "fid", fid);
            if (fav == null) {
                fav = map("favid", d.nextId("favid"), "uid", r.user.uid, "idtype", "fid", "id", fid,
                        "title", board.getString("name"), "dateline", Data.now());
                d.table("favorites").add(fav);
            }
            // In the followed-board row, todayposts is a fixed "0", although forumIndex counts the
            // same figure from the threads.
            Map<String, Object> row = map("favid", String.valueOf(fav.get("favid")), "id", String.valueOf(fid),
                    "uid", String.valueOf(r.user.uid), "idtype", "fid", "title", board.getString("name"),
                    "shortname", board.getString("shortname"), "avatar", icon(d, board),
                    "fup", String.valueOf(parentFid(d, fid)), "todayposts", "0");
            List<Object> list = new ArrayList<>();
            list.add(row);
            return answer(r, map("data", list), "favorite_do_success", "关注成功");
        }
        if ("unfollow".equals(action)) {
            int favid = r.num("favid", 0);
            int fid = r.num("id", r.num("fid", 0));
            boolean removed = d.table("favorites").removeIf(f -> ((Integer) f.get("uid")) == r.user.uid
                    && "fid".equals(f.get("idtype")) && (((Integer) f.get("favid")) == favid || ((Integer) f.get("id")) == fid));
            return removed ? message(r, "do_success", "已取消关注") : message(r, "favorite_does_not_exist", "您没有关注这个版块");
        }
        return null;
    }

    // ---- thread lists --------------------------------------------------------------------------

    static int heat(Data.Topic t) {
        return Math.max(0, t.pids.size() - 1) + t.views + t.flowers.size();
    }

    static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** A thread as the lists read it (ThreadSubjectBean). */
    static Map<String, Object> listRow(Data d, Req r, Data.Topic t) {
        Data.User author = d.users.get(t.authorid);
        Data.Post first = d.firstPost(t);
        List<String> pictures = new ArrayList<>();
        for (Data.Attachment a : Files.ofPost(d, first)) {
            if (a.image) {
                pictures.add(Files.url(d, a));
            }
        }
        Data.Post last = t.pids.isEmpty() ? null : d.posts.get(t.pids.get(t.pids.size() - 1));
        Data.User lastposter = last == null ? null : d.users.get(last.authorid);
        String text = first == null ? "" : plain(first.message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", String.valueOf(t.tid));
        m.put("pid", first == null ? "0" : String.valueOf(first.pid));
        m.put("fid", String.valueOf(t.fid));
        m.put("forumname", boardName(d, t.fid));
        m.put("typeid", String.valueOf(t.typeid));
        m.put("subject", t.subject);
        m.put("summary", text.length() > 120 ? text.substring(0, 120) : text);
        m.put("author", author == null ? "" : author.username);
        m.put("authorid", String.valueOf(t.authorid));
        m.put("avatar", author == null ? "" : author.face);
        m.put("authorprofile", map("avatar", author == null ? "" : author.face, "isgod", "0"));
        m.put("dateline", format(t.dateline));
        m.put("dbdateline", String.valueOf(t.dateline));
        m.put("lastpost", format(t.lastpost));
        m.put("dblastpost", String.valueOf(t.lastpost));
        m.put("lastposter", lastposter == null ? "" : lastposter.username);
        m.put("replies", String.valueOf(d.replies(t)));
        m.put("views", String.valueOf(t.views));
        m.put("flowers", String.valueOf(t.flowers.size()));
        m.put("isflower", r.user != null && t.flowers.contains(r.user.uid) ? "1" : "0");
        m.put("islike", r.user != null && t.flowers.contains(r.user.uid) ? "1" : "0");
        m.put("digest", t.digest ? "1" : "0");
        m.put("displayorder", String.valueOf(t.displayorder));
        m.put("special", String.valueOf(t.special));
        m.put("attachments", pictures);
        m.put("attachnum", String.valueOf(pictures.size()));
        m.put("videos", Feeds.videos(d, t));
        Map<String, Object> goods = goods(d, t);
        String goodsCover = goodsCover(goods); // goods_pic1_first (a checkbox, "on") puts the goods picture before the post's own
        m.put("coverimage", pictures.isEmpty() || t.extra.containsKey("goods_pic1_first") && !goodsCover.isEmpty() ? goodsCover : cover(d, t, pictures.get(0)));
        // professional and inblacklist are fixed "0" for every thread in this stub, as is isgod in
        // authorprofile.
        m.put("professional", "0");
        m.put("inblacklist", "0");
        m.put("heatlevel", String.valueOf(heat(t)));
        List<Object> tags = new ArrayList<>(t.tags);
        m.put("tags", tags);
        m.put("goods", goods);
        for (String key : new String[]{"typeapp", "hotel_id", "location", "goods_platform", "goods_status",
                "goods_comment", "subsubject"}) {
            Object v = t.extra.get(key);
            if (v != null) {
                m.put(key, v);
            }
        }
        return m;
    }

    private static String cover(Data d, Data.Topic t, String first) {
        Object aid = t.extra.get("coveraid");
        Data.Attachment a = aid == null ? null : d.attachments.get(Integer.parseInt(String.valueOf(aid)));
        return a == null ? first : Files.url(d, a);
    }

    /** A deal's cover: goods_pic1 (which goods_pic1_first marks as the first), or else its first goods picture, as goods() serves it; "" for none. */
    private static String goodsCover(Map<String, Object> goods) {
        for (int i = 1; goods != null && i <= 5; i++) {
            String pic = (String) goods.get("goods_pic" + i);
            if (!pic.isEmpty()) {
                return pic;
            }
        }
        return "";
    }

    /** A deal's fields as the app reads them (ThreadDetailsBean.GoodsBean), its pictures as the store serves them; null for a thread that is no deal. */
    static Map<String, Object> goods(Data d, Data.Topic t) {
        if (t.extra.keySet().stream().noneMatch(k -> k.startsWith("goods_"))) {
            return null;
        }
        Map<String, Object> g = new LinkedHashMap<>();
        for (String key : new String[]{"goods_url", "goods_skuId", "goods_platform", "goods_platformid", "goods_comment", "subsubject"}) {
            g.put(key, t.extra.getOrDefault(key, ""));
        }
        g.put("click_url_h5", t.extra.getOrDefault("goods_url_h5", ""));
        g.put("click_url_pc", t.extra.getOrDefault("goods_url_pc", ""));
        for (int i = 1; i <= 5; i++) {
            String pic = String.valueOf(t.extra.getOrDefault("goods_pic" + i, "")).trim();
            g.put("goods_pic" + i, pic.isEmpty() ? "" : Files.served(d, pic));
        }
        return g;
    }

    /** Whether this user may see the thread (a draft only its author). */
    static boolean visible(Data.Topic t, Req r) {
        return !t.draft || (r.user != null && r.user.uid == t.authorid);
    }

    private static boolean inBoard(Data d, Data.Topic t, int fid) {
        return fid == 0 || t.fid == fid || parentFid(d, t.fid) == fid;
    }

    private static Object forumDisplay(Data d, Req r) {
        int fid = r.num("fid", 0);
        if (fid != 0 && d.board(fid) == null && fid != 379 && fid != 380) {
            return message(r, "forum_nonexistence", "抱歉，指定的版块不存在");
        }
        String filter = r.get("filter");
        int typeid = r.num("typeid", 0);
        List<Data.Topic> list = new ArrayList<>();
        for (Data.Topic t : d.threads.values()) {
            if (t.draft || !inBoard(d, t, fid)) {
                continue;
            }
            if ("digest".equals(filter) && !t.digest) {
                continue;
            }
            if (typeid > 0 && t.typeid != typeid) {
                continue;
            }
            if (!r.get("hotel_id").isEmpty() && !r.get("hotel_id").equals(String.valueOf(t.extra.get("hotel_id")))) {
                continue;
            }
            if ("true".equals(r.get("has_attachment")) && Files.ofPost(d, d.firstPost(t)).isEmpty()) {
                continue;
            }
            for (String key : new String[]{"subtypeid", "relatedgroupid"}) {
                if (!r.get(key).isEmpty() && !r.get(key).equals(String.valueOf(t.extra.get(key)))) {
                    t = null;
                    break;
                }
            }
            if (t != null) {
                list.add(t);
            }
        }
        Comparator<Data.Topic> order;
        if (filter.contains("heat")) {
            order = Comparator.comparingInt(Boards::heat);
        } else if ("dateline".equals(r.get("orderby"))) {
            order = Comparator.comparingLong(t -> t.dateline);
        } else {
            order = Comparator.comparingLong(t -> t.lastpost);
        }
        list.sort(Comparator.comparingInt((Data.Topic t) -> t.displayorder).thenComparing(order)
                .thenComparingInt(t -> t.tid).reversed());
        int page = Math.max(1, r.num("page", 1));
        int perpage = Math.max(1, r.num("perpage", r.num("tpp", PAGE_SIZE)));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * perpage; i < Math.min(list.size(), page * perpage); i++) {
            rows.add(listRow(d, r, list.get(i)));
        }
        return ForumServer.data(r, map("forum", map("fid", String.valueOf(fid), "name", boardName(d, fid)),
                "forum_threadlist", rows, "hasnext", list.size() > page * perpage ? "1" : "0",
                "ver", String.valueOf(list.size())));
    }

    // ---- a thread ------------------------------------------------------------------------------

    private static final Pattern ATTACH = Pattern.compile("\\[attachimg\\]([^\\[]*)\\[/attachimg\\]");
    private static final Pattern ATEXT = Pattern.compile("\\[atext=([^\\]]*)\\]([^\\[]*)\\[/atext\\]");
    private static final Pattern VIDEO = Pattern.compile("\\[flyvideo\\]([^\\[]*)\\[/flyvideo\\]");
    private static final Pattern URL = Pattern.compile("\\[url=([^\\]]*)\\]([^\\[]*)\\[/url\\]");

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The text of a message without its markup. */
    static String plain(String message) {
        String s = ATTACH.matcher(message).replaceAll("");
        s = ATEXT.matcher(s).replaceAll("$2");
        s = VIDEO.matcher(s).replaceAll("");
        s = URL.matcher(s).replaceAll("$2");
        return s.replaceAll("\\[/?[a-z]+(=[^\\]]*)?\\]", "").trim();
    }

    /** A message as the thread page shows it: HTML with the pictures from this server. */
    static String html(Data d, String message) {
        String s = escape(message);
        StringBuffer out = new StringBuffer();
        Matcher m = ATTACH.matcher(s);
        while (m.find()) {
            String img = "";
            try {
                Data.Attachment a = d.attachments.get(Integer.parseInt(m.group(1).trim()));
                if (a != null) {
                    img = "<img class=\"attach\" data-aid=\"" + a.aid + "\" src=\"" + Files.url(d, a) + "\"/>";
                }
            } catch (NumberFormatException ignored) {
                // a local path the app never replaced: no picture
            }
            m.appendReplacement(out, Matcher.quoteReplacement(img));
        }
        m.appendTail(out);
        s = ATEXT.matcher(out.toString()).replaceAll("<p class=\"atext\">$2</p>");
        s = VIDEO.matcher(s).replaceAll("<p class=\"video\" data-vid=\"$1\"></p>");
        s = URL.matcher(s).replaceAll("<a href=\"$1\">$2</a>");
        s = s.replace("[size=4][b]", "<h3>").replace("[/b][/size]", "</h3>")
                .replace("[b]", "<b>").replace("[/b]", "</b>");
        return s.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    private static Map<String, Object> postRow(Data d, Req r, Data.Post p) {
        Data.User author = d.users.get(p.authorid);
        List<Object> attachments = new ArrayList<>();
        for (Data.Attachment a : Files.ofPost(d, p)) {
            if (!p.message.contains("[attachimg]" + a.aid + "[/attachimg]")) {
                attachments.add(Files.row(d, a));
            }
        }
        @SuppressWarnings("unchecked")
        List<Integer> flowers = (List<Integer>) p.extra.computeIfAbsent("flowers", k -> new ArrayList<Integer>());
        Data.Topic t = d.threads.get(p.tid);
        if (p.first && t != null) {
            flowers = t.flowers;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pid", String.valueOf(p.pid));
        m.put("tid", String.valueOf(p.tid));
        m.put("first", p.first ? "1" : "0");
        m.put("authorid", String.valueOf(p.authorid));
        m.put("author", author == null ? "" : author.username);
        m.put("avatar", author == null ? "" : author.face);
        m.put("dateline", String.valueOf(p.dateline));
        m.put("dbdateline", String.valueOf(p.dateline));
        m.put("message", html(d, p.message));
        m.put("flowers", String.valueOf(flowers.size()));
        m.put("islike", r.user != null && flowers.contains(r.user.uid) ? "1" : "0");
        m.put("reppid", String.valueOf(p.reppid));
        m.put("attachments", attachments);
        return m;
    }

    static Map<String, Object> poll(Data.Topic t, Req r) {
        int voters = 0;
        boolean voted = false;
        for (List<Integer> v : t.pollVotes.values()) {
            voters += v.size();
            voted |= r.user != null && v.contains(r.user.uid);
        }
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < t.pollOptions.size(); i++) {
            int votes = t.pollVotes.getOrDefault(i + 1, new ArrayList<>()).size();
            options.add(map("polloptionid", String.valueOf(i + 1), "polloption", t.pollOptions.get(i),
                    "original_message", t.pollOptions.get(i), "votes", String.valueOf(votes),
                    "percent", voters == 0 ? "0" : String.format("%.2f", votes * 100.0 / voters)));
        }
        int max = Integer.parseInt(String.valueOf(t.extra.getOrDefault("maxchoices", "1")).replaceAll("[^0-9]", "1"));
        return map("polloptions", options, "multiple", max > 1 ? "1" : "0", "maxchoices", String.valueOf(max),
                "voterscount", String.valueOf(voters), "allowvote", r.user != null && !voted ? "1" : "0",
                "visiblepoll", "1", "expirations", String.valueOf(t.extra.getOrDefault("expiration", "0")));
    }

    /** The thread as the thread screen reads it (ThreadDetailsBean). */
    static Map<String, Object> detail(Data d, Req r, Data.Topic t) {
        Data.Post first = d.firstPost(t);
        Data.User author = d.users.get(t.authorid);
        List<Object> attachments = new ArrayList<>();
        List<Object> attachList = new ArrayList<>();
        for (Data.Attachment a : Files.ofPost(d, first)) {
            attachments.add(Files.row(d, a));
            if (a.image) {
                Map<String, Object> row = Files.row(d, a); // an Attachments row, with the upload's imagePath
                row.put("imagePath", Files.url(d, a));
                attachList.add(row);
            }
        }
        List<Object> videos = new ArrayList<>();
        for (String vid : String.valueOf(t.extra.getOrDefault("vids", "")).split(",")) {
            if (!vid.trim().isEmpty()) {
                videos.add(Files.video(d, vid.trim()));
            }
        }
        List<Object> tags = Feeds.tagRows(t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", t.tid);
        m.put("fid", t.fid);
        m.put("pid", first == null ? 0 : first.pid);
        m.put("replies", d.replies(t));
        m.put("views", t.views);
        m.put("flowers", t.flowers.size());
        m.put("islike", r.user != null && t.flowers.contains(r.user.uid) ? "1" : "0");
        m.put("subject", t.subject);
        m.put("forumname", boardName(d, t.fid));
        m.put("authorid", String.valueOf(t.authorid));
        m.put("author", author == null ? "" : author.username);
        m.put("avatar", author == null ? "" : author.face);
        m.put("dateline", String.valueOf(t.dateline));
        m.put("original_message", first == null ? "" : first.message);
        m.put("typeid", String.valueOf(t.typeid));
        m.put("special", String.valueOf(t.special));
        m.put("digest", t.digest ? "1" : "0");
        m.put("displayorder", String.valueOf(t.displayorder));
        m.put("is_app", "1");
        m.put("draft", t.draft ? "1" : "0");
        m.put("attachments", attachments);
        m.put("attachList", attachList);
        m.put("videos", videos);
        m.put("tags", tags);
        List<Object> named = new ArrayList<>(); // the users the post names (@, atlistids "uid,uid"), as ThreadDetailsBean reads them
        for (String uid : String.valueOf(t.extra.getOrDefault("atlistids", "")).split(",")) {
            Data.User u = uid.trim().matches("\\d+") ? d.users.get(Integer.parseInt(uid.trim())) : null;
            if (u != null) {
                named.add(map("uid", String.valueOf(u.uid), "username", u.username));
            }
        }
        m.put("atlistids", named);
        m.put("goods", goods(d, t));
        for (Map.Entry<String, Object> e : t.extra.entrySet()) {
            m.putIfAbsent(e.getKey(), e.getValue());
        }
        if (t.special == 1) {
            m.put("threadpoll", poll(t, r));
        }
        return m;
    }

    private static Object threadPost(Data d, Req r) {
        Data.Topic t = d.threads.get(r.num("tid", 0));
        if (t == null || !visible(t, r)) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        int page = Math.max(1, r.num("page", 1));
        int ppp = Math.max(1, r.num("ppp", 10));
        int onlyAuthor = r.num("authorid", 0);
        List<Data.Post> replies = new ArrayList<>();
        for (int pid : t.pids) {
            Data.Post p = d.posts.get(pid);
            if (p != null && !p.first && (onlyAuthor == 0 || p.authorid == onlyAuthor)) {
                replies.add(p);
            }
        }
        if ("desc".equals(r.get("dateline"))) {
            java.util.Collections.reverse(replies);
        }
        List<Object> posts = new ArrayList<>();
        Data.Post first = d.firstPost(t);
        if (page == 1 && first != null && (onlyAuthor == 0 || first.authorid == onlyAuthor)) {
            posts.add(postRow(d, r, first));
            t.views++;
            if (r.user != null) {
                d.table("reads").removeIf(x -> ((Integer) x.get("uid")) == r.user.uid && ((Integer) x.get("tid")) == t.tid);
                d.table("reads").add(map("uid", r.user.uid, "tid", t.tid, "dateline", Data.now()));
            }
        }
        for (int i = (page - 1) * ppp; i < Math.min(replies.size(), page * ppp); i++) {
            posts.add(postRow(d, r, replies.get(i)));
        }
        return ForumServer.data(r, map("threaddetail", detail(d, r, t), "posts", posts,
                "hasnext", replies.size() > page * ppp ? "1" : "0", "totalpage",
                String.valueOf(Math.max(1, (replies.size() + ppp - 1) / ppp))));
    }

    private static Object articleDetail(Data d, Req r) {
        String aid = r.get("aid");
        List<Object> articles = new ArrayList<>(d.seedList("articles"));
        articles.addAll(d.table("articles"));
        for (Object o : articles) {
            @SuppressWarnings("unchecked")
            Map<String, Object> a = (Map<String, Object>) o;
            if (aid.equals(String.valueOf(a.get("aid")))) {
                Data.Topic t = a.get("tid") == null ? null : d.threads.get(Integer.parseInt(String.valueOf(a.get("tid"))));
                return ForumServer.data(r, map("aid", aid, "title", a.get("title"), "content", a.get("content"),
                        "username", a.getOrDefault("username", ""), "uid", String.valueOf(a.getOrDefault("uid", "0")),
                        "tid", t == null ? "0" : String.valueOf(t.tid),
                        "commentnum", String.valueOf(t == null ? 0 : d.replies(t))));
            }
        }
        return message(r, "article_nonexistence", "抱歉，指定的文章不存在");
    }

    // ---- what readers do -----------------------------------------------------------------------

    static Object threadOper(Data d, Req r) {
        String action = r.get("action");
        if (!"flower".equals(action) && !"delflower".equals(action)) {
            return null;
        }
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        Data.Topic t = d.threads.get(r.num("tid", 0));
        Data.Post p = d.posts.get(r.num("pid", 0));
        if (t == null || !visible(t, r)) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        if (p == null || p.tid != t.tid) {
            p = d.firstPost(t);
        }
        @SuppressWarnings("unchecked")
        List<Integer> flowers = p.first ? t.flowers : (List<Integer>) p.extra.computeIfAbsent("flowers", k -> new ArrayList<Integer>());
        Integer me = r.user.uid;
        if ("flower".equals(action)) {
            if (flowers.contains(me)) {
                return answer(r, map("success", "0"), "flower_repeat", "您已经送过花了");
            }
            flowers.add(me);
            if (p.authorid != me) {
                d.notify(p.authorid, "flowers", r.user, r.user.username + " 给你的" + (p.first ? "主题 " + t.subject : "回复") + " 送了一朵花", t.tid, p.pid);
            }
            return answer(r, map("success", "1", "flowers", String.valueOf(flowers.size())), "flower_succeed", "送花成功");
        }
        flowers.remove(me);
        return answer(r, map("success", "1", "flowers", String.valueOf(flowers.size())), "delflower_succeed", "已取消送花");
    }

    private static Object sendReply(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        Data.Topic t = d.threads.get(r.num("tid", 0));
        if (t == null || t.draft) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        String text = r.get("message").trim();
        if (text.isEmpty()) {
            return answer(r, map("success", "0"), "post_sm_isnull", "抱歉，您尚未输入内容");
        }
        Data.Post p = new Data.Post();
        p.pid = d.nextId("pid");
        p.tid = t.tid;
        p.authorid = r.user.uid;
        p.reppid = r.num("reppid", 0);
        p.message = r.get("noticetrimstr").isEmpty() ? text : r.get("noticetrimstr") + "\n" + text;
        Files.attach(d, r, t, p);
        d.posts.put(p.pid, p);
        t.pids.add(p.pid);
        t.lastpost = p.dateline;
        if (t.authorid != r.user.uid) {
            d.notify(t.authorid, "mypost", r.user, r.user.username + " 回复了您的帖子 " + t.subject, t.tid, p.pid);
        }
        Data.Post to = d.posts.get(p.reppid);
        if (to != null && to.authorid != r.user.uid && to.authorid != t.authorid) {
            d.notify(to.authorid, "mypost", r.user, r.user.username + " 回复了您在 " + t.subject + " 的帖子", t.tid, p.pid);
        }
        return answer(r, map("success", "1", "tid", String.valueOf(t.tid), "pid", String.valueOf(p.pid)),
                "post_reply_succeed", "回复发布成功");
    }

    private static Object pollVote(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        Data.Topic t = d.threads.get(r.num("tid", 0));
        if (t == null || t.special != 1) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        for (List<Integer> v : t.pollVotes.values()) {
            if (v.contains(r.user.uid)) {
                return answer(r, map("success", "0"), "thread_poll_voted", "您已经投过票了");
            }
        }
        List<Integer> chosen = new ArrayList<>();
        for (String a : r.all("pollanswers")) {
            try {
                int id = Integer.parseInt(a.trim());
                if (id >= 1 && id <= t.pollOptions.size() && !chosen.contains(id)) {
                    chosen.add(id);
                }
            } catch (NumberFormatException ignored) {
                // not an option
            }
        }
        int max = Integer.parseInt(String.valueOf(poll(t, r).get("maxchoices")));
        if (chosen.isEmpty() || chosen.size() > max) {
            return answer(r, map("success", "0"), "thread_poll_invalid", chosen.isEmpty() ? "请选择投票选项" : "最多可选 " + max + " 项");
        }
        for (int id : chosen) {
            t.pollVotes.computeIfAbsent(id, k -> new ArrayList<>()).add(r.user.uid);
        }
        return answer(r, map("success", "1"), "thread_poll_succeed", "投票成功");
    }

    // ---- posting -------------------------------------------------------------------------------

    /** A post's board: the one sent, or for a draft the board it is meant for. */
    private static int fid(Req r) {
        return r.num("fid", 0);
    }

    private static void fill(Data.Topic t, Req r) {
        if (r.has("goods_url")) { // a deal comes with all its goods pictures: those not sent are gone
            for (int i = 1; i <= 5; i++) {
                t.extra.remove("goods_pic" + i);
            }
        }
        for (String key : KEPT) {
            if (r.has(key) && !"null".equals(r.get(key))) {
                t.extra.put(key, r.get(key));
            }
        }
        if (r.has("typeid")) {
            t.typeid = r.num("typeid", t.typeid);
        }
        if (r.has("vids")) {
            t.extra.put("vids", r.get("vids"));
        }
        String special = r.get("special");
        if (!special.isEmpty()) {
            t.special = Integer.parseInt(special.replaceAll("[^0-9]", "0"));
        }
        if (t.special == 1) {
            List<String> options = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
                if (e.getKey().startsWith("polloption[")) {
                    for (String o : e.getValue()) {
                        if (!o.trim().isEmpty()) {
                            options.add(o.trim());
                        }
                    }
                }
            }
            if (!options.isEmpty() && !options.equals(t.pollOptions)) {
                t.pollOptions.clear();
                t.pollOptions.addAll(options);
                t.pollVotes.clear();
            }
        }
    }

    private static Object newThread(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        int fid = r.has("fid") ? fid(r) : Hotels.fid(d, r.get("hotel_id")); // a hotel report or question: its brand's board
        boolean draft = "1".equals(r.get("save"));
        if (draft) { // the app sends drafts to its draft box (383, no board here); a draft waits in the board it is meant for
            fid = d.board(r.num("fid_draft", 0)) != null ? r.num("fid_draft", 0) : 0;
        }
        if (!draft && d.board(fid) == null && fid != 379 && fid != 380) {
            return message(r, "forum_nonexistence", "抱歉，指定的版块不存在");
        }
        String subject = r.get("subject").trim();
        String text = r.get("message").trim();
        if (!draft && subject.isEmpty()) {
            return message(r, "post_sm_isnull", "抱歉，您尚未输入标题或内容");
        }
        if (!draft && text.isEmpty() && r.get("attachnew").isEmpty() && r.get("vids").isEmpty() && r.get("goods_pic1").isEmpty()) { // a deal carries its goods pictures
            return message(r, "post_sm_isnull", "抱歉，您尚未输入标题或内容");
        }
        Data.Topic t = new Data.Topic();
        t.tid = d.nextId("tid");
        t.fid = fid;
        t.authorid = r.user.uid;
        t.subject = subject;
        t.draft = draft;
        fill(t, r);
        if (t.special == 1 && t.pollOptions.size() < 2 && !draft) {
            return message(r, "forum_poll_option_invalid", "投票选项至少需要两个");
        }
        Data.Post p = new Data.Post();
        p.pid = d.nextId("pid");
        p.tid = t.tid;
        p.authorid = r.user.uid;
        p.first = true;
        p.message = text;
        d.threads.put(t.tid, t);
        d.posts.put(p.pid, p);
        t.pids.add(p.pid);
        Files.attach(d, r, t, p);
        ForumServer.log((draft ? "draft " : "thread ") + t.tid + " in board " + fid + " by " + r.user.username + ": " + subject);
        // rewardcredit is always "0" here, so posting a thread earns no credits in this stub.
        return answer(r, map("data", map("tid", String.valueOf(t.tid), "pid", String.valueOf(p.pid), "fid", String.valueOf(fid),
                        "lastpost", String.valueOf(t.lastpost), "return_data", map("rewardcredit", "0", "lastpost", String.valueOf(t.lastpost)))),
                "post_newthread_succeed", draft ? "草稿已保存" : "主题发布成功"); // ThreadDraftDataManager takes a saved draft by this code too
    }

    private static Object editPost(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        Data.Topic t = d.threads.get(r.num("tid", 0));
        Data.Post p = d.posts.get(r.num("pid", 0));
        if (t == null || p == null || p.tid != t.tid) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        if (p.authorid != r.user.uid && !r.user.moderator) {
            return message(r, "post_edit_nopermission", "抱歉，您没有权限编辑这个帖子");
        }
        p.message = r.get("message").trim();
        if (p.first) {
            if (!r.get("subject").trim().isEmpty()) {
                t.subject = r.get("subject").trim();
            }
            fill(t, r);
            if (t.draft && !"1".equals(r.get("save"))) {
                // a draft sent without save=1 is published in the board it was meant for
                t.draft = false;
                t.fid = r.num("fid_draft", r.num("fid", t.fid));
                t.dateline = Data.now();
                t.lastpost = t.dateline;
            }
        }
        p.aids.clear();
        Files.attach(d, r, t, p);
        return answer(r, map("data", map("tid", String.valueOf(t.tid), "pid", String.valueOf(p.pid), "fid", String.valueOf(t.fid))),
                "post_edit_succeed", "帖子编辑成功");
    }

    private static Object deleteOwn(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        Data.Topic t = d.threads.get(r.num("tid", 0));
        if (t == null) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        if (t.authorid != r.user.uid && !r.user.moderator) {
            return message(r, "post_edit_nopermission", "抱歉，您没有权限删除这个帖子");
        }
        delete(d, t);
        return answer(r, map("success", "1"), "post_edit_delete_succeed", "帖子已删除");
    }

    private static void delete(Data d, Data.Topic t) {
        d.threads.remove(t.tid);
        for (int pid : t.pids) {
            d.posts.remove(pid);
        }
    }

    private static Object topicAdmin(Data d, Req r) {
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        List<Data.Topic> topics = new ArrayList<>();
        for (String tid : r.all("moderate")) {
            Data.Topic t = d.threads.get(Integer.parseInt(tid.replaceAll("[^0-9]", "0")));
            if (t != null) {
                topics.add(t);
            }
        }
        Data.Topic one = d.threads.get(r.num("tid", 0));
        if (one != null && !topics.contains(one)) {
            topics.add(one);
        }
        if (topics.isEmpty()) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        String action = r.get("action");
        List<String> operations = r.all("operations");
        if ("delpost".equals(action)) {
            Data.Topic t = topics.get(0);
            List<String> pids = r.all("topiclist");
            if (pids.isEmpty() && !r.get("pid").isEmpty()) {
                pids.add(r.get("pid"));
            }
            boolean own = true;
            for (String pid : pids) {
                Data.Post p = d.posts.get(Integer.parseInt(pid.replaceAll("[^0-9]", "0")));
                own &= p != null && p.authorid == r.user.uid;
            }
            if (!r.user.moderator && !own) {
                return message(r, "admin_nopermission", "抱歉，您没有权限进行此操作");
            }
            for (String pid : pids) {
                Data.Post p = d.posts.get(Integer.parseInt(pid.replaceAll("[^0-9]", "0")));
                if (p != null && !p.first && p.tid == t.tid) {
                    d.posts.remove(p.pid);
                    t.pids.remove((Integer) p.pid);
                }
            }
            return answer(r, map("success", "1"), "admin_succeed", "操作成功");
        }
        for (Data.Topic t : topics) {
            boolean own = t.authorid == r.user.uid;
            if (!r.user.moderator && !(own && operations.contains("delete"))) {
                return message(r, "admin_nopermission", "抱歉，您没有权限进行此操作");
            }
        }
        for (Data.Topic t : topics) {
            if (operations.contains("delete")) {
                delete(d, t);
            }
            if (operations.contains("move")) {
                int to = r.num("moveto", t.fid);
                if (d.board(to) == null) {
                    return message(r, "admin_move_invalid", "请选择目标版块");
                }
                t.fid = to;
            }
            if (operations.contains("digest")) {
                t.digest = r.num("digestlevel", 1) > 0;
            }
            if (operations.contains("stick")) {
                t.displayorder = r.num("sticklevel", 1);
            }
        }
        return answer(r, map("success", "1"), "admin_succeed", "操作成功");
    }

    // ---- tags, cover, column -------------------------------------------------------------------

    /** The tags the forum knows: the data file's and those set on threads. */
    private static List<String> knownTags(Data d) {
        List<String> tags = new ArrayList<>();
        for (Object o : d.seedObject("switches").getJSONArray("tags") == null ? new JSONArray()
                : d.seedObject("switches").getJSONArray("tags")) {
            tags.add(String.valueOf(o));
        }
        for (Data.Topic t : d.threads.values()) {
            for (String tag : t.tags) {
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    private static Object checkTags(Data d, Req r) {
        List<Object> inSubject = new ArrayList<>();
        List<Object> inMessage = new ArrayList<>();
        for (String tag : knownTags(d)) {
            Map<String, Object> row = map("type", "thread", "title", tag, "tagname", tag, "pic", new ArrayList<>());
            if (r.get("subject").contains(tag)) {
                inSubject.add(row);
            } else if (r.get("message").contains(tag)) {
                inMessage.add(row);
            }
        }
        return ForumServer.data(r, map("tags", map("tagssubject", inSubject, "tagsmessage", inMessage)));
    }

    private static Object setThreadTags(Data d, Req r) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        Data.Topic t = d.threads.get(r.num("tid", 0));
        if (t == null) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        if (t.authorid != r.user.uid && !r.user.moderator) {
            return message(r, "admin_nopermission", "抱歉，您没有权限进行此操作");
        }
        t.tags.clear();
        List<String> values = new ArrayList<>(r.all("tags"));
        values.addAll(r.all("newtag"));
        for (String value : values) {
            for (String tag : value.split("[,，;\\s]+")) {
                if (!tag.trim().isEmpty() && !t.tags.contains(tag.trim())) {
                    t.tags.add(tag.trim());
                }
            }
        }
        return answer(r, map("success", "1", "tags", t.tags), "do_success", "标签已设置");
    }

    private static Object cover(Data d, Req r) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        Data.Topic t = d.threads.get(r.num("tid", 0));
        if (t == null) {
            return message(r, "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        if (t.authorid != r.user.uid && !r.user.moderator) {
            return message(r, "admin_nopermission", "抱歉，您没有权限进行此操作");
        }
        String aids = r.get("aids").replaceAll("[^0-9,_]", "");
        String first = aids.split("[,_]")[0];
        if (first.isEmpty() || d.attachments.get(Integer.parseInt(first)) == null) {
            return message(r, "coveraids_invalid", "请选择封面图片");
        }
        t.extra.put("coveraid", first);
        return answer(r, map("success", "1"), "do_success", "封面已更换");
    }

    private static Object column(Data d, Req r) {
        if (!"add".equals(r.get("action"))) {
            return null;
        }
        Map<String, Object> refused = ForumServer.refused(r);
        if (refused != null) {
            return refused;
        }
        String name = r.get("title").trim();
        if (name.isEmpty()) {
            return answer(r, map("success", "0"), "column_name_empty", "请输入专栏名称");
        }
        Map<String, Object> row = map("id", d.nextId("column"), "uid", r.user.uid, "title", name,
                "desc", r.get("desc"), "dateline", Data.now());
        d.table("columns").add(row);
        return answer(r, map("success", "1", "data", row), "do_success", "专栏已创建");
    }
}
