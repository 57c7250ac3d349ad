/*
 * Shows a hotel's thread list for one tab as a paged pull-to-refresh list. The presenter's
 * requestDatas calls getData with its current page. Each response is parsed and converted from
 * ThreadBaseItem to ThreadSubjectBean. Each item is then wrapped as a ThreadVideoItem and added to
 * threadBaseItems, which is handed back whole through callbackData. The hotel id and tab come from
 * the fragment arguments and are read again before every request, and tapping a row marks it read
 * in place and opens NormalThreadActivity with the thread id.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PlateThreadRefreshAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.videoitem.ThreadVideoItem;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.BaseHelper;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.ThreadBaseItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告
 */
public class HotelReportListFragment extends NewPullRefreshRecyclerFragment<ThreadVideoItem> {

    /**
     * Tab code sent with each list request and used to pick the empty-view text; the default
     * applies only when the fragment has no arguments.
     */
    private String tab = "1";
    private String hid = "";

    /**
     * Loaded once from BaseHelper in onCreate and passed to every ThreadVideoItem built in
     * dataProcessing.
     */
    List<SmileyBean> smileyBeanList;
    PlateThreadRefreshAdapter adapter;
    /**
     * Rows across all loaded pages: page 1 clears it, later pages append, and the whole list is
     * passed to callbackData after each response.
     */
    private List<ThreadVideoItem> threadBaseItems = new ArrayList<>();

