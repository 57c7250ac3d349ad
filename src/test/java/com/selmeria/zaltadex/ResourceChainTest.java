/*
 * Inflates the start page layout from the app's resources and checks its views, its video widget's
 * class and the app name. This shows that the generated R ids resolve to the resources Robolectric
 * loads.
 */
package com.selmeria.zaltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvovia.ijkplayervideo.media.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** manifest → aapt → R → resource package → Robolectric: the app's own layout inflates by its R id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceChainTest {
    @Test
    public void startPageLayoutInflatesWithItsViews() {
        Context context = RuntimeEnvironment.getApplication();
        // The layout is inflated with no parent, so the root's own layout params are dropped.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_startup_page, null);
        assertNotNull(root.findViewById(R.id.vv_start_adv));
        // The class must match exactly, so a subclass or any other view fails.
        assertEquals(IjkVideoView.class, root.findViewById(R.id.ivv_emvideo).getClass());
        assertEquals(context.getString(R.string.app_name), "Zaltadex");
        assertNotNull(((TextView) root.findViewById(R.id.tv_time_down)).getText());
    }
}
