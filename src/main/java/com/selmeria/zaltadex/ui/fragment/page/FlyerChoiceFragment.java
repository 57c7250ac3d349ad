/*
 * Shows a paged pull-to-refresh list of topics, daily or weekly depending on the isDaily argument.
 * Each presenter request calls getData, which picks the daily or weekly call in TopicDataManager;
 * both calls share one StringCallback. That callback appends results to lists (cleared for page
 * 1), sets hasNext from the response and passes lists to callbackData. A tap opens the daily or
 * weekly topic screen for that entry.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.adapters.FlyerChoiceAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.TopicDataManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.entity.FlyerChoiceBean;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicWeeklyActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

public class FlyerChoiceFragment extends NewPullRefreshRecyclerFragment<FlyerChoiceBean.ListBean> {

    private FlyerChoiceAdapter commonAdapter;
    /**
     * Daily when setArguments is never called; Bundle.getBoolean returns false for a missing
     * "isDaily" key, which selects weekly.
     */
    private boolean isDaily = true;
    private List<FlyerChoiceBean.ListBean> lists = new ArrayList<>();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The adapter gets this flag when createAdapter runs, so it takes effect there only if set
        // before that call.
        isDaily = args.getBoolean("isDaily");
    }


    @Override
    protected CommonRecyclerAdapter<FlyerChoiceBean.ListBean> createAdapter(List<FlyerChoiceBean.ListBean> data) {
        commonAdapter = new FlyerChoiceAdapter(data);
        commonAdapter.setDaily(isDaily);
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               // Indexes into lists, the fragment's own accumulated data, and ignores taps past
               // its end; both branches pass ctid and editordesc and differ only in the target
               // activity.
               if (lists.size() > position){

                   if (isDaily){
                       FlyerChoiceBean.ListBean bean = lists.get(position);

                       Bundle bundle = new Bundle();
                       bundle.putSerializable("ctid",bean.getCtid());
                       bundle.putString("desc",bean.getEditordesc());
                       jumpActivity(TopicDetailsNewActivity.class,bundle);

                   }else {
                       FlyerChoiceBean.ListBean bean = lists.get(position);

                       Bundle bundle = new Bundle();
                       bundle.putSerializable("ctid",bean.getCtid());
                       bundle.putString("desc",bean.getEditordesc());
                       jumpActivity(TopicWeeklyActivity.class,bundle);
                   }
               }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return commonAdapter;
    }

    @Override
    protected PullRefreshPresenter<FlyerChoiceBean.ListBean> createPresenter() {
        return pullRefreshPresenter;
    }

    private void getData(int page){

        if (isDaily){
            TopicDataManager.getInstance().getDailyData(page,callBack);
        }else {
            TopicDataManager.getInstance().getWeeklyData(page,callBack);
        }

    }

    PullRefreshPresenter<FlyerChoiceBean.ListBean> pullRefreshPresenter = new PullRefreshPresenter<FlyerChoiceBean.ListBean>() {
        @Override
        public void requestDatas() {
            getData(page);
        }
    };

    /**
     * One callback serves both the daily and weekly calls, so both responses are parsed the same
     * way.
     */
    StringCallback callBack = new StringCallback() {

        @Override
        public void flySuccess(String result) {

            try {
                Gson gson = new Gson();
                ResultBaseBean<FlyerChoiceBean> resultBaseBean = gson.fromJson(result, new TypeToken<ResultBaseBean<FlyerChoiceBean>>() {}.getType());

                FlyerChoiceBean data = resultBaseBean.getVariables().getData();
                List<FlyerChoiceBean.ListBean> list = data.getList();

                // The page is read from the presenter when the response arrives, to choose between
                // replacing and appending.
                if (pullRefreshPresenter.getPage() == 1)lists.clear();
                if (list != null)lists.addAll(list);
                pullRefreshPresenter.setHasNext(StringTools.isExistTrue(data.getHasnext()));


            }catch (Exception e){
                // Malformed responses are printed and skipped; the view still completes below with
                // the existing list.
                e.printStackTrace();
            }

            pullToRefreshViewComplete();
            callbackData(lists);
        }

        @Override
        public void flyError() {
            super.flyError();

            pullToRefreshViewComplete();
            callbackData(lists);
        }
    };

}
