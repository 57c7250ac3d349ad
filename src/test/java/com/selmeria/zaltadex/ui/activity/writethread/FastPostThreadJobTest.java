/*
 * Robolectric tests drive the quick-post editor against the ForumTestServer rule, which holds the
 * forum data the tests later read back. The first test follows a board's write button through the
 * post menu, the album and the upload to sending. It then checks the stored topic and the row type
 * the board's list uses for it. The other tests cover the smiley panel before and after
 * recreation, the picture-delete dialog, draft auto-save across a pause, and the night skin's
 * colours. FlyDaoManager.clearAll, signIn and LocalDataManager.loadData set up stored state, so
 * they run before any activity is built.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ThreadListRecyclerAdapter;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.MultipleTypesAlbumActivity;

import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import javax.imageio.ImageIO;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;

/**
 * Quick post from a board's write button, with a picture: the thread is in the board's list with its
 * picture. The editor's smiley panel lists the smileys the start stored; a tapped one goes into the text.
 */
@RunWith(RobolectricTestRunner.class)
public class FastPostThreadJobTest {

    /**
     * Each test gets its own forum server, and signIn comes before the activities so that uploads
     * and posts run as that user.
     */
    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the album's thumbnail is drawn
    public void aThreadWithAPictureFromTheBoardsWriteButtonIsListedInTheBoard() throws Exception {
        FlyDaoManager.clearAll(); // a new install: no boards cached
        forum.signIn("13900139000");
        CommunitySubActivity board = Robolectric.buildActivity(CommunitySubActivity.class, new Intent()
                .putExtra(IntentBundleKey.BUNDLE_FID_1, "57").putExtra(IntentBundleKey.BUNDLE_FID_2, "60")).setup().get();
        // Idling the main looper lets the board's start-up work finish before its write button is
        // clicked.
        ShadowLooper.idleMainLooper();
        board.findViewById(R.id.community_sub_write_thread_btn).performClick();
        // getNextStartedActivity only records the intent and launches nothing, so each next screen
        // is built by hand from the intent it returns.
        Intent toTabs = shadowOf(board).getNextStartedActivity();
        assertNotNull("write opens the post menu", toTabs);
        TabPostActivity tabs = Robolectric.buildActivity(TabPostActivity.class, toTabs).setup().get();
        tabs.findViewById(R.id.btn_post_kuais).performClick();
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();

        ((EditText) editor.findViewById(R.id.write_thread_title)).setText("Quiet lounge at gate 9");
        ((EditText) editor.findViewById(R.id.write_thread_content)).setText("Seats by the window and good coffee");
        redPictureInTheAlbum();
        Screens.tap(editor.findViewById(R.id.touchGridView).findViewById(R.id.image)); // the picture tile opens the album
        View albumScreen = Robolectric.buildActivity(MultipleTypesAlbumActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        ImageView thumbnail = albumScreen.findViewById(R.id.iv_album_content_image);
        // The thumbnail is filled in after the album screen is set up, so the test waits for a
        // drawable; reading the pixel earlier would find nothing drawn.
        LocalHttp.await(() -> thumbnail.getDrawable() != null);
        // The centre pixel must be Color.RED, the colour redPictureInTheAlbum fills the file with,
        // which shows that the album read that very file.
        assertEquals("the thumbnail shows the picture", Color.RED, Screens.pixel(thumbnail, thumbnail.getWidth() / 2, thumbnail.getHeight() / 2));
        Screens.tap(albumScreen.findViewById(R.id.check_box));
        // The button is found by its visible label, which carries the selection count of one out
        // of nine, so the label changes if the selection or the limit does.
        Screens.tap(albumScreen, "下一步(1/9)");
        TextView uploaded = editor.findViewById(R.id.upload_img_text);
        // Waiting for the upload text means the picture reached the server before sending, so the
        // post can carry an attachment.
        LocalHttp.await(() -> uploaded.getText().toString().startsWith("图片上传成功"));
        TextView place = editor.findViewById(R.id.write_thread_location_name);
        assertEquals("添加位置", String.valueOf(place.getHint())); // no place chosen: the row's hint, no text
        assertEquals("", place.getText().toString());
        editor.findViewById(R.id.write_major_send).performClick();

        // EditorPostJobTest.postThroughChooser finishes the send and returns the intent for the
        // completion screen, which carries the "tid" extra.
        Intent done = EditorPostJobTest.postThroughChooser(editor);
        // The night skin is loaded before the completion screen is built, so that screen's views
        // start with the night colours.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the completion screen's 分享帖子 +1~3威望, 返回版块 and 查看帖子 take the night skin's light colour
            PostThreadCompleteActivity complete = Robolectric.buildActivity(PostThreadCompleteActivity.class, done).setup().get();
            for (int id : new int[] {R.id.bottom_title, R.id.left_box, R.id.right_box}) {
                assertEquals(ContextCompat.getColor(complete, R.color.skin_main_font_secondary_night), ((TextView) complete.findViewById(id)).getCurrentTextColor());
            }
        } finally {
            // Restoring the default theme in finally keeps a failed assertion from leaving the
            // night skin loaded for later tests.
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }

        // The tid extra is a string, so it is parsed to an int to look the topic up in the
        // server's threads map.
        Data.Topic posted = forum.data().threads.get(Integer.parseInt(done.getStringExtra("tid")));
        // 60 is the BUNDLE_FID_2 value the board was opened with, so the thread landed in that
        // board.
        assertEquals(60, posted.fid);
        assertNull("no location word", posted.extra.get("location"));
        // The first post's aids count its attachments, and the one uploaded picture gives exactly
        // 1.
        assertEquals("picture attached", 1, forum.data().firstPost(posted).aids.size());
        // back in the board, a refresh lists the thread
        board.findViewById(R.id.community_sub_refresh_thread_btn).performClick();
        RecyclerView list = board.findViewById(R.id.list);
        LocalHttp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2); // header, thread, end
        ShadowLooper.idleMainLooper();
        // An exact 480 by 4000 layout lets the RecyclerView bind every row, so
        // findViewHolderForAdapterPosition returns no null for rows that would otherwise be off
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000); // the whole list on one tall screen
        // If no row shows the title, -1 stays and the assertion fails on the type; if several rows
        // match, the last one's type is kept.
        int shownAs = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && shows(row.itemView, "Quiet lounge at gate 9")) {
                shownAs = list.getAdapter().getItemViewType(i);
            }
        }
        assertEquals("listed, with its picture", ThreadListRecyclerAdapter.ITEM_TYPE_IMAGE, shownAs);
    }

    @Test
    public void theSmileyPanelListsTheShippedSmileysAndATappedOneGoesIntoTheText() throws Exception {
        LocalDataManager.getInstance().loadData(); // the start's local data step
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class).setup().get();
        Screens.tap(editor.findViewById(R.id.choose_look_img));
        Screens.layout(editor.getWindow().getDecorView());
        GridView smileys = editor.findViewById(R.id.fragment_replypost_biaoqing_gridview);
        assertTrue("the panel is open", smileys != null && smileys.isShown());
        assertEquals("a page holds 21", 21, smileys.getAdapter().getCount());
        // The click is on position 2, the third smiley, and the content field must then hold
        // exactly ":D", so it started empty and gained only that smiley's code.
        smileys.performItemClick(smileys.getChildAt(2), 2, 2);
        assertEquals(":D", ((EditText) editor.findViewById(R.id.write_thread_content)).getText().toString());
    }

    @Test
    public void theSmileyPanelStillListsTheSmileysAfterTheEditorIsRecreated() throws Exception {
        LocalDataManager.getInstance().loadData();
        // recreate tears the editor down and rebuilds it from its saved state, fragments included,
        // before the panel is opened.
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class).setup().recreate().get(); // e.g. a turn of the phone
        Screens.tap(editor.findViewById(R.id.choose_look_img));
        Screens.layout(editor.getWindow().getDecorView());
        // The grid is looked up inside the tagged fragment's view, not by id across the whole
        // activity, so the check is on the panel that fragment holds.
        View panel = editor.getSupportFragmentManager().findFragmentByTag("lookFragment").getView(); // the one on top
        GridView smileys = panel.findViewById(R.id.fragment_replypost_biaoqing_gridview);
        assertTrue("the panel shows smileys", smileys != null && smileys.isShown());
        assertEquals(21, smileys.getAdapter().getCount());
    }

    @Test
    public void aPictureIsDeletedThroughTheConfirmDialogsButtons() throws Exception {
        forum.signIn("13900139001");
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gate.png");
        // ImageIO writes a blank 40 by 30 RGB PNG, giving activityResultAddImg a real file to read
        // without going through the album.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        AlbumFile chosen = new AlbumFile();
        chosen.setPath(picture.getPath());
        // The album's result is stood in for by calling activityResultAddImg directly with one
        // chosen file, which adds one picture tile.
        editor.activityResultAddImg(Collections.singletonList(chosen));
        Screens.layout(editor.getWindow().getDecorView());
        // The tile's delete control opens a confirm dialog and does not remove the picture at
        // once.
        Screens.tap(editor.findViewById(R.id.touchGridView).findViewById(R.id.delete));

        // getLatestDialog returns the most recently shown dialog, so the confirm must be the
        // newest one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView keep = confirm.findViewById(R.id.mdialog_button_negative);
        TextView delete = confirm.findViewById(R.id.mdialog_button_positive);
        // Layout gives the buttons real bounds; before it getTop, getLeft and getRight are all
        // zero and the side-by-side check would mean nothing.
        Screens.layout(delete);
        assertTrue(Screens.shows(confirm.getWindow().getDecorView(), "确定删除图片？"));
        assertEquals("放弃", keep.getText().toString());
        // An equal top with keep's right edge left of delete's left edge puts both on one row with
        // keep first, and a non-null background on each draws them as buttons.
        assertTrue("side by side, as buttons", keep.getTop() == delete.getTop() && keep.getRight() < delete.getLeft()
                && keep.getBackground() != null && delete.getBackground() != null);
        Screens.tap(delete);
        // tuwenInfoList is read straight from the editor: it is empty only if the positive button
        // removed the one picture.
        assertTrue("the picture is gone", editor.tuwenInfoList.isEmpty());
    }

    /** The auto-save minute that comes while the album covers the editor is skipped, and the next one, back in the editor, saves the draft. */
    @Test
    public void autoSaveMissedBehindTheAlbumSavesTheDraftOnceTheEditorIsBack() throws Exception {
        FlyDaoManager.clearAll(); // no drafts yet
        forum.signIn("13900139002");
        ActivityController<FastPostThreadActivity> screen = Robolectric.buildActivity(FastPostThreadActivity.class).setup();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lounge.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        AlbumFile chosen = new AlbumFile();
        chosen.setPath(picture.getPath());
        // Adding and uploading a picture gives the editor content before the auto-save timers run.
        screen.get().activityResultAddImg(Collections.singletonList(chosen));
        TextView uploaded = screen.get().findViewById(R.id.upload_img_text);
        LocalHttp.await(() -> uploaded.getText().toString().startsWith("图片上传成功"));
        screen.pause(); // the album is open
        // 61 seconds pass while the editor is paused, so one auto-save minute falls behind the
        // album; the draft count is not read at this point.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        screen.resume();
        // Another 61 seconds after resume reach the next minute, and exactly one draft shows that
        // this minute saved while the skipped one added none.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(1, ThreadDraftDataManager.getInstance().getDraftThreadSize());
    }

    /** The night skin lightens the title 快速发帖 and the hints 标题, 正文 and 添加位置, and what is typed. */
    @Test
    public void nightSkinLightensTheTitleAndTheHints() {
        // The skin is loaded only after the editor is up and visible, so the test covers views
        // changing skin while shown, and idleMainLooper runs any queued work first.
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class).setup().visible().get();
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            ShadowLooper.idleMainLooper();
            assertEquals(ContextCompat.getColor(editor, R.color.skin_main_font_secondary_night),
                    ((TextView) editor.findViewById(R.id.title)).getCurrentTextColor());
            int hint = ContextCompat.getColor(editor, R.color.skin_main_font_hint_night);
            for (int id : new int[] {R.id.write_thread_title, R.id.write_thread_content, R.id.write_thread_location_name}) {
                TextView field = editor.findViewById(id);
                // The field's hint text is the assertion message, naming the field whose hint
                // colour is wrong.
                assertEquals(String.valueOf(field.getHint()), hint, field.getCurrentHintTextColor());
            }
            // Only the title and the content are checked for typed-text colour; the location row
            // is checked for its hint only.
            for (int id : new int[] {R.id.write_thread_title, R.id.write_thread_content}) {
                assertEquals(ContextCompat.getColor(editor, R.color.skin_main_font_night),
                        ((TextView) editor.findViewById(id)).getCurrentTextColor());
            }
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /** A red picture in the camera folder, as the media store lists it. */
    private static void redPictureInTheAlbum() throws Exception {
        // Both storage permissions are granted so the album may read external storage and list the
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/lounge.png");
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // eraseColor fills all 40 by 30 pixels, so the centre of any scaled thumbnail is red as
        // well.
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // ForumJobs.album takes the "images" table and then column name and value pairs: the file
        // path, the bucket "Camera", the mime type and the size, so the album finds a row pointing
        // at the file.
        ForumJobs.album("images", "_data", file.getPath(), "bucket_display_name", "Camera", "mime_type", "image/png", "_size", file.length());
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string
     * exactly; contentEquals compares the text as a CharSequence, and the result is false when no
     * view in the tree matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
