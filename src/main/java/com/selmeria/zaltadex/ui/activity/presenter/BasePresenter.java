/*
 * Base for presenters that hold their screen, loading-dialog host and navigation base only through
 * weak references, so a request that ends after the screen is gone finds null instead of a dead
 * screen. Screens attach all three on creation and detachView clears them; each getter returns
 * null once detached or collected, and the attached checks are how callbacks guard their work. The
 * inner callback classes dismiss the loading dialog when a request ends, if a dialog host is still
 * attached.
 */
package com.selmeria.zaltadex.ui.activity.presenter;

import android.app.Activity;
import android.content.Intent;

import com.selmeria.zaltadex.callback.ListDataCallback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.ui.activity.interfaces.IBase;
import com.selmeria.zaltadex.ui.activity.interfaces.IDialog;

import java.lang.ref.WeakReference;

/**
 * presenter 基类：弱引用持有界面(V)、加载对话框(IDialog)与跳转(IBase)，界面销毁后回调不再碰界面
 */
public abstract class BasePresenter<V> {

    private WeakReference<V> viewRef;
    private WeakReference<IDialog> dialogRef;
    private WeakReference<IBase> baseRef;
    /**
     * Unlike the three references this is a strong reference, set by init.
     */
    protected Activity mActivity;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void attachDialog(IDialog dialog) {
        dialogRef = new WeakReference<>(dialog);
    }

    public void attachBase(IBase base) {
        baseRef = new WeakReference<>(base);
    }

    /**
     * Clears and nulls each reference, so calling it twice or before attaching does nothing.
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (dialogRef != null) {
            dialogRef.clear();
            dialogRef = null;
        }
        if (baseRef != null) {
            baseRef.clear();
            baseRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public IDialog getDialog() {
        return dialogRef == null ? null : dialogRef.get();
    }

    public boolean isDialogAttached() {
        return getDialog() != null;
    }

    public IBase getBase() {
        return baseRef == null ? null : baseRef.get();
    }

    public boolean isBaseAttached() {
        return getBase() != null;
    }

    /**
     * 界面创建后调用：记下 Activity 并读取它的 Intent 参数
     */
    public void init(Activity activity) {
        // Subclasses read launch parameters in getIntentDatas, called here only when both the
        // activity and its intent are non-null.
        mActivity = activity;
        if (activity != null && activity.getIntent() != null) {
            getIntentDatas(activity.getIntent());
        }
    }

    /**
     * 读取 Intent 参数，子类按需重写
     */
    protected void getIntentDatas(Intent intent) {
    }

    /**
     * 请求结束时关闭加载对话框的列表回调
     */
    public abstract class PListDataCallback extends ListDataCallback {

        public PListDataCallback(String dataKey, Class clazz) {
            super(dataKey, clazz);
        }

        @Override
        public void flyFinished() {
            super.flyFinished();
            // Runs after the parent's finish handling and only while a dialog host is attached, so
            // no dismiss reaches a detached screen.
            if (isDialogAttached()) {
                getDialog().proDialogDissmiss();
            }
        }
    }

    /**
     * 请求结束时关闭加载对话框的字符串回调
     */
    public abstract class PStringCallback extends StringCallback {

        @Override
        public void flyFinished() {
            super.flyFinished();
            // Same guard as the list callback: the dismiss is skipped once the dialog host is
            // detached or collected.
            if (isDialogAttached()) {
                getDialog().proDialogDissmiss();
            }
        }
    }
}
