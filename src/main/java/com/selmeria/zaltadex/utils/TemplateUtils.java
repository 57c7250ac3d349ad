/*
 * Builds the HTML strings of the thread comment page. The page shell is read once from assets and
 * cached; comment items, the poll block and link cards are assembled with StringBuilders from
 * beans or raw responses. Comment beans are turned into fastjson JSONObjects so fields can be read
 * under alternative keys, and values put into attributes or tags go through escape. The
 * data-position and data-pos attributes carry each comment's and picture's index in the loaded
 * list.
 */
package com.selmeria.zaltadex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.model.entity.CommentBean;
import com.selmeria.zaltadex.model.entity.ThreaddetailBean;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML of the thread comment page: the page shell (assets/template/comment_once.html, with its
 * script that calls back the page's "android" object), a poll thread's poll and the items of the
 * comment list.
 */
public class TemplateUtils {

    private static final String ONCE_COMMENT = "template/comment_once.html";
    /**
     * Lazy, case-insensitive match of the first title element; [\s\S] lets the title span several
     * lines.
     */
    private static final Pattern TITLE = Pattern.compile("<title>([\\s\\S]*?)</title>", Pattern.CASE_INSENSITIVE);

    private static TemplateUtils instance;
    /**
     * Asset text cached after the first read and kept by the singleton for the rest of the
     * process.
     */
    private String onceComment;

    public static synchronized TemplateUtils getInstance() {
        if (instance == null) {
            instance = new TemplateUtils();
        }
        return instance;
    }

    /**
     * The comment page shell with its markers: LOAD COMMENT HEAD, WONDERFUL COMMENT_SHOW and
     * FIRST LOAD COMMENT.
     */
    public String getTemplateOnceComment() {
        if (onceComment == null) {
            // The asset is read only on the first call; later calls return the same string.
            onceComment = FileUtil.readAssetsFile(FlyerApplication.getContext(), ONCE_COMMENT);
        }
        return onceComment;
    }

    /**
     * The list items of the comments. count is the number of comments loaded in all, so the
     * given ones (the last of them) are numbered from count - list.size(); the thread author's
     * comments are marked. hotList / hotCount, scrollPid and startFloor are not used by the
     * plain list.
     */
    public String getTemplateCommentHtml(int count, List<CommentBean> list, String authorId,
                                         List<CommentBean> hotList, int hotCount,
                                         String scrollPid, int startFloor) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        // Example: count 25 with 10 items gives start 15, so the items get positions 15 to 24; a
        // count smaller than the list size clamps start to 0.
        int start = Math.max(count - list.size(), 0);
        for (int i = 0; i < list.size(); i++) {
            CommentBean bean = list.get(i);
            if (bean == null) {
                // A null entry is skipped but still uses up its index, so later items keep
                // position start + i.
                continue;
            }
            sb.append(commentItem(start + i, bean, authorId));
        }
        return sb.toString();
    }

    private String commentItem(int position, CommentBean bean, String authorId) {
        // Read through a JSONObject so firstOf can try each alternative field name and take the
        // first non-empty value.
        JSONObject data = (JSONObject) JSON.toJSON(bean);
        String author = firstOf(data, "author", "username");
        String avatar = firstOf(data, "avatar", "face");
        String time = firstOf(data, "dateline", "dbdateline");
        String uid = bean.getAuthorid();
        boolean isLike = TextUtils.equals(bean.getIslike(), "1");
        StringBuilder sb = new StringBuilder();
        sb.append("<li class=\"comment\" data-position=\"").append(position)
                .append("\" data-pid=\"").append(escape(bean.getPid())).append("\">");
        sb.append("<div class=\"user\"><img class=\"avatar\" data-uid=\"").append(escape(uid)).append("\" src=\"")
                .append(escape(StringTools.notHostImage(avatar))).append("\"/>");
        sb.append("<span class=\"name\">").append(escape(author)).append("</span>");
        // The tag is added only when the comment's author id is non-empty and equals authorId, so
        // two empty ids never match.
        if (!TextUtils.isEmpty(uid) && TextUtils.equals(uid, authorId)) {
            sb.append("<span class=\"author-tag\">楼主</span>");
        }
        sb.append("<span class=\"time\">").append(escape(DataUtils.conversionTime(time))).append("</span></div>");
        // The message is appended as given, so its own HTML markup renders in the page.
        sb.append("<div class=\"message\">").append(bean.getMessage() == null ? "" : bean.getMessage()).append("</div>");
        JSONArray attachments = data.getJSONArray("attachments");
        if (attachments != null && !attachments.isEmpty()) {
            sb.append("<div class=\"images\">");
            for (int j = 0; j < attachments.size(); j++) {
                JSONObject attach = attachments.getJSONObject(j);
                String url = attach == null ? null : firstOf(attach, "imageurl", "url");
                if (!TextUtils.isEmpty(url)) {
                    // data-pos is "position,j", so the second attachment of the comment at
                    // position 3 gets "3,1". j counts every attachment, including those skipped
                    // for having no URL. The "!m" suffix is appended to the address before
                    // escaping.
                    sb.append("<img data-pos=\"").append(position).append(',').append(j).append("\" src=\"")
                            .append(escape(StringTools.notHostImage(url) + "!m")).append("\"/>");
                }
            }
            sb.append("</div>");
        }
        // Any islike value other than "1", null included, renders without the "on" class.
        sb.append("<div class=\"flower").append(isLike ? " on" : "").append("\" data-position=\"").append(position)
                .append("\">送花 <span class=\"num\">").append(escape(StringTools.emptyFlase(bean.getFlowers())))
                .append("</span></div>");
        sb.append("</li>");
        return sb.toString();
    }

    /**
     * The poll of a poll thread, for the head of the page: each option with its votes (radio
     * buttons, or check boxes when a vote may choose more than one) and the vote button, whose
     * submitVote (comment_once.html) hands the chosen option ids to the page's clickSubmitVote.
     * Empty for a thread without options.
     */
    public String getTemplatePollHtml(ThreaddetailBean.ThreadpollBean poll) {
        // A null poll yields null options, so the check below returns "" before getMaxchoices is
        // called.
        List<ThreaddetailBean.ThreadpollBean.PolloptionsBean> options = poll == null ? null : poll.getPolloptions();
        if (options == null || options.isEmpty()) {
            return "";
        }
        int maxchoices = poll.getMaxchoices();
        // Example: maxchoices 3 gives check boxes, a title naming 3 and data-max 3; maxchoices 0
        // or 1 gives radio buttons and data-max 1, so the page never sees a zero limit.
        String type = maxchoices > 1 ? "checkbox" : "radio";
        StringBuilder sb = new StringBuilder();
        sb.append("<div class=\"poll\" data-max=\"").append(Math.max(maxchoices, 1)).append("\">");
        sb.append("<p class=\"poll-title\">").append(maxchoices > 1 ? "多选投票(最多可选" + maxchoices + "项)" : "单选投票").append("</p>");
        for (ThreaddetailBean.ThreadpollBean.PolloptionsBean option : options) {
            // All inputs share the name "poll", so radio buttons exclude each other; each value is
            // the option id that submitVote collects.
            sb.append("<label class=\"poll-option\"><input type=\"").append(type).append("\" name=\"poll\" value=\"")
                    .append(escape(option.getPolloptionid())).append("\"/><span class=\"poll-text\">")
                    .append(escape(option.getOriginal_message())).append("</span><span class=\"poll-votes\">")
                    .append(option.getVotes()).append("票</span></label>");
        }
        sb.append("<button class=\"poll-submit\" onclick=\"submitVote()\">投票</button></div>");
        return sb.toString();
    }

    /**
     * A card for a link to a page of the site: the page's title (from its HTML, or the
     * subject of a JSON answer), opening the link when tapped.
     */
    public static String linkView(String url, String response) {
        String title = null;
        if (!TextUtils.isEmpty(response)) {
            Matcher m = TITLE.matcher(response);
            // HTML answers take precedence: the JSON path is tried only when no title element is
            // found.
            if (m.find()) {
                title = m.group(1).trim();
            } else {
                try {
                    JSONObject root = JSON.parseObject(response);
                    JSONObject variables = root.getJSONObject("Variables");
                    // Looks for thread under Variables when present, otherwise at the top level. A
                    // response that is not JSON throws; the error is logged and title stays null.
                    JSONObject thread = (variables != null ? variables : root).getJSONObject("thread");
                    if (thread != null) {
                        title = thread.getString("subject");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(title)) {
            // Without a title, the card shows the URL itself.
            title = url;
        }
        return "<a class=\"link-card\" href=\"" + escape(url) + "\">" + escape(title) + "</a>";
    }

    /**
     * Returns the first key with a non-empty string value, or "" when none has one, so callers
     * never get null.
     */
    private static String firstOf(JSONObject data, String... keys) {
        for (String key : keys) {
            String value = data.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        // & is replaced first so the entities added by the later replacements are not escaped
        // twice.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
