/*
 * Shows the current user's followed users or fans as a list grouped by first letter, with a side
 * letter bar and a local name search. init wires the views and listeners, then loadFriendsData
 * fetches the whole list in one request. The callback caches the parsed response in
 * resultListBean, and showFriendsResult refills mModel, assigns sort letters and sorts it.
 * searchUser filters mModel into mSearchList and hands that to the adapter. cancelSearch rebuilds
 * mModel from the cached response and hands it back. The constructor's type picks which half of
 * the response is used and which empty message appears.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.MineFriendsAdapter;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.FollowFansResultListBean;
import com.selmeria.zaltadex.model.entity.FriendsBean;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.DividerDecoration;
import com.selmeria.zaltadex.ui.view.ZSideBar;
import com.selmeria.zaltadex.ui.view.choose.StickyRecyclerHeadersDecoration;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.pinyin.CharacterParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

import skin.support.content.res.SkinCompatResources;

public class MineFriendsFragment extends BaseFragment {
    public static final int TYPE_FOLLOW = 1;
    /**
     * Every type other than TYPE_FOLLOW, this one included, requests the fans list, reads the
     * follower data and shows the fans empty message.
     */
    public static final int TYPE_FOLLOW_MORE = 3;
    public static final int TYPE_FANS = 2;

    //标记类型 关注1 粉丝2
    private int type;

    private EditText editText;
    private ImageView close;

    private CharacterParser characterParser;
    private MineFriendsAdapter mAdapter;

    /**
     * Entries for the current type, filled in place by showFriendsResult. This list is given to
     * the adapter at creation and again by cancelSearch.
     */
    List<FriendsBean> mModel = new ArrayList<>();
    /**
     * Matches from the last search; its entries are the same objects held in mModel.
     */
    List<FriendsBean> mSearchList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private ZSideBar sideBar;

    private View emptyView;
    private TextView emptyFollow;
    private TextView emptyTips;

    public MineFriendsFragment(int mType) {
        this.type = mType;
    }

    /**
     * The no-argument constructor leaves type at 0, which is not TYPE_FOLLOW, so such an instance
     * behaves as the fans list.
     */
    public MineFriendsFragment() {
    }


    /**
     * Last non-null parsed response, kept so cancelSearch can rebuild mModel without a new
     * request. It stays null until the first successful load.
     */
    private FollowFansResultListBean resultListBean;

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_friends, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        sideBar = view.findViewById(R.id.sideBar);
        editText = view.findViewById(R.id.thread_search_edittext);
        close = view.findViewById(R.id.close);
        emptyView = view.findViewById(R.id.empty_view);
        emptyFollow = emptyView.findViewById(R.id.goto_follow);
        emptyTips = emptyView.findViewById(R.id.empty_tips);

        if (type == TYPE_FOLLOW) {
            emptyTips.setText("您还没有关注的人哦～");
            emptyFollow.setVisibility(View.VISIBLE);
        } else {
            emptyTips.setText("您还没有粉丝哦～");
            emptyFollow.setVisibility(View.GONE);
        }

        // The "go follow" button is only visible on the follow list and opens the search screen.
        emptyFollow.setOnClickListener(v -> jumpActivity(ThreadSearchActivity2.class));
        close.setOnClickListener(v -> cancelSearch());

        //搜索监听
        editText.setOnEditorActionListener((v, actionId, event) -> {
            /*判断是否是“搜索”键*/
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_ENTER) {
                // Searching runs only when the keyboard action is submitted, not on each
                // keystroke.
                searchUser(editText.getText().toString());
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field hides the close button and ends any active search, so
                // deleting the query restores the full list.
                if (!TextUtils.isEmpty(s)) {
                    close.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                    cancelSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        // The comparator must exist before showFriendsResult runs, because that method sorts with
        // it.
        pinyinComparator = new PinyinComparator();

        mAdapter = new MineFriendsAdapter(mModel, type);
        mAdapter.setOnItemClickListener(onItemClickListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        DividerDecoration dividerDecoration = new DividerDecoration();
        dividerDecoration.setDivider(SkinCompatResources.getColor(getContext(), R.color.skin_line_main));
        mRecyclerView.addItemDecoration(dividerDecoration);

        // 设置右侧触摸监听
        sideBar.setupWithRecycler(mRecyclerView);

        // Loading starts after the adapter and decorations are attached, so the callback's
        // notifyDataSetChanged reaches a ready RecyclerView.
        loadFriendsData();
    }

    /**
     * 取消搜索
     */
    private void cancelSearch() {
        // Only an active search rebuilds the list. A failure while reading a partial cached
        // response is caught, and mModel is still handed back to the adapter.
        if (isSearch) {
            try {
                showFriendsResult(resultListBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdapter.upDataInfo(mModel);
            // The flag is reset before the text is cleared, so the nested call made by the text
            // watcher skips the rebuild and only clears the field.
            isSearch = false;
        }
        editText.getText().clear();
    }

    private void searchUser(String key) {
        // An empty query is ignored and leaves the current list as it is.
        if (TextUtils.isEmpty(key)) return;
        mSearchList.clear();
        String name;
        for (FriendsBean bean : mModel) {
            if (bean == null) continue;
            if (!TextUtils.isEmpty(bean.getUsername())) {
                name = bean.getUsername();
            } else {
                name = bean.getFusername();
            }
            // A bean with neither username nor fusername is skipped and keeps its previous display
            // flag.
            if (TextUtils.isEmpty(name)) continue;
            // Case-sensitive substring match. For example, key "li" matches "alice" but not "Li".
            if (name.contains(key)) {
                bean.setDisplay(true);
                mSearchList.add(bean);
            } else {
                bean.setDisplay(false);
            }
        }
        // With no matches, a toast is shown and the adapter keeps its current list. Display flags
        // set in the loop above stay as set.
        if (mSearchList.size() == 0) {
            ToastUtils.showToast("没有搜索到该用户");
            return;
        }
        isSearch = true;
        mAdapter.upDataInfo(mSearchList);
    }

    private PinyinComparator pinyinComparator;
    private boolean isSearch = false;

    /**
     * 获取联系人列表,获取完毕刷新adapter
     */
    public void loadFriendsData() {
        // The dialog is dismissed only in flySuccess.
        showDialog();
        String uid = UserManager.userUid();
        // Page 1 with Integer.MAX_VALUE as the page size asks for all entries in one page.
        UserInfoManager.getInstance().loadFollowFansList(uid, (type == TYPE_FOLLOW ? TYPE_FOLLOW : TYPE_FANS), 1, Integer.MAX_VALUE, new Callback<FollowFansResultListBean>() {

            @Override
            public FollowFansResultListBean parseNetworkResponse(String s) throws IOException, JSONException {
                FollowFansResultListBean followFansResultListBean = null;

                try {
                    // A parse failure yields null, which flySuccess ignores apart from closing the
                    // dialog.
                    followFansResultListBean = new Gson().fromJson(s, FollowFansResultListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return followFansResultListBean;
            }

            @Override
            public void flySuccess(FollowFansResultListBean result) {
                if (result != null) {
                    resultListBean = result;
                    try {
                        showFriendsResult(result);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismissDialog();
            }
        });

    }

    private void showFriendsResult(FollowFansResultListBean resultListBean) throws Exception {
        // A null response leaves mModel untouched. A response missing variables or data throws,
        // and both callers catch it.
        if (resultListBean == null) return;

        mModel.clear();

        List<FriendsBean> followings = resultListBean.getVariables().getData().getFollowing();
        List<FriendsBean> followers = resultListBean.getVariables().getData().getFollower();
        //按需加载选择当前类型数据
        if (type == TYPE_FOLLOW) {
            if (followings != null) mModel.addAll(followings);
        } else {
            if (followers != null) mModel.addAll(followers);
        }

        if (mModel.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        for (FriendsBean bean : mModel) {
            String name;
            //根据汉字生成首字母
            if (bean == null) continue;
            if (!TextUtils.isEmpty(bean.getUsername())) {
                name = bean.getUsername();
            } else {
                name = bean.getFusername();
            }
            //汉字转换成拼音
            String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                bean.setSortLetters(sortString.toUpperCase());
            } else {
                // Initials that are not A–Z, such as digits or symbols, are grouped under "+".
                bean.setSortLetters("+");
            }
        }

        //数据排序根据首字母
        if (mModel.size() > 1) {
            // The sort runs only when there are two or more entries.
            Collections.sort(mModel, pinyinComparator);
        }

    }

    /**
     * list排序依赖类
     */
    public class PinyinComparator implements Comparator<FriendsBean> {

        @Override
        public int compare(FriendsBean o1, FriendsBean o2) {
            //根据首字母对列表数据排序
            if ("@".equals(o1.getSortLetters()) || "#".equals(o2.getSortLetters())) {
                return -1;
            } else if ("#".equals(o1.getSortLetters()) || "@".equals(o2.getSortLetters())) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }

    }

    MineFriendsAdapter.OnItemClickListener onItemClickListener = new MineFriendsAdapter.OnItemClickListener() {

        @Override
        public void onItem(FriendsBean bean) {
            String uid = bean.getUid();
            // The bean's uid is used when present; otherwise the profile opens with followuid.
            onFace(TextUtils.isEmpty(uid) ? bean.getFollowuid() : uid);
        }

        @Override
        public void onFollow(String uid) {
            // On success, every bean whose followuid or uid equals the returned id gets mutual
            // "-1", and the list is redrawn. Errors leave the list unchanged.
            UserInfoManager.getInstance().followUser(uid, true, new UserInfoManager.FollowChangeListener() {
                @Override
                public void onSuccess(String id) {
                    for (FriendsBean bean : mModel) {
                        if (bean == null) {
                            continue;
                        }
                        if (TextUtils.equals(id, bean.getFollowuid()) || TextUtils.equals(id, bean.getUid())) {
                            bean.setMutual("-1");
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError() {

                }
            });
        }

        @Override
        public void onFace(String uid) {
            // Guests see the login dialog tagged "hisHomepage" instead of the profile screen.
            if (!UserManager.isLogin()) {
                DialogUtils.showLoginDialog(MineFriendsFragment.this, "hisHomepage");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            jumpActivity(UserDatumActvity.class, bundle);
        }
    };

}
