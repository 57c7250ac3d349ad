/*
 * Builds adapter rows, a view holder and two guide dialogs inside a FragmentActivity, lays each
 * out through layOut and asserts that a given child got a non-zero size. A wrong LayoutParams type
 * would throw during binding, holder construction or dialog creation. The size checks show that
 * the params the code sets actually took effect.
 */
package com.selmeria.zaltadex.adapters;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.MultipleImageVH;
import com.selmeria.zaltadex.model.entity.DynamicListBean;
import com.selmeria.zaltadex.ui.dialog.EastingGuideDialog;
import com.selmeria.zaltadex.ui.dialog.ShopGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Layouts whose views get LayoutParams of a given parent type from their adapter or screen: each
 * inflates, binds and lays out through that code (a wrong parent type throws ClassCastException).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutShapesTest {

    @Test
    public void rowsAndDialogsLayOutWithTheParamsTheirCodeSets() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // a 动态 row with one picture: the picture's params are RelativeLayout's, the title's LinearLayout's
        DynamicListBean row = new DynamicListBean();
        row.setSubject("Sleeping in the Doha lounge");
        DynamicListBean.AttachmentsBean picture = new DynamicListBean.AttachmentsBean();
        // An asset URL, so the picture needs no network.
        picture.setFilename("file:///android_asset/post_not_image_def.png");
        row.setAttachments(new ArrayList<>(Collections.singletonList(picture)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(new DynamicAdapter(new ArrayList<>(Collections.singletonList(row))));
        layOut(list);
        // Returns null unless binding and layout produced a view for position 0.
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(0);
        assertTrue(shown instanceof DynamicAdapter.DynamicVH);
        // A height above zero shows the picture was measured with the params its code set.
        assertTrue(shown.itemView.findViewById(R.id.item_community_follow_adv_img).getHeight() > 0);

        // a picture of the picture-ad row: FrameLayout params set when the holder is made
        View cell = LayoutInflater.from(activity).inflate(R.layout.item_multi_image, list, false);
        new MultipleImageVH(cell);
        layOut(cell);
        assertTrue(cell.findViewById(R.id.iv_image).getWidth() > 0);

        // the guide dialogs size their spacers with ConstraintLayout's and RelativeLayout's params
        for (DialogFragment guide : new DialogFragment[]{new EastingGuideDialog(), new ShopGuideDialog()}) {
            guide.show(activity.getSupportFragmentManager(), guide.getClass().getSimpleName());
            // Runs the pending fragment transaction so the dialog exists before getDialog is
            // called.
            ShadowLooper.idleMainLooper();
            View spacer = guide.getDialog().findViewById(R.id.view_space);
            layOut(spacer.getRootView());
            // The dialog's class name is the failure message, telling which guide failed.
            assertTrue(guide.getClass().getSimpleName(), spacer.getHeight() > 0);
            guide.dismiss();
        }
    }

    private static void layOut(View view) {
        // Width is exactly 480 while height may be anything up to 854, so wrap_content views get
        // their own height, and layout then uses the measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
