/*
 * Provides a full-screen picture pager that several screens share. onCreate calls loadUrls, a hook
 * that subclasses override, and copies the result into urlList, which the adapter reads for its
 * page count and images. Subclasses may edit urlList and then call refresh. A page change or a
 * refresh redraws the "n/total" counter, and a tap on any picture goes through onBackPressed, so a
 * subclass decides what leaving means.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：左右翻看一组图片。"urlList" 图片地址(或本地路径)，"pos" 先显示的一张；点图片关闭。
 */
public class PictureBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    protected ViewPager viewPager;
    protected TextView indexText;
    protected TextView deleteBtn;
    /**
     * The one list the adapter reads on every call. It is edited in place and never replaced, so
     * edits appear after refresh.
     */
    protected final List<String> urlList = new ArrayList<>();
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browse);
        viewPager = (ViewPager) findViewById(R.id.picture_browse_viewpager);
        indexText = (TextView) findViewById(R.id.picture_browse_index);
        deleteBtn = (TextView) findViewById(R.id.picture_browse_delete);
        // loadUrls runs inside this onCreate, before a subclass's own onCreate body continues, so
        // an override can rely only on the intent.
        List<String> urls = loadUrls();
        if (urls != null) {
            urlList.addAll(urls);
        }
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PictureBrowseActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page gets a fresh ImageView that Glide fills from the string, which may be
                // a web address or a local path.
                Glide.with(PictureBrowseActivity.this).load(urlList.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving goes through onBackPressed rather than finish, so an overriding
                        // subclass can set a result first.
                        onBackPressed();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page. Without
                // it, a removed picture's old page would stay on screen.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        int pos = getIntent().getIntExtra("pos", 0);
        // Position 0 is already the pager's default, and an index outside the list is ignored,
        // which leaves the first picture showing.
        if (pos > 0 && pos < urlList.size()) {
            viewPager.setCurrentItem(pos);
        }
        showIndex();
    }

    /** 要显示的图片 */
    @SuppressWarnings("unchecked")
    protected List<String> loadUrls() {
        return (List<String>) getIntent().getSerializableExtra("urlList");
    }

    /** 图片有增删后刷新 */
    protected void refresh() {
        adapter.notifyDataSetChanged();
        showIndex();
    }

    protected void showIndex() {
        // Adds one to the zero-based pager index, so the third of five pictures shows "3/5". An
        // empty list shows nothing.
        indexText.setText(urlList.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + urlList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showIndex();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
