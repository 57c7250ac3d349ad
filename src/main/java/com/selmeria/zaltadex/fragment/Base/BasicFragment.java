/*
 * Inflates the shared title-bar layout, lets the subclass fill the title bar and supply the body
 * view, and switches between child fragments by class name. onCreateView runs in a fixed order: it
 * finds the three containers, calls setTitleBar, then calls createBodyView, so both hooks can
 * already use mAppTitleBar and mContentContainer. Child fragments are kept in fragmentList and
 * tagged with their class name, and that tag is how setSelectFragment finds them again.
 */
package com.selmeria.zaltadex.fragment.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.view.AppTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版带标题栏的 Fragment(与 BasicActivity 同一布局)：子类设置标题栏、给出内容布局，
 * 子 Fragment 按类名切换显示
 */
public abstract class BasicFragment extends BaseFragment implements View.OnClickListener {

    protected AppTitleBar mAppTitleBar;
    protected FrameLayout mContentContainer;
    protected FrameLayout mBttmoContainer;
    protected List<Fragment> fragmentList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_basic, container, false);
        mAppTitleBar = (AppTitleBar) V.f(root, R.id.basic_titlebar_layout);
        mContentContainer = (FrameLayout) V.f(root, R.id.basic_content_layout);
        mBttmoContainer = (FrameLayout) V.f(root, R.id.basic_bottom_layout);
        // setTitleBar runs before the root view is returned, so inside it getView() is still null
        // and only the fields above are usable.
        setTitleBar();
        View view = createBodyView(savedInstanceState);
        // A null body view is allowed, and the content container then stays empty.
        if (view != null) {
            mContentContainer.addView(view);
        }
        return root;
    }

    /**
     * 创建页面布局
     */
    protected abstract View createBodyView(Bundle savedInstanceState);

    /**
     * 设置页面标题
     */
    protected abstract void setTitleBar();

    @Override
    public void onClick(View v) {
    }

    /**
     * The layout is inflated with a null parent, so layout params on its root element are ignored
     * and the caller must attach the view itself.
     */
    protected View getView(int resource) {
        return LayoutInflater.from(getActivity()).inflate(resource, null);
    }

    /**
     * 显示 targetCls 对应的子 Fragment，没有时新建并加到 resID 中，其余隐藏
     */
    protected void setSelectFragment(String targetCls, int resID) {
        // Only this method creates the list, so fragmentList stays null until the first selection.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every known child is hidden first, so at most one child is visible once the transaction
        // commits.
        for (Fragment f : fragmentList) {
            ft.hide(f);
        }
        Fragment target = null;
        for (Fragment f : fragmentList) {
            if (targetCls.equals(f.getTag())) {
                target = f;
                ft.show(f);
                break;
            }
        }
        if (target == null) {
            try {
                // targetCls must be a fully qualified class name with a public no-argument
                // constructor. If creating it fails, the stack trace is printed, nothing is added,
                // and the transaction still commits with every child hidden.
                target = (Fragment) Class.forName(targetCls).newInstance();
                // The class name doubles as the tag, which the lookup loop above compares against
                // getTag().
                ft.add(resID, target, targetCls);
                fragmentList.add(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The commit runs later on the main thread, so a newly added child is not attached yet
        // when this method returns.
        ft.commit();
    }
}
