/*
 * Home column list that differs from its parent only in its row adapter and layout.
 */
package com.selmeria.zaltadex.fragment.tab.homepager;

import android.widget.BaseAdapter;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ArticleDaAdapter;
import com.selmeria.zaltadex.entity.HomePagerBean;

public class HomePagerContentDaFragment extends HomePagerContentFragment{
	
	public HomePagerContentDaFragment( HomePagerBean homePagerBean ){
		super( homePagerBean );
	}

	public HomePagerContentDaFragment(){
	}
	
	/**
	 * Called from initData, so every rebuild uses ArticleDaAdapter with the da row layout.
	 */
	@Override
	protected BaseAdapter creatAdapter(){
		return new ArticleDaAdapter(mActivity, datas, R.layout.listview_flydaily_item_da_layout);
	}

}
