/*
 * Lets the user page through the images of an image-and-text list, edit the text tied to each
 * image, delete images or open them in an image editor, and returns the edited list to the caller.
 * A caller hands the list over through the static field original via one of the start methods.
 * onCreate copies it twice, into datas as an unchanged baseline and into list as the working copy,
 * then builds one pager view per entry that has an image URL. Pages therefore skip entries without
 * an image, so listIndex maps a page number back to a position in list before any handler touches
 * an entry.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.model.ImageTextBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.popupwindow.TipsPopupWindow;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * 文图列表编辑
 */
public class ImageTextListEditActivity extends BaseActivity {
    /**
     * Set by start and read once in getData; entries are copied into new beans there, so edits
     * here go to the copies.
     */
    public static List<ImageTextBean> original;
    private ViewPager viewPager;
    private ToolBar toolbar;
    /**
     * Current pager page, not a position in list; convert it with listIndex before indexing list.
     */
    private int index = 0;
    private PhotoListPagerAdapter adapter;
    /**
     * Working copy that the page handlers edit and that complete returns.
     */
    List<ImageTextBean> list = new ArrayList<>();
    /**
     * Baseline copy, compared with list in isChange to decide whether leaving needs a
     * confirmation.
     */
    List<ImageTextBean> datas = new ArrayList<>();
    private boolean showText = true;
    private ImageView changeImg, deleteImg;
    private EditText textEdit;
    private View imageEditLayout;
    /**
     * One view per entry with an image, in list order; the adapter holds this same list object, so
     * removals here change its count.
     */
    private List<View> views = new ArrayList<>();
    private final int EDIT_IMAGE_REQUESTCODE = 12;
    /**
     * Values 2 and 3 pick their own statistics label when the image editor is opened; any other
     * value uses the default label.
     */
    private int postType = 1;

