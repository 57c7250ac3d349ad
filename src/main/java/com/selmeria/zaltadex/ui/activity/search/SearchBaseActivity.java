package com.selmeria.zaltadex.ui.activity.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.SerachEdittext;
import com.selmeria.zaltadex.utils.tools.DateUtil;

/**
 * 搜索基类，和各个搜索Fragment一起配套实现搜索功能；<br/>
 * 需要实现gotoSearch()和createFragment()
 */

public abstract class SearchBaseActivity extends BaseActivity {

    /**
     * 搜索框
     */
    SerachEdittext threadSearchEdittext;
    /**
     * 返回按钮
     */
    TextView hotelSerachCancle;

    /**
     * Fragment tag, set when a new fragment is added and kept across recreation; it is the class name plus
     * DateUtil.getDateline(), so two fragments of one class made at different times get different
     * tags.
     */
    String fmTagName;

    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search);
        threadSearchEdittext = (SerachEdittext) findViewById(R.id.thread_search_edittext);
        hotelSerachCancle = (TextView) findViewById(R.id.hotel_serach_cancle);
        threadSearchEdittext.setHint("输入搜索关键词");
        hotelSerachCancle.setOnClickListener(v -> SearchBaseActivity.this.finish());
        // Keywords go to the subclass's gotoSearch(); the activity does not check them, so
        // subclasses handle empty input.
        threadSearchEdittext.setISearchClick(keyword -> gotoSearch(keyword));
        initVariables();
        initViews();
        // Runs after initVariables() and initViews(), so a subclass can set fmTagName or other
        // state that createFragment() relies on.
        if (fmTagName == null && savedInstanceState != null) {
            fmTagName = savedInstanceState.getString("fmTagName");
        }
        addFragment();
    }

    /**
     * 真正实现添加和显示Fragment
     */
    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = manager.beginTransaction();
        //如果tag标签保存存在，直接查找对应的Fragment
        if (fmTagName != null) {
            // Looks up an existing fragment by tag first, so a fragment the manager restored is
            // reused, shown or hidden as it was, rather than added twice.
            fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(fmTagName);
        }
        // Null both when no tag is set and when the tag lookup finds nothing, so either case adds
        // a new fragment.
        if (fragment == null) {
            //创建Fragment
            fragment = createFragment();
            //保存tag标签
            fmTagName = fragment.getClass().getName() + DateUtil.getDateline();
            //添加Fragment
            transaction.add(R.id.content_layout, fragment, fmTagName);
        }
        //提交事务
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fmTagName", fmTagName);
    }

    //启动搜索网络请求
    protected abstract void gotoSearch(String keyword);

    //创建需要添加的Fragment
    protected abstract BaseFragment createFragment();

}
