/*
 * A full-screen DialogFragment that shows a circular progress view and ignores the Back key.
 * newInstance puts a title in the arguments. setProgress forwards values to the progress view once
 * onCreateView has created it. show adds the fragment or shows it again while allowing state loss.
 * dismiss removes the fragment and resets the progress to 0.
 */
package com.selmeria.zaltadex.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.video.CircularProgressView;

public class VideoWorkProgressFragment extends DialogFragment {

    private static final String KEY_TITLE = "key_title";

    private View.OnClickListener mListener;

    private View mContentView;
    private CircularProgressView joiner_parogress;

    private boolean mCanCancel = true;
    private int mProgress;

    @NonNull
    public static VideoWorkProgressFragment newInstance(String title) {
        VideoWorkProgressFragment f = new VideoWorkProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.ConfirmDialogStyle,R.style.DialogFragmentStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Any failure here, such as a missing dialog or window, is logged, and the dialog
            // stays up without the flag.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied.
        mContentView = inflater.inflate(R.layout.layout_eidt_progress, null);
        joiner_parogress = mContentView.findViewById(R.id.joiner_parogress);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back on both down and up events, so Back never cancels
                // the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return mContentView;
    }

    /**
     * Before onCreateView has run, the value is only stored in mProgress and nothing on screen
     * changes.
     */
    public void setProgress(int progress) {
        if (joiner_parogress == null){
            mProgress = progress;
            return;
        }
        joiner_parogress.setProgress(progress);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A fresh add happens only when this instance is not added and no fragment holds the
            // tag; otherwise this instance is shown again. commitAllowingStateLoss lets this run
            // after the host has saved its state, and executePendingTransactions applies it at
            // once.
            if (!isAdded() && manager.findFragmentByTag(tag) == null) {
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            } else {
                manager.beginTransaction().show(this).commitAllowingStateLoss();
            }
            manager.executePendingTransactions();
        } catch (Exception e){
            // If the first attempt throws, the fragment is removed and added again under the tag
            // in one transaction; a second failure is only logged.
            e.printStackTrace();
            try {
                manager.beginTransaction().remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e2){
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss is not called; the fragment is removed directly with state loss
        // allowed, and nothing is done when it is not added.
        if (this.getFragmentManager() != null && isAdded()) {
            this.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        // Resetting to 0 means the next show of this same instance starts from an empty ring.
        if (joiner_parogress != null) {
            joiner_parogress.setProgress(0);
        }
    }
}
