/*
 * Builds a live-post tab whose title bar holds two toggle buttons that swap the content container
 * between two child fragments, named by class string and handed to setSelectFragment. setTitleBar
 * wires both buttons and the right compose icon to this fragment's onClick, and onActivityCreated
 * selects the first button. chooseFragmentSet keeps the buttons' Boolean tags, backgrounds and
 * colours in step with the child being shown. The public refresh methods walk fragmentList to make
 * the children reload, and refreshDataByInfoBack reads remenBtn's tag to decide whether returned
 * data is passed on.
 */
package com.selmeria.zaltadex.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.FeedsBean;
import com.selmeria.zaltadex.fragment.Base.BasicFragment;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;

import io.rong.app.photo.ChoosePictureActivity;

public class ZhiBoFragment extends BasicFragment {
	
	/**
	 * Each button's tag holds a Boolean marking it as selected, and chooseFragmentSet always sets
	 * both tags together.
	 */
	private TextView remenBtn,zuixinBtn;
	
	/**
	 * Fully qualified names passed to setSelectFragment, which loads the child fragment by class
	 * name.
	 */
	private final String newsFragmentName		= "com.selmeria.zaltadex.fragment.tab.ZbNewsFragment";
	private final String hotsFragmentName		= "com.selmeria.zaltadex.fragment.tab.ZbHotsFragment";

	@Override
	protected void setTitleBar() {
		
		mAppTitleBar.leftView.setVisibility(View.GONE);
		mAppTitleBar.rightView.setVisibility(View.VISIBLE);
		mAppTitleBar.setRightImageResource(R.drawable.zhibo_to_writezhibo);
		mAppTitleBar.setCenterView(R.layout.include_fragment_zhibo_switch_bar);
		mAppTitleBar.setRightOnClickListener(this);
		
		remenBtn = V.f(mAppTitleBar.centerView, R.id.fragment_zhibo_remen_btn);
		zuixinBtn = V.f(mAppTitleBar.centerView, R.id.fragment_zhibo_zuixin_btn);
		
		remenBtn.setOnClickListener(this);
		zuixinBtn.setOnClickListener(this);
		
	}

	@Override
	protected View createBodyView(Bundle savedInstanceState) {

		return getView(R.layout.fragment_zhibo);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after setTitleBar has found the two buttons, which chooseFragmentSet dereferences,
		// and gives remenBtn its first tag.
		chooseFragmentSet(R.id.fragment_zhibo_remen_btn);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_right_btn:
			// Only signed-in users reach the picture chooser, with the extra "activity" set to 3;
			// everyone else gets the dialog instead.
			if(DataUtils.isLogin(getActivity())){
				Bundle bundle = new Bundle();
				bundle.putInt("activity", 3);
				jumpActivity(ChoosePictureActivity.class,bundle);
			}else
				DialogUtils.showDialog( mActivity );
			break;
		case R.id.fragment_zhibo_remen_btn:
			chooseFragmentSet( R.id.fragment_zhibo_remen_btn );
			break;
		case R.id.fragment_zhibo_zuixin_btn:
			chooseFragmentSet( R.id.fragment_zhibo_zuixin_btn );
			break;
		default:
			break;
		}
	}
		
	/**
	 * An id that matches neither button changes nothing.
	 */
	private void chooseFragmentSet(int id){
		if( R.id.fragment_zhibo_remen_btn == id ){
			remenBtn.setTag(true);
			zuixinBtn.setTag(false);
			remenBtn.setBackgroundResource(R.drawable.discount_btn_actionbar_left_checked);
			zuixinBtn.setBackgroundResource(R.drawable.discount_btn_actionbar_right);
			remenBtn.setTextColor( getResources().getColor(R.color.blue) );
			zuixinBtn.setTextColor( getResources().getColor(R.color.danlan) );
			setSelectFragment(hotsFragmentName, R.id.fragment_zhibo_content_view);
		}else if( R.id.fragment_zhibo_zuixin_btn == id ){
			zuixinBtn.setTag(true);
			remenBtn.setTag(false);
			zuixinBtn.setBackgroundResource(R.drawable.discount_btn_actionbar_right_checked);
			remenBtn.setBackgroundResource(R.drawable.discount_btn_actionbar_left);
			zuixinBtn.setTextColor( getResources().getColor(R.color.blue) );
			remenBtn.setTextColor( getResources().getColor(R.color.danlan) );
			setSelectFragment(newsFragmentName, R.id.fragment_zhibo_content_view);
		}
	}
	
	/**
	 * 刷新最新界面的数据;
	 */
	public void refreshDataToNewsFragment(){
		// ZbHotsFragment children are skipped; every other child reloads through its header
		// refresh with a null view.
		for (Fragment f : fragmentList) {
			if( f instanceof ZbHotsFragment ) continue;
			((ZbNewsFragment)f).onHeaderRefresh(null);
		}
		/**
		 * 切换到最新界面
		 */
		chooseFragmentSet(R.id.fragment_zhibo_zuixin_btn);
	}
	
	/**
	 * 刷新所有子界面的数据；
	 */
	public void refreshDataByFragment(){
		for (Fragment f : fragmentList) {
			((ZbNewsFragment)f).onHeaderRefresh(null);
		}
	}
	
	/**
	 * 刷新数据，热门界面选中时把回传的数据交给热门界面；
	 * @param feedsBean
	 */
	public void refreshDataByInfoBack( FeedsBean feedsBean ){
		for (Fragment f : fragmentList) {
			ZbNewsFragment zbNF = (ZbNewsFragment)f;
			zbNF.onHeaderRefresh(null);
			if( f instanceof ZbHotsFragment ){
				// Casting the tag to Boolean needs chooseFragmentSet to have run first, because a
				// null tag throws on unboxing. The returned data goes only to the hot child, and
				// only while remenBtn is selected.
				if( (Boolean)remenBtn.getTag() ) zbNF.refreshDataByInfoBack( feedsBean );
			}else{
				if( (Boolean)remenBtn.getTag() ){}
			}
		}
	}
	
}
