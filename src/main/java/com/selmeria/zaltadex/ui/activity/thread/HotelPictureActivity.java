/*
 * Shows hotel pictures one per page. The pictures come from the "data" extra, and paging starts at
 * the "pos" extra. Each page is an ImageThreadFragment for that picture's address. showInfo
 * rewrites the counter and caption whenever a page is selected, and once at start.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ImageUrlBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.ImageThreadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店图片浏览: pages through hotel pictures. Extras "data" (List of ImageUrlBean) and "pos".
 */
public class HotelPictureActivity extends BaseActivity {

    private List<ImageUrlBean> images;
    private TextView tvIndex;
    private TextView tvDesc;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_picture);
        // A missing extra becomes an empty list, so the pager shows nothing and the counter is not
        // written.
        images = (List<ImageUrlBean>) getIntent().getSerializableExtra("data");
        if (images == null) {
            images = new ArrayList<>();
        }
        tvIndex = findViewById(R.id.tv_index);
        tvDesc = findViewById(R.id.tv_desc);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ViewPager viewPager = findViewById(R.id.viewPager);
        // A state adapter keeps only nearby pages, which suits long picture lists.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageThreadFragment.setArguments(images.get(position).getImageUrl());
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        // Added before setCurrentItem, so a jump to a non-zero pos already updates the caption.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInfo(position);
            }
        });
        int pos = getIntent().getIntExtra("pos", 0);
        // An out-of-range pos leaves the pager on the first picture.
        if (pos >= 0 && pos < images.size()) {
            viewPager.setCurrentItem(pos, false);
        }
        // Needed for position 0, where setCurrentItem fires no page change.
        showInfo(viewPager.getCurrentItem());
    }

    private void showInfo(int position) {
        // Guards the empty list: position 0 with no pictures returns without writing.
        if (position >= images.size()) {
            return;
        }
        ImageUrlBean bean = images.get(position);
        // For example, the third of five pictures shows "3/5".
        tvIndex.setText((position + 1) + "/" + images.size());
        tvDesc.setText(bean.getHotelName() + "  " + bean.getCatName() + "\n" + bean.getName() + "  " + bean.getTime());
    }
}
