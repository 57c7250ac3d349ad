/*
 * Supplies a tab pager with fragments from mFragment and titles from the module beans in mDatas,
 * matched by index, and takes the page count from mDatas. addModule appends a module plus either
 * one fragment or, in its list form, a whole new fragment list.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.selmeria.zaltadex.entity.ForumModuleBean;

import java.util.ArrayList;
import java.util.List;

public class TabPageIndicatorAdapter  extends FragmentPagerAdapter{  
	  
    private List<ForumModuleBean> mDatas;  
    ArrayList<Fragment> mFragment;
    private FragmentManager fm;
    
    public TabPageIndicatorAdapter(FragmentManager fm,ArrayList<Fragment> fmList,List<ForumModuleBean> mDatas) {
        super(fm);
    	this.fm=fm;
        this.mFragment = fmList;
        this.mDatas=mDatas;
    }  

    @Override  
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }  
      
    @Override  
    public CharSequence getPageTitle(int position) {
    	// getCount equals mDatas.size(), so the modulo leaves any valid position unchanged: 2 % 5
    	// is 2.
    	return mDatas.get(position % mDatas.size()).getName();
    }  
    @Override  
    public int getCount() {  
        return mDatas.size();  
    }
    
    private void setFragments(ArrayList<Fragment> fragments)   
    {   
        if(mFragment != null)   
        {   
            // Removes the old fragments from the manager, and executePendingTransactions applies
            // the removal at once, before the new list takes over.
            FragmentTransaction ft = fm.beginTransaction();   
            for(Fragment f : mFragment)   
            {   
                ft.remove(f);   
            }   
            ft.commit();   
            fm.executePendingTransactions();   
        }   
        mFragment = fragments;   
    }   
    
    public void addModule(ForumModuleBean bean,Fragment fragment){
    	mDatas.add(bean);
    	mFragment.add(fragment);
    }
    public void addModule(ForumModuleBean bean,ArrayList<Fragment> fragments){
    	mDatas.add(bean);
    	setFragments(fragments);
    }
  
}
