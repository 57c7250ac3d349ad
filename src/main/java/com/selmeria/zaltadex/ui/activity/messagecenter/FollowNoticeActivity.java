/*
 * Shows a paged list of new-follower notifications with pull-to-refresh at both ends. onCreate
 * wires the refresh listeners, binds the adapter to the shared noticeList and loads the current
 * page. requestFollowerNotices fetches the page held in the page field, then clears or appends to
 * noticeList and rebinds. Header refresh resets page to 1 and footer refresh advances it, so page
 * and noticeList together hold the paging state. Tapping a row opens a profile or the friends
 * screen and clears that row's new flag locally.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.NotificationAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemChildClickListener;
import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.callback.ListDataCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenuListView;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.user.FriendsActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.controls.PullToRefreshView2;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import skin.support.content.res.SkinCompatResources;

/**
 * 关注通知
 */
@ContentView(R.layout.activity_collect)
public class FollowNoticeActivity extends BaseActivity implements PullToRefreshView2.OnHeaderRefreshListener2,
        PullToRefreshView2.OnFooterRefreshListener2 {
    /**
     * These views are filled by x.view().inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.collect_refreshview_listview)
    private SwipeMenuListView mListview;
    @ViewInject(R.id.collect_refreshview)
    private PullToRefreshView2 mPullToRefreshView;
    @ViewInject(R.id.no_message_root)
    private View no_message_root;
    @ViewInject(R.id.toolbar)
    private ToolBar toolBar;

    /**
     * Created on the first bindAdapter call and reused afterwards.
     */
    private NotificationAdapter adapter;
    /**
     * One-based number of the page last requested; it decides whether a successful load replaces
     * or extends noticeList.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned.
     */
    List<NotificationBean> noticeList = new ArrayList<>();
    private int pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before any use of the injected fields below.
        x.view().inject(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        toolBar.setTitle("新增粉丝");
        toolBar.setLeftClickListener(v -> FollowNoticeActivity.this.finish());

        bindAdapter();
        requestFollowerNotices();
        // Marks the follower notice type as read when the screen opens, separately from the list
        // load.
        BaseDataManager.getInstance().requestMarkTypeReads("follower");
    }

    @Event(R.id.follow_notice_close)
    private void closePage(View view) {
        // Routing through onBackPressed gives the close button the same result as the system back
        // key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        jumpActivitySetResult(null);
    }

    private void bindAdapter() {
        // Runs on every bind, so the empty view appears after a page-1 load that returns no rows
        // and hides once rows exist.
        WidgetUtils.setVisible(no_message_root, DataUtils.isEmpty(noticeList));
        // The adapter wraps noticeList itself, so later loads mutate that list and only need
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new NotificationAdapter(FollowNoticeActivity.this, noticeList, R.layout.item_message_center_fans);
            // String taps, such as links inside a notice, open a web page with the passed string.
            adapter.setStringClickListener(new OnStringClickListener() {
                @Override
                public void callBack(String extra) {
                    jumpWebActivity(extra);
                }
            });
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void jumpUser(NotificationBean item, int p) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", item.getFromuid());
                    jumpActivity(UserDatumActvity.class, bundle);
                    if (TextUtils.equals(item.getIsnew(), "1")) {
                        requestMarkPositionReads(p);
                    }
                }

                @Override
                public void jumpToThread(NotificationBean item, int position) {
                    // The thread and detail taps behave the same here: both open the friends
                    // screen with type 2 and clear the new flag.
                    Intent intent = new Intent(FollowNoticeActivity.this, FriendsActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    if (TextUtils.equals(item.getIsnew(), "1")) {
                        requestMarkPositionReads(position);
                    }
                }

                @Override
                public void jumpToDetail(NotificationBean item, int position) {
                    Intent intent = new Intent(FollowNoticeActivity.this, FriendsActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    if (TextUtils.equals(item.getIsnew(), "1")) {
                        requestMarkPositionReads(position);
                    }
                }
            });
            mListview.setAdapter(adapter);
            mListview.setDividerHeight(0);
            mListview.setBackgroundColor(SkinCompatResources.getColor(this,R.color.skin_line_main));
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestFollowerNotices() {
        showDialog();
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=notifications&noticetype=follower&version=5&page=1");
        // The page query value comes from the page field, so header and footer refreshes choose
        // what is fetched.
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, new ListDataCallback("data,notifications", NotificationBean.class) {
            @Override
            public void flySuccess(ListDataBean listDataBean) {
                dialogDismiss();
                // Both indicators are completed, whichever one started the load.
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                // Records where appended rows will begin; for example, with 20 rows loaded and
                // page 2 returning 20 more, currentPosition is 20 and the list grows to 40.
                int currentPosition = 0;
                if (page == 1) {
                    noticeList.clear();
                } else {
                    currentPosition = noticeList.size();
                }
                // An empty result leaves the list as it is after the page-1 clear, and page is not
                // stepped back, so the next footer pull asks for the following page.
                if (!DataUtils.isEmpty(listDataBean.getDataList())) {
                    noticeList.addAll(listDataBean.getDataList());
                }
                bindAdapter();
                if (page != 1) {
                    // After an append, scrolls so the first new row sits near the top, with an
                    // offset scaled by the stored scale factor.
                    mListview.setSelectionFromTop(currentPosition, (int) (1350 * SharedPreferencesString.getInstances().getScale()));
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                // Steps page back after a failed load so the next footer pull requests the same
                // page again; for example, a failed page 3 leaves page at 2. Page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Only the local flag and the view change; no request is sent. The position must be a valid
     * index into noticeList.
     */
    public void requestMarkPositionReads(int position) {
        noticeList.get(position).setIsnew("0");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView2 view) {
        // Incremented before the request; a failed load steps it back, an empty one does not.
        page++;
        requestFollowerNotices();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView2 view) {
        // Reset to 1 so a successful load clears noticeList rather than appending.
        page = 1;
        requestFollowerNotices();
    }
}
