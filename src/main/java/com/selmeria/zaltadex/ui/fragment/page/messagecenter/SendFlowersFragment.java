/*
 * Shows a pull-to-refresh list of flower notifications and sends a tap on each row to a thread or
 * user page. The presenter built in createPresenter marks flower notifications read when it is
 * initialised. It then fetches pages from the notifications endpoint into the list that
 * createAdapter binds. Each row shows the sender's avatar and name, the content, a converted time
 * and a new-item marker. The avatar, name and content have their own click targets, while the row
 * click chooses between a plain thread view and a comment view scrolled to a stored page and
 * position.
 */
package com.selmeria.zaltadex.ui.fragment.page.messagecenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.ui.activity.thread.CommentThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 送花消息
 */

public class SendFlowersFragment extends NewPullRefreshFragment<NotificationBean> {

    @Override
    public void initViews() {
        super.initViews();
        setListBGColor(SkinCompatResources.getColor(getContext(), R.color.skin_line_main));
        // A non-flower item with a nonzero stored page or index opens the comment view at that
        // page and position. Otherwise an aid source opens the thread by aid, a zero page and
        // index opens the thread plainly, and anything else opens the comment view scrolled to the
        // pid. For example, type flower, page 3, index 5 and a non-aid source reach the last
        // branch.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NotificationBean noticeBean = datas.get(position);
            Bundle bundle = new Bundle();
            // tid and the row index are set for every branch. Later puts under the same key
            // replace tid with String.valueOf of it, which turns a null tid into the text "null".
            bundle.putString("tid", datas.get(position).getTid());
            bundle.putInt("index", position);
            // Both values are parsed once here and reused by the else branch, although the first
            // test parses them again from the bean.
            int startPage = DataTools.getInteger(noticeBean.getPostpage());
            int startPos = DataTools.getInteger(noticeBean.getPostindex());
            if (!TextUtils.equals(noticeBean.getType(), "flower") && (DataTools.getInteger(noticeBean.getPostpage()) != 0 || DataTools.getInteger(noticeBean.getPostindex()) != 0)) {
                bundle.putString("tid", String.valueOf(noticeBean.getTid()));
                bundle.putInt("bundle_startpage", startPage);
                bundle.putInt("bundle_scroll_pos", startPos);
                // All launches from this handler use request code 0.
                jumpActivityForResult(CommentThreadActivity.class, bundle, 0);
            } else {
                if (TextUtils.equals(noticeBean.getFrom_idtype(), "aid")) {
                    bundle.putString("aid", noticeBean.getFrom_id());
                    jumpActivityForResult(NormalThreadActivity.class, bundle, 0);
                } else if (startPage == 0 && startPos == 0) {
                    jumpActivityForResult(NormalThreadActivity.class, bundle, 0);
                } else {
                    bundle.putString("bundle_scroll_pid", noticeBean.getPid());
                    bundle.putString("tid", String.valueOf(noticeBean.getTid()));
                    bundle.putInt("bundle_startpage", startPage);
                    bundle.putInt("bundle_scroll_pos", startPos);
                    jumpActivityForResult(CommentThreadActivity.class, bundle, 0);
                }
            }
        });
        listView.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_line_main));
        listView.setDividerHeight(0);
        // This is the empty-state layout that createAdapter shows or hides.
        addNormalLayout(R.layout.include_no_message);
    }

    @Override
    protected CommonAdapter<NotificationBean> createAdapter(List<NotificationBean> datas) {
        // Each time an adapter is built, the empty-state layout is shown only when the list handed
        // in is empty.
        WidgetUtils.setVisible(normalLayout, DataUtils.isEmpty(datas));
        return new CommonAdapter<NotificationBean>(getActivity(), datas, R.layout.item_message_center_send_flower) {
            @Override
            public void convert(ViewHolder helper, final NotificationBean bean, int position) {
                helper.setText(R.id.tv_content, bean.getContent());
                if (!TextUtils.isEmpty(bean.getDateline())) {
                    helper.setText(R.id.item_my_reply_time, DataUtils.conversionTime(bean.getDateline()));
                } else {
                    helper.setText(R.id.item_my_reply_time, "");
                }
                // The new marker shows only when isnew is exactly "1"; any other value, null
                // included, hides it.
                helper.setVisible(R.id.icon_remind, TextUtils.equals(bean.getIsnew(), "1"));
                helper.setText(R.id.tv_name, bean.getFromuser());
                GlideAppUtils.displayCircleImage((ImageView) helper.getView(R.id.iv_avatar),
                        bean.getFrom_avatar(), R.drawable.def_face);
                // Avatar and name both open the sender's profile by fromuid. The content opens the
                // thread by tid alone, without the page or position the row click would pass.
                helper.getView(R.id.iv_avatar).setOnClickListener(v -> jumpToUserHome(bean.getFromuid()));
                helper.getView(R.id.tv_name).setOnClickListener(v -> jumpToUserHome(bean.getFromuid()));
                helper.getView(R.id.tv_content).setOnClickListener(v -> jumpToThreadDetail(bean.getTid()));
            }
        };
    }

    /**
     * Opens the user page with the uid as its only extra and does not wait for a result.
     */
    final void jumpToUserHome(String uid) {
        Bundle userAuthorBundle = new Bundle();
        userAuthorBundle.putString("uid", uid);
        jumpActivity(UserDatumActvity.class, userAuthorBundle);
    }

    final void jumpToThreadDetail(String tid) {
        Bundle threadBundle = new Bundle();
        threadBundle.putString("tid", tid);
        jumpActivity(NormalThreadActivity.class, threadBundle);
    }

    @Override
    protected PullRefreshPresenter<NotificationBean> createPresenter() {
        return new PullRefreshPresenter<NotificationBean>() {
            @Override
            public void init(Activity activity) {
                super.init(activity);
                // Marks flower notifications read as soon as the presenter is set up, before the
                // first list request.
                BaseDataManager.getInstance().requestMarkTypeReads("flower");
            }

            @Override
            public void requestDatas() {
                // The progress dialog is shown only when one is attached; the request runs either
                // way.
                if (isDialogAttached()) {
                    getDialog().proDialogShow();
                }
                FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?noticetype=flowers&module=notifications&version=5");
                // page and perpage come from the presenter's paging state and are appended to the
                // fixed query. The callback reads the list found under data then notifications
                // into NotificationBean items.
                params.addQueryStringParameter("page", String.valueOf(page));
                params.addQueryStringParameter("perpage", String.valueOf(perpage));
                XutilsHttp.Get(params, new ListDataHandlerCallback("data,notifications", NotificationBean.class));
            }
        };
    }
}
