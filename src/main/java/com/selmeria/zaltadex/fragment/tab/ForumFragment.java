/*
 * Forum tab with two linked lists. The left list shows top-level modules from ForumModuleHelper,
 * with a synthetic "my attention" module inserted at index 0. The right list shows the sub-modules
 * of the selected top-level module. Subscriptions are a comma-prefixed string of fids held in RSS
 * and saved in preferences under the user's uid key; the same values are mirrored in rss_list.
 * attentionClick toggles a subscription and keeps RSS, rss_list, the bean's status and the
 * attention module's list in step. A full-screen image is also laid over the window until the user
 * taps it once.
 */
package com.selmeria.zaltadex.fragment.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.choose.ChooseCommunityFmActivity;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenu;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenuCreator;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenuItem;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenuListView;
import com.selmeria.zaltadex.ForumPostActivity;
import com.selmeria.zaltadex.PostBrowseActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ForumOneLevelAdapter;
import com.selmeria.zaltadex.adapters.ForumTwoLevelAdapter;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.dal.ForumModuleHelper;
import com.selmeria.zaltadex.dal.ForumSubModuleHelper;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛
 */
public class ForumFragment extends Fragment {

	@ViewInject(R.id.actionbar_center)
	TextView titleView;// 标题
	@ViewInject(R.id.actionbar_right)
    ImageView rightImg;
	@ViewInject(R.id.acitonbar_forum)
    View actionbarForum;
	@ViewInject(R.id.fragment_forum_one_level_listview)
	ListView oneLevelListview;// 一级版块listview
	@ViewInject(R.id.fragment_forum_two_level_listview)
	SwipeMenuListView twoLevelListview;// 二级版块listview
	private WindowManager windowManager;
	private ImageView barrageImg;

	private ForumModuleHelper helper;// 一级版块帮助类
	private List<ForumModuleBean> listBean;// 一级版块类
	private ForumSubModuleHelper subHelper;// 二级版块帮助类

	private SharedPreferencesString preferences;
	private ForumOneLevelAdapter adapter;// 一级版块适配器
	private ForumTwoLevelAdapter twoAdapter;// 二级版块适配器
	/**
	 * Request code used when opening PostBrowseActivity for the negative-fid default entries.
	 */
	private int requestCode = 100;
	private String uid = "";
	
