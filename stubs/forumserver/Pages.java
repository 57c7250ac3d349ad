/*
 * Part of the forum server stand-in (stubs/forumserver): the HTML pages the app opens: privacy, agreement, thread pages, plugin pages.
 *
 * Plain pages built from the data: the agreement and privacy texts (the data file's
 * switches.pages, or a short text naming this stand-in), a thread with its replies
 * (/thread-<tid>-<page>-1.html, /forum.php?mod=viewthread&tid=), an article (/portal.php?mod=view&aid=)
 * and a board's threads (/forum.php?mod=forumdisplay&fid=).
 * The site's plugin pages that the app opens in its web view (/plugin.php?id=...): the phone list
 * (dzapp_phone114), the tools (tools), the cards and one card (creditcard, mod=view&sid=), the tryout
 * centre (tryout), the site's static pages by path (e.g. /hot/..., "static") and a plugin's static
 * pages by id and mod ("plugins": buy_points, vip_coupon&mod=rule), from the data file's "sitepages";
 * the signed-in user's credits, sign-ins and coupons (vip_coupon&mod=score); the membership
 * programmes with the user's cards and the member app-icon link (membership&mod=view or no mod,
 * one programme with gid=); a month theme's hotels (hotel_theme&ztid=). A guest gets a login link
 * where the page is the user's own.
 * goodprice parseurl reads a goods page for the good-price editor: only a page on this machine
 * (127.0.0.1 / localhost) is fetched; its og:title / <title>, og:image / first picture and a price
 * (product:price:amount, or the first "¥" amount) are answered. Any other page answers without a
 * picture, which the app shows as its failure.
 */
package forumserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Pages {

    private static final Pattern THREAD = Pattern.compile("^/thread-(\\d+)-(\\d+)-\\d+\\.html$");

    static void register(ForumServer s) {
        Data d = s.data;
        s.path("/privacy.html", r -> text(d, "privacy", "隐私政策",
                "本论坛只保存你在应用中填写和发布的内容（用户名、手机号、帖子、回复、图片），用于显示和找回账号。"));
        s.path("/agreement.html", r -> text(d, "agreement", "用户服务协议",
                "注册即表示你同意遵守论坛版规：发布真实、友善、与旅行相关的内容，不发布广告和侵权内容。"));
        s.path("/thread-", r -> {
            Matcher m = THREAD.matcher(r.path);
            return m.matches() ? thread(d, r, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
        });
        s.path("/forum.php", r -> {
            if ("viewthread".equals(r.get("mod"))) {
                return thread(d, r, r.num("tid", 0), r.num("page", 1));
            }
            if ("forumdisplay".equals(r.get("mod"))) {
                return board(d, r, r.num("fid", 0));
            }
            return null;
        });
        s.path("/portal.php", r -> "view".equals(r.get("mod")) ? article(d, r) : null);
        s.module("goodprice", r -> "parseurl".equals(r.get("action")) ? parseUrl(r.get("url")) : null);
        // pages on /plugin.php; the API requests of the same plugin (membership, vip_coupon) go on to their family
        s.module("dzapp_phone114", r -> onSite(r) ? phones(d) : null);
        s.module("tools", r -> onSite(r) ? tools(d) : null);
        s.module("creditcard", r -> !onSite(r) ? null : "view".equals(r.get("mod")) ? card(d, r.get("sid")) : cards(d));
        s.module("vip_coupon", r -> !onSite(r) ? null : "score".equals(r.get("mod")) ? score(d, r) : plugin(d, r));
        // the app's own address (选会籍: id=membership&fromapp=1) names no mod: the same page as mod=view
        s.module("membership", r -> onSite(r) && "view".equals(r.get("mod", "view")) ? programmes(d, r) : null);
        s.module("buy_points", r -> onSite(r) ? plugin(d, r) : null);
        s.module("hotel_theme", r -> onSite(r) ? theme(d, r.get("ztid")) : null);
        s.module("tryout", r -> onSite(r) ? tryout(d) : null);
        s.path("/hot/", r -> staticPage(d, r.path));
    }

    private static boolean onSite(Req r) {
        return r.path.equals("/plugin.php");
    }

    private static List<JSONObject> site(Data d, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = d.seedObject("sitepages").getJSONArray(key);
        for (Object o : a == null ? new JSONArray() : a) {
            out.add((JSONObject) o);
        }
        return out;
    }

    private static String e(Object s) {
        return Boards.escape(String.valueOf(s));
    }

    private static String login(String what) {
        return page(what, "<h2>" + what + "</h2><p>请先登录后查看</p><p><a href=\"/member.php?mod=logging&amp;action=login\">登录</a></p>");
    }

    private static String phones(Data d) {
        StringBuilder sb = new StringBuilder("<h2>常用电话</h2>");
        String group = null;
        for (JSONObject p : site(d, "phones")) {
            if (!p.getString("group").equals(group)) {
                sb.append(group == null ? "" : "</ul>").append("<h3>").append(e(p.getString("group"))).append("</h3><ul>");
                group = p.getString("group");
            }
            sb.append("<li>").append(e(p.getString("name"))).append(" <a href=\"tel:").append(e(p.getString("phone")))
                    .append("\">").append(e(p.getString("phone"))).append("</a></li>");
        }
        return page("常用电话", sb.append(group == null ? "" : "</ul>").toString());
    }

    private static String tools(Data d) {
        StringBuilder sb = new StringBuilder("<h2>更多工具</h2><ul>");
        for (JSONObject t : site(d, "tools")) {
            sb.append("<li><a href=\"").append(e(t.getString("url"))).append("\">").append(e(t.getString("name")))
                    .append("</a><p class=\"meta\">").append(e(t.getString("desc"))).append("</p></li>");
        }
        return page("更多工具", sb.append("</ul>").toString());
    }

    private static String cards(Data d) {
        StringBuilder sb = new StringBuilder("<h2>卡片精选</h2><ul>");
        for (JSONObject c : site(d, "cards")) {
            sb.append("<li><a href=\"/plugin.php?id=creditcard&amp;mod=view&amp;sid=").append(c.getIntValue("sid")).append("\">")
                    .append(e(c.getString("bank"))).append(" ").append(e(c.getString("name"))).append("</a><p class=\"meta\">")
                    .append(e(c.getString("fee"))).append("</p></li>");
        }
        return page("卡片精选", sb.append("</ul>").toString());
    }

    private static String card(Data d, String sid) {
        for (JSONObject c : site(d, "cards")) {
            if (c.getString("sid").equals(sid)) {
                String name = c.getString("bank") + " " + c.getString("name");
                return page(name, "<h2>" + e(name) + "</h2><p class=\"meta\">" + e(c.getString("fee")) + "</p><p>"
                        + e(c.getString("perks")) + "</p>");
            }
        }
        return page("卡片不存在", "<p>抱歉，指定的卡片不存在</p>");
    }

    private static String tryout(Data d) {
        StringBuilder sb = new StringBuilder("<h2>0元体验</h2><ul>");
        for (JSONObject t : site(d, "tryout")) {
            sb.append("<li>").append(e(t.getString("name"))).append("<p class=\"meta\">").append(e(t.getString("quota")))
                    .append(" · ").append(e(t.getString("desc"))).append("</p></li>");
        }
        return page("0元体验", sb.append("</ul>").toString());
    }

    /** A static page of the site by its path (a brand's card page...); null (404) for one it does not hold. */
    private static String staticPage(Data d, String path) {
        for (JSONObject p : site(d, "static")) {
            if (p.getString("path").equals(path)) {
                return lines(p);
            }
        }
        return null;
    }

    /** A page of the data file: its title and lines. */
    private static String lines(JSONObject p) {
        StringBuilder sb = new StringBuilder("<h2>").append(e(p.getString("title"))).append("</h2><ul>");
        for (Object line : p.getJSONArray("lines")) {
            sb.append("<li>").append(e(line)).append("</li>");
        }
        return page(p.getString("title"), sb.append("</ul>").toString());
    }

    /** A plugin's static page (id and mod, e.g. vip_coupon&mod=rule) from the data file's "plugins"; null (404) for one it does not hold. */
    private static String plugin(Data d, Req r) {
        for (JSONObject p : site(d, "plugins")) {
            if (p.getString("id").equals(r.get("id")) && String.valueOf(p.getOrDefault("mod", "")).equals(r.get("mod"))) {
                return lines(p);
            }
        }
        return null;
    }

    /** The user's credits, with the sign-ins (People's "signs") that earned some and the coupons held. */
    private static String score(Data d, Req r) {
        if (r.user == null) {
            return login("我的积分");
        }
        StringBuilder sb = new StringBuilder("<h2>我的积分</h2><p>当前积分：").append(r.user.extra.getOrDefault("credits", 0))
                .append("</p><h3>积分记录</h3><ul>");
        JSONObject sign = d.seedObject("people").getJSONObject("sign");
        for (Map<String, Object> row : People.rows(d, "signs", r.user.uid, 0)) {
            sb.append("<li>").append(Boards.format(((Number) row.get("dateline")).longValue())).append(" 每日签到 +")
                    .append(sign == null ? 0 : sign.getIntValue("credit")).append("</li>");
        }
        sb.append("</ul><h3>我的兑换券</h3><ul>");
        for (Map<String, Object> row : People.rows(d, "coupons", r.user.uid, 0)) {
            sb.append("<li>").append(e(row.get("code"))).append("</li>");
        }
        return page("我的积分", sb.append("</ul>").toString());
    }

    /** The membership programmes (or the one of gid), each with the card number the user added. */
    private static String programmes(Data d, Req r) {
        StringBuilder sb = new StringBuilder("<h2>会员计划</h2><ul>");
        for (Object o : People.seedList(d, "memberships")) {
            JSONObject p = (JSONObject) o;
            if (!r.get("gid").isEmpty() && !r.get("gid").equals(p.getString("gid"))) {
                continue;
            }
            String card = "未添加";
            for (Map<String, Object> m : r.user == null ? new ArrayList<Map<String, Object>>() : People.rows(d, "memberships", r.user.uid, 0)) {
                card = p.getString("gid").equals(m.get("gid")) ? "我的卡号 " + m.get("memberno") : card;
            }
            sb.append("<li>").append(e(p.getString("membership_name"))).append("<p class=\"meta\">")
                    .append(e(p.getString("group_name"))).append(r.user == null ? "" : " · " + e(card)).append("</p></li>");
        }
        sb.append("</ul><p><a href=\"/plugin.php?id=membership&amp;mod=view&amp;flyermodule=native&amp;flyerpage=appicon\">会员专属 App 图标</a></p>");
        return page("会员计划", sb.toString());
    }

    /** A month theme of the hotel catalogue and its hotels. */
    private static String theme(Data d, String ztid) {
        JSONObject hotel = d.seedObject("hotel");
        for (Object o : hotel.getJSONArray("themes")) {
            JSONObject t = (JSONObject) o;
            if (!t.getString("id").equals(ztid)) {
                continue;
            }
            StringBuilder sb = new StringBuilder("<h2>").append(e(t.getString("ztname"))).append("</h2><ul>");
            for (Object h : hotel.getJSONArray("hotels")) {
                JSONObject row = (JSONObject) h;
                if (row.getJSONArray("themes").contains(t.getInteger("id"))) {
                    sb.append("<li>").append(e(row.getString("title"))).append("<p class=\"meta\">")
                            .append(e(row.getString("address"))).append("</p></li>");
                }
            }
            return page(t.getString("ztname"), sb.append("</ul>").toString());
        }
        return page("专题不存在", "<p>抱歉，指定的专题不存在</p>");
    }

    private static String meta(String html, String property) {
        Matcher m = Pattern.compile("<meta[^>]+(?:property|name)=\"" + Pattern.quote(property)
                + "\"[^>]*content=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(html);
        return m.find() ? m.group(1).trim() : "";
    }

    private static Object parseUrl(String url) {
        Map<String, Object> none = ForumServer.map("subject", "", "imgUrl", "", "unitPrice", "");
        java.net.URI uri;
        try {
            uri = java.net.URI.create(url.trim());
        } catch (IllegalArgumentException e) {
            return none;
        }
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (!host.equals("127.0.0.1") && !host.equals("localhost")) {
            return none;
        }
        String html;
        try (java.io.InputStream in = uri.toURL().openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return none;
        }
        String subject = meta(html, "og:title");
        if (subject.isEmpty()) {
            Matcher m = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE).matcher(html);
            subject = m.find() ? m.group(1).trim() : "";
        }
        String image = meta(html, "og:image");
        if (image.isEmpty()) {
            Matcher m = Pattern.compile("<img[^>]+src=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE).matcher(html);
            image = m.find() ? uri.resolve(m.group(1)).toString() : "";
        }
        String price = meta(html, "product:price:amount");
        if (price.isEmpty()) {
            Matcher m = Pattern.compile("[¥￥]\\s*([0-9]+(?:\\.[0-9]+)?)").matcher(html);
            price = m.find() ? m.group(1) : "";
        }
        return ForumServer.map("subject", subject, "imgUrl", image, "materialUrl", url, "unitPrice", price,
                "goods_platform", host, "goods_platformid", "0", "clickPCURL", url, "clickH5URL", url,
                "goods_pic1", image);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><title>" + Boards.escape(title)
                + "</title><style>body{font-family:sans-serif;margin:16px;color:#333}img{max-width:100%}"
                + ".reply{border-top:1px solid #eee;padding:8px 0}.meta{color:#999;font-size:12px}</style></head><body>"
                + body + "</body></html>";
    }

    private static String text(Data d, String key, String title, String fallback) {
        Object pages = d.seedObject("switches").get("pages");
        Object text = pages instanceof Map ? ((Map<?, ?>) pages).get(key) : null;
        return page(title, "<h2>" + title + "</h2><p>" + Boards.escape(text == null ? fallback : String.valueOf(text)) + "</p>");
    }

    private static String thread(Data d, Req r, int tid, int pageNo) {
        Data.Topic t = d.threads.get(tid);
        if (t == null || !Boards.visible(t, r)) {
            return page("主题不存在", "<p>抱歉，指定的主题不存在或已被删除或正在被审核</p>");
        }
        if (r.user != null) { // a read on the site's pages, which the app does not keep itself (People.reads lists these)
            d.table("reads").removeIf(x -> ((Integer) x.get("uid")) == r.user.uid && ((Integer) x.get("tid")) == t.tid);
            d.table("reads").add(ForumServer.map("uid", r.user.uid, "tid", t.tid, "dateline", Data.now(), "site", true));
        }
        StringBuilder sb = new StringBuilder("<h2>").append(Boards.escape(t.subject)).append("</h2>");
        sb.append("<p class=\"meta\">").append(Boards.escape(Boards.boardName(d, t.fid))).append(" · ")
                .append(d.replies(t)).append(" 回复 · ").append(t.flowers.size()).append(" 鲜花</p>");
        int perPage = 20;
        int index = 0;
        for (int pid : t.pids) {
            Data.Post p = d.posts.get(pid);
            if (p == null || (!p.first && (index++ < (pageNo - 1) * perPage || index > pageNo * perPage))) {
                continue;
            }
            Data.User u = d.users.get(p.authorid);
            sb.append("<div class=\"").append(p.first ? "post" : "reply").append("\"><p class=\"meta\">")
                    .append(Boards.escape(u == null ? "" : u.username)).append(" · ").append(Boards.format(p.dateline))
                    .append("</p><div class=\"message\">").append(Boards.html(d, p.message)).append("</div></div>");
        }
        return page(t.subject, sb.toString());
    }

    private static String board(Data d, Req r, int fid) {
        if (d.board(fid) == null) {
            return page("版块不存在", "<p>抱歉，指定的版块不存在</p>");
        }
        StringBuilder sb = new StringBuilder("<h2>").append(Boards.escape(Boards.boardName(d, fid))).append("</h2><ul>");
        for (Data.Topic t : d.threads.values()) {
            if (t.fid == fid && !t.draft) {
                sb.append("<li><a href=\"/thread-").append(t.tid).append("-1-1.html\">").append(Boards.escape(t.subject))
                        .append("</a></li>");
            }
        }
        return page(Boards.boardName(d, fid), sb.append("</ul>").toString());
    }

    private static String article(Data d, Req r) {
        for (Map<String, Object> a : d.table("articles")) { // the data file's feeds.articles (Feeds)
            if (r.get("aid").equals(String.valueOf(a.get("aid")))) {
                return page(String.valueOf(a.get("title")), "<h2>" + Boards.escape(String.valueOf(a.get("title")))
                        + "</h2><div>" + a.get("content") + "</div>");
            }
        }
        return page("文章不存在", "<p>抱歉，指定的文章不存在</p>");
    }
}
