/*
 * Paged list of site events built on the pull-to-refresh list base. Each request asks for one page
 * of events by page and page size and reads the list under "data". An empty-state layout is added
 * below the list and shown whenever the data handed back is empty. Tapping a row opens the event's
 * URL, marked as coming from the app, in the web screen.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.hometab;

import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ExerciseAdapter;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.ExerciseBean;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.List;

/**
 * Events: pages through the site's events (cover, title, dates, views); a row opens its page.
 */
public class ExerciseFragment extends NewPullRefreshFragment<ExerciseBean> {

    @Override
    public void initViews() {
        super.initViews();
        addNormalLayout(R.layout.include_no_message);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // ListView positions count header rows, so they are taken off. With one header,
            // position 1 is data index 0.
            int index = position - listView.getHeaderViewsCount();
            // Taps on headers, footers or rows past the data are ignored.
            if (datas == null || index < 0 || index >= datas.size()) {
                return;
            }
            String url = datas.get(index).getUrl();
            // Rows without a URL do nothing when tapped.
            if (!TextUtils.isEmpty(url)) {
                jumpWebActivity(WebViewUtils.addFromMobileAppUrl(url));
            }
        });
    }

    @Override
    protected CommonAdapter<ExerciseBean> createAdapter(List<ExerciseBean> datas) {
        return new ExerciseAdapter(mActivity, datas, R.layout.item_exercise);
    }

    @Override
    public void callbackData(List<ExerciseBean> datas, boolean isShowEmpty) {
        super.callbackData(datas, isShowEmpty);
        // Runs after the base class has taken the data, so the empty layout follows the latest
        // result.
        WidgetUtils.setVisible(normalLayout, DataUtils.isEmpty(datas));
    }

    @Override
    protected PullRefreshPresenter<ExerciseBean> createPresenter() {
        return new PullRefreshPresenter<ExerciseBean>() {
            @Override
            public void requestDatas() {
                FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=basicdata&type=app_activity&version=6");
                params.addQueryStringParameter("page", String.valueOf(page));
                params.addQueryStringParameter("perpage", String.valueOf(perpage));
                XutilsHttp.Get(params, new ListDataHandlerCallback("data", ExerciseBean.class));
            }
        };
    }
}
