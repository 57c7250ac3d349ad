/*
 * Lets the user pick sub-boards across all sections and follow them all at once. The list shows
 * the cached section data at once and is refilled when the forum data request answers. Tapping
 * complete needs a login. It collects every selected sub-board and sends one follow request each.
 * A shared counter closes the screen after the last answer. Both buttons end the activity; only
 * complete posts event 6, which makes the board list rebuild its followed section.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.community;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.CommunityListAdapter;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.interfaces.IChooseCommunity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick boards to follow: sub-boards grouped by section; the picked ones are followed together.
 */
public class ChooseCommunityFm extends BaseFragment implements IChooseCommunity {

    /**
     * The adapter holds this same list, so callbackCommunity refills it in place rather than
     * replacing it.
     */
    private final List<CommunityBean> datas = new ArrayList<>();
    private CommunityListAdapter adapter;
    /**
     * Follow requests still running.
     */
    private int pending;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_community, container, false);
        ListView listView = view.findViewById(R.id.lv_choose_community);
        adapter = new CommunityListAdapter(getActivity(), datas, R.layout.item_choose_community);
        listView.setAdapter(adapter);
        view.findViewById(R.id.tv_complete).setOnClickListener(v -> followSelected());
        view.findViewById(R.id.tv_skip).setOnClickListener(v -> actionToCommunityFm());

        // Shows the stored data before the network answers, then redraws when the refresh lands.
        callbackCommunity(ForumDataManager.getInstance().getCommunityBeanData());
        ForumDataManager.getInstance().requestCommunity(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // The answer can arrive after the view is gone; in that case the list is not
                // touched.
                if (getView() != null) {
                    callbackCommunity(ForumDataManager.getInstance().getCommunityBeanData());
                }
            }
        });
        return view;
    }

    @Override
    public void callbackCommunity(List<CommunityBean> data) {
        // A null list leaves the screen empty instead of failing.
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    private void followSelected() {
        if (!UserManager.isLogin()) {
            DialogUtils.showLoginDialog(this, "plate");
            return;
        }
        // Selection lives on each sub-board bean, so every section's sub-forums are scanned;
        // sections without sub-forums are skipped.
        List<CommunitySubBean> selected = new ArrayList<>();
        for (CommunityBean bean : datas) {
            if (bean.getSubforums() != null) {
                for (CommunitySubBean sub : bean.getSubforums()) {
                    if (sub.isSelect()) {
                        selected.add(sub);
                    }
                }
            }
        }
        // Nothing picked: the user gets a toast and no request is sent.
        if (selected.isEmpty()) {
            ToastUtils.showToast("请选择要关注的版块");
            return;
        }
        proDialogShow();
        // The counter is set to the full total before any request goes out. Each callback then
        // counts down from it; with 3 boards it reaches 0 only on the third answer.
        pending = selected.size();
        for (CommunitySubBean sub : selected) {
            requestFollow(sub.getFid());
        }
    }

    private void requestFollow(String fid) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumaction&version=6");
        params.addQueryStringParameter("action", "follow");
        params.addQueryStringParameter("id", fid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // On success the first returned favorite is added to the stored follow list, so
                // other screens see the new follow.
                ListDataBean dataBean = JsonUtils.jsonToListData(result, "data", MyFavoriteBean.class);
                if (TextUtils.equals(dataBean.getCode(), "favorite_do_success")) {
                    List list = dataBean.getDataList();
                    if (list != null && !list.isEmpty()) {
                        UserInfoManager.getInstance().addFavorite((MyFavoriteBean) list.get(0));
                    }
                }
                // The countdown runs whether the answer is a success code or not.
                followDone();
            }

            @Override
            public void flyError() {
                super.flyError();
                // A failed request also counts down, so the dialog still closes once every request
                // has answered.
                followDone();
            }
        });
    }

    private void followDone() {
        // The last callback to bring the counter to 0 dismisses the progress dialog and runs
        // actionComplete exactly once.
        pending--;
        if (pending == 0) {
            proDialogDissmiss();
            actionComplete();
        }
    }

    @Override
    public void actionToCommunityFm() {
        // Skip closes the screen without following anything or posting an event.
        endActivity();
    }

    @Override
    public void actionComplete() {
        ToastUtils.showToast("关注成功");
        // Tag 6 is one of the events that makes CommunityPlateFragment rebuild its lists.
        EventBus.getDefault().post(new TagEvent(6));
        endActivity();
    }
}
