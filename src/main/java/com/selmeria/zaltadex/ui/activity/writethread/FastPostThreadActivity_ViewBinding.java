/*
 * Binds the views of a FastPostThreadActivity layout to the activity's fields and routes clicks on
 * twelve of those views to the activity's single click(View) method. The two-argument constructor
 * looks up each view by resource id under a source view and casts it to the field's type. It
 * stores each view on the target, and for the clickable ones it also keeps the view in a private
 * field here and attaches a debouncing listener. unbind reverses all of this: it clears the target
 * reference, nulls every bound field on the activity and detaches every listener set here, and it
 * may succeed only once per binding.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.TouchGridView;

/**
 * Butter Knife style binder whose lifetime is tied to one activity instance; the activity is
 * expected to hold the returned Unbinder and call unbind when its views go away.
 */
public class FastPostThreadActivity_ViewBinding implements Unbinder {
    /**
     * Each ...ClickView field keeps a view that got a listener in the constructor, so that unbind
     * can detach exactly those listeners; all twelve are assigned before the constructor returns.
     */
    private View aiLayoutClickView;
    /**
     * Non-null from construction until unbind; unbind uses null here as the sign that bindings
     * were already cleared.
     */
    private FastPostThreadActivity target;
    private View atBoxLayoutClickView;
    private View btnAddTitleClickView;
    private View chooseLookImgClickView;
    private View hotelLayoutClickView;
    private View keyboardClickView;
    private View llSelectLocationClickView;
    private View llSelectTopicClickView;
    private View slAiClickView;
    private View toolbarLeftClickView;
    private View writeMajorSendClickView;
    private View writeThreadLocationNameClickView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise the first required id is not found and Utils.findRequiredView throws.
     */
    @UiThread
    public FastPostThreadActivity_ViewBinding(FastPostThreadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so any id missing from the layout under source aborts binding with
     * an exception that names the field or method from the description string.
     */
    @UiThread
    public FastPostThreadActivity_ViewBinding(final FastPostThreadActivity target, View source) {
        // Stored before any lookup so the binder always refers to the activity whose fields it
        // fills.
        this.target = target;
        // Clickable views take two steps: find the raw view, then cast it for the field, because
        // the same uncast view is also kept for the listener.
        View view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'click'");
        target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", RelativeLayout.class);
        this.toolbarLeftClickView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // click once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor delegates to the same target.click, passing
                // the clicked view, so the activity must distinguish the source by the view's id.
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.write_major_send, "field 'writeMajorSend' and method 'click'");
        target.writeMajorSend = Utils.castView(view, R.id.write_major_send, "field 'writeMajorSend'", TextView.class);
        this.writeMajorSendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Views with no click handler are found and cast in one call, and no reference is kept
        // here because unbind only needs to null the activity field.
        target.writeMajorMenuLayout = Utils.findRequiredViewAsType(source, R.id.write_major_menu_layout, "field 'writeMajorMenuLayout'", LinearLayout.class);
        target.writeMajorPreview = Utils.findRequiredViewAsType(source, R.id.write_major_preview, "field 'writeMajorPreview'", TextView.class);
        target.writeThreadTitle = Utils.findRequiredViewAsType(source, R.id.write_thread_title, "field 'writeThreadTitle'", EditText.class);
        target.writeThreadContent = Utils.findRequiredViewAsType(source, R.id.write_thread_content, "field 'writeThreadContent'", EditText.class);
        target.touchGridView = Utils.findRequiredViewAsType(source, R.id.touchGridView, "field 'touchGridView'", TouchGridView.class);
        target.uploadImgText = Utils.findRequiredViewAsType(source, R.id.upload_img_text, "field 'uploadImgText'", TextView.class);
        target.uploadImgLayout = Utils.findRequiredViewAsType(source, R.id.upload_img_layout, "field 'uploadImgLayout'", LinearLayout.class);
        target.autoSaveLayout = Utils.findRequiredViewAsType(source, R.id.auto_save_layout, "field 'autoSaveLayout'", LinearLayout.class);
        target.writeThreadTopicName = Utils.findRequiredViewAsType(source, R.id.write_thread_topic_name, "field 'writeThreadTopicName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.write_thread_location_name, "field 'writeThreadLocationName' and method 'click'");
        target.writeThreadLocationName = Utils.castView(view, R.id.write_thread_location_name, "field 'writeThreadLocationName'", TextView.class);
        this.writeThreadLocationNameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Bound as a plain View, so no cast is needed and any view type in the layout is accepted.
        target.delLocationBtnLine = Utils.findRequiredView(source, R.id.del_location_btn_line, "field 'delLocationBtnLine'");
        target.delLocationBtn = Utils.findRequiredViewAsType(source, R.id.del_location_btn, "field 'delLocationBtn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.choose_look_img, "field 'chooseLookImg' and method 'click'");
        target.chooseLookImg = Utils.castView(view, R.id.choose_look_img, "field 'chooseLookImg'", ImageView.class);
        this.chooseLookImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The field name and the resource id differ here (chat_biaoqing_layout); renaming either
        // side must keep this lookup in step.
        target.biaoqingView = Utils.findRequiredView(source, R.id.chat_biaoqing_layout, "field 'biaoqingView'");
        view = Utils.findRequiredView(source, R.id.btn_add_title, "field 'btnAddTitle' and method 'click'");
        // btnAddTitle is declared as a plain View, so the found view is assigned directly instead
        // of going through castView.
        target.btnAddTitle = view;
        this.btnAddTitleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // rootView and locationBox are plain View fields, so any view type in the layout satisfies
        // them.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.locationBox = Utils.findRequiredView(source, R.id.location_box, "field 'locationBox'");
        view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboardView' and method 'click'");
        target.keyboardView = Utils.castView(view, R.id.keyboard, "field 'keyboardView'", ImageView.class);
        this.keyboardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Looked up under the generic id title; a second view with that id elsewhere in the
        // hierarchy under source could be the one matched.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.tvContentSize = Utils.findRequiredViewAsType(source, R.id.tv_content_size, "field 'tvContentSize'", TextView.class);
        target.atUserLayout = Utils.findRequiredViewAsType(source, R.id.at_user_layout, "field 'atUserLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.at_box_layout, "field 'atBoxLayout' and method 'click'");
        target.atBoxLayout = Utils.castView(view, R.id.at_box_layout, "field 'atBoxLayout'", LinearLayout.class);
        this.atBoxLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_topic, "field 'llSelectTopic' and method 'click'");
        target.llSelectTopic = Utils.castView(view, R.id.ll_select_topic, "field 'llSelectTopic'", LinearLayout.class);
        this.llSelectTopicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvSelectTopic = Utils.findRequiredViewAsType(source, R.id.select_topic_value, "field 'tvSelectTopic'", TextView.class);
        target.atText = Utils.findRequiredViewAsType(source, R.id.at_text, "field 'atText'", TextView.class);
        target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
        target.cbTips = Utils.findRequiredViewAsType(source, R.id.cb_tips, "field 'cbTips'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.hotel_layout, "field 'hotelLayout' and method 'click'");
        // hotelLayout is a plain View, assigned directly like btnAddTitle.
        target.hotelLayout = view;
        this.hotelLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
        // lLayout is a plain View, so no cast is applied.
        target.lLayout = Utils.findRequiredView(source, R.id.l_layout, "field 'lLayout'");
        target.tvTipsVideo = Utils.findRequiredViewAsType(source, R.id.tv_tips_video, "field 'tvTipsVideo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_location, "field 'llSelectLocation' and method 'click'");
        target.llSelectLocation = Utils.castView(view, R.id.ll_select_location, "field 'llSelectLocation'", LinearLayout.class);
        this.llSelectLocationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvSelectLocation = Utils.findRequiredViewAsType(source, R.id.select_location_value, "field 'tvSelectLocation'", TextView.class);
        // Field aiLayout is bound from id ll_ai, so the names on the two sides differ.
        view = Utils.findRequiredView(source, R.id.ll_ai, "field 'aiLayout' and method 'click'");
        target.aiLayout = Utils.castView(view, R.id.ll_ai, "field 'aiLayout'", LinearLayout.class);
        this.aiLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // sl_ai only gets a click handler and has no field on the activity, so this private
        // reference is the only thing that lets unbind remove its listener.
        view = Utils.findRequiredView(source, R.id.sl_ai, "method 'click'");
        this.slAiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Must run on a binder that has not been unbound; the first call releases everything, and a
     * second call fails fast instead of doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        FastPostThreadActivity target = this.target;
        // A repeated unbind reaches this check with target already null and throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets so that, even if a later step throws, this binding
        // cannot be unbound again.
        this.target = null;
        // Nulls every view field the constructor set, so the activity stops holding views from the
        // released layout; sl_ai has no field and is absent from this list.
        target.toolbarLeft = null;
        target.writeMajorSend = null;
        target.writeMajorMenuLayout = null;
        target.writeMajorPreview = null;
        target.writeThreadTitle = null;
        target.writeThreadContent = null;
        target.touchGridView = null;
        target.uploadImgText = null;
        target.uploadImgLayout = null;
        target.autoSaveLayout = null;
        target.writeThreadTopicName = null;
        target.writeThreadLocationName = null;
        target.delLocationBtnLine = null;
        target.delLocationBtn = null;
        target.chooseLookImg = null;
        target.biaoqingView = null;
        target.btnAddTitle = null;
        target.rootView = null;
        target.locationBox = null;
        target.keyboardView = null;
        target.titleView = null;
        target.tvContentSize = null;
        target.atUserLayout = null;
        target.atBoxLayout = null;
        target.llSelectTopic = null;
        target.tvSelectTopic = null;
        target.atText = null;
        target.tvTips1 = null;
        target.tvTips2 = null;
        target.cbTips = null;
        target.hotelLayout = null;
        target.tvHotelName = null;
        target.lLayout = null;
        target.tvTipsVideo = null;
        target.llSelectLocation = null;
        target.tvSelectLocation = null;
        target.aiLayout = null;
        // Each anonymous listener captures target, so detaching them stops the views from reaching
        // the activity; each ...ClickView is then nulled so the binder holds no views either.
        this.toolbarLeftClickView.setOnClickListener(null);
        this.toolbarLeftClickView = null;
        this.writeMajorSendClickView.setOnClickListener(null);
        this.writeMajorSendClickView = null;
        this.writeThreadLocationNameClickView.setOnClickListener(null);
        this.writeThreadLocationNameClickView = null;
        this.chooseLookImgClickView.setOnClickListener(null);
        this.chooseLookImgClickView = null;
        this.btnAddTitleClickView.setOnClickListener(null);
        this.btnAddTitleClickView = null;
        this.keyboardClickView.setOnClickListener(null);
        this.keyboardClickView = null;
        this.atBoxLayoutClickView.setOnClickListener(null);
        this.atBoxLayoutClickView = null;
        this.llSelectTopicClickView.setOnClickListener(null);
        this.llSelectTopicClickView = null;
        this.hotelLayoutClickView.setOnClickListener(null);
        this.hotelLayoutClickView = null;
        this.llSelectLocationClickView.setOnClickListener(null);
        this.llSelectLocationClickView = null;
        this.aiLayoutClickView.setOnClickListener(null);
        this.aiLayoutClickView = null;
        // sl_ai is detached like the others even though the activity never received a field for
        // it.
        this.slAiClickView.setOnClickListener(null);
        this.slAiClickView = null;
    }
}
