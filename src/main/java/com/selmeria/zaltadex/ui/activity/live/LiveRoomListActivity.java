/*
 * Lists live rooms and replays from the livebo list endpoint page by page, loading the next page
 * when the last row becomes visible, and opens PlayVideoActivity with a tapped row's play URL and
 * cover. The page number, the loading flag and the adapter's load-more flag together keep one
 * request in flight and stop paging once the server reports no next page. Launch extras either
 * narrow the list to one room or play a replay at once while the list still loads underneath.
 */
package com.selmeria.zaltadex.ui.activity.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.LiveRoomAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.live.TCVideoInfo;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.video.PlayVideoActivity;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 看直播: the live rooms and replays, page by page; a tap plays the room's stream or replay. A
 * link to one replay ("live_url", "status" false) plays it at once; a link to one live room
 * ("id", "status" true) asks the list for that room.
 */
public class LiveRoomListActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Backing list shared with the adapter; loadData fills it in place and then notifies the
     * adapter.
     */
    private final List<TCVideoInfo> list = new ArrayList<>();
    private LiveRoomAdapter adapter;
    private View emptyView;
    private String roomId;
    /**
     * Last page that loaded successfully; only flySuccess moves it, so a failed page is asked for
     * again on the next scroll.
     */
    private int page = 1;
    /**
     * True from the start of a request until flyFinished, so scroll events during a request do not
     * start another one.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_list);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveRoomAdapter(list, R.layout.item_live_room);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // All three must hold: the server said more pages exist, no request is running,
                // and the last adapter position is visible; e.g. with 20 rows, position 19 on
                // screen asks for page + 1.
                if (adapter.isLoadMore() && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadData(page + 1);
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // status true keeps the room id for the list request; otherwise the live_url extra is
            // played right away, and play ignores it when empty.
            if (extras.getBoolean("status", false)) {
                roomId = extras.getString("id");
            } else {
                play(extras.getString(IntentBundleKey.BUNDLE_LIVE_URL), null);
            }
        }
        proDialogShow();
        loadData(1);
    }

    private void loadData(final int requestPage) {
        loading = true;
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=livebo&version=6&do=list");
        params.addQueryStringParameter("page", String.valueOf(requestPage));
        if (!TextUtils.isEmpty(roomId)) {
            // The room_ prefix is stripped, so an id of room_42 is sent as roomid 42.
            params.addQueryStringParameter("roomid", roomId.replace("room_", ""));
        }
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ListDataBean<TCVideoInfo> bean = JsonUtils.jsonToListData(result, "data,list", TCVideoInfo.class);
                // Page 1 replaces the list; later pages append to it.
                if (requestPage == 1) {
                    list.clear();
                }
                if (bean.getDataList() != null) {
                    list.addAll(bean.getDataList());
                }
                page = requestPage;
                adapter.setLoadMore(bean.getHasNext());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                loading = false;
                proDialogDissmiss();
                // Runs after success or failure, so the empty view matches whatever the list holds
                // once the request ends.
                WidgetUtils.setVisible(emptyView, list.isEmpty());
            }
        });
    }

    private void play(String url, String cover) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("videourl", url);
        bundle.putString("image_url", cover);
        jumpActivity(PlayVideoActivity.class, bundle);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores any position outside the current list.
        if (position < 0 || position >= list.size()) {
            return;
        }
        TCVideoInfo info = list.get(position);
        play(info.playurl, info.frontCover);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
