/*
 * Uses the SharedPreferencesString singleton to check that saved values stay staged until commit
 * and are then read back with their types. It also checks that the signed-in user round-trips
 * through saveUserinfo and getUserInfo. The store is shared, so the keys here carry an sps_
 * prefix, except scale and user_info, which the store's own getters read.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.model.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's settings store: staged values reach the file on commit; the signed-in user round trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlyerApplication.class)
public class SharedPreferencesStringTest {

    @Test
    public void stagedValuesAreReadBackUnderTheirKeysAfterCommit() {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        sp.savaToString("sps_name", "fly");
        // An int saved through savaToString is read back as the string "7".
        sp.savaToString("sps_count", 7);
        sp.savaToInt("sps_int", 3);
        sp.savaToBoolean("sps_flag", true);
        sp.saveToLong("sps_long", 5L);
        sp.savaToFloat("scale", 0.5f);
        // Before commit the staged value cannot be read, and a missing key reads as "".
        assertEquals("", sp.getStringToKey("sps_name"));
        sp.commit();
        assertEquals("fly", sp.getStringToKey("sps_name"));
        assertEquals("7", sp.getStringToKey("sps_count"));
        assertEquals(3, sp.getIntToKey("sps_int"));
        assertTrue(sp.getBooleanToKey("sps_flag"));
        assertEquals(5L, sp.getLongToKey("sps_long"));
        assertEquals(0.5f, sp.getScale(), 0f);
        // A key that was never stored returns the given default.
        assertEquals("def", sp.getStringToKey("sps_absent", "def"));

        sp.savaToString("sps_name");
        sp.commit();
        // After the single-argument savaToString, the key reads as "" even when "def" is given, so
        // it is stored as empty instead of removed.
        assertEquals("", sp.getStringToKey("sps_name", "def"));
    }

    @Test
    public void signedInUserRoundTripsAndSignOutOrBrokenJsonGivesNone() {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        UserBean user = new UserBean();
        user.setUid("42");
        user.setUsername("张三");
        user.setToken("tk");
        // saveUserinfo needs no separate commit, because the user can be read back immediately.
        sp.saveUserinfo(user);
        UserBean read = sp.getUserInfo();
        assertEquals("42", read.getUid());
        assertEquals("张三", read.getUsername());
        assertEquals("tk", read.getToken());

        // Saving null signs the user out, and getUserInfo then returns null.
        sp.saveUserinfo(null);
        assertNull(sp.getUserInfo());

        // Stored text that is not valid JSON gives null rather than an exception.
        sp.savaToString("user_info", "{broken");
        sp.commit();
        assertNull(sp.getUserInfo());
    }
}
