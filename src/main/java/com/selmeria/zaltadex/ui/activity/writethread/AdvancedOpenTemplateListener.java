/*
 * Confirm handler for a dialog in the advanced editor: it replaces the editor with
 * TemplatePostThreadActivity, opened with "bundle_template_type" 35.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;

import com.selmeria.zaltadex.base.BaseDialog;

class AdvancedOpenTemplateListener implements BaseDialog.OnClickListener {
    final AdvancedPostThreadActivity activity;

    AdvancedOpenTemplateListener(AdvancedPostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
        // Unlike the other dialog path, this switches to template type 35 without saving the
        // current draft.
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_template_type", 35);
        activity.jumpActivity(TemplatePostThreadActivity.class, bundle);
        // Finishing after the jump takes the advanced editor off the back stack, so Back from the
        // template editor does not return here.
        activity.finish();
    }
}
