package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;

/** The mine tab and what it opens, against the forum server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @After
    public void dayMode() {
        FlyerApplication.isThemeNight = false;
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    @Test
    public void logOutReturnsTheMineTabToSignInAndAReplyAsksToLogIn() throws Exception {
        UserBean me = forum.signIn("13800138173");
        HomeActivity home = mineTab();
        assertTrue(home.findViewById(R.id.tv_username).isShown());

        home.findViewById(R.id.iv_setting).performClick();
        Activity setting = next(home);
        setting.findViewById(R.id.setting_loginout_btn).performClick();
        LocalHttp.await(setting::isFinishing);

        assertFalse(UserManager.isLogin());
        assertFalse("signed out on the server", forum.data().sessions.containsValue(Integer.parseInt(me.getMember_uid())));
        ShadowLooper.idleMainLooper();
        assertTrue(home.findViewById(R.id.tv_login).isShown());
        assertFalse(home.findViewById(R.id.tv_username).isShown());
        Activity thread = Robolectric.buildActivity(NormalThreadActivity.class, new Intent().putExtra("tid", "1")).setup().get();
        thread.findViewById(R.id.normal_bottom_et).performClick();
        assertEquals(LoginVideoActivity.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nightModeChangesTheShownScreenAndBack() {
        HomeActivity home = mineTab();
        View line = home.findViewById(R.id.view_dividing_line);
        assertEquals(Color.WHITE, home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#EEEEEE"), colour(line));

        home.findViewById(R.id.iv_night).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(FlyerApplication.isThemeNight);
        assertEquals(Color.parseColor("#1D1F24"), home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#3A3A3A"), colour(line));

        home.findViewById(R.id.iv_night).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Color.WHITE, home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#EEEEEE"), colour(line));
    }

    private static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return home;
    }

    private static Activity next(Activity from) throws ClassNotFoundException {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The colour the view draws at its centre. */
    private static int colour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