	private String RSS = null;// 订阅的板块，以逗号分隔
	private List<String> rss_list = new ArrayList<String>();
	/**
	 * The sub-module last opened from the right list. The EventBus handler toggles this one.
	 */
	private ForumSubModuleBean subBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forum, container, false);

		ViewUtils.inject(this, view);// 注入
		// Registered with the view but unregistered only in onDestroy, so a recreated view
		// keeps the existing registration.
		if (!EventBus.getDefault().isRegistered(this))
		EventBus.getDefault()
		.register(this);// 注册
		titleView.setText("论坛");
        rightImg.setImageResource(R.drawable.write_post);
        actionbarForum.setBackgroundColor(getResources().getColor(R.color.sky_blue));
		
		oneLevelListview.setVerticalScrollBarEnabled(false);// 去掉滑动条
		helper = new ForumModuleHelper(getActivity());
		subHelper = new ForumSubModuleHelper(getActivity());
		preferences = SharedPreferencesString.getInstances(getActivity());
		// The overlay is shown on every view creation until the click handler stores a non-empty
		// "barrage_first" value.
		if (TextUtils.isEmpty(preferences.getStringToKey("barrage_first"))) {
			showBarrage();
		}
		// Runs after helper, subHelper and preferences are set, because initData depends on them.
		initData();
		return view;
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }
	
	/**
     * 收到"forum_fragment_attention"时切换当前板块的关注状态
     * 
     * @param str
     */
    public void onEventMainThread(String str) {
        if(str.equals("forum_fragment_attention")){
            // Acts on subBean, so it applies to whichever sub-module was most recently opened
            // through toSubForumDetails.
            attentionClick(subBean);
        }
    }
	/**
	 * 显示全屏弹幕图，点击后记录已显示并移除
	 */
	private void showBarrage() {
		// 获取WindowManager
		windowManager = getActivity().getWindowManager();
		barrageImg = new ImageView(getActivity());
		barrageImg.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		barrageImg.setScaleType(ImageView.ScaleType.FIT_XY);
		barrageImg.setImageResource(R.drawable.forum_barrage);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// TYPE_APPLICATION is an application window type and uses the activity's token, so it
		// needs no overlay permission.
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// The overlay is sized to the full screen and anchored top-left.
		params.width = ScreenUtils.getScreenWidth(getActivity());
		params.height = ScreenUtils.getScreenHeight(getActivity());
		windowManager.addView(barrageImg, params);
		barrageImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Storing any non-empty value is enough to stop the overlay from appearing on
				// later view creations.
				preferences.savaToString("barrage_first", "barrage_first");
				preferences.commit();
				// The window is removed only by this tap; nothing else detaches it.
				windowManager.removeView(barrageImg);
			}
		});
	}

	private void initData() {
		uid = preferences.getStringToKey("uid");
		// Cleared because initData is called again from UserChange, and stale fids would otherwise
		// remain.
		rss_list.clear();
		if (DataUtils.isLogin(getActivity())) {
			// The subscription string is stored under the uid itself as the preference key.
			RSS = preferences.getStringToKey(uid);//获取该用户订阅的板块来进行一级版块的适配
		} else {
			// Logged-out users get a fixed default subscription string in the same comma-prefixed
			// format.
			RSS = ",23,110,59";//默认板块
		}
				
		// The list is built only when DataUtils.isNotEmpty(RSS) is true. Empty pieces from the leading
		// comma are skipped, so ",23,110" gives ["23","110"].
		if(DataUtils.isNotEmpty(RSS)){
			//RSS存在本地的是 ",1,2,3"的格式
			String[] rss_array = RSS.split(",");
			for (String string : rss_array) {
				if(!string.equals("")){
					rss_list.add(string);
				}
			}
		}
		
		// A null result is replaced with an empty list so setMyAttention can always insert at
		// index 0.
		listBean = helper.getForumModuleList(listBean, -1);//获取所有的所有一级模块
		if(listBean==null){
			listBean = new ArrayList<ForumModuleBean>();
		}
		
		// The attention module must be inserted before the adapter is built, so that index 0 and
		// setTwoAdapter(0) refer to it.
		setMyAttention();
		adapter = new ForumOneLevelAdapter(getActivity(), listBean);
		oneLevelListview.setAdapter(adapter);
		setTwoAdapter(0);
	}

	//动态添加我的关注一级模块
    private void setMyAttention(){
        ForumModuleBean attention = new ForumModuleBean();
        attention.setName(getActivity().getString(R.string.me_attention));
        List<ForumSubModuleBean> scriptionList = new ArrayList<ForumSubModuleBean>();
        if(rss_list!=null&&rss_list.size()>0){
            for (String string : rss_list) {
                // Each subscribed fid is looked up by "fid" equality, and the result is added
                // without a null check.
                ForumSubModuleBean subModuleBean = (ForumSubModuleBean) helper.getBeanByFirst(ForumSubModuleBean.class, "fid", "=", DataTools.getInteger(string));
                scriptionList.add(subModuleBean);
            }
        }
        // Names stored under "defaultModul" become leading entries with fids -1, -2 and so on, and
        // status 1. For example, "A,B" with rss_list [23,110] gives [A(-1), B(-2), module 23,
        // module 110].
        String[] modulArray = preferences.getStringToKey("defaultModul").split(",");
        for(int i=0;i<modulArray.length;i++){
            ForumSubModuleBean sub = new ForumSubModuleBean();
            sub.setName(modulArray[i]);
            sub.setFid(-1-i);
            sub.setStatus(1);
            // Inserting at i keeps the default names in their stored order, ahead of all
            // subscribed modules.
            scriptionList.add(i, sub);
        }
        attention.setDataList(scriptionList);
        listBean.add(0, attention);
    }
    
    
	/**
	 * Called when the user changes. The subscription key (uid), the RSS string and the attention
	 * module are all rebuilt for the new user.
	 */
	public void UserChange() {
		if (listBean != null)
			listBean.clear();
		initData();
	}
	
	/**
	 * 设置二级版块listview适配器
	 * @param position
	 */
	public void setTwoAdapter(final int position) {
		if (listBean != null) {
			// Swipe-to-delete is enabled only while the attention module (position 0) is showing.
			if(position==0){
				twoLevelListview.isSwipe(true);//设置是否允许左右滑动
			}else {
				twoLevelListview.isSwipe(false);
			}
			
			// The adapter, swipe menu and listener are created only on the first call; later calls
			// just swap the data list. The listener keeps the position from that first call, which
			// is 0 when called from initData.
			if (twoAdapter == null) {
				twoAdapter = new ForumTwoLevelAdapter(getActivity(), listBean.get(position).getDataList(), rss_list);
				twoLevelListview.setAdapter(twoAdapter);
				// step 1. create a MenuCreator
				SwipeMenuCreator creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {
						// create "delete" item
						SwipeMenuItem item1 = new SwipeMenuItem(
								FlyerApplication.getContext());
						item1.setBackground(new ColorDrawable(Color.rgb(0xE5,
								0x18, 0x5E)));
						// set item width
						item1.setWidth(DataTools.dp2px(90));
						// set item title
						item1.setTitle("删除");
						// set item title font color
						item1.setTitleColor(getResources().getColor(
								R.color.white));
						// set item title fontsize
						item1.setTitleSize(16);
						menu.addMenuItem(item1);
					}
				};
				// set creator
				twoLevelListview.setMenuCreator(creator);				
				twoLevelListview.setNotSwipeToPos(2);
				twoLevelListview
						.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(int pos, SwipeMenu menu,
									int index) {

								// Deleting through the swipe menu toggles the subscription of the
								// swiped row.
								attentionClick(listBean.get(position).getDataList().get(pos));
								return false;
							}
						});
				
			} else {
				// Reuses the single adapter with the selected module's sub-module list.
				twoAdapter.refreshDatas(listBean.get(position).getDataList());
			}
		}
	}

	@OnClick({ R.id.actionbar_right, R.id.write_post })
	public void writePost(View v) {
		switch (v.getId()) {
		// 写帖子
		case R.id.actionbar_right:
			// Writing a post requires login; otherwise the shared dialog is shown.
			if(DataUtils.isLogin(getActivity())){
				Intent intent = new Intent(getActivity(), ChooseCommunityFmActivity.class);
				startActivity(intent);
			}else {
				DialogUtils.showDialog(getActivity());
			}
			break;
		}
	}

	@OnItemClick({ R.id.fragment_forum_one_level_listview })
	public void oneLevelClickItem(AdapterView<?> parent, View view,
			int position, long id) {
		// Highlights the tapped top-level row, then reloads the right list for it.
		adapter.selectItem(position);
		setTwoAdapter(position);
	}

	@OnItemClick({ R.id.fragment_forum_two_level_listview })
	public void toSubForumDetails(AdapterView<?> parent, View view,
			int position, long id) {
		subBean = (ForumSubModuleBean) twoAdapter.getItem(position);
		Intent intent = new Intent();
		// A positive fid is a real sub-module and opens its post list. Non-positive fids come from
		// the default entries built in setMyAttention; they open PostBrowseActivity with "name"
		// rather than "fname" and expect a result.
		if (subBean.getFid() > 0) {
			intent.setClass(getActivity(), ForumPostActivity.class);
			intent.putExtra("fid", subBean.getFid());
			intent.putExtra("fname", subBean.getName());
			intent.putExtra("subBean", subBean);
			startActivity(intent);
		} else {
			intent.setClass(getActivity(), PostBrowseActivity.class);
			intent.putExtra("fid", subBean.getFid());
			intent.putExtra("name", subBean.getName());
			startActivityForResult(intent,requestCode);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==this.requestCode){
			}
		}
	}

	//	切换板块的关注状态，并保存订阅的板块
	public void attentionClick(ForumSubModuleBean bean) {
		if(DataUtils.isLogin(getActivity())){
			// Only real sub-modules (positive fid) can be toggled. Status 0 means not subscribed.
			if (bean.getFid()>0) {
				if (bean.getStatus()==0) {
					// ",fid"添加进RSS
					RSS = RSS + "," + bean.getFid();
					preferences.savaToString(uid, RSS);
					preferences.commit();
					rss_list.add(bean.getFid()+"");
					bean.setStatus(1);
					twoAdapter.notifyDataSetChanged();
					listBean.get(0).getDataList().add(bean);
					MobclickAgent.onEvent(getActivity(), "forum_subscribe");
				} else {
					// 从rss中删除fid
					RSS = StringTools.replaceFirst(RSS, ","+ bean.getFid(), "");
					preferences.savaToString(uid, RSS);
					preferences.commit();
					if(rss_list!=null&&rss_list.size()>0){
						for(int i=0;i<rss_list.size();i++){
							// Compares by integer value, since rss_list holds the fids as strings.
							if(bean.getFid()==DataTools.getInteger(rss_list.get(i))){
								rss_list.remove(i);
							}
						}
					}
					bean.setStatus(0);
					twoAdapter.notifyDataSetChanged();
					List<ForumSubModuleBean> subListBean = listBean.get(0).getDataList();
					for(int i=0;i<subListBean.size();i++){
						ForumSubModuleBean subBean = subListBean.get(i);
						// Entries can be null because setMyAttention adds lookup results without
						// checking them.
						if(subBean!=null){
							if(subBean.getFid() == bean.getFid()){
								subListBean.remove(i);
							}
						}
					}
				}
			}	
		}else {
			// Logged-out users see the shared dialog instead of any toggle.
			DialogUtils.showDialog(getActivity());
		}	
	}
}
