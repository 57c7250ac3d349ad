/*
 * Shows a paged list of plate-report entries and opens NormalThreadActivity for a tapped entry.
 * The presenter's requestDatas passes its current page to requestPlateReportData, which calls
 * ThreadPostManager with fid. On success, page 1 clears listBeans, loadPlateReportData appends the
 * parsed items and sets the presenter's has-next flag, and callbackData then receives the whole
 * accumulated list on the UI thread. listBeans is shared between loading and click handling, and
 * fid and the title stay null until initViews has read the fragment arguments.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.PlateReportVH;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.entity.PlateReportBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlateReportFragment extends NewPullRefreshRecyclerFragment<PlateReportBean> {
    /**
     * Sent as the first argument of getPlateTabDataList for every page request.
     */
    private String fid;
    /**
     * Passed under "title" to NormalThreadActivity, so it is the same text for every tapped item.
     */
    private String detailsTitle;

    public String getDetailsTitle() {
        return detailsTitle;
    }

    public void setDetailsTitle(String detailsTitle) {
        this.detailsTitle = detailsTitle;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without arguments both fields stay null, and those nulls are passed on to the request
        // and the next screen as they are.
        if(getArguments()!=null){
            fid = getArguments().getString("fid");
            setDetailsTitle(getArguments().getString("detailsTitle"));
        }



    }

    /**
     * Holds every loaded page in order; a page-1 response clears it, later pages append to it, and
     * click positions index into it.
     */
    List<PlateReportBean> listBeans = new ArrayList<>();

    @Override
    protected CommonRecyclerAdapter<PlateReportBean> createAdapter(List<PlateReportBean> args) {
        CommonRecyclerVHAdapter<PlateReportBean> commonAdapter = new CommonRecyclerVHAdapter<PlateReportBean>(args,R.layout.item_plate_report_view) {
            @Override
            public BaseRecyclerVH<PlateReportBean> getVH(View v) {
                return new PlateReportVH(v);
            }
        };
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes listBeans, the list handed to callbackData after each load.
                PlateReportBean postsBean = listBeans.get(position);

                Bundle bundle = new Bundle();
                bundle.putString("aid", String.valueOf(postsBean.getAid()));
                bundle.putString("title", getDetailsTitle());
                jumpActivity(NormalThreadActivity.class, bundle);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return commonAdapter;
    }

    /**
     * The same instance is returned by createPresenter and receives setHasNext after each parse;
     * requestDatas reads its own page field.
     */
    PullRefreshPresenter<PlateReportBean> pullRefreshPresenter = new PullRefreshPresenter<PlateReportBean>() {
        @Override
        public void requestDatas() {
            requestPlateReportData(page);
        }
    };

    @Override
    protected PullRefreshPresenter<PlateReportBean> createPresenter() {
        return pullRefreshPresenter;
    }

    /**
     * The page parameter is final so both callbacks can test it; the second argument is always the
     * fixed string "1".
     */
    private  void  requestPlateReportData(final int page){
        ThreadPostManager.getInstance().getPlateTabDataList(fid,
                "1",
                page, new StringCallback() {
            @Override
            public void flySuccess(final String str) {

                pullToRefreshViewComplete();
                // A page-1 response replaces the list, as after a refresh; any other page appends.
                if (page == 1) {
                    listBeans.clear();
                }


                // Parse errors are only printed, and the has-next flag keeps its old value; for
                // page 1 the list is already empty at this point.
                try {
                    loadPlateReportData(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The UI update is skipped when the fragment is detached, because getActivity then
                // returns null.
                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> {
                        callbackData(listBeans);
                        pullToRefreshViewComplete();

                    });
            }

            @Override
            public void flyError() {
                super.flyError();
                // On failure the unchanged list goes to callbackData, just like a response with no
                // new items.
                callbackData(listBeans);
                pullToRefreshViewComplete();
            }
        });
    }

    /**
     * Expects an object with a "Variables" object holding "list" and "has_next"; if either key is
     * missing, getJSONObject or getString throws to the caller.
     */
    final void loadPlateReportData(String data) throws Exception{
        JSONObject json = new JSONObject(data);
        JSONObject variables = json.getJSONObject("Variables");

        List<PlateReportBean> pageBeans=GsonTools.jsonToList(variables.getString("list"),PlateReportBean.class);

        // A null result from jsonToList adds nothing.
        if (pageBeans != null) {
            listBeans.addAll(pageBeans);
        }

        // An empty "has_next", "0" or "false" means there is no further page.
        String hasNextValue = variables.getString("has_next");
        // The value is trimmed and "false" is compared without case. Example: " 0 " or "FALSE"
        // gives false, while "1", "true" or any other non-empty text gives true.
        boolean hasnext = !TextUtils.isEmpty(hasNextValue) && !"0".equals(hasNextValue.trim())
                && !"false".equalsIgnoreCase(hasNextValue.trim());
        pullRefreshPresenter.setHasNext(hasnext);
    }
}
