/*
 * Base for the app's fragments: it keeps the host Activity and gives subclasses shared helpers for
 * one loading dialog, image pop-ups, starting activities, returning results and opening login. It
 * also stores a subclass's UI state inside the fragment's own arguments Bundle.
 * onSaveInstanceState and onDestroyView write that state through onSaveState. onActivityCreated
 * then hands it back through onRestoreState, or calls onFirstTimeLaunched when nothing was stored.
 * The remaining hooks are empty and are filled in by subclasses as needed.
 */
package com.selmeria.zaltadex.ui.fragment.page.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.View;

import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.ui.dialog.ImageFragment;
import com.selmeria.zaltadex.ui.activity.interfaces.IBase;
import com.selmeria.zaltadex.ui.activity.interfaces.IDialog;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;

/**
 * Fragment 基类：页面跳转、加载对话框、登录入口，以及 initViews / initVariables 两个初始化钩子
 */
public class BaseFragment extends Fragment implements IBase, IDialog {

    /**
     * Set only when the attaching context is an Activity; nothing in this class clears it
     * afterwards.
     */
    protected Activity mActivity;
    /**
     * Root view of the page; subclasses assign it in onCreateView (BaseWebFragment and
     * NewPullRefreshFragment do), and NewPullRefreshFragment reuses it when it is already set.
     */
    protected View mView;

