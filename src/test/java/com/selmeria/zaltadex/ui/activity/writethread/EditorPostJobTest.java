/*
 * Each test builds one editor with plate() as its ChoosePlateBean and types into its fields. It
 * hands files in through the methods the album and video editor would call, waits for the upload
 * counter successCount, then taps send. postThroughChooser follows the started Intent to the board
 * chooser and on to the completion screen. threadScreen and threadPage use that screen's tid extra
 * to open the thread and read the HTML its WebView loaded. Edits reopen the editor through the
 * author's 编辑 menu, and drafts go through MyThreadActivity. Every night-skin test restores the
 * theme in a finally block.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririx.richeditor.RichEditText;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.MyDraftVH;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.ImageTextBean;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.loca.ThreadListDraftBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.richedit.SEDeletableEditText;
import com.selmeria.zaltadex.richedit.SortRichEditor;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadMenuJobTest;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;
import com.selmeria.zaltadex.video.VideoInfo;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import forumserver.Data;
import skin.support.SkinCompatManager;

/** Posting from the advanced, good-price and report-template editors (and editing an advanced post, @ a user, a saved draft): the preview and the thread show what was written. */
@RunWith(RobolectricTestRunner.class)
public class EditorPostJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    /**
     * Each test starts as the same signed-in user with the board cache empty.
     */
    @Before
    public void signIn() throws Exception {
        FlyDaoManager.clearAll(); // no boards cached: the chooser asks the server
        forum.signIn("13800000001");
    }

    @Test
    public void advancedPostShowsItsParagraphAndPictureInTheThread() throws Exception {
        // advancedEditor has already typed the title and paragraph and checked that the body sits
        // above the toolbar.
        AdvancedPostThreadActivity editor = advancedEditor("Lounge at gate 9", "Quiet seats by the window");
        editor.activityResultAddImg(picture()); // what the album hands back
        // successCount counts finished picture uploads, so one picture handed in ends the wait at
        // 1.
        LocalHttp.await(() -> editor.successCount == 1);
        // The image block is looked up inside the rich editor; its drawable appears only after the
        // picture has been read, which is why there is a second wait.
        ImageView block = editor.findViewById(R.id.sortRichEditor).findViewById(R.id.image);
        LocalHttp.await(() -> block.getDrawable() != null);
        assertTrue("the uploaded picture stays in its block", block.getDrawable() != null);
        editor.findViewById(R.id.menu_send).performClick();

        String page = threadPage(postThroughChooser(editor));
        assertTrue(page, page.contains("Quiet seats by the window"));
        // The page must carry the editor's text and none of its raw block markup.
        assertTrue(page, !page.contains("blockType"));
        // (?s) lets .* run across line breaks. The img src must start with the test server's
        // address, so the picture shown is the uploaded one and not the local file.
        assertTrue(page, page.matches("(?s).*<img[^>]*src=\"" + forum.server.address() + "[^\"]+\".*"));
    }

    @Test
    public void authorsEditOfAnAdvancedPostChangesItsParagraphAndKeepsItsPicture() throws Exception {
        AdvancedPostThreadActivity editor = advancedEditor("Lounge at gate 9", "Quiet seats by the window");
        editor.activityResultAddImg(picture());
        LocalHttp.await(() -> editor.successCount == 1);
        editor.findViewById(R.id.menu_send).performClick();
        NormalThreadActivity screen = threadScreen(postThroughChooser(editor));

        ThreadMenuJobTest.menuItem(screen, "编辑");
        // The author's 编辑 asks first, and 继续编辑 in that dialog opens the editor again on the post.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续编辑");
        // The Intent is kept so the editor's result can be handed back to the thread screen after
        // the edit is sent.
        Intent started = shadowOf(screen).getNextStartedActivity();
        AdvancedPostThreadActivity edit = Robolectric.buildActivity(AdvancedPostThreadActivity.class, started).setup().get();
        SortRichEditor body = edit.findViewById(R.id.sortRichEditor);
        // find walks the view tree depth first, so this is the editor's first RichEditText, which
        // is the paragraph block.
        RichEditText paragraph = find(body, RichEditText.class);
        assertEquals("Quiet seats by the window", paragraph.getText().toString());
        assertEquals(1, body.getImageCount());
        paragraph.setText("Quiet seats and sockets by the window");
        edit.findViewById(R.id.menu_send).performClick();
        LocalHttp.await(edit::isFinishing);

        // Delivering RESULT_OK with the same Intent makes the thread screen load its page again,
        // and the wait looks for the edited words in the newest load.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        WebView web = screen.findViewById(R.id.webView);
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("sockets by the window"));
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.matches("(?s).*<img[^>]*src=\"" + forum.server.address() + "[^\"]+\".*"));
    }

    @Test
    public void authorsEditOfAnAdvancedPostWithAVideoIsSent() throws Exception {
        AdvancedPostThreadActivity editor = advancedEditor("Lounge at gate 9", "Quiet seats by the window");
        editor.addVideoData(clip()); // what the video editor hands back
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the block goes in and its upload starts
        SortRichEditor body = editor.findViewById(R.id.sortRichEditor);
        // The wait ends only when a video block holds a vid from its upload, so the send below
        // carries an uploaded video.
        LocalHttp.await(() -> body.buildEditData().stream().anyMatch(d -> d.isVideo() && d.getVideoInfo().getVid() != null));
        editor.findViewById(R.id.menu_send).performClick();
        Intent done = postThroughChooser(editor);
        // The server's own Post for the thread is taken before the edit; its message is read again
        // once the edit has finished.
        Data.Post post = forum.data().firstPost(forum.data().threads.get(Integer.parseInt(done.getStringExtra("tid"))));
        NormalThreadActivity screen = threadScreen(done);

        ThreadMenuJobTest.menuItem(screen, "编辑");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续编辑");
        AdvancedPostThreadActivity edit = Robolectric.buildActivity(AdvancedPostThreadActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The edit is sent with nothing changed, so all it has to keep is the text and video it
        // loaded from the post.
        edit.findViewById(R.id.menu_send).performClick();
        // The upload-failure text for one video comes from the app's own string resource, so the
        // check follows that resource's wording.
        String failed = edit.getString(R.string.dialog_thread_video_upload_err, 1);
        assertTrue(failed, !Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed));
        LocalHttp.await(edit::isFinishing);
        // The message must still hold the [flyvideo] tag after the edit, so the video came back
        // from the post and was sent again.
        assertTrue("the edit is sent with its video: " + post.message, edit.isFinishing() && post.message.contains("[flyvideo]"));
    }

    @Test
    public void previewShowsTheParagraphAsText() throws Exception {
        AdvancedPostThreadActivity editor = advancedEditor("Lounge at gate 9", "Quiet seats by the window");
        editor.findViewById(R.id.menu_yulan).performClick();

        Intent open = shadowOf(editor).getNextStartedActivity();
        // The preview is built from the Intent the editor started, so it shows only what the
        // editor passed along.
        ThreadPreviewActivity preview = Robolectric.buildActivity(ThreadPreviewActivity.class, open).setup().get();
        LinearLayout content = preview.findViewById(R.id.ll_content);
        // The first child of ll_content is the paragraph, drawn as a TextView.
        assertEquals("Quiet seats by the window", ((TextView) content.getChildAt(0)).getText().toString());
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // the page stays white at night, so its 返回 stays dark
            TextView back = (TextView) ((ViewGroup) preview.findViewById(R.id.iv_back).getParent()).getChildAt(1);
            // Text and colour are joined into one string so a failure shows both;
            // Integer.toHexString of 0xFF333333 gives "ff333333".
            assertEquals("返回 ff333333", back.getText() + " " + Integer.toHexString(back.getCurrentTextColor()));
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    @Test
    public void goodPriceReasonReadsAsTextInTheThread() throws Exception {
        GoodPricePostActivity editor = dealEditor();
        editor.findViewById(R.id.item_good_reason).performClick();
        Intent toReason = shadowOf(editor).getNextStartedActivity();
        // The reason is typed in its own TemplateItemEditActivity, and its result Intent is handed
        // back to the editor as on a real return.
        TemplateItemEditActivity reason = Robolectric.buildActivity(TemplateItemEditActivity.class, toReason).setup().get();
        ((RichEditText) reason.findViewById(R.id.write_thread_content)).setText("They block engine noise well");
        // The back button sets the result that receiveResult then delivers to the editor.
        reason.findViewById(R.id.img_back).performClick();
        shadowOf(editor).receiveResult(toReason, Activity.RESULT_OK, shadowOf(reason).getResultIntent());
        assertEquals("They block engine noise well", ((TextView) editor.findViewById(R.id.tv_good_reason)).getText().toString());
        // The one goods picture from dealEditor must finish uploading before the send.
        LocalHttp.await(() -> editor.successCount == 1);
        ShadowLooper.idleMainLooper(); // a moment later (ButterKnife takes one tap per frame)
        editor.findViewById(R.id.write_major_send).performClick();

        String page = threadPage(postThroughChooser(editor));
        assertTrue(page, page.contains("They block engine noise well"));
        assertTrue(page, !page.contains("blockType"));
        // Idling 61 seconds runs past a one-minute timer, so an auto-save still pending would have
        // fired before the draft count is read.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the editor's auto-save minute passes
        assertEquals("no draft of the posted deal", 0, ThreadDraftDataManager.getInstance().getDraftThreadSize());
    }

    @Test
    public void authorsEditOfADealShowsItsGoodsAndKeepsThemUnderANewTitle() throws Exception {
        GoodPricePostActivity editor = Robolectric.buildActivity(GoodPricePostActivity.class,
                new Intent().putExtra("ChoosePlateKey", plate())).setup().get();
        // fields and typed are parallel arrays: each text goes into the view with the same index,
        // and the reopened editor is checked the same way.
        int[] fields = {R.id.ed_good_url, R.id.ed_good_price, R.id.ed_good_price_info, R.id.tv_business};
        String[] typed = {forum.server.address() + "/goods.html", "199 yuan", "Half the usual price at the airport shop", "Airport shop"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) editor.findViewById(fields[i])).setText(typed[i]);
        }
        ((EditText) editor.findViewById(R.id.ed_good_title)).setText("Noise-cancelling headphones");
        // Two calls to picture make two separate temp files, so the goods list holds two pictures.
        ArrayList<AlbumFile> goods = picture();
        goods.addAll(picture());
        editor.activityResultAddImg1(goods); // two goods pictures
        editor.activityResultAddImg2(picture()); // and one with the reason
        // Two goods pictures plus one reason picture make 3 finished uploads.
        LocalHttp.await(() -> editor.successCount == 3);
        ShadowLooper.idleMainLooper(); // a moment later (ButterKnife takes one tap per frame)
        editor.findViewById(R.id.write_major_send).performClick();
        Intent done = postThroughChooser(editor);
        forumserver.Data.Topic deal = forum.data().threads.get(Integer.parseInt(done.getStringExtra("tid")));
        // The posted extras are copied now, so the values compared after the edit are those of the
        // first post and not of the edited thread.
        java.util.Map<String, Object> posted = new java.util.HashMap<>(deal.extra);
        // goods_pic2 is present because two goods pictures were sent; with one goods picture the
        // draft test expects goods_pic1 only.
        assertTrue(posted.toString(), posted.containsKey("goods_pic2"));

        NormalThreadActivity screen = threadScreen(done);
        ThreadMenuJobTest.menuItem(screen, "编辑");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续编辑");
        GoodPricePostActivity edit = Robolectric.buildActivity(GoodPricePostActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        for (int i = 0; i < fields.length; i++) {
            assertEquals(typed[i], ((TextView) edit.findViewById(fields[i])).getText().toString());
        }
        // tuwenInfoList1 holds the goods pictures and tuwenInfoList2 the reason's, both restored
        // from the post.
        assertEquals("the goods pictures", 2, edit.tuwenInfoList1.size());
        assertEquals("the reason's picture", 1, edit.tuwenInfoList2.size());
        ((EditText) edit.findViewById(R.id.ed_good_title)).setText("Noise-cancelling headphones, boxed");
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.write_major_send).performClick();
        LocalHttp.await(edit::isFinishing);
        // deal is the server's Topic object, read again after the edit to see the new subject.
        assertEquals("Noise-cancelling headphones, boxed", deal.subject);
        // Each listed extra must equal the first post's value, so the edit keeps the link, price,
        // note, shop and both goods pictures.
        for (String key : new String[] {"goods_url", "subsubject", "goods_comment", "goods_platform", "goods_pic1", "goods_pic2"}) {
            assertEquals(key, posted.get(key), deal.extra.get(key));
        }
        // aids of the first post lists its attachments, and the reason's single picture must still
        // be among them.
        assertEquals("the reason keeps its picture", 1, forum.data().firstPost(deal).aids.size());
    }

    @Test
    public void reportChosenInThePostMenuPostsWithTheServersSections() throws Exception {
        ThreadPostManager.getInstance().loadData(); // as the start page does: the report templates
        // The wait ends once the templates are stored under their key, before the post menu is
        // opened.
        LocalHttp.await(() -> FlyDaoManager.load("key_thread_template_info") != null);
        TabPostActivity menu = Robolectric.buildActivity(TabPostActivity.class,
                new Intent().putExtra("ChoosePlateKey", plate())).setup().get();
        menu.findViewById(R.id.btn_post_plate).performClick();
        // The board menu is built with visible() as well as setup() before its 酒店报告 label is
        // tapped.
        TabPlatePostActivity plates = Robolectric.buildActivity(TabPlatePostActivity.class, shadowOf(menu).getNextStartedActivity()).setup().visible().get();
        Screens.tap(plates.getWindow().getDecorView(), "酒店报告");
        TemplatePostThreadActivity editor = Robolectric.buildActivity(TemplatePostThreadActivity.class, shadowOf(plates).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.main_title)).setText("Park Hyatt Beijing");
        editor.findViewById(R.id.menu_send).performClick();

        String page = threadPage(postThroughChooser(editor));
        // Both section headings come from the server's templates loaded above, so they appear only
        // if the editor posted its template sections.
        assertTrue(page, page.contains("一、入住信息") && page.contains("三、餐饮与设施"));
    }

    /** At night the 好价, 投票 and report editors' words, typed text and hints take the night skin's colours; a section title keeps its light row. */
    @Test
    public void editorsTakeTheNightSkinsColours() throws Exception {
        ThreadPostManager.getInstance().loadData(); // the report templates
        LocalHttp.await(() -> FlyDaoManager.load("key_thread_template_info") != null);
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            Intent open = new Intent().putExtra("ChoosePlateKey", plate());
            // The same Intent, carrying plate(), opens the deal, vote and report editors in turn.
            GoodPricePostActivity good = Robolectric.buildActivity(GoodPricePostActivity.class, open).setup().get();
            // The expected colours are read from the night resources themselves: one for typed
            // text and one for hints.
            int font = ContextCompat.getColor(good, R.color.skin_main_font_night), hint = ContextCompat.getColor(good, R.color.skin_main_font_hint_night);
            assertEquals(font, ((TextView) good.findViewById(R.id.ed_good_title)).getCurrentTextColor());
            assertEquals(hint, ((TextView) good.findViewById(R.id.ed_good_price)).getCurrentHintTextColor());
            assertEquals("商家", ContextCompat.getColor(good, R.color.skin_main_font_secondary_night), ((TextView) good.findViewById(R.id.tv_business)).getCurrentTextColor());
            VotePostThreadActivity vote = Robolectric.buildActivity(VotePostThreadActivity.class, open).setup().get();
            // Laying out lets the vote editor add its rows before the first child of
            // vote_item_layout is read.
            Screens.layout(vote.getWindow().getDecorView());
            assertEquals(font, ((TextView) vote.findViewById(R.id.write_thread_title)).getCurrentTextColor());
            TextView options = (TextView) ((ViewGroup) vote.findViewById(R.id.vote_item_layout)).getChildAt(0);
            assertEquals("投票选项", options.getText().toString());
            assertEquals(font, options.getCurrentTextColor());
            TemplatePostThreadActivity report = Robolectric.buildActivity(TemplatePostThreadActivity.class, open).setup().get();
            assertEquals(hint, ((TextView) report.findViewById(R.id.main_title)).getCurrentHintTextColor());
            Screens.layout(report.getWindow().getDecorView());
            // The section view is the recycler's first child, which exists only after the layout
            // above.
            View section = ((ViewGroup) report.findViewById(R.id.recyclerView)).getChildAt(0);
            assertEquals(font, ((TextView) section.findViewById(R.id.tips)).getCurrentTextColor());
            // The section title's parent keeps a plain white ground even at night.
            assertEquals(Color.WHITE, ((ColorDrawable) ((View) section.findViewById(R.id.title).getParent()).getBackground()).getColor());
            AdvancedPostThreadActivity advanced = advancedEditor("Lounge at gate 9", "Quiet seats by the window");
            assertEquals("发表 once title and body are typed", font, ((TextView) advanced.findViewById(R.id.text_send)).getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /** The report editor's 目录 drawer swiped open from the left edge (目录 not tapped) lies on the skin's ground, by day and at night: the editor does not show through its rows. */
    @Test
    public void reportEditorsSwipedOpenDrawerLiesOnTheSkinsGround() throws Exception {
        ThreadPostManager.getInstance().loadData(); // the report templates
        LocalHttp.await(() -> FlyDaoManager.load("key_thread_template_info") != null);
        // The day colour is checked first under the default theme, then the night one after the
        // night skin loads; the finally restores the theme after each pass.
        for (int ground : new int[] {R.color.skin_main_bg, R.color.skin_main_bg_night}) {
            if (ground == R.color.skin_main_bg_night) {
                SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
            }
            try {
                TemplatePostThreadActivity editor = Robolectric.buildActivity(TemplatePostThreadActivity.class,
                        new Intent().putExtra("ChoosePlateKey", plate())).setup().get();
                View drawer = editor.findViewById(R.id.navigation_drawer);
                ((android.support.v4.widget.DrawerLayout) editor.findViewById(R.id.drawer_layout)).openDrawer(drawer, false); // where the swipe leaves it
                // Laying out lets the drawer's list add its rows, so the first section title can
                // be found in it.
                Screens.layout(editor.getWindow().getDecorView());
                assertTrue(Screens.shows(drawer, "一、入住信息"));
                assertTrue("the drawer has a ground", drawer.getBackground() instanceof ColorDrawable);
                // The drawer's ground must equal this pass's skin colour, so the editor behind it
                // cannot show through.
                assertEquals(ContextCompat.getColor(editor, ground), ((ColorDrawable) drawer.getBackground()).getColor());
            } finally {
                SkinCompatManager.getInstance().restoreDefaultTheme();
            }
        }
    }

    @Test
    public void userFoundByNameInTheAtSearchIsNamedInThePost() throws Exception {
        // The first sign-in is used only for that user's member uid; the second user is the one
        // who follows and posts.
        String followed = forum.signIn("13800000002").getMember_uid();
        forum.signIn("13800000001");
        UserInfoManager.getInstance().followUser(followed, true); // so the picker lists a user
        // The follow is sent as a request, so the wait is on the server's follows table filling.
        LocalHttp.await(() -> !forum.data().table("follows").isEmpty());
        AdvancedPostThreadActivity editor = advancedEditor("Lounge at gate 9", "Quiet seats by the window");
        editor.findViewById(R.id.add_at).performClick();
        Intent toSelect = shadowOf(editor).getNextStartedActivity();
        AtSelectActivity select = Robolectric.buildActivity(AtSelectActivity.class, toSelect).setup().get();
        LocalHttp.await(() -> Screens.texts(select.findViewById(R.id.recyclerView), R.id.name).contains("飞友0002")); // the rows come with the followed users' own request
        select.findViewById(R.id.btn_search).performClick();
        Intent toSearch = shadowOf(select).getNextStartedActivity();
        AtSearchActivity search = Robolectric.buildActivity(AtSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("0002");
        search.findViewById(R.id.btn_search).performClick();
        LocalHttp.await(() -> Screens.shows(search.getWindow().getDecorView(), "飞友0002"));
        ListView users = search.findViewById(R.id.fragment_refreshview_listview);
        // A click on the first child picks the user the keyword found.
        users.performItemClick(users.getChildAt(0), 0, 0);
        search.findViewById(R.id.confirm).performClick();
        // The search's result is handed to the select screen, which adds the picked user to its
        // list.
        shadowOf(select).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the chosen user's name, 关闭 and 确定 take the night skin's light colours
            ShadowLooper.idleMainLooper();
            Screens.layout(select.getWindow().getDecorView());
            // The chosen user is the first row of the select screen's list, read after the layout.
            TextView chosen = ((ViewGroup) select.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.name);
            assertEquals("飞友0002", chosen.getText().toString());
            assertEquals(ContextCompat.getColor(select, R.color.skin_main_font_night), chosen.getCurrentTextColor());
            for (int id : new int[] {R.id.close, R.id.confirm}) {
                assertEquals(ContextCompat.getColor(select, R.color.skin_main_font_secondary_night), ((TextView) select.findViewById(id)).getCurrentTextColor());
            }
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        select.findViewById(R.id.confirm).performClick();
        // The select screen's result goes to the editor, which carries the @ name into the post.
        shadowOf(editor).receiveResult(toSelect, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        ShadowLooper.idleMainLooper(); // a moment later (ButterKnife takes one tap per frame)
        editor.findViewById(R.id.menu_send).performClick();

        String page = threadPage(postThroughChooser(editor));
        assertTrue(page, page.contains("@飞友0002"));
    }

    @Test
    public void atSearchCountsOnlyThePickOfTheCurrentKeyword() throws Exception {
        forum.signIn("13800000002");
        forum.signIn("13800000003");
        // The first two sign-ins are for the users searched for; the last one does the searching.
        forum.signIn("13800000001");
        AtSearchActivity search = Robolectric.buildActivity(AtSearchActivity.class).setup().get();
        ListView users = search.findViewById(R.id.fragment_refreshview_listview);
        for (String name : new String[] {"0002", "0003"}) { // a new keyword drops the earlier results and their pick
            ((EditText) search.findViewById(R.id.et_search)).setText(name);
            search.findViewById(R.id.btn_search).performClick();
            LocalHttp.await(() -> Screens.shows(search.getWindow().getDecorView(), "飞友" + name));
            users.performItemClick(users.getChildAt(0), 0, 0);
        }
        // Two keywords each picked one user, yet the count reads 1, the pick made under the latest
        // keyword.
        assertEquals("确定(1)", ((TextView) search.findViewById(R.id.confirm)).getText().toString());
    }

    @Test
    public void draftSavedFromTheAdvancedEditorReopensFromTheDraftsAndPosts() throws Exception {
        AdvancedPostThreadActivity editor = advancedEditor("Lounge at gate 9", "Quiet seats by the window");
        editor.findViewById(R.id.menu_save).performClick();
        // Saving starts the drafts screen, which is built from that Intent.
        MyThreadActivity drafts = Robolectric.buildActivity(MyThreadActivity.class, shadowOf(editor).getNextStartedActivity()).setup().visible().get();
        View root = drafts.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "Lounge at gate 9") && !Screens.shows(root, "同步中...")); // on the server
        // Once the sync wait is over, 同步失败 must not show.
        assertTrue(!Screens.shows(root, "同步失败"));
        // Tapping the title reopens the draft in the advanced editor, which must hold the typed
        // paragraph.
        Screens.tap(root, "Lounge at gate 9");
        AdvancedPostThreadActivity reopened = Robolectric.buildActivity(AdvancedPostThreadActivity.class, shadowOf(drafts).getNextStartedActivity()).setup().get();
        assertEquals("Quiet seats by the window", find(reopened.getWindow().getDecorView(), RichEditText.class).getText().toString());
        reopened.findViewById(R.id.menu_send).performClick();

        String page = threadPage(postThroughChooser(reopened));
        assertTrue(page, page.contains("Quiet seats by the window"));
    }

    @Test
    public void aDraftNewerOnTheServerKeepsThePictureThePhoneHasNotSentYet() throws Exception {
        // A thread made on the server in board 60 stands as the draft the phone also holds a copy
        // of.
        Data.Topic t = ForumJobs.thread(forum.server, forum.data().userByMobile("13800000001"), 60, "Lounge at gate 9", "Quiet seats");
        t.draft = true; // changed elsewhere: newer than the phone's copy, and without its pictures
        ThreadListDraftBean.ThreadDraftBean local = new ThreadListDraftBean.ThreadDraftBean();
        // The local copy shares the thread's id and tid, so both describe the same draft, and its
        // time of 1000L makes it the older copy.
        local.setId(t.tid);
        local.setTid(String.valueOf(t.tid));
        local.setType(3);
        local.setTime(1000L);
        local.setTuwenList(new ArrayList<>());
        for (int status : new int[] {2, 2, 0}) { // two pictures sent, then one not yet
            TuwenInfo picture = new TuwenInfo();
            picture.setType(1);
            picture.setImgStatus(status);
            local.getTuwenList().add(picture);
        }
        ThreadDraftDataManager.getInstance().saveThreadDraft(local);
        // The drafts tab opens with select_ 3 and lists the thread's title once the server's
        // answer is in.
        MyThreadActivity drafts = Robolectric.buildActivity(MyThreadActivity.class, new Intent().putExtra("select_", 3)).setup().visible().get();
        LocalHttp.await(() -> Screens.shows(drafts.getWindow().getDecorView(), "Lounge at gate 9"));
        ThreadListDraftBean kept = ThreadDraftDataManager.getInstance().loadAll();
        assertEquals(1, kept.getList().size());
        // Of the three pictures only the one with status 0 passes the filter, so exactly one
        // unsent picture must survive alongside the server's newer copy, in a single draft.
        assertEquals(1, kept.getList().get(0).getTuwenList().stream().filter(i -> i.getType() == 1 && i.getImgStatus() == 0).count());
    }

    @Test
    public void dealDraftReopensWithItsPriceAndEachGoodsPictureOnce() throws Exception {
        GoodPricePostActivity editor = dealEditor();
        // The single goods picture from dealEditor is uploaded before the editor is left.
        LocalHttp.await(() -> editor.successCount == 1);
        ShadowLooper.idleMainLooper(); // a moment later (ButterKnife takes one tap per frame)
        // Leaving through the toolbar's left button asks what to do, and 保存草稿 keeps the deal as a
        // draft and opens the drafts screen.
        editor.findViewById(R.id.toolbar_left).performClick();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存草稿");
        MyThreadActivity drafts = Robolectric.buildActivity(MyThreadActivity.class, shadowOf(editor).getNextStartedActivity()).setup().visible().get();
        View root = drafts.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "Noise-cancelling headphones") && !Screens.shows(root, "同步中..."));
        Screens.tap(root, "Noise-cancelling headphones");
        GoodPricePostActivity reopened = Robolectric.buildActivity(GoodPricePostActivity.class, shadowOf(drafts).getNextStartedActivity()).setup().get();
        assertEquals("199 yuan", ((TextView) reopened.findViewById(R.id.ed_good_price)).getText().toString());
        // One goods picture was picked, so a reopened draft that held it twice would show 2 here.
        assertEquals("the goods picture, once", 1, reopened.tuwenInfoList1.size());
        ShadowLooper.idleMainLooper();
        reopened.findViewById(R.id.write_major_send).performClick();
        forumserver.Data.Topic deal = forum.data().threads.get(Integer.parseInt(postThroughChooser(reopened).getStringExtra("tid")));
        // subsubject carries the price on the server, and one goods picture fills goods_pic1 and
        // leaves goods_pic2 empty.
        assertEquals("199 yuan", deal.extra.get("subsubject"));
        assertTrue(deal.extra.toString(), deal.extra.get("goods_pic1") != null && deal.extra.get("goods_pic2") == null);
    }

    /** A drafts row that showed a failed sync, bound again to a published draft being sent, reads 同步中... in grey, as an unpublished one does. */
    @Test
    public void aReusedDraftRowShowsAPublishedDraftBeingSent() {
        // The row is inflated without a parent and bound twice through one holder, as a
        // RecyclerView reuses a row for another draft.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_mythread_draft, null);
        MyDraftVH holder = new MyDraftVH(row);
        ThreadListDraftBean.ThreadDraftBean failed = new ThreadListDraftBean.ThreadDraftBean();
        failed.setTid("7");
        // The first binding leaves the row showing a failed sync, so the second binding must
        // replace both its text and its colour.
        failed.setSnyResult(false);
        holder.setData(failed);
        ThreadListDraftBean.ThreadDraftBean sending = new ThreadListDraftBean.ThreadDraftBean();
        sending.setTid("8");
        sending.setUpload(true); // edited since it was sent
        holder.setData(sending);
        TextView label = row.findViewById(R.id.item_my_draft_upload);
        assertEquals("同步中...", label.getText().toString());
        // The grey is compared as a parsed colour, so any colour the failed state left behind
        // fails the check.
        assertEquals(Color.parseColor("#959FA9"), label.getCurrentTextColor());
    }

    /** The advanced editor's picture pages: after the first picture is deleted, each page left shows its own caption. */
    @Test
    public void picturePagesShowTheirOwnCaptionsAfterTheFirstIsDeleted() {
        // The pages come from the static original list, set before the screen is built; position 0
        // opens on the first picture.
        ImageTextListEditActivity.original = java.util.Arrays.asList(new ImageTextBean("/gate.png", "Gate 9", 1),
                new ImageTextBean("/seats.png", "Window seats", 2), new ImageTextBean("/bar.png", "Coffee bar", 3));
        ImageTextListEditActivity pages = Robolectric.buildActivity(ImageTextListEditActivity.class,
                new Intent().putExtra("position", 0).putExtra("type", 2)).setup().get();
        Screens.tap(pages.findViewById(R.id.delete_img));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        EditText caption = pages.findViewById(R.id.text_edit);
        // After the first page is deleted, the pages are Window seats then Coffee bar, so page 0
        // shows Window seats and page 1 Coffee bar in the same caption field.
        assertEquals("Window seats", caption.getText().toString());
        ((android.support.v4.view.ViewPager) pages.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("Coffee bar", caption.getText().toString());
    }

    /**
     * Every editor here gets the same board pair; board 60 is also where the draft test makes its
     * thread.
     */
    static ChoosePlateBean plate() {
        ChoosePlateBean plate = new ChoosePlateBean();
        plate.setFid1("57");
        plate.setFid2("60");
        return plate;
    }

    /**
     * Fills the first title field and the first rich text block found in the tree, lays the window
     * out, then compares the body's and the toolbar's y values, which are index 1 of
     * getLocationInWindow's output.
     */
    private AdvancedPostThreadActivity advancedEditor(String title, String paragraph) {
        AdvancedPostThreadActivity editor = Robolectric.buildActivity(AdvancedPostThreadActivity.class,
                new Intent().putExtra("ChoosePlateKey", plate())).setup().get();
        find(editor.getWindow().getDecorView(), SEDeletableEditText.class).setText(title);
        find(editor.getWindow().getDecorView(), RichEditText.class).setText(paragraph);
        Screens.layout(editor.getWindow().getDecorView());
        int[] body = new int[2], tools = new int[2];
        find(editor.getWindow().getDecorView(), RichEditText.class).getLocationInWindow(body);
        editor.findViewById(R.id.write_major_menu_layout).getLocationInWindow(tools);
        // A smaller y means higher on screen, so the body must start above the toolbar.
        assertTrue("the body is typed above the toolbar", body[1] < tools[1]);
        return editor;
    }

    /** The deal editor with its link, title, price, price note and one goods picture typed and picked. */
    private GoodPricePostActivity dealEditor() throws Exception {
        // The fields are typed directly and the picture is handed in last, so its upload starts
        // before the caller waits on successCount.
        GoodPricePostActivity editor = Robolectric.buildActivity(GoodPricePostActivity.class,
                new Intent().putExtra("ChoosePlateKey", plate())).setup().get();
        ((EditText) editor.findViewById(R.id.ed_good_url)).setText(forum.server.address() + "/goods.html");
        ((EditText) editor.findViewById(R.id.ed_good_title)).setText("Noise-cancelling headphones");
        ((EditText) editor.findViewById(R.id.ed_good_price)).setText("199 yuan");
        ((TextView) editor.findViewById(R.id.ed_good_price_info)).setText("Half the usual price at the airport shop");
        editor.activityResultAddImg1(picture());
        return editor;
    }

    /** A picture on the device, as the album hands it back. */
    private static ArrayList<AlbumFile> picture() throws Exception {
        // Each call writes a new 40 by 30 PNG to the app's cache dir, and createTempFile gives it
        // a unique name, so two calls never share a file.
        File file = File.createTempFile("gate9", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile album = new AlbumFile();
        album.setPath(file.getPath());
        ArrayList<AlbumFile> list = new ArrayList<>();
        list.add(album);
        return list;
    }

    /** A clip on the device, as the video editor hands it back. */
    private static VideoInfo clip() throws Exception {
        File file = File.createTempFile("gate9", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        // The clip file holds a few text bytes, not video data; only its path is handed on.
        java.nio.file.Files.write(file.toPath(), "a short clip".getBytes());
        VideoInfo video = new VideoInfo();
        video.setVideoLocalPath(file.getPath());
        video.setThumbnailLocalPath(picture().get(0).getPath()); // its cover
        return video;
    }

    /** The board chooser the editor (or tag step) opened: confirm the board, wait for the completion screen. */
    static Intent postThroughChooser(Activity from) throws Exception {
        // The editor starts the chooser after its own requests, so the wait is on the next started
        // Intent.
        LocalHttp.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent choose = shadowOf(from).getNextStartedActivity();
        assertEquals(ForumChooseActivity.class.getName(), choose.getComponent().getClassName());
        ForumChooseActivity chooser = Robolectric.buildActivity(ForumChooseActivity.class, choose).setup().get();
        ListView forums = chooser.findViewById(R.id.lv_forum);
        // The wait ends once the list holds more than one entry, which comes from the server here
        // because @Before cleared the cached boards.
        LocalHttp.await(() -> forums.getAdapter().getCount() > 1);
        chooser.findViewById(R.id.tv_send).performClick();
        LocalHttp.await(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        // The completion screen's Intent carries the new thread's tid, which the callers read.
        Intent done = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PostThreadCompleteActivity.class.getName(), done.getComponent().getClassName());
        return done;
    }

    /** The thread page as the thread screen draws it. */
    static String threadPage(Intent done) throws Exception {
        // threadScreen has already waited for one load, and this returns the HTML of the latest
        // one.
        WebView web = threadScreen(done).findViewById(R.id.webView);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The thread screen the completion screen leads to, once its page is drawn. */
    static NormalThreadActivity threadScreen(Intent done) throws Exception {
        // A new Intent with only the tid opens the thread, since done itself is addressed to the
        // completion screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NormalThreadActivity.class)
                .putExtra("tid", done.getStringExtra("tid"));
        NormalThreadActivity screen = Robolectric.buildActivity(NormalThreadActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The WebView is filled from a request, so the screen is returned only once it has loaded
        // data at least once.
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return screen;
    }

    /**
     * A depth-first, pre-order search: it checks the view itself first and returns the first
     * match, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
