/*
 * Does the ButterKnife view injection for MyDraftVH. It looks up each annotated view by id, checks
 * its type, and stores it in the holder's fields. unbind later clears them.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class MyDraftVH_ViewBinding implements Unbinder {
    private MyDraftVH target;

    @UiThread
    public MyDraftVH_ViewBinding(MyDraftVH target, View source) {
        this.target = target;

        target.itemMyDraftTitle = Utils.findRequiredViewAsType(source, R.id.item_my_draft_title, "field 'itemMyDraftTitle'", TextView.class);
        target.itemMyDraftImgOne = Utils.findRequiredViewAsType(source, R.id.item_my_draft_img_one, "field 'itemMyDraftImgOne'", ImageView.class);
        target.itemMyDraftImgTwo = Utils.findRequiredViewAsType(source, R.id.item_my_draft_img_two, "field 'itemMyDraftImgTwo'", ImageView.class);
        target.itemMyDraftImgThree = Utils.findRequiredViewAsType(source, R.id.item_my_draft_img_three, "field 'itemMyDraftImgThree'", ImageView.class);
        target.itemMyDraftImgLayout = Utils.findRequiredViewAsType(source, R.id.item_my_draft_img_layout, "field 'itemMyDraftImgLayout'", LinearLayout.class);
        target.itemMyDraftTime = Utils.findRequiredViewAsType(source, R.id.item_my_draft_time, "field 'itemMyDraftTime'", TextView.class);
        target.itemMyDraftUpload = Utils.findRequiredViewAsType(source, R.id.item_my_draft_upload, "field 'itemMyDraftUpload'", TextView.class);
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
        target.ivDragAbout = Utils.findRequiredViewAsType(source, R.id.iv_draft_about, "field 'ivDragAbout'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDraftVH target = this.target;
        // unbind may run only once. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's fields drops its references to the views, so it no longer holds the
        // view tree.
        target.itemMyDraftTitle = null;
        target.itemMyDraftImgOne = null;
        target.itemMyDraftImgTwo = null;
        target.itemMyDraftImgThree = null;
        target.itemMyDraftImgLayout = null;
        target.itemMyDraftTime = null;
        target.itemMyDraftUpload = null;
        target.ivDel = null;
        target.ivDragAbout = null;
    }
}
