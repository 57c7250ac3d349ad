/*
 * Presents an upgrade prompt for a test build from an UpgradeBean passed under BUNDLE_DATA, and
 * records the creation time in shared preferences. The view shows the title, a fixed feedback
 * notice and scrollable HTML release notes. When forceupdate is "1", the back key is swallowed and
 * the root does not close on tap; otherwise a tap on the root dismisses. The close button logs an
 * event and dismisses. The upgrade button logs an event and runs toUpgrade, which either installs
 * an accepted APK already in the app's Downloads folder or queues a system download and dismisses.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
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
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.model.entity.UpgradeBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.download.DownloadUtils;
import com.selmeria.zaltadex.utils.download.SystemDownloadManager;

import java.io.File;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TestUpgradeFragment extends DialogFragment {
    private UpgradeBean upgradeBean;

    @ViewInject(R.id.tv_test_tips)
    TextView textView;

    public static final String BUNDLE_DATA = "data";
    @ViewInject(R.id.upgrade_version_title)
    TextView upgrade_version_title;

    @ViewInject(R.id.upgrade_version_content)
    TextView upgrade_version_content;

    @ViewInject(R.id.upgrade_content_layout)
    View upgrade_content_layout;

    @ViewInject(R.id.upgrade_root)
    View upgrade_root;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Bundle bundle = getArguments();
        upgradeBean = (UpgradeBean) bundle.getSerializable(BUNDLE_DATA);
        // Runs in onCreate, so the time is stored on every creation, including recreation of the
        // fragment.
        SharedPreferencesString.getInstances().saveToLong("test_upgrade_time",
                System.currentTimeMillis());
        SharedPreferencesString.getInstances().commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        View view = inflater.inflate(R.layout.fragment_dialog_test_upgrade, container, false);
        x.view().inject(this, view);
        // Without a bean, the layout is returned with no title or notes and no dismiss handling.
        // The injected buttons still respond.
        if (upgradeBean == null) {
            return view;
        }
        // Setting any click listener marks the content layout clickable, so taps inside it are
        // consumed and never reach upgrade_root's dismiss listener.
        upgrade_content_layout.setOnClickListener(null);
        WidgetUtils.setText(upgrade_version_title, upgradeBean.getTitle());
        WidgetUtils.setTextHtml(textView,"使用中遇到问题，请在<font color=\"#FF0000\">我的-内测反馈</font>提交意见。");
        WidgetUtils.setTextHtml(upgrade_version_content, upgradeBean.getUpdates());

        // Lets long release notes scroll inside the TextView.
        upgrade_version_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Only the exact string "1" forces the update. Null or any other value leaves the dialog
        // dismissable by tapping the root.
        if (TextUtils.equals(upgradeBean.getForceupdate(), "1")) {
            // 强制更新时屏蔽返回键
            getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> {
                // Returning true consumes both the down and up back-key events, so back cannot
                // cancel the dialog. Other keys fall through.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            });
        } else {
            upgrade_root.setOnClickListener(v -> dismiss());
        }
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * xUtils binds these during injection. Each button logs its own statistics event before
     * acting.
     */
    @Event({R.id.upgrade, R.id.upgrade_version_close})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.upgrade_version_close:
                FinalUtils.statisticalEvent(getActivity(), "personal_testPop_close");
                dismiss();
                break;
            case R.id.upgrade:
                FinalUtils.statisticalEvent(getActivity(), "personal_testPop_update");
                toUpgrade();
                break;
        }
    }

    private void toUpgrade() {
        if (upgradeBean != null) {
            String uplink = upgradeBean.getUplink();
            // A null or empty uplink falls back to a fixed download URL.
            if (TextUtils.isEmpty(uplink)) {
                uplink = "https://updates.example/static/mobile/app.apk";
            }
            Context context = getContext();
            // The install check looks for "<package name>.apk" in the app's external Downloads
            // directory, and the same name is passed to the download.
            String apkName = context.getPackageName() + ".apk";
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File apkFile = new File(dir, apkName);
            // 已下载的安装包可用时直接安装
            if (apkFile.exists()
                    && DownloadUtils.compare(DownloadUtils.getApkInfo(context, apkFile.getPath()), context)) {
                DownloadUtils.installFile(context, apkFile);
                // Returning here skips dismiss, so the dialog stays open while the installer runs.
                return;
            }
            SystemDownloadManager.getInstance(context).downloadFile(uplink, upgradeBean.getTitle(),
                    upgradeBean.getUpdates(), apkName, "application/vnd.android.package-archive");
        }
        // Reached after a download is queued, or at once when upgradeBean is null.
        dismiss();
    }
}
