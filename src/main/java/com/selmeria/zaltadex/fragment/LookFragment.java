/*
 * Splits every stored smiley record into pages of 21 and shows each page as its own nested
 * fragment in a swipeable pager. The records are read once from the local database helper when the
 * view is created. They are cut into consecutive sublists, each wrapped in a page fragment. The
 * pages are then handed to the pager's adapter in order. With no records the pager is left without
 * an adapter.
 */
package com.selmeria.zaltadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ViewpagerBiaoQingAdapter;
import com.selmeria.zaltadex.dal.BaseHelper;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.ui.fragment.page.BiaoQingFragment;
import com.selmeria.zaltadex.utils.DataUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LookFragment extends Fragment {
    @ViewInject(R.id.replypost_viewpager)
    private ViewPager bqViewPager;
    private List<SmileyBean> smileyList;
    List<Fragment> fmList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_layout, null, false);
        ViewUtils.inject(this,view);

        BaseHelper myDB = BaseHelper.getInstance(getActivity());
        smileyList = myDB.getListAll(SmileyBean.class);
        // The paging below only runs when the list has entries.
        if (DataUtils.isNotEmpty(smileyList)){
            int bqLength = 21; // 一页放21个表情。每个fragment可以包含21个表情
            int pageCount = 0;
            // Page count is a ceiling division, e.g. 45 records give 45 % 21 = 3 > 0, so 45 / 21 +
            // 1 = 3 pages, while 42 records give exactly 2.
            if (smileyList.size() % bqLength > 0) {
                pageCount = smileyList.size() / bqLength + 1;
            } else {
                pageCount = smileyList.size() / bqLength;
            }
            for (int i = 1; i <= pageCount; i++) { // pageCount 有分成了多少页，就是有多少个BiaoQingFragment
                List<SmileyBean> list = new ArrayList<>();
                // Page i covers indexes (i-1)*21 up to i*21-1; the last page stops when j reaches
                // the list size, e.g. page 3 of 45 takes indexes 42 to 44 and breaks at 45.
                for (int j = (i - 1) * bqLength; j < i * bqLength; j++) {
                    if (j != smileyList.size()) {
                        list.add(smileyList.get(j));
                    } else {
                        break;
                    }
                }
                // Each page gets its own new sublist, so pages share the beans but not the list.
                BiaoQingFragment fragment = new BiaoQingFragment(list);
                fmList.add(fragment);
            }
            // The adapter is handed this fragment's child manager, since the pages are nested
            // fragments.
            ViewpagerBiaoQingAdapter adapter = new ViewpagerBiaoQingAdapter(getChildFragmentManager(), fmList);
            bqViewPager.setAdapter(adapter);
        }
        return view;
    }
}
