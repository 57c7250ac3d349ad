/*
 * Shows the user's own threads in a pull-to-refresh list, with a header of two medal-progress
 * cards above it. initViews inflates and injects the header, reads the fragment arguments and
 * starts the medal request. The presenter then pulls pages through loadData into
 * myThreadDataBeans, which also refreshes the topping allowance in MaxTopping. Row buttons either
 * send a topping request, which marks that row on success, or open the cover picker. A RESULT_OK
 * coming back from the thread or cover screens reloads the list from the top.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.app.Activity;
import android.content.Intent;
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
import com.selmeria.zaltadex.adapters.vh.MyThreaVH;
import com.selmeria.zaltadex.base.BaseCoordinatorFragment;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.ImageInfoBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.MyMedalsSubBean;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.model.user.MyThreadDataBean;
import com.selmeria.zaltadex.model.user.ToppingDataBean;
import com.selmeria.zaltadex.ui.activity.choose.CoverPictureActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.XunzhangActivity;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyThreadFragment extends BaseCoordinatorFragment<MyThreadBean> {

    @Override
    public void initViews() {
        super.initViews();
        //设置勋章头部信息
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_medal_header, null);
        // Injection must run before the medal callback fires, because showMedalData writes into
        // these injected views.
        x.view().inject(this, headerView);
        // initArguments must run before the first page is requested, since loadData sends
        // isPushedaid with every request.
        initArguments();
        setTopHeadrView(headerView);
        loadMedalData(true);
    }

    /**
     * Taken from the "status" argument, defaulting to false, and forwarded unchanged to
     * requestMyPostThread as a filter flag.
     */
    private boolean isPushedaid = false;

    private void initArguments() {
        if (getArguments() != null) {
            isPushedaid = getArguments().getBoolean("status", false);
        }
    }

    @Override
    protected CommonRecyclerVHAdapter<MyThreadBean> createAdapter(List<MyThreadBean> dataList) {
        vhAdapter = new CommonRecyclerVHAdapter<MyThreadBean>(dataList, R.layout.item_mythread_mythread) {
            @Override
            public BaseRecyclerVH<MyThreadBean> getVH(View view) {
                MyThreaVH vh = new MyThreaVH(view);
                // The flag is computed once, when the holder is created, so it reflects MaxTopping
                // at that moment and not later decrements.
                vh.setMaxTopping(MaxTopping == 0);
                vh.setOnItemSubClickListener((v, pos, isTopping) -> {
                    // The position comes from the holder, so it is checked against the fragment's
                    // list before indexing.
                    if (myThreadDataBeans != null && myThreadDataBeans.size() > pos) {
                        MyThreadBean myThreadBean = myThreadDataBeans.get(pos);
                        String nid = myThreadBean.getTid();

                        String name = myThreadBean.getForumname();
                        //统计顶帖点击事件
                        Map<String, String> map = new HashMap<>();
                        map.put("nid", nid);
                        map.put("name", name);//帖子的所属版块名称
                        MobclickAgent.onEvent(getActivity(), "myThread_up_click", map);
                        // At the starting value of 3 the request goes straight out. Any other
                        // count first goes through UserInfoManager.isTopping, and a non-empty
                        // message from it is shown instead of sending a request.
                        if (MaxTopping == 3) {
                            topping(nid, pos);
                        } else {
                            String msg = UserInfoManager.getInstance().isTopping(MaxTopping, isTopping);
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(msg);
                            } else {
                                showTopDialog(pos);
                            }
                        }

                    }
                });
                //替换封面
                vh.setOnItemChangeCoverListener((v, pos) -> {
                    // Reads the adapter's own list, unlike the topping handler, which reads
                    // myThreadDataBeans.
                    List<Attachments> attachments = dataList.get(pos).getAttachments();
                    String nid = dataList.get(pos).getTid();
                    FinalUtils.statisticalEvent(getActivity(), "myThread_replaceBtn_click", "nid", nid);
                    // Without attachments there is nothing to choose a cover from, so the click is
                    // ignored apart from the statistics event.
                    if (attachments != null && attachments.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", nid);
                        bundle.putParcelableArrayList("data", ImageInfoBean.fromAttachments(attachments));
                        // Request code 1 marks a cover change; onActivityResult does not check the
                        // code, so a RESULT_OK with data refreshes the list either way.
                        jumpActivityForResult(CoverPictureActivity.class, bundle, 1);
                    }
                });
                return vh;
            }
        };
        vhAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Bundle bundle = new Bundle();
                // Passes the thread id and its list index to the detail screen; request code 0
                // tells this case apart from a cover change.
                bundle.putString("tid", myThreadDataBeans.get(pos).getTid());
                bundle.putInt("index", pos);
                if (myThreadDataBeans.get(pos).isNormal()) {
                    jumpActivityForResult(NormalThreadActivity.class, bundle, 0);
                } else {
                    jumpActivityForResult(NormalThreadActivity.class, bundle, 0);
                }
            }

            @Override
            public void onItemLongClick(View v, int pos) {

            }
        });
        return vhAdapter;
    }

    CommonRecyclerVHAdapter<MyThreadBean> vhAdapter;
    List<MyThreadBean> myThreadDataBeans = new ArrayList<>();
    @ViewInject(R.id.medal_layout)
    View medalLayout;
    @ViewInject(R.id.medal_layout1)
    View medalLayout1;
    @ViewInject(R.id.medal_layout2)
    View medalLayout2;
    @ViewInject(R.id.iv_medal1)
    ImageView ivMedal1;
    @ViewInject(R.id.iv_medal2)
    ImageView ivMedal2;
    @ViewInject(R.id.tv_medal_name1)
    TextView tvMedalName1;
    @ViewInject(R.id.tv_medal_name2)
    TextView tvMedalName2;
    @ViewInject(R.id.tv_medal_desc1)
    TextView tvMedalDesc1;
    @ViewInject(R.id.tv_medal_desc2)
    TextView tvMedalDesc2;

    MyMedalsSubBean myMedalsSubBean1;
    MyMedalsSubBean myMedalsSubBean2;

    /**
     * Remaining topping count. It starts at 3, is replaced by the server's leftpushupnum on each
     * page load and drops by one after each successful topping.
     */
    int MaxTopping = 3;

    /**
     * Fetches medal progress. The method query value is 1 when showDialog is true and 2 otherwise,
     * and initViews always passes true.
     */
    private void loadMedalData(boolean showDialog) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=medal&action=appprogress&version=6");
        params.addQueryStringParameter("method", String.valueOf(showDialog ? 1 : 2));
        LocalDataManager.getInstance().loadGetDataUrl(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ListDataBean<MyMedalsSubBean> bean = JsonUtils.jsonToListData(result, "data", MyMedalsSubBean.class);
                // A response that cannot be parsed leaves the header as it was.
                if (bean != null) {
                    List<MyMedalsSubBean> myMedalsSubBeans = bean.getDataList();
                    initMedal(myMedalsSubBeans);
                    showMedalData();
                }
            }
        });
    }

    /**
     * Picks one medal for each group id, "1056" into the first card and "1052" into the second.
     * Medals in other groups are ignored.
     */
    private void initMedal(List<MyMedalsSubBean> myMedalsSubBeans) {
        try {
            // Sorts by numeric medal id, ascending, so that each later item in the loop has an id
            // at least as large as the one already held.
            Collections.sort(myMedalsSubBeans, new Comparator<MyMedalsSubBean>() {
                @Override
                public int compare(MyMedalsSubBean o1, MyMedalsSubBean o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    int o1Num = Integer.valueOf(o1.getMedalid());
                    int o2Num = Integer.valueOf(o2.getMedalid());
                    if (o2Num > o1Num) {
                        //o1排在前
                        return -1;
                    }
                    return 1;
                }
            });
            // A held medal moves on to a higher id only while the held one has appaction "1". For
            // example, ids 10 (appaction "1"), 20 (appaction "0") and 30 yield 10, then 20, and
            // then 30 is skipped because 20 lacks "1". The result is the first medal in the chain
            // whose appaction is not "1", or the last one.
            for (MyMedalsSubBean myMedalsSubBean : myMedalsSubBeans) {
                switch (myMedalsSubBean.getGroupid()) {
                    case "1056":

                        if (myMedalsSubBean1 == null) {
                            myMedalsSubBean1 = myMedalsSubBean;
                        } else {
                            // Integer.valueOf throws on a non-numeric id; the catch below then
                            // ends the pass and keeps whatever was picked so far.
                            int m1 = Integer.valueOf(myMedalsSubBean1.getMedalid());
                            int m2 = Integer.valueOf(myMedalsSubBean.getMedalid());

                            if (m2 > m1) {
                                if (!TextUtils.equals(myMedalsSubBean1.getAppaction(), "1")) {
                                    // continue goes on to the next medal in the for loop, not just
                                    // out of the switch.
                                    continue;
                                }
                                myMedalsSubBean1 = myMedalsSubBean;

                            }
                        }
                        break;
                    case "1052":
                        if (myMedalsSubBean2 == null) {
                            myMedalsSubBean2 = myMedalsSubBean;
                        } else {
                            int m1 = Integer.valueOf(myMedalsSubBean2.getMedalid());
                            int m2 = Integer.valueOf(myMedalsSubBean.getMedalid());

                            if (m2 > m1) {
                                if (!TextUtils.equals(myMedalsSubBean2.getAppaction(), "1")) {
                                    continue;
                                }
                                myMedalsSubBean2 = myMedalsSubBean;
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
                GlideAppUtils.displayImage(getActivity(), myMedalsSubBean1.getImage(), ivMedal1);
            } catch (Exception e) {

            }
            // An empty count or progress counts as 0. For example, num "5" with myprogress "3"
            // gives 2 and the text 差2篇发帖贡献, while progress at or above num shows 待领取.
            int num = TextUtils.isEmpty(myMedalsSubBean1.getNum()) ? 0 : Integer.valueOf(myMedalsSubBean1.getNum());
            int myProgress = TextUtils.isEmpty(myMedalsSubBean1.getMyprogress()) ? 0 : Integer.valueOf(myMedalsSubBean1.getMyprogress());

            // Both strings are parsed with Integer.valueOf, which throws on non-numeric text;
            // there is no catch around these lines.
            int remaining = num - myProgress;
            if (remaining <= 0) {
                WidgetUtils.setText(tvMedalDesc1, "待领取");
            } else {
                WidgetUtils.setText(tvMedalDesc1, "差" + remaining + "篇发帖贡献");
            }
        }
        if (myMedalsSubBean2 != null) {
            WidgetUtils.setText(tvMedalName2, myMedalsSubBean2.getName());
            try {
                GlideAppUtils.displayImage(getActivity(), myMedalsSubBean2.getImage(), ivMedal2);
            } catch (Exception e) {

            }

            // Same arithmetic as the first card, but the text counts hot threads rather than post
            // contributions.
            int num = TextUtils.isEmpty(myMedalsSubBean2.getNum()) ? 0 : Integer.valueOf(myMedalsSubBean2.getNum());
            int myProgress = TextUtils.isEmpty(myMedalsSubBean2.getMyprogress()) ? 0 : Integer.valueOf(myMedalsSubBean2.getMyprogress());

            int remaining = num - myProgress;
            if (remaining <= 0) {
                WidgetUtils.setText(tvMedalDesc2, "待领取");
            } else {
                WidgetUtils.setText(tvMedalDesc2, "差" + remaining + "篇热帖");
            }
        }

        // The whole medal area is shown only when both groups produced a medal; with one card
        // missing, it is hidden entirely.
        if (myMedalsSubBean1 != null && myMedalsSubBean2 != null) {
            WidgetUtils.setVisible(medalLayout, true);
        } else {
            WidgetUtils.setVisible(medalLayout, false);
        }
    }

    @Override
    protected PullRefreshPresenter<MyThreadBean> createPresenter() {
        return new PullRefreshPresenter<MyThreadBean>() {
            @Override
            public void requestDatas() {
                // page and perpage come from the presenter, which decides whether this is a
                // refresh or a next-page load.
                loadData(page, perpage);
            }
        };
    }

    private void loadData(int pageT, int perpage) {
        ThreadPostManager.getInstance().requestMyPostThread(pageT, perpage,isPushedaid, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                MyThreadDataBean bean = GsonTools.jsonToBaseDataBean(result, MyThreadDataBean.class);
                // Page 1 means a refresh, so the accumulated list is cleared before new threads
                // are appended. Later pages append to it.
                if (pageT == 1) {
                    myThreadDataBeans.clear();
                }
                if (bean != null) {
                    if (bean.getThreads() != null) {
                        myThreadDataBeans.addAll(bean.getThreads());
                    }
                    ((PullRefreshPresenter) mPresenter).setHasNext(StringTools.isExistTrue(bean.getHasnext()));
                    try {
                        // A missing or non-numeric leftpushupnum keeps the previous MaxTopping
                        // instead of resetting it.
                        MaxTopping = Integer.valueOf(bean.getLeftpushupnum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ((PullRefreshPresenter) mPresenter).setHasNext(false);
                }
                // Both success and error end the refresh animation and hand over the full
                // accumulated list, not just the new page.
                pullToRefreshViewComplete();
                callbackData(myThreadDataBeans, true);
            }

            @Override
            public void flyError() {
                super.flyError();
                pullToRefreshViewComplete();
                callbackData(myThreadDataBeans, true);
            }
        });
    }

    //勋章点击
    @Event(value = {R.id.medal_layout, R.id.medal_layout1, R.id.medal_layout2})
    private void onMedal(View view) {
        Bundle bundle;
        String mid;
        switch (view.getId()) {
            // medal_layout, the whole header, falls through to here and opens the medal screen on
            // index 1 without choosing a medal.
            default:
                bundle = new Bundle();
                bundle.putInt("index", 1);
                jumpActivity(XunzhangActivity.class, bundle);
                break;
            case R.id.medal_layout1:
                mid = "";
                if (myMedalsSubBean1 != null) {
                    mid = myMedalsSubBean1.getMedalid();
                }
                // With no medal picked for this card, mid stays empty and the click does nothing.
                if (!TextUtils.isEmpty(mid)) {
                    FinalUtils.statisticalEvent(getActivity(), "myThread_medal_click", "mid", mid);
                    bundle = new Bundle();
                    bundle.putString("showmedalid", mid);
                    jumpActivity(XunzhangActivity.class, bundle);
                }
                break;
            case R.id.medal_layout2:
                mid = "";
                if (myMedalsSubBean2 != null) {
                    mid = myMedalsSubBean2.getMedalid();
                }
                if (!TextUtils.isEmpty(mid)) {
                    FinalUtils.statisticalEvent(getActivity(), "myThread_medal_click", "mid", mid);
                    bundle = new Bundle();
                    bundle.putString("showmedalid", mid);
                    jumpActivity(XunzhangActivity.class, bundle);
                }
                break;
        }
    }


    /**
     * 顶帖
     */
    final void showTopDialog(int position) {
        // Guards against a position that no longer exists after the list has been refreshed.
        if (myThreadDataBeans != null && myThreadDataBeans.size() > position) {
            MyThreadBean myThreadBean = myThreadDataBeans.get(position);
            topping(myThreadBean.getTid(), position);
        }
    }


    /**
     * Sends the topping request for one thread. On success it shows today's remaining count when
     * the server sends one, then lowers MaxTopping and marks the row.
     */
    final void topping(String threadId, int position) {
        UserInfoManager.getInstance().requestThreadTopping(threadId, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ResultBaseBean baseBean = GsonTools.jsonToBaseJsonObject(result);
                if (baseBean != null) {
                    ToppingDataBean bDataBean = GsonTools.jsonObjectToBaseDataBean(baseBean, ToppingDataBean.class);
                    // A reply that parses but does not report success shows the server's toast
                    // message. A reply that cannot be parsed at all shows the generic error.
                    if (bDataBean != null && StringTools.isExistTrue(bDataBean.getSuccess())) {
                        String todayNum = "";
                        if (bDataBean.getData() != null) {
                            todayNum = bDataBean.getData().getPushup_todaynum();
                        }
                        if (StringTools.isExist(todayNum)) {
                            ToastUtils.showToast("顶帖成功！今天还可顶" + todayNum + "次");
                        } else {
                            ToastUtils.showToast("顶帖成功！");
                        }
                        // Keeps the local allowance in step until the next page load overwrites it
                        // with leftpushupnum.
                        MaxTopping--;
                        changedItem(position);
                    } else {
                        ToastUtils.showToast(baseBean.getToastMsg());
                    }
                } else {
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                ToastUtils.onErr();
            }
        });
    }

    /**
     * Changes only the local bean and redraws one row, so no reload is needed.
     */
    private void changedItem(int position) {
        if (myThreadDataBeans != null && myThreadDataBeans.size() > position) {
            MyThreadBean bean = myThreadDataBeans.get(position);
            if (bean != null) {
                // Marks the thread as already topped ("1"), which the holder presumably uses to
                // change the button state.
                bean.setAlready_pushup("1");
            }
            if (vhAdapter != null) {
                vhAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead here. Only a RESULT_OK that carries data triggers the reload,
        // and a cancelled result leaves the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //刷新数据
                headerRefreshing();
            }
        }

    }
}
