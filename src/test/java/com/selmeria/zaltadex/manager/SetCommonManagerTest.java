/*
 * Checks SetCommonManager's static settings, which are stored through SharedPreferencesString, so
 * each value set here is visible to the next static read.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Data-saving mode is on until mobile playback is allowed; the streamlined list is off by default. */
@RunWith(RobolectricTestRunner.class)
public class SetCommonManagerTest {

    @Test
    public void flowModeIsOnUntilMobilePlaybackIsAllowed() {
        // Passing false leaves data-saving on. Only closeFlowbyMode turns it off, and a later
        // setFlowByMode(false) turns it back on.
        SetCommonManager.setFlowByMode(false);
        assertTrue(SetCommonManager.isFlowbyMode());
        SetCommonManager.closeFlowbyMode();
        assertFalse(SetCommonManager.isFlowbyMode());
        SetCommonManager.setFlowByMode(false);
        assertTrue(SetCommonManager.isFlowbyMode());

        SharedPreferencesString.getInstances().savaToBoolean("key_thread_streamline_mode", false);
        // The boolean is committed before the read so that the manager sees the stored false
        // rather than an unsaved edit.
        SharedPreferencesString.getInstances().commit();
        assertFalse(SetCommonManager.isThreadStreamlineMode());
    }
}
