/*
 * Holds one process-wide instance of a small input dialog with a text field and a confirm view.
 * init must be called first with a context. Each call builds a new AlertDialog that replaces
 * whatever an earlier call built, and when the context is an Activity the references are dropped
 * once that activity is destroyed. The other methods act on the current dialog; when none is held
 * they do nothing, and getText returns an empty string.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

public class PunchDialog {
    /**
     * volatile so the double-checked locking in getInstance does not hand another thread a partly
     * built object.
     */
    private static volatile PunchDialog instance;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private View rootView;

    EditText editText;
    TextView confirmView;
    

    private PunchDialog() {
    }

    public static PunchDialog getInstance() {
        if (instance == null) {
            synchronized (PunchDialog.class) {
                if (instance == null) {
                    instance = new PunchDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Returns this so a caller can chain init(context).show().
     */
    public PunchDialog init(Context context) {
        builder = new AlertDialog.Builder(context, R.style.confirmDialog);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_punch, null);
        editText = rootView.findViewById(R.id.editText);
        confirmView = rootView.findViewById(R.id.confirm);
        builder.setView(rootView);
        alertDialog = builder.create();
        if (context instanceof Activity) {
            releaseOnDestroy((Activity) context, builder);
        }
        return this;
    }

    /**
     * Registers a one-shot callback that unregisters itself on the given activity's destruction.
     * It clears the fields only if builder is still the one this init call made, so a later init
     * for another activity keeps its own dialog.
     */
    private void releaseOnDestroy(final Activity activity, final AlertDialog.Builder initBuilder) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed != activity) {
                    return;
                }
                destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (builder == initBuilder) {
                    builder = null;
                    alertDialog = null;
                    rootView = null;
                    editText = null;
                    confirmView = null;
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /**
     * Call after init. Before init, or after release, the listener is silently dropped.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmView!=null){
            confirmView.setOnClickListener(listener);
        }
    }
    
    public String getText(){
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
