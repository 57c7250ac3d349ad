/*
 * Shows two tabs, the user's own threads and their replies, in one shared container and switches
 * between them. The tag on mythread_bottom holds a Boolean that is true while the thread tab is
 * selected. tabChange reads that tag to ignore taps on the current tab, restyles both labels and
 * underlines, then calls ChooseTabFragment. ChooseTabFragment hides whichever fragments exist and
 * then adds the chosen one on first use or shows it again, so each fragment is built once and kept
 * while hidden. Both fragments get the one MyPostHelper made in onCreate, which must exist before
 * the first ChooseTabFragment call.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.dal.MyPostHelper;
import com.selmeria.zaltadex.fragment.MyReplyFragment;
import com.selmeria.zaltadex.fragment.MyThreadFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的帖子和我的回复
 */
@ContentView(R.layout.activity_remind)
public class MyThreadActivity extends BaseActivity {

    /**
     * Made once in onCreate and passed to both fragments, so they work through the same helper
     * instance.
     */
    private MyPostHelper myPostHelper;
    @ViewInject(R.id.mythread_mythread_text)
    private TextView mythread_text;
    @ViewInject(R.id.mythread_mythread_bottom)
    private View mythread_bottom;
    @ViewInject(R.id.mythread_reply_text)
    private TextView reply_text;
    @ViewInject(R.id.mythread_reply_bottom)
    private View reply_bottom;
    @ViewInject(R.id.include_left_title_text)
    private TextView titleView;
    @ViewInject(R.id.include_title_right_btn)
    private View showPopBtn;

    private MyThreadFragment myThreadFragment;
    private MyReplyFragment myReplyFragment;

    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // No saved state goes on to the fragment manager: the fragments take the helper in their
        // constructor and cannot be restored, so both are made anew below.
        super.onCreate(null);
        ViewUtils.inject(this);
        myPostHelper = new MyPostHelper(this);
        fm = getSupportFragmentManager();
        // Marks the thread tab as selected. tabChange unboxes this tag as a Boolean, so it must be
        // set before any tab tap.
        mythread_bottom.setTag(true);
        initView();
        // Opens the thread tab at start, matching the tag set above.
        ChooseTabFragment(R.id.mythread_mythread_layout);
    }

    private void initView() {
        titleView.setText(this.getResources().getString(R.string.title_name_mythread));
    }

    @OnClick(R.id.include_title_back_btn)
    public void backClick(View v) {
        // The title back button and the system back key both go to the main activity rather than
        // only finishing this screen.
        super.StartMainActivityBySingleTask();
    }

    @Override
    public void onBackPressed() {
        super.StartMainActivityBySingleTask();
    }

    @OnClick({R.id.mythread_mythread_layout, R.id.mythread_reply_layout})
    public void tabChange(View v) {
        if (v.getId() == R.id.mythread_mythread_layout) {
            // The thread tab is already selected, so nothing is restyled and no transaction is
            // made.
            if ((Boolean) mythread_bottom.getTag()) {
                return;
            }
            mythread_bottom.setTag(true);
            mythread_text.setTextColor(getResources().getColor(R.color.pitch_on_tab));
            mythread_bottom.setBackgroundColor(getResources().getColor(R.color.pitch_on_tab));
            reply_text.setTextColor(getResources().getColor(R.color.app_body_grey));
            reply_bottom.setBackgroundColor(getResources().getColor(R.color.line_color));
        } else {
            // A false tag means the reply tab is already selected, so a repeat tap is ignored.
            if (!(Boolean) mythread_bottom.getTag()) {
                return;
            }
            mythread_bottom.setTag(false);
            reply_text.setTextColor(getResources().getColor(R.color.pitch_on_tab));
            reply_bottom.setBackgroundColor(getResources().getColor(R.color.pitch_on_tab));
            mythread_text.setTextColor(getResources().getColor(R.color.app_body_grey));
            mythread_bottom.setBackgroundColor(getResources().getColor(R.color.line_color));
        }
        // Only reached when the selection really changed, with the id of the newly picked tab
        // layout.
        ChooseTabFragment(v.getId());
    }

    private void ChooseTabFragment(int itemId) {
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding both first leaves only the fragment picked below visible in the shared container.
        hideFragments(ft);
        switch (itemId) {
            case R.id.mythread_mythread_layout:
                // On the first visit the fragment is built with the shared helper and added. Later
                // visits only show the kept instance.
                if (myThreadFragment == null) {
                    myThreadFragment = new MyThreadFragment(myPostHelper);
                    ft.add(R.id.remind_fragment_layout, myThreadFragment);
                } else {
                    ft.show(myThreadFragment);
                }
                break;
            case R.id.mythread_reply_layout:
            // Any id other than the thread layout falls through to the reply tab.
            default:
                if (myReplyFragment == null) {
                    myReplyFragment = new MyReplyFragment(myPostHelper);
                    ft.add(R.id.remind_fragment_layout, myReplyFragment);
                } else {
                    ft.show(myReplyFragment);
                }
                break;
        }

        // Commits even after the activity state has been saved, so a tab switch is not refused at
        // that point, though it may then be missing from saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * The null checks skip fragments that have not been created yet.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (myThreadFragment != null) {
            ft.hide(myThreadFragment);
        }
        if (myReplyFragment != null) {
            ft.hide(myReplyFragment);
        }
    }
}