    PullRefreshPresenter<ThreadVideoItem> pullRefreshPresenter = new PullRefreshPresenter<ThreadVideoItem>() {

        @Override
        public void requestDatas() {
            // Page size is set before every request; getData receives the presenter's current
            // page, with page 1 meaning a fresh load.
            perpage = 20;
            getData(page);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initData();
        smileyBeanList = BaseHelper.getInstance().getListAll(SmileyBean.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PullRefreshPresenter<ThreadVideoItem> createPresenter() {
        return pullRefreshPresenter;
    }

    @Override
    protected CommonRecyclerAdapter<ThreadVideoItem> createAdapter(List<ThreadVideoItem> datas) {
        adapter = new PlateThreadRefreshAdapter(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any exception in the click handling, such as a position outside datas, is
                // printed and the remaining steps are skipped.
                try {
                    MobclickAgent.onEvent(getActivity(), "hotel_thread_click");
                    ThreadSubjectBean threadSubjectBean = datas.get(position).getData();
                    // The read flag is set on the row object and only that row is redrawn, so the
                    // change appears without rebuilding the whole list.
                    datas.get(position).setRead(true);
                    adapter.notifyItemChanged(position);
                    clickList(threadSubjectBean);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        return adapter;
    }

    /**
     * With no arguments the field defaults stay; with arguments both fields take the bundle
     * values, which are null for keys that are absent.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            hid = bundle.getString("hotelId");
            tab = bundle.getString("tab");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // The empty view is inflated in onViewCreated, so a later change of tab leaves the old
        // text. Tabs other than 0, 1 and 4 keep the layout's default text.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview_thread_list_view, null);
        TextView text = view.findViewById(R.id.text);
        if (tab.equals("0")) {
            text.setText("暂无内容");
        } else if (tab.equals("1")) {
            text.setText("暂无报告");
        } else if (tab.equals("4")) {
            text.setText("暂无问答");
        }
        setEmptyView(view);
    }

    /**
     * Opens the thread by id; normal threads start for a result with request code 0x01, all others
     * start without one.
     */
    private void clickList(ThreadSubjectBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", bean.getTid());
        if (bean.isNormal()) {
            jumpActivityForResult(NormalThreadActivity.class, bundle, 0x01);
        } else {
            jumpActivity(NormalThreadActivity.class, bundle);
        }
    }

    private void getData(final int page) {
        // Arguments are read again so each request uses the current hotel id and tab.
        initData();
        HotelInfoManager.getInstance().getHotelPalteList(hid, tab, page, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                // A parse failure is only printed; the refresh indicator still completes and
                // callbackData gets the list as it stood before this response.
                try {
                    dataProcessing(page, s);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                pullToRefreshViewComplete();
                callbackData(threadBaseItems);
            }
        });
    }

    /**
     * Parses the response as ResultBaseListBean<ThreadBaseItem>; a missing variables or data part
     * throws, and getData catches it.
     */
    private void dataProcessing(int page, String s) throws Exception{
        Gson gson = new Gson();
        ResultBaseListBean<ThreadBaseItem> bean = gson.fromJson(s,
                new TypeToken<ResultBaseListBean<ThreadBaseItem>>() {
                }.getType());
        List<ThreadBaseItem> listData = bean.getVariables().getData();
        // The hasnext string becomes the presenter's more-pages flag through
        // StringTools.isExistTrue.
        pullRefreshPresenter.setHasNext(StringTools.isExistTrue(bean.getVariables().getHasnext()));
        // Page 1 replaces the rows and later pages append, so 20 rows from page 1 and then 20 from
        // page 2 leave 40 in threadBaseItems.
        if (page == 1) {
            threadBaseItems.clear();
        }
        for (ThreadBaseItem item : listData) {
            ThreadSubjectBean data = convertFromThreadBaseItem(item);
            ThreadVideoItem videoItem = new ThreadVideoItem(getActivity(), data, smileyBeanList);
            // Read state is looked up in YueManager by thread id, so a row recorded there keeps
            // its read flag after a reload.
            if (YueManager.getInstance().isRead(data.getTid())) {
                videoItem.setRead(true);
            }
            threadBaseItems.add(videoItem);
        }
    }


    /**
     * Copies a ThreadBaseItem field by field into a new ThreadSubjectBean, reducing attachments to
     * their file names.
     */
    private ThreadSubjectBean convertFromThreadBaseItem(ThreadBaseItem item) {
        ThreadSubjectBean bean = new ThreadSubjectBean();
        List<String> attachments = new ArrayList<>();
        // A null attachment list gives an empty name list rather than null.
        if (item.getAttachments() != null) {
            for (ThreadBaseItem.AttachmentsBean attachmentsBean : item.getAttachments()) {
                attachments.add(attachmentsBean.getFilename());
            }
        }

        bean.setAttachnum(item.getAttachnum());
        bean.setAttachments(attachments);
        bean.setSubtypename(item.getSubtypename());
        bean.setIslike(item.getIslike());
        bean.setFlowers(item.getFlowers());
        bean.setReplycredit(item.getReplycredit());
        bean.setLocation(item.getLocation());
        bean.setAction(item.getAction());
        bean.setPermission(item.getPermission());
        bean.setCtname(item.getCtname());
        bean.setNewuser(item.getNewuser());
        bean.setApptemplateid(item.getApptemplateid());
        bean.setSubtypename(item.getSubtypename());
        bean.setTypename(item.getTypename());
        // Videos are set only when the list is present and non-empty; otherwise the bean keeps its
        // own initial value.
        if (item.getVideos() != null && item.getVideos().size() > 0) {
            bean.setVideos(item.getVideos());
        }
        bean.setPushedaid(item.getPushedaid());
        bean.setCtid(item.getCtid());
        bean.setApptemplatetype(item.getApptemplatetype());
        bean.setUsers(item.getUsers());
        bean.setName(item.getName());
        bean.setShowtypename(item.getShowtypename());
        bean.setAdtype(item.getAdtype());
        bean.setTid(item.getTid());
        bean.setFid(item.getFid());
        bean.setTypeid(item.getTypeid());
        bean.setAuthor(item.getAuthor());
        bean.setAuthorid(item.getAuthorid());
        bean.setSubject(item.getSubject());
        bean.setLastposter(item.getLastposter());
        bean.setViews(item.getViews());
        bean.setReplies(item.getReplies());
        bean.setDisplayorder(item.getDisplayorder());
        bean.setDigest(item.getDigest());
        bean.setAttachment(item.getAttachment());
        bean.setModerated(item.getModerated());
        bean.setFavtimes(item.getFavtimes());
        bean.setCover(item.getCover());
        bean.setHotel_id(item.getHotel_id());
        bean.setNewX(item.getNewX());
        bean.setHeatlevel(item.getHeatlevel());
        bean.setIstoday(item.getIstoday());
        bean.setDbdateline(item.getDbdateline());
        bean.setDblastpost(item.getDblastpost());
        bean.setId(item.getId());
        bean.setSummary(item.getSummary());
        bean.setForumname(item.getForumname());
        bean.setProfessional(item.getProfessional());
        bean.setAuthorprofile(item.getAuthorprofile());
        bean.setType(item.getType());
        bean.setPages(item.getPages());
        bean.setUrl(item.getUrl());
        bean.setTitle(item.getTitle());
        bean.setOrder_id(item.getOrder_id());
        bean.setSql(item.getSql());
        bean.setPosts(item.getPosts());
        return bean;
    }
}
