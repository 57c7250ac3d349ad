package com.selmeria.zaltadex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.SegmentedStringMode;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;

import java.io.File;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data helpers shared by both app versions: emptiness checks, times of the forum (unix seconds
 * as strings), login state of the old screens, URL parameters and the old thread HTML.
 */
public class DataUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final Pattern IMG_TAG = Pattern.compile("<\\s*img\\s+[^>]*?src\\s*=\\s*([\"'])(.*?)\\1[^>]*?>", Pattern.CASE_INSENSITIVE);

    // ---- emptiness ----

    /**
     * True when the text has content.
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * True when the list has items.
     */
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * True when the list is null or has no items.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Result codes of the forum that mean success ("success", "login_succeed", ...).
     */
    public static boolean loginIsOK(String code) {
        return !TextUtils.isEmpty(code) && (code.contains("succeed") || code.contains("success"));
    }

    /**
     * A thread of the plain kind: its professional flag is empty or "0".
     */
    public static boolean isNormal(String professional) {
        return TextUtils.isEmpty(professional) || "0".equals(professional);
    }

    // ---- old screens' login and settings ----

    /**
     * The old screens' login state: a uid stored by saveLogininfo, or a user stored by the
     * current screens.
     */
    public static boolean isLogin(Context context) {
        SharedPreferencesString preferences = SharedPreferencesString.getInstances(context);
        return !TextUtils.isEmpty(preferences.getStringToKey("uid")) || preferences.getUserInfo() != null;
    }

    /**
     * Stores the signed-in user for the old screens (uid, name, face, bindings) and as the
     * current user.
     */
    public static void saveLogininfo(UserBean bean) {
        if (bean == null) {
            return;
        }
        SharedPreferencesString preferences = SharedPreferencesString.getInstances();
        preferences.savaToString("uid", bean.getMember_uid());
        preferences.savaToString("member_username", bean.getMember_username());
        preferences.savaToString("user_icon", bean.getFace());
        preferences.savaToString("bind_qq", bean.getBind_qq());
        preferences.savaToString("bind_weibo", bean.getBind_weibo());
        preferences.savaToString("bind_webchat", bean.getBind_webchat());
        preferences.commit();
        preferences.saveUserinfo(bean);
    }

    /**
     * Pictures are shown unless the settings switched to text-only mode ("pictureMode" 1).
     */
    public static boolean isPictureMode(Context context) {
        return SharedPreferencesString.getInstances(context).getIntToKey("pictureMode") == 0;
    }

    /**
     * Shows the image from the memory cache; loads it from the network only in picture mode.
     */
    public static void isNotPictureGetCache(Context context, ImageView imageView, String url,
                                            BitmapUtils bitmapUtils, BitmapDisplayConfig config) {
        isNotPictureGetCache(context, imageView, url, bitmapUtils, config, 0);
    }

    /**
     * As above; defImage (when not 0) is shown while nothing else is.
     */
    public static void isNotPictureGetCache(Context context, ImageView imageView, String url,
                                            BitmapUtils bitmapUtils, BitmapDisplayConfig config, int defImage) {
        if (imageView == null) {
            return;
        }
        if (defImage != 0) {
            imageView.setImageResource(defImage);
        }
        if (TextUtils.isEmpty(url) || bitmapUtils == null) {
            return;
        }
        Bitmap cached = bitmapUtils.getBitmapFromMemCache(url, config);
        if (cached != null) {
            imageView.setImageBitmap(cached);
        } else if (isPictureMode(context)) {
            bitmapUtils.display(imageView, url);
        }
    }

    /**
     * Shows the user group name as a small badge (white text on orange); no badge when there is
     * no name.
     */
    public static void setGroupName(ImageView view, String groupName) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(groupName)) {
            view.setImageDrawable(null);
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        int padding = (int) (5 * density);
        int width = (int) textPaint.measureText(groupName) + padding * 2;
        int height = (int) (18 * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#FF7800"));
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, bgPaint);
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(groupName, padding, baseline, textPaint);
        view.setImageBitmap(bitmap);
    }

    // ---- times ----

    /**
     * Milliseconds of a forum time: unix seconds (10 digits) or milliseconds as text, or a date
     * "yyyy-M-d[ H:mm[:ss]]"; 0 when it cannot be read.
     */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String t = time.trim();
        try {
            long value = Long.parseLong(t);
            return t.length() <= 10 ? value * 1000 : value;
        } catch (NumberFormatException e) {
            String[] formats = {"yyyy-M-d HH:mm:ss", "yyyy-M-d HH:mm", "yyyy-M-d"};
            for (String format : formats) {
                try {
                    return new SimpleDateFormat(format, Locale.CHINA).parse(t).getTime();
                } catch (ParseException ignored) {
                }
            }
            return 0;
        }
    }

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * A forum time shown relative to now: "刚刚", "5分钟前", "3小时前", "昨天 10:20", then
     * "MM-dd HH:mm" within the year and "yyyy-MM-dd" before.
     */
    public static String conversionTime(String time) {
        long millis = toMillis(time);
        return millis == 0 ? "" : relative(millis);
    }

    public static String conversionTime(long time) {
        return time == 0 ? "" : relative(toMillis(time));
    }

    private static String relative(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (isSameDay(new Date(millis), new Date(now))) {
            return diff / HOUR + "小时前";
        }
        if (isSameDay(new Date(millis + DAY), new Date(now))) {
            return "昨天 " + format(millis, "HH:mm");
        }
        if (isSameYear(millis)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * The last-reply time: like conversionTime, but a date only ("MM-dd" / "yyyy-MM-dd") once
     * it is older than yesterday.
     */
    public static String conversionTime2(String time) {
        long millis = toMillis(time);
        if (millis == 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (now - millis < DAY * 2 && (isSameDay(new Date(millis), new Date(now))
                || isSameDay(new Date(millis + DAY), new Date(now)))) {
            return relative(millis);
        }
        return format(millis, isSameYear(millis) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * The date with its year, "yyyy-MM-dd".
     */
    public static String conversionTimeYear(long time) {
        return format(toMillis(time), "yyyy-MM-dd");
    }

    /**
     * A forum time in unix seconds.
     */
    public static long conversionTimeToLong(String time) {
        return toMillis(time) / 1000;
    }

    /**
     * True when the server time (seconds or date) is later than the local one (seconds).
     */
    public static boolean isTimeUpToDate(long localSeconds, String serverTime) {
        return conversionTimeToLong(serverTime) > localSeconds;
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String getTimeFormat(String time) {
        return getTimeFormat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * A forum time in the given pattern; "" when it cannot be read.
     */
    public static String getTimeFormat(String time, String pattern) {
        long millis = toMillis(time);
        return millis == 0 ? "" : format(millis, pattern);
    }

    /**
     * The full standard form "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeFormatToBiaozhun(String time) {
        return getTimeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Remaining time of an offer given in seconds: "剩余3天", "剩余5小时" or "剩余10分钟".
     */
    public static String getTimePreferential(String remainSeconds) {
        long seconds;
        try {
            seconds = Long.parseLong(remainSeconds.trim());
        } catch (Exception e) {
            return "";
        }
        if (seconds >= 24 * 3600) {
            return "剩余" + seconds / (24 * 3600) + "天";
        }
        if (seconds >= 3600) {
            return "剩余" + seconds / 3600 + "小时";
        }
        return "剩余" + Math.max(seconds / 60, 1) + "分钟";
    }

    /**
     * Time left until the end (a forum time): "剩余3天" etc., or "已截止" once it has passed.
     */
    public static String timeLeft(String endTime) {
        long end = toMillis(endTime);
        long left = end - System.currentTimeMillis();
        if (end == 0 || left <= 0) {
            return "已截止";
        }
        if (left >= DAY) {
            return "剩余" + left / DAY + "天";
        }
        if (left >= HOUR) {
            return "剩余" + left / HOUR + "小时";
        }
        return "剩余" + Math.max(left / MINUTE, 1) + "分钟";
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the forum time or date falls on today.
     */
    public static boolean isSameDay(String time) {
        long millis = toMillis(time);
        return millis != 0 && isSameDay(new Date(millis), new Date());
    }

    /**
     * True when the time (seconds or milliseconds) is in the current year.
     */
    public static boolean isSameYear(long time) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(toMillis(time));
        return c1.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    // ---- URLs ----

    /**
     * The raw (still encoded) value of a query parameter; "" when it is absent.
     */
    public static String getUrlParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return "";
        }
        int start = url.indexOf('?');
        String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return "";
    }

    /**
     * Adds name=value to the URL unless the URL has that parameter already.
     */
    public static String urlAppedParams(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || url.contains("?" + name + "=") || url.contains("&" + name + "=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    /**
     * Marks a page as opened from the app ("fromapp=1"), so the site can recognise the
     * signed-in app user by its cookies.
     */
    public static String urlAppedToken(String url) {
        return urlAppedParams(url, "fromapp", "1");
    }

    /**
     * The points (feimi) page with the scheme it may lack and the app user's signed token.
     */
    public static String getFeimiUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;
        return WebViewUtils.addTokenNewFromAppUrl(full);
    }

    public static boolean isYouZanUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("youzan.com");
    }

    /**
     * A link tapped in a thread page: phone numbers are dialled, anything else opens in the
     * app's web page, which turns the site's own links into app screens.
     */
    public static void webViewClickUrlDispose(String url, Activity activity) {
        if (activity == null || TextUtils.isEmpty(url) || url.startsWith("javascript:")) {
            return;
        }
        if (url.startsWith("tel:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Intent intent = new Intent(activity, SystemWebActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The phone number with its middle digits hidden, "138****5678".
     */
    public static String star7(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ---- text ----

    /**
     * The text after the n-th "/" (e.g. the path of a full image address after its host and
     * first folder); the whole text when it has fewer.
     */
    public static String getSubStr(String text, int n) {
        if (text == null) {
            return "";
        }
        int index = -1;
        for (int i = 0; i < n; i++) {
            index = text.indexOf('/', index + 1);
            if (index < 0) {
                return text;
            }
        }
        return text.substring(index + 1);
    }

    /**
     * Styled text made of segments, each with its colour (a colour resource) and, when
     * isSegment, its size (a dimension resource); clickable where the segment says so.
     */
    public static SpannableStringBuilder getSegmentedDisplaySs(List<SegmentedStringMode> list, boolean isSegment) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (list == null) {
            return builder;
        }
        Context context = FlyerApplication.getContext();
        for (SegmentedStringMode mode : list) {
            if (mode == null || TextUtils.isEmpty(mode.getText())) {
                continue;
            }
            int start = builder.length();
            builder.append(mode.getText());
            int end = builder.length();
            if (mode.getColor() != 0) {
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, mode.getColor())),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isSegment && mode.getSize() != 0) {
                builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(mode.getSize())),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mode.getClickableSpan() != null) {
                builder.setSpan(mode.getClickableSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Makes the delete key remove a whole smiley code (e.g. "[微笑]") that ends at the cursor.
     */
    public static void addDelSmileyListener(final EditText editText, final List<SmileyBean> smileyList) {
        if (editText == null) {
            return;
        }
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN || smileyList == null) {
                return false;
            }
            int start = editText.getSelectionStart();
            if (start <= 0 || start != editText.getSelectionEnd()) {
                return false;
            }
            String before = editText.getText().toString().substring(0, start);
            for (SmileyBean smiley : smileyList) {
                String code = smiley.getCode();
                if (!TextUtils.isEmpty(code) && before.endsWith(code)) {
                    editText.getText().delete(start - code.length(), start);
                    return true;
                }
            }
            return false;
        });
    }

    // ---- old thread HTML ----

    /**
     * An id for the image address usable in HTML (the MD5 of the address in hex).
     */
    public static String getImageId(String url) {
        if (url == null) {
            url = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder("img");
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "img" + Integer.toHexString(url.hashCode());
        }
    }

    /**
     * Where the downloaded copy of a web image is kept: the folder stored as "sdPath" (the
     * app's files folder when none) and the image id.
     */
    public static String getImagePath(Context context, String url) {
        String dir = SharedPreferencesString.getInstances(context).getStringToKey("sdPath");
        if (TextUtils.isEmpty(dir)) {
            dir = context.getFilesDir().getPath();
        }
        return dir + File.separator + getImageId(url);
    }

    /**
     * Smiley images of post HTML pointed at the app's own copies under
     * assets/template/smiley/...; other images are kept.
     */
    public static String replyImgSmileyByLocal(String html) {
        if (html == null) {
            return "";
        }
        Matcher m = IMG_TAG.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String src = m.group(2);
            String replacement = m.group();
            int index = src.indexOf("smiley/");
            if (index >= 0) {
                replacement = "<img class='smiley' src='file:///android_asset/template/" + src.substring(index) + "' />";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Post HTML for picture mode: local smileys, and each picture opens the picture viewer of
     * the page's "imagelistner" interface when tapped.
     */
    public static String replyImgHtml(String html) {
        String text = replyImgSmileyByLocal(html);
        Matcher m = IMG_TAG.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String src = m.group(2);
            String replacement = m.group();
            if (!src.startsWith("file:///android_asset/")) {
                replacement = "<img src=\"" + src.replace("\"", "&quot;") + "\" style=\"max-width:100%;height:auto;\""
                        + " onclick=\"window.imagelistner.openImage(this.src)\" />";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Post HTML for text mode: local smileys, and pictures replaced by the local placeholder
     * (the address kept for tapping).
     */
    public static String replyImgByLocal(String html) {
        String text = replyImgSmileyByLocal(html);
        Matcher m = IMG_TAG.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String src = m.group(2);
            String replacement = m.group();
            if (!src.startsWith("file:///android_asset/")) {
                replacement = "<img src=\"file:///android_asset/post_not_image_def.png\" data-src=\"" + src.replace("\"", "&quot;")
                        + "\" onclick=\"window.imagelistner.openImage(this.getAttribute('data-src'))\" />";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * The text escaped for a quoted JS string in a javascript: URL; loadUrl percent-decodes the URL
     * before it runs, so '%' goes as %25.
     */
    public static String toJsStringLiteral(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '%': sb.append("%25"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
