/*
 * Part of the forum server stand-in (stubs/forumserver): hotels and punch-in: module=hotel from the data file's catalogue and the punch-ins made through the app.
 * The catalogue (data.json "hotel"): countries, cities, brands (chain groups with their brands and
 * board fid), hotel attributes, picture classes, themes, review tags and hotels. Counts, lists and
 * pictures come from the threads posted with a hotel_id, the pictures uploaded for them and the
 * punch-ins in table "punch" {id, uid, hid, hotelname, cityid, cityname, addtime, latitude,
 * longitude, review (tag names), score}.
 */
package forumserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static forumserver.ForumServer.answer;
import static forumserver.ForumServer.data;
import static forumserver.ForumServer.map;

class Hotels {

    /** Hotels per page of the hotel lists; threads per page of the thread lists. */
    static final int HOTELS_PER_PAGE = 10;
    static final int THREADS_PER_PAGE = 20;

    private final Data d;

    private Hotels(Data d) {
        this.d = d;
    }

    static void register(ForumServer s) {
        Hotels h = new Hotels(s.data);
        s.module("hotel", h::handle);
    }

    private Object handle(Req r) {
        switch (r.get("do")) {
            case "getchainattrfid":
                return chainFid(r);
            case "getthemelist":
                return themes(r);
            case "getlistbytab":
                return listByTab(r);
            case "getnearbylist":
                return nearby(r);
            case "getcitylist":
                return cities(r);
            case "getchainattr":
                return brandsOf(r);
            case "getchainattrlist":
                return chainList(r);
            case "gethotelattr":
                return data(r, catalogue().getJSONArray("attributes"));
            case "gethotelfilter":
                return hotelFilter(r);
            case "specialsuggest":
                return suggestions(r);
            case "getlist":
                return chainThreads(r);
            case "view":
                return view(r);
            case "list":
                return hotelList(r);
            case "getattachecatlist":
                return data(r, catalogue().getJSONObject("picclasses"));
            case "getallhotellist":
                return allHotels(r);
            case "yunying":
                return data(r, catalogue().getJSONObject("yunying") == null ? map() : catalogue().getJSONObject("yunying"));
            case "getreview":
                return answer(r, map("data", catalogue().getJSONArray("reviews"), "hasnext", "0"), null, null);
            case "getyouhuilist":
            case "youhuilist":
                return offers(r);
            case "checkcity":
                return checkCity(r);
            case "daka":
                return punch(r);
            case "getmymemory":
                return memory(r);
            default:
                return null;
        }
    }

    // ---- catalogue ------------------------------------------------------------------------------

