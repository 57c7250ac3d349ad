/*
 * Handles taps in the advanced editor's format popup. Each tap logs a "post_txtFormatType_cilck"
 * analytics event with a type code and typeid "2", and then acts. Bold toggles formatting on the
 * activity's sortRichEditor, link opens AddLinkDialog to insert a link there, and @ starts
 * AtSelectActivity, whose result returns to the activity.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;

import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.richedit.AddLinkDialog;
import com.selmeria.zaltadex.richedit.FontPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 监听编辑的文本加粗还是 有链接
 */
class AdvancedFontTypeListener implements FontPopupWindow.FontTypeLister {
    final AdvancedPostThreadActivity activity;

    AdvancedFontTypeListener(AdvancedPostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickBold(boolean isBold) {
        Map<String, String> map = new HashMap<>();
        // Analytics type code: "1" when bold is turned on, "4" when it is turned off. All these
        // format events share typeid "2".
        map.put("type", isBold ? "1" : "4");
        map.put("typeid","2");
        FinalUtils.statisticalEvent(activity, "post_txtFormatType_cilck",map);
        // clickBlod takes no argument, so the editor's own state decides what the toggle does;
        // isBold only selects the analytics code.
        activity.sortRichEditor.clickBlod();
    }

    @Override
    public void clickLink() {
        Map<String, String> map = new HashMap<>();
        // Type "2" marks a link insert.
        map.put("type", "2");
        map.put("typeid","2");
        FinalUtils.statisticalEvent(activity, "post_txtFormatType_cilck",map);
        // The dialog passes (url, name), but addLink takes name first.
        new AddLinkDialog.Builder(activity).setOnClickStringListener((url, name) -> activity.sortRichEditor.addLink(name, url)).create().show();
    }

    @Override
    public void clickAt() {
        Map<String, String> map = new HashMap<>();
        // Type "3" marks an @ mention; a separate "post_at_click" event is sent as well.
        map.put("type", "3");
        map.put("typeid","2");
        FinalUtils.statisticalEvent(activity, "post_txtFormatType_cilck",map);
        MobclickAgent.onEvent(activity, "post_at_click");
        Bundle bundle = new Bundle();
        // Passes the users already mentioned so the picker can show them. Its result arrives with
        // request code 11.
        bundle.putSerializable("at",(Serializable) activity.atList);
        activity.jumpActivityForResult(AtSelectActivity.class, bundle, 11);
    }
}
