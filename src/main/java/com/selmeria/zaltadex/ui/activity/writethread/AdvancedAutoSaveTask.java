/*
 * Runnable for the advanced editor's periodic draft save. Each run reads the activity's isSave and
 * isEditType flags and its content, may call save() and flash autoSaveLayout, and then posts
 * itself again on activity.handler. Removing it from that handler ends the cycle.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.text.TextUtils;
import android.view.View;

/**
 * Auto-save task that reschedules itself every saveTime milliseconds for as long as the handler
 * keeps it posted.
 */
class AdvancedAutoSaveTask implements Runnable {
    final AdvancedPostThreadActivity activity;

    AdvancedAutoSaveTask(AdvancedPostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When isSave is false nothing is saved, but the task still reschedules, so saving resumes
        // once the flag is set again.
        if(activity.isSave){
            if(activity.isEditType){
                // In edit mode nothing is saved, but the return skips the reschedule at the end,
                // so auto-save stops for good.
                return;
            }
            // Saves only when there is a title or some body content, so an empty draft is never
            // stored.
            if(!TextUtils.isEmpty(activity.getThreadTitle())||!activity.isEmptyData()){
                activity.save();
                if(activity.autoSaveLayout!=null){
                    activity.autoSaveLayout.setVisibility(View.VISIBLE);
                    // Shows the saved indicator for 2000 ms, then hides it again.
                    activity.autoSaveLayout.postDelayed(()->{
                        activity.autoSaveLayout.setVisibility(View.GONE);
                    },  2000);
                }
            }
        }
        // saveTime is a delay in milliseconds, as postDelayed expects.
        activity.handler.postDelayed(this, activity.saveTime);
    }
}
