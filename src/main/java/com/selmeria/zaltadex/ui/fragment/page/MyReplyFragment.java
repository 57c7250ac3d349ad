/*
 * Shows the user's replies as a pull-to-refresh list, with a header of two medal-progress cards
 * above it. initViews inflates the header, binds its views and click handlers through xUtils
 * injection, then requests medal data. initMedal picks one medal per group into myMedalsSubBean1
 * and myMedalsSubBean2, and showMedalData fills the cards from those two fields. The presenter
 * pages reply threads into datas, and item clicks read datas to open either a thread page or, for
 * entries whose fid is "379", a pager built from all such entries.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.MyReplyVH;
import com.selmeria.zaltadex.base.BaseCoordinatorFragment;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.ListThreadType;
import com.selmeria.zaltadex.model.entity.MyMedalsSubBean;
import com.selmeria.zaltadex.model.entity.MyPostBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.XunzhangActivity;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：我的回复页
 */

public class MyReplyFragment extends BaseCoordinatorFragment<MyPostBean> {

    /**
     * Bound by x.view().inject in initViews from the header layout, not from the fragment's own
     * view, so these stay null until initViews has run.
     */
    @ViewInject(R.id.medal_layout)
    View medalLayout;
    @ViewInject(R.id.medal_layout1)
    View medalLayout1;
    @ViewInject(R.id.iv_medal1)
    ImageView ivMedal1;
    @ViewInject(R.id.tv_medal_name1)
    TextView tvMedalName1;
    @ViewInject(R.id.tv_medal_desc1)
    TextView tvMedalDesc1;
    @ViewInject(R.id.medal_layout2)
    View medalLayout2;
    @ViewInject(R.id.iv_medal2)
    ImageView ivMedal2;
    @ViewInject(R.id.tv_medal_name2)
    TextView tvMedalName2;
    @ViewInject(R.id.tv_medal_desc2)
    TextView tvMedalDesc2;

    /**
     * Medals chosen by initMedal for group "1058" and group "1060". Each stays null until a medal
     * of its group arrives, and both must be set for the header to show.
     */
    MyMedalsSubBean myMedalsSubBean1;
    MyMedalsSubBean myMedalsSubBean2;

    @Override
    public void initViews() {
        super.initViews();
        View heaerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_medal_header, null);
        // Injection must come before setTopHeadrView and loadMedalData, so the @ViewInject fields
        // and the onMedal handler are bound to this header's views.
        x.view().inject(this, heaerView);

        setTopHeadrView(heaerView);

