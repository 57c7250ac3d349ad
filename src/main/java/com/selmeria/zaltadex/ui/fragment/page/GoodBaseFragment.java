/*
 * Shows a tabbed pager of price lists below a header strip of task shortcuts that appears only for
 * logged-in users. onCreateView binds the views, registers for bus events, draws the header and
 * requests the tab list. The response, or its failure, goes to initTabPager, which rebuilds the
 * parallel name and fragment lists and passes them to initPagerView. initTopView redraws the
 * header on resume, on visibility changes, on user updates, on tag event 115 and after a task is
 * completed. It uses credit totals that getToDay computes from stored or bundled task data.
 * getTask reports a finished task to the server, then saves it locally and shows its result
 * dialog.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.GoodPriceCommodityBean;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.GoodTabInfo;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.writethread.GoodPricePostActivity;
import com.selmeria.zaltadex.ui.dialog.GoodPriceDialog;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.layout.IndicatorRecyclerLayout;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodBaseFragment extends BaseFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.topBtn)
    ImageView topBtn;
    @BindView(R.id.indicatorInsideRc)
    IndicatorRecyclerLayout indicatorInsideRc;

    @BindView(R.id.ll_task_post)
    View llTaskPost;
    @BindView(R.id.sl_task)
    View slTask;
    @BindView(R.id.sl_good_post)
    View slGoodPost;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.desc1)
    TextView desc1;
    Unbinder unbinder;
    /**
     * Tab names, kept index-aligned with fragments; initTabPager clears and refills both together.
     */
    private List<TypeMode> typeModeList = new ArrayList<>();
    private List<GoodPriceFragment> fragments = new ArrayList<>();
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    /**
     * The task list dialog and the task result dialog share this tag, so showing either one first
     * removes whichever is open.
     */
    protected String TAG_GOOD_PRICE_TASK = "tag_good_price_task";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Query loaded by the single fallback tab when the tab list cannot be fetched.
     */
    private final String DEF = "fid=400&filter=typeid&orderby=dateline&sum=400";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_good_price_base, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This registration is paired with the unregister in onDetach.
        EventBus.getDefault().register(this);
        initTopView();
        loadInfo();
        return view;
    }

    private void loadInfo() {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=basicdata&type=app_homegoodprice_tab&version=6");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                // Tab entries are read from the data,goodprice path of the response.
                ListDataBean<GoodTabInfo> listData = JsonUtils.jsonToListData(json, "data,goodprice", GoodTabInfo.class);
                initTabPager(listData.getDataList());
            }

            @Override
            public void flyError() {
                super.flyError();
                // On failure, a null list makes initTabPager fall back to one default tab instead
                // of leaving the pager empty.
                initTabPager(null);
            }
        });
    }

    private void initTabPager(List<GoodTabInfo> tabInfoList) {
        // Clearing first lets this method run again without duplicating tabs.
        typeModeList.clear();
        fragments.clear();
        if (indicatorInsideRc != null) {
            indicatorInsideRc.setIndicatorListener(new IndicatorRecyclerLayout.IndicatorListener() {
                @Override
                public void onItemClick(String item, int position) {
                    FinalUtils.statisticalEvent(getActivity(), "price_navbar_click", "name", item);
                    if (viewPager != null)
                        viewPager.setCurrentItem(position);
                }
            });
        }
        if (tabInfoList != null) {
            List<String> dataList = new ArrayList<>();
            for (GoodTabInfo tabInfo : tabInfoList) {
                // Untitled entries are dropped. The label, name and fragment are added in the same
                // iteration, so all three lists stay aligned by index. A non-null but empty list
                // therefore yields a pager with no pages.
                if (tabInfo != null && !TextUtils.isEmpty(tabInfo.getTitle())) {
                    dataList.add(tabInfo.getTitle());
                    typeModeList.add(new TypeMode().setName(tabInfo.getTitle()));
                    fragments.add(GoodPriceFragment.setArguments(new GoodPriceFragment(), tabInfo.getUrlfeild()));
                }
            }
            if (indicatorInsideRc != null) {
                indicatorInsideRc.setData(dataList);
            }
            initPagerView();
        } else {
            // Fallback with a single tab that loads the DEF query; with only one tab,
            // initPagerView hides the indicator.
            typeModeList.add(new TypeMode().setName("好价"));
            fragments.add(GoodPriceFragment.setArguments(new GoodPriceFragment(), DEF));
            initPagerView();
        }
    }

    private void initPagerView() {
        // The response can arrive after onDestroyView has unbound the views and left viewPager
        // null.
        if (viewPager == null) return;
        viewPager.removeAllViews();
        viewPager.removeAllViewsInLayout();
        // The indicator is shown only when there are at least two tabs.
        WidgetUtils.setVisible(indicatorInsideRc, typeModeList.size() > 1);
        PagerIndicatorAdapter2 adapter = new PagerIndicatorAdapter2(getChildFragmentManager(), fragments, typeModeList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes move the indicator, and indicator clicks move the pager, so the two stay
                // in step.
                if (indicatorInsideRc != null) {
                    indicatorInsideRc.setSelectIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Totals task credits for the header. price sums credit1 of every completed task; digest sums
     * credit1 of incomplete type 3 tasks except task ids 8 and 10; a credit1 that is not an
     * integer is skipped. Example: a completed task with credit 20, incomplete type 3 task 5 with
     * credit 30 and incomplete task 8 with credit 50 give price 20 and digest 30.
     */
    private GoodPriceCommodityBean getToDay() {
        List<NewUserTaskBean> taskList = LocalDataManager.getInstance().getNewTaskList();
        List<NewUserTaskBean> newTaskBeanList = new ArrayList<>();
        // With no stored tasks the bundled asset list is used unfiltered; otherwise only stored
        // tasks of type 3 are kept.
        if (taskList == null || taskList.size() == 0) {
            newTaskBeanList.addAll(GsonTools.jsonToList(FileUtil.getAssetJson("good_price_task_json.json"), NewUserTaskBean.class));
        } else {
            for (NewUserTaskBean taskBean : taskList) {
                if (TextUtils.equals(taskBean.getType(), "3")) {
                    newTaskBeanList.add(taskBean);
                }
            }
        }
        GoodPriceCommodityBean priceBean = new GoodPriceCommodityBean();
        int price = 0;
        int digest = 0;
        for (NewUserTaskBean taskBean : newTaskBeanList) {
            if (taskBean == null) continue;
            boolean isComplete = taskBean.getIsComplete() != 0;
            if (isComplete) {
                try {
                    price += Integer.valueOf(taskBean.getCredit1());
                } catch (Exception e) {
                }
                // Completed tasks count toward price only and skip the type and id checks below.
                continue;
            }
            // Needed for tasks from the asset list, which were not filtered by type when loaded.
            if (!TextUtils.equals(taskBean.getType(), "3")) continue;
            if (TextUtils.equals(taskBean.getTaskid(), String.valueOf(8))
                    || TextUtils.equals(taskBean.getTaskid(), String.valueOf(10))) continue;
            try {
                digest += Integer.valueOf(taskBean.getCredit1());
            } catch (Exception e) {
            }
        }
        priceBean.setPrice(String.valueOf(price));
        priceBean.setDigest(String.valueOf(digest));
        return priceBean;
    }

    private void initTopView() {
        // Logged-out users see no task strip, and no listeners are set.
        if (!UserManager.isLogin()) {
            WidgetUtils.setVisible(llTaskPost, false);
            return;
        }
        if (getContext() == null) return;
        WidgetUtils.setVisible(llTaskPost, true);
        GoodPriceCommodityBean priceBean = getToDay();
        WidgetUtils.setHighLightKeyNotFontSize(desc1, "赚600飞客里程 >", "600");
        // When StringTools.isExist accepts the digest, the line shows the digest followed by the
        // pending-reward text, with the digest and its unit highlighted.
        if (StringTools.isExist(priceBean.getDigest())) {
            String digest = priceBean.getDigest();
            String text = digest + "威望待领取 >";
            WidgetUtils.setHighLightKeyNotFontSize(desc, text, digest + "威望");
        } else if (TextUtils.isEmpty(priceBean.getPrice())) {
            String text = priceBean.getPrice() + "威望，明日继续";
            WidgetUtils.setHighLightKeyNotFontSize(desc, text, "");
        } else {
            WidgetUtils.setText(desc, "今日任务已完成");
        }
        // The listeners are reassigned on every redraw, replacing the previous ones.
        slTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinalUtils.statisticalEvent(getContext(), "price_task_click");
                // Any open dialog with the shared tag is removed first, so repeated taps never
                // stack dialogs; the dialog receives list_pos 1.
                removeDialogFragment(TAG_GOOD_PRICE_TASK);
                GoodPriceDialog priceDialog = new GoodPriceDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("list_pos", 1);
                priceDialog.setArguments(bundle);
                priceDialog.show(getChildFragmentManager(), TAG_GOOD_PRICE_TASK);
            }
        });
        slGoodPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinalUtils.statisticalEvent(getContext(), "price_post_click");
                jumpActivity(GoodPricePostActivity.class);
            }
        });
    }


    /**
     * Reports a finished task only when a user is logged in, user info exists, the group id is not
     * 10 and the task is not already marked complete locally.
     */
    public void getTask(final int taskid) {
        if (!UserManager.isLogin()) return;
        UserBean userInfo = UserManager.getUserInfo();
        if (userInfo == null) return;
        if (userInfo.getGroupid() == 10) return;
        NewUserTaskBean newTaskBean = LocalDataManager.getInstance().getNewTaskBean(taskid);
        if (newTaskBean != null && newTaskBean.getIsComplete() != 0) {
            // task already completed
            return;
        }
        UserInfoManager.getInstance().requestMissionAccomplished(taskid, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                // The reply is acted on only when JsonAnalysis.isSuccessEquals1 accepts it. The
                // task is then saved locally, its dialog shown and the header redrawn so the
                // totals include it.
                if (JsonAnalysis.isSuccessEquals1(json)) {
                    try {
                        LocalDataManager.getInstance().saveTask(taskid);
                        showTaskDialog(taskid);
                        initTopView();
                    } catch (Exception e) {
                    }
                    // The server message is still shown if saving the task or showing the dialog
                    // threw, because that exception is caught above.
                    String message = JsonAnalysis.getMessage(json);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(message);
                    }
                }
            }

        });
    }

    /**
     * Shows the result dialog for a task found in local data and passes the task itself as the
     * serialized data argument; task ids not found show nothing.
     */
    public void showTaskDialog(int taskid) {
        NewUserTaskBean taskBean = LocalDataManager.getInstance().getNewTaskBean(taskid);
        if (taskBean != null) {
            removeDialogFragment(TAG_GOOD_PRICE_TASK);
            GoodPriceDialog priceDialog = new GoodPriceDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", taskBean);
            priceDialog.setArguments(bundle);
            priceDialog.show(getChildFragmentManager(), TAG_GOOD_PRICE_TASK);
        }
    }

    public void showIn() {


    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Selecting the current index again makes the indicator redraw its selection in the new
        // skin.
        if (indicatorInsideRc != null) {
            indicatorInsideRc.setSelectIndex(indicatorInsideRc.getSelectIndex());
        }
    }

    public void onRefresh() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header on every resume so the task totals reflect changes made elsewhere.
        initTopView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the header whenever the visibility hint changes.
        initTopView();
    }


    /**
     * An outLogin string event hides the task strip at once, without waiting for the next redraw.
     */
    public void onEventMainThread(String s) {
        if ("outLogin".equals(s)) {
            WidgetUtils.setVisible(llTaskPost, false);
        }
    }


    /**
     * A user update redraws the header for the new login state.
     */
    public void onEventMainThread(UserBean userBean) {
        initTopView();
    }

    /**
     * Only tag 115 triggers a redraw; other tags are ignored.
     */
    public void onEventMainThread(TagEvent event) {
        if (event.getTag() == 115) {
            initTopView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why later callbacks check them for
        // null.
        unbinder.unbind();
    }


}
