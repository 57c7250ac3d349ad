/*
 * Base screen: onCreate may send the user back to the startup page, colours the status bar and
 * registers with EventBus, and onDestroy unregisters and closes any loading dialog. Only one
 * loading dialog is kept in progressDialog at a time, and showDialog, dialogDismiss and the
 * IDialog methods all go through it. The jump helpers all end in startActivity,
 * startActivityForResult, or setResult followed by finish. The album helpers hand picked pictures
 * to the caller's AlbumSelectorable and send a picked video to the video editor first.
 */
package com.selmeria.zaltadex.ui.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selmeria.zaltadex.base.AlbumSelectorable;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.system.SettingPushActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.video.videoeditor.TCVideoEditerAllActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.choice.AlbumNewChoice;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.ui.StartupPageActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IBase;
import com.selmeria.zaltadex.ui.activity.interfaces.IDialog;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;

import skin.support.widget.SkinCompatSupportable;

/**
 * 界面基类：页面跳转、加载对话框、登录入口。
 * 进程被系统回收后重建时(没经过启动页)，除启动页外的界面都回到启动页重新开始。
 */
public class BaseActivity extends AppCompatActivity implements IBase, IDialog, SkinCompatSupportable {

    /** 启动页在 super.onCreate 之前置为 false */
    protected boolean isNotSplash = true;

    /**
     * The one loading dialog this screen owns; dialogDismiss sets it back to null.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When FlyerApplication.systemRecycleStatus is -1, every screen not marked as the startup
        // page starts that page in a fresh, cleared task; finish does not stop the rest of this
        // method or the subclass's onCreate from running.
        if (isNotSplash && FlyerApplication.systemRecycleStatus == -1) {
            Intent intent = new Intent(this, StartupPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        initSystemBar();
        // Every instance registers; the empty onEventMainThread below gives each subclass a
        // handler method, which this EventBus version requires of a registered object.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; dismissing the dialog keeps
        // it from outliving its window.
        EventBus.getDefault().unregister(this);
        dialogDismiss();
        super.onDestroy();
    }

    /**
     * 界面事件(EventBus)，子类按需重写
     */
    public void onEventMainThread(TagEvent event) {
    }

    /*********************************** 状态栏 ***********************************/

    /**
     * 是否由基类给状态栏着色(白底或夜间底色，配相应深浅的字)
     */
    public boolean isSetSystemBar() {
        return true;
    }

    /**
     * 不着色时是否用透明状态栏(内容延伸到状态栏下)
     */
    public boolean isSystemBarTransparent() {
        return false;
    }

