/*
 * Four-tab screen of my threads, replies, favourites and drafts. The toolbar's right button serves
 * only the favourites tab, toggling its edit mode through the shared CollectionFragment. A page
 * listener shows or clears that button's text as tabs change. The starting tab comes from
 * "select_".
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.CollectionFragment;
import com.selmeria.zaltadex.ui.fragment.page.MyDraftFragment;
import com.selmeria.zaltadex.ui.fragment.page.MyReplyFragment;
import com.selmeria.zaltadex.ui.fragment.page.MyThreadFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.ui.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子: my threads, replies, favourites and drafts in tabs. Extra "select_": the tab to open
 * (3 = drafts).
 */
public class MyThreadActivity extends BaseActivity {

    /**
     * Edit mode of the favourites tab; it survives tab switches, so going back to tab 2 shows 完成
     * again.
     */
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("我的帖子");
        toolBar.setLeftClickListener(v -> finish());

        List<Fragment> fragments = new ArrayList<>();
        List<TypeMode> modes = new ArrayList<>();
        fragments.add(new MyThreadFragment());
        modes.add(new TypeMode("主题", "0"));
        fragments.add(new MyReplyFragment());
        modes.add(new TypeMode("回复", "1"));
        CollectionFragment collection = new CollectionFragment();
        fragments.add(collection);
        modes.add(new TypeMode("收藏", "2"));
        fragments.add(new MyDraftFragment());
        modes.add(new TypeMode("草稿", "3"));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Keeps all four pages alive, so each tab keeps its state and the favourites page stays
        // the instance held in collection.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new PagerIndicatorAdapter(getSupportFragmentManager(), fragments, modes));
        PagerSlidingTabStrip tabStrip = findViewById(R.id.task_tabstrip);
        tabStrip.setViewPager(viewPager);
        // 收藏: 编辑 shows each favourite's delete icon (when there are favourites), 完成 hides them
        toolBar.setRightClickListener(v -> {
            // Turning edit on needs collection.isEdit() to allow it; turning it off always passes
            // because editing is already true.
            if (editing || collection.isEdit()) {
                editing = !editing;
                collection.edit(editing);
                toolBar.setRightText(editing ? "完成" : "编辑");
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the favourites tab, index 2, gets right-side text; the other tabs get null.
                toolBar.setRightText(position == 2 ? (editing ? "完成" : "编辑") : null);
            }
        });
        // Read after the listener is added, so opening on tab 2 fires onPageSelected and shows 编辑,
        // while staying on tab 0 fires nothing. Values outside 0 to 3 are ignored; 3 opens drafts.
        int select = getIntent().getIntExtra("select_", 0);
        if (select >= 0 && select < fragments.size()) {
            viewPager.setCurrentItem(select);
        }
    }
}
