/*
 * Static helpers that apply text, hints, colors, visibility, sizes and HTML to Android views, and
 * many of them do nothing when the view is null. Keyword highlighting builds a list of text
 * segments and hands it to DataUtils, while the regex and keyword-color helpers attach
 * ForegroundColorSpans directly. HTML rendering can map emoticon image sources to bundled
 * drawables through a shared ImageGetter that finds R.drawable fields by reflection. The click
 * throttle keeps one static timestamp that every caller shares. The expand/collapse helper waits
 * for the next layout pass so it can measure the view's width before it truncates.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.SegmentedStringMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skin.support.content.res.SkinCompatResources;

public class WidgetUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    public static void notifyDataSetChanged(BaseAdapter adapter) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public static void dismiss(PopupWindow popwindow) {
        if (popwindow != null)
            popwindow.dismiss();
    }

    /**
     * Visible maps to VISIBLE and hidden maps to GONE, so hidden views take no layout space.
     * setVisibility is only called when the state actually changes.
     */
    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }


    public static void setBackgroundColor(View view,int color){
        if (view!=null)
            view.setBackgroundColor(color);

    }

    /**
     * Same as setVisible, except that hidden maps to INVISIBLE, so the view keeps its layout
     * space.
     */
    public static void setInVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.INVISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A null CharSequence becomes an empty string, so the old text is cleared instead of being
     * kept.
     */
    public static void setText(TextView textView, CharSequence cs) {
        if (textView != null) {
            if (cs == null) {
                cs = "";
            }
            textView.setText(cs);
        }
    }

    public static void setTextDPSize(TextView textView,float size) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        }
    }

    public static void setHint(TextView textView, CharSequence cs) {
        if (textView != null) {
            if (cs == null) {
                cs = "";
            }
            textView.setHint(cs);
        }
    }

    //文本控件设置String类型字符
    public static void setText(TextView textView, String s) {
        if (textView != null) {
            if (s == null) {
                s = "";
            }
            textView.setText(s);
        }
    }

    /**
     * A null tag is stored as an empty string, so later reads of this tag never return null.
     */
    public static void setTag(TextView textView, String tag) {
        if (textView != null) {
            if (tag == null) {
                tag = "";
            }
            textView.setTag(tag);
        }
    }

    //文本控件设置自定义颜色
    public static void setTextColor(TextView textView, @ColorInt int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    //文本控件设置Spanned类型字符
    public static void setText(TextView textView, Spanned span) {
        if (textView != null) {
            if (span == null) {
                textView.setText("");
            } else {
                textView.setText(span);
            }
        }
        if (textView != null && span != null)
            textView.setText(span);
    }


    /**
     * From API 24 (N) on, FROM_HTML_MODE_COMPACT separates block elements with a single newline.
     * Older devices use the single-argument legacy parser. A null content renders as empty text.
     */
    public static void setTextHtml(TextView textView, String content) {
        if (textView != null) {
            if (content == null) {
                content = "";
            }
            // 从API24开始，使用Html.fromHtml(String)会方法过时，应当使用Html.fromHtml(String, int)方法

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(content,
                        Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml(content));
            }
        }
    }


    /**
     * A zero-alpha filter in day mode leaves the pixels unchanged, so a recycled ImageView loses a
     * night filter applied earlier.
     */
    public static void setImageNight(ImageView image) {

        if (image == null) {
            return;
        }
        if (FlyerApplication.isThemeNight) {
            image.setColorFilter(Color.parseColor("#66000000"));
        } else {
            image.setColorFilter(Color.parseColor("#00000000"));
        }
    }

    public static void setBannerNight(ImageView image) {

        if (image == null) {
            return;
        }
        if (FlyerApplication.isThemeNight) {
            image.setColorFilter(Color.parseColor("#66000000"));
        } else {
            image.setColorFilter(Color.parseColor("#00000000"));
        }
    }

    /**
     * 将 "fface/xxx.gif" 形式的表情地址映射为本地 drawable（名为 "_xxx"），显示为原尺寸的一半。
     */
    static final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        // Only sources where "fface" appears after the first character are handled. For example,
        // "x/fface/smile.gif" is cut to "fface/smile.gif", split on "/" to ["fface", "smile.gif"],
        // and then cut at the first dot to the name "_smile".
        public Drawable getDrawable(String source) {
            Drawable d = null;
            try {
                int start = source.indexOf("fface");
                if (start > 0) {
                    String emojiStr = source.substring(start);
                    String[] strs = emojiStr.split("/");

                    String fcaFaceName = "";
                    if (strs.length > 1) {
                        fcaFaceName = "_" + strs[1].split("\\.")[0];
                    }

                    if (!TextUtils.isEmpty(fcaFaceName)) {
                        // If no drawable field has that name, getResourceId returns 0 and
                        // getDrawable throws. The catch below then leaves d null.
                        d = FlyerApplication.getContext().getResources().getDrawable(getResourceId(fcaFaceName));
                        // 设置图像边界
                        d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return d;
        }
    };

    /**
     * textView is not checked for null. A null content leaves the current text untouched. Image
     * tags are resolved through the shared imageGetter above.
     */
    public static void setTextHtmlImage(TextView textView, String content) {
        if (content != null) {
            textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, imageGetter, null) :
                    Html.fromHtml(content, imageGetter, null));

        }
    }


    /**
     * A new HtmlHttpImageGetter is created per call and receives the target view and the width
     * argument. A null content leaves the text unchanged.
     */
    public static void setTextHtmlAllImage(TextView textView, String content,int width) {
        if (content != null) {
            textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT,
                            new HtmlHttpImageGetter(textView,width), null) : //HtmlHttpImageGetter 就是一个实现了 Html.ImageGetter 的类，
                    Html.fromHtml(content, new HtmlHttpImageGetter(textView,width), null));
        }
    }

    //ImageView空间设置图片
    public static void setImageResource(ImageView imageView, @DrawableRes int resource) {
        if (imageView != null) {
            imageView.setImageResource(resource);
        }
    }

    /**
     * 通过资源id的名字获取id。
     */
    public static int getResourceId(String name) {
        try {
            Class drawable = R.drawable.class;//获得对象所属的 Class 引用
            Field field = drawable.getField(name);//返回类的特定 public 成员域的 Field 对象
            int r_id = Integer.parseInt(field.get(null).toString());//获得 Field 对象设定为 int
            return r_id;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setHint(TextView textView, String hint) {
        if (textView != null) {
            if (hint == null) {
                hint = "";
            }
            textView.setHint(hint);
        }
    }

    public static void setHint(EditText textView, String hint) {
        if (textView != null) {
            if (hint == null) {
                hint = "";
            }
            textView.setHint(hint);
        }
    }


    /**
     * Precondition: the view must already have layout params, for example because it was inflated
     * into a parent. Otherwise getLayoutParams returns null and this throws.
     */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Same precondition as setWidth. The new height takes effect because the params are passed
     * back through setLayoutParams.
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }


    /**
     * 高亮文本
     *
     * @param view
     * @param content
     * @param keyword
     * @param normalColor
     * @param highlightColor
     * @param matchCase
     */
    public static void setHighLightKey(TextView view, String content, String keyword,
                                       int normalColor, int highlightColor, boolean matchCase) {
        view.setTextColor(SkinCompatResources.getColor(view.getContext(),normalColor));
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            setText(view, content);
            return;
        }
        int index = content.indexOf(keyword);
        if (!matchCase) {
            // Without matchCase, the index is found on upper-cased copies but the substrings are
            // cut from the original. For example, content "Hello World" with keyword "world" gives
            // index 6, before "Hello ", match "World" and after "".
            index = content.toUpperCase().indexOf(keyword.toUpperCase());
        }
        if (index == -1) {
            setText(view, content);
        } else {
            String before = content.substring(0, index);//匹配字符串之前的内容
            String match = content.substring(index, keyword.length() + index);//匹配到的字符串内容
            String after = content.substring(index + keyword.length());//匹配字符串之后的内容
            List<SegmentedStringMode> modeList = new ArrayList<SegmentedStringMode>();
            // Empty leading or trailing parts are left out, so the list holds between one and
            // three segments.
            if (!TextUtils.isEmpty(before)) {
                modeList.add(new SegmentedStringMode(before, R.dimen.font_size_16, normalColor, null));
            }
            //高亮文本，字体大小 dbsize_1
            modeList.add(new SegmentedStringMode(match, R.dimen.app_body_size_1, highlightColor, null));
            if (!TextUtils.isEmpty(after)) {
                modeList.add(new SegmentedStringMode(after, R.dimen.app_body_size_1, normalColor, null));
            }
            // The true flag here is what the overload with isSegment exposes as a parameter.
            view.setText(DataUtils.getSegmentedDisplaySs(modeList, true));
        }
    }


    /**
     * 高亮文本
     *
     * @param view
     * @param content
     * @param keyword
     * @param normalColor
     * @param highlightColor
     * @param matchCase
     */
    public static void setHighLightKey(TextView view, String content, String keyword,
                                       int normalColor, int highlightColor, boolean matchCase, boolean isSegment) {
        view.setTextColor(SkinCompatResources.getColor(view.getContext(),normalColor));
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            setText(view, content);
            return;
        }
        int index = content.indexOf(keyword);
        if (!matchCase) {
            index = content.toUpperCase().indexOf(keyword.toUpperCase());
        }
        if (index == -1) {
            setText(view, content);
        } else {
            String before = content.substring(0, index);//匹配字符串之前的内容
            String match = content.substring(index, keyword.length() + index);//匹配到的字符串内容
            String after = content.substring(index + keyword.length());//匹配字符串之后的内容
            List<SegmentedStringMode> modeList = new ArrayList<SegmentedStringMode>();
            if (!TextUtils.isEmpty(before)) {
                modeList.add(new SegmentedStringMode(before, R.dimen.font_size_16, normalColor, null));
            }
            //高亮文本，字体大小 dbsize_1
            modeList.add(new SegmentedStringMode(match, R.dimen.app_body_size_1, highlightColor, null));
            if (!TextUtils.isEmpty(after)) {
                modeList.add(new SegmentedStringMode(after, R.dimen.app_body_size_1, normalColor, null));
            }
            view.setText(DataUtils.getSegmentedDisplaySs(modeList, isSegment));
        }
    }

    /**
     * 以默认值设置高亮文本
     *
     * @param view
     * @param content
     * @param keyword
     */
    public static void setHighLightKey(TextView view, String content, String keyword) {
        // Chooses the main font color for the current theme and orange for the match,
        // case-insensitive. Any exception is printed and swallowed, so the view may be left with
        // only its color changed.
        try {
            setHighLightKey(view, content, keyword, FlyerApplication.isThemeNight ?
                    R.color.skin_main_font_night : R.color.skin_main_font, R.color.text_orange, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以默认值设置高亮文本
     *
     * @param view
     * @param content
     * @param keyword
     */
    public static void setHighLightKeyNotFontSize(TextView view, String content, String keyword) {
        // Passes false as the segment flag to DataUtils and grey as the normal color. Exceptions
        // are printed and swallowed.
        try {
            setHighLightKey(view, content, keyword,
                    FlyerApplication.isThemeNight ? R.color.skin_main_font_grey : R.color.skin_main_font_grey
                    , R.color.text_orange, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改textView显示的内容里面指定的文字颜色
     *
     * @param textView
     * @param color
     * @param keywords
     */
    public static void setHightText(TextView textView, String value, String color, String... keywords) {
        // An empty value returns early, so the view keeps whatever text it had.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (textView == null) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(value);
        for (String str : keywords) {
            if (!TextUtils.isEmpty(str)) {
                int index = value.indexOf(str);
                if (index != -1) {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(style);
    }

    /**
     * 正则表达式 改变指定文字的颜色
     *
     * @param textView 文本控件
     * @param value    文字内容
     * @param regex    正则表达式
     */
    public static void setHighLightTextColor(TextView textView, String value, String regex, int color) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SpannableString string = new SpannableString(value);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            string.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(string);
    }


    /**
     * Shared by every caller of isClickAllowed, so one fast tap anywhere blocks a tap elsewhere
     * within the delay.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    /**
     * 判断两次点击的间隔，如果小于1000，认为是多次无效点击
     *
     * @return
     */
    public static boolean isClickAllowed() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        // Returns true when at least FAST_CLICK_DELAY_TIME ms have passed, so true means the click
        // should be handled. abs() lets a backward clock jump count as a
        // new click too.
        if (Math.abs(elapsed) >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return true;
        }
        // A rejected click still moves the timestamp, so steady rapid tapping keeps being
        // rejected. For example, calls at 5000, 5600, 6400 and 7500 ms return true, false, false
        // and true.
        lastClickTime = time;
        return false;
    }

    /**
     * TextView截断展示操作
     * @param expand 是否为展开操作
     * @param displayStr 展示的文本内容
     * @param maxLines 展示的截断行数
     * @param textView 要显示文本的textView
     */
    public static void toggleEllipsize(TextView textView, int maxLines,
                                        String displayStr, boolean expand) {
        if (TextUtils.isEmpty(displayStr)) {
            return;
        }
        String endShow;
        if (expand) {
            endShow = "  收起 ";
        } else {
            endShow = "展开 ";
        }
        int labelColor = Color.parseColor("#959FA9");
        // Work is deferred to a global layout callback, because getWidth is only valid after
        // layout. The listener removes itself, so it runs once per call.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (expand) {
                            // 展开操作
                            String originStr = displayStr + endShow;
                            SpannableStringBuilder ssb = new SpannableStringBuilder(originStr);
                            WpClickSpan clickSpan = new WpClickSpan(labelColor, new WpClickSpan.OnSpanClickListener() {
                                @Override
                                public void onClick(View widget) {
                                    // The collapse toggle always uses 2 lines, not the maxLines of
                                    // the original call.
                                    toggleEllipsize(textView,
                                            2,
                                            displayStr, false);
                                }
                            });
                            // The span covers exactly the appended label, which is the last
                            // endShow.length() characters.
                            ssb.setSpan(clickSpan, originStr.length() - endShow.length(),
                                    originStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            textView.setText(ssb);
                        } else {
                            // 截断操作
                            // 检测maxLines行能容纳多少字符
                            int availableWidth = textView.getWidth() - textView.getPaddingLeft()
                                    - textView.getPaddingRight();
                            TextPaint paint = textView.getPaint();
                            // 计算maxLines能容纳字符的宽度，预留endShow所占的宽度
                            float lessWidth = textView.getTextSize() * endShow.length();
                            float widthLimit = availableWidth * maxLines - lessWidth;
                            // TextUtils.ellipsize returns the text unchanged if it fits
                            // widthLimit, and otherwise a shorter string ending in an ellipsis.
                            // The length test below uses this to detect truncation.
                            CharSequence charSequence = TextUtils.ellipsize(displayStr, paint,
                                    widthLimit, TextUtils.TruncateAt.END);
                            if (charSequence.length() < displayStr.length()) {
                                // 做了截断操作，需要显示展开操作
                                String showStr = charSequence + endShow;
                                SpannableStringBuilder ssb = new SpannableStringBuilder(showStr);
                                WpClickSpan clickSpan = new WpClickSpan(labelColor, new WpClickSpan.OnSpanClickListener() {
                                    @Override
                                    public void onClick(View widget) {
                                        // 点击展开操作
                                        toggleEllipsize(textView,
                                                2,
                                                displayStr, true);
                                    }
                                });
                                ssb.setSpan(clickSpan, showStr.length() - endShow.length(),
                                        showStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                // Resets any scroll offset left on the view before the shorter
                                // text is set.
                                textView.scrollTo(0, 0);
                                textView.setText(ssb);
                            } else {
                                // The text fits, so no expand label is added.
                                textView.setText(displayStr);
                            }
                        }
                        // 移除原有的监听回调
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
        // Set right away, before the deferred callback runs, so every mode shows at most 5 lines.
        textView.setMaxLines(5);
        // LinkMovementMethod passes taps on the text to clickable spans. Without it, the toggle
        // labels would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
