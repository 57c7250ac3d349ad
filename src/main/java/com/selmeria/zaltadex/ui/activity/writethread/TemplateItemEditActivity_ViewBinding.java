/*
 * Binds the fields of TemplateItemEditActivity to views in its layout, sends taps on nine of those
 * views to the activity's click method, and undoes both in unbind. Every id is looked up as
 * required, so the constructor can only succeed once the activity's layout holds all of them. The
 * nine saved view references are unbind's only way back to those listeners, so they stay set until
 * then.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.elririx.richeditor.RichEditText;

public class TemplateItemEditActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind reads it once and then sets it to null, which is how a repeated
     * unbind is detected.
     */
    private TemplateItemEditActivity target;

    /**
     * These nine fields keep the clickable views found by img_back, write_major_preview,
     * choose_look_img, add_img, video_img, keyboard, iv_tips_close, menu_del and add_text, in that
     * order.
     */
    private View view7f0903a4;
    private View view7f090c1f;
    private View view7f09019f;
    private View view7f09003c;
    private View view7f090bc2;
    private View view7f0904f4;
    private View view7f0904c1;
    private View view7f090663;
    private View view7f090042;

    @UiThread
    public TemplateItemEditActivity_ViewBinding(TemplateItemEditActivity target) {
        // Searches ids from the window's decor view, so views anywhere in the activity window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TemplateItemEditActivity_ViewBinding(final TemplateItemEditActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is first found as a plain View, then cast
        // to the field's type and stored, so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'toolbarLeft' and method 'click'");
        target.toolbarLeft = Utils.castView(view, R.id.img_back, "field 'toolbarLeft'", ImageView.class);
        view7f0903a4 = view;
        // Every listener here forwards the clicked view to the same click method, which receives
        // the view to tell the nine targets apart. The debouncing base ignores a tap that follows
        // another too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.write_major_preview, "field 'writeMajorPreview' and method 'click'");
        target.writeMajorPreview = Utils.castView(view, R.id.write_major_preview, "field 'writeMajorPreview'", TextView.class);
        view7f090c1f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.writeTips = Utils.findRequiredViewAsType(source, R.id.write_tips, "field 'writeTips'", TextView.class);
        // writeThreadContent is typed as RichEditText from the rich editor library, so the layout
        // view must be of that class for the cast to succeed.
        target.writeThreadContent = Utils.findRequiredViewAsType(source, R.id.write_thread_content, "field 'writeThreadContent'", RichEditText.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.uploadImgText = Utils.findRequiredViewAsType(source, R.id.upload_img_text, "field 'uploadImgText'", TextView.class);
        target.uploadImgLayout = Utils.findRequiredViewAsType(source, R.id.upload_img_layout, "field 'uploadImgLayout'", LinearLayout.class);
        target.writeThreadTopicName = Utils.findRequiredViewAsType(source, R.id.write_thread_topic_name, "field 'writeThreadTopicName'", TextView.class);
        target.writeThreadLocationName = Utils.findRequiredViewAsType(source, R.id.write_thread_location_name, "field 'writeThreadLocationName'", TextView.class);
        // delLocationBtnLine, like biaoqingView and rlTips, is bound as a plain View with no cast
        // and no listener.
        target.delLocationBtnLine = Utils.findRequiredView(source, R.id.del_location_btn_line, "field 'delLocationBtnLine'");
        target.delLocationBtn = Utils.findRequiredViewAsType(source, R.id.del_location_btn, "field 'delLocationBtn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.choose_look_img, "field 'chooseLookImg' and method 'click'");
        target.chooseLookImg = Utils.castView(view, R.id.choose_look_img, "field 'chooseLookImg'", ImageView.class);
        view7f09019f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // add_img and video_img go through the same steps as the back button: find, cast, store,
        // then attach a listener.
        view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'click'");
        target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
        view7f09003c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_img, "field 'videoImg' and method 'click'");
        target.videoImg = Utils.castView(view, R.id.video_img, "field 'videoImg'", ImageView.class);
        view7f090bc2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.biaoqingView = Utils.findRequiredView(source, R.id.chat_biaoqing_layout, "field 'biaoqingView'");
        view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboardView' and method 'click'");
        target.keyboardView = Utils.castView(view, R.id.keyboard, "field 'keyboardView'", ImageView.class);
        view7f0904f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.rlTips = Utils.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
        view = Utils.findRequiredView(source, R.id.iv_tips_close, "field 'ivTipsClose' and method 'click'");
        target.ivTipsClose = Utils.castView(view, R.id.iv_tips_close, "field 'ivTipsClose'", ImageView.class);
        view7f0904c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_del, "field 'menuDel' and method 'click'");
        // menuDel is kept as a plain View, so unlike the other click targets it is not cast.
        target.menuDel = view;
        view7f090663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_text, "field 'addText' and method 'click'");
        target.addText = Utils.castView(view, R.id.add_text, "field 'addText'", ImageView.class);
        view7f090042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TemplateItemEditActivity target = this.target;
        // Guards against unbinding twice or after the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 21 field references are cleared so the activity no longer holds these views after
        // unbind.
        target.toolbarLeft = null;
        target.titleView = null;
        target.writeMajorPreview = null;
        target.writeTips = null;
        target.writeThreadContent = null;
        target.recycler = null;
        target.uploadImgText = null;
        target.uploadImgLayout = null;
        target.writeThreadTopicName = null;
        target.writeThreadLocationName = null;
        target.delLocationBtnLine = null;
        target.delLocationBtn = null;
        target.chooseLookImg = null;
        target.addImg = null;
        target.videoImg = null;
        target.biaoqingView = null;
        target.keyboardView = null;
        target.rlTips = null;
        target.ivTipsClose = null;
        target.menuDel = null;
        target.addText = null;

        // Each of the nine saved views has its listener removed before its reference is dropped;
        // in the other order there would be no way left to reach the view to clear it.
        view7f0903a4.setOnClickListener(null);
        view7f0903a4 = null;
        view7f090c1f.setOnClickListener(null);
        view7f090c1f = null;
        view7f09019f.setOnClickListener(null);
        view7f09019f = null;
        view7f09003c.setOnClickListener(null);
        view7f09003c = null;
        view7f090bc2.setOnClickListener(null);
        view7f090bc2 = null;
        view7f0904f4.setOnClickListener(null);
        view7f0904f4 = null;
        view7f0904c1.setOnClickListener(null);
        view7f0904c1 = null;
        view7f090663.setOnClickListener(null);
        view7f090663 = null;
        view7f090042.setOnClickListener(null);
        view7f090042 = null;
    }
}