    /**
     * The "status" extra is not set by this variant, so getData falls back to showing the text
     * field.
     */
    public static void start(Activity mContext, int requestCode, List<ImageTextBean> list, int index,
                             int type) {
        Intent intent = new Intent(mContext, ImageTextListEditActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("type", type);
        original = list;
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * The "type" extra is not set by this variant, so postType stays 1.
     */
    public static void start(Activity mContext, int requestCode, List<ImageTextBean> list, int index,
                             boolean showText) {
        Intent intent = new Intent(mContext, ImageTextListEditActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("status", showText);
        original = list;
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text_list_edit);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.black).statusBarDarkFont(false).init();
        // getData has to run first, because initViewPager builds its pages from list and opens at
        // the index read from the intent.
        getData();
        initView();
        initkeyboardListener();
    }

    private void initkeyboardListener() {
        // Hides the image button bar while the soft keyboard is open and shows it again once the
        // keyboard closes.
        KeyboardVisibilityEvent.setEventListener(this, isKeyboardVisible -> {
            if (isKeyboardVisible) {
                imageEditLayout.setVisibility(View.GONE);
            } else {
                imageEditLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getData() {
        if (original != null) {
            for (ImageTextBean imageText : original) {
                ImageTextBean imageText1 = new ImageTextBean();
                imageText1.setImageUrl(imageText.getImageUrl());
                imageText1.setText(StringTools.empty(imageText.getText()));
                imageText1.setIndex(imageText.getIndex());
                datas.add(imageText1);
            }
            for (ImageTextBean imageText : original) {
                ImageTextBean imageText1 = new ImageTextBean();
                imageText1.setImageUrl(imageText.getImageUrl());
                imageText1.setText(StringTools.empty(imageText.getText()));
                imageText1.setIndex(imageText.getIndex());
                list.add(imageText1);
            }
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // With no extras this gives page 0, a visible text field and post type 1.
        index = intent.getIntExtra("position", 0);
        showText = intent.getBooleanExtra("status", true);
        postType = intent.getIntExtra("type", 1);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        toolbar = (ToolBar) findViewById(R.id.toolbar);
        changeImg = (ImageView) findViewById(R.id.change_img);
        deleteImg = (ImageView) findViewById(R.id.delete_img);
        textEdit = (EditText) findViewById(R.id.text_edit);
        imageEditLayout = findViewById(R.id.imageEditLayout);
        // Back finishes at once when nothing differs from the baseline; otherwise a dialog asks
        // first, and only its second button finishes.
        toolbar.setLeftClickListener(v -> {
            if (!isChange()) {
                finish();
            } else {
                DialogUtils.textDialog(ImageTextListEditActivity.this, "", getString(R.string.dialog_forgo_edit), false, "继续编辑", "放弃",
                        null, () -> finish());
            }
        });
        // Shows a progress dialog, then hands the working list back as the result.
        toolbar.setRightClickListener(v -> {
            proDialogShow();
            complete();
        });
        changeImg.setOnClickListener(v -> {
            // Only non-empty URLs are collected, so position i here matches pager page i and the
            // editor can be opened at index.
            ArrayList<String> imageUrlList = new ArrayList<String>();
            if (list != null) {
                for (ImageTextBean imageText : list) {
                    if (TextUtils.isEmpty(imageText.getImageUrl())) {
                        continue;
                    }
                    imageUrlList.add(imageText.getImageUrl());
                }
            }
            String type = "快速发帖";
            if (postType == 2) {
                type = "高级发帖";
            } else if (postType == 3) {
                type = "模板发帖";
            }
            FinalUtils.statisticalEvent(ImageTextListEditActivity.this, "pic_edit_click", "type", type);
            MainImageEidtActivity.start(ImageTextListEditActivity.this, imageUrlList, index, EDIT_IMAGE_REQUESTCODE);
        });
        deleteImg.setOnClickListener(v -> deleteImage());
        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text goes to the entry shown on page index. The check keeps typing from
                // throwing once no entry is shown on that page.
                int pos = listIndex(index);
                if (pos >= 0) {
                    list.get(pos).setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Hides the text field when the caller passed showText as false.
        WidgetUtils.setVisible(textEdit, showText);
        initViewPager();
        showTips();
    }

    private void showTips() {
        // Once the tip has been shown, the flag is saved and committed, so later visits return
        // here.
        boolean tipShown = SharedPreferencesString.getInstances().getBooleanToKey("fastPostTipsX", false);
        if (tipShown) {
            return;
        }
        // Waits one second and skips the popup if the activity is already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipsPopupWindow == null && !isFinishing()) {
                    tipsPopupWindow = new TipsPopupWindow(ImageTextListEditActivity.this, "点击编辑图片");
                    tipsPopupWindow.showTop(changeImg, DensityUtil.dip2px(4), 0);
                    SharedPreferencesString.getInstances().savaToBoolean("fastPostTipsX", true);
                    SharedPreferencesString.getInstances().commit();
                } else if (tipsPopupWindow != null) {
                    if (!tipsPopupWindow.isShowing()) {
                        tipsPopupWindow.showTop(changeImg, DensityUtil.dip2px(4), 0);
                        SharedPreferencesString.getInstances().savaToBoolean("fastPostTipsX", true);
                        SharedPreferencesString.getInstances().commit();
                    }
                }
            }
        }, 1000);
    }


    TipsPopupWindow tipsPopupWindow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned path replaces the entry shown on the same page, but only where a page
        // exists and the path differs. Paths beyond the number of pages are ignored.
        if (resultCode == RESULT_OK && EDIT_IMAGE_REQUESTCODE == requestCode) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths == null) {
                return;
            }
            // Example: if two paths come back and only the second differs, only the entry that
            // listIndex(1) maps to gets the new URL, and only page 1 reloads its image.
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                View view = null;
                if (views.size() > i) {
                    view = views.get(i);
                    int pos = listIndex(i);
                    if (!TextUtils.equals(path, list.get(pos).getImageUrl())) {
                        ImageView ivPager = (ImageView) view.findViewById(R.id.iv_pager);
                        try {
                            File file = new File(path);
                            // Stores the absolute form of the returned path as the entry's image
                            // URL.
                            list.get(pos).setImageUrl(file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GlideApp.with(ivPager).load(path).error(R.drawable.post_def).into(ivPager);
                    }
                }
            }
        }
    }

    /**
     * The working list object itself goes into the result bundle under "data".
     */
    private void complete() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) list);
        jumpActivitySetResult(bundle);
    }

    /**
     * Returns true on a size mismatch or on the first position whose text, rotation or image URL
     * differs. Deletion blanks an entry instead of removing it, so the sizes stay equal and a
     * deletion shows up as a changed URL.
     */
    private boolean isChange() {
        if (list == null || datas == null || datas.size() != list.size()) {
            return true;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageTextBean t1 = datas.get(i);
            ImageTextBean t2 = list.get(i);
            if (!TextUtils.equals(t1.getText(), t2.getText()) ||
                    t1.getRotation() != t2.getRotation() ||
                    !TextUtils.equals(t1.getImageUrl(), t2.getImageUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks list, decrementing page only on entries with an image. Example: URLs "a", "", "b" and
     * page 1 return 2, because the empty entry is skipped without counting. Returns -1 for a
     * negative page or one past the last image entry.
     */
    private int listIndex(int page) {
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getImageUrl()) && page-- == 0) {
                return i;
            }
        }
        return -1;
    }

    private void deleteImage() {

        String message = "确定删除图片？";
        // The first dialog action runs the deletion; the second does nothing.
        DialogUtils.textDialog(this, "", message, false, "删除", "放弃", () -> {
            if (views.size() > index) {
                int pos = listIndex(index);
                if (pos >= 0) {
                    // The entry stays in list but is blanked, so it drops out of the listIndex
                    // mapping and later entries shift down one page, matching the removal of its
                    // view.
                    list.get(pos).setImageUrl("");
                    list.get(pos).setText("");
                }
                views.remove(index);
                adapter.setListViews(views);
                // Together with the adapter's POSITION_NONE counter, this makes the pager rebuild
                // every page after the removal.
                viewPager.removeAllViews();
                adapter.notifyDataSetChanged();
                // Example: deleting page 2 of 3 leaves two views, so index moves back to 1;
                // deleting the only page gives -1, which is reset to 0.
                if (index >= views.size()) {
                    index--;
                }
                if (index >= 0) {
                    viewPager.setCurrentItem(index);
                } else {
                    index = 0;
                }
                // The title counts pages, so it uses views.size() rather than the size of list.
                toolbar.setTitle(String.format("%1$d/%2$d", index + 1, views.size()));
                int shown = listIndex(index);
                if (shown >= 0) {
                    textEdit.setText(list.get(shown).getText());
                }
            }
        }, null);
    }

    private void initViewPager() {
        if (list == null || list.size() == 0) {
            return;
        }
        toolbar.setTitle(String.format("%1$d/%2$d", 1, list.size()));
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageTextBean mImageText = list.get(i);
            String path = mImageText.getImageUrl();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.picker_item_pager, null);
            // For remote paths, everything from the last "!" on is cut before loading, so
            // "…/a.jpg!s" loads as "…/a.jpg"; the URL kept in list is unchanged.
            if (path.startsWith("http")) {
                int end = path.lastIndexOf("!");
                if (end >= 0) {
                    path = path.substring(0, end);
                }
            }
            ImageView ivPager = (ImageView) view.findViewById(R.id.iv_pager);
            GlideApp.with(ivPager).load(path).error(R.drawable.post_def).into(ivPager);
            TextView pager = (TextView) view.findViewById(R.id.picker_item_pager_page);
            pager.setVisibility(View.GONE);
            // Only positive rotations are applied to the image view.
            if (mImageText.getRotation() > 0) {
                ivPager.setRotation(mImageText.getRotation());
            }
            views.add(view);
        }
        adapter = new PhotoListPagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with the pager and loads that page's text into the editor;
                // setText fires the watcher, which writes the same text back to the entry.
                ImageTextListEditActivity.this.index = position;
                toolbar.setTitle(String.format("%1$d/%2$d", position + 1, views.size()));
                int pos = listIndex(position);
                if (pos >= 0) {
                    textEdit.setText(list.get(pos).getText());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Guards against a negative position from the caller before the pager is positioned.
        if (index < 0) {
            index = 0;
        }
        if (list.size() > index) {
            textEdit.setText(list.get(index).getText());
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * Pages over the prebuilt views handed in, adding and removing them directly in the container.
     */
    public static class PhotoListPagerAdapter extends PagerAdapter {
        private List<View> views;

        PhotoListPagerAdapter(List<View> views) {
            this.views = views;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the view itself as the page key, which isViewFromObject compares by
            // identity.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        /**
         * Replaces the views the pages are drawn from; callers follow this with
         * notifyDataSetChanged.
         */
        public void setListViews(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Number of getItemPosition calls still to answer with POSITION_NONE after a data change.
         */
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Records the page count before the pager asks about its pages, so every existing page
            // is reported as gone once and then rebuilt.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // After the counter runs out, pages fall back to the default position answer.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

    }
}
