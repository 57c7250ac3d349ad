/*
 * Signs a user in and follows board "60" from its page. It then erases the followed-board ids this
 * install saved and signs the same number in again through the SMS-code login panel. The board
 * list opened afterwards must still show the followed board, so it has to come from the server and
 * not from local storage. Each asynchronous step is awaited on a result the test can observe: a
 * toast, the server's stored code, the login screen finishing, the list's row count.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A follows a board from its page; signing in again on a fresh install, A finds it under 我的关注 in the board list. */
@RunWith(RobolectricTestRunner.class)
public class FollowBoardJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void followedBoardIsAmongTheFollowedBoards() throws Exception {
        forum.signIn("13800000001");
        CommunitySubActivity board = Robolectric.buildActivity(CommunitySubActivity.class,
                new Intent().putExtra("fid2", "60")).setup().get();
        // Idling the main looper lets the board page finish its start-up work before the follow
        // button is tapped.
        ShadowLooper.idleMainLooper();
        board.findViewById(R.id.community_sub_follow_btn).performClick();
        LocalHttp.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        FlyDaoManager.clearKey("key_collection_favid"); // the followed boards this install kept
        LoginVideoActivity login = Robolectric.buildActivity(LoginVideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The login fields sit in the dialog of the fragment tagged "tag_login", not in the
        // activity's own layout, so they are looked up through that dialog.
        Dialog panel = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("tag_login")).getDialog();
        ((EditText) panel.findViewById(R.id.edit_username)).setText("13800000001");
        panel.findViewById(R.id.text_get_code).performClick();
        // The server records each code it sends under the phone number; the test reads the code
        // back and types it into the password field.
        LocalHttp.await(() -> forum.data().smsCodes.containsKey("13800000001"));
        ((EditText) panel.findViewById(R.id.edit_password)).setText(forum.data().smsCodes.get("13800000001"));
        panel.findViewById(R.id.tv_login).performClick();
        LocalHttp.await(() -> login.isFinishing() && !panel.isShowing());

        CommunityPlateActivity plates = Robolectric.buildActivity(CommunityPlateActivity.class,
                new Intent().putExtra("id", "0")).setup().get();
        ListView followed = plates.findViewById(R.id.fragment_forum_two_level_listview);
        // Two rows are expected: the followed board, then the trailing 添加关注 entry, as the names
        // check below spells out.
        LocalHttp.await(() -> followed.getAdapter().getCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < followed.getAdapter().getCount(); i++) {
            names.add(((CommunitySubBean) followed.getAdapter().getItem(i)).getName());
        }
        assertEquals(List.of("贵宾室", "添加关注"), names);
    }
}
