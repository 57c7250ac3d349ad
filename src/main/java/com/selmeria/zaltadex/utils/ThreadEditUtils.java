/*
 * Converts between the editors' item lists and the forum's post markup, in both directions.
 * Writing goes through the private Builder: each public ssyt*Type method feeds it titles, text,
 * pictures and videos in display order. build() then returns the joined markup together with the
 * known attachment ids, the video ids and the video length range. Reading runs TOKEN_PATTERN over
 * posted markup and splits it into TuwenInfo items, keeping the text between tokens as text items.
 * conversionEditData and resolveTemplateOriginalMessage then reshape those items for the advanced
 * editor or for a template's sections.
 */
package com.selmeria.zaltadex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elririx.richeditor.RichJsonBlockUtils;
import com.elririx.richeditor.model.RichEditorBlock;
import com.selmeria.zaltadex.model.TemplatePostBean;
import com.selmeria.zaltadex.model.ThreadEditResultBean;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.entity.UpyunImageInfo;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.richedit.SEditorData;
import com.selmeria.zaltadex.richedit.SEditorImageInfo;
import com.selmeria.zaltadex.richedit.SEditorVideoInfo;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.video.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns what the post editors hold into the post markup sent to the forum, and posted markup
 * back into editor items. The markup is the forum's BBCode:
 * <ul>
 * <li>a picture: [attachimg]ref[/attachimg], with its caption [atext=ref]text[/atext]; ref is
 * the attachment id, or the local file path until the server has given one (the post screens
 * then swap the path for the id);</li>
 * <li>a video: [flyvideo]vid[/flyvideo];</li>
 * <li>a section title: [size=4][b]title[/b][/size] on its own line;</li>
 * <li>@-mentions: [url=home.php?mod=space&uid=..]@name[/url] (added by the post screens).</li>
 * </ul>
 * Pictures are uploaded to the picture store first (status 2, the advanced editor's 1; webPath
 * set); those still without an attachment id are listed in the result's info for the id request.
 */
public class ThreadEditUtils {

    /**
     * TuwenInfo item types, used both when writing and when reading markup; the reader sets
     * STATUS_DONE on every picture and video it creates.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int STATUS_DONE = 2;

    private static final String TITLE_START = "[size=4][b]";
    private static final String TITLE_END = "[/b][/size]";

    /**
     * Matches a whole mention link: & either raw or as &amp;, a numeric uid, and the text after @
     * up to the next '['.
     */
    private static final Pattern AT_PATTERN = Pattern.compile("\\[url=home\\.php\\?mod=space&(amp;)?uid=\\d+\\]@[^\\[]*\\[/url\\]");
    /**
     * Alternatives are tried in order at each position. Group 1 is an attachimg ref, and group 2
     * is its caption, which matches only when the atext ref repeats group 1 through the
     * backreference; a caption with a different ref stays as text. Group 3 is a numeric [attach]
     * id, group 4 a video id and group 5 a section title.
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile(
            "\\[attachimg\\]([^\\[]+)\\[/attachimg\\](?:\\s*\\[atext=\\1\\]([\\s\\S]*?)\\[/atext\\])?"
                    + "|\\[attach\\](\\d+)\\[/attach\\]"
                    + "|\\[flyvideo\\]([^\\[]+)\\[/flyvideo\\]"
                    + "|\\[size=4\\]\\[b\\]([\\s\\S]*?)\\[/b\\]\\[/size\\]");

    // ---- writing ----

    /**
     * The fast editor: its text, then each picture and video of the grid.
     */
    public static ThreadEditResultBean ssytFastType(List<TuwenInfo> tuwenInfoList, String content, boolean isEdit) {
        Builder builder = new Builder(isEdit);
        // The text is added first, so the grid's pictures and videos always follow it.
        builder.text(content);
        if (tuwenInfoList != null) {
            for (TuwenInfo info : tuwenInfoList) {
                builder.tuwen(info);
            }
        }
        return builder.build();
    }

