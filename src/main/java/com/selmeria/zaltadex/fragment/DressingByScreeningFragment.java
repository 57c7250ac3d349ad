/*
 * Filter panel with two tabs, by classify and by tag, each backed by its own fragment placed in
 * the same container. Choosing a tab recolors the tab labels and posts a FilterDrawerEvent. It
 * then hides whichever child fragments exist and adds the chosen one on first use or shows it
 * again later, so each child keeps its state between switches. The left button posts a
 * PreferentialEvent, and the second tab is hidden when the running activity is
 * FlightReportActivity.
 */
package com.selmeria.zaltadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.params.FilterDrawerEvent;
import com.selmeria.zaltadex.params.PreferentialEvent;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class DressingByScreeningFragment extends Fragment {

	@ViewInject(R.id.dressing_by_screening_layout)
	private View rootView;
	@ViewInject(R.id.include_dressing_tab_one_textview)
	private TextView tabOneText;// 按分类选项卡
	@ViewInject(R.id.include_dressing_tab_two_textview)
	private TextView tabTwoText;// 按标签选项卡
	@ViewInject(R.id.dressing_tab_two)
	private View tabTwoView;
	
	private FragmentManager fm;
	private ScreeningByClassifyFragment classifyFragment;// 按分类的Fragment
	private ScreeningByTagFragment tagFragment;// 按标签的Fragment
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dressing_by_screening, null, false);
		ViewUtils.inject(this, view);
        
		// Setting a click listener, even a null one, makes the root clickable, so taps on the
		// panel are consumed here instead of reaching views behind it.
		rootView.setOnClickListener(null);
		// The children go through the activity's fragment manager, not a child manager, into a
		// container inside this fragment's layout.
		fm = getActivity().getSupportFragmentManager();
		// Tab one is selected on every creation, which also posts a FilterDrawerEvent.
		ChooseTabFragment(R.id.dressing_tab_one);
		
		// Compares against the full class name of the running activity; only on a match is the tag
		// tab removed from the layout.
		if(Tools.getRunningActivityName(getActivity()).equals("com.selmeria.zaltadex.FlightReportActivity")){
			tabTwoView.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * 
	 * 取消数据的筛选
	 */
	@OnClick(R.id.include_dressing_tab_left_btn)
	public void cancle(View v){
		EventBus.getDefault().post(new PreferentialEvent());
	}
	
	@OnClick({R.id.dressing_tab_one,R.id.dressing_tab_two})
	public void tabClick(View v){
		ChooseTabFragment(v.getId());
	}
	
	/**
	 * Any id other than tab one is treated as tab two.
	 */
	private void ChooseTabColor(int id){
		if(id == R.id.dressing_tab_one){
			tabOneText.setTextColor(getResources().getColor(R.color.pitch_on_tab));
			tabTwoText.setTextColor(getResources().getColor(R.color.app_body_grey));
		}else{
			tabTwoText.setTextColor(getResources().getColor(R.color.pitch_on_tab));
			tabOneText.setTextColor(getResources().getColor(R.color.app_body_grey));
		}
	}
	
	private void ChooseTabFragment(int id) {
		ChooseTabColor(id);//设置选项卡字体颜色
		EventBus.getDefault().post(new FilterDrawerEvent());// 弹回侧边栏
		FragmentTransaction ft = fm.beginTransaction();
		//隐藏所有的Fragment
		hideFragments(ft);
		// Children are created lazily and kept in fields; using hide and show instead of replace
		// keeps their views and state.
		if (id == R.id.dressing_tab_one) {//按分类
			if (classifyFragment == null) {
				classifyFragment = new ScreeningByClassifyFragment();
				ft.add(R.id.dressing_listview_fragment_layout, classifyFragment);
			} else {
				ft.show(classifyFragment);
			}
		} else {//按标签
			if (tagFragment == null) {
				tagFragment = new ScreeningByTagFragment();
				ft.add(R.id.dressing_listview_fragment_layout, tagFragment);
			} else {
				ft.show(tagFragment);
			}
		}
		//提交事务，允许状态丢失
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Both hides are queued in the same transaction as the following add or show, so the switch
	 * takes effect as one step when it is committed.
	 */
	private void hideFragments(FragmentTransaction ft) {
		//Fragment只是提交了事务 并没有立即执行
		if (classifyFragment != null) {
			ft.hide(classifyFragment);
		}

		if (tagFragment != null) {
			ft.hide(tagFragment);
		}
	}

}
