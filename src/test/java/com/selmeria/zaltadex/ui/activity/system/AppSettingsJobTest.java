/*
 * Drives the settings screens, and pages reached from them, through Robolectric against the forum
 * server that the ForumTestServer rule sets up for each test. Most tests reach a screen the way a
 * user does. settingsRow builds HomeActivity, taps the mine tab and the settings icon, then taps a
 * row, and next turns each started Intent into a built activity, so every click is checked through
 * the activity it really starts. Tests that need a user sign in through the rule first, and some
 * also save that user into SharedPreferencesString. The night-skin checks load the built-in night
 * skin and restore the default theme in a finally block, so the next test starts in the day skin.
 */
package com.selmeria.zaltadex.ui.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.StartupPageActivity;
import com.selmeria.zaltadex.ui.activity.share.ShareActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadPictureActivity;
import com.selmeria.zaltadex.ui.activity.user.CompleteTaskActivity;
import com.selmeria.zaltadex.ui.activity.user.MemberCenterActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import forumserver.Data;

import org.jsoup.Jsoup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;

/**
 * Settings and pages reached from the mine tab, against the forum server stand-in: clearing the
 * cache (on a new install's first run, agreed at once or in the must-agree dialog), privacy mode,
 * the app icon, a share link in a page, the finished tasks page (its title readable at night), the
 * own page (its name readable at night).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsJobTest {

    /**
     * A new server and data for each test. Tests reach the seeded records through forum.data() and
     * the address through forum.server.
     */
    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void clearCacheOnTheFirstRunEmptiesTheCacheFolder() throws Exception {
        // The startup agreement is passed first, so the settings open after the same flow a new
        // install goes through.
        firstRun();
        clearCacheEmptiesTheCacheFolder();
    }

    /**
     * Builds the startup page, lets two seconds of main-looper time pass so the privacy dialog
     * fragment is added, then taps its agree button. If the fragment is not there yet,
     * findFragmentByTag returns null and getDialog throws a NullPointerException.
     */
    private static void firstRun() {
        StartupPageActivity start = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        // Runs posted tasks due within the next two seconds, so delayed startup work has run
        // before the fragment is looked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((DialogFragment) start.getSupportFragmentManager().findFragmentByTag("PrivacyDialog")).getDialog()
                .findViewById(R.id.next).performClick(); // a new install's agreement
    }

    @Test
    public void clearCacheAfterAgreeingInTheMustAgreeDialogEmptiesTheCacheFolder() throws Exception {
        StartupPageActivity start = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The close button goes through ForumJobs.click instead of performClick, and the idle that
        // follows lets the dialog it opens be shown before getLatestDialog looks for it.
        ForumJobs.click(((DialogFragment) start.getSupportFragmentManager().findFragmentByTag("PrivacyDialog"))
                .getDialog().findViewById(R.id.close)); // 不同意: the must-agree dialog
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the dialog shown most recently, here the one opened by the close
        // tap; confirming it is the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // 确定
        clearCacheEmptiesTheCacheFolder();
    }

    /**
     * Plants one file in the image cache folder, opens the common settings and taps the
     * clear-cache row. The file must be gone as soon as the click returns, with no waiting, so the
     * deletion has to finish inside the click.
     */
    private static void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(CacheFileManager.getCacheImagePath(), "cached.jpg");
        // mkdirs because a fresh test app may not have the cache folder yet. createNewFile returns
        // false when the file already exists, so the assertion also catches one left from an
        // earlier test.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        Activity common = commonSettings();
        common.findViewById(R.id.setting_include_clear_cache).performClick();

        assertFalse(cached.exists());
    }

    @Test
    public void clearCacheLeavesNoPictureOfAViewedThread() throws Exception {
        // a new Glide for this test's app and folders; the earlier one is forgotten, not shut down
        // (Glide.tearDown), as activities that earlier tests left open may still load through it
        Field current = Glide.class.getDeclaredField("glide");
        current.setAccessible(true);
        current.set(null, null);
        firstRun();
        // Signs in, posts a thread in forum 60, then attaches one picture to its first post by
        // hand: an attachment record, its aid on the post, and PNG bytes stored under the same
        // path in the files table.
        Data.User a = ForumJobs.signIn(forum, "13800138174");
        Data.Topic t = ForumJobs.thread(forum.server, a, 60, "Runway at dawn", "A shot from the gate");
        Data.Attachment shot = new Data.Attachment();
        shot.aid = forum.data().nextId("aid");
        shot.path = "forum/2024/05/01/runway.png";
        forum.data().attachments.put(shot.aid, shot);
        forum.data().firstPost(t).aids.add(shot.aid);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 30 ARGB bitmap gives a small valid PNG; PNG is lossless, so the quality
        // value of 100 has no effect.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> file = new HashMap<>(); // as the picture store keeps an upload
        file.put("key", shot.path);
        file.put("bytes", png.toByteArray());
        forum.data().table("files").add(file);

        // Opens the thread as the lists do, with the tid as a string extra.
        NormalThreadActivity thread = Robolectric.buildActivity(NormalThreadActivity.class,
                new Intent().putExtra("tid", String.valueOf(t.tid))).setup().get();
        WebView web = thread.findViewById(R.id.webView);
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The first img carrying data-pos in the loaded HTML gives the value the page would pass
        // to clickContentImage, for example -1,0 for the first picture of the first post.
        thread.clickContentImage(Jsoup.parse(shadowOf(web).getLastLoadDataWithBaseURL().data)
                .selectFirst("img[data-pos]").attr("data-pos")); // the page's tap on the picture
        // The picture viewer is built from the Intent the thread actually started, so it gets the
        // same URL list and position.
        Robolectric.buildActivity(ThreadPictureActivity.class, shadowOf(thread).getNextStartedActivity()).setup().visible();
        File pictures = new File(CacheFileManager.getCacheImagePath());
        FilenameFilter written = (folder, name) -> name.endsWith(".0"); // not a half-written .0.tmp
        // Waits until at least two finished entries are in the folder, the count the next
        // assertion asks for.
        LocalHttp.await(() -> pictures.exists() && pictures.list(written).length > 1);
        // The names are listed before clearing, so the check afterwards covers these files only
        // and not files written later.
        String[] shown = pictures.list(written);
        assertTrue("the picture as fetched and as shown", shown.length > 1);

        commonSettings().findViewById(R.id.setting_include_clear_cache).performClick();
        for (String name : shown) { // the home screen that settings open from may still be caching its own
            assertFalse(name, new File(pictures, name).exists());
        }
    }

    @Test
    public void privacyModeIsSetOnTheServer() throws Exception {
        // forum.signIn signs the user in on the server, so the privacy request is made for that
        // account.
        UserBean user = forum.signIn("13800138174");
        Activity common = commonSettings();
        common.findViewById(R.id.setting_include_privacy).performClick();

        // The local flag privacyMode turning to 1 marks the end of the request; then the server's
        // record, looked up by the numeric uid, must hold hidden as the string 1.
        LocalHttp.await(() -> SharedPreferencesString.getInstances().getIntToKey("privacyMode") == 1);
        assertEquals("1", forum.data().users.get(Integer.parseInt(user.getMember_uid())).extra.get("hidden"));
    }

    @Test
    public void choosingTheMemberIconLeavesOneLauncherEntry() throws Exception {
        // The saved user carries membership level 4 when the logo screen opens.
        signIn(4);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Before any choice the app has exactly one enabled launcher entry, the startup page.
        assertEquals("StartupPageActivity", launchers(pm));

        Activity logo = Robolectric.buildActivity(AppLogoSettingActivity.class).setup().get();
        logo.findViewById(R.id.ll_vip).performClick();

        // After tapping the member row, the plain entry is disabled and the Vip entry enabled, so
        // exactly one name is left, and the logo screen finishes itself.
        assertEquals("StartupPageActivityVip", launchers(pm));
        assertTrue(logo.isFinishing());
    }

    @Test
    public void aShareLinkInAPageOpensTheShareSheet() {
        SystemWebActivity web = Robolectric.buildActivity(SystemWebActivity.class,
                new Intent().putExtra("url", forum.server.address() + "/privacy.html")).setup().get();
        WebView page = (WebView) ((FrameLayout) web.findViewById(R.id.webLayout)).getChildAt(0);
        // A link in the app's own scheme to the share module, with title, percent-encoded url and
        // desc as query parameters.
        String link = "ixvovia://www.forum-site.example/module/share?title=Lounge&url="
                + "http%3A%2F%2F127.0.0.1%2Fthread-1-1-1.html&desc=Seats";
        // A true result means the client handled the link itself instead of letting the web view
        // load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));

        Intent view = shadowOf(web).getNextStartedActivity();
        // Resolving the Intent through the package manager checks that the manifest routes it to
        // ShareActivity, not just that some Intent was started.
        ResolveInfo target = web.getPackageManager().resolveActivity(view, 0);
        assertEquals(ShareActivity.class.getName(), target.activityInfo.name);
        Activity sheet = Robolectric.buildActivity(ShareActivity.class, view).setup().get();
        assertFalse(sheet.isFinishing());
        // The sheet must stay open and show its cancel button; a sheet that finished at once would
        // fail the isFinishing check.
        assertTrue(sheet.findViewById(R.id.thread_bottom_cancle).isShown());
    }

    @Test
    public void onlyTheForumsPagesGetTheLocation() {
        SystemWebActivity web = Robolectric.buildActivity(SystemWebActivity.class,
                new Intent().putExtra("url", forum.server.address() + "/privacy.html")).setup().get();
        WebView page = (WebView) ((FrameLayout) web.findViewById(R.id.webLayout)).getChildAt(0);
        Map<String, Boolean> answers = new HashMap<>();
        // The callback records each origin's answer, so the two prompts can be checked separately.
        // An origin that got no answer reads as null and fails the equality with true or false.
        GeolocationPermissions.Callback answer = (origin, allow, retain) -> answers.put(origin, allow);
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(forum.server.address() + "/", answer);
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.net/", answer);

        assertEquals(true, answers.get(forum.server.address() + "/"));
        assertEquals(false, answers.get("https://maps.example.net/"));
    }

    @Test
    public void finishedTasksShowTheirPage() throws Exception {
        // A user with membership level 0 is saved, and the member center reads it when it opens.
        signIn(0);
        Activity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        center.findViewById(R.id.tv_complete_task).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(CompleteTaskActivity.class.getName(), intent.getComponent().getClassName());

        CompleteTaskActivity done = Robolectric.buildActivity(CompleteTaskActivity.class, intent).setup().get();
        // Idles so that any work the page posts on start has run before checking that it neither
        // finished nor started another screen.
        ShadowLooper.idleMainLooper();
        assertFalse(done.isFinishing());
        assertEquals(null, shadowOf(done).getNextStartedActivity());
        WebView page = (WebView) ((FrameLayout) done.findViewById(R.id.webLayout)).getChildAt(0);
        // The web view inside webLayout must have loaded the done-tasks URL; the failure message
        // shows the URL it did load.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/home.php?mod=task&item=done"));
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the page's title takes the night skin's light colour
            ShadowLooper.idleMainLooper();
            TextView title = done.findViewById(R.id.actionbar_center);
            assertEquals("已完成任务", title.getText().toString());
            assertEquals(ContextCompat.getColor(done, R.color.skin_main_font_secondary_night), title.getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    @Test
    public void theProfileRowOfTheAccountSettingsOpensTheUsersOwnPage() throws Exception {
        UserBean user = forum.signIn("13800138174");
        // Reaches the account settings through the same home, mine tab and settings path as the
        // common settings.
        Activity account = settingsRow(R.id.setting_include_account_set);
        account.findViewById(R.id.account_item_userinfo).performClick(); // 个人资料
        Activity page = next(account);

        assertEquals(UserDatumActvity.class, page.getClass());
        TextView name = page.findViewById(R.id.tv_name);
        // The name arrives from the server, so the test waits until the view's text equals the
        // signed-in user's name.
        LocalHttp.await(() -> user.getUsername().contentEquals(name.getText()));
        assertEquals(user.getUsername(), name.getText().toString());
        assertFalse("no follow button on the own page", page.findViewById(R.id.tv_follow).isShown());
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the name takes the night skin's light colour
            ShadowLooper.idleMainLooper();
            assertEquals(ContextCompat.getColor(page, R.color.skin_main_font_secondary_night), name.getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /** A user signed in on the app; vip: the membership level (setup: membership is not the job). */
    private void signIn(int vip) throws InterruptedException {
        // forum.signIn signs the user in on the server. setVip then changes only the returned
        // bean, and saveUserinfo stores it where the app's screens read the current user.
        UserBean user = forum.signIn("13800138174");
        user.setVip(vip);
        SharedPreferencesString.getInstances().saveUserinfo(user);
    }

    /** The simple names of this app's enabled launcher entries. */
    private static String launchers(PackageManager pm) {
        // Restricts the query to this app's package. With flags 0, queryIntentActivities returns
        // only enabled components, so a disabled entry drops out.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        StringBuilder names = new StringBuilder();
        for (ResolveInfo info : found) {
            // The greedy pattern removes everything up to the last dot, turning
            // a.b.StartupPageActivity into StartupPageActivity. Names are joined with commas, so
            // two enabled entries would read as A,B and fail the single-name checks.
            names.append(names.length() == 0 ? "" : ",").append(info.activityInfo.name.replaceAll(".*\\.", ""));
        }
        return names.toString();
    }

    /** 通用设置 (or another row of 设置), as a user reaches it: mine tab, settings, the row. */
    private static Activity commonSettings() {
        return settingsRow(R.id.setting_include_comment_set);
    }

    private static Activity settingsRow(int row) {
        // A new HomeActivity each time. The idle after switching tabs lets the mine tab build its
        // views before iv_setting is looked up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.iv_setting).performClick();
        Activity setting = next(home);
        setting.findViewById(row).performClick();
        return next(setting);
    }

    /**
     * Runs pending main-looper work, takes the next started Intent not yet consumed and builds its
     * target class with that Intent. If nothing was started, getComponent fails with a
     * NullPointerException; a class name that cannot be loaded fails as an AssertionError.
     */
    private static Activity next(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
