/*
 * Checks UserManager's static sign-in view of the user stored by SharedPreferencesString. signIn
 * is package-visible so other tests can sign a uid in or, with null, sign out; it saves a UserBean
 * that carries only the uid. Tests end signed out so that later tests start from that state.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in state follows the saved user: uid "0" or none is signed out; edits are kept by saving the same object. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    static void signIn(String uid) {
        UserBean user = null;
        if (uid != null) {
            user = new UserBean();
            user.setMember_uid(uid);
        }
        SharedPreferencesString.getInstances().saveUserinfo(user);
    }

    @Test
    public void signedInOnlyWithARealUid() {
        // With no saved user, getUserInfo is null and userUid falls back to "0".
        signIn(null);
        assertFalse(UserManager.isLogin());
        assertNull(UserManager.getUserInfo());
        assertEquals("0", UserManager.userUid());
        // A stored uid of "0" counts as signed out, and "0" is not matched as the user's own id.
        signIn("0");
        assertFalse(UserManager.isLogin());
        assertFalse(UserManager.isMineUserId("0"));
        signIn("42");
        assertTrue(UserManager.isLogin());
        assertEquals("42", UserManager.userUid());
        assertTrue(UserManager.isMineUserId("42"));
        assertFalse(UserManager.isMineUserId("43"));
        signIn(null);
    }

    @Test
    public void sameUserObjectUntilTheSavedUserChanges() {
        signIn("42");
        // Repeated reads return the cached instance until a save replaces it. After the save, the
        // next read is a new object carrying the edited group id 21.
        UserBean user = UserManager.getUserInfo();
        assertSame(user, UserManager.getUserInfo());
        user.setGroupid(21);
        SharedPreferencesString.getInstances().saveUserinfo(user);
        UserBean reread = UserManager.getUserInfo();
        assertNotSame(user, reread);
        assertEquals(21, reread.getGroupid());
        signIn(null);
    }

    @Test
    public void cookieIsKeptAndGroupNameMarksVip() {
        UserManager.setCookie("[{\"name\":\"auth\"}]");
        assertEquals("[{\"name\":\"auth\"}]", UserManager.getCookie());
        // A second argument of "3" appends " VIP" to the name and "0" does not; a null name gives
        // an empty string.
        assertEquals("金卡 VIP", UserManager.getGroupName("21", "3", "金卡"));
        assertEquals("金卡", UserManager.getGroupName("21", "0", "金卡"));
        assertEquals("", UserManager.getGroupName("21", null, null));
    }
}
