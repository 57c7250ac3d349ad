/*
 * Pages through threads in a ViewPager, one fragment per thread, with a shared overlay for the
 * title, text, author and counts. onCreate builds the page list with initFragments before the
 * adapter is set, then opens the page given by startPosition. Subclasses replace those two methods
 * to take their pages and start page from other sources. The public uploadView, showTopIndex and
 * showThreadInfoLayout update the overlay from outside. The thread that uploadView keeps in
 * threadInfo is what the name and comment taps open.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ListThreadType;
import com.selmeria.zaltadex.model.NoticeBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.NewVideoThreadFragment;
import com.selmeria.zaltadex.ui.fragment.page.NewPuchThreadFragment;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频帖浏览: pages through the threads of a list, one thread per page (pictures or video).
 * The list comes in the static mListThread, set by the caller just before the jump; "position" is
 * the page to open.
 */
public class ImageThreadActivity extends BaseActivity implements View.OnClickListener {

    /** the threads to page through; set by the caller before the activity starts */
    public static List<ListThreadType> mListThread;

    protected ViewPager viewPager;
    protected TextView tvIndex;
    protected View threadInfoLayout;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvName;
    protected TextView tvFlower;
    protected TextView tvComment;

    /**
     * Page fragments in pager order, filled once by initFragments; the adapter serves getItem and
     * getCount straight from this list.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Thread last given to uploadView; null until then, and again after a null call, and while
     * null the name and comment taps do nothing.
     */
    protected ThreadDetailsBean threadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_thread);
        viewPager = findViewById(R.id.view_pager);
        tvIndex = findViewById(R.id.tv_index);
        threadInfoLayout = findViewById(R.id.ll_thread_info);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvName = findViewById(R.id.tv_name);
        tvFlower = findViewById(R.id.tv_flower);
        tvComment = findViewById(R.id.tv_comment);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvComment.setOnClickListener(this);

        // Must run before setAdapter, because the adapter reads its page count from fragments as
        // soon as it is attached.
        initFragments();
        // The state adapter can drop fragments that are far from the current page and keep only
        // their saved state; the list still holds the instances.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The bounds check keeps a bad start page from reaching the pager: with 3 fragments, a
        // position of 5 or -1 leaves it on page 0. Passing false jumps to the page without the
        // scroll animation.
        int position = startPosition();
        if (position >= 0 && position < fragments.size()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    protected int startPosition() {
        return getIntent().getIntExtra("position", 0);
    }

    /** One page per thread of mListThread (or of the "tid" extra alone). */
    protected void initFragments() {
        // The static list is read as it stands and is not cleared here, so a later start without a
        // new list shows the previous one again.
        List<ListThreadType> list = mListThread;
        // Fallback when no list was set: a single page is built from the "tid" extra. With no
        // "tid" either, fragments stays empty and the pager shows nothing.
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            String tid = getIntent().getStringExtra("tid");
            if (!TextUtils.isEmpty(tid)) {
                list.add(new ListThreadType(tid, 2));
            }
        }
        for (ListThreadType item : list) {
            // Only type 1 with a non-empty video url gets a video page. A type-1 item without a
            // url, and every other type (including the type 2 built above), gets
            // NewPuchThreadFragment.
            if (item.getType() == 1 && !TextUtils.isEmpty(item.getVideourl())) {
                fragments.add(NewVideoThreadFragment.setArguments(item.getTid(), item.getVideourl()));
            } else {
                fragments.add(NewPuchThreadFragment.setArguments(item.getTid()));
            }
        }
    }

    /** Shows the subject, text, author and counts of the thread on the current page. */
    public void uploadView(ThreadDetailsBean threadInfo, NoticeBean noticeBean) {
        // Stored before the null check, so a null call also clears the thread that the name and
        // comment taps use.
        this.threadInfo = threadInfo;
        if (threadInfo == null) {
            return;
        }
        WidgetUtils.setText(tvTitle, threadInfo.getSubject());
        WidgetUtils.setText(tvContent, ThreadEditUtils.shareContent(threadInfo.getOriginal_message()));
        WidgetUtils.setText(tvName, threadInfo.getAuthor());
        WidgetUtils.setText(tvFlower, String.valueOf(threadInfo.getFlowers()));
        // Counts are turned into text here; 12 replies reads as "评论 12".
        WidgetUtils.setText(tvComment, "评论 " + threadInfo.getReplies());
    }

    /** Shows "index/total" of the pictures of the current thread; hidden for videos. */
    public void showTopIndex(int index, int total, boolean isVideo) {
        // Videos, and threads with one picture or none, hide the counter. index is zero-based, so
        // index 0 of 5 pictures shows "1/5".
        if (isVideo || total <= 1) {
            WidgetUtils.setVisible(tvIndex, false);
            return;
        }
        WidgetUtils.setVisible(tvIndex, true);
        tvIndex.setText((index + 1) + "/" + total);
    }

    public void showThreadInfoLayout(boolean show) {
        WidgetUtils.setVisible(threadInfoLayout, show);
    }

    @Override
    public void onClick(View v) {
        // The name and comment taps need threadInfo; before uploadView has given a thread they are
        // ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_name:
                if (threadInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", threadInfo.getAuthorid());
                    jumpActivity(UserDatumActvity.class, bundle);
                }
                break;
            case R.id.tv_comment:
                if (threadInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", String.valueOf(threadInfo.getTid()));
                    jumpActivity(CommentThreadActivity.class, bundle);
                }
                break;
        }
    }
}
