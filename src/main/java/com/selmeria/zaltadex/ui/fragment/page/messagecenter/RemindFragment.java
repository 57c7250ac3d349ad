/*
 * Shows notices about the user's own posts as a pull-to-refresh list. When the presenter starts,
 * it marks the whole notice type read on the server and clears the remind flag on
 * MessageCenterActivity. It then loads notices page by page. createAdapter routes each row tap to
 * an article, a thread floor or a user profile, then marks that row read locally.
 */
package com.selmeria.zaltadex.ui.fragment.page.messagecenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.NotificationAdapter;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemChildClickListener;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.ui.activity.messagecenter.MessageCenterActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommentThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * Message tab: notices about the user's posts (replies, mentions). Opening it marks the type read.
 */
public class RemindFragment extends NewPullRefreshFragment<NotificationBean> {

    @Override
    public void initViews() {
        super.initViews();
        // The background uses the skin's line colour and dividers are off, so rows are separated
        // only by what the item layout draws.
        setListBGColor(SkinCompatResources.getColor(getContext(), R.color.skin_line_main));
        listView.setDividerHeight(0);
        // The no-message layout becomes normalLayout, which createAdapter shows when the data is
        // empty.
        addNormalLayout(R.layout.include_no_message);
    }

    @Override
    protected CommonAdapter<NotificationBean> createAdapter(List<NotificationBean> datas) {
        // Visibility follows the data each time an adapter is built: empty data shows the
        // no-message view, and any rows hide it.
        WidgetUtils.setVisible(normalLayout, DataUtils.isEmpty(datas));
        NotificationAdapter adapter = new NotificationAdapter(mActivity, datas, R.layout.item_message_center_remind);
        // Link taps inside a notice's text open the web activity.
        adapter.setStringClickListener(this::jumpWebActivity);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void jumpToThread(NotificationBean item, int position) {
                // Each tap opens its target first and then clears the row's new mark.
                openThread(item);
                markRead(position);
            }

            @Override
            public void jumpUser(NotificationBean item, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", item.getFromuid());
                jumpActivity(UserDatumActvity.class, bundle);
                markRead(position);
            }

            @Override
            public void jumpToDetail(NotificationBean item, int position) {
                openThread(item);
                markRead(position);
            }
        });
        return adapter;
    }

    /**
     * Opens the post the notice is about: at its floor when page and index are given, else the
     * thread (or article) from the top.
     */
    private void openThread(NotificationBean item) {
        Bundle bundle = new Bundle();
        // Page and index arrive as strings and are turned into numbers; both being 0 means no
        // floor is known.
        int startPage = DataTools.getInteger(item.getPostpage());
        int startPos = DataTools.getInteger(item.getPostindex());
        // Article notices always open by aid, even when a floor is given. For example, idtype aid
        // opens NormalThreadActivity with no page or index.
        if (TextUtils.equals(item.getFrom_idtype(), "aid")) {
            bundle.putString("aid", item.getFrom_id());
            jumpActivity(NormalThreadActivity.class, bundle);
        } else if (startPage != 0 || startPos != 0) {
            bundle.putString("tid", item.getTid());
            bundle.putString("bundle_scroll_pid", item.getPid());
            bundle.putInt("bundle_startpage", startPage);
            bundle.putInt("bundle_scroll_pos", startPos);
            jumpActivity(CommentThreadActivity.class, bundle);
        } else if (!TextUtils.isEmpty(item.getTid())) {
            bundle.putString("tid", item.getTid());
            jumpActivity(NormalThreadActivity.class, bundle);
        }
    }

    /**
     * Local mark only; the whole type was marked read on the server when the list opened.
     */
    private void markRead(int position) {
        if (datas != null && position < datas.size()) {
            // Setting isnew to "0" and notifying the adapter redraws the row without its new mark.
            datas.get(position).setIsnew("0");
            notifyDataSetChanged();
        }
    }

    @Override
    protected PullRefreshPresenter<NotificationBean> createPresenter() {
        return new PullRefreshPresenter<NotificationBean>() {
            @Override
            public void init(Activity activity) {
                super.init(activity);
                // Runs in init, so the whole type is marked read once when the presenter starts,
                // not per row.
                BaseDataManager.getInstance().requestMarkTypeReads("mypost");
                // The remind flag is cleared only when the host activity is the message centre.
                if (activity instanceof MessageCenterActivity) {
                    ((MessageCenterActivity) activity).setRemindMsg(false);
                }
            }

            @Override
            public void requestDatas() {
                FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=notifications&noticetype=mypost&version=5");
                // page and perpage come from the presenter. Rows are read from the
                // data,notifications path of the answer into NotificationBean objects.
                params.addQueryStringParameter("page", String.valueOf(page));
                params.addQueryStringParameter("perpage", String.valueOf(perpage));
                XutilsHttp.Get(params, new ListDataHandlerCallback("data,notifications", NotificationBean.class));
            }
        };
    }
}
