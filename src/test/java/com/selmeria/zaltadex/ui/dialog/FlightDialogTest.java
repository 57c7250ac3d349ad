/*
 * Registers a subscriber on the default EventBus and shows FlightDialog. It clicks the sure or
 * cancel button and inspects the TagEvents that were posted. The default bus is shared by the
 * whole process, so setUp registers before showing and tearDown unregisters. Otherwise a
 * subscriber from one test would also count the events of later tests.
 */
package com.selmeria.zaltadex.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.TagEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The flight-number box posts event 16 with the number; blank posts nothing; cancel posts no data. */
@RunWith(RobolectricTestRunner.class)
public class FlightDialogTest {
    /**
     * greenrobot EventBus of this package finds handlers by the public method name onEvent. That
     * is why the class and the method are both public.
     */
    public static class Subscriber {
        /**
         * Events are kept in posting order, so index 0 is the first post.
         */
        final List<TagEvent> events = new ArrayList<>();

        public void onEvent(TagEvent event) {
            events.add(event);
        }
    }

    private final Subscriber subscriber = new Subscriber();
    private FlightDialog dialog;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventBus.getDefault().register(subscriber);
        dialog = new FlightDialog();
        dialog.show(activity.getSupportFragmentManager(), "flight");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    private void click(int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sureSendsTheNumberUnlessBlank() {
        ((EditText) dialog.getView().findViewById(R.id.et_tag)).setText("   ");
        click(R.id.dialog_fly_alert_sure);
        assertEquals(0, subscriber.events.size());

        ((EditText) dialog.getView().findViewById(R.id.et_tag)).setText("MU5101");
        click(R.id.dialog_fly_alert_sure);
        assertEquals(1, subscriber.events.size());
        // A valid number comes as tag 16, with the text under the bundle key "data".
        assertEquals(16, subscriber.events.get(0).getTag());
        assertEquals("MU5101", subscriber.events.get(0).getBundle().getString("data"));
    }

    @Test
    public void cancelSendsNoData() {
        click(R.id.dialog_fly_alert_cancle);
        // Cancel still posts exactly one event, but with no bundle.
        assertEquals(1, subscriber.events.size());
        assertNull(subscriber.events.get(0).getBundle());
    }
}
