/*
 * Shows one page of smileys in a grid and posts the tapped SmileyBean on the default EventBus. The
 * list is stored in the fragment arguments, and onCreateView rebuilds the grid from that stored
 * copy rather than from the field set in the constructor.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.GridviewBiaoQingAdapter;
import com.selmeria.zaltadex.model.entity.SmileyBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 表情选择
 * */
public class BiaoQingFragment extends Fragment {
	private List<SmileyBean> smileyList;
	
	/**
	 * Android re-creates fragments through a public no-argument constructor and then restores the
	 * arguments that were saved earlier.
	 */
	public BiaoQingFragment() {
		
	}
	
	public BiaoQingFragment(List<SmileyBean> smileyList) {
		this.smileyList = smileyList;
		// onCreateView reads the page only from the "data" argument
		Bundle bundle = new Bundle();
		// The list is copied into an ArrayList because putSerializable needs a Serializable, and
		// the List interface is not one.
		bundle.putSerializable("data", new ArrayList<>(smileyList));
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_replypost_biaoqing_layout, container, false);
		// Runs xUtils view injection for this fragment on the inflated view.
		x.view().inject(this, view);
		smileyList = (List<SmileyBean>) getArguments().getSerializable("data");
		GridView gView= (GridView) view.findViewById(R.id.fragment_replypost_biaoqing_gridview);  
        GridviewBiaoQingAdapter adapter =new GridviewBiaoQingAdapter(getActivity(), smileyList);  
        gView.setAdapter(adapter);  

		gView.setOnItemClickListener((parent, view1, position, id) -> {
			// Tapping an entry whose image is empty posts nothing.
			if (TextUtils.isEmpty(smileyList.get(position).getImage())) {
				return;
			}
			// The bean itself is the event, so subscribers on the default bus that accept
			// SmileyBean receive it.
			EventBus.getDefault().post(smileyList.get(position));
		});
		return view;
	}
}
