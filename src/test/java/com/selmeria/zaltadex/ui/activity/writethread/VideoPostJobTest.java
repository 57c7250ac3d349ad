/*
 * Exercises the video post flow end to end against the local forum server. cameraClip writes a
 * small file under the camera folder, registers its metadata and a frame with the shadowed media
 * reader, and lists it in the album's media data. postVideo drives the album, the video editor and
 * the post screen until the upload text appears, and then publishes through the shared chooser
 * helper. The tests check the bytes the server stored, that the thread opens from 发现 on the video
 * fragment, that a thread page's cover starts the small player, and that a picked cover frame is
 * uploaded and stays drawable. Server tables are read while holding the lock on the server's data.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import static com.selmeria.zaltadex.ui.activity.writethread.EditorPostJobTest.plate;
import static com.selmeria.zaltadex.ui.activity.writethread.EditorPostJobTest.postThroughChooser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.ThreadWebJsable;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.ImageThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.NewVideoThreadFragment;
import com.selmeria.zaltadex.ui.fragment.page.HomeFindFragment;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;
import com.selmeria.zaltadex.video.VideoCoverActivity;
import com.selmeria.zaltadex.video.videoeditor.TCVideoEditerAllActivity;
import com.yanzhenjie.album.app.album.MultipleTypesAlbumActivity;

import zaltadex.ideal.com.video.JzvdMgr;

import forumserver.Data;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** A video picked in the album goes through the editor's 下一步 into the video post; published, the server holds the clip and the thread opens on its video page. */
@RunWith(RobolectricTestRunner.class)
public class VideoPostJobTest {

