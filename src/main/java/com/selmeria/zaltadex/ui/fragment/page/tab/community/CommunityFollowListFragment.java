/*
 * One tab of a pull-to-refresh thread list for the hotel or card section. The tab's TypeMode
 * travels through the fragment arguments and is rebuilt in onCreate. The sort order starts from
 * the stored preference and can be switched by setRequestSort. Each request works out the board
 * ids again: the followed boards for the "follow" tab, the section's fixed boards otherwise. It
 * adds the sort, page and a filter chosen by the tab type. Row taps open a thread, a topic
 * collection or a web page, depending on the row's type fields.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.adapters.ThreadListRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.ui.activity.presenter.AdvRecyclerPresenter;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;

import java.util.List;

/**
 * One tab of the hotel / card reading list: threads of the section's boards (or of the followed
 * boards) filtered as all, hot or good, sorted by reply or post time.
 */
public class CommunityFollowListFragment extends NewPullRefreshRecyclerFragment<ThreadRecyclerItem> {

    /** hotel and airline boards */
    private static final String HOTEL_FIDS = "19_57";
    /** credit card board */
    private static final String CARD_FIDS = "226";

    /**
     * Rebuilt from the arguments in onCreate, so it survives the fragment being recreated.
     */
    private TypeMode typeMode;
    /**
     * lastpost: newest replies first; dateline: newest threads first.
     */
    private String orderby;

    /**
     * The TypeMode fields are copied one by one into the arguments and read back in onCreate.
     */
    public static CommunityFollowListFragment newInstance(TypeMode typeMode) {
        CommunityFollowListFragment fragment = new CommunityFollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", typeMode.getName());
        bundle.putString("type", typeMode.getType());
        bundle.putBoolean("hotel", typeMode.isHotel());
        bundle.putBoolean("card", typeMode.isCard());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        typeMode = new TypeMode();
        if (bundle != null) {
            typeMode.setName(bundle.getString("name"));
            typeMode.setType(bundle.getString("type"));
            typeMode.setHotel(bundle.getBoolean("hotel"));
            typeMode.setCard(bundle.getBoolean("card"));
        }
        // Defaults to "lastpost" when no sort choice has been stored.
        orderby = FlyDaoManager.loadData("key_thread_list_sort_type", "lastpost");
        // typeMode and orderby are set before the base onCreate runs, so they already hold values
        // for its set-up.
        super.onCreate(savedInstanceState);
    }

    /**
     * Switches the sort and reloads from the first page.
     */
    public void setRequestSort(boolean isNormalPost) {
        orderby = isNormalPost ? "dateline" : "lastpost";
        // Without a view only the field changes; the new order applies to the next load.
        if (getView() != null) {
            headerRefreshing();
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Redraws the rows so they take the new skin.
        upNotifyDataSetChanged();
    }

    @Override
    protected CommonRecyclerAdapter<ThreadRecyclerItem> createAdapter(List<ThreadRecyclerItem> list) {
        ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(list);
        adapter.setOnItemClickListener(onItemClickListener);
        return adapter;
    }

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            try {
                // position is used directly as the data index. Any failure in this handler, such
                // as an index out of range, is caught and only printed.
                ThreadSubjectBean data = datas.get(position).getData();
                // Type "2" rows lead to a topic collection or a web page, the rest to the thread.
                if (TextUtils.equals(data.getType(), "2")) {
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals(data.getApptemplatetype(), "collectionid")) {
                        TopicBean topicBean = new TopicBean();
                        topicBean.setCtid(data.getCtid());
                        topicBean.setName(data.getName());
                        topicBean.setDesc(data.getDesc());
                        topicBean.setViews(data.getViews());
                        topicBean.setUsers(data.getUsers());
                        bundle.putSerializable("data", topicBean);
                        jumpActivity(TopicDetailsNewActivity.class, bundle);
                    } else {
                        // Rows with adtype "code" open the ad page built from the tid; other type
                        // "2" rows open their own url.
                        if (TextUtils.equals(data.getAdtype(), "code"))
                            bundle.putString("url", HttpUrlUtils.HtmlUrl.HTML_ADV + data.getTid());
                        else
                            bundle.putString("url", data.getUrl());
                        jumpActivity(SystemWebActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", data.getTid());
                    jumpActivity(NormalThreadActivity.class, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Followed boards joined with "_", or the section's boards when none is followed.
     */
    private String followFids() {
        StringBuilder builder = new StringBuilder();
        // Example: followed boards with ids 12 and 34 give "12_34".
        for (MyFavoriteBean bean : UserInfoManager.getInstance().getFavoriteList()) {
            if (builder.length() > 0) {
                builder.append("_");
            }
            builder.append(bean.getId());
        }
        // With no followed boards the tab falls back to the section's fixed boards, so the request
        // always has a fid.
        if (builder.length() == 0) {
            return typeMode.isCard() ? CARD_FIDS : HOTEL_FIDS;
        }
        return builder.toString();
    }

    @Override
    protected PullRefreshPresenter<ThreadRecyclerItem> createPresenter() {
        return new AdvRecyclerPresenter() {
            @Override
            public void requestDatas() {
                String type = typeMode.getType();
                // The fid is worked out again on every request, so a follow change shows on the
                // next refresh or page.
                fid = TextUtils.equals(type, "follow") ? followFids() : (typeMode.isCard() ? CARD_FIDS : HOTEL_FIDS);
                FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumdisplay&version=5");
                params.addQueryStringParameter("fid", fid);
                params.addQueryStringParameter("orderby", orderby);
                params.addQueryStringParameter("mobile", "yes");
                params.addQueryStringParameter("page", String.valueOf(page));
                // ver is sent only from page 2 on, and only when the presenter holds one.
                if (page > 1 && !TextUtils.isEmpty(ver)) {
                    params.addQueryStringParameter("ver", ver);
                }
                // "hot" sends filter=heat. "good" sends filter=digest with digest=1. Every other
                // type, "follow" included, sends filter=typeid.
                if (TextUtils.equals(type, "hot")) {
                    params.addQueryStringParameter("filter", "heat");
                } else if (TextUtils.equals(type, "good")) {
                    params.addQueryStringParameter("filter", "digest");
                    params.addQueryStringParameter("digest", "1");
                } else {
                    params.addQueryStringParameter("filter", "typeid");
                }
                // Threads are read from data.forum_threadlist as ThreadSubjectBean; the callback
                // also gets the tab's typeMode.
                XutilsHttp.Get(params, new VideoListDataHandlerCallback("data,forum_threadlist", ThreadSubjectBean.class, typeMode));
            }
        };
    }
}
