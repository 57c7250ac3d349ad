/*
 * Runs on the activity's handler as a repeating auto-save for a new template draft. Each pass
 * collects every table row from the activity's template data and saves when there is a main title
 * or at least one row. After a save it briefly shows the auto-save banner, then posts itself again
 * after the activity's saveTime.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.model.TemplatePostBean;

import java.util.ArrayList;
import java.util.List;

// Periodically saves the draft and reschedules itself
class AutoSaveRunnable implements Runnable {

    /**
     * Read on every pass, so changes to isSave, saveTime or the template data take effect on the
     * next run.
     */
    final TemplatePostThreadActivity activity;

    AutoSaveRunnable(final TemplatePostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isSave) {
            // Returning here skips the repost at the end, so the loop stops for good in edit mode
            // or when there is no template data. When isSave is false, the runnable still
            // reschedules itself but does not save.
            if (activity.isEditType) {
                //编辑主题就不自动保存了
                return;
            }

            if (activity.templatePostBean == null) {
                return;
            }

            List<Object> tableRows =
                    new ArrayList<>();
            List<TemplatePostBean.TableInfo> tableInfoList =
                    activity.templatePostBean.getTableInfo();
            if (tableInfoList != null) {
                for (int i = 0; i < tableInfoList.size(); i++) {
                    TemplatePostBean.TableInfo tableInfoBean =
                            tableInfoList.get(i);
                    if (tableInfoBean == null) {
                        continue;
                    }
                    List<?> tableInfos =
                            tableInfoBean.getTableInfos();
                    if (tableInfos != null) {
                        tableRows.addAll(tableInfos);
                    }
                }
            }
            // For example, an empty title with one null TableInfo and one TableInfo holding three
            // rows gives three rows, so the draft is still saved.
            if (!TextUtils.isEmpty(activity.getMainTitle()) || tableRows.size() > 0) {
                activity.save();
                if (activity.autoSaveLayout != null) {
                    activity.autoSaveLayout.setVisibility(View.VISIBLE);
                    // The banner hides itself 2000 ms after each save.
                    activity.autoSaveLayout.postDelayed(() -> activity.autoSaveLayout.setVisibility(View.GONE), 2000);
                }
            }
        }

        activity.handler.postDelayed(this, activity.saveTime);
    }

}