    /**
     * The advanced editor: titles, text, pictures with captions and videos in order.
     */
    public static ThreadEditResultBean ssytAdvancedType(List<SEditorData> list, boolean isEdit) {
        return ssytAdvancedType(list, null, isEdit);
    }

    /**
     * As above, with text put before the editor items.
     */
    public static ThreadEditResultBean ssytAdvancedType(List<SEditorData> list, String content, boolean isEdit) {
        Builder builder = new Builder(isEdit);
        builder.text(content);
        if (list != null) {
            for (SEditorData data : list) {
                if (data == null) {
                    continue;
                }
                if (data.isTitle()) {
                    builder.title(data.getInputStr());
                } else if (data.isText()) {
                    // Text items may hold editor-block JSON or plain text; getEditorText handles
                    // both.
                    builder.text(getEditorText(data.getInputStr()));
                } else if (data.isImage() && data.getImageInfo() != null) {
                    SEditorImageInfo image = data.getImageInfo();
                    // the editor marks an uploaded picture 1 (SEditorImageInfo.isSuccess)
                    builder.image(image.getImageId(), image.getImageLocalPath(), image.getImageWebPath(),
                            image.isSuccess() ? STATUS_DONE : image.getImageStatus(), image.getImageText(), null, null, null);
                } else if (data.isVideo() && data.getVideoInfo() != null) {
                    SEditorVideoInfo video = data.getVideoInfo();
                    builder.video(video.getVid(), video.getVideoTime());
                } else if (data.isAText()) {
                    // AText items are appended as they are, without block conversion.
                    builder.text(data.getInputStr());
                }
            }
        }
        return builder.build();
    }

