/*
 * Handles the confirm button of the dialog that switches from the advanced editor to the template
 * editor. It saves the current draft, opens the template screen and closes this editor, in that
 * order.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;

import com.selmeria.zaltadex.base.BaseDialog;

class AdvancedSaveAndOpenTemplateListener implements BaseDialog.OnClickListener {
    final AdvancedPostThreadActivity activity;

    AdvancedSaveAndOpenTemplateListener(AdvancedPostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
        // isClose is set before save(); the flag is read elsewhere in the activity.
        activity.isClose=true;
        activity.save();
        Bundle pbundle = new Bundle();
        // Template type 35 opens the template editor. The current draft is saved first and this
        // editor is closed.
        pbundle.putInt("bundle_template_type", 35);
        activity.jumpActivity(TemplatePostThreadActivity.class,pbundle);
        // finish runs after jumpActivity, so the template screen has already been launched when
        // the editor closes.
        activity.finish();
    }
}
