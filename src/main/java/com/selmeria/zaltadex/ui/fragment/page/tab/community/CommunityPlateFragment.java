/*
 * Two-pane board browser: the left list shows sections, the right list shows the selected
 * section's sub-boards. When logged in, a "followed" section with fid "0" is put first. It is
 * built from the stored favorites and always ends with an "add follow" entry (fid "-1"). Both
 * lists are rebuilt in place from the stored forum data: once on view creation, again when the
 * forum request answers, and on tag 4, 5 and 6 events. The previously selected section stays
 * selected. The fragment is registered with EventBus from onCreate to onDestroy, longer than the
 * view lives.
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
import com.selmeria.zaltadex.adapters.ForumOneLevelAdapter;
import com.selmeria.zaltadex.adapters.ForumTwoLevelAdapter;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.ui.activity.choose.ChooseCommunityFmActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunityPlateActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DialogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Board list: sections on the left ("我的关注" first when logged in), the chosen section's boards
 * on the right; a board opens its page. Argument "id" is the section selected first.
 */
public class CommunityPlateFragment extends BaseFragment {

    /** fid of the followed-boards section */
    private static final String FOLLOW_FID = "0";
    /** fid of the "add follow" entry in the board list */
    private static final String ADD_FOLLOW_FID = "-1";

    private ListView oneLevelListview;
    private ListView twoLevelListview;
    private ForumOneLevelAdapter oneAdapter;
    private ForumTwoLevelAdapter twoAdapter;
    /**
     * Both lists are shared with their adapters and are only cleared and refilled, never replaced.
     */
    private final List<CommunityBean> communityList = new ArrayList<>();
    private final List<CommunitySubBean> subList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_plate, container, false);
        oneLevelListview = view.findViewById(R.id.fragment_forum_one_level_listview);
        twoLevelListview = view.findViewById(R.id.fragment_forum_two_level_listview);
        oneLevelListview.setVerticalScrollBarEnabled(false);

        oneAdapter = new ForumOneLevelAdapter(getActivity(), communityList, R.layout.item_forum_one_level);
        oneLevelListview.setAdapter(oneAdapter);
        twoAdapter = new ForumTwoLevelAdapter(getActivity(), subList, R.layout.item_forum_two_level);
        twoLevelListview.setAdapter(twoAdapter);

        oneLevelListview.setOnItemClickListener((parent, v, position, id) -> selectOneLevel(position));
        twoLevelListview.setOnItemClickListener((parent, v, position, id) -> clickSubForum(subList.get(position)));

        // The "id" argument is handed to the left adapter, and showCommunity looks up the selected
        // section by the adapter's fid.
        String defFid = getArguments() != null ? getArguments().getString("id") : null;
        if (!TextUtils.isEmpty(defFid)) {
            oneAdapter.setDefFid(defFid);
        }
        // Shows the stored sections before the refresh request answers.
        showCommunity();
        ForumDataManager.getInstance().requestCommunity(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // The request may answer after the view is destroyed; then the lists are left
                // alone.
                if (getView() != null) {
                    showCommunity();
                }
            }
        });
        return view;
    }

    /**
     * Rebuilds the first-level list from the stored boards, with the followed boards in front
     * when logged in, and keeps the selected board.
     */
    private void showCommunity() {
        communityList.clear();
        if (UserManager.isLogin()) {
            CommunityBean follow = new CommunityBean();
            follow.setFid(FOLLOW_FID);
            follow.setName("我的关注");
            follow.setSubforums(followSubList());
            communityList.add(follow);
        }
        communityList.addAll(ForumDataManager.getInstance().getCommunityBeanData());
        int index = 0;
        String fid = oneAdapter.getFid();
        // The last section whose fid matches wins. With no match the first section is selected,
        // which is the followed section when logged in. Example: fids "0", "19", "226" with
        // adapter fid "226" select index 2.
        for (int i = 0; i < communityList.size(); i++) {
            if (TextUtils.equals(communityList.get(i).getFid(), fid)) {
                index = i;
            }
        }
        oneAdapter.notifyDataSetChanged();
        selectOneLevel(index);
    }

    private List<CommunitySubBean> followSubList() {
        List<CommunitySubBean> list = new ArrayList<>();
        for (MyFavoriteBean bean : UserInfoManager.getInstance().getFavoriteList()) {
            CommunitySubBean sub = new CommunitySubBean();
            sub.setFid(bean.getId());
            sub.setName(bean.getTitle());
            sub.setShortname(bean.getShortname());
            sub.setIcon(bean.getAvatar());
            sub.setTodayposts(bean.getTodayposts());
            // sortId -1 marks a followed board (shows the followed badge)
            sub.setSortId(-1);
            list.add(sub);
        }
        // The add entry is always appended, so the followed section never has an empty board list.
        CommunitySubBean add = new CommunitySubBean();
        add.setFid(ADD_FOLLOW_FID);
        add.setName("添加关注");
        list.add(add);
        return list;
    }

    private void selectOneLevel(int position) {
        // The right list is always cleared. A position past the end, such as 0 when there are no
        // sections, leaves it empty and keeps the old left selection.
        subList.clear();
        if (position < communityList.size()) {
            oneAdapter.setSelectIndex(position);
            CommunityBean bean = communityList.get(position);
            if (bean.getSubforums() != null) {
                subList.addAll(bean.getSubforums());
            }
            // Attention mode is on only for the followed section.
            twoAdapter.setAttention(TextUtils.equals(bean.getFid(), FOLLOW_FID));
        }
        twoAdapter.notifyDataSetChanged();
        // Each section change scrolls the board list back to the top.
        twoLevelListview.setSelection(0);
    }

    private void clickSubForum(CommunitySubBean bean) {
        // The "add follow" entry checks login. Inside CommunityPlateActivity it calls the
        // activity's own method; anywhere else it opens the board picker.
        if (TextUtils.equals(bean.getFid(), ADD_FOLLOW_FID)) {
            if (!UserManager.isLogin()) {
                DialogUtils.showLoginDialog(this, "plate");
                return;
            }
            if (getActivity() instanceof CommunityPlateActivity) {
                ((CommunityPlateActivity) getActivity()).fisrtCommunityPlate();
            } else {
                jumpActivity(ChooseCommunityFmActivity.class);
            }
            return;
        }
        Bundle bundle = new Bundle();
        // Any other board opens its page, passed by fid under BUNDLE_FID_2.
        bundle.putString(IntentBundleKey.BUNDLE_FID_2, bean.getFid());
        jumpActivity(CommunitySubActivity.class, bundle);
    }

    /**
     * Follows changed (4 login, 5 and 6 follow changes): rebuild the lists.
     */
    public void onEventMainThread(TagEvent event) {
        // Registration outlives the view, so events that arrive without a view are ignored.
        if (getView() == null) {
            return;
        }
        if (event.getTag() == 4 || event.getTag() == 5 || event.getTag() == 6) {
            showCommunity();
        }
    }
}