    /**
     * The one loading dialog; it is non-null only between showDialog building it and dialogDismiss
     * dropping it.
     */
    private Dialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restoreStateFromArguments returns true only when the arguments carry a saved Bundle. For
        // example, a page in a ViewPager whose view was destroyed and re-created gets
        // onRestoreState, while its first creation gets onFirstTimeLaunched.
        if (!restoreStateFromArguments()) {
            onFirstTimeLaunched();
        }
        // Runs on every activity creation, after state has been restored or first-launch work has
        // run.
        initImmersionBar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state goes into the arguments as well as outState because the arguments stay with
        // the fragment when only its view is re-created.
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed so it is not left showing for a page whose view is gone. State is
        // saved before super.onDestroyView, while getView() still returns the view, because
        // saveStateToArguments does nothing without it.
        dialogDismiss();
        saveStateToArguments();
        super.onDestroyView();
    }

    /*********************************** 界面状态 ***********************************/

    private static final String KEY_SAVED_STATE = "fly_fragment_saved_state";

    /**
     * 第一次创建界面时(没有可恢复的状态)调用
     */
    protected void onFirstTimeLaunched() {
    }

    /**
     * 界面销毁或保存时写入要恢复的状态
     */
    protected void onSaveState(Bundle outState) {
    }

    /**
     * 重新创建界面时恢复 onSaveState 写入的状态
     */
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * 状态存在 Fragment 的 arguments 里，界面重建(如 ViewPager 切回)时也能取到；没有 arguments 时不保存
     */
    private void saveStateToArguments() {
        // With no view there is nothing to save, and with no arguments there is nowhere to keep
        // it. A fragment created without arguments therefore never gets onRestoreState.
        if (getView() == null || getArguments() == null) {
            return;
        }
        // A fresh Bundle is used each time, so whatever onSaveState writes now fully replaces the
        // state stored under KEY_SAVED_STATE earlier.
        Bundle state = new Bundle();
        onSaveState(state);
        getArguments().putBundle(KEY_SAVED_STATE, state);
    }

    /**
     * Returns false both when there are no arguments and when the key is missing;
     * onActivityCreated treats either case as a first launch.
     */
    private boolean restoreStateFromArguments() {
        Bundle args = getArguments();
        Bundle state = args == null ? null : args.getBundle(KEY_SAVED_STATE);
        if (state == null) {
            return false;
        }
        onRestoreState(state);
        return true;
    }

    /**
     * 状态栏设置，子类按需重写
     */
    public void initImmersionBar() {
    }

    /**
     * 重新加载页面数据，子类重写
     */
    public void loadData() {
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

    /**
     * 换肤(日/夜间)后刷新界面，子类按需重写
     */
    public void applySkin() {
    }

    /*********************************** 加载对话框 ***********************************/

    public void showDialog() {
        // Same as showDialog(message) with the default loading text.
        showDialog("加载中...");
    }

    public void showDialog(String message) {
        // A dialog cannot be shown without a live activity, so the call is dropped when the
        // fragment is detached or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only one loading dialog shows at a time. A second call while it is visible is ignored,
        // and its message is not applied.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Each show builds a new dialog, because dialogDismiss always drops the previous
        // reference.
        progressDialog = new CustomDialog().loadingDialog(getActivity());
        // The message is written into the dialog's view tree. When the dialog has no window, null
        // is passed and the dialog keeps its own text.
        setDialogMessage(progressDialog.getWindow() == null ? null : progressDialog.getWindow().getDecorView(), message);
        progressDialog.show();
    }

    /**
     * 把加载对话框里的文字换成 message
     */
    private static boolean setDialogMessage(View view, String message) {
        // Depth-first search in child order; the first TextView found gets the message, and true
        // stops the search. For decor → frame → [ProgressBar, TextView], the TextView is set. A
        // tree with no TextView returns false and nothing changes.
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

    /**
     * Dismisses only a dialog that is showing, but always clears the field so the next showDialog
     * builds a fresh one.
     */
    public void dialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Another name for dialogDismiss.
     */
    public void dismissDialog() {
        dialogDismiss();
    }

    /**
     * 图片弹窗(运营弹窗、广告)：isLocal 为 true 时显示本地的新人图，点图片打开 url；
     * cancelable 为点空白处能否关闭，type 为弹窗类型(统计用)
     */
    public void imageDialog(boolean isLocal, String imageUrl, String url, String title, String isAd, boolean cancelable, String type) {
        // Without a live activity there is no fragment manager to show the pop-up on.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String tag = "ImageFragment";
        // Any pop-up already attached under the same tag is removed first, so at most one image
        // pop-up is present.
        removeDialogFragment(tag);
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        // isLocal chooses between the two ImageFragment image types; the other values are passed
        // as plain string arguments under fixed keys.
        bundle.putString("type", isLocal ? ImageFragment.TYPE_LOCAL_IMAGE : ImageFragment.TYPE_NETWORK_IMAGE);
        bundle.putString("image_url", imageUrl);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("is_ad", isAd);
        bundle.putString("pop_type", type);
        fragment.setArguments(bundle);
        fragment.setCancelable(cancelable);
        // The pop-up is added to the activity's fragment manager, not to this fragment's child
        // manager.
        fragment.show(getActivity().getSupportFragmentManager(), tag);
    }

    /**
     * IDialog entry point, used by presenters; it shows the default loading dialog.
     */
    @Override
    public void proDialogShow() {
        showDialog();
    }

    /**
     * IDialog entry point; it closes the loading dialog.
     */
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
        // A null bundle means the started activity gets no extras.
        jumpActivity(clazz, null);
    }

    @Override
    public void jumpActivity(Class<? extends Activity> clazz, Bundle bundle) {
        // Extras are added only when a bundle is given.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 在站内网页界面打开地址
     */
    public void jumpWebActivity(String url) {
        // The address is passed under "url" to SystemWebActivity.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        jumpActivity(SystemWebActivity.class, bundle);
    }

    /**
     * 带结果返回并结束所在界面
     */
    @Override
    public void jumpActivitySetResult(Bundle bundle) {
        // Without an activity there is nothing to set a result on or to finish.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The result reuses the Intent that started the activity, so its original extras go back
        // together with the bundle. A new Intent is used only when there is none.
        Intent intent = activity.getIntent() != null ? activity.getIntent() : new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void jumpActivitySetResult(Class<? extends Activity> clazz, Bundle bundle) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // clazz only addresses the result Intent; that activity is not started. The current
        // activity just sets RESULT_OK and finishes.
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void jumpActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int code) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The fragment's own startActivityForResult is used, so the result comes back to this
        // fragment with the same request code.
        startActivityForResult(intent, code);
    }

    @Override
    public void endActivity() {
        // Does nothing once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 打开登录界面，type 说明登录前要做的事
     */
    @Override
    public void toLogin(String type) {
        Intent intent = new Intent(getActivity(), LoginVideoActivity.class);
        // The "type" extra is added only when non-empty; MineFragment passes "phone", "wechat" or
        // "qq".
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        startActivity(intent);
    }

    /**
     * 移除同 tag 的对话框 Fragment
     */
    public void removeDialogFragment(String tag) {
        // Without an activity there is no fragment manager to search.
        if (getActivity() == null) {
            return;
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
