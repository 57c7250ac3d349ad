/*
 * Runs the periodic auto-save for FastPostThreadActivity. Each run uses the activity's isSave and
 * isEditModel flags and its current content to decide whether to call save, shows the auto-save
 * indicator after a save, and posts itself again on the activity's handler after saveTime. The
 * loop lasts only as long as runs keep rescheduling, so a run in edit mode ends it; while isSave
 * is false, a run only reschedules.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.utils.DataUtils;

/**
 * Auto-save loop that re-posts itself on the activity's handler every saveTime milliseconds.
 */
class FastAutoSaveTask implements Runnable {
    final FastPostThreadActivity activity;

    FastAutoSaveTask(FastPostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isSave) {
            // In edit mode the auto-save loop stops without rescheduling
            if (this.activity.isEditModel) {
                return;
            }
            // Saves only when title, content or media list is non-empty; otherwise the run just
            // reschedules.
            if (!TextUtils.isEmpty(this.activity.getThreadTitle()) || !TextUtils.isEmpty(this.activity.getThreadContent()) || !DataUtils.isEmpty(this.activity.tuwenInfoList)) {
                if (this.activity.isEditModel) {
                    return;
                }
                this.activity.save();
                if (this.activity.autoSaveLayout != null) {
                    // Shows the auto-save indicator for 2000 ms, then hides it.
                    this.activity.autoSaveLayout.setVisibility(View.VISIBLE);
                    this.activity.autoSaveLayout.postDelayed(() -> this.activity.autoSaveLayout.setVisibility(View.GONE), 2000L);
                }
            }
        }
        // This line is reached on every path except the edit-mode returns, including runs that
        // saved nothing, so the loop keeps going while the draft is empty.
        this.activity.handler.postDelayed(this, this.activity.saveTime);
    }
}
