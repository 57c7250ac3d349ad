/*
 * Part of the forum server stand-in (stubs/forumserver): its data, in memory. The seed (data.json)
 * holds only what the app can't create: the board tree, the start-up switches, the hotel catalogue
 * and the other lists named there. Users, sessions, threads, posts and attachments are made through
 * the app; each family keeps what else it needs in `tables`.
 */
package forumserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Data {

    public static class User {
        public int uid;
        public String username = "";
        public String password = "";
        public String mobile = "";
        public String face = "";
        public int groupid = 10;
        public String groupname = "Member";
        public boolean moderator;
        public long regdate = now();
        /** Settings and counters the families keep per user (push switches, position, credits...). */
        public final Map<String, Object> extra = new LinkedHashMap<>();
    }

    public static class Post {
        public int pid;
        public int tid;
        public int authorid;
        public boolean first;
        public String message = "";
        public long dateline = now();
        /** The post it answers (reppid), 0 for none. */
        public int reppid;
        public final List<Integer> aids = new ArrayList<>();
        public final Map<String, Object> extra = new LinkedHashMap<>();
    }

    public static class Topic {
        public int tid;
        public int fid;
        public int authorid;
        public String subject = "";
        public long dateline = now();
        public long lastpost = dateline;
        public int views;
        public int typeid;
        /** 0 normal, 1 poll, 6 good price, ... as the app sends `special`. */
        public int special;
        /** A draft (posted with save=1): listed only to its author. */
        public boolean draft;
        public boolean digest;
        public int displayorder;
        public final List<Integer> pids = new ArrayList<>();
        public final List<String> tags = new ArrayList<>();
        /** Uids who sent flowers. */
        public final List<Integer> flowers = new ArrayList<>();
        /** Poll options and their voters, when special == 1. */
        public final List<String> pollOptions = new ArrayList<>();
        public final Map<Integer, List<Integer>> pollVotes = new LinkedHashMap<>();
        /** Every other field the app sent with the thread (typeapp, hotel_id, location, goods_*...). */
        public final Map<String, Object> extra = new LinkedHashMap<>();
    }

    public static class Attachment {
        public int aid;
        public int uid;
        public int tid;
        public int pid;
        public String filename = "";
        public String path = "";
        public byte[] bytes;
        public boolean image = true;
        public long dateline = now();
        /** What else the app sent with it (atext, hotel_id, catid, videourl, timelength...). */
        public final Map<String, Object> extra = new LinkedHashMap<>();
    }

    /** The server's address (http://127.0.0.1:port), for the absolute links it hands out (faces, files). */
    public String address = "";
    /** The seed data file. */
    public final JSONObject seed;
    /** A secret of this run, for formhashes. */
    public final String secret = UUID.randomUUID().toString();

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Session id to uid. */
    public final Map<String, Integer> sessions = new LinkedHashMap<>();
    public final Map<Integer, Topic> threads = new LinkedHashMap<>();
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Attachment> attachments = new LinkedHashMap<>();
    /**
     * Each family's own rows, by table name (follows, favourites, letters, notices, punch-ins...).
     * Tables written by one family and read by another:
     * "notifications" (see notify), "favorites" {favid, uid, idtype "fid"|"tid", id, title, dateline}
     * (board follows from forumaction, thread favourites), "reads" {uid, tid, dateline} (a signed-in
     * user opened the thread).
     */
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** The SMS code sent to each phone number (digits only, no country prefix). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new LinkedHashMap<>();

    Data(String file) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The next id of a kind ("uid", "tid", "pid", "aid", or a family's own), from 1. */
    public int nextId(String kind) {
        int id = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, id);
        return id;
    }

    /** A family's table, made when first asked for. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** An array of the seed, or an empty one. */
    public JSONArray seedList(String key) {
        JSONArray a = seed.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    public JSONObject seedObject(String key) {
        JSONObject o = seed.getJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    public User userByName(String name) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public User addUser(String username, String mobile) {
        User u = new User();
        u.uid = nextId("uid");
        u.username = username;
        u.mobile = mobile;
        u.face = address + "/avatar/" + u.uid + ".png";
        users.put(u.uid, u);
        return u;
    }

    String newSession(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.uid);
        return sid;
    }

    void endSessions(User u) {
        if (u != null) {
            sessions.values().removeIf(uid -> uid == u.uid);
        }
    }

    /** The board of this fid in the seed's tree (a section or a sub-board), or null. */
    public JSONObject board(int fid) {
        for (Object o : seedList("boards")) {
            JSONObject section = (JSONObject) o;
            if (section.getIntValue("fid") == fid) {
                return section;
            }
            for (Object s : section.getJSONArray("subforums")) {
                if (((JSONObject) s).getIntValue("fid") == fid) {
                    return (JSONObject) s;
                }
            }
        }
        return null;
    }

    /**
     * A notice for user uid in table "notifications": noticetype as the app asks for it (mypost for
     * a reply to their thread, flowers, follower, system), from the user who caused it (or null).
     */
    public Map<String, Object> notify(int uid, String noticetype, User from, String note, int tid, int pid) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", nextId("notice"));
        n.put("uid", uid);
        n.put("noticetype", noticetype);
        n.put("type", noticetype);
        n.put("note", note);
        n.put("isnew", 1);
        n.put("tid", tid);
        n.put("pid", pid);
        n.put("fromuid", from == null ? 0 : from.uid);
        n.put("fromuser", from == null ? "" : from.username);
        n.put("from_avatar", from == null ? "" : from.face);
        n.put("from_id", tid);
        n.put("from_idtype", tid > 0 ? "tid" : "");
        n.put("dateline", now());
        table("notifications").add(n);
        return n;
    }

    /** The first post of a thread, or null. */
    public Post firstPost(Topic t) {
        return t.pids.isEmpty() ? null : posts.get(t.pids.get(0));
    }

    /** Replies of a thread (its posts after the first). */
    public int replies(Topic t) {
        return Math.max(0, t.pids.size() - 1);
    }
}
