/*
 * Shows the medal groups passed in the intent extra "data", each row holding a non-scrolling grid
 * of its medals with name, holder count and a VIP badge chosen by reward group. Tapping a medal
 * requests that medal's progress from the server and copies num and myprogress into the tapped
 * item. It then opens a popup centred over that row's grid, whether the request succeeds or fails.
 * The toolbar back button closes the screen, and the "my medals" link opens XunzhangActivity, or
 * login if the user is logged out.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.MedalsBean;
import com.selmeria.zaltadex.model.entity.MyMedalsSubBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.ui.popupwindow.MedalsPopupWindow;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 按勋章分类展示勋章列表，点击勋章弹窗显示详情
 */
@ContentView(R.layout.activity_ta_medals)
public class TaMedalsActivity extends BaseActivity {

	/**
	 * Filled by x.view().inject in onCreate and null before that call.
	 */
	@ViewInject(R.id.listview)
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before listView is used on the lines below.
		x.view().inject(this);

		//列表底部留出空白
		LinearLayout footerLayout = new LinearLayout(this);
		// A ListView child needs AbsListView.LayoutParams; the 200dp height is converted to
		// pixels.
		footerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(200)));
		listView.addFooterView(footerLayout);
		// Unchecked cast: the caller must put a serializable List of MedalsBean under "data".
		List<MedalsBean> dataBeans = (List<MedalsBean>) getIntent().getSerializableExtra("data");
		CommonAdapter<MedalsBean> commonAdapter = new CommonAdapter<MedalsBean>(this, dataBeans, R.layout.item_medals_layout) {

			@Override
			public void convert(ViewHolder holder, MedalsBean medalsBean, int position) {
				String name = medalsBean.getName();
				// TextUtils.isEmpty treats both null and "" as empty, so either falls back to the
				// generic label.
				holder.setText(R.id.name_tv, TextUtils.isEmpty(name) ? "勋章" : name);

				// A fresh inner adapter is built on every row bind, because recycled rows show
				// different medal lists.
				CommonAdapter<MyMedalsSubBean> commonAdapter = new CommonAdapter<MyMedalsSubBean>(mContext, medalsBean.getMedals(), R.layout.item_medals_sub_layout) {
					@Override
					public void convert(ViewHolder holder, MyMedalsSubBean myMedalsSubBean, int position) {
						ImageView imageView = holder.getView(R.id.media_igv);
						// Glide is tied to the activity's lifecycle, and a failed load shows
						// post_def instead.
						GlideApp.with(TaMedalsActivity.this).load(myMedalsSubBean.getImage()).error(R.drawable.post_def).into(imageView);
						holder.setText(R.id.name_tv, myMedalsSubBean.getName());

						holder.setVisible(R.id.time_tv, false);
						holder.setVisible(R.id.tv_apply, false);
						//勋章数的显示，将勋章数显示为 xx人已获得
						if (StringTools.isExist(myMedalsSubBean.getMedalcount())) {
							// For example, a medalcount of "12" shows "12人已获得"; any value that
							// fails StringTools.isExist shows "0人已获得".
							holder.setText(R.id.tv_count, myMedalsSubBean.getMedalcount() + "人已获得");
						} else {
							holder.setText(R.id.tv_count, "0人已获得");
						}
						//根据 rewardgroup 显示对应的 vip 图标
						int rewardGroupInt = 0;
						try {
							// A null or non-numeric rewardgroup makes Integer.valueOf throw; the
							// exception is swallowed and the value stays 0, which hides the badge.
							rewardGroupInt = Integer.valueOf(myMedalsSubBean.getRewardgroup());
						} catch (Exception e) {
						}
						// Any nonzero value shows the badge here, but only 1 to 4 get an icon;
						// values such as 5 or -1 are hidden again by the final else.
						holder.setVisible(R.id.iv_vip,rewardGroupInt !=0);

						if (rewardGroupInt == 1) {
							holder.setImageResource(R.id.iv_vip, R.drawable.ic_vip_one);
						}else if (rewardGroupInt == 2) {
							holder.setImageResource(R.id.iv_vip, R.drawable.ic_vip_two);
						}else if (rewardGroupInt == 3) {
							holder.setImageResource(R.id.iv_vip, R.drawable.ic_vip_three);
						}
						else if (rewardGroupInt == 4) {
							holder.setImageResource(R.id.iv_vip, R.drawable.ic_vip_four);
						}else {
							holder.setVisible(R.id.iv_vip, false);
						}
					}
				};
				NoScrollGridView gridView = holder.getView(R.id.gridview);
				gridView.setAdapter(commonAdapter);

				// The lambda captures this row's adapter and grid, so gridPosition indexes the
				// inner medal list and the popup anchors on that grid.
				gridView.setOnItemClickListener(
						(parent, view, gridPosition, id) -> loadMedalInfo(commonAdapter.getItem(gridPosition), gridView)
				);
			}
		};

		listView.setAdapter(commonAdapter);
	}

	//获取网络信息 更新勋章详情
	final void loadMedalInfo(MyMedalsSubBean subBean, View anchor) {
		// Guards against getItem returning null for the tapped position.
		if (subBean == null)
			return;
		FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=medal&action=getprogress&version=6");
		params.addQueryStringParameter("medalid", subBean.getMedalid());
		LocalDataManager.getInstance().loadGetDataUrl(params, new StringCallback() {
			@Override
			public void flySuccess(String result) {

				try {
					// Reads the "data" member as a MyMedalsSubBean; a null result leaves subBean
					// unchanged.
					DataBean dataBean = JsonUtils.jsonToDataBean(result, "data", MyMedalsSubBean.class);
					if (dataBean != null) {
						MyMedalsSubBean medalsSubBean = (MyMedalsSubBean) dataBean.getDataBean();
						// Writes into the shared list item, so the popup and later row binds see
						// the refreshed values.
						subBean.setNum(medalsSubBean.getNum());
						subBean.setMyprogress(medalsSubBean.getMyprogress());
					}
				} catch (Exception e) {
					// Parse errors are only logged, and the popup below still opens with the
					// item's existing values.
					e.printStackTrace();
				}
				showMedalsPopupWindow(anchor, subBean);
			}

			@Override
			public void flyError() {
				super.flyError();
				// On a network failure the popup still opens, showing whatever values the item
				// already has.
				showMedalsPopupWindow(anchor, subBean);
			}
		});
	}

	//	弹窗显示 在点击后
	private void showMedalsPopupWindow(View view, MyMedalsSubBean subBean) {
		MedalsPopupWindow medalsPopupWindow = new MedalsPopupWindow(this);
		// The popup is shown first and filled by bindData afterwards.
		medalsPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		medalsPopupWindow.bindData(this, subBean);
	}

	@Event({R.id.toolbar_left,R.id.tv_mine_medal})
	private void click(View view){
		switch (view.getId()){
			case R.id.toolbar_left:
				finish();
				break;
			case R.id.tv_mine_medal:
				// The analytics event is logged before the login check, so logged-out taps are
				// counted too.
				MobclickAgent.onEvent(this,"his_mymedal_click");
				// Logged-in users go to XunzhangActivity; others are sent to login with the
				// "other" tag.
				if(UserManager.isLogin())
				jumpActivity(XunzhangActivity.class);
				else  toLogin("other");
				break;
		}
	}
}
