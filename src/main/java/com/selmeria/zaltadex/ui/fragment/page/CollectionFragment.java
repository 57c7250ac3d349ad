/*
 * Lists the user's favorite posts page by page and opens a tapped favorite in a thread screen. In
 * edit mode it also lets the user delete a favorite after confirming. onStart starts a header
 * refresh. The presenter then requests the page, parses it with Gson, replaces or appends to
 * datas, sets hasNext, and passes the list to the view through IPullRefresh. The adapter's tap
 * handler picks a target screen from idtype and fid. Its delete handler removes the row locally
 * and then calls requestCancleCollect with the favid.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.CollectAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.ListThreadType;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CollectionInfoBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends NewPullRefreshRecyclerFragment<CollectionInfoBean.VariablesBean.DataBean.PostsBean> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onStart() {
        // The refresh runs every time the fragment starts, including when the user comes back from
        // a thread screen opened here.
        super.onStart();
        // 启动自动刷新
        headerRefreshing();
    }

    /**
     * The adapter is kept for edit() and so that the delete callback can remove rows.
     */
    CollectAdapter commonRecyclerVHAdapter;

    @Override
    protected CommonRecyclerAdapter<CollectionInfoBean.VariablesBean.DataBean.PostsBean> createAdapter(List<CollectionInfoBean.VariablesBean.DataBean.PostsBean> datas) {
        // 设置适配器
        // item 单击
        commonRecyclerVHAdapter = new CollectAdapter(datas, R.layout.listview_my_collect_layout);
        commonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // An index past the end of the list returns without opening anything.
                if (datas.size() <= index) {
                    return;
                }
                CollectionInfoBean.VariablesBean.DataBean.PostsBean collectBean = datas.get(index);
                if (collectBean == null) {
                    return;
                }
                String idtype = collectBean.getIdtype();
                String id = collectBean.getId();
                // Routing: a "tid" with fid "379" goes through JumpUtils with all fid-379
                // favorites. Any other "tid", or an unknown idtype, opens NormalThreadActivity
                // with "tid". An "aid" is passed as "aid".
                if (TextUtils.equals(idtype, "tid")) {
                    if (TextUtils.equals(collectBean.getFid(), "379")) {
                        List<ListThreadType> list = tidArr();
                        int pos = 0;
                        // pos is an index into the filtered list, not into datas. The last match
                        // wins, and pos stays 0 if nothing matches. Example: fid-379 ids [a, b,
                        // c]; tapping b gives pos 1.
                        for (int i = 0; i < list.size(); i++) {
                            ListThreadType listThreadType = list.get(i);
                            if (listThreadType == null) {
                                continue;
                            }
                            if (TextUtils.equals(id, listThreadType.getTid())) {
                                pos = i;
                            }
                        }
                        JumpUtils.jumpNewPuchActivity(getActivity(), id, pos, 1, 0, list);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", id);
                        jumpActivity(NormalThreadActivity.class, bundle);
                    }
                } else if (TextUtils.equals(idtype, "aid")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("aid", id);
                    jumpActivity(NormalThreadActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", id);
                    jumpActivity(NormalThreadActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int index) {

            }
        });
        // Choosing "是" removes the row at that position from the adapter first, and then sends the
        // delete request. The server's reply only produces a toast.
        commonRecyclerVHAdapter.setOnItemStringClickListener((v, favid, postion) -> {
            DialogUtils.textDialog(getContext(), "", "是否取消该收藏", false, "是", "否", new BaseDialog.OnClickListener() {
                @Override
                public void onNext() {
                    commonRecyclerVHAdapter.removeItem(postion);
                    requestCancleCollect(favid);
                }
            }, null);
        });
        return commonRecyclerVHAdapter;
    }

    /**
     * Builds one ListThreadType with the constant 2 for each non-null loaded favorite whose fid is
     * "379", in list order. Returns an empty list when datas is null.
     */
    private List<ListThreadType> tidArr() {
        List<ListThreadType> list = new ArrayList<>();
        if (datas != null) {
            for (CollectionInfoBean.VariablesBean.DataBean.PostsBean bean :
                    datas) {
                if (bean == null) {
                    continue;
                }
                if (TextUtils.equals(bean.getFid(), "379")) {
                    ListThreadType listThreadType = new ListThreadType(bean.getId(), 2);
                    list.add(listThreadType);
                }
            }
        }
        return list;
    }

    /**
     * Shows or hides the adapter's delete controls. It does nothing before the adapter exists.
     */
    public void edit(boolean isEdit) {
        if (commonRecyclerVHAdapter != null) {
            commonRecyclerVHAdapter.setShowDelete(isEdit);
        }
    }

    /**
     * True when at least one favorite is loaded. It does not report whether edit mode is currently
     * on.
     */
    public boolean isEdit() {
        return datas != null && !datas.isEmpty();
    }

    @Override
    protected PullRefreshPresenter<CollectionInfoBean.VariablesBean.DataBean.PostsBean> createPresenter() {
        return new PullRefreshPresenter<CollectionInfoBean.VariablesBean.DataBean.PostsBean>() {
            @Override
            public void requestDatas() {
                String url = "/source/plugin/mobile/mobile.php?" +
                        "module=users&" +
                        "do=favorite&" +
                        "view=me&" +
                        "version=6&&type=post";
                FlyRequestParams params = new FlyRequestParams(url);
                params.addQueryStringParameter("page",String.valueOf(page));
                // The page size is fixed at 20 per request.
                params.addQueryStringParameter("perpage", String.valueOf(20));
                XutilsHttp.Get(params, new StringCallback() {
                    @Override
                    public void flySuccess(String returnString) {
                        // Once the view is detached, the response is dropped and the view is not
                        // called.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Whatever happens inside the try, the current datas are passed to the
                        // view and the refresh is ended afterwards.
                        try {
                            CollectionInfoBean collectionInfoBean = new Gson().fromJson(returnString, CollectionInfoBean.class);
                            List<CollectionInfoBean.VariablesBean.DataBean.PostsBean> posts = new ArrayList<>();
                            // A missing variables, data or posts value throws here, and the catch
                            // below only prints it.
                            posts.addAll(collectionInfoBean.getVariables().getData().getPosts());
                            // Page 1 clears the list and calls showEmptyView(true) before any
                            // posts are added, whether or not the page has posts.
                            if (page == 1) {
                                datas.clear();
                                showEmptyView(true);
                            }
                            if (!DataUtils.isEmpty(posts)) {
                                datas.addAll(posts);
                            }
                            // The value handed to setHasNext is the page's hasnext flag.
                            boolean pageHasNext = StringTools.isExistTrue(collectionInfoBean.getVariables().getData().getHasnext());
                            setHasNext(pageHasNext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((IPullRefresh) getView()).callbackData(datas);
                        ((IPullRefresh) getView()).pullToRefreshViewComplete();
                    }
                });
            }
        };
    }

    /**
     * Sends the favid together with the formhash read from shared preferences under "formhash" as
     * query parameters.
     */
    final void requestCancleCollect(String favid) {
        String formhash = SharedPreferencesString.getInstances(getContext()).getStringToKey("formhash");
        String url = "/source/plugin/mobile/mobile.php?" +
                "module=spacecp&" +
                "op=delete&" +
                "ac=favorite&" +
                "deletesubmit=true&" +
                "appcan=appcan";
        FlyRequestParams params = new FlyRequestParams(url);
        params.addQueryStringParameter("favid", favid);
        params.addQueryStringParameter("formhash", formhash);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String returnString) {
                BaseBean toMessage = JsonAnalysis.getToMessage(returnString);
                if ("do_success".equals(toMessage.getCode())) {
                }
                // The server's message is shown as a toast whatever the code is.
                ToastUtils.showToast(toMessage.getMessage());
            }
        });
    }
}
