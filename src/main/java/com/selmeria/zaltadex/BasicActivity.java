/*
 * Base screen with a title bar, a content area and a bottom area, all inflated from one layout.
 * Subclasses supply the title through setTitleBar and the body through createBodyView, which
 * onCreate calls in that order once the views are found. A subclass can return a View or call
 * setSelectFragment and return null. setSelectFragment keeps one instance per class name, shows
 * the chosen fragment and hides the ones it added before.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selmeria.zaltadex.controls.RPLinearLayout;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.view.AppTitleBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicActivity extends BaseActivity implements
        View.OnClickListener {

    protected AppTitleBar mAppTitleBar;
    protected FrameLayout mContentContainer;
    protected RPLinearLayout rootView;
    protected FrameLayout mBttmoContainer;

    /**
     * Fragments this activity has shown, created lazily by setSelectFragment. The list must exist
     * before hideFragments runs.
     */
    protected List<Fragment> fragmentList;

    /**
     * Same id as mContentContainer, so fragments added with it fill the content area.
     */
    protected static final int fBodyViewId = R.id.basic_content_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        mAppTitleBar = (AppTitleBar) V.f(this, R.id.basic_titlebar_layout);
        mContentContainer = (FrameLayout) V.f(this, R.id.basic_content_layout);
        rootView = (RPLinearLayout) V.f(this, R.id.basic_root);
        mBttmoContainer = (FrameLayout) V.f(this,
                R.id.basic_bottom_layout);
        mAppTitleBar.setLeftOnClickListener(this);
        setTitleBar();
        View view = createBodyView(savedInstanceState);
        if (view != null) {
            mContentContainer.addView(view);
        }
    }

    /**
     * Each call appends another view to the bottom container, which is never cleared.
     */
    protected View createBottomView(int viewid) {
        View mView = getView(viewid);
        mBttmoContainer.addView(mView);
        return mView;
    }

    /**
     * 创建页面布局
     */
    protected abstract View createBodyView(Bundle savedInstanceStated);

    /**
     * 设置页面标题
     */
    protected abstract void setTitleBar();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.include_title_menu_btn) {
            finish();
        }
    }

    /**
     * 获取View
     *
     * @param resource
     * @return
     */
    protected View getView(int resource) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the layout params set on the root element in XML.
        return inflater.inflate(resource, null);
    }

    /**
     * 显示fragment
     *
     * @param targetCls
     */
    protected void setSelectFragment(String targetCls, int resID) {
        Fragment targetFragment = null;
        if (fragmentList == null) {
            fragmentList = new ArrayList<Fragment>();
        }
        boolean isShow = false;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Everything is hidden first, so only the target ends up visible when the transaction
        // commits.
        hideFragments(ft);
        for (Fragment f : fragmentList) {
            if (targetCls.equals(f.getTag())) {
                isShow = true;
                targetFragment = f;
                ft.show(targetFragment);
                break;
            }
        }
        if (!isShow) {
            // The fragment manager may still hold a fragment with this tag that the list does not,
            // for example after the activity is recreated. It is reused instead of adding a second
            // copy.
            targetFragment = fm.findFragmentByTag(targetCls);
            if (targetFragment != null) {
                ft.show(targetFragment);
            } else {
                targetFragment = getFragmentByClass(targetCls);
                // The class name becomes the tag, which is what the list and fragment manager
                // lookups match on.
                ft.add(resID, targetFragment, targetCls);
            }
            fragmentList.add(targetFragment);
        }
        ft.commit();
    }

    private void hideFragments(FragmentTransaction ft) {
        for (Fragment f : fragmentList) {
            ft.hide(f);
        }
    }

    /**
     * 通过Class获取Fragment
     *
     * @return
     */
    protected Fragment getFragmentByClass(String targetCls) {
        Fragment mFragment = null;
        try {
            // Needs a public no-argument constructor. On any listed failure the stack trace is
            // printed and null is returned.
            mFragment = (Fragment) Class.forName(targetCls).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mFragment;
    }
}
