package com.selmeria.zaltadex.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Membership programmes from the data file: I add my card to one; opening it again shows my card. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void addMyCardToAProgramme() throws Exception {
        ForumJobs.signIn(forum, "13800000001");
        MemberShipActivity programmes = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        RecyclerView top = programmes.findViewById(R.id.rv_hot);
        RecyclerView hotels = programmes.findViewById(R.id.rv_hotel);
        LocalHttp.await(() -> top.getAdapter() != null && hotels.getAdapter() != null);
        assertEquals(2, hotels.getAdapter().getItemCount());
        top.measure(0, 0);
        top.layout(0, 0, 480, 800);
        assertTrue(Screens.shows(top, "Marriott Bonvoy"));
        top.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toRegister = shadowOf(programmes).getNextStartedActivity();

        MemberShipRegisterActivity register = Robolectric.buildActivity(MemberShipRegisterActivity.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.et_common_no)).setText("MB123456");
        ((EditText) register.findViewById(R.id.et_surname_cn)).setText("李");
        ((EditText) register.findViewById(R.id.et_name_cn)).setText("明");
        register.findViewById(R.id.tv_submit).performClick();
        LocalHttp.await(register::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        MemberShipRegisterActivity again = Robolectric.buildActivity(MemberShipRegisterActivity.class, toRegister).setup().get();
        EditText number = again.findViewById(R.id.et_common_no);
        LocalHttp.await(() -> number.getText().length() > 0);
        assertEquals("MB123456", number.getText().toString());
        assertEquals("Li", ((EditText) again.findViewById(R.id.et_surname_en)).getText().toString());
    }
}