    private JSONObject catalogue() {
        return d.seedObject("hotel");
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = catalogue().getJSONArray(key);
        if (a != null) {
            for (Object o : a) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private JSONObject byId(String key, String id) {
        for (JSONObject o : list(key)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject hotel(String id) {
        return byId("hotels", id);
    }

    private JSONObject city(String id) {
        return byId("cities", id);
    }

    /** The chain group of a group or brand id, or null. */
    private JSONObject group(String chainattrid) {
        for (JSONObject g : list("brands")) {
            if (g.getString("id").equals(chainattrid)) {
                return g;
            }
            for (Object c : g.getJSONArray("children")) {
                if (((JSONObject) c).getString("id").equals(chainattrid)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** The brand (a group's child) of this id, or null. */
    private JSONObject brand(String id) {
        for (JSONObject g : list("brands")) {
            for (Object c : g.getJSONArray("children")) {
                if (((JSONObject) c).getString("id").equals(id)) {
                    return (JSONObject) c;
                }
            }
        }
        return null;
    }

    /** Whether the hotel is of this chain group or brand. */
    private boolean inChain(JSONObject h, String chainattrid) {
        String brand = h.getString("chainattrid");
        JSONObject g = group(brand);
        return brand.equals(chainattrid) || (g != null && g.getString("id").equals(chainattrid));
    }

    private String countryName(JSONObject city) {
        JSONObject c = byId("countries", city.getString("countryid"));
        return c == null ? "" : c.getString("name");
    }

    private List<String> attrids(JSONObject h) {
        List<String> out = new ArrayList<>();
        for (Object o : h.getJSONArray("attrids")) {
            out.add(String.valueOf(o));
        }
        return out;
    }

    private String attrname(String id) {
        for (JSONObject g : list("attributes")) {
            for (Object o : g.getJSONArray("alldata")) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return ((JSONObject) o).getString("attrname");
                }
            }
        }
        return "";
    }

    // ---- what users made ----------------------------------------------------------------------

    /** The threads posted with this hotel_id (drafts left out), newest first. */
    private List<Data.Topic> threads(String hid) {
        List<Data.Topic> out = new ArrayList<>();
        for (Data.Topic t : d.threads.values()) {
            if (!t.draft && hid.equals(String.valueOf(t.extra.get("hotel_id")))) {
                out.add(0, t);
            }
        }
        return out;
    }

    /** A hotel report: posted by the app with typeid 3 (or hotel_type 2). */
    private static boolean isReport(Data.Topic t) {
        return t.typeid == 3 || "2".equals(String.valueOf(t.extra.get("hotel_type")));
    }

    /** A question about a hotel: typeid 1 (or hotel_type 3). */
    private static boolean isQuestion(Data.Topic t) {
        return t.typeid == 1 || "3".equals(String.valueOf(t.extra.get("hotel_type")));
    }

    /** The pictures of a thread, in upload order. */
    private List<Data.Attachment> pictures(Data.Topic t) {
        List<Data.Attachment> out = new ArrayList<>();
        for (Data.Attachment a : d.attachments.values()) {
            if (a.image && a.tid == t.tid) {
                out.add(a);
            }
        }
        return out;
    }

    /** The pictures uploaded for a hotel (those of its threads), newest first. */
    private List<Data.Attachment> pictures(String hid) {
        List<Data.Attachment> out = new ArrayList<>();
        for (Data.Topic t : threads(hid)) {
            out.addAll(pictures(t));
        }
        out.sort(Comparator.comparingInt((Data.Attachment a) -> a.aid).reversed());
        return out;
    }

    private String url(Data.Attachment a) {
        return Files.url(d, a);
    }

    private List<Map<String, Object>> punches(Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : d.table("punch")) {
            if (which.test(p)) {
                out.add(p);
            }
        }
        return out;
    }

    private int punchCount(String hid) {
        return punches(p -> hid.equals(String.valueOf(p.get("hid")))).size();
    }

    private String username(int uid) {
        Data.User u = d.users.get(uid);
        return u == null ? "" : u.username;
    }

    // ---- rows ---------------------------------------------------------------------------------

    /** A hotel as the hotel lists read it (HotelListBean). */
    private Map<String, Object> hotelRow(JSONObject h) {
        String hid = h.getString("id");
        List<Data.Topic> threads = threads(hid);
        int reports = 0;
        int questions = 0;
        for (Data.Topic t : threads) {
            reports += isReport(t) ? 1 : 0;
            questions += isQuestion(t) ? 1 : 0;
        }
        List<Data.Attachment> pics = pictures(hid);
        List<Map<String, Object>> pic = new ArrayList<>();
        List<String> newpic = new ArrayList<>();
        for (Data.Attachment a : pics.subList(0, Math.min(3, pics.size()))) {
            pic.add(map("pic", url(a)));
            newpic.add(url(a));
        }
        List<Map<String, Object>> attriddata = new ArrayList<>();
        for (String id : attrids(h)) {
            attriddata.add(map("id", id, "attrname", attrname(id)));
        }
        // review tags the punch-ins gave this hotel, most given first
        Map<String, Integer> tags = new LinkedHashMap<>();
        for (Map<String, Object> p : punches(p -> hid.equals(String.valueOf(p.get("hid"))))) {
            for (Object tag : (List<?>) p.get("review")) {
                tags.merge(String.valueOf(tag), 1, Integer::sum);
            }
        }
        List<Map<String, Object>> review = new ArrayList<>();
        tags.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> review.add(map("value", e.getKey(), "count", String.valueOf(e.getValue()))));
        Map<String, Object> row = map("id", hid, "title", h.getString("title"), "shorttitle", h.getString("shorttitle"),
                "address", h.getString("address"), "cityid", h.getString("cityid"),
                "latitude", h.getString("latitude"), "longitude", h.getString("longitude"),
                "reportnum", String.valueOf(reports), "questionnum", String.valueOf(questions),
                "attachnum", String.valueOf(pics.size()), "heats", String.valueOf(punchCount(hid) + threads.size()),
                "piclist", newpic.isEmpty() ? "" : newpic.get(0), "newpic", newpic, "pic", pic,
                "review", review, "attriddata", attriddata, "youhuilist", offerRows(h), "isjia", "0");
        return row;
    }

    private List<Map<String, Object>> offerRows(JSONObject h) {
        List<Map<String, Object>> out = new ArrayList<>();
        JSONArray offers = h.getJSONArray("offers");
        if (offers != null) {
            for (Object o : offers) {
                JSONObject offer = (JSONObject) o;
                out.add(map("type", offer.getString("type"), "yhname", offer.getString("yhname"),
                        "start_time", offer.getString("start_time"), "end_time", offer.getString("end_time"),
                        "hid", h.getString("id"), "title", h.getString("title")));
            }
        }
        return out;
    }

    /** A thread as the thread lists read it (ThreadBaseItem / ThreadSubjectBean). */
    private Map<String, Object> threadRow(Data.Topic t) {
        Data.Post first = d.firstPost(t);
        List<Data.Attachment> pics = pictures(t);
        List<Map<String, Object>> attachments = new ArrayList<>();
        for (Data.Attachment a : pics) {
            attachments.add(map("aid", String.valueOf(a.aid), "filename", url(a)));
        }
        Data.User author = d.users.get(t.authorid);
        JSONObject board = d.board(t.fid);
        String message = first == null ? "" : first.message;
        return map("tid", String.valueOf(t.tid), "fid", String.valueOf(t.fid), "typeid", String.valueOf(t.typeid),
                "subject", t.subject, "author", username(t.authorid), "authorid", String.valueOf(t.authorid),
                "avatar", author == null ? "" : author.face,
                "authorprofile", map("avatar", author == null ? "" : author.face, "isgod", "0"),
                "dateline", String.valueOf(t.dateline), "dbdateline", String.valueOf(t.dateline),
                "lastpost", String.valueOf(t.lastpost), "dblastpost", String.valueOf(t.lastpost),
                "replies", String.valueOf(d.replies(t)), "views", String.valueOf(t.views),
                "flowers", String.valueOf(t.flowers.size()), "forumname", board == null ? "" : board.getString("name"),
                "summary", message.length() > 100 ? message.substring(0, 100) : message,
                "attachments", attachments, "attachnum", String.valueOf(pics.size()),
                "hotel_id", String.valueOf(t.extra.get("hotel_id")), "type", "1");
    }

    /** The rows of one page, and whether more follow. */
    private static <T> Map<String, Object> page(Req r, List<T> rows, int perPage, Map<String, Object> extra) {
        int page = Math.max(1, r.num("page", 1));
        int from = Math.min(rows.size(), (page - 1) * perPage);
        int to = Math.min(rows.size(), from + perPage);
        Map<String, Object> v = map("data", new ArrayList<>(rows.subList(from, to)), "hasnext", to < rows.size() ? "1" : "0");
        if (extra != null) {
            v.putAll(extra);
        }
        return answer(r, v, null, null);
    }

    /** Metres between two points (integer). */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** The board of a hotel's brand, where its threads go when the app names no board (0: no such hotel). */
    static int fid(Data d, String hotelId) {
        Hotels h = new Hotels(d);
        JSONObject hotel = h.hotel(hotelId);
        JSONObject g = hotel == null ? null : h.group(hotel.getString("chainattrid"));
        return g == null ? 0 : g.getIntValue("fid");
    }

    // ---- brand page ---------------------------------------------------------------------------

    private Object chainFid(Req r) {
        JSONObject g = group(r.get("chainattrid"));
        return data(r, g == null ? null : map("fid", g.getString("fid"), "id", g.getString("id"), "attrname", g.getString("attrname")));
    }

    /** type=1: the month themes; pid: the themes of this chain group. */
    private Object themes(Req r) {
        boolean month = "1".equals(r.get("type"));
        String pid = r.get("pid");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JSONObject t : list("themes")) {
            boolean match = month ? t.getIntValue("month") == 1 : pid.equals(t.getString("chainattrid"));
            if (match) {
                out.add(themeRow(t));
            }
        }
        return data(r, out);
    }

    private Map<String, Object> themeRow(JSONObject t) {
        String cover = "";
        for (JSONObject h : list("hotels")) {
            List<Data.Attachment> pics = h.getJSONArray("themes").contains(t.getInteger("id")) ? pictures(h.getString("id")) : null;
            if (cover.isEmpty() && pics != null && !pics.isEmpty()) {
                cover = url(pics.get(0));
            }
        }
        return map("id", t.getString("id"), "ztname", t.getString("ztname"), "shortname", t.getString("shortname"),
                "displayorder", t.getString("displayorder"), "coversimage", cover, "url", t.getString("url") == null ? "" : Feeds.url(d, t.getString("url")));
    }

    /**
     * The hotel lists: by city, chain (group or brand), attributes (all of them), theme (ztid) and
     * board (fid of the hotel's chain), sorted by tab: 2 most reports, 3 hottest, 4 / 5 reward
     * category up / down, else (1) most punch-ins.
     */
    private Object listByTab(Req r) {
        String cityid = r.get("cityid");
        String chain = r.get("chainattrid");
        String ztid = r.get("ztid");
        String fid = r.get("fid");
        List<String> attrs = r.get("attrid").isEmpty() ? new ArrayList<>() : Arrays.asList(r.get("attrid").split(","));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JSONObject h : list("hotels")) {
            JSONObject g = group(h.getString("chainattrid"));
            if ((!cityid.isEmpty() && !cityid.equals(h.getString("cityid")))
                    || (!chain.isEmpty() && !inChain(h, chain))
                    || !attrids(h).containsAll(attrs)
                    || (!ztid.isEmpty() && !h.getJSONArray("themes").contains(Integer.valueOf(ztid)))
                    || (!fid.isEmpty() && ztid.isEmpty() && (g == null || !fid.equals(g.getString("fid"))))) {
                continue;
            }
            Map<String, Object> row = hotelRow(h);
            row.put("category", h.getIntValue("category"));
            row.put("punches", punchCount(h.getString("id")));
            rows.add(row);
        }
        String tab = r.get("tab");
        Comparator<Map<String, Object>> order;
        switch (tab) {
            case "2":
                order = Comparator.comparingInt(m -> -Integer.parseInt((String) m.get("reportnum")));
                break;
            case "3":
                order = Comparator.comparingInt(m -> -Integer.parseInt((String) m.get("heats")));
                break;
            case "4":
                order = Comparator.comparingInt(m -> (Integer) m.get("category"));
                break;
            case "5":
                order = Comparator.comparingInt(m -> -(Integer) m.get("category"));
                break;
            default:
                order = Comparator.comparingInt(m -> -(Integer) m.get("punches"));
                break;
        }
        rows.sort(order);
        return page(r, rows, HOTELS_PER_PAGE, null);
    }

    /** Hotels within `distance` metres (default 5000) of mapx (latitude), mapy (longitude), nearest first. */
    private Object nearby(Req r) {
        double lat = num(r.get("mapx"));
        double lng = num(r.get("mapy"));
        int within = r.num("distance", 5000);
        String cityid = r.get("cityid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JSONObject h : list("hotels")) {
            if (Double.isNaN(lat) || Double.isNaN(lng) || (!cityid.isEmpty() && !cityid.equals(h.getString("cityid")))) {
                continue;
            }
            int m = distance(lat, lng, num(h.getString("latitude")), num(h.getString("longitude")));
            if (m <= within) {
                Map<String, Object> row = hotelRow(h);
                row.put("distance", m);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(m -> (Integer) m.get("distance")));
        return page(r, rows, HOTELS_PER_PAGE, null);
    }

    /** The cities (MainlandCityResultBean); with chainattrid only those where the chain has hotels. */
    private Object cities(Req r) {
        String chain = r.get("chainattrid");
        Set<String> withChain = new LinkedHashSet<>();
        for (JSONObject h : list("hotels")) {
            if (!chain.isEmpty() && inChain(h, chain)) {
                withChain.add(h.getString("cityid"));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JSONObject c : list("cities")) {
            if (!chain.isEmpty() && !withChain.contains(c.getString("id"))) {
                continue;
            }
            rows.add(map("id", c.getString("id"), "pid", c.getString("countryid"), "kindname", c.getString("kindname"),
                    "pinyin", c.getString("pinyin"), "international", c.getString("international"),
                    "Countryname", countryName(c), "RegionType", "2", "ishot", c.getString("ishot"),
                    "RegionNameLong_zh_CN", countryName(c) + c.getString("kindname"), "topname", c.getString("topname"),
                    "Latitude", c.getString("Latitude"), "Longitude", c.getString("Longitude")));
        }
        return answer(r, map("data", rows, "hasnext", "0"), null, null);
    }

    /** The brands of a chain group (HotelBrandList). */
    private Object brandsOf(Req r) {
        JSONObject g = byId("brands", r.get("pid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (g != null) {
            for (Object c : g.getJSONArray("children")) {
                rows.add(map("id", ((JSONObject) c).getString("id"), "attrname", ((JSONObject) c).getString("attrname")));
            }
        }
        return data(r, rows);
    }

    /**
     * The groups and their brands for the library's brand chooser (HotelTypeDataBean): first "all
     * hotels" (no id), and each group's brands after an entry of the whole group (no id).
     */
    private Object chainList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(map("id", "", "attrname", "全部酒店", "pid", "0", "children", new ArrayList<>()));
        for (JSONObject g : list("brands")) {
            List<Map<String, Object>> children = new ArrayList<>();
            children.add(map("id", "", "attrname", "全部" + g.getString("attrname"), "pid", g.getString("id")));
            for (Object o : g.getJSONArray("children")) {
                JSONObject c = (JSONObject) o;
                children.add(map("id", c.getString("id"), "attrname", c.getString("attrname"), "pid", g.getString("id"), "fid", g.getString("fid")));
            }
            rows.add(map("id", g.getString("id"), "attrname", g.getString("attrname"), "pid", "0", "fid", g.getString("fid"),
                    "youhuitype", g.getString("youhuitype"), "chainbookurl", "", "isopen", g.getString("isopen"), "children", children));
        }
        return data(r, rows);
    }

    /** The chain's hotels with their city, for the city / hotel chooser (HotelCityBean). */
    private Object hotelFilter(Req r) {
        String chain = r.get("chainattrid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JSONObject h : list("hotels")) {
            if (!chain.isEmpty() && !inChain(h, chain)) {
                continue;
            }
            JSONObject c = city(h.getString("cityid"));
            JSONObject b = brand(h.getString("chainattrid"));
            String brandName = b == null ? "" : b.getString("attrname");
            rows.add(map("id", h.getString("id"), "title", h.getString("title"), "shorttitle", h.getString("shorttitle"),
                    "kindlist", h.getString("cityid"), "chainattrid", h.getString("chainattrid"), "chainattrname", brandName,
                    "chainname", Arrays.asList(brandName), "lastkind", h.getString("cityid"),
                    "lastchainname", c == null ? "" : c.getString("kindname"), "lastpinyin", c == null ? "" : c.getString("pinyin")));
        }
        return data(r, rows);
    }

    /** Reports about hotels, most read first (HotelBrandExploreRecom). */
    private Object suggestions(Req r) {
        List<Data.Topic> reports = new ArrayList<>();
        for (Data.Topic t : d.threads.values()) {
            if (!t.draft && t.extra.get("hotel_id") != null && hotel(String.valueOf(t.extra.get("hotel_id"))) != null && isReport(t)) {
                reports.add(t);
            }
        }
        reports.sort(Comparator.comparingInt((Data.Topic t) -> -t.views));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Topic t : reports.subList(0, Math.min(5, reports.size()))) {
            JSONObject h = hotel(String.valueOf(t.extra.get("hotel_id")));
            List<Data.Attachment> pics = pictures(t);
            rows.add(map("tid", String.valueOf(t.tid), "hid", h.getString("id"), "title", h.getString("title"),
                    "subject", t.subject, "imageurl", pics.isEmpty() ? "" : url(pics.get(0))));
        }
        return data(r, rows);
    }

    /** The threads about the chain's hotels (by city, hotel); tab 2 most read, else newest. */
    private Object chainThreads(Req r) {
        String chain = r.get("chainattrid");
        String cityid = r.get("cityid");
        String hid = r.get("hid");
        List<Data.Topic> topics = new ArrayList<>();
        for (JSONObject h : list("hotels")) {
            if ((chain.isEmpty() || inChain(h, chain)) && (cityid.isEmpty() || cityid.equals(h.getString("cityid")))
                    && (hid.isEmpty() || hid.equals(h.getString("id")))) {
                topics.addAll(threads(h.getString("id")));
            }
        }
        if ("2".equals(r.get("tab"))) {
            topics.sort(Comparator.comparingInt((Data.Topic t) -> -(t.views + d.replies(t))));
        } else {
            topics.sort(Comparator.comparingLong((Data.Topic t) -> -t.dateline).thenComparingInt(t -> -t.tid));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Topic t : topics) {
            Map<String, Object> row = threadRow(t);
            JSONObject h = hotel(String.valueOf(t.extra.get("hotel_id")));
            row.put("title", h.getString("title")); // the explore row names the hotel
            row.put("shorttitle", h.getString("shorttitle"));
            List<String> urls = new ArrayList<>();
            for (Data.Attachment a : pictures(t)) {
                urls.add(url(a));
            }
            row.put("attachments", urls); // the explore row (ThreadSubjectBean) reads the pictures' addresses
            rows.add(row);
        }
        return page(r, rows, THREADS_PER_PAGE, null);
    }

    // ---- hotel details ------------------------------------------------------------------------

    private Object view(Req r) {
        JSONObject h = hotel(r.get("id"));
        if (h == null) {
            return ForumServer.message(r, "hotel_nonexistence", "酒店不存在");
        }
        Map<String, Object> row = hotelRow(h);
        JSONObject c = city(h.getString("cityid"));
        JSONObject b = brand(h.getString("chainattrid"));
        row.put("name", h.getString("title"));
        row.put("cityname", c == null ? "" : c.getString("kindname"));
        row.put("chainattrname", b == null ? "" : b.getString("attrname"));
        row.put("dakanum", String.valueOf(punchCount(h.getString("id"))));
        return data(r, row);
    }

    /** A hotel's threads: tab 0 all, 1 reports, 4 questions; tab 3 its pictures (catid: a picture class, -1 / 0 all). */
    private Object hotelList(Req r) {
        String hid = r.get("hid");
        String tab = r.get("tab", "0");
        JSONObject h = hotel(hid);
        if ("3".equals(tab)) {
            String catid = r.get("catid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Data.Attachment a : pictures(hid)) {
                String cat = pictureClass(a, "catid");
                String sub = pictureClass(a, "subcatid");
                if (!catid.isEmpty() && !"0".equals(catid) && !"-1".equals(catid) && !catid.equals(cat) && !catid.equals(sub)) {
                    continue;
                }
                rows.add(map("aid", String.valueOf(a.aid), "tid", String.valueOf(a.tid), "hotel_id", hid,
                        "hname", h == null ? "" : h.getString("title"), "filename", url(a),
                        "catname", className(cat), "subcatname", className(sub),
                        "username", username(a.uid), "create_at", String.valueOf(a.dateline)));
            }
            return page(r, rows, THREADS_PER_PAGE, null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Topic t : threads(hid)) {
            if ("1".equals(tab) && !isReport(t) || "4".equals(tab) && !isQuestion(t)) {
                continue;
            }
            rows.add(threadRow(t));
        }
        return page(r, rows, THREADS_PER_PAGE, null);
    }

    /** The picture class (catid, subcatid) the app sent with the uploaded picture. */
    private String pictureClass(Data.Attachment a, String key) {
        Object v = a.extra.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private String className(String catid) {
        if (catid == null || catid.isEmpty()) {
            return "";
        }
        JSONObject classes = catalogue().getJSONObject("picclasses");
        for (String key : new String[]{"firstcatlist", "secondlist"}) {
            for (Object o : classes.getJSONArray(key)) {
                if (catid.equals(((JSONObject) o).getString("catid"))) {
                    return ((JSONObject) o).getString("catname");
                }
            }
        }
        return "";
    }

    /** A hotel's offers (HotelSaleBean), hid or hotel_id. */
    private Object offers(Req r) {
        JSONObject h = hotel(r.get("hid", r.get("hotel_id")));
        return page(r, h == null ? new ArrayList<>() : offerRows(h), HOTELS_PER_PAGE, null);
    }

    /** The catalogue city whose name the located city name holds: data = its id. */
    private Object checkCity(Req r) {
        String name = r.get("cityname");
        for (JSONObject c : list("cities")) {
            if (!name.isEmpty() && name.contains(c.getString("kindname"))) {
                return answer(r, map("success", "1", "data", c.getString("id")), null, null);
            }
        }
        return answer(r, map("success", "", "data", ""), "city_nonexistence", "暂未开通该城市");
    }

    private Object allHotels(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JSONObject h : list("hotels")) {
            rows.add(map("id", h.getString("id"), "title", h.getString("title"), "address", h.getString("address"),
                    "latitude", h.getString("latitude"), "longitude", h.getString("longitude")));
        }
        return data(r, rows);
    }

    // ---- punch-in -----------------------------------------------------------------------------

    private Object punch(Req r) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        switch (r.get("action")) {
            case "add":
                return punchAdd(r, hotel(r.get("id")), null, null);
            case "addinfo":
                return punchAdd(r, hotel(r.get("id")), r.get("hotelname"), r.get("cityname"));
            case "index":
                return myPunches(r);
            case "maplist":
                return mapList(r);
            case "review":
                return review(r);
            default:
                return null;
        }
    }

    /** A punch-in at a catalogue hotel, or (addinfo) at one the user named. */
    private Object punchAdd(Req r, JSONObject h, String hotelname, String cityname) {
        if (h == null && (hotelname == null || hotelname.isEmpty())) {
            return answer(r, map("success", "0"), "hotel_nonexistence", "酒店不存在");
        }
        JSONObject c = h == null ? null : city(h.getString("cityid"));
        Map<String, Object> p = map("id", d.nextId("punch"), "uid", r.user.uid,
                "hid", h == null ? "0" : h.getString("id"), "hotelname", h == null ? hotelname : h.getString("title"),
                "cityid", c == null ? "0" : c.getString("id"), "cityname", c == null ? cityname : c.getString("kindname"),
                "addtime", Data.now(),
                "latitude", h == null ? r.get("Latitude", r.get("mapx")) : h.getString("latitude"),
                "longitude", h == null ? r.get("Longitude", r.get("mapy")) : h.getString("longitude"),
                "review", new ArrayList<String>(), "score", "");
        d.table("punch").add(p);
        int uid = r.user.uid;
        List<Map<String, Object>> mine = punches(x -> (Integer) x.get("uid") == uid);
        Map<String, Object> bean = map("daka_id", String.valueOf(p.get("id")), "hotel_id", p.get("hid"),
                "hname", p.get("hotelname"), "shorttitle", h == null ? hotelname : h.getString("shorttitle"),
                "Latitude", p.get("latitude"), "Longitude", p.get("longitude"), "rewardcredit", "0",
                "dakasigndisplay", "", "newattachments", new ArrayList<>(),
                "signdata", totals(mine));
        return answer(r, map("success", "1", "data", bean), "daka_succeed", "打卡成功");
    }

    /** num (punch-ins), hotelnum, citynum, attachnum (pictures of the user's hotel threads). */
    private Map<String, Object> totals(List<Map<String, Object>> punches) {
        Set<String> hotels = new LinkedHashSet<>();
        Set<String> cities = new LinkedHashSet<>();
        for (Map<String, Object> p : punches) {
            hotels.add(p.get("hid") + "|" + p.get("hotelname"));
            cities.add(p.get("cityid") + "|" + p.get("cityname"));
        }
        return map("num", String.valueOf(punches.size()), "hotelnum", String.valueOf(hotels.size()),
                "citynum", String.valueOf(cities.size()));
    }

    private List<Map<String, Object>> myPunchList(Req r) {
        int uid = r.user.uid;
        List<Map<String, Object>> mine = punches(x -> (Integer) x.get("uid") == uid);
        mine.sort(Comparator.comparingInt((Map<String, Object> x) -> -(Integer) x.get("id")));
        return mine;
    }

    /** The user's punch-ins, newest first (PunchRecordBean), with their totals. */
    private Object myPunches(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : myPunchList(r)) {
            rows.add(map("id", String.valueOf(p.get("id")), "hid", p.get("hid"), "hotelname", p.get("hotelname"),
                    "cityname", p.get("cityname"), "addtime", String.valueOf(p.get("addtime")),
                    "latitude", p.get("latitude"), "longitude", p.get("longitude"), "review", p.get("review")));
        }
        Map<String, Object> totaldata = totals(myPunchList(r));
        totaldata.put("attachnum", String.valueOf(memoryRows(r).stream().mapToInt(m -> ((List<?>) m.get("attachments")).size()).sum()));
        return page(r, rows, THREADS_PER_PAGE, map("totaldata", totaldata));
    }

    /**
     * The user's punch map: type 1 by city (punch-ins and hotels of each), type 2 the hotels of one
     * city; percent: the share of other punching users with fewer punch-ins.
     */
    private Object mapList(Req r) {
        List<Map<String, Object>> mine = myPunchList(r);
        Map<String, Integer> perUser = new LinkedHashMap<>();
        for (Map<String, Object> p : d.table("punch")) {
            perUser.merge(String.valueOf(p.get("uid")), 1, Integer::sum);
        }
        long fewer = perUser.values().stream().filter(n -> n < mine.size()).count();
        int others = perUser.size() - (mine.isEmpty() ? 0 : 1);
        Map<String, Object> totaldata = totals(mine);
        totaldata.put("percent", others == 0 ? "" : String.valueOf(fewer * 100 / others));
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        boolean byCity = !"2".equals(r.get("type"));
        String cityid = r.get("cityid");
        for (Map<String, Object> p : mine) {
            if (!byCity && !cityid.equals(String.valueOf(p.get("cityid")))) {
                continue;
            }
            String key = byCity ? p.get("cityid") + "|" + p.get("cityname") : p.get("hid") + "|" + p.get("hotelname");
            Map<String, Object> g = groups.get(key);
            if (g == null) {
                JSONObject c = city(String.valueOf(p.get("cityid")));
                g = byCity ? map("cityid", String.valueOf(p.get("cityid")), "cityname", p.get("cityname"),
                        "countryname", c == null ? "" : countryName(c), "international", c == null ? "0" : c.getString("international"),
                        "hotels", new LinkedHashSet<String>())
                        : map("hid", p.get("hid"), "hotelname", p.get("hotelname"),
                        "attachnum", String.valueOf(pictures(String.valueOf(p.get("hid"))).size()));
                g.put("count", 0);
                groups.put(key, g);
            }
            g.put("count", (Integer) g.get("count") + 1);
            g.put("num", String.valueOf(g.get("count")));
            if (byCity) {
                @SuppressWarnings("unchecked")
                Set<String> hotels = (Set<String>) g.get("hotels");
                hotels.add(p.get("hid") + "|" + p.get("hotelname"));
                g.put("hotelnum", String.valueOf(hotels.size()));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : groups.values()) {
            g.remove("hotels");
            g.remove("count");
            rows.add(g);
        }
        if (!byCity) {
            totaldata.put("hotelnum", String.valueOf(rows.size()));
            totaldata.put("num", String.valueOf(rows.stream().mapToInt(g -> Integer.parseInt((String) g.get("num"))).sum()));
        }
        return answer(r, map("data", rows, "hasnext", "0", "totaldata", totaldata), null, null);
    }

    /** The user's review of their punch-in: tag values (review_id) and a score. */
    private Object review(Req r) {
        Map<String, Object> p = null;
        for (Map<String, Object> x : d.table("punch")) {
            if (String.valueOf(x.get("id")).equals(r.get("daka_id")) && (Integer) x.get("uid") == r.user.uid) {
                p = x;
            }
        }
        if (p == null) {
            return answer(r, map("data", map("success", "0", "rewardcredit", "0")), "daka_nonexistence", "打卡记录不存在");
        }
        List<String> names = new ArrayList<>();
        for (String value : r.get("review_id").split(",")) {
            for (JSONObject tag : list("reviews")) {
                if (tag.getString("value").equals(value)) {
                    names.add(tag.getString("name"));
                }
            }
        }
        p.put("review", names);
        p.put("score", r.get("score"));
        return answer(r, map("data", map("success", "1", "rewardcredit", "0")), "review_succeed", "表态成功");
    }

    /** The user's hotel threads with pictures, newest first (PunchMemoryBean). */
    private List<Map<String, Object>> memoryRows(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Data.Topic> topics = new ArrayList<>(d.threads.values());
        topics.sort(Comparator.comparingInt((Data.Topic t) -> -t.tid));
        for (Data.Topic t : topics) {
            Object hid = t.extra.get("hotel_id");
            List<Data.Attachment> pics = pictures(t);
            if (t.draft || t.authorid != r.user.uid || hid == null || pics.isEmpty()) {
                continue;
            }
            JSONObject h = hotel(String.valueOf(hid));
            List<Map<String, Object>> attachments = new ArrayList<>();
            for (Data.Attachment a : pics) {
                attachments.add(map("filename", url(a)));
            }
            Object desc = t.extra.get("hoteldesc");
            rows.add(map("tid", String.valueOf(t.tid), "subject", t.subject, "dateline", String.valueOf(t.dateline),
                    "hotel_id", String.valueOf(hid), "hotelname", h == null ? String.valueOf(desc) : h.getString("title"),
                    "hoteldesc", desc == null ? "" : String.valueOf(desc), "attachments", attachments));
        }
        return rows;
    }

    private Object memory(Req r) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        return page(r, memoryRows(r), THREADS_PER_PAGE, null);
    }
}
