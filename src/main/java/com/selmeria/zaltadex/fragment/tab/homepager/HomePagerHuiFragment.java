/*
 * Shows a paged deal list from a fixed feed, mirrored in a BaseHelper table of
 * FlyHuiModel.DisList. createView first fills datas from that table, sets the adapter and then
 * requests, so cached rows show until the reply arrives. On success, page 1 clears the list and
 * replaces the table before appending, while later pages only append. Tapping a row opens
 * DisInfoActivity for a result.
 */
package com.selmeria.zaltadex.fragment.tab.homepager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selmeria.zaltadex.DisInfoActivity;
import com.selmeria.zaltadex.HttpCallback.StringCallback;
import com.selmeria.zaltadex.dal.BaseHelper;
import com.selmeria.zaltadex.entity.FlyHuiModel;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.fragment.FlyHuiSutraFragment;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.List;

public class HomePagerHuiFragment extends FlyHuiSutraFragment{
			
	BaseHelper helper = BaseHelper.getInstance();
	
	private void initData(){
		// Reads every cached row; a null result leaves datas unchanged.
		List<FlyHuiModel.DisList> list = helper.getListAll(FlyHuiModel.DisList.class);
		if( list != null ) datas.addAll(list);
	}
	
	@Override
	protected void createView() {
		initData();
		setAdapter();
		requestFlyHuiList(0,false);
		setListViewLine();
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item and diquList both go to the detail screen, which reports back under
				// intoDetailsCode.
				disInfo = adapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("disinfo", (Serializable) adapter.getItem(position));
				bundle.putSerializable("diqu", (Serializable) diquList);
				jumpActivityForResult(DisInfoActivity.class, bundle, intoDetailsCode);
			}
		});
	}
	
	@Override
	protected void requestList() {
		super.requestList();
		requestFlyHuiList(1,false);
	}
	
	@Override
	public void requestFlyHuiList(int request, Boolean isShowDialog) {
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("page",String.valueOf( page ) );
		XutilsHttp.Get.getJsonString("http://www.travelforum.example/api/mobile/index.php?module=plugin&id=mini_zdm&a=0&b=0&s=0&l=0&d=0&category=1",params , new StringCallback() {

			@Override
			public void onSuccessCallBack(TakeNotesBean takeNotesBean,
					String url, String result) {
				// Both refresh indicators are closed on success, whichever gesture started the
				// request.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				FlyHuiModel model = JsonUtils.getFlyHuiModel(result);
				if (model!=null) {
					// has_next keeps its old value when the reply does not parse into a model.
					has_next = model.getHas_next();
				}
				if (model!=null && model.getMythreads()!=null) {
					if (page==1) {
						datas.clear();
						helper.deteleAll( FlyHuiModel.DisList.class );
						helper.saveListAll( model.getMythreads() , FlyHuiModel.DisList.class);
					}
					datas.addAll(model.getMythreads());
				}
				// Runs even when nothing was added, for example when the model is null.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailureCallBack(String url) {
				// Failures go to the fragment's own handler.
				HomePagerHuiFragment.this.onFailureCallBack(url);
			}
		});
	}
}
