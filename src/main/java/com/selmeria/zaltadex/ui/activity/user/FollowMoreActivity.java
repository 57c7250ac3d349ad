/*
 * Presents a full-screen pop-up of recommended users to follow, three at a time. APIs.jump fetches
 * the recommendation JSON and starts the screen with it as the "data" extra; onCreate parses it
 * back into a pool of users and closes at once if the pool is empty. changeFollowUser copies a
 * window of up to three pool entries into the list shown by the recycler view. Following one user,
 * or all shown users, removes them from the pool so later draws skip them, and the screen closes
 * once the pool runs dry.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.MineFriendsAdapter;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.FriendsBean;
import com.selmeria.zaltadex.model.entity.RecommendMoreBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowMoreActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    MineFriendsAdapter mineFriendsAdapter;
    /**
     * Pool of candidates still available for display; replaced in onCreate by the parsed intent
     * data and shrunk as users get followed.
     */
    List<RecommendMoreBean.VariablesBean.DataBean.GodusersBean> godusersBeanList = new ArrayList<>();
    /**
     * Rows currently shown; changeFollowUser clears and refills this same list object rather than
     * assigning a new one.
     */
    List<FriendsBean> list = new ArrayList<>();

    public static class APIs {
        public static void jump(Activity activity) {
            // When the loaded response is empty nothing is started, so the caller gets neither a
            // screen nor a message.
            UserInfoManager.getInstance().loadFollowMoreList(data -> {
                if (TextUtils.isEmpty(data)) return;
                Intent intent = new Intent(activity, FollowMoreActivity.class);
                intent.putExtra("data", data);
                activity.startActivity(intent);
            });


        }

        public static List<RecommendMoreBean.VariablesBean.DataBean.GodusersBean> getListData(Intent intent) {
            if (intent == null) return null;
            List<RecommendMoreBean.VariablesBean.DataBean.GodusersBean> beanList = null;
            String data = intent.getStringExtra("data");
            try {
                // Any failure, such as malformed JSON, a null extra (Gson returns null, then
                // getVariables throws) or a null level in the chain, is caught and yields a null
                // result.
                beanList = new Gson().fromJson(data, RecommendMoreBean.class)
                        .getVariables().getData().getGodusers();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return beanList;
        }
    }

    MineFriendsAdapter.OnItemClickListener onItemClickListener = new MineFriendsAdapter.OnItemClickListener() {


        @Override
        public void onItem(FriendsBean friendsBean) {

        }

        @Override
        public void onFollow(String uid) {
            follow(uid);
        }

        @Override
        public void onFace(String uid) {
            // Opening a profile needs a login; otherwise the login flow starts with "hisHomepage"
            // and this pop-up stays open.
            if (!UserManager.isLogin()) {
                toLogin("hisHomepage");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            jumpActivity(UserDatumActvity.class,bundle);
            finish();
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_more);
        ButterKnife.bind(this);
        godusersBeanList = APIs.getListData(getIntent());
        // A null or empty pool leaves nothing to recommend, so the screen ends before any view
        // setup.
        if (godusersBeanList == null || godusersBeanList.size() == 0) {
            finish();
            return;
        }
        init();
    }


    /**
     * The adapter must exist before changeFollowUser runs, because runLayoutAnimation calls
     * getAdapter().notifyDataSetChanged().
     */
    private void init() {
        initRecyclerView();
        changeFollowUser();
    }

    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();

        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right);

        recyclerView.setLayoutAnimation(controller);
        // notifyDataSetChanged rebinds rows from the refilled list, and scheduleLayoutAnimation
        // plays the slide-in on the next layout pass.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same list object that changeFollowUser later clears and
        // refills.
        mineFriendsAdapter = new MineFriendsAdapter(list, 3);
        mineFriendsAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(mineFriendsAdapter);
    }

    /**
     * 随机取三组用户
     */
    private void changeFollowUser() {
        if (godusersBeanList == null) return;
        int size = godusersBeanList.size();
        list.clear();
        // An empty pool, reachable once follows have removed every candidate, shows a no-more
        // toast and closes the screen.
        if (size == 0) {
            ToastUtils.showToast("没有更多了");
            finish();
            return;
        }
        if (size < 3) {
            for (RecommendMoreBean.VariablesBean.DataBean.GodusersBean godusersBean : godusersBeanList) {
                list.add(new FriendsBean(godusersBean.getUsername(), godusersBean.getUid(), godusersBean.getAvatar(), godusersBean.getGoodat(),
                        godusersBean.getIsgod(), godusersBean.getIsmoderator(), godusersBean.getGender()));
            }
        } else {
            // 起始位置取值范围 0 ~ size - 3
            int index = (int) (Math.random() * (size - 2));
            // The start index (int)(Math.random() * (size - 2)) lies in 0..size-3, so i never
            // passes size-1; for size 5, Math.random()*3 truncates to 0, 1 or 2, giving windows
            // 0-2, 1-3 or 2-4. The three users are always consecutive in the pool, not independent
            // picks.
            for (int i = index; i < index + 3; i++) {
                RecommendMoreBean.VariablesBean.DataBean.GodusersBean godusersBean = godusersBeanList.get(i);
                list.add(new FriendsBean(godusersBean.getUsername(), godusersBean.getUid(), godusersBean.getAvatar(), godusersBean.getGoodat(),
                        godusersBean.getIsgod(), godusersBean.getIsmoderator(), godusersBean.getGender()));
            }
        }
        runLayoutAnimation(recyclerView);
    }

    @OnClick({R.id.all, R.id.close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.all:
                if (list == null) return;
                List<String> toFollowList = new ArrayList<>();
                for (FriendsBean friendsBean : list) {
                    // Rows whose mutual is "1" or "-1" are skipped; follow() sets "-1" after a
                    // successful single follow, so those users are not sent again.
                    if (!TextUtils.equals(friendsBean.getMutual(), "1")
                            && !TextUtils.equals(friendsBean.getMutual(), "-1")) {
                        String uid = friendsBean.getUid();
                        if (TextUtils.isEmpty(uid)) {
                            // An empty uid falls back to the row's followuid, the same pair of ids
                            // that follow() compares.
                            uid = friendsBean.getFollowuid();
                        }
                        toFollowList.add(uid);
                    }
                }
                if (toFollowList.size() > 0) {
                    // The ids go out as one underscore-joined string, for example "12_34_56" for
                    // three rows.
                    String uids = TextUtils.join("_", toFollowList);
                    UserInfoManager.getInstance().followAll(uids);

                    // Followed users leave the pool right after followAll is called, without
                    // waiting for its outcome, and a fresh window is drawn; walking indices
                    // backwards keeps a removal from skipping the next entry and drops every pool
                    // entry with that uid.
                    for (String uid : toFollowList) {
                        for (int i = godusersBeanList.size() - 1; i >= 0; i--) {
                            RecommendMoreBean.VariablesBean.DataBean.GodusersBean bean = godusersBeanList.get(i);
                            if (bean != null && TextUtils.equals(bean.getUid(), uid)) {
                                godusersBeanList.remove(i);
                            }
                        }
                    }
                    changeFollowUser();
                } else {
                    // Reached when every shown row is already followed; the displayed rows stay as
                    // they are.
                    ToastUtils.showToast("您已全部关注");
                }
                break;
        }

    }

    @OnClick(R.id.change)
    public void change(View view) {
        // Each tap draws a new random window from the current pool, which may repeat the previous
        // one.
        changeFollowUser();
    }

    private void follow(final String uid) {
        // Only onSuccess changes state: matching rows are marked "-1" so follow-all skips them,
        // and the user leaves the pool but stays in the shown list until the next draw.
        UserInfoManager.getInstance().followUser(uid, true, new UserInfoManager.FollowChangeListener() {
            @Override
            public void onSuccess(String uid) {
                for (FriendsBean friendsBean : list) {
                    if (TextUtils.equals(uid, friendsBean.getUid())
                            || TextUtils.equals(uid, friendsBean.getFollowuid())) {
                        friendsBean.setMutual("-1");
                    }
                }
                for (int i = godusersBeanList.size() - 1; i >= 0; i--) {
                    RecommendMoreBean.VariablesBean.DataBean.GodusersBean bean = godusersBeanList.get(i);
                    if (bean != null && TextUtils.equals(bean.getUid(), uid)) {
                        godusersBeanList.remove(i);
                    }
                }
                mineFriendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // On failure the rows and pool are left untouched, so the user can try again.
                ToastUtils.showToast("关注失败");

            }
        });
    }
}
