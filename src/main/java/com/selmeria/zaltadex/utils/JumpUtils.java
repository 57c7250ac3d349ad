/*
 * Starts other screens from shared places. A general helper builds the intent and attaches the
 * extras. An advert click picks a thread, topic or web screen from the advert's template fields.
 * The image-thread jump hands its list over through a static field on the viewer before starting
 * it.
 */
package com.selmeria.zaltadex.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selmeria.zaltadex.model.ListThreadType;
import com.selmeria.zaltadex.ui.activity.thread.ImageThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;

import java.util.List;

/**
 * Screen jumps shared by several pages.
 */
public class JumpUtils {

    public static void jumpActivity(Activity activity, Class<?> clazz, Bundle bundle) {
        // A null activity makes the jump a no-op.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, clazz);
        // Without a bundle the screen starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens an advert: a thread ("tid") or a topic ("collectionid") named by the template id,
     * anything else as a web page at the link.
     */
    public static void clickAdv(Activity activity, String url, String appTemplateType, String appTemplateId) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The template type must match exactly, and a thread or topic also needs a non-empty id;
        // otherwise the link is used. When the link is empty too, nothing opens.
        if (TextUtils.equals(appTemplateType, "tid") && !TextUtils.isEmpty(appTemplateId)) {
            bundle.putString("tid", appTemplateId);
            jumpActivity(activity, NormalThreadActivity.class, bundle);
        } else if (TextUtils.equals(appTemplateType, "collectionid") && !TextUtils.isEmpty(appTemplateId)) {
            // The topic id is passed under "ctid", not under the template type's name.
            bundle.putString("ctid", appTemplateId);
            jumpActivity(activity, TopicDetailsNewActivity.class, bundle);
        } else if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
            jumpActivity(activity, SystemWebActivity.class, bundle);
        }
    }

    /**
     * Opens the swipe viewer of punch-in (image) threads at the list position; the viewer reads
     * the list from its static field.
     */
    public static void jumpNewPuchActivity(Activity activity, String tid, int position, int page, int type,
                                           List<ListThreadType> list) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putInt("position", position);
        bundle.putInt("page", page);
        bundle.putInt("type", type);
        // Set before the screen starts, so it is in place when the viewer reads it. The field
        // holds the caller's list object itself and is set even when activity is null.
        ImageThreadActivity.mListThread = list;
        jumpActivity(activity, ImageThreadActivity.class, bundle);
    }
}
