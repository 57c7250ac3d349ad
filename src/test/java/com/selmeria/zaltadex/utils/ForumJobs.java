package com.selmeria.zaltadex.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeria.zaltadex.constant.HttpUrlUtils;

import forumserver.Data;
import forumserver.ForumServer;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Job test steps against the forum server stand-in (ForumTestServer): sign a user in and get the
 * server's user, seed a thread where the job is not posting, click a view whose click xUtils binds,
 * list files in the device's album, put a picture in the picture store, ask for a list's next page
 * after a failed one.
 */
public class ForumJobs {

    /** Signs the user of this phone in (a new phone registers) as the login panel does; the server's user. */
    public static Data.User signIn(ForumTestServer forum, String phone) throws Exception {
        forum.signIn(phone);
        return forum.data().userByMobile(phone);
    }

    /** A thread by this user in this board (setup where the job is not posting). */
    public static Data.Topic thread(ForumServer server, Data.User author, int fid, String subject, String message) {
        Data d = server.data;
        synchronized (d) {
            Data.Topic t = new Data.Topic();
            t.tid = d.nextId("tid");
            t.fid = fid;
            t.authorid = author.uid;
            t.subject = subject;
            Data.Post p = new Data.Post();
            p.pid = d.nextId("pid");
            p.tid = t.tid;
            p.authorid = author.uid;
            p.first = true;
            p.message = message;
            t.pids.add(p.pid);
            d.posts.put(p.pid, p);
            d.threads.put(t.tid, t);
            return t;
        }
    }

    /** A one-colour picture in the picture store under this path ("2024/05/01/x.png", under forum/), as an upload leaves it. */
    public static void picture(ForumServer server, String path, int colour) throws Exception {
        HttpURLConnection store = (HttpURLConnection) new URL(server.address() + "/upyun/forum/" + path).openConnection();
        store.setDoOutput(true);
        store.setRequestProperty("Content-Type", "image/png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        picture.compress(Bitmap.CompressFormat.PNG, 100, store.getOutputStream());
        if (store.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new AssertionError("the picture store answered " + store.getResponseCode());
        }
    }

    /** Clicks a view whose click xUtils binds (@Event), which drops a click within 300 ms of its last one. */
    public static void click(View view) throws Exception {
        Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
        last.setLong(null, 0); // nor does it drop the next test's first click
    }

    /** The device's album as the media store lists it: one row, given as column, value pairs, for queries whose path names this kind ("images", "video"). */
    public static void album(String kind, Object... row) {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                if (uri.getPath().contains(kind)) {
                    MatrixCursor.RowBuilder r = cursor.newRow();
                    for (int i = 0; i < row.length; i += 2) {
                        r.add((String) row[i], row[i + 1]);
                    }
                }
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
    }

    /** Scrolls the list to its end while the server can't be reached and waits for the failed answer, then scrolls to the end again with the server back. */
    public static void nextPageAfterAFailedOne(ForumTestServer forum, RecyclerView list) throws Exception {
        int failed = ShadowLog.getLogsForTag("FlyCallback").size();
        HttpUrlUtils.HttpRequest.setHostUrl(forum.server.address() + "/missing");
        Screens.scrollToEnd(list);
        LocalHttp.await(() -> ShadowLog.getLogsForTag("FlyCallback").size() > failed);
        HttpUrlUtils.HttpRequest.setHostUrl(forum.server.address());
        Screens.scrollToEnd(list);
    }
}
