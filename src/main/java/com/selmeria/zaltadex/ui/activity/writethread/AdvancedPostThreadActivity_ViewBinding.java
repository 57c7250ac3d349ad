/*
 * Connects AdvancedPostThreadActivity's fields to the views in its layout, and its click handlers
 * to those views, through Butterknife helper calls. The constructor finds each required view under
 * source, casts it when the field has a narrower type, and stores it on target. For clickable
 * views it also keeps the view in a field here and attaches a DebouncingOnClickListener that
 * forwards to target.click or target.isExistContentClick. unbind() reverses all of this: it nulls
 * every target field, detaches each listener, drops the kept views, and may run only once.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.richedit.SortRichEditor;

/**
 * Binds the advanced post editor's views to its fields; save, send and preview go to
 * isExistContentClick(View), the editor's other taps to click(View).
 */
public class AdvancedPostThreadActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set in the constructor and cleared in unbind, which uses null to
     * detect a second call.
     */
    private AdvancedPostThreadActivity target;

    /**
     * Views that received click listeners are kept here so unbind can detach them after the
     * activity's fields are cleared; addAt has no activity field at all.
     */
    private View chooseLookImgView;
    private View titleTableView;
    private View menuSaveView;
    private View menuSendView;
    private View menuYulanView;
    private View addTextBoldView;
    private View addTitleView;
    private View ivLinkView;
    private View addImgView;
    private View videoImgView;
    private View addTextView;
    private View toolbarLeftView;
    private View keyboardViewView;
    private View delLocationBtnView;
    private View writeThreadTopicNameView;
    private View writeThreadLocationNameView;
    private View addAtView;

    @UiThread
    public AdvancedPostThreadActivity_ViewBinding(AdvancedPostThreadActivity target) {
        // Searches from the window's decor view, so any view in the activity's tree can be found.
        // It must run after setContentView, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvancedPostThreadActivity_ViewBinding(final AdvancedPostThreadActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup, so one found view goes both to the field and to the
        // listener.
        View view;
        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // or the view has another type; the description string is used only in that message.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.llPushTips = Utils.findRequiredView(source, R.id.ll_push_tips, "field 'llPushTips'");
        view = Utils.findRequiredView(source, R.id.choose_look_img, "field 'chooseLookImg' and method 'click'");
        // castView checks the type of a view already found; the id is passed only for the error
        // message.
        target.chooseLookImg = Utils.castView(view, R.id.choose_look_img, "field 'chooseLookImg'", ImageView.class);
        chooseLookImgView = view;
        // Butterknife's debouncing listeners share one enabled flag and re-enable it with a post
        // to the main thread, so a second tap on any bound view before that post runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The biaoqingView field is bound from the chat_biaoqing_layout id; search by id, not by
        // field name, when editing the layout.
        target.biaoqingView = Utils.findRequiredView(source, R.id.chat_biaoqing_layout, "field 'biaoqingView'");
        target.uploadImgLayout = Utils.findRequiredViewAsType(source, R.id.upload_img_layout, "field 'uploadImgLayout'", LinearLayout.class);
        target.uploadImgText = Utils.findRequiredViewAsType(source, R.id.upload_img_text, "field 'uploadImgText'", TextView.class);
        // frameLayout and drawerLayout come from the navigation_drawer and drawer_layout ids.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'frameLayout'", FrameLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.title_table, "field 'titleTable' and method 'click'");
        // titleTable is a plain View, so no cast is needed.
        target.titleTable = view;
        titleTableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Save, send and preview all go to isExistContentClick, which must tell them apart by the
        // view passed in.
        view = Utils.findRequiredView(source, R.id.menu_save, "field 'menuSave' and method 'isExistContentClick'");
        target.menuSave = view;
        menuSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.isExistContentClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_send, "field 'menuSend' and method 'isExistContentClick'");
        target.menuSend = view;
        menuSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.isExistContentClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_yulan, "field 'menuYulan' and method 'isExistContentClick'");
        target.menuYulan = view;
        menuYulanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.isExistContentClick(p0);
            }
        });
        // These icons and labels are bound without listeners.
        target.imageSave = Utils.findRequiredViewAsType(source, R.id.imageSave, "field 'imageSave'", ImageView.class);
        target.imageYulan = Utils.findRequiredViewAsType(source, R.id.imageYulan, "field 'imageYulan'", ImageView.class);
        target.imageSend = Utils.findRequiredViewAsType(source, R.id.imageSend, "field 'imageSend'", ImageView.class);
        target.textSave = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'textSave'", TextView.class);
        target.textYulan = Utils.findRequiredViewAsType(source, R.id.text_yulan, "field 'textYulan'", TextView.class);
        target.textSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'textSend'", TextView.class);
        // The formatting tools (bold, title, link, image, video, text) all go to target.click,
        // which must tell them apart by the view.
        view = Utils.findRequiredView(source, R.id.add_text_bold, "field 'addTextBold' and method 'click'");
        target.addTextBold = Utils.castView(view, R.id.add_text_bold, "field 'addTextBold'", ImageView.class);
        addTextBoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_title, "field 'addTitle' and method 'click'");
        target.addTitle = Utils.castView(view, R.id.add_title, "field 'addTitle'", ImageView.class);
        addTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The ivLink field is bound from the add_link id.
        view = Utils.findRequiredView(source, R.id.add_link, "field 'ivLink' and method 'click'");
        target.ivLink = Utils.castView(view, R.id.add_link, "field 'ivLink'", ImageView.class);
        ivLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'click'");
        target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
        addImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_img, "field 'videoImg' and method 'click'");
        target.videoImg = Utils.castView(view, R.id.video_img, "field 'videoImg'", ImageView.class);
        videoImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_text, "field 'addText' and method 'click'");
        target.addText = Utils.castView(view, R.id.add_text, "field 'addText'", ImageView.class);
        addTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.writeMajorMenuLayout = Utils.findRequiredViewAsType(source, R.id.write_major_menu_layout, "field 'writeMajorMenuLayout'", LinearLayout.class);
        // AdvancedAutoSaveTask uses autoSaveLayout and AdvancedFontTypeListener uses
        // sortRichEditor. Both fields are null before this binding and after unbind, so those
        // helpers may only act in between.
        target.autoSaveLayout = Utils.findRequiredViewAsType(source, R.id.auto_save_layout, "field 'autoSaveLayout'", LinearLayout.class);
        target.sortRichEditor = Utils.findRequiredViewAsType(source, R.id.sortRichEditor, "field 'sortRichEditor'", SortRichEditor.class);
        view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'click'");
        target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", RelativeLayout.class);
        toolbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // atImage and atNum are display-only views from the add_at_image and at_num ids; the
        // tappable @ view is add_at, bound at the end.
        target.atImage = Utils.findRequiredViewAsType(source, R.id.add_at_image, "field 'atImage'", ImageView.class);
        target.atNum = Utils.findRequiredViewAsType(source, R.id.at_num, "field 'atNum'", TextView.class);
        // The keyboardView field is bound from the keyboard id.
        view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboardView' and method 'click'");
        target.keyboardView = Utils.castView(view, R.id.keyboard, "field 'keyboardView'", ImageView.class);
        keyboardViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // locationBox and delLocationBtnLine are plain Views with no listener.
        target.locationBox = Utils.findRequiredView(source, R.id.location_box, "field 'locationBox'");
        view = Utils.findRequiredView(source, R.id.del_location_btn, "field 'delLocationBtn' and method 'click'");
        target.delLocationBtn = Utils.castView(view, R.id.del_location_btn, "field 'delLocationBtn'", ImageView.class);
        delLocationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.delLocationBtnLine = Utils.findRequiredView(source, R.id.del_location_btn_line, "field 'delLocationBtnLine'");
        view = Utils.findRequiredView(source, R.id.write_thread_topic_name, "field 'writeThreadTopicName' and method 'click'");
        target.writeThreadTopicName = Utils.castView(view, R.id.write_thread_topic_name, "field 'writeThreadTopicName'", TextView.class);
        writeThreadTopicNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.write_thread_location_name, "field 'writeThreadLocationName' and method 'click'");
        target.writeThreadLocationName = Utils.castView(view, R.id.write_thread_location_name, "field 'writeThreadLocationName'", TextView.class);
        writeThreadLocationNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // add_at is bound for clicks only. The activity keeps no field for it, so only addAtView
        // holds it.
        view = Utils.findRequiredView(source, R.id.add_at, "method 'click'");
        addAtView = view;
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
        // Copied to a local so the field can be cleared first, which makes any later call fail the
        // null check.
        AdvancedPostThreadActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's references releases the old views, and any later use of these
        // fields fails with a null dereference.
        target.ivClose = null;
        target.llPushTips = null;
        target.chooseLookImg = null;
        target.biaoqingView = null;
        target.uploadImgLayout = null;
        target.uploadImgText = null;
        target.frameLayout = null;
        target.drawerLayout = null;
        target.titleTable = null;
        target.menuSave = null;
        target.menuSend = null;
        target.menuYulan = null;
        target.imageSave = null;
        target.imageYulan = null;
        target.imageSend = null;
        target.textSave = null;
        target.textYulan = null;
        target.textSend = null;
        target.addTextBold = null;
        target.addTitle = null;
        target.ivLink = null;
        target.addImg = null;
        target.videoImg = null;
        target.addText = null;
        target.writeMajorMenuLayout = null;
        target.autoSaveLayout = null;
        target.sortRichEditor = null;
        target.toolbarLeft = null;
        target.atImage = null;
        target.atNum = null;
        target.keyboardView = null;
        target.locationBox = null;
        target.delLocationBtn = null;
        target.delLocationBtnLine = null;
        target.writeThreadTopicName = null;
        target.writeThreadLocationName = null;

        // Each listener is removed before its view is dropped, because the anonymous listener
        // holds target; a view kept alive elsewhere would otherwise keep the activity alive too.
        chooseLookImgView.setOnClickListener(null);
        chooseLookImgView = null;
        titleTableView.setOnClickListener(null);
        titleTableView = null;
        menuSaveView.setOnClickListener(null);
        menuSaveView = null;
        menuSendView.setOnClickListener(null);
        menuSendView = null;
        menuYulanView.setOnClickListener(null);
        menuYulanView = null;
        addTextBoldView.setOnClickListener(null);
        addTextBoldView = null;
        addTitleView.setOnClickListener(null);
        addTitleView = null;
        ivLinkView.setOnClickListener(null);
        ivLinkView = null;
        addImgView.setOnClickListener(null);
        addImgView = null;
        videoImgView.setOnClickListener(null);
        videoImgView = null;
        addTextView.setOnClickListener(null);
        addTextView = null;
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        keyboardViewView.setOnClickListener(null);
        keyboardViewView = null;
        delLocationBtnView.setOnClickListener(null);
        delLocationBtnView = null;
        writeThreadTopicNameView.setOnClickListener(null);
        writeThreadTopicNameView = null;
        writeThreadLocationNameView.setOnClickListener(null);
        writeThreadLocationNameView = null;
        // addAtView has no activity field, so its listener is cleared only here.
        addAtView.setOnClickListener(null);
        addAtView = null;
    }
}