    /**
     * Being a Rule field, each test gets its own server, tables and threads.
     */
    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void aPickedVideoIsPublishedAndItsThreadOpensOnTheVideoPage() throws Exception {
        FlyDaoManager.clearAll(); // no boards cached: the chooser asks the server
        // Signs the posting user in on the server before any screen is built.
        forum.signIn("13800000003");
        // The written bytes are kept to compare with the server's stored copy.
        byte[] clip = cameraClip();
        // Returns the intent that would start the completion screen, with the new thread's tid as
        // a string extra.
        Intent done = postVideo("Boarding the night flight at gate 9");

        Data.Topic posted = forum.data().threads.get(Integer.parseInt(done.getStringExtra("tid")));
        // The stored file's key is ugc/ followed by the thread's vids value and .mp4, so the file
        // row is found by that key.
        String key = "ugc/" + posted.extra.get("vids") + ".mp4";
        Map<String, Object> stored;
        synchronized (forum.data()) { // the server may still be writing its tables
            // orElseThrow fails the test with an AssertionError when no file row has the key.
            stored = forum.data().table("files").stream()
                    .filter(f -> key.equals(f.get("key"))).findFirst().orElseThrow(AssertionError::new);
        }
        assertArrayEquals("the server holds the clip", clip, (byte[]) stored.get("bytes"));
        // The album flow never sets a place, so the thread carries no location extra.
        assertNull("no place chosen: no location word", posted.extra.get("location"));

        // found in 发现, the thread opens on its video page
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        LocalHttp.await(() -> Screens.shows(home.getWindow().getDecorView(), "发现")); // pages built with the topic tabs
        Screens.tap(home.getWindow().getDecorView(), "发现");
        // Walks every top-level fragment's child fragments; discover ends as the view of the last
        // HomeFindFragment found.
        View discover = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                discover = f instanceof HomeFindFragment ? f.getView() : discover;
            }
        }
        // Copied into an effectively final variable so the lambdas below can capture it.
        View feed = discover;
        // The feed loads asynchronously; the subject appearing means the new post is listed in 发现.
        LocalHttp.await(() -> Screens.shows(feed, posted.subject));
        Screens.tap(feed, posted.subject);
        // The tap's intent, read from the home screen, builds the thread screen.
        ImageThreadActivity screen = Robolectric.buildActivity(ImageThreadActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // A video thread must host NewVideoThreadFragment as its first fragment.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof NewVideoThreadFragment);
    }

    @Test
    public void postedVideosShowTheirCoversOnTheirThreadPagesAndATapOpensTheSmallPlayer() throws Exception {
        FlyDaoManager.clearAll();
        forum.signIn("13800000003");
        // Only the file and media entries it sets up are needed here, not the returned bytes.
        cameraClip();
        // Two posts, so the completion screen and the board list are each checked against a
        // different thread.
        Intent first = postVideo("Boarding the night flight at gate 9");
        Intent second = postVideo("Taxiing past the old terminal at dawn");

        // 查看帖子 on the completion screen
        PostThreadCompleteActivity complete = Robolectric.buildActivity(PostThreadCompleteActivity.class, first).setup().get();
        Screens.tap(complete.getWindow().getDecorView(), "查看帖子");
        // The intent that 查看帖子 starts must open the first post's thread.
        playsFromItsCover(shadowOf(complete).getNextStartedActivity(), first.getStringExtra("tid"));

        // the board's row
        CommunitySubActivity board = Robolectric.buildActivity(CommunitySubActivity.class,
                new Intent().putExtra("fid2", "60")).setup().visible().get();
        // The tid extra is parsed to index the server's thread map for the second post's subject.
        String subject = forum.data().threads.get(Integer.parseInt(second.getStringExtra("tid"))).subject;
        LocalHttp.await(() -> Screens.shows(board.getWindow().getDecorView(), subject));
        Screens.tap(board.getWindow().getDecorView(), subject);
        // The board row's tap must open the second post's thread.
        playsFromItsCover(shadowOf(board).getNextStartedActivity(), second.getStringExtra("tid"));
    }

    @Test
    public void aFramePickedAsTheCoverIsUploadedAndStaysShown() throws Exception {
        forum.signIn("13800000003");
        cameraClip();
        // The same path cameraClip wrote, passed to the cover screen as video_url.
        String clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/gate9.mp4").getPath();
        VideoCoverActivity cover = Robolectric.buildActivity(VideoCoverActivity.class,
                new Intent().putExtra("video_url", clip).putExtra("list_pos", 0)).setup().get();
        RecyclerView frames = cover.findViewById(R.id.recycler_view);
        // The frame strip fills asynchronously from the frame registered for that path.
        LocalHttp.await(() -> frames.getChildCount() > 0);
        frames.getChildAt(0).performClick();
        // The activity finishes only after tv_complete has run, with the frame's address in its
        // result.
        cover.findViewById(R.id.tv_complete).performClick();
        LocalHttp.await(cover::isFinishing);
        // The result's image_url must be a web address starting with http.
        assertTrue(shadowOf(cover).getResultIntent().getStringExtra("image_url").startsWith("http"));
        ImageView shown = cover.findViewById(R.id.iv_cover);
        // A recycled bitmap cannot be drawn, so the shown cover must still hold a live one after
        // finishing.
        assertFalse("the picked frame is still shown", ((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled());
    }

    /** The thread page opened shows the post's video as its cover; a tap on it opens the small player on the video. */
    private void playsFromItsCover(Intent open, String tid) throws Exception {
        // Both callers must land on NormalThreadActivity: 查看帖子 on the completion screen and the
        // board row.
        assertEquals(NormalThreadActivity.class.getName(), open.getComponent().getClassName());
        NormalThreadActivity screen = Robolectric.buildActivity(NormalThreadActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The thread is HTML loaded into the WebView with a base URL; this waits for that load.
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        Map<String, Object> video;
        // The videos row is matched by the vid in the thread's vids extra; a missing row fails
        // with AssertionError.
        synchronized (forum.data()) { // the server may still be writing its tables
            video = forum.data().table("videos").stream()
                    .filter(v -> v.get("vid").equals(forum.data().threads.get(Integer.parseInt(tid)).extra.get("vids")))
                    .findFirst().orElseThrow(AssertionError::new);
        }
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The cover is the first .video element inside .thread-content of the loaded HTML.
        Element cover = Jsoup.parse(page).selectFirst(".thread-content .video");
        String src = cover.selectFirst("img").attr("src");
        // src must be non-empty and equal the server's thumbnail, so an empty thumbnail cannot
        // pass.
        assertTrue(src, !src.isEmpty() && src.equals(video.get("thumbnail")));
        // The onclick passes the element's data-url to the android bridge; the next line calls
        // that bridge by hand with the same attribute.
        assertEquals("android.clickPlay(this.dataset.url)", cover.attr("onclick"));
        ((ThreadWebJsable) shadowOf(web).getJavascriptInterface("android")).clickPlay(cover.attr("data-url"));
        // Runs the work that clickPlay posted to the main looper.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.drag_tiny_video).isShown());
        // The current player must be playing the server's videourl.
        assertEquals(video.get("videourl"), JzvdMgr.getCurrentJzvd().jzDataSource.url);
    }

    /** The clip picked in the album, through the editor's 下一步, posted with this text: the completion screen's intent. */
    private static Intent postVideo(String text) throws Exception {
        // The board is preset through ChoosePlateKey before the post screen opens the album.
        VideoPostActivity post = Robolectric.buildActivity(VideoPostActivity.class,
                new Intent().putExtra("ChoosePlateKey", plate())).setup().get();

        // the post opens the album; the user ticks the clip on 传视频 and goes on to the editor
        MultipleTypesAlbumActivity album = Robolectric.buildActivity(MultipleTypesAlbumActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        View albumScreen = album.getWindow().getDecorView();
        // 传视频 switches to the video tab; the await expects exactly one checkbox, the clip that
        // cameraClip listed.
        Screens.tap(albumScreen, "传视频");
        LocalHttp.await(() -> Screens.count(albumScreen, R.id.check_box) == 1);
        Screens.tap(albumScreen.findViewById(R.id.check_box));
        Screens.tap(albumScreen, "下一步(1)");
        // The editor's intent is read from the post screen, not from the album.
        Intent toEditor = shadowOf(post).getNextStartedActivity();
        assertEquals(TCVideoEditerAllActivity.class.getName(), toEditor.getComponent().getClassName());
        TCVideoEditerAllActivity editor = Robolectric.buildActivity(TCVideoEditerAllActivity.class, toEditor).setup().get();
        Thread.sleep(1000); // 下一步 takes a tap a second after the last one (WidgetUtils.isClickAllowed)
        Screens.tap(editor.findViewById(R.id.tv_next));

        TextView uploaded = post.findViewById(R.id.upload_img_text);
        // The upload is asynchronous; status text that begins with 视频上传成功 marks it done.
        LocalHttp.await(() -> uploaded.getText().toString().startsWith("视频上传成功"));
        // Both must be finishing once the upload is done, or they would stay above the post
        // screen.
        assertTrue("the editor and the album close", editor.isFinishing() && album.isFinishing());
        ((EditText) post.findViewById(R.id.write_thread_content)).setText(text);
        post.findViewById(R.id.write_major_send).performClick();
        // Sending hands off to the shared helper, which picks a board and returns the completion
        // screen's intent.
        return postThroughChooser(post);
    }

    /** A clip in the camera folder, as the media store lists it and the media reader reads it. */
    private static byte[] cameraClip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO"); // the album's record tab asks too
        // The clip sits under shadowed external storage; the cover test builds the same path.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/gate9.mp4");
        file.getParentFile().mkdirs();
        // Only the bytes matter: they are compared with the server's copy and given as _size.
        byte[] bytes = "a short clip".getBytes();
        Files.write(file.toPath(), bytes);
        String path = file.getPath();
        // Metadata and a 64 by 36 frame at time 0 are registered under this path, so the shadowed
        // reader returns them for this file.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // Adds the media row the album queries, with path, bucket, type, size and a duration of
        // 5000 that matches the registered metadata.
        ForumJobs.album("video", "_data", path, "bucket_display_name", "Camera", "mime_type", "video/mp4", "_size", bytes.length, "duration", 5000);
        return bytes;
    }
}
