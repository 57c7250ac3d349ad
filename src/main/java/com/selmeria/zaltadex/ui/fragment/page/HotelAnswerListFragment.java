/*
 * Shows a hotel's question-and-answer threads as a pull-to-refresh list that loads twenty items
 * per page. The presenter's requestDatas calls getData, which asks HotelInfoManager for the
 * hotel's list with tab "4" and parses the JSON reply with Gson. Each ThreadBaseItem becomes a
 * ThreadSubjectBean wrapped in a ThreadVideoItem, and the accumulated threadBaseItems list goes
 * back to the base fragment through callbackData. The hotel id comes from the "hotelId" argument,
 * which is read in onCreate and again before every request. Tapping a row marks it read, redraws
 * it and opens NormalThreadActivity with the thread id.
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
import com.selmeria.zaltadex.adapters.HotelAnswerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.videoitem.ThreadVideoItem;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.BaseHelper;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.ThreadBaseItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明：
 * 酒店详情－－问答列表
 */
public class HotelAnswerListFragment extends NewPullRefreshRecyclerFragment<ThreadVideoItem> {
    /**
     * Sent unchanged as the tab parameter of every list request.
     */
    private String tab = "4";
    /**
     * Hotel id from the "hotelId" argument; stays empty when the fragment has no arguments, and
     * becomes null if the bundle lacks that key.
     */
    private String hid = "";
    /**
     * Rows accumulated across pages: cleared when page 1 arrives, appended to for later pages, and
     * passed whole to callbackData after each reply.
     */
    private List<ThreadVideoItem> threadBaseItems = new ArrayList<>();
    HotelAnswerAdapter adapter;
    /**
     * Smiley records loaded once from the local database in onCreate and shared by every
     * ThreadVideoItem built afterwards.
     */
    List<SmileyBean> smileyBeanList;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so hid is set up before the base fragment
        // starts its own setup.
        initData();
        smileyBeanList = BaseHelper.getInstance().getListAll(SmileyBean.class);

        super.onCreate(savedInstanceState);
    }

    /**
     * Kept in a field because dataProcessing needs it to set hasNext; createPresenter returns this
     * same instance.
     */
    PullRefreshPresenter<ThreadVideoItem> pullRefreshPresenter = new PullRefreshPresenter<ThreadVideoItem>() {
        @Override
        public void requestDatas() {
            // Sets the presenter's page size to 20 on every request, then fetches the presenter's
            // current page.
            perpage = 20;
            getData(page);
        }
    };
    @Override
    protected PullRefreshPresenter<ThreadVideoItem> createPresenter() {
        return pullRefreshPresenter;
    }

    @Override
    protected CommonRecyclerAdapter<ThreadVideoItem> createAdapter(List<ThreadVideoItem> datas) {
        adapter = new HotelAnswerAdapter( datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any failure here, such as a position outside datas, is caught and printed
                // instead of propagating out of the click.
                try {
                    MobclickAgent.onEvent(getActivity(), "hotel_thread_click");
                    ThreadSubjectBean subjectBean = datas.get(position).getData();
                    // The read flag is set on the item itself, and notifyItemChanged redraws only
                    // that row before navigating away.
                    datas.get(position).setRead(true);
                    adapter.notifyItemChanged(position);
                    clickList(subjectBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return adapter;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            hid = bundle.getString("hotelId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View emptyview = inflater.inflate(R.layout.emptyview_thread_list_view, null);
        TextView textView = emptyview.findViewById(R.id.text);
        textView.setText("暂无问答");
        setEmptyView(emptyview);
    }


    /**
     * 点击跳转请求
     */
    private void clickList(ThreadSubjectBean threadSubjectBean) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", threadSubjectBean.getTid());
        // Both branches open NormalThreadActivity with the tid; normal threads are started for a
        // result with request code 1, others without waiting for a result.
        if (threadSubjectBean.isNormal()) {
            jumpActivityForResult(NormalThreadActivity.class, bundle, 1);
        } else {
            jumpActivity(NormalThreadActivity.class, bundle);
        }
    }

    private void getData(final int page) {
        // Re-reading the arguments here keeps hid current for every page request, not only the
        // first.
        initData();
        HotelInfoManager.getInstance().getHotelPalteList(hid, tab, page, new StringCallback() {
            @Override
            public void flySuccess(String response) {
                // A parse failure is printed, but the spinner is still stopped and the unchanged
                // list is still reported, so a bad reply still ends the refresh.
                try {
                    dataProcessing(page, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pullToRefreshViewComplete();
                callbackData(threadBaseItems);
            }
        });
    }

    private void dataProcessing(int page, String response) throws Exception {
        Type type = new TypeToken<ResultBaseListBean<ThreadBaseItem>>() {
        }.getType();
        ResultBaseListBean<ThreadBaseItem> listBean = new Gson().fromJson(response, type);
        List<ThreadBaseItem> data = listBean.getVariables().getData();
        // hasNext is set before the list is touched, so it already reflects the reply even if
        // reading the data fails below.
        pullRefreshPresenter.setHasNext(StringTools.isExistTrue(listBean.getVariables().getHasnext()));

        // Page 1 replaces the list and any other page appends; for example, page 1 with 20 items
        // and then page 2 with 20 gives 40 rows.
        if (page == 1) {
            threadBaseItems.clear();
        }
        // A null data list throws here; on page 1 the list has already been cleared, so the caller
        // then reports an empty list.
        for (ThreadBaseItem item : data) {
            ThreadSubjectBean bean = convertFromThreadBaseItem(item);
            ThreadVideoItem baseItem = new ThreadVideoItem(getActivity(), bean, smileyBeanList);
            threadBaseItems.add(baseItem);
        }
    }

    /**
     * Copies each field of the server item into a ThreadSubjectBean one to one, with two
     * exceptions. Attachments are reduced to their file names, giving an empty list when the item
     * has none. Videos are copied only when the list is non-empty, so otherwise the bean keeps its
     * own default.
     */
    private ThreadSubjectBean convertFromThreadBaseItem(ThreadBaseItem item) {
        ThreadSubjectBean bean = new ThreadSubjectBean();
        List<String> stringList = new ArrayList<>();
        if (item.getAttachments() != null) {
            List<ThreadBaseItem.AttachmentsBean> beans = item.getAttachments();
            for (ThreadBaseItem.AttachmentsBean itemBean : beans) {
                stringList.add(itemBean.getFilename());
            }
        }
        bean.setAttachnum(item.getAttachnum());
        bean.setAttachments(stringList);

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
        bean.setNewpost(item.getNewpost());
        bean.setTotalpostnum(item.getTotalpostnum());

        return bean;
    }

}
