/*
 * Builds a read-only preview of a draft thread by turning its editor items into plain views
 * stacked in one LinearLayout. onCreate collects a title, a location and a list of SEditorData
 * from either the JSON string or the serialized TuwenInfo list. It then fills the title, board and
 * location labels and hands each item to addItem. addItem chooses text or a picture for the item,
 * and addText and addImage create the view and append it with an 8 dp gap above it, so the preview
 * keeps the order of the draft.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.richedit.SEditorData;
import com.selmeria.zaltadex.richedit.SEditorImageInfo;
import com.selmeria.zaltadex.richedit.SEditorVideoInfo;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IThreadPreview;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子预览: shows a thread being written as it will read. The advanced editor sends "data"
 * (ThreadEditUtils.threadPreviewData: title, location and its editor items), the template editor
 * "bundle_content" (its items); "bundle_title", "bundle_location" and "bundle_forumname" go on top.
 */
public class ThreadPreviewActivity extends BaseActivity implements IThreadPreview {

    public static final String BUNDLE_FID_1 = IntentBundleKey.BUNDLE_FID_1;
    public static final String BUNDLE_FID_2 = IntentBundleKey.BUNDLE_FID_2;
    public static final String BUNDLE_FID_3 = IntentBundleKey.BUNDLE_FID_3;

    private TextView tvTitle;
    private LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_preview);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.tv_thread_title);
        llContent = findViewById(R.id.ll_content);
        TextView tvForum = findViewById(R.id.tv_forum_name);
        TextView tvLocation = findViewById(R.id.tv_location);

        Intent intent = getIntent();
        String title = intent.getStringExtra("bundle_title");
        String location = intent.getStringExtra("bundle_location");
        // Filled from exactly one source: "data" when it is not empty, otherwise "bundle_content".
        List<SEditorData> list = new ArrayList<>();
        String data = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            JSONObject json = JSON.parseObject(data);
            // The extra comes first and the JSON value second: with no "bundle_title" and a JSON
            // title "A" the title is "A"; when both are present the extra is used.
            title = StringTools.getFristExist(title, json.getString("title"));
            location = StringTools.getFristExist(location, json.getString("location"));
            // parseArray gives null when "list" is missing, and the check turns that into an empty
            // body.
            List<SEditorData> items = JSON.parseArray(json.getString("list"), SEditorData.class);
            if (items != null) {
                list.addAll(items);
            }
        } else {
            List<TuwenInfo> infos = (List<TuwenInfo>) intent.getSerializableExtra("bundle_content");
            list.addAll(ThreadEditUtils.conversionEditData(infos));
        }
        bind(title);
        String forumName = intent.getStringExtra("bundle_forumname");
        // the advanced editor sends "name1-name2", which reads "null-null" when no board was chosen
        boolean hasForum = !TextUtils.isEmpty(forumName) && !TextUtils.equals(forumName, "null-null");
        // The text is set even when the label is hidden; only its visibility depends on hasForum.
        WidgetUtils.setText(tvForum, forumName);
        WidgetUtils.setVisible(tvForum, hasForum);
        WidgetUtils.setText(tvLocation, location);
        WidgetUtils.setVisible(tvLocation, !TextUtils.isEmpty(location));
        for (SEditorData item : list) {
            addItem(item);
        }
    }

    @Override
    public void bind(String title) {
        WidgetUtils.setText(tvTitle, title);
    }

    private void addItem(SEditorData item) {
        // An image item without image info falls through to the text branch, and so does a video
        // item without video info.
        if (item.isImage() && item.getImageInfo() != null) {
            SEditorImageInfo image = item.getImageInfo();
            // valueNonEmpty takes the first non-empty of the local file, the stored path and the
            // web address, so a picture that is only on the device still shows; its caption
            // follows as normal text.
            addImage(StringTools.valueNonEmpty(image.getImageLocalPath(), image.getImagePath(), image.getImageWebPath()), false);
            addText(image.getImageText(), false);
        } else if (item.isVideo() && item.getVideoInfo() != null) {
            SEditorVideoInfo video = item.getVideoInfo();
            // A video shows as its cover, chosen in the same order, with a play mark on it; the
            // video itself is not played here.
            addImage(StringTools.valueNonEmpty(video.getVideoImageLocalPath(), video.getVideoImagePath(), video.getVideoImageWebPath()), true);
            addText(video.getVideoText(), false);
        } else {
            // Text items pass through getEditorText; a title item is drawn bold and as typed, and
            // any other text is drawn as HTML in addText.
            addText(ThreadEditUtils.getEditorText(item.getInputStr()), item.isTitle());
        }
    }

    private void addText(String text, boolean isTitle) {
        // Empty text adds no view, so items and captions without text leave no blank gap.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.font_main));
        // 17 and 15 are in sp, the TextView default unit; the extra 4 dp of line spacing is
        // converted to pixels first.
        textView.setTextSize(isTitle ? 17 : 15);
        textView.setLineSpacing(DensityUtil.dip2px(4), 1f);
        if (isTitle) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setText(text);
        } else {
            // Body text goes through getHtmlRichText and Html.fromHtml so that its markup shows as
            // styling; a title is shown as plain text.
            textView.setText(Html.fromHtml(ThreadEditUtils.getHtmlRichText(text)));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(8);
        llContent.addView(textView, params);
    }

    private void addImage(String path, boolean isVideo) {
        ImageView imageView = new ImageView(this);
        // With adjustViewBounds and a wrap_content height, the picture fills the width and takes
        // the height its aspect ratio needs. Example: a 400x200 picture in a 1000 px wide list is
        // about 500 px high.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideAppUtils.displayImage(imageView, path, R.drawable.post_def);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(8);
        if (isVideo) {
            // the cover with a play mark on it
            FrameLayout frame = new FrameLayout(this);
            // The frame receives the outer params, so the 8 dp gap sits above the whole cover; the
            // play icon is added second and is drawn centred on top of it.
            frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView play = new ImageView(this);
            play.setImageResource(R.drawable.ic_vod_play_normal);
            FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            frame.addView(play, playParams);
            llContent.addView(frame, params);
        } else {
            llContent.addView(imageView, params);
        }
    }
}