    /**
     * A template post: each section's title, its text (editor blocks) and its pictures and
     * videos.
     */
    public static ThreadEditResultBean ssytTemplateType(TemplatePostBean bean, boolean isEdit) {
        Builder builder = new Builder(isEdit);
        if (bean != null && bean.getTableInfo() != null) {
            for (TemplatePostBean.TableInfo table : bean.getTableInfo()) {
                if (table == null) {
                    continue;
                }
                // Every section opens with its title, which is what resolveTemplateOriginalMessage
                // later matches to find the section again.
                builder.title(table.getTitle());
                if (!TextUtils.isEmpty(table.getContent())) {
                    // Section content is stored as editor-block JSON and converted to BBCode here.
                    builder.text(getSEditorText(getRichEditorBlockList(table.getContent())));
                }
                if (table.getTableInfos() != null) {
                    for (TuwenInfo info : table.getTableInfos()) {
                        builder.tuwen(info);
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * The text of a row of the simple editor list.
     */
    public static String ssytText(ThreadEditRecyclerBean bean) {
        return bean == null || bean.getText() == null ? "" : bean.getText();
    }

    /**
     * Collects the markup in one StringBuilder plus side lists. Each add method starts its item on
     * a fresh line through line(), and build() reads everything collected at the end.
     */
    private static class Builder {
        private final ThreadEditResultBean result = new ThreadEditResultBean();
        private final StringBuilder content = new StringBuilder();
        private final List<String> imgIds = new ArrayList<>();
        private final List<String> vids = new ArrayList<>();
        /**
         * Longest and shortest positive video lengths; 0 means no video with a length has been
         * added.
         */
        private int maxVideoTime;
        private int minVideoTime;

        Builder(boolean isEdit) {
            result.setEdit(isEdit);
        }

        private void line() {
            // A newline is added only when something was written and the last character is not
            // already one, so the markup never starts with a newline and line() never adds a blank
            // line.
            if (content.length() > 0 && content.charAt(content.length() - 1) != '\n') {
                content.append('\n');
            }
        }

        void text(String text) {
            if (!TextUtils.isEmpty(text)) {
                line();
                content.append(text);
            }
        }

        void title(String title) {
            if (!TextUtils.isEmpty(title)) {
                line();
                // The trailing newline keeps the title on its own line even when text follows.
                content.append(TITLE_START).append(title).append(TITLE_END).append('\n');
            }
        }

        void tuwen(TuwenInfo info) {
            if (info == null) {
                return;
            }
            if (info.getType() == TYPE_IMAGE) {
                image(info.getImageId(), info.getImgPath(), info.getWebPath(), info.getImgStatus(), info.getText(),
                        info.getHotel_id(), info.getCatid(), info.getSubcatid());
            } else if (info.getType() == TYPE_VIDEO) {
                VideoInfo video = info.getVideoInfo();
                if (video != null) {
                    video(video.getVids(), video.getTimelength());
                }
            } else {
                // Any type other than picture or video, TYPE_TEXT included, becomes a title or
                // text according to isTitle.
                if (info.isTitle()) {
                    title(info.getText());
                } else {
                    text(info.getText());
                }
            }
        }

        /**
         * A picture with its id when known; else one uploaded to the store is listed for the id
         * request (its local path stands in the markup until then); others are left out.
         */
        void image(String imageId, String localPath, String webPath, int status, String caption,
                   String hotelId, String catId, String subCatId) {
            String ref;
            // Cases: id "123" gives ref 123 and adds it to imgIds. No id, but status 2 with both
            // local and web paths, gives ref = local path plus an upload entry. A picture still
            // uploading or failed is dropped without markup.
            if (!TextUtils.isEmpty(imageId)) {
                ref = imageId;
                imgIds.add(imageId);
            } else if (status == STATUS_DONE && !TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(webPath)) {
                ref = localPath;
                // The extended entry is used when any one of the three extra ids is set, even if
                // the others are null.
                if (hotelId != null || catId != null || subCatId != null) {
                    result.addUploadAttachInfo(localPath, webPath, hotelId, catId, subCatId);
                } else {
                    result.addUploadAttachInfo(localPath, webPath);
                }
            } else {
                return;
            }
            line();
            content.append("[attachimg]").append(ref).append("[/attachimg]");
            if (!TextUtils.isEmpty(caption)) {
                // The caption repeats the same ref, which TOKEN_PATTERN's backreference needs to
                // pair it with its picture when read back.
                content.append("[atext=").append(ref).append(']').append(caption).append("[/atext]");
            }
            content.append('\n');
        }

        void video(String vid, int seconds) {
            if (TextUtils.isEmpty(vid)) {
                return;
            }
            vids.add(vid);
            if (seconds > 0) {
                maxVideoTime = Math.max(maxVideoTime, seconds);
                // Example: lengths 30, 0 and 12 give max 30 and min 12. The 0 is ignored, and min
                // takes the first positive value because 0 marks it unset.
                minVideoTime = minVideoTime == 0 ? seconds : Math.min(minVideoTime, seconds);
            }
            line();
            content.append("[flyvideo]").append(vid).append("[/flyvideo]\n");
        }

        ThreadEditResultBean build() {
            String text = content.toString();
            // Strips every trailing newline left by title, image and video.
            while (text.endsWith("\n")) {
                text = text.substring(0, text.length() - 1);
            }
            result.setOriginalData(text);
            // Attachment ids are joined with '_' and video ids with ','; empty lists give empty
            // strings.
            result.setImgIds(TextUtils.join("_", imgIds));
            result.setVids(TextUtils.join(",", vids));
            result.setMaxvideotime(maxVideoTime);
            result.setMinvideotime(minVideoTime);
            return result;
        }
    }

    // ---- reading posted markup ----

    /**
     * The post text without its @-mention links (the editors keep mentions apart).
     */
    public static String getRemoveAtIdText(String message) {
        if (message == null) {
            return "";
        }
        // Mentions are removed wherever they occur and the result is trimmed, so a post made only
        // of mentions becomes empty.
        return AT_PATTERN.matcher(message).replaceAll("").trim();
    }

    /**
     * The items of posted markup in order: text (type 2; section titles marked as titles),
     * pictures (type 1, uploaded, with id, address and caption) and videos (type 3).
     */
    public static List<TuwenInfo> resolveFastOriginalMessage(String message, List<Attachments> attachments) {
        List<TuwenInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(message)) {
            return list;
        }
        Matcher m = TOKEN_PATTERN.matcher(message);
        // last is the end of the previous token; the text between two tokens becomes a text item
        // of its own.
        int last = 0;
        while (m.find()) {
            addText(list, message.substring(last, m.start()));
            last = m.end();
            if (m.group(1) != null || m.group(3) != null) {
                // Both [attachimg] and [attach] become pictures. An [attach] never has a caption
                // group, so its text falls back to the attachment's atext.
                String aid = m.group(1) != null ? m.group(1) : m.group(3);
                TuwenInfo info = new TuwenInfo();
                info.setType(TYPE_IMAGE);
                info.setImageId(aid);
                info.setImgStatus(STATUS_DONE);
                info.setProgress(100);
                Attachments attach = findAttachment(attachments, aid);
                if (attach != null) {
                    // The image address prefers imageurl and falls back to url, while webPath
                    // always keeps url.
                    String url = TextUtils.isEmpty(attach.getImageurl()) ? attach.getUrl() : attach.getImageurl();
                    info.setImgPath(StringTools.notHostImage(url));
                    info.setWebPath(attach.getUrl());
                    info.setCatName(attach.getCatname());
                }
                // An inline caption takes precedence over the attachment's atext; with neither,
                // the text is null.
                info.setText(m.group(2) != null ? m.group(2) : attach != null ? attach.getAtext() : null);
                list.add(info);
            } else if (m.group(4) != null) {
                TuwenInfo info = new TuwenInfo();
                info.setType(TYPE_VIDEO);
                info.setImgStatus(STATUS_DONE);
                VideoInfo video = new VideoInfo();
                video.setVids(m.group(4));
                info.setVideoInfo(video);
                list.add(info);
            } else if (m.group(5) != null) {
                TuwenInfo info = new TuwenInfo();
                info.setType(TYPE_TEXT);
                info.setTitle(true);
                info.setText(m.group(5));
                list.add(info);
            }
        }
        // Adds the text after the last token, or the whole message when no token matched.
        addText(list, message.substring(last));
        return list;
    }

    private static void addText(List<TuwenInfo> list, String text) {
        // Only leading and trailing newlines are removed and inner spacing is kept; text that is
        // nothing but whitespace is dropped.
        String trimmed = text.replaceAll("^\\n+|\\n+$", "");
        if (trimmed.trim().isEmpty()) {
            return;
        }
        TuwenInfo info = new TuwenInfo();
        info.setType(TYPE_TEXT);
        info.setText(trimmed);
        list.add(info);
    }

    private static Attachments findAttachment(List<? extends Attachments> attachments, String aid) {
        if (attachments == null) {
            return null;
        }
        for (Attachments attach : attachments) {
            // aid is compared by its string form, so 45 matches the token text "45" but not "045".
            if (attach != null && String.valueOf(attach.getAid()).equals(aid)) {
                return attach;
            }
        }
        return null;
    }

    /**
     * Posted markup as items of the advanced editor.
     */
    public static List<SEditorData> getThread(String message, List<UpyunImageInfo> imageInfoList) {
        List<Attachments> attachments = new ArrayList<>();
        if (imageInfoList != null) {
            // UpyunImageInfo items join the list as Attachments, so the reader finds them by aid
            // like posted attachments.
            attachments.addAll(imageInfoList);
        }
        return conversionEditData(resolveFastOriginalMessage(message, attachments));
    }

    /**
     * Fast-editor items as items of the advanced editor.
     */
    public static List<SEditorData> conversionEditData(List<TuwenInfo> list) {
        List<SEditorData> dataList = new ArrayList<>();
        if (list == null) {
            return dataList;
        }
        for (TuwenInfo info : list) {
            if (info == null) {
                continue;
            }
            SEditorData data = new SEditorData();
            if (info.getType() == TYPE_IMAGE) {
                SEditorImageInfo image = new SEditorImageInfo();
                image.setImageId(info.getImageId());
                image.setImagePath(info.getImgPath());
                image.setImageLocalPath(info.getImgPath());
                image.setImageWebPath(info.getWebPath());
                image.setImageText(info.getText());
                // The reader's status 2 becomes the advanced editor's 1; any other status passes
                // through unchanged.
                image.setImageStatus(info.getImgStatus() == STATUS_DONE ? 1 : info.getImgStatus());
                image.setProgress(info.getProgress());
                data.setType(SEditorData.TYPE_IMAGE);
                data.setImageInfo(image);
            } else if (info.getType() == TYPE_VIDEO) {
                SEditorVideoInfo video = new SEditorVideoInfo();
                VideoInfo videoInfo = info.getVideoInfo();
                if (videoInfo != null) {
                    video.setVid(videoInfo.getVids());
                    video.setTxVideoId(videoInfo.getTxvideoid());
                    video.setVideoW(videoInfo.getVideoWidth());
                    video.setVideoH(videoInfo.getVideoHeight());
                    video.setVideoTime(videoInfo.getTimelength());
                    video.setVideoFileSize(videoInfo.getVideosize());
                    video.setVideoLocalPath(videoInfo.getVideoLocalPath());
                    video.setVideoPath(videoInfo.getVideoUrl());
                    video.setVideoImageLocalPath(videoInfo.getThumbnailLocalPath());
                    video.setVideoImagePath(videoInfo.getThumbnailUrl());
                }
                // Same status mapping as for pictures, since the reader also marks videos with
                // status 2.
                video.setVideoStatus(info.getImgStatus() == STATUS_DONE ? 1 : info.getImgStatus());
                data.setType(SEditorData.TYPE_VIDEO);
                data.setVideoInfo(video);
            } else {
                // Everything that is neither picture nor video becomes a title or text item.
                data.setType(info.isTitle() ? SEditorData.TYPE_TITLE : SEditorData.TYPE_TEXT);
                data.setInputStr(info.getText());
            }
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Fills a template post from posted markup: the subject becomes the main title, and the
     * text, pictures and videos after a section title go to the section of that title.
     */
    public static void resolveTemplateOriginalMessage(TemplatePostBean bean, String message, String subject,
                                                      List<Attachments> attachments) {
        if (bean == null) {
            return;
        }
        // The subject is set even when the template has no sections.
        bean.setMainTitle(subject);
        if (bean.getTableInfo() == null) {
            return;
        }
        TemplatePostBean.TableInfo current = null;
        StringBuilder text = new StringBuilder();
        for (TuwenInfo info : resolveFastOriginalMessage(message, attachments)) {
            if (info.getType() == TYPE_TEXT && info.isTitle()) {
                // A title closes the section being filled, so its collected text is stored first.
                // A title that matches no section sets current to null, and items up to the next
                // known title are dropped.
                putText(current, text);
                current = findTable(bean, info.getText());
                continue;
            }
            // Items before the first matching title belong to no section and are skipped.
            if (current == null) {
                continue;
            }
            if (info.getType() == TYPE_TEXT) {
                // Text items of one section are joined with single newlines, so "a" and "b" become
                // "a\nb".
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(info.getText());
            } else {
                if (current.getTableInfos() == null) {
                    current.setTableInfos(new ArrayList<>());
                }
                current.getTableInfos().add(info);
            }
        }
        // Stores the text of the last section, which no later title closes.
        putText(current, text);
    }

    private static TemplatePostBean.TableInfo findTable(TemplatePostBean bean, String title) {
        for (TemplatePostBean.TableInfo table : bean.getTableInfo()) {
            if (table != null && TextUtils.equals(table.getTitle(), title)) {
                return table;
            }
        }
        return null;
    }

    /**
     * Stores the collected text as the section's content (one plain editor block).
     */
    private static void putText(TemplatePostBean.TableInfo table, StringBuilder text) {
        // Nothing is stored for a null section or empty text, but the buffer is cleared either way
        // so no text carries over into the next section.
        if (table != null && text.length() > 0) {
            JSONObject block = new JSONObject();
            block.put("blockType", "normal");
            block.put("text", text.toString());
            block.put("inlineStyleEntityList", new JSONArray());
            JSONArray blocks = new JSONArray();
            blocks.add(block);
            table.setContent(blocks.toJSONString());
        }
        text.setLength(0);
    }

    // ---- rich text blocks ----

    public static List<RichEditorBlock> getRichEditorBlockList(String json) {
        return RichJsonBlockUtils.fromJson(json);
    }

    /**
     * A text item of the advanced editor as forum text: its editor blocks (JSON) converted, plain
     * text (items made from posted markup) as it is.
     */
    public static String getEditorText(String content) {
        // Content whose trimmed form starts with "[{" is taken as a block array; anything else,
        // null included, is returned unchanged.
        return content != null && content.trim().startsWith("[{") ? getSEditorText(getRichEditorBlockList(content.trim())) : content;
    }

    /**
     * Editor blocks as BBCode, one line per block: bold, italic, underline, strike-through and
     * links inside the text; headline blocks as titles and quote blocks as quotes.
     */
    public static String getSEditorText(List<RichEditorBlock> blocks) {
        StringBuilder sb = new StringBuilder();
        if (blocks == null) {
            return "";
        }
        for (RichEditorBlock block : blocks) {
            if (block == null || block.getText() == null) {
                continue;
            }
            // Blocks are separated by a single newline; skipped blocks leave no empty line.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            String text = styled(block.getText(), block.getInlineStyleEntityList());
            String type = block.getBlockType() == null ? "" : block.getBlockType();
            // Any block type starting with "h" except "hr", such as "h1", counts as a headline.
            if (type.startsWith("h") && !type.equals("hr")) {
                sb.append(TITLE_START).append(text).append(TITLE_END);
            } else if ("quote".equals(type) || "blockquote".equals(type)) {
                sb.append("[quote]").append(text).append("[/quote]");
            } else {
                sb.append(text);
            }
        }
        return sb.toString();
    }

    private static String styled(String text, List<RichEditorBlock.InlineStyleEntity> styles) {
        if (styles == null || styles.isEmpty()) {
            return text;
        }
        // Opening and closing tags per character position.
        String[] open = new String[text.length() + 1];
        String[] close = new String[text.length() + 1];
        for (RichEditorBlock.InlineStyleEntity style : styles) {
            // Offsets are clamped to the text: offset 3 with length 10 on a 5-character text spans
            // 3 to 5. Empty spans and unknown types are skipped.
            int start = Math.max(0, Math.min(style.getOffset(), text.length()));
            int end = Math.max(start, Math.min(style.getOffset() + style.getLength(), text.length()));
            String tag = bbTag(style.getInlineType());
            if (tag == null || start == end) {
                continue;
            }
            // A link style opens as [url=link], with the link as given, and closes with [/url].
            String openTag = "url".equals(tag) ? "[url=" + style.getLink() + "]" : "[" + tag + "]";
            // Opening tags at one position are appended in style order and closing tags are
            // prepended, so of two styles sharing both ends, the first opened closes last.
            open[start] = (open[start] == null ? "" : open[start]) + openTag;
            close[end] = "[/" + tag + "]" + (close[end] == null ? "" : close[end]);
        }
        StringBuilder sb = new StringBuilder();
        // The loop runs to text.length() inclusive so tags ending at the end of the text are
        // written, and at each position closes come before opens. Example: bold 0 to 2 and italic
        // 2 to 4 on "abcd" give [b]ab[/b][i]cd[/i].
        for (int i = 0; i <= text.length(); i++) {
            if (close[i] != null) {
                sb.append(close[i]);
            }
            if (open[i] != null) {
                sb.append(open[i]);
            }
            if (i < text.length()) {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }

    private static String bbTag(String inlineType) {
        if (inlineType == null) {
            return null;
        }
        // Two spellings each map to strike-through and to link; any other type gives null and is
        // left unstyled.
        switch (inlineType) {
            case "bold":
                return "b";
            case "italic":
                return "i";
            case "underline":
                return "u";
            case "strike_through":
            case "strikethrough":
                return "s";
            case "link":
            case "block_link_text":
                return "url";
            default:
                return null;
        }
    }

    /**
     * BBCode text styles as HTML for previews.
     */
    public static String getHtmlRichText(String text) {
        if (text == null) {
            return "";
        }
        // Each tag is replaced wherever it occurs; only [url=...] needs a regex, which copies the
        // captured address into href.
        return text.replace("[b]", "<b>").replace("[/b]", "</b>")
                .replace("[i]", "<i>").replace("[/i]", "</i>")
                .replace("[u]", "<u>").replace("[/u]", "</u>")
                .replace("[s]", "<s>").replace("[/s]", "</s>")
                .replace("[size=4]", "<font size=\"4\">").replace("[/size]", "</font>")
                .replace("[quote]", "<blockquote>").replace("[/quote]", "</blockquote>")
                .replaceAll("\\[url=([^\\]]*)\\]", "<a href=\"$1\">").replace("[/url]", "</a>");
    }

    /**
     * Post markup as plain text for a share card: no BBCode, no picture or video codes.
     */
    public static String shareContent(String content) {
        if (content == null) {
            return "";
        }
        // Picture, caption, attach and video codes are removed together with their contents first.
        // The last pattern then strips the remaining lowercase tags, such as [b] or [url=...], and
        // keeps their inner text.
        String text = content.replaceAll("\\[attachimg\\][^\\[]*\\[/attachimg\\]", "")
                .replaceAll("\\[atext=[^\\]]*\\][\\s\\S]*?\\[/atext\\]", "")
                .replaceAll("\\[attach\\]\\d+\\[/attach\\]", "")
                .replaceAll("\\[flyvideo\\][^\\[]*\\[/flyvideo\\]", "")
                .replaceAll("\\[/?[a-z]+(=[^\\]]*)?\\]", "");
        // Runs of blank lines collapse to a single newline, so "a\n\n\nb" becomes "a\nb".
        return text.replaceAll("\\n{2,}", "\n").trim();
    }

    /**
     * The advanced editor's items as preview data (JSON of the title, location and items).
     */
    public static String threadPreviewData(List<SEditorData> list, String title, String location) {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("location", location);
        // A null list becomes an empty JSON array, not null.
        data.put("list", list == null ? new JSONArray() : JSON.toJSON(list));
        return data.toJSONString();
    }

    // ---- edit checks ----

    /**
     * Why a thread of the draft list cannot be edited in the app ("" when it can): only threads
     * that have a thread id, i.e. that were posted.
     */
    public static String isDraftEdit(MyThreadBean bean) {
        // A null bean or an empty tid returns the message; callers test the result for the empty
        // string.
        if (bean == null || TextUtils.isEmpty(bean.getTid())) {
            return "该帖子暂不支持编辑";
        }
        return "";
    }

    /**
     * Editing a published thread (one with a thread id) sends it to review again: ask first.
     */
    public static boolean isShowDialog(ThreadDetailsBean bean) {
        // A null bean or a tid of 0 or less needs no prompt.
        return bean != null && bean.getTid() > 0;
    }
}
