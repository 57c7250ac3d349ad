/*
 * Lets the user pick up to ten followed users to mention, starting from any picks passed in under
 * the "at" extra and returning the final list under that same key. onCreate reads the intent, sets
 * up the list and loads the follow list. The network callback feeds bindData, which builds
 * atAllBeans from following and followingplus, sorts by pinyin initial, pins the followingplus
 * entries and then the current picks to the top, and attaches the adapter. selectBeans is the
 * shared selection that the checkbox listener, the search result handler and the confirm button
 * read or change, and upView keeps the confirm label in step with its size.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.AtSelectAdapter;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.AtSelectBean;
import com.selmeria.zaltadex.model.entity.FollowFansResultListBean;
import com.selmeria.zaltadex.model.entity.FriendsBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.pinyin.CharacterParser;
import com.selmeria.zaltadex.ui.sortlistview.PinyinAtComparator;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONException;

public class AtSelectActivity extends BaseActivity {

    @BindView(R.id.thread_search_edittext)
    TextView threadSearchEdittext;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.btn_search)
    LinearLayout btnSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.confirm)
    TextView confirm;
    private AtSelectAdapter atSelectAdapter;
    /**
     * Matched in onActivityResult to recognise the result coming back from the search screen.
     */
    private final int REQUESTCODE_SEARCH = 200;
    /**
     * Enforced by the checkbox listener; the search screen is told only the room left, e.g. 10 - 3
     * picks = 7.
     */
    private final int CHECKED_MAX_SIZE = 10;
    private int checkedSize = 0;
    /**
     * Every row shown in the list; rebuilt by bindData and reordered in place by selectUserTop.
     */
    List<AtSelectBean> atAllBeans = new ArrayList<>();
    /**
     * Current picks, returned on confirm; activityFromSearch may replace this list with a new one.
     */
    List<AtSelectBean> selectBeans = new ArrayList<>();
    /**
     * Read from the "is_gpt" extra; when true, the followingplus entry with the fixed follow uid
     * is checked and added on load.
     */
    private boolean isSelectGpt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_select);
        ButterKnife.bind(this);

        // Picks must be read before loading so bindData can pin them; the layout manager is set
        // before any adapter arrives.
        getInitData();
        initRecyclerView();
        loadFriendsData();
    }

    private void getInitData() {
        // A missing extra leaves the selection empty; a non-null list replaces it.
        List<AtSelectBean> list = (List<AtSelectBean>) getIntent().getSerializableExtra("at");
        if (list != null) {
            selectBeans.clear();
            selectBeans.addAll(list);
        }
        if (getIntent().hasExtra("is_gpt")) {
            isSelectGpt = getIntent().getBooleanExtra("is_gpt", false);
        }
    }

    /**
     * Gives each row a sort letter from the first character of its name's pinyin, uppercased: A to
     * Z as is, anything else "#". For example, a pinyin starting with "z" gets "Z" and one
     * starting with a digit gets "#". The list is then ordered with PinyinAtComparator.
     */
    private void sortList() {
        final CharacterParser characterParser = CharacterParser.getInstance();
        PinyinAtComparator pinyinComparator = new PinyinAtComparator();

        for (AtSelectBean bean : atAllBeans) {
            if (bean == null) {
                continue;
            }
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(bean.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                bean.setSortLetters(sortString.toUpperCase());
            } else {
                bean.setSortLetters("#");
            }
        }

        // Zero or one row needs no ordering.
        if (atAllBeans.size() > 1) {
            Collections.sort(atAllBeans, pinyinComparator);
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Close finishes with no result, confirm returns selectBeans under "at", and search opens
     * AtSearchActivity with the remaining room.
     */
    @OnClick({R.id.btn_search, R.id.close, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.confirm:
                Bundle bundle = new Bundle();
                bundle.putSerializable("at", (Serializable) selectBeans);
                jumpActivitySetResult(bundle);
                break;
            case R.id.btn_search:
                bundle = new Bundle();
                bundle.putInt("at_size", CHECKED_MAX_SIZE - selectBeans.size());
                jumpActivityForResult(AtSearchActivity.class, bundle, REQUESTCODE_SEARCH);
                break;
        }
    }

    /**
     * Shows the progress dialog, then asks for the current user's follow list as page 1 of size
     * Integer.MAX_VALUE so the whole list arrives at once.
     */
    public void loadFriendsData() {
        proDialogShow();
        String uid = UserManager.userUid();
        UserInfoManager.getInstance().loadFollowFansList(uid, UserInfoManager.TYPE_FOLLOW, 1, Integer.MAX_VALUE, new com.selmeria.zaltadex.callback.Callback<FollowFansResultListBean>() {
            @Override
            public FollowFansResultListBean parseNetworkResponse(String response) throws IOException, JSONException {
                FollowFansResultListBean followFansResultListBean = null;

                try {
                    followFansResultListBean = new Gson().fromJson(response, FollowFansResultListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure leaves null to return, so the dialog is closed here.
                    proDialogDissmiss();
                }

                return followFansResultListBean;
            }

            @Override
            public void flySuccess(FollowFansResultListBean response) {
                try {
                    bindData(response);
                    // If bindData throws, this line is skipped and the catch below closes the dialog.
                    proDialogDissmiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    proDialogDissmiss();
                }

            }
        });
    }

    /**
     * Returns true if any entry in plusList has the same follow uid as bean; every entry is
     * compared. Used to keep followingplus users out of the sorted section, because they are added
     * separately at the top.
     */
    private boolean isFollow(List<FriendsBean> plusList, FriendsBean bean) {
        if (plusList == null || plusList.isEmpty()) return false;
        if (bean == null) return false;
        boolean isPlus = false;
        for (int i = 0; i < plusList.size(); i++) {
            FriendsBean friendsBean = plusList.get(i);
            if (TextUtils.equals(friendsBean.getFollowuid(), bean.getFollowuid())) {
                isPlus = true;
            }
        }
        return isPlus;
    }

    /**
     * A missing variables or data object makes these getter chains throw, and flySuccess catches
     * that and closes the dialog.
     */
    private void bindData(FollowFansResultListBean followFansResultListBean) throws Exception {
        if (followFansResultListBean == null) return;
        List<FriendsBean> following = followFansResultListBean.getVariables().getData().getFollowing();
        List<FriendsBean> plusList = followFansResultListBean.getVariables().getData().getFollowingplus();

        // Unless the stored app setting is "1", the plus list is emptied, so those users are
        // neither filtered out of following nor pinned.
        if (plusList != null && !TextUtils.equals("1", LocalDataManager.getInstance().getAppGpt())) {
            plusList.clear();
        }

        if (following == null) return;
        atAllBeans.clear();
        for (FriendsBean bean : following) {
            if (bean == null) continue;
            if (isFollow(plusList, bean)) {
                continue;
            }
            AtSelectBean selectBean = new AtSelectBean();
            // Name falls back to fusername when username is empty; uid falls back to followuid
            // when uid is empty.
            String userName = TextUtils.isEmpty(bean.getUsername()) ? bean.getFusername() : bean.getUsername();
            String uid = bean.getUid();
            if (TextUtils.isEmpty(uid)) {
                uid = bean.getFollowuid();
            }
            selectBean.setUid(uid);
            selectBean.setName(userName);
            selectBean.setLevel(bean.getGroupname());
            selectBean.setImageUrl(bean.getAvatar());
            selectBean.setFromname(bean.getActiveforum());
            atAllBeans.add(selectBean);
        }

        // Sorting happens before anything is prepended, so only the following section is
        // alphabetical.
        sortList(); // 字母排序

        if (plusList != null) {
            //gpt
            List<AtSelectBean> beanList = new ArrayList<>();
            for (FriendsBean bean : plusList) {
                if (bean == null) continue;
                AtSelectBean selectBean = new AtSelectBean();
                String userName = TextUtils.isEmpty(bean.getUsername()) ? bean.getFusername() : bean.getUsername();
                String uid = bean.getUid();
                if (TextUtils.isEmpty(uid)) {
                    uid = bean.getFollowuid();
                }
                selectBean.setUid(uid);
                selectBean.setName(userName);
                selectBean.setLevel(bean.getGroupname());
                selectBean.setImageUrl(bean.getAvatar());
                selectBean.setFromname(bean.getActiveforum());
                // Only the entry with this fixed follow uid is marked; with isSelectGpt it is also
                // checked and added, and addToSelected skips it if a pick with the same uid
                // already exists.
                if (TextUtils.equals(bean.getFollowuid(), "81680")) {
                    selectBean.setGpt(true);
                    if (isSelectGpt) {
                        selectBean.setCheck(true);
                        addToSelected(selectBean);
                    }
                }
                beanList.add(selectBean);
            }
            // Plus entries go above the sorted section, in the order the server sent them.
            atAllBeans.addAll(0, beanList); //  置顶
        }
        // Picks are then moved above everything, plus entries included.
        selectUserTop();

        // A new adapter is made on each successful load and gets the shared checkbox listener.
        atSelectAdapter = new AtSelectAdapter(atAllBeans);
        atSelectAdapter.setCheckedChangeListener(listener);
        recyclerView.setAdapter(atSelectAdapter);
        upView();
    }

    /**
     * Compares by uid, not by reference, so a pick passed in and a row built here for the same
     * user count as one.
     */
    private void addToSelected(AtSelectBean checkBean) {
        if (checkBean == null) return;
        //重复添加判断
        boolean isContain = false;
        for (int i = 0; i < selectBeans.size(); i++) {
            AtSelectBean bean = selectBeans.get(i);
            if (TextUtils.equals(bean.getUid(), checkBean.getUid())) {
                isContain = true;
            }
        }
        if (!isContain) {
            selectBeans.add(checkBean);
        }
    }

    /**
     * 选中用户置顶
     */
    private void selectUserTop() {
        // Walks atAllBeans backward so each removal leaves unvisited indexes unchanged. Each row
        // whose uid matches a pick is removed, and the pick takes that row's level and sort
        // letter. All picks are then inserted at index 0 in selection order, e.g. rows [A, B, C]
        // with picks [C] become [C, A, B].
        if (selectBeans.size() == 0) return;
        if (atAllBeans.size() <= 0) {
            return;
        }

        for (int i = atAllBeans.size() - 1; i >= 0; i--) {
            AtSelectBean atSelectBean = atAllBeans.get(i);
            if (atSelectBean == null) continue;

            int selectSize = selectBeans.size();
            for (int j = 0; j < selectSize; j++) {
                AtSelectBean selectBean = selectBeans.get(j);
                if (selectBean == null) continue;

                if (TextUtils.equals(atSelectBean.getUid(), selectBean.getUid())) {
                    AtSelectBean removeBean = atAllBeans.remove(i);
                    atSelectBean.setFromname(removeBean.getFromname());
                    selectBean.setLevel(removeBean.getLevel());
                    selectBean.setSortLetters(removeBean.getSortLetters());
                }
            }
        }
        atAllBeans.addAll(0, selectBeans);
    }


    /**
     * Checking while ten are already selected shows a toast and returns before the row is
     * refreshed or the label updated. Unchecking removes the bean the adapter passes in.
     */
    AtSelectAdapter.AtCheckedChangeListener listener = new AtSelectAdapter.AtCheckedChangeListener() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onCheckedChanged(AtSelectBean bean, boolean isChecked, int position) {
            if (isChecked) {
                if (selectBeans.size() >= CHECKED_MAX_SIZE) {
                    ToastUtils.showToast("最多选择10个人哦");
                    return;
                }
                selectBeans.add(bean);
            } else {
                selectBeans.remove(bean);
            }
            atSelectAdapter.notifyItemChanged(position);
            upView();
        }
    };

    /**
     * Appends the search picks; when picks already existed, the merged list goes through
     * removeDuplicteUsers and its result replaces selectBeans. The picks are then pinned again and
     * the view refreshed.
     */
    private void activityFromSearch(Intent data) {
        List<AtSelectBean> searchPicks = (List<AtSelectBean>) data.getSerializableExtra("at");
        if (searchPicks == null) return;
        if (searchPicks.size() == 0) return;
        if (selectBeans.size() == 0) {
            selectBeans.addAll(searchPicks);
        } else {
            selectBeans.addAll(searchPicks);
            selectBeans = removeDuplicteUsers(selectBeans);
        }

        selectUserTop();
        // The adapter is null while the first load is still running; bindData later pins the
        // merged picks itself.
        if (atSelectAdapter != null) {
            atSelectAdapter.notifyDataSetChanged();
        }
        upView();
    }

    // remove duplicate users from the list
    public static ArrayList<AtSelectBean> removeDuplicteUsers(List<AtSelectBean> userList) {
        // create a TreeSet with a Comparator that compares the users by name
        TreeSet<AtSelectBean> set = new TreeSet<>((o1, o2) -> o1.getName().compareTo(o2.getName()));

        // add all users to the set, users with the same name are kept only once
        set.addAll(userList);
        // return a new ArrayList with the unique users
        return new ArrayList<>(set);
    }

    /**
     * Plain "确定" when nothing is picked, otherwise the count is appended, e.g. 3 picks gives
     * "确定(3)".
     */
    private void upView() {
        int size = selectBeans.size();
        if (size == 0) {
            confirm.setText("确定");
            return;
        }
        String nums = "确定(%d)";
        confirm.setText(String.format(nums, size));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_SEARCH:
                // A cancelled search leaves the selection as it was.
                if (resultCode != RESULT_OK) return;
                activityFromSearch(data);
                break;
        }
    }
}
