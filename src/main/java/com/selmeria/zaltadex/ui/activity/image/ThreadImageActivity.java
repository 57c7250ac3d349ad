/*
 * Shows a full-screen, swipeable pager of images from the static `images` list, starting at the
 * static `index`; the caller must set both before starting this activity. `onCreate` binds views
 * and builds one `ImageThreadFragment` per image. Each page change writes the new position back to
 * `index` and refreshes the counter, name and description. Save and share both resolve the current
 * image URL and pass it to the base class's `checkPermission`, whose `downloadStart` and
 * `downloadEnd` hooks show and hide the progress bar. `finish` empties the shared list.
 */
package com.selmeria.zaltadex.ui.activity.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.model.ImageUrlBean;
import com.selmeria.zaltadex.ui.fragment.page.ImageThreadFragment;
import com.selmeria.zaltadex.ui.view.ViewPagerFixed;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ThreadImageActivity extends BaseImageActivity {

    /**
     * Position of the shown image, shared statically. It is set before launch and updated on each
     * page selection, and `changeText` and `requestPermission` both read it.
     */
    public static int index;
    public static List<ImageUrlBean> images;
    @BindView(R.id.pager)
    ViewPagerFixed pager;
    @BindView(R.id.size)
    protected TextView size;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.layoutTop)
    RelativeLayout layoutTop;
    @BindView(R.id.imageName)
    protected TextView imageName;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.shareBtn)
    TextView shareBtn;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;

    ArrayList<Fragment> mListFragments = new ArrayList<>();
    PagerIndicatorAdapter adapter;

    @BindView(R.id.expand_text_view)
    TextView mExpandTextView;

    @BindView(R.id.pb_download)
    ProgressBar pbDownload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Both window changes come before `setContentView`, because Android rejects
        // `requestWindowFeature` once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_image);
        // Binding follows `setContentView` because views are looked up in the inflated layout;
        // `getInitData` then relies on `pager` being non-null.
        ButterKnife.bind(this);

        getInitData();
    }

    protected void getInitData() {
        initAdapter(images);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the list object in place, so any other holder of the same reference sees it empty
        // afterwards.
        if (images != null)
            images.clear();
    }

    private void showDesc(String desc) {
        try {
            // Errors while setting the description are printed and ignored, so a bad description
            // does not stop page changes.
            WidgetUtils.toggleEllipsize(mExpandTextView, 2, desc, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void initAdapter(List<ImageUrlBean> images) {
        // With no images the pager gets no adapter and no page listener is added.
        if (images == null)
            return;
        for (ImageUrlBean bean : images) {
            // One fragment per image in list order, so pager position i matches `images.get(i)`.
            mListFragments.add(ImageThreadFragment.setArguments(StringTools.notHostImage(bean.getImageUrl())));
        }
        adapter = new PagerIndicatorAdapter(getSupportFragmentManager(),
                mListFragments, null);
        pager.setAdapter(adapter);
        // The starting page is set before the listener is attached, so this first move does not
        // reach `onPageSelected`; `changeText` is called directly instead.
        pager.setCurrentItem(index);
        changeText();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //选择当前页面
                index = position;
                changeText();
                // A new page hides any progress bar left from a download started on the previous
                // page.
                pbDownload.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

        });

    }

    public void changeText() {
        if (images == null)
            return;
        // The counter is one-based: index 2 with 5 images shows "3/5". It is written before the
        // range check, so an out-of-range index still updates it while the name and description
        // keep their old values.
        size.setText(String.format("%d/%d", index + 1, images.size()));
        if (index < images.size() && index >= 0) {
            WidgetUtils.setText(imageName, images.get(index).getCatName());
            showDesc(images.get(index).getAtext());
            // The name view is shown only when `StringTools.isExist` accepts the category name.
            WidgetUtils.setVisible(imageName, StringTools.isExist(images.get(index).getCatName()));
        }
    }

    @OnClick({R.id.back, R.id.saveBtn, R.id.shareBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.saveBtn:
                MobclickAgent.onEvent(this, "viewPicture_saveBtn_click");
                requestPermission(false);
                break;
            case R.id.shareBtn:
                MobclickAgent.onEvent(this, "viewPicture_shareBtn_click");
                requestPermission(true);
                break;
        }
    }

    private void requestPermission(boolean share) {
        // Acts only when `index` points into the list; otherwise the click does nothing.
        if (images != null && images.size() > index && index >= 0){
            String url = StringTools.formatImageUrl(images.get(index).getImageUrl());
            // The formatted URL gets the suffix "!o" before the permission check; `share` is true
            // for the share button and false for save.
            checkPermission(share, url + "!o");
        }
    }

    @Override
    protected void downloadStart() {
        // Called by the base class when a save or share download begins.
        pbDownload.setVisibility(View.VISIBLE);
    }

    @Override
    protected void downloadEnd() {
        pbDownload.setVisibility(View.GONE);
    }
}
