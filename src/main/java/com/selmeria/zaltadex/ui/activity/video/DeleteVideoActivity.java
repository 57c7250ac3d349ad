/*
 * Reuses the video preview screen, sets its own title and right-button text, and on right-button
 * click returns RESULT_OK with the launching intent, then closes.
 */
package com.selmeria.zaltadex.ui.activity.video;

public class DeleteVideoActivity extends PlayVideoActivity {

    @Override
    protected void toolbarRightClick() {
        setResult(RESULT_OK, getIntent());

        finish();
    }

    @Override
    protected String getRightText() {
        return "删除";
    }

    @Override
    protected String getTitleText() {
        return "视频预览";
    }
}
