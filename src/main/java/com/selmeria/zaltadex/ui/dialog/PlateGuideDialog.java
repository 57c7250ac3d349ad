/*
 * Full-screen guide that lets the user choose between two plate layouts, using two checkboxes that
 * act as a pair, and saves that choice as a display order. The choice is kept in the "CheckType"
 * preferences under "isPlate" ("1" or "2") and preselects a box the next time the guide opens.
 * Saving sets display values of 99 and 100 on plates "1" and "2", sorts the list from
 * LocalDataManager in descending order and writes it back. The back key is swallowed, so the
 * dialog closes only through the complete text or the back image. Both go through dismiss, which
 * notifies clickListener and posts TagEvent(202).
 */
package com.selmeria.zaltadex.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.PlateSortBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.UserBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlateGuideDialog extends DialogFragment {

	View rootView;
	ImageView iv1, iv2, ivShow;
	CheckBox cb1, cb2;
	ImageView ivBack;
	TextView tvComplete;

	/**
	 * Filled by initData by splitting the stored plate list on getShow.
	 */
	private List<PlateSortBean> showPlateList=new ArrayList<>();
	private List<PlateSortBean> hidePlateList=new ArrayList<>();
	/**
	 * Preferences file "isFirst"; its flag decides what the back image saves.
	 */
	private SharedPreferences sharedPreferences;
	// 弹框消失的点击事件
	private View.OnClickListener clickListener = null;
	/**
	 * Preferences file "CheckType", holding the "isPlate" choice.
	 */
	private SharedPreferences sp;
	private boolean isFirst=true;

	private UserBean userBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Both preference files are opened here because initView, which runs from onCreateView,
		// reads them right away.
		sp = getActivity().getSharedPreferences("CheckType", Context.MODE_PRIVATE);
		Log.e("PlateGuide+sp1=",sp.toString());
		sharedPreferences=getActivity().getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		userBean = UserManager.getUserInfo();
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is added to the dialog.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.dialog_plate_guide_layout, container, false);
		initView(view);
		initData();
		return view;
	}

	/**
	 * 初始化版块数据
	 */
	private void initData(){
		List<PlateSortBean> plateList = LocalDataManager.getInstance().getSortPlateIds(getContext(), false);
		for (PlateSortBean plateSortBean : plateList) {
			if (plateSortBean.getShow()) {
				showPlateList.add(plateSortBean);
			} else {
				hidePlateList.add(plateSortBean);
			}
		}
	}


	public void initView(View view) {
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ivShow = (ImageView) view.findViewById(R.id.iv_show);
		iv1 = (ImageView) view.findViewById(R.id.iv1);
		cb1 = (CheckBox) view.findViewById(R.id.cb1);
		iv2 = (ImageView) view.findViewById(R.id.iv2);
		cb2 = (CheckBox) view.findViewById(R.id.cb2);
		rootView = view;
		tvComplete = (TextView) view.findViewById(R.id.tv_complete);
		// Complete: if cb1 is checked, "isPlate" becomes "1", plate "1" gets 99 and plate "2" gets
		// 100; otherwise the values are swapped. "isPlate" is written inside the loop, so an empty
		// list leaves the stored choice unchanged. The descending sort turns {id1:99, id2:100,
		// id3:5} into id2, id1, id3.
		tvComplete.setOnClickListener(view1 -> {

			List<PlateSortBean> mSortPlateIds = LocalDataManager.getInstance().getSortPlateIds(getContext(), true);
			boolean checked= cb1.isChecked();
			for (PlateSortBean plateSortBean : mSortPlateIds) {
				if (checked){
					sp.edit().putString("isPlate","1").apply();
					if (TextUtils.equals(plateSortBean.getId(), "1")) {
						plateSortBean.setDisplay(99);
					} else if (TextUtils.equals(plateSortBean.getId(), "2")) {
						plateSortBean.setDisplay(100);
					}
				}else {
					sp.edit().putString("isPlate","2").apply();
					if (TextUtils.equals(plateSortBean.getId(), "1")) {
						plateSortBean.setDisplay(100);
					} else if (TextUtils.equals(plateSortBean.getId(), "2")) {
						plateSortBean.setDisplay(99);
					}
				}
			}
			// 进行排序
			Collections.sort(mSortPlateIds, (o1, o2) -> o2.getDisplay() - o1.getDisplay());
			Log.e("PlateGuid",new Gson().toJson(mSortPlateIds));
			LocalDataManager.getInstance().saveSortPlateIds(mSortPlateIds);
			showEndAnimation();

		});
		// "2" selects cb2. "1", a missing value or any other value falls back to cb1. The
		// listeners aren't attached yet, so the images are set here explicitly.
		if (sp.getString("isPlate","").equals("1")){
			cb1.setChecked(true);
			ivShow.setImageResource(R.drawable.show1);
			iv1.setImageResource(R.drawable.d1_s);
			iv2.setImageResource(R.drawable.d2);
			cb2.setChecked(false);
		}else if (sp.getString("isPlate","").equals("2")){
			cb2.setChecked(true);
			ivShow.setImageResource(R.drawable.show2);
			iv1.setImageResource(R.drawable.d1);
			iv2.setImageResource(R.drawable.d2_s);
			cb1.setChecked(false);
		}else {
			cb1.setChecked(true);
			ivShow.setImageResource(R.drawable.show1);
			iv1.setImageResource(R.drawable.d1_s);
			iv2.setImageResource(R.drawable.d2);
			cb2.setChecked(false);
		}
		// Each box reacts only to becoming checked, and unchecks its partner. Unticking the
		// checked box leaves both unchecked, and complete then treats that state as choice "2".
		cb1.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b){
				cb2.setChecked(false);
				iv1.setImageResource(R.drawable.d1_s);
				iv2.setImageResource(R.drawable.d2);
				ivShow.setImageResource(R.drawable.show1);
			}
		});

		// On the first run, with "isFirst" defaulting to true, the choice is saved only when cb1
		// is checked, using the same 99/100 mapping. If cb2 is checked, nothing is saved. On later
		// runs the current list is saved back unchanged. In both cases the flag becomes false
		// after dismiss.
		ivBack.setOnClickListener(view12 -> {
			if (sharedPreferences.getBoolean("isFirst",true)){
				List<PlateSortBean> mSortPlateIds = LocalDataManager.getInstance().getSortPlateIds(getContext(), true);
				if (cb1.isChecked()){
					sp.edit().putString("isPlate","1").apply();
					for (PlateSortBean plateSortBean : mSortPlateIds) {
						if (TextUtils.equals(plateSortBean.getId(), "1")) {
							plateSortBean.setDisplay(99);
						} else if (TextUtils.equals(plateSortBean.getId(), "2")) {
							plateSortBean.setDisplay(100);
						}
					}
					// 进行排序
					Collections.sort(mSortPlateIds, (o1, o2) -> o2.getDisplay() - o1.getDisplay());
					LocalDataManager.getInstance().saveSortPlateIds(mSortPlateIds);
				}
				dismiss();
			}else {
				List<PlateSortBean> plateSortIds = LocalDataManager.getInstance().getSortPlateIds(getContext(), true);
				LocalDataManager.getInstance().saveSortPlateIds(plateSortIds);
				dismiss();
			}
			sharedPreferences.edit().putBoolean("isFirst",false).apply();
		});

		cb2.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b){
				cb1.setChecked(false);
				iv1.setImageResource(R.drawable.d1);
				iv2.setImageResource(R.drawable.d2_s);
				ivShow.setImageResource(R.drawable.show2);
			}
		});
		// Returning true for KEYCODE_BACK consumes the back key, so it never closes the dialog.
		getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
	}

	/**
	 * Both branches only dismiss; no animation runs.
	 */
	public void showEndAnimation() {
		if (null == getActivity()) {
			dismiss();
			return;
		}
		dismiss();
	}

	@Override
	public void dismiss() {
		// The listener receives a null view, so it must not use its argument. TagEvent(202) is
		// posted only when a listener is set.
		if (null != clickListener) {
			clickListener.onClick(null);
			EventBus.getDefault().post(new TagEvent(202));
		}
		super.dismiss();
	}
}
