/*
 * onCreate reads the UpgradeBean from the arguments, and onCreateView shows its title and HTML
 * notes and wires the buttons. Whether the update is forced decides the closing rules. If forced,
 * back and outside taps are blocked and close calls the force listener. If not forced, tapping the
 * background dismisses it. The upgrade button either installs an already downloaded package or
 * starts the system download.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.UpgradeBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.download.DownloadUtils;
import com.selmeria.zaltadex.utils.download.SystemDownloadManager;

import java.io.File;

/**
 * New-version prompt: title and notes of the UpgradeBean in argument "data"; "upgrade" installs
 * the downloaded package or downloads it. A forced update (forceupdate "1") cannot be put aside:
 * back does nothing and closing calls the force listener (the app ends).
 */
public class UpgradeFragment extends DialogFragment {

    public interface OnForceListener {
        void onForce();
    }

    private UpgradeBean upgradeBean;
    private OnForceListener onForceListener;

    public void setOnForceListener(OnForceListener onForceListener) {
        this.onForceListener = onForceListener;
    }

    private boolean isForce() {
        // Without a bean the update counts as not forced.
        return upgradeBean != null && TextUtils.equals(upgradeBean.getForceupdate(), "1");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Bundle bundle = getArguments();
        if (bundle != null) {
            upgradeBean = (UpgradeBean) bundle.getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The colour value has zero alpha, so the window background is transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        View view = inflater.inflate(R.layout.fragment_dialog_upgrade, container, false);
        TextView title = view.findViewById(R.id.upgrade_version_title);
        TextView content = view.findViewById(R.id.upgrade_version_content);
        // Setting even a null listener makes the panel clickable, so taps on it stay there instead
        // of reaching the root's dismiss.
        view.findViewById(R.id.upgrade_content_layout).setOnClickListener(null);
        view.findViewById(R.id.upgrade).setOnClickListener(v -> toUpgrade());
        view.findViewById(R.id.upgrade_version_close).setOnClickListener(v -> close());
        // Without data the texts stay empty and no closing rules are added beyond the buttons.
        if (upgradeBean == null) {
            return view;
        }
        WidgetUtils.setText(title, upgradeBean.getTitle());
        WidgetUtils.setTextHtml(content, upgradeBean.getUpdates());
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (isForce()) {
            setCancelable(false);
            // Returning true for back consumes the key, so back cannot close a forced prompt.
            getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        } else {
            view.findViewById(R.id.upgrade_root).setOnClickListener(v -> dismiss());
        }
        return view;
    }

    private void close() {
        dismiss();
        // Dismisses first, then tells the owner; for a forced update that owner ends the app.
        if (isForce() && onForceListener != null) {
            onForceListener.onForce();
        }
    }

    private void toUpgrade() {
        if (upgradeBean != null && !TextUtils.isEmpty(upgradeBean.getUplink())) {
            Context context = getContext();
            // Package name plus .apk in the app's own Downloads folder, the same name the download
            // below saves under.
            String apkName = context.getPackageName() + ".apk";
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File apkFile = new File(dir, apkName);
            // Installs the stored file only when it exists and DownloadUtils.compare accepts it
            // against the running app; returning here leaves the prompt open.
            if (apkFile.exists()
                    && DownloadUtils.compare(DownloadUtils.getApkInfo(context, apkFile.getPath()), context)) {
                DownloadUtils.installFile(context, apkFile);
                return;
            }
            // Hands the download to the system download manager, with the title and notes as its
            // description and the APK MIME type so the file can be installed later.
            SystemDownloadManager.getInstance(context).downloadFile(upgradeBean.getUplink(), upgradeBean.getTitle(),
                    upgradeBean.getUpdates(), apkName, "application/vnd.android.package-archive");
        }
        // a forced update keeps the prompt up while the package downloads
        if (!isForce()) {
            dismiss();
        }
    }
}
