/*
 * Builds a two-level category filter: the first list holds categories and the second holds the
 * subcategories of the opened one. Both are loaded from one of three selection endpoints, chosen
 * by the name of the running activity. Tapping a category that has subcategories only opens the
 * second list. The choice is committed and a PreferentialEvent with filter type 1 is posted over
 * EventBus when a subcategory, or a category without subcategories, is tapped. A FilterDrawerEvent
 * restores the committed highlight; the fragment registers with EventBus in onCreateView and
 * unregisters in onDestroy.
 */
package com.selmeria.zaltadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.SelectionAdapter;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.entity.SelectionBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.FilterDrawerEvent;
import com.selmeria.zaltadex.params.PreferentialEvent;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.selmeria.zaltadex.utils.XutilsGet;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ScreeningByClassifyFragment extends Fragment implements
		IOAuthCallBack {

	@ViewInject(R.id.dressing_listview_one)
	private ListView listOne;
	@ViewInject(R.id.dressing_listview_two)
	private ListView listTwo;
	/**
	 * Simple activity names compared with the running activity, indexed by the three constants
	 * below.
	 */
	private static final String[] activityArray = { "PreferentialActivity",
			"InformationArticleActivity", "TravelExperienceActivity" };
	private List<SelectionBean> listBean;
	private List<SelectionBean> listBeanTwo;
	private SelectionAdapter adapterOne;
	private SelectionAdapter adapterTwo;
	private ListObjectBean articleBean;
	/**
	 * Marks posted events as category filters; the tag fragment uses 2.
	 */
	private int filterType = 1;
	/**
	 * Committed first- and second-level positions; they change only when an event is posted.
	 */
	private int chooseOneIndex = 0;
	private int chooseTwoIndex = 0;
	/**
	 * First-level position opened most recently; it becomes chooseOneIndex only when a
	 * second-level entry is tapped.
	 */
	private int clickOneIndex = 0;
	private static final int preferentialIndex = 0;
	private static final int informationArticleIndex = 1;
	private static final int travelExperienceIndex = 2;
	private int oneLevelId;
	private int twoLevelId;
	/**
	 * Set when the running activity is none of the three named ones, which selects the third
	 * endpoint.
	 */
	private boolean isFlightReport = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_screening_layout, null,
				false);
		ViewUtils.inject(this, view);
		EventBus.getDefault().register(this);
		requestByRunningActivity();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Returns both lists to the committed choice. For example, with category 2 committed and
	 * category 3 opened but nothing picked in it, category 2 is highlighted again and its
	 * subcategories reopened. With the all entry committed or no subcategories, the second list is
	 * hidden: GONE on the flight report screen so it takes no space, INVISIBLE elsewhere.
	 */
	public void onEventMainThread(FilterDrawerEvent event) {
		if (adapterOne != null) {
			adapterOne.choosePos(chooseOneIndex);
		}
		if (chooseOneIndex != 0 && !isFlightReport
				&& DataUtils.isNotEmpty(listBean.get(chooseOneIndex).getDataList())) {
			this.oneListClick(chooseOneIndex);
		} else if (isFlightReport) {
			listTwo.setVisibility(View.GONE);
		} else {
			listTwo.setVisibility(View.INVISIBLE);
		}
	}

	@OnItemClick(R.id.dressing_listview_one)
	public boolean aListOfOnClick(AdapterView<?> parent, View view,
			int position, long id) {
		return oneListClick(position);
	}

	private boolean oneListClick(int position) {
		// Positions count the prepended all entry, so position 0 is the id-0 entry.
		listBeanTwo = listBean.get(position).getDataList();
		oneLevelId = listBean.get(position).getId();
		if (listBeanTwo != null && listBeanTwo.size() != 0) {
			clickOneIndex = position;
			if (listTwo.getVisibility() != View.VISIBLE) {
				listTwo.setVisibility(View.VISIBLE);
			}
			// The id-0 all entry is added only when the list does not already start with id 0, so
			// a list that begins with it gets no second copy.
			if (listBeanTwo.get(0).getId() != 0) {
				SelectionBean bean = new SelectionBean();
				bean.setId(0);
				bean.setName(getResources().getString(R.string.def_all));
				listBeanTwo.add(0, bean);
			}
			adapterOne.choosePos(position);
			adapterTwo = new SelectionAdapter(getActivity(), listBeanTwo);
			listTwo.setAdapter(adapterTwo);
			// The sub highlight comes back only when the committed category is reopened; any other
			// category opens with nothing selected.
			if (chooseOneIndex == position) {
				adapterTwo.choosePos(chooseTwoIndex);
			}
		} else {
			// A category without subcategories is a final choice: it is committed and posted with
			// sub id 0.
			chooseOneIndex = position;
			listTwo.setVisibility(View.INVISIBLE);
			EventBus.getDefault().post(
					new PreferentialEvent(filterType, oneLevelId, 0));
		}
		return false;
	}

	/**
	 * Commits the opened category together with the tapped subcategory; tapping the all entry
	 * posts sub id 0.
	 */
	@OnItemClick(R.id.dressing_listview_two)
	public boolean tListOfOnClick(AdapterView<?> parent, View view,
			int position, long id) {
		chooseOneIndex = clickOneIndex;
		chooseTwoIndex = position;
		twoLevelId = listBeanTwo.get(position).getId();
		EventBus.getDefault().post(
				new PreferentialEvent(filterType, oneLevelId, twoLevelId));
		return false;
	}

	/**
	 * Prepends an id-0 all entry, so positions in the first list sit one ahead of the server's
	 * order. The second list is hidden when the server's first category has no subcategories, a
	 * check made before the insertion. With empty data no adapter is set and adapterOne stays
	 * null, which onEventMainThread checks for.
	 */
	private void setAdapter() {
		listBean = articleBean.getDataList();
		if (DataUtils.isNotEmpty(listBean)) {
			if (!DataUtils.isNotEmpty(listBean.get(0).getDataList())) {
				listTwo.setVisibility(View.GONE);
			}
			SelectionBean bean = new SelectionBean();
			bean.setId(0);
			bean.setName(getResources().getString(R.string.def_all));
			listBean.add(0, bean);
			adapterOne = new SelectionAdapter(getActivity(), listBean);
			listOne.setAdapter(adapterOne);
			adapterOne.choosePos(0);
		}
	}

	private void requestInformationArticleSelection() {
		XutilsGet.getJsonString("http://www.travelboard.example/newcomment/index.php/Api/Article/basiclist.html", this);
	}

	private void requestTravelExperienceSelection() {
		XutilsGet.getJsonString("http://www.travelboard.example/newcomment/index.php/Api/Article/basiclist2.html", this);
	}

	private void requestFlightReportSelection() {
		XutilsGet.getJsonString("http://www.travelboard.example/newcomment/index.php/Api/Article/basiclist3.html", this);
	}

	// 分类筛选
	private void requestByRunningActivity() {
		// PreferentialActivity gets no request, so both lists stay empty there.
		String activityName = Tools.getRunningActivityName(getActivity());
		if (!activityName.equals("com.selmeria.zaltadex."
				+ activityArray[preferentialIndex])) {
			if (activityName.equals("com.selmeria.zaltadex."
					+ activityArray[informationArticleIndex])) {
				requestInformationArticleSelection();
			} else if (activityName.equals("com.selmeria.zaltadex."
					+ activityArray[travelExperienceIndex])) {
				requestTravelExperienceSelection();
			} else {
				requestFlightReportSelection();
				isFlightReport = true;
			}
		}
	}

	@Override
	public void onStartCallBack(String url) {
	}

	/**
	 * All three endpoints are parsed with the same category key names.
	 */
	@Override
	public void onSuccessCallBack(String url, String result) {
		if (getActivity() == null) {
			return;
		}
		if (url.equals("http://www.travelboard.example/newcomment/index.php/Api/Article/basiclist.html")) {
			articleBean = JsonUtils.jsonToInformationArticleSelection(result,
					"type_lists", "catid", "catname", "sub_type_lists", "catid",
					"catname");
		} else if (url.equals("http://www.travelboard.example/newcomment/index.php/Api/Article/basiclist2.html")) {
			articleBean = JsonUtils.jsonToInformationArticleSelection(result,
					"type_lists", "catid", "catname", "sub_type_lists", "catid",
					"catname");
		} else if (url.equals("http://www.travelboard.example/newcomment/index.php/Api/Article/basiclist3.html")) {
			articleBean = JsonUtils.jsonToInformationArticleSelection(result,
					"type_lists", "catid", "catname", "sub_type_lists", "catid",
					"catname");
		}
		setAdapter();
	}

	/**
	 * Failures are ignored, and the lists stay as they were.
	 */
	@Override
	public void onFailureCallBack(String url) {
	}

}
