/*
 * Checks the texts of ToastUtils through Robolectric's toast records, and checks that empty text
 * shows no toast.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.FlyerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app's toasts: the sign-in welcome with or without the group; empty messages show nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlyerApplication.class)
public class ToastUtilsTest {

    @Test
    public void welcomeNamesGroupWhenThereIsOneAndEmptyTextIsSkipped() {
        ToastUtils.loginToast("金卡会员", "fly");
        // The group comes first, then a space, then the name.
        assertEquals("欢迎回来，金卡会员 fly", ShadowToast.getTextOfLatestToast());
        ToastUtils.loginToast("", "fly");
        // An empty group drops both the group and the space.
        assertEquals("欢迎回来，fly", ShadowToast.getTextOfLatestToast());
        ToastUtils.showToast("");
        assertEquals("欢迎回来，fly", ShadowToast.getTextOfLatestToast());
        // The empty message added no toast, so only the two welcomes are counted.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
