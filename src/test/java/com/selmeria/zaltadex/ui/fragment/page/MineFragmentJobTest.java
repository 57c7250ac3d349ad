/*
 * Drives the home screen's mine tab under Robolectric with native graphics, against the local
 * forum server that the ForumTestServer rule runs, and checks what each entry opens and shows. A
 * test seeds the server through forum and ForumJobs, builds HomeActivity with mineTab, and then
 * follows each started intent with next, which builds the activity that the last recorded intent
 * names. Network answers arrive asynchronously, so checks first wait with LocalHttp.await. Night
 * mode is a static flag plus the skin manager singleton, and dayMode resets both after each test.
 * A web page is checked by fetching its last loaded URL again with the web view's cookies.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.system.AppLogoSettingActivity;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.PerfectInformationActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.hotel.HotelBrandActivity;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import de.greenrobot.event.EventBus;
import forumserver.Data;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;

/** The mine tab and what it opens (我的帖子 at night too; set password, phone binding in the settings, the site's pages, the events of 里程商城), against the forum server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentJobTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server; its
     * data() is the state that tests seed and read back.
     */
    @Rule
    public ForumTestServer forum = new ForumTestServer();

    /**
     * Runs after each test, because the night state outlives the activities that set it.
     */
    @After
    public void dayMode() {
        // The flag is static, so without this reset a test ending at night would start the next
        // test dark.
        FlyerApplication.isThemeNight = false;
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    /**
     * Taps the user name on the mine tab, expects the profile screen with the user's thread, then
     * switches to night from the home screen while the profile is open.
     */
    @Test
    public void ownProfileOpensWithMyThreads() throws Exception {
        // The thread is posted before the tab is built, so the profile's first fetch already finds
        // it.
        post(forum.signIn("13800138170"), "Doha lounge at night");
        HomeActivity home = mineTab();
        home.findViewById(R.id.tv_username).performClick();
        Activity profile = next(home);

        assertEquals(UserDatumActvity.class, profile.getClass());
        View screen = profile.getWindow().getDecorView();
        // The wait only gives the asynchronous list time to load; the assertion that follows is
        // the check that fails the test.
        LocalHttp.await(() -> Screens.shows(screen, "Doha lounge at night"));
        assertTrue(Screens.shows(screen, "Doha lounge at night"));
        // The switch is made on the home screen but checked on the profile, so it must reach an
        // activity that is already open.
        touch(home, "夜间"); // at night the threads' titles take the night skin's light colour
        assertEquals(color(home, R.color.skin_main_font_night), ((TextView) screen.findViewById(R.id.item_my_thread_title)).getCurrentTextColor());
    }

    /**
     * Seeds three threads (plain, tagged with a picture, and draft) and checks the list, its
     * picture, its medal header and the draft tab, by day and by night.
     */
    @Test
    public void myThreadsListsTheThreadsPosted() throws Exception {
        UserBean me = forum.signIn("13800138171");
        post(me, "Upgrade on the night flight");
        Data.Topic seats = post(me, "Best seats on the A350");
        // Changing the returned server object in place is enough; the list reads it when it is
        // fetched later.
        seats.tags.add("A350"); // a tag as the rows' bean reads it
        picture(seats, Color.RED);
        // The draft flag is set on the server's object after posting, and the thread is looked for
        // under 草稿 below.
        post(me, "Lounge notes, unsent").draft = true;
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_user_post).performClick();
        Activity mine = next(home);

        assertEquals(MyThreadActivity.class, mine.getClass());
        View screen = mine.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(screen, "Best seats on the A350"));
        assertTrue(Screens.shows(screen, "Upgrade on the night flight"));
        View shown = screen.findViewById(R.id.zhibo_gridview_img);
        // The centre pixel turns red only once the attachment has been fetched from the picture
        // store and drawn.
        LocalHttp.await(() -> colour(shown) == Color.RED);
        assertEquals("the row's picture, from the picture store", Color.RED, colour(shown));

        LocalHttp.await(() -> Screens.shows(screen, "First post")); // the medal header
        ViewGroup medals = screen.findViewById(R.id.medal_layout);
        assertEquals(color(home, R.color.skin_main_bg), ((ColorDrawable) medals.getBackground()).getColor());
        touch(home, "夜间");
        int night = color(home, R.color.skin_main_font_night);
        // Comparing the three colours as one list makes a failure show all of them at once: the
        // header's first child, the medal name and the header background.
        assertEquals("the medal header's words and what they stand on, at night", List.of(night, night, color(home, R.color.skin_main_bg_night)),
                List.of(((TextView) medals.getChildAt(0)).getCurrentTextColor(), ((TextView) medals.findViewById(R.id.tv_medal_name1)).getCurrentTextColor(),
                        ((ColorDrawable) medals.getBackground()).getColor()));
        assertEquals(night, ((TextView) screen.findViewById(R.id.item_my_thread_title)).getCurrentTextColor());
        // Switches to the draft tab while night is still on, so the draft rows are checked in
        // night colours.
        Screens.tap(screen, "草稿");
        LocalHttp.await(() -> Screens.shows(screen, "Lounge notes, unsent"));
        assertEquals(night, ((TextView) screen.findViewById(R.id.item_my_draft_title)).getCurrentTextColor());
    }

    /**
     * Opens a thread in its own activity first, then expects the mine tab's 浏览历史 to list it.
     */
    @Test
    public void historyListsTheOpenedThreads() throws Exception {
        Data.Topic thread = post(forum.signIn("13800138172"), "Hong Kong lounges compared");
        NormalThreadActivity read = Robolectric.buildActivity(NormalThreadActivity.class,
                new Intent().putExtra("tid", String.valueOf(thread.tid))).setup().get();
        WebView page = read.findViewById(R.id.webView);
        // Waits until the web view has been handed the thread's HTML, so the visit is finished
        // before the history screen reads it.
        LocalHttp.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);

        HomeActivity home = mineTab();
        Screens.tap(home.getWindow().getDecorView(), "浏览历史");
        Activity history = next(home);
        View screen = history.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(screen, "Hong Kong lounges compared"));
        assertTrue(Screens.shows(screen, "Hong Kong lounges compared"));
    }

    /**
     * Each open() taps a row on the mine tab and takes the screen it starts; page() then refetches
     * what that screen's web view loaded.
     */
    @Test
    public void theSitesPagesLoadTheForumsContentAndTheMemberPageOpensTheIconSetting() throws Exception {
        forum.signIn("13800138175");
        HomeActivity home = mineTab();
        View mine = home.getWindow().getDecorView();
        assertTrue(page(open(home, mine, "常用电话")).contains("中国国际航空 <a href=\"tel:95583\">"));
        assertTrue(page(open(home, mine, "更多")).contains("当前积分：0")); // my own record: the session reached the page
        assertTrue(page(open(home, mine, "更多工具")).contains(">卡片精选</a>"));
        assertTrue(page(open(home, mine, "买分促销")).contains("航空里程购买 8 折"));
        Activity mall = open(home, mine, "里程商城");
        ListView events = mall.findViewById(R.id.fragment_refreshview_listview);
        // The event list fills asynchronously; the test waits for exactly two titles before it
        // compares them.
        LocalHttp.await(() -> Screens.texts(events, R.id.listview_information_article_da_title).size() == 2);
        assertEquals(List.of("里程兑换贵宾室通行券", "积分兑换酒店住一晚"), Screens.texts(events, R.id.listview_information_article_da_title));
        // Positions count the header views first; with one header, position 0 is the header, 1 the
        // first event and 2 the second, and the child index matches while the list shows from its
        // top.
        int second = events.getHeaderViewsCount() + 1;
        events.performItemClick(events.getChildAt(second), second, 0); // an event: its page
        assertTrue(page(next(mall)).contains("20000 积分兑换一晚标准间"));
        Activity member = open(home, mine, "开通会员");
        // Kept so the member page's web view can be asked for its URL and its client below.
        WebView memberPage = webView(member.getWindow().getDecorView());
        String html = page(member);
        assertTrue(html, html.contains("Marriott Bonvoy"));

        // the page's app-icon link, as the web view hands it on when tapped
        String href = html.replaceAll("(?s).*href=\"([^\"]*flyerpage=appicon)\".*", "$1").replace("&amp;", "&");
        String link = java.net.URI.create(shadowOf(memberPage).getLastLoadedUrl()).resolve(href).toString();
        // True means the app's client handles the link itself instead of letting the web view load
        // it, which starts the activity checked next.
        assertTrue(shadowOf(memberPage).getWebViewClient().shouldOverrideUrlLoading(memberPage, link));
        assertEquals(AppLogoSettingActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());

        // 卡片精选 lies on the card tab and shows its page inside the home screen, so page(home) reads
        // the last shown web view there.
        Screens.tap(home.findViewById(R.id.tv_tab_card));
        Screens.tap(mine, "卡片精选");
        // Lets the tab switch and the page load that is posted to the main looper run before the
        // page is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(page(home).contains("招商银行 旅行白金卡"));

        Screens.tap(home.findViewById(R.id.tv_tab_mine));
        Activity book = open(home, mine, "新人必读");
        Screens.tap(book.getWindow().getDecorView(), "信用卡");
        LocalHttp.await(() -> Screens.shows(book.getWindow().getDecorView(), "积分和里程怎么攒")); // the tips come with their own request
        Screens.tap(book.getWindow().getDecorView(), "积分和里程怎么攒"); // a tip: the article's page
        assertTrue(page(next(book)).contains("日常消费用联名卡，出行前把积分转成航空里程。"));
        // The hotel tab's 0元体验 page sits in a child fragment, so the fragment loops below search
        // one level into each tab's child fragments.
        Screens.tap(home.findViewById(R.id.tv_tab_hotel));
        Screens.tap(mine, "0元体验");
        View tryout = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // The last matching fragment wins; earlier values are kept when a fragment does
                // not match.
                tryout = f instanceof FunctionalSectionExperienceFragment ? f.getView() : tryout;
            }
        }
        assertTrue(page(tryout).contains("索菲特酒店 行政房一晚"));
        // A brand screen is built straight from its intent, with the brand id as a string extra.
        Activity accor = Robolectric.buildActivity(HotelBrandActivity.class, new Intent().putExtra("brand_id", "226")).setup().get();
        LocalHttp.await(() -> Screens.shows(accor.getWindow().getDecorView(), "臻享礼遇"));
        Screens.tap(accor.getWindow().getDecorView(), "臻享礼遇");
        assertTrue(page(accor).contains("雅高臻享卡 Plus"));
    }

    /**
     * Logs out from the settings screen and checks the device, the server session, the mine tab
     * and a reply box that now asks to log in.
     */
    @Test
    public void logOutReturnsTheMineTabToSignInAndAReplyAsksToLogIn() throws Exception {
        UserBean me = forum.signIn("13800138173");
        HomeActivity home = mineTab();
        assertTrue(home.findViewById(R.id.tv_username).isShown());

        home.findViewById(R.id.iv_setting).performClick();
        Activity setting = next(home);
        setting.findViewById(R.id.setting_loginout_btn).performClick();
        // Logout finishes the settings screen when it is done, so waiting for finishing waits for
        // the server call.
        LocalHttp.await(setting::isFinishing);

        assertFalse(UserManager.isLogin());
        // The server's sessions map member ids to values, so the user's id must no longer appear
        // among them.
        assertFalse("signed out on the server", forum.data().sessions.containsValue(Integer.parseInt(me.getMember_uid())));
        // Runs the work that logout posted, so the mine tab has switched to its signed-out views
        // before they are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(home.findViewById(R.id.tv_login).isShown());
        assertFalse(home.findViewById(R.id.tv_username).isShown());
        // Any thread id serves here; only the reply box's reaction to a signed-out user is
        // checked.
        Activity thread = Robolectric.buildActivity(NormalThreadActivity.class, new Intent().putExtra("tid", "1")).setup().get();
        thread.findViewById(R.id.normal_bottom_et).performClick();
        assertEquals(LoginVideoActivity.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the tab while signed out, then signs in and marks the user as a tester on the server
     * before the login event, so the refresh that the event triggers sees the mark.
     */
    @Test
    public void aTesterWhoSignsInOnTheOpenTabGetsTheBetaEntry() throws Exception {
        HomeActivity home = mineTab(); // signed out: the beta check runs without personal data
        UserBean me = forum.signIn("13800138179");
        // The mark lives in the server user's extra map, keyed by is_test_uid.
        forum.data().users.get(Integer.parseInt(me.getMember_uid())).extra.put("is_test_uid", "1");
        EventBus.getDefault().post(UserManager.getUserInfo()); // as the login panel tells the screens
        View mine = home.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(mine, "内测申请"));
        assertTrue(Screens.shows(mine, "内测申请"));
    }

    /**
     * Checks day colours, switches to night with the 夜间 control and checks again, then touches it
     * once more and expects every day colour back.
     */
    @Test
    public void nightModeChangesTheShownScreenAndBack() throws Exception {
        forum.signIn("13800138178");
        HomeActivity home = mineTab();
        View assets = home.findViewById(R.id.assets_layout_recycler);
        LocalHttp.await(() -> Screens.shows(assets, "距下一等级还差50"));
        // A snapshot of the day colours, compared again after the switch back.
        List<Integer> cardByDay = cardColours(assets);
        View line = home.findViewById(R.id.view_dividing_line);
        View page = home.findViewById(R.id.top_layout);
        TextView title = home.findViewById(R.id.tv_mine_title);
        assertEquals(Color.WHITE, home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#EEEEEE"), colour(line));
        assertEquals(color(home, R.color.skin_main_bg), ((ColorDrawable) page.getBackground()).getColor());
        assertEquals(color(home, R.color.skin_main_font), title.getCurrentTextColor());
        Screens.tap(home.findViewById(R.id.tv_tab_card));
        // The card tab's fragment is found by its tag, and its word strip is taken from its view.
        View strip = home.getSupportFragmentManager().findFragmentByTag("home_tab_2").getView().findViewById(R.id.indicatorInsideRc);
        LocalHttp.await(() -> Screens.texts(strip, R.id.text).equals(List.of("全部", "热门", "好文")));
        int day = color(home, R.color.skin_main_font), chosen = color(home, R.color.blue);
        // The first word is the chosen one and keeps the blue colour in both modes; only the
        // others follow the skin.
        assertEquals("the 用卡 strip's words by day, the chosen one apart", List.of(chosen, day, day), wordColours(strip));
        Screens.tap(home.findViewById(R.id.tv_tab_mine));

        // The first touch turns night on; the second touch further down turns it off, so the
        // control toggles.
        touch(home, "夜间"); // the word on the control
        assertTrue(FlyerApplication.isThemeNight);
        assertEquals(Color.parseColor("#1D1F24"), home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#3A3A3A"), colour(line));
        assertEquals(color(home, R.color.skin_main_bg_night), ((ColorDrawable) page.getBackground()).getColor());
        assertEquals(color(home, R.color.skin_main_font_night), title.getCurrentTextColor());
        touch(home, "设置");
        Activity setting = next(home);
        TextView settingTitle = setting.findViewById(R.id.include_left_title_text);
        assertEquals("a screen opened at night starts dark",
                color(home, R.color.skin_main_font_night), settingTitle.getCurrentTextColor());
        // Opened at night, this screen keeps a fixed dark footer colour instead of the night font
        // colour.
        Activity events = open(home, home.getWindow().getDecorView(), "我的活动"); // a page that stays white: its list's footer stays dark
        LocalHttp.await(() -> Screens.shows(events.getWindow().getDecorView(), "已经到底啦~"));
        assertEquals(Color.parseColor("#333333"), ((TextView) events.findViewById(R.id.pull_to_load_text)).getCurrentTextColor());
        Screens.tap(home.findViewById(R.id.tv_tab_card));
        int night = color(home, R.color.skin_main_font_night);
        assertEquals("the 用卡 strip's words at night, the chosen one apart", List.of(chosen, night, night), wordColours(strip));
        // Tapping 热门 moves the chosen colour to the second word.
        Screens.tap(strip, "热门");
        assertEquals(List.of(night, chosen, night), wordColours(strip));
        Screens.tap(home.findViewById(R.id.tv_tab_mine));

        touch(home, "夜间");
        assertEquals(Color.WHITE, home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#EEEEEE"), colour(line));
        assertEquals(color(home, R.color.skin_main_bg), ((ColorDrawable) page.getBackground()).getColor());
        assertEquals(color(home, R.color.skin_main_font), title.getCurrentTextColor());
        // The settings screen was opened at night and is still open, so switching back must reach
        // it too.
        assertEquals(color(home, R.color.skin_main_font), settingTitle.getCurrentTextColor());
        assertEquals("the 我的资产 card's words by day again", cardByDay, cardColours(assets));
        Screens.tap(home.findViewById(R.id.tv_tab_card));
        // The choice made at night survives the switch back to day.
        assertEquals(List.of(day, chosen, day), wordColours(strip));
    }

    /**
     * Uses the 设置密码 row to send a name and password and checks that the server's user record now
     * holds them.
     */
    @Test
    public void setPasswordRowSetsTheNameAndPasswordOnTheServer() throws Exception {
        UserBean me = forum.signIn("13800138175");
        HomeActivity home = mineTab();
        Activity perfect = setPasswordScreen(home);
        submitNameAndPassword(perfect, "Walker Five", "secret75");

        // The screen finishes after the server accepts, so the wait covers the request.
        LocalHttp.await(perfect::isFinishing);
        Data.User user = forum.data().users.get(Integer.parseInt(me.getMember_uid()));
        assertEquals("Walker Five", user.username);
        assertEquals("secret75", user.password);
    }

    /**
     * Another user takes the name first, set directly on the server; submitting the same name must
     * fail with the server's message and leave the name stored on the device as it was.
     */
    @Test
    public void aNameTheServerRefusesIsNotKeptOnTheDevice() throws Exception {
        ForumJobs.signIn(forum, "13800138178").username = "Walker Taken";
        UserBean me = forum.signIn("13800138179");
        HomeActivity home = mineTab();
        Activity perfect = setPasswordScreen(home);
        submitNameAndPassword(perfect, "Walker Taken", "secret79");

        LocalHttp.await(() -> "该用户名已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该用户名已被使用", ShadowToast.getTextOfLatestToast());
        // The name kept by UserManager still equals the one from sign-in.
        assertEquals(me.getMember_username(), UserManager.getUserInfo().getMember_username());
    }

    /** On the set-password screen a tap on the face offers a new photo; 从相册选择 asks the device for a picture. */
    @Test
    public void setPasswordScreensFaceAsksForAPicture() throws Exception {
        // The chooser is a popup window, reached through the application shadow's latest popup.
        forum.signIn("13800138177");
        HomeActivity home = mineTab();
        Activity perfect = setPasswordScreen(home);
        Screens.tap(perfect.findViewById(R.id.face_img));
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        Intent pick = shadowOf(perfect).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    /**
     * Creates a third-party account without a phone, binds a phone through the account settings
     * with the SMS code the server issued, and checks the server and the row.
     */
    @Test
    public void boundPhoneShowsInTheAccountSettings() throws Exception {
        // a third-party account, which has no phone (setup: made through its name-and-password screen)
        Activity made = Robolectric.buildActivity(PerfectInformationActivity.class, new Intent()
                .putExtra("regist_type", 2).putExtra("bindtype", "qq").putExtra("openid", "qq-76")).setup().get();
        ((EditText) made.findViewById(R.id.userNameEdit)).setText("Rover Six");
        ((EditText) made.findViewById(R.id.pwdEdit)).setText("secret76");
        made.findViewById(R.id.login_btn).performClick();
        LocalHttp.await(made::isFinishing);

        HomeActivity home = mineTab();
        home.findViewById(R.id.iv_setting).performClick();
        Activity setting = next(home);
        setting.findViewById(R.id.setting_include_account_set).performClick();
        Activity account = next(setting);
        // The phone row's detail text reads 点击绑定 while no phone is bound.
        TextView toBind = account.findViewById(R.id.account_item_phone).findViewById(R.id.account_item_zhujie);
        assertEquals("点击绑定", toBind.getText().toString());
        assertNotEquals("readable on the white row", Color.WHITE, toBind.getCurrentTextColor());
        Screens.tap(account.findViewById(R.id.account_item_phone));
        Activity bind = next(account);
        ((EditText) bind.findViewById(R.id.edit_username)).setText("13900138176");
        // The code button is bound through xUtils, so the click goes through ForumJobs.click.
        ForumJobs.click(bind.findViewById(R.id.text_get_code));
        // Waits until the server has issued a code for this number, then types that same code.
        LocalHttp.await(() -> forum.data().smsCodes.containsKey("13900138176"));
        ((EditText) bind.findViewById(R.id.edit_password)).setText(forum.data().smsCodes.get("13900138176"));
        bind.findViewById(R.id.btn_bind).performClick();
        LocalHttp.await(bind::isFinishing);
        // Robolectric does not deliver an activity result by itself; the bind screen's result is
        // handed back to the account screen so that it refreshes the row.
        shadowOf(account).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

        assertEquals("13900138176", forum.data().userByName("Rover Six").mobile);
        assertEquals(List.of("13900138176(已绑定)"), Screens.texts(account.findViewById(R.id.account_item_phone), R.id.account_item_zhujie));
    }

    /**
     * The credit card on the assets strip shows the gap to the next level; the third card is
     * reached by scrolling.
     */
    @Test
    public void theCreditCardShowsTheGapToTheNextLevel() throws Exception {
        forum.signIn("13800138177");
        View assets = mineTab().findViewById(R.id.assets_layout_recycler);
        LocalHttp.await(() -> Screens.shows(assets, "威望"));
        assertTrue("0 credits, the next level at 50", Screens.shows(assets, "距下一等级还差50"));
        ((RecyclerView) assets).scrollToPosition(2);
        // Position 2 is the third card of the strip.
        assertTrue("the 贡献值 card, swiped to", Screens.shows(assets, "本月共累计贡献点0点"));
    }

    /** A thread this user posted (setup: posting is not the job here). */
    private Data.Topic post(UserBean author, String subject) {
        // Looks up the server's user by the member id string and posts into board 41, using the
        // subject as the first post's message as well.
        return ForumJobs.thread(forum.server, forum.data().users.get(Integer.parseInt(author.getMember_uid())), 41, subject, subject);
    }

    /** A picture of this colour in the picture store, attached to the thread (setup: uploading is not the job here). */
    private void picture(Data.Topic t, int colour) throws Exception {
        // ForumJobs.picture stores the file under forum/ in the picture store, so the attachment
        // path below carries the same file name with forum/ in front and the list can load it from
        // there.
        ForumJobs.picture(forum.server, "2024/05/01/t" + t.tid + ".png", colour);
        Data.Attachment a = new Data.Attachment();
        // A fresh attachment id from the server's counter, so it does not clash with existing
        // attachments.
        a.aid = forum.data().nextId("aid");
        a.tid = t.tid;
        a.path = "forum/2024/05/01/t" + t.tid + ".png";
        forum.data().attachments.put(a.aid, a);
    }

    /**
     * Builds and resumes the home screen, switches to the mine tab and lets the posted work of the
     * switch run.
     */
    private static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return home;
    }

    /** Opens 设置密码 from the mine tab once its row shows. */
    private static Activity setPasswordScreen(HomeActivity home) throws Exception {
        // The row may not be shown yet when the tab opens, so it waits for it before clicking.
        LocalHttp.await(() -> home.findViewById(R.id.rl_set_password).isShown());
        home.findViewById(R.id.rl_set_password).performClick();
        return next(home);
    }

    /** Types a user name and password on the set-password screen and sends them. */
    private static void submitNameAndPassword(Activity perfect, String name, String password) {
        ((EditText) perfect.findViewById(R.id.userNameEdit)).setText(name);
        ((EditText) perfect.findViewById(R.id.pwdEdit)).setText(password);
        perfect.findViewById(R.id.login_btn).performClick();
    }

    /** Taps the text on the mine tab and returns the screen it opens. */
    private static Activity open(HomeActivity home, View mine, String text) throws ClassNotFoundException {
        // Taps the first view under mine with this text.
        Screens.tap(mine, text);
        return next(home);
    }

    /** The page the screen's web view loaded, fetched with the cookies the app gave the web view. */
    private static String page(Activity screen) throws Exception {
        // Reads from the activity's whole window, so the last shown web view anywhere on the
        // screen is used.
        return page(screen.getWindow().getDecorView());
    }

    private static String page(View screen) throws Exception {
        // Robolectric's web view loads nothing itself, so the page is fetched again from the URL
        // it was given.
        String url = shadowOf(webView(screen)).getLastLoadedUrl();
        java.net.URLConnection c = new java.net.URL(url).openConnection();
        // The app's cookies carry the session; without them the server would answer as if signed
        // out, and checks such as 当前积分 depend on that.
        String cookie = CookieManager.getInstance().getCookie(url);
        // getCookie returns null when no cookie is stored for the URL; the header is then left
        // out.
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (java.io.InputStream in = c.getInputStream()) {
            // Decoded as UTF-8 so the Chinese texts in the checks match.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The shown web view under v (the last one: a tab's page over the ones behind it). */
    private static WebView webView(View v) {
        // Only shown web views count, so pages hidden behind other tabs are skipped.
        WebView found = v instanceof WebView && v.isShown() ? (WebView) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                // A deeper or later find replaces an earlier one, so the last shown web view in
                // tree order wins; the result is null when none is found.
                found = w != null ? w : found;
            }
        }
        return found;
    }

    private static Activity next(Activity from) throws ClassNotFoundException {
        // Lets the posted startActivity run before the recorded intent is read.
        ShadowLooper.idleMainLooper();
        // The shadow hands out each started intent once, so a second call on the same activity
        // gets the intent started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // asSubclass fails if the component named is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The activity is built with the same intent, so the extras it was started with reach it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static int color(Activity activity, int colorRes) {
        // Resolves the colour resource through this activity, so tests compare against the values
        // the app itself uses.
        return ContextCompat.getColor(activity, colorRes);
    }

    /** A finger on the shown word: down and up at its centre, from the window's root (it lands on what lies under the word). */
    private static void touch(Activity screen, String word) {
        View root = screen.getWindow().getDecorView();
        // Lays the window out first, so locations and sizes are real and not zero.
        Screens.layout(root);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the word, so only exact
        // matches are kept; get(0) then fails when none is left.
        found.removeIf(v -> !word.contentEquals(((TextView) v).getText()));
        int[] at = new int[2];
        found.get(0).getLocationInWindow(at);
        // The centre of the first match in window coordinates; a 60 by 20 view at (100, 40) gives
        // (130, 50).
        float x = at[0] + found.get(0).getWidth() / 2f, y = at[1] + found.get(0).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, which the view system reads as a
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers and the theme change that the tap posted.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The colours of the strip's words, in their order, as the laid out window shows them. */
    private static List<Integer> wordColours(View strip) {
        // Lays the strip out first; only the words bound to child views are read, in child order.
        Screens.layout(strip);
        RecyclerView words = strip.findViewById(R.id.recyclerView);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < words.getChildCount(); i++) {
            out.add(((TextView) words.getChildAt(i).findViewById(R.id.text)).getCurrentTextColor());
        }
        return out;
    }

    /** The colours of the first 我的资产 card's words (number, name, gap, link), as the laid out window shows them. */
    private static List<Integer> cardColours(View assets) {
        // Child 0 is the first card only while the strip is scrolled to its start.
        Screens.layout(assets);
        View card = ((RecyclerView) assets).getChildAt(0);
        List<Integer> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_number, R.id.tv_type, R.id.tv_desc, R.id.tv_goto}) {
            out.add(((TextView) card.findViewById(id)).getCurrentTextColor());
        }
        return out;
    }

    /** The colour the view draws at its centre. */
    private static int colour(View view) {
        // Integer halves of the size, so a 41 by 30 view is read at (20, 15).
        return Screens.pixel(view, view.getWidth() / 2, view.getHeight() / 2);
    }
}
