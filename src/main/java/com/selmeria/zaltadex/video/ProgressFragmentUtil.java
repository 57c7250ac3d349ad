/*
 * Keeps one progress dialog fragment per activity, created on the first show. showLoadingProgress
 * creates or reuses it, resets it to 0 and shows it. updateGenerateProgress and
 * dismissLoadingProgress then act on that same instance.
 */
package com.selmeria.zaltadex.video;

import android.support.v4.app.FragmentActivity;

/**
 * Shows the video generating progress dialog (VideoWorkProgressFragment) over an activity,
 * updates its percentage and takes it away again.
 */
public class ProgressFragmentUtil {

    private static final String TAG_PROGRESS = "video_work_progress";

    /**
     * Told when the user stops the work from the progress dialog.
     */
    public interface IProgressListener {
        void onStop();
    }

    private final FragmentActivity mActivity;
    private VideoWorkProgressFragment mWorkProgressFragment;
    // Kept for the dialog's stop action; the dialog consumes the back key and has no stop
    // control, so nothing calls it today.
    private IProgressListener mListener;

    public ProgressFragmentUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Shows the dialog from 0%; one dialog is made and reused.
     */
    public void showLoadingProgress(IProgressListener listener) {
        mListener = listener;
        // Created on the first show only; later shows reuse this fragment, so its title text is
        // fixed when it is created.
        if (mWorkProgressFragment == null) {
            mWorkProgressFragment = VideoWorkProgressFragment.newInstance("视频生成中...");
        }
        // Reset before showing so a reused dialog does not open at the last job's percentage, such
        // as 100 from a finished run.
        mWorkProgressFragment.setProgress(0);
        mWorkProgressFragment.show(mActivity.getSupportFragmentManager(), TAG_PROGRESS);
    }

    /**
     * @param progress percentage, 0 to 100
     */
    public void updateGenerateProgress(int progress) {
        // Calls made before the first showLoadingProgress are dropped, not queued.
        if (mWorkProgressFragment != null) {
            mWorkProgressFragment.setProgress(progress);
        }
    }

    public void dismissLoadingProgress() {
        // Dismissing keeps the reference, so the next showLoadingProgress shows this same fragment
        // again.
        if (mWorkProgressFragment != null) {
            mWorkProgressFragment.dismiss();
        }
    }
}