        loadMedalData(false);
    }

    /**
     * Each card logs a click event and opens XunzhangActivity at its medal through "showmedalid",
     * but only when the chosen medal has a non-empty id; a card with no medal does nothing. The
     * remaining bound view, medal_layout, opens the activity with "index" 1.
     */
    @Event({R.id.medal_layout1, R.id.medal_layout2, R.id.medal_layout})
    private void onMedal(View view) {
        switch (view.getId()) {
            case R.id.medal_layout1:
                String medalid = "";
                if (myMedalsSubBean1 != null) {
                    medalid = myMedalsSubBean1.getMedalid();
                }
                if (!TextUtils.isEmpty(medalid)) {
                    FinalUtils.statisticalEvent(getActivity(), "myPost_medal_click", "mid", medalid);
                    Bundle bundle = new Bundle();
                    bundle.putString("showmedalid", medalid);
                    jumpActivity(XunzhangActivity.class, bundle);
                }
                break;
            case R.id.medal_layout2:
                String medalid2 = "";
                if (myMedalsSubBean2 != null) {
                    medalid2 = myMedalsSubBean2.getMedalid();
                }
                if (!TextUtils.isEmpty(medalid2)) {
                    FinalUtils.statisticalEvent(getActivity(), "myPost_medal_click", "mid", medalid2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("showmedalid", medalid2);
                    jumpActivity(XunzhangActivity.class, bundle2);
                }
                break;
            default:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("index", 1);
                jumpActivity(XunzhangActivity.class, bundle3);
                break;
        }
    }

    private void loadMedalData(boolean isLoadTemp) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=medal&action=appprogress&version=6");
        // method is 1 when isLoadTemp is true and 2 otherwise; initViews passes false, so it sends
        // 2.
        params.addQueryStringParameter("method", String.valueOf((isLoadTemp ? 1 : 2)));
        LocalDataManager.getInstance().loadGetDataUrl(params, new StringCallback() {
            @Override
            public void flySuccess(String t) {
                // The "data" key is parsed as a list of medals. A null result leaves the cards as
                // they were.
                ListDataBean listDataBean = JsonUtils.jsonToListData(t, "data", MyMedalsSubBean.class);
                if (listDataBean != null) {
                    initMedal(listDataBean.getDataList());
                    showMedalData();
                }
            }
        });
    }

    private void initMedal(List<MyMedalsSubBean> list) {
        // Any exception, such as a medalid that is not a number, ends this pass silently and keeps
        // whatever was chosen so far.
        try {
            // Sorts medals by medalid, read as an integer, in ascending order, so the loop below
            // meets each group's medals from lowest id to highest.
            Collections.sort(list, new Comparator<MyMedalsSubBean>() {
                public int compare(MyMedalsSubBean arg0, MyMedalsSubBean arg1) {
                    if (arg0 == null || arg1 == null) {
                        return 0;
                    }

                    int num0 = Integer.valueOf(arg0.getMedalid());
                    int num1 = Integer.valueOf(arg1.getMedalid());
                    if (num1 > num0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });

            // In each group the first medal is taken. A later one replaces it only if its id is
            // higher and the current medal's appaction is "1". With the ascending sort, this walks
            // forward until it reaches a medal whose appaction is not "1". For example, ids 10
            // ("1"), 20 ("0") and 30 pick 10, then 20, and stay at 20. If every medal has "1", the
            // last one is chosen. Groups other than "1058" and "1060" are ignored.
            for (MyMedalsSubBean bean : list) {
                String groupid = bean.getGroupid();
                switch (groupid) {
                    case "1058":
                        if (myMedalsSubBean1 == null) {
                            myMedalsSubBean1 = bean;
                        } else {
                            int num0 = Integer.valueOf(myMedalsSubBean1.getMedalid());
                            int num1 = Integer.valueOf(bean.getMedalid());
                            if (num1 > num0 && TextUtils.equals(myMedalsSubBean1.getAppaction(), "1")) {
                                myMedalsSubBean1 = bean;
                            }
                        }
                        break;
                    case "1060":
                        if (myMedalsSubBean2 == null) {
                            myMedalsSubBean2 = bean;
                        } else {
                            int num0 = Integer.valueOf(myMedalsSubBean2.getMedalid());
                            int num1 = Integer.valueOf(bean.getMedalid());
                            if (num1 > num0 && TextUtils.equals(myMedalsSubBean2.getAppaction(), "1")) {
                                myMedalsSubBean2 = bean;
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }


    private void showMedalData() {
        if (myMedalsSubBean1 != null) {
            WidgetUtils.setText(tvMedalName1, myMedalsSubBean1.getName());
            try {
                // A failure while loading the image is ignored, so the description below is still
                // set.
                GlideAppUtils.displayImage(getActivity(), myMedalsSubBean1.getImage(), ivMedal1);
            } catch (Exception e) {
            }
            // An empty num or myprogress counts as 0. remaining is what is left to reach the
            // target: num "10" with myprogress "7" shows "差3个回复问答", and progress at or past the
            // target shows "待领取".
            int num = TextUtils.isEmpty(myMedalsSubBean1.getNum()) ? 0 : Integer.valueOf(myMedalsSubBean1.getNum());
            int myprogress = TextUtils.isEmpty(myMedalsSubBean1.getMyprogress()) ? 0 : Integer.valueOf(myMedalsSubBean1.getMyprogress());
            int remaining = num - myprogress;
            if (remaining <= 0) {
                WidgetUtils.setText(tvMedalDesc1, "待领取");
            } else {
                WidgetUtils.setText(tvMedalDesc1, "差" + remaining + "个回复问答");
            }
        }
        if (myMedalsSubBean2 != null) {
            WidgetUtils.setText(tvMedalName2, myMedalsSubBean2.getName());
            try {
                GlideAppUtils.displayImage(getActivity(), myMedalsSubBean2.getImage(), ivMedal2);
            } catch (Exception e) {
            }
            // Same rule as the first card, with its own wording. For example, num "5" with
            // myprogress "5" gives 0 and shows "待领取".
            int num = TextUtils.isEmpty(myMedalsSubBean2.getNum()) ? 0 : Integer.valueOf(myMedalsSubBean2.getNum());
            int myprogress = TextUtils.isEmpty(myMedalsSubBean2.getMyprogress()) ? 0 : Integer.valueOf(myMedalsSubBean2.getMyprogress());
            int remaining = num - myprogress;
            if (remaining <= 0) {
                WidgetUtils.setText(tvMedalDesc2, "待领取");
            } else {
                WidgetUtils.setText(tvMedalDesc2, "差" + remaining + "个回复分享");
            }
        }

        // The medal area shows only when both groups have a chosen medal; with one or none it is
        // hidden.
        if (myMedalsSubBean1 != null && myMedalsSubBean2 != null) {
            WidgetUtils.setVisible(medalLayout, true);
            return;
        }
        WidgetUtils.setVisible(medalLayout, false);
    }


    /**
     * Collects the tid of each loaded entry whose fid is "379", in datas order, each tagged with
     * type 2. onItemClick passes this list on together with the tapped entry's index in it.
     */
    private List<ListThreadType> tidArr() {
        List<ListThreadType> list = new ArrayList<>();
        if (datas != null) {
            for (MyPostBean bean : datas) {
                if (bean != null && TextUtils.equals(bean.getFid(), "379")) {
                    list.add(new ListThreadType(String.valueOf(bean.getTid()), 2));
                }
            }
        }

        return list;
    }

    @Override
    protected CommonRecyclerVHAdapter<MyPostBean> createAdapter(List<MyPostBean> list) {

        CommonRecyclerVHAdapter commonRecyclerVHAdapter = new CommonRecyclerVHAdapter<MyPostBean>(list, R.layout.item_mythread_reply) {
            @Override
            public BaseRecyclerVH<MyPostBean> getVH(View view) {
                return new MyReplyVH(view);
            }
        };

        commonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions are checked against datas, not the adapter's list, so an index past
                // its end returns without doing anything.
                if (datas == null || position >= datas.size()) {
                    return;
                }
                MyPostBean bean = datas.get(position);
                if (bean != null) {
                    // For fid "379", the tapped tid's index in tidArr is found. For example, datas
                    // with fids 379 (tid 5), 12 (tid 6) and 379 (tid 7) give tidArr [5, 7], and
                    // tapping tid 7 gives index 1. A repeated tid keeps the last match; if none
                    // matches, the index stays 0.
                    if (TextUtils.equals(bean.getFid(), "379")) {
                        List<ListThreadType> tidArr = tidArr();
                        int slectPosition = 0;
                        for (int i = 0; i < tidArr.size(); i++) {
                            ListThreadType listThreadType = tidArr.get(i);
                            if (listThreadType != null && TextUtils.equals(String.valueOf(bean.getTid()), listThreadType.getTid())) {
                                slectPosition = i;
                            }
                        }
                        JumpUtils.jumpNewPuchActivity(getActivity(), String.valueOf(bean.getTid()), slectPosition, 1, 0, tidArr);
                    } else {
                        // Other entries open NormalThreadActivity, with the tid passed as a
                        // string.
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", String.valueOf(bean.getTid()));
                        jumpActivity(NormalThreadActivity.class, bundle);
                    }
                } else {
                    ToastUtils.onErr();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        return commonRecyclerVHAdapter;
    }

    @Override
    protected PullRefreshPresenter<MyPostBean> createPresenter() {
        return new PullRefreshPresenter<MyPostBean>() {
            @Override
            public void requestDatas() {

                ThreadPostManager.getInstance().requestMyReplyThread(page, perpage, new StringCallback() {
                    @Override
                    public void flySuccess(String t) {
                        // A response that arrives after the view is detached is dropped, so
                        // getView() below is never reached without a view.
                        if (!isViewAttached()) {
                            return;
                        }
                        try {
                            ListDataBean listDataBean = JsonUtils.jsonToListData(t, "data,threads", MyPostBean.class);
                            if (listDataBean.getDataList() != null) {
                                hasNext = listDataBean.getHasNext();
                                // Page 1 starts a fresh list; later pages append to the existing
                                // datas.
                                if (page == 1) {
                                    datas = new ArrayList<>();
                                }
                                List<MyPostBean> moreArr = listDataBean.getDataList();
                                // A batch of ten or fewer entries ends paging whatever the
                                // server's flag says: 8 items sets hasNext to false, while 15
                                // keeps the server's value.
                                if (moreArr.size() <= 10) {
                                    hasNext = false;
                                }
                                datas.addAll(moreArr);
                                ver = listDataBean.getVer();

                                mPresenter.setHasNext(hasNext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs even when parsing throws or the list is null, ending the refresh
                        // and re-sending the current datas.
                        getView().pullToRefreshViewComplete();
                        getView().callbackData(datas, true);
                    }

                    @Override
                    public void flyError() {
                        // On failure the refresh is still ended and the existing datas are sent
                        // again, so the list keeps its earlier content.
                        super.flyError();
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().pullToRefreshViewComplete();
                        getView().callbackData(datas, true);
                    }
                });
            }
        };
    }
}
