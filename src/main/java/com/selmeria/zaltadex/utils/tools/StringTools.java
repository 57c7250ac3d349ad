/*
 * Collects text helpers for values from the server, post text and HTML, image addresses and the
 * clipboard. The presence checks treat "0" and "null" as absent. The HTML and BBCode helpers rely
 * on the precompiled patterns below, and address building goes through notHostImage, which puts
 * host-less paths under HttpUrlUtils.HttpRequest.getNewHostPath(). formatImageUrl, homeImageRule
 * and formatHotelImageUrl build on each other in that order, so a change to notHostImage affects
 * all of them.
 */
package com.selmeria.zaltadex.utils.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and the text, HTML and URL helpers of the app. The server sends flags and
 * counts as strings: a value "exists" when it is not empty, "0" or "null".
 */
public class StringTools {

    /**
     * Style suffixes of the image server: !k, !o, !s, !t, !m.
     */
    private static final Pattern IMAGE_STYLE = Pattern.compile("![kostm]$");
    /**
     * Captures the quoted src value of an img tag. The lazy [^>]*? lets other attributes come
     * before src.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Same shape as IMG_SRC, but captures the quoted href of an a tag.
     */
    private static final Pattern A_HREF = Pattern.compile("<a[^>]*?href\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HREF_RELATIVE = Pattern.compile("href\\s*=\\s*([\"'])(?!https?:|//|mailto:|tel:|javascript:|#)/?", Pattern.CASE_INSENSITIVE);
    /**
     * The whole trimmed string must be an http or https address with no whitespace in it.
     */
    private static final Pattern HTTP_URL = Pattern.compile("^(https?)://[^\\s]+$", Pattern.CASE_INSENSITIVE);
    /**
     * A bare web address in post text; addresses inside BBCode tags ([url=..], [img]..) are
     * not matched.
     */
    private static final Pattern BARE_URL = Pattern.compile("(?<![=\\]])https?://[\\w\\-.~:/?#@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);
    /**
     * Matches [atext=…] and any tag of the form [b], [/b] or [url=…], so that only the text
     * between the tags is left.
     */
    private static final Pattern ATTACH_CODE = Pattern.compile("\\[atext=[^\\]]*\\]|\\[/?\\w+(=[^\\]]*)?\\]");
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]+>");
    /**
     * find() is used with this pattern, so a run of 11 digits anywhere counts, including inside a
     * longer run of digits.
     */
    private static final Pattern ELEVEN_DIGITS = Pattern.compile("\\d{11}");
    /**
     * Length of a title cut from the post text.
     */
    private static final int TITLE_LENGTH = 40;
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    // ---- presence checks ----

    /**
     * True for a value other than empty, "0" or "null".
     */
    public static boolean isExist(String value) {
        // Exact comparisons, so " 0" and "NULL" still count as existing.
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"null".equals(value);
    }

    public static boolean isNoExist(String value) {
        return !isExist(value);
    }

    /**
     * True for the flag values "1" and "true".
     */
    public static boolean isExistTrue(String value) {
        // "1" must match exactly, while "true" matches in any case; "yes" and "01" give false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The value, or "0" when it is empty.
     */
    public static String emptyFlase(String value) {
        // The text "null" is also turned into "0", not only an empty value.
        return TextUtils.isEmpty(value) || "null".equals(value) ? "0" : value;
    }

    /**
     * The value, or "" for null.
     */
    public static String empty(CharSequence value) {
        return value == null ? "" : value.toString();
    }

    /**
     * The value, or def when it is empty.
     */
    public static String filterTextEmpty(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * The value, or "" when it is empty or "0".
     */
    public static String filterTextEmptyOrZero(String value) {
        // The text "null" is not filtered here and is returned as is.
        return TextUtils.isEmpty(value) || "0".equals(value) ? "" : value;
    }

    /**
     * The first value that exists, else the second as it is.
     */
    public static String getFristExist(String first, String second) {
        // The second value is returned even when it is empty, "0" or "null".
        return isExist(first) ? first : second;
    }

    /**
     * The first value that is not empty, else "".
     */
    public static String valueNonEmpty(String... values) {
        // Only emptiness is tested, so "0" is returned if it comes first; a null array gives "".
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    public static int parseInt(String value) {
        return DataTools.getInteger(value);
    }

    /**
     * True when the first price is a number greater than the second.
     */
    public static boolean compareString(String price1, String price2) {
        try {
            // Both values must parse. Null, empty or non-numeric text throws inside the try and
            // gives false, and equal prices also give false.
            return Double.parseDouble(price1) > Double.parseDouble(price2);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * "¥" before the price, or "" when there is none.
     */
    public static String getPrice(String price) {
        return TextUtils.isEmpty(price) ? "" : "¥" + price;
    }

    // ---- plain text ----

    /**
     * Upper case of the letter(s), e.g. "b" gives "B".
     */
    public static String capitalStr(String value) {
        // Locale.ENGLISH keeps "i" as "I" on devices whose default locale uppercases it
        // differently, such as Turkish.
        return value == null ? "" : value.toUpperCase(Locale.ENGLISH);
    }

    /**
     * False when the user name holds a run of 11 digits (it could be taken for a phone number).
     */
    public static boolean checkUserNamePhoneNumber(String userName) {
        return userName == null || !ELEVEN_DIGITS.matcher(userName).find();
    }

    /**
     * Case-insensitive: the text (spaces ignored) contains the key.
     */
    public static boolean isStrInString(String text, String key) {
        if (text == null || key == null) {
            return false;
        }
        // Only plain spaces are removed, not tabs or line breaks. For example, "Shang Hai"
        // contains "hai". An empty key is contained in every text and gives true.
        String t = text.replace(" ", "").toLowerCase(Locale.ENGLISH);
        String k = key.replace(" ", "").toLowerCase(Locale.ENGLISH);
        return t.contains(k);
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // Unlike DataTools.getRandomString, this uses lower-case letters and digits only and
        // creates a new generator on every call.
        java.util.Random random = new java.util.Random();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static String encodeBase64(byte[] data) {
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeBase64(String text) {
        // Null text is encoded as an empty byte array, which gives an empty string.
        return encodeBase64(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Replaces the first occurrence of the text (no regular expression).
     */
    public static String replaceFirst(String source, String target, String replacement) {
        // An empty target returns the source unchanged. With the replace methods, an empty target
        // would insert the replacement between every character.
        if (source == null || TextUtils.isEmpty(target) || replacement == null) {
            return source;
        }
        int index = source.indexOf(target);
        if (index < 0) {
            return source;
        }
        // Literal match. For example, replaceFirst("a.b.c", ".", "-") gives "a-b.c".
        return source.substring(0, index) + replacement + source.substring(index + target.length());
    }

    /**
     * Replaces every occurrence of the text (no regular expression).
     */
    public static String replace(String source, String target, String replacement) {
        if (source == null || TextUtils.isEmpty(target) || replacement == null) {
            return source;
        }
        return source.replace(target, replacement);
    }

    public static String replaceAll(String source, String target, String replacement) {
        // Despite its name, the target is literal text, not a regular expression, so "." matches
        // only a dot.
        return replace(source, target, replacement);
    }

    /**
     * A title cut from post text: BBCode and HTML removed, the first line, at most 40
     * characters.
     */
    public static String interceptTitle(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // BBCode goes first, then HTML tags, so "[b]Hi[/b]<br>there" becomes "Hithere".
        String text = ATTACH_CODE.matcher(content).replaceAll("");
        text = HTML_TAG.matcher(text).replaceAll("").trim();
        // Lines left empty by the removals are skipped. For example, "[img]x[/img]\nHello" gives
        // "Hello", because the first line contains nothing once the tags are gone.
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.length() > 0) {
                // The cut counts UTF-16 chars, so a longer line keeps its first 40.
                return line.length() > TITLE_LENGTH ? line.substring(0, TITLE_LENGTH) : line;
            }
        }
        return "";
    }

    /**
     * Removes bare web addresses from post text (BBCode links stay).
     */
    public static String filterUrlReplace(String content) {
        if (TextUtils.isEmpty(content)) {
            // Null and empty input are returned as given.
            return content;
        }
        return BARE_URL.matcher(content).replaceAll("");
    }

    public static boolean isHttpUrlStr(String url) {
        return !TextUtils.isEmpty(url) && HTTP_URL.matcher(url.trim()).matches();
    }

    // ---- clipboard ----

    public static void copyText(String text) {
        copyTextNoToast(text);
        // The toast is shown even when no clipboard service was found and nothing was copied.
        ToastUtils.showToast("复制成功");
    }

    public static void copyTextNoToast(String text) {
        ClipboardManager clipboard = (ClipboardManager) FlyerApplication.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    // ---- HTML ----

    /**
     * Decodes the HTML entities of a subject line.
     */
    public static String htmlReplace(String html) {
        if (html == null) {
            return "";
        }
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<"; each entity is decoded
        // only once.
        return html.replace("&nbsp;", " ")
                .replace("&quot;", "\"")
                .replace("&#039;", "'")
                .replace("&#39;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&");
    }

    /**
     * Removes every HTML tag, line breaks included, leaving one line of text.
     */
    public static String deleteAllHtmlStringBr(String html) {
        if (html == null) {
            return "";
        }
        // Tags are removed before &nbsp; is replaced, so an escaped "&lt;b&gt;" is not treated as
        // a tag.
        String text = HTML_TAG.matcher(html).replaceAll("");
        // Line breaks are removed, not turned into spaces, so "a\nb" gives "ab".
        return text.replace("\r", "").replace("\n", "").replace("&nbsp;", " ").trim();
    }

    /**
     * Removes images and tables, and the empty lines they leave, from shared post HTML.
     */
    public static String filterImageTableEmpty(String html) {
        if (html == null) {
            return "";
        }
        // (?is) lets . cross line breaks and ignores case. The lazy .*? ends each match at the
        // nearest </table>.
        String text = html.replaceAll("(?is)<table.*?</table>", "");
        text = IMG_SRC.matcher(text).replaceAll("");
        // Catches img tags that IMG_SRC missed, such as those without a quoted src.
        text = text.replaceAll("(?i)<img[^>]*>", "");
        // Collapses two or more consecutive breaks, with whitespace between them, into a single
        // "<br/>".
        text = text.replaceAll("(?i)(<br\\s*/?>\\s*){2,}", "<br/>");
        // Strips breaks left at the very start or end, such as where an image or table used to be.
        text = text.replaceAll("(?i)^(\\s*<br\\s*/?>)+|(<br\\s*/?>\\s*)+$", "");
        return text.trim();
    }

    /**
     * Notification HTML with its relative links made absolute on the current host.
     */
    public static String flyHtml(String html) {
        if (html == null) {
            return "";
        }
        Matcher matcher = HREF_RELATIVE.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // group(1) reuses the original quote character, and the slash consumed by the pattern
            // is replaced by one after the host. So href='/t/1' becomes href='<host>/t/1'.
            String replacement = "href=" + matcher.group(1) + HttpUrlUtils.HttpRequest.getNewHostPath() + "/";
            // quoteReplacement stops a "$" or "\" in the host from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The distinct link addresses (href of a tags) in the HTML, in order.
     */
    public static List<String> getAllLink(String html) {
        List<String> links = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return links;
        }
        Matcher matcher = A_HREF.matcher(html);
        while (matcher.find()) {
            String link = matcher.group(1);
            // List.contains keeps the first occurrence and its position, so order follows the
            // first appearance in the HTML.
            if (!links.contains(link)) {
                links.add(link);
            }
        }
        return links;
    }

    // ---- image addresses ----

    /**
     * A full address for an image path: an address with a scheme stays, "//..." gets https,
     * and a path without a host goes under the current host.
     */
    public static String notHostImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                || url.startsWith("/storage") || url.startsWith("content://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        // A leading slash is dropped before the host and "/" are added, so "/up/a.jpg" and
        // "up/a.jpg" both give "<host>/up/a.jpg".
        String path = url.startsWith("/") ? url.substring(1) : url;
        return HttpUrlUtils.HttpRequest.getNewHostPath() + "/" + path;
    }

    /**
     * The full address of the first image in the HTML, or "".
     */
    public static String notHostHtmlImage(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        Matcher matcher = IMG_SRC.matcher(html);
        // Only the first img tag is used; a document without one gives "".
        return matcher.find() ? notHostImage(matcher.group(1)) : "";
    }

    /**
     * The full address of the image without its style suffix (the original picture).
     */
    public static String formatImageUrl(String url) {
        // The $ anchor removes a suffix only at the very end. For example, "a.jpg!s" gives
        // "a.jpg", while "a.jpg!s?x=1" keeps it.
        return IMAGE_STYLE.matcher(notHostImage(url)).replaceAll("");
    }

    /**
     * The medium ("!m") picture of a home list cover.
     */
    public static String homeImageRule(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any old style is removed before "!m" is added, so "a.jpg!s" gives "<host>/…/a.jpg!m".
        return formatImageUrl(url) + "!m";
    }

    /**
     * The medium ("!m") picture of a hotel gallery image.
     */
    public static String formatHotelImageUrl(String url) {
        return homeImageRule(url);
    }

    /**
     * The file name at the end of a web path ("forum/2020/a.jpg" gives "a.jpg"); "" when the
     * value holds no "/".
     */
    public static String getFileNameFromWebPath(String path) {
        if (TextUtils.isEmpty(path) || !path.contains("/")) {
            return "";
        }
        // A path ending in "/" gives "". A query part is cut, so "a/b.jpg?x=1" gives "b.jpg".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }
}