    private void initSystemBar() {
        Window window = getWindow();
        // Status bar colouring needs Lollipop; on older versions only otherImmersionBar runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isSetSystemBar()) {
                // The night theme gets #1D1F24 with light text, and the day theme gets white with
                // dark text.
                window.setStatusBarColor(FlyerApplication.isThemeNight ? Color.parseColor("#1D1F24") : Color.WHITE);
                setStatusBarDarkFont(!FlyerApplication.isThemeNight);
            } else if (isSystemBarTransparent()) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                setStatusBarDarkFont(!FlyerApplication.isThemeNight);
            }
        }
        // Called last, on every version, so a subclass's own settings override the base ones.
        otherImmersionBar();
    }

    /**
     * 状态栏文字用深色(浅底)或浅色
     */
    protected void setStatusBarDarkFont(boolean dark) {
        // The light-status-bar flag exists from Marshmallow on; on older versions the text colour
        // is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; other visibility flags, such as
            // those set by transparent mode, are kept.
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 子类的其他状态栏设置，在基类设置之后调用
     */
    protected void otherImmersionBar() {
    }

    /**
     * 找控件、设监听，子类重写
     */
    protected void initViews() {
    }

    /**
     * 初始化数据，子类重写
     */
    protected void initVariables() {
    }

    /*********************************** 加载对话框 ***********************************/

    public void showDialog() {
        showDialog("加载中...");
    }

    public void showDialog(String message) {
        // No dialog is shown for a finishing screen, whose window may already be going away.
        if (isFinishing()) {
            return;
        }
        // A dialog that is already showing is kept as it is, so a second call does not change its
        // text.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new CustomDialog().loadingDialog(this);
        // If the window is null the message is not applied, and the dialog keeps its layout's
        // text.
        setDialogMessage(progressDialog.getWindow() == null ? null : progressDialog.getWindow().getDecorView(), message);
        progressDialog.show();
    }

    /**
     * 把加载对话框里的文字换成 message
     */
    private static boolean setDialogMessage(View view, String message) {
        // Searches depth-first and stops at the first TextView, returning true once one has taken
        // the text; if there is none, nothing changes.
        if (view instanceof TextView) {
            ((TextView) view).setText(message);
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (setDialogMessage(group.getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void dialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Reset even when the dialog is not showing, so the next showDialog builds a fresh one.
        progressDialog = null;
    }

    @Override
    public void proDialogShow() {
        showDialog();
    }

    @Override
    public void proDialogDissmiss() {
        dialogDismiss();
    }

    /*********************************** 跳转 ***********************************/

    @Override
    public void jumpActivity(Intent intent) {
        startActivity(intent);
    }

    public void jumpActivity(Class<? extends Activity> clazz) {
        jumpActivity(clazz, null);
    }

    @Override
    public void jumpActivity(Class<? extends Activity> clazz, Bundle bundle) {
        // A null bundle adds no extras; the other jump helpers follow the same rule.
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 带结果返回并结束当前界面
     */
    @Override
    public void jumpActivitySetResult(Bundle bundle) {
        // Reuses the launching intent, so the caller gets back the original extras plus those from
        // bundle.
        Intent intent = getIntent() != null ? getIntent() : new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void jumpActivitySetResult(Class<? extends Activity> clazz, Bundle bundle) {
        // The class only addresses the result intent; nothing is started, and the screen finishes.
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void jumpActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int code) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // code comes back as the request code in this screen's onActivityResult.
        startActivityForResult(intent, code);
    }

    @Override
    public void endActivity() {
        finish();
    }

    /**
     * 打开登录界面，type 说明登录前要做的事
     */
    @Override
    public void toLogin(String type) {
        Intent intent = new Intent(this, LoginVideoActivity.class);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        startActivity(intent);
    }

    /*********************************** 其他 ***********************************/

    /**
     * 移除同 tag 的对话框 Fragment
     */
    public void removeDialogFragment(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            // Allowing state loss lets the removal go through even after state was saved.
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void BToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在站内网页界面打开地址
     */
    public void jumpWebActivity(String url) {
        Bundle bundle = new Bundle();
        // The address travels under the extra key url.
        bundle.putString("url", url);
        jumpActivity(SystemWebActivity.class, bundle);
    }

    public void hideSoftInput(IBinder token) {
        // A null token does nothing; HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 进入界面时是否弹出键盘；键盘出现时界面上移
     */
    public void setKeyboard(boolean show) {
        // The visibility state and ADJUST_RESIZE are combined into one mode, so the layout resizes
        // in both cases.
        getWindow().setSoftInputMode((show ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 可以按返回键取消的加载对话框
     */
    public void proDialogShow1() {
        showDialog();
        if (progressDialog != null) {
            // The null check covers the case where showDialog returned early before any dialog
            // existed.
            progressDialog.setCancelable(true);
        }
    }

    /**
     * 是否从推送通知打开
     */
    public boolean isPushJump() {
        // For HomeActivity this turns false once its push jump has been handled, because it resets
        // the flag.
        return getIntent() != null && getIntent().getBooleanExtra("bundle_push_jump", false);
    }

    /**
     * 从推送打开且通知权限已关：提示去推送设置
     */
    public void showPushSelectDialog() {
        // Only the notification setting is checked here; whether the screen came from a push is
        // left to the caller.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        DialogUtils.textDialog(this, null, "打开推送通知，及时收到精选内容和消息提醒", false,
                "去设置", "取消", () -> jumpActivity(SettingPushActivity.class), null);
    }

    /**
     * 新人任务 taskId 完成：上报服务器，成功后记到本地并提示
     */
    public void missionAccomplished(final int taskId) {
        // Nothing is sent for a logged-out user, a missing user, group id 10, or a task the local
        // data already marks complete; a task id with no local bean is still reported.
        if (!UserManager.isLogin()) {
            return;
        }
        UserBean user = UserManager.getUserInfo();
        if (user == null || user.getGroupid() == 10) {
            return;
        }
        NewUserTaskBean task = LocalDataManager.getInstance().getNewTaskBean(taskId);
        if (task != null && task.getIsComplete() != 0) {
            return;
        }
        UserInfoManager.getInstance().requestMissionAccomplished(taskId, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                // Only a success response stores the task locally and shows the server's message;
                // failures change nothing and stay silent.
                if (JsonAnalysis.isSuccessEquals1(json)) {
                    LocalDataManager.getInstance().saveTask(taskId);
                    String message = JsonAnalysis.getMessage(json);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(message);
                    }
                }
            }
        });
    }

    /*********************************** 相册 ***********************************/

    /**
     * 打开相册：tab 1 拍摄、2 视频、3 图片(最多 9 张)
     */
    public void openAlbum(int tab, AlbumSelectorable selectorable) {
        // Same as openAlbumOrRecord with the picture page shown.
        openAlbumOrRecord(tab, selectorable, false);
    }

    /**
     * hideImage 为 true 时相册不显示图片页
     */
    public void openAlbumOrRecord(final int tab, final AlbumSelectorable selectorable, boolean hideImage) {
        // Allows up to 9 files in 4 columns with the camera on; picked files go through
        // deliverAlbum and a camera shot goes straight to onCameraAction.
        new AlbumNewChoice(this).multipleChoice()
                .tabType(tab)
                .selectCount(9)
                .columnCount(4)
                .camera(true)
                .hideImage(hideImage)
                .onResult(result -> deliverAlbum(result, selectorable))
                .onCamera(path -> selectorable.onCameraAction(path))
                .start();
    }

    /**
     * 只选一个
     */
    public void openSingleAlbum(int tab, final AlbumSelectorable selectorable) {
        // Like the multiple choice but for one file, so no count limit is set.
        new AlbumNewChoice(this).singleChoice()
                .tabType(tab)
                .columnCount(4)
                .camera(true)
                .onResult(result -> deliverAlbum(result, selectorable))
                .onCamera(path -> selectorable.onCameraAction(path))
                .start();
    }

    /**
     * 图片交给 onImageAction；选的是视频时，第一个视频交给视频编辑页(它的下一步把 VideoInfo 发给编辑器，
     * 并关掉还开着的相册)，再通知 onVideoAction
     */
    private void deliverAlbum(ArrayList<AlbumFile> result, AlbumSelectorable selectorable) {
        // For example, picking a picture, video A, a picture and video B opens the editor with A
        // and reports an empty video list, and the pictures are dropped; without a video, all
        // pictures go to onImageAction, as an empty list when result is null.
        ArrayList<AlbumFile> images = new ArrayList<>();
        String videoPath = null;
        if (result != null) {
            for (AlbumFile file : result) {
                if (file.getMediaType() == AlbumFile.TYPE_VIDEO) {
                    // Only the first video is kept.
                    videoPath = videoPath == null ? file.getPath() : videoPath;
                } else {
                    images.add(file);
                }
            }
        }
        if (videoPath != null) {
            startActivity(new Intent(this, TCVideoEditerAllActivity.class).putExtra("key_video_editer_path", videoPath));
            selectorable.onVideoAction(new ArrayList<>());
        } else {
            selectorable.onImageAction(images);
        }
    }

    /**
     * 界面内容的根布局(setContentView 设的布局所在的容器)
     */
    public View getRootView() {
        // android.R.id.content is the frame that holds the view set by setContentView.
        return findViewById(android.R.id.content);
    }

    /**
     * 换肤(日/夜间)后刷新界面：状态栏、各 Fragment 的 applySkin、布局时读皮肤颜色的控件；子类按需重写
     */
    @Override
    public void applySkin() {
        initSystemBar();
        // getFragments returns only the Fragments of this screen's own manager, so nested child
        // Fragments are not reached here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).applySkin();
            }
        }
        // requestLayout is called on every view in the window, starting from the decor view rather
        // than just the content.
        requestLayoutAll(getWindow().getDecorView());
    }

    /**
     * Walks the whole tree recursively, parent before children.
     */
    private static void requestLayoutAll(View view) {
        view.requestLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                requestLayoutAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
