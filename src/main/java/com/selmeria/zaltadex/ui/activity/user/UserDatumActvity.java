/*
 * Builds a user's profile screen from the "uid" extra. onCreate wires the views, hides follow and
 * chat when the id is the signed-in user's own, builds four UserDatumFragment pages with matching
 * tab labels, and then starts loadUserInfo. The profile response fills userinfo and isFollow,
 * which the chat button and follow() read later. Until it arrives, chat sends an empty name and
 * follow treats the user as not followed. follow() flips isFollow only after UserInfoManager
 * reports success, so the button label shows the last confirmed state.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.Userinfo;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.ChatActivity;
import com.selmeria.zaltadex.ui.fragment.page.UserDatumFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页: a user's profile head, follow and private letter buttons, and the user's threads,
 * replies, good threads and feeds in tabs (UserDatumFragment). Extra "uid".
 */
public class UserDatumActvity extends BaseActivity {

    /**
     * Target user id from the intent; it goes to every page fragment, the profile request, the
     * follow call and the chat screen.
     */
    private String uid;
    /**
     * Stays null until the profile request succeeds.
     */
    private Userinfo userinfo;
    /**
     * Whether the viewer follows this user: taken from the profile's "isfollow" flag, then toggled
     * on each successful follow call.
     */
    private boolean isFollow;
    private ToolBar toolBar;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvGroup;
    private TextView tvFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_datum);
        uid = getIntent().getStringExtra("uid");
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setLeftClickListener(v -> finish());
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvGroup = findViewById(R.id.tv_group);
        tvFollow = findViewById(R.id.tv_follow);
        TextView tvChat = findViewById(R.id.tv_chat);
        // A user cannot follow or message themselves, so both buttons are hidden on one's own
        // page.
        boolean isMine = UserManager.isMineUserId(uid);
        WidgetUtils.setVisible(tvFollow, !isMine);
        WidgetUtils.setVisible(tvChat, !isMine);
        tvFollow.setOnClickListener(v -> follow());
        tvChat.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            // The name is empty when the profile has not arrived yet.
            bundle.putString("name", userinfo == null ? "" : userinfo.getUsername());
            jumpActivity(ChatActivity.class, bundle);
        });

        // fragments and modes are parallel lists: entry i of each gives page i and its tab title,
        // so they must be added in pairs and in the same order.
        List<Fragment> fragments = new ArrayList<>();
        List<TypeMode> modes = new ArrayList<>();
        fragments.add(UserDatumFragment.getFragment(uid, UserDatumFragment.TYPE_TOPIC));
        modes.add(new TypeMode("主题", UserDatumFragment.TYPE_TOPIC));
        fragments.add(UserDatumFragment.getFragment(uid, UserDatumFragment.TYPE_REPLY));
        modes.add(new TypeMode("回复", UserDatumFragment.TYPE_REPLY));
        fragments.add(UserDatumFragment.getFragment(uid, UserDatumFragment.TYPE_TOPIC_GOOD));
        modes.add(new TypeMode("精华", UserDatumFragment.TYPE_TOPIC_GOOD));
        fragments.add(UserDatumFragment.getFragment(uid, UserDatumFragment.TYPE_FEED));
        modes.add(new TypeMode("动态", UserDatumFragment.TYPE_FEED));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Keeps all four pages alive once they are created, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new PagerIndicatorAdapter(getSupportFragmentManager(), fragments, modes));
        PagerSlidingTabStrip tabStrip = findViewById(R.id.task_tabstrip);
        // Must come after setAdapter, since the strip reads its tabs from the pager's adapter.
        tabStrip.setViewPager(viewPager);

        loadUserInfo();
    }

    private void loadUserInfo() {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=space&do=profile&version=4");
        params.addQueryStringParameter("uid", uid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Stays null if the body is not JSON or has no Variables.space object; in that
                // case the method returns and the header stays empty.
                JSONObject space = null;
                try {
                    JSONObject variables = JSONObject.parseObject(result).getJSONObject("Variables");
                    space = variables == null ? null : variables.getJSONObject("space");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (space == null) {
                    return;
                }
                userinfo = space.toJavaObject(Userinfo.class);
                // Only the string "1" counts as followed; any other value or a missing key leaves
                // isFollow false.
                isFollow = TextUtils.equals(space.getString("isfollow"), "1");
                toolBar.setTitle(userinfo.getUsername());
                WidgetUtils.setText(tvName, userinfo.getUsername());
                WidgetUtils.setText(tvGroup, userinfo.getGroupname());
                GlideAppUtils.roundImage(UserDatumActvity.this, userinfo.getFace(), ivAvatar);
                showFollow();
            }
        });
    }

    private void showFollow() {
        tvFollow.setText(isFollow ? "已关注" : "关注");
    }

    private void follow() {
        if (!UserManager.isLogin()) {
            toLogin("follow");
            return;
        }
        // Asks for the opposite of the current state: follow when not followed, unfollow when
        // followed.
        UserInfoManager.getInstance().followUser(uid, !isFollow, new UserInfoManager.FollowChangeListener() {
            @Override
            public void onSuccess(String fuid) {
                // Toggles the flag instead of reading it from the reply, so it relies on the state
                // not changing between the request and the reply.
                isFollow = !isFollow;
                showFollow();
            }

            @Override
            public void onError() {
                ToastUtils.onErr();
            }
        });
    }

    /** Called when a later page of the user's list was loaded: a login prompt for guests. */
    public void showPop() {
        // Signed-in users get no prompt, and nothing else happens.
        if (!UserManager.isLogin()) {
            toLogin("hisHomepage");
        }
    }
}
