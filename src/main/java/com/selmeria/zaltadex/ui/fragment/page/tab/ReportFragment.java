/*
 * Hosts five report lists behind a row of text tabs built from NAMES. Each list is tagged in the
 * child fragment manager with the matching TYPES entry. A tab click calls addFragment, which marks
 * the tab, hides the other lists and shows the chosen one, creating it on first use. index
 * remembers the choice, so currentList, onRefresh and a rebuilt view act on that list. NAMES,
 * TYPES and the switch in createListFragment must keep the same length and order.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.FlyerListFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.HotelListFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.LoungeListFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.ReportListFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.RestaurantListFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.TravelNotesListFragment;

/**
 * Report tab: hotel, lounge, restaurant, flight and travel-note lists. Switching hides and shows
 * the child lists, so each keeps its state.
 */
public class ReportFragment extends BaseFragment {

    private static final String REPORT_URL = "/source/plugin/mobile/mobile.php?module=portal&version=6&mod=list";
    /**
     * Index i of NAMES, TYPES and tabs all describe the same list. Each TYPES value is both the
     * fragment tag and the reporttype argument.
     */
    private static final String[] NAMES = {"酒店报告", "贵宾厅", "餐厅", "飞行报告", "游记"};
    private static final String[] TYPES = {"hotel", "lounge", "restaurant", "flyer", "travel"};

    private LinearLayout tabLayout;
    private final TextView[] tabs = new TextView[NAMES.length];
    /**
     * The chosen list. It lives on the fragment, so a recreated view reopens the last chosen tab
     * instead of the first.
     */
    private int index = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_tab, container, false);
        tabLayout = view.findViewById(R.id.ll_report_tab);
        for (int i = 0; i < NAMES.length; i++) {
            final int position = i;
            // Each tab is inflated into the row and captures its own position for the click.
            TextView tab = (TextView) inflater.inflate(R.layout.item_report_tab, tabLayout, false);
            tab.setText(NAMES[i]);
            tab.setOnClickListener(v -> addFragment(position));
            tabLayout.addView(tab);
            tabs[i] = tab;
        }
        // Shows the remembered list, which is the hotel list the first time.
        addFragment(index);
        return view;
    }

    /**
     * Shows the list at index, building it on first use; the others are hidden.
     */
    public void addFragment(int index) {
        // Calls made before the view exists, or with an out-of-range index, are ignored.
        if (index < 0 || index >= NAMES.length || tabLayout == null) {
            return;
        }
        this.index = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            // The chosen tab is marked selected and drawn in fake bold; all others are cleared.
            tabs[i].getPaint().setFakeBoldText(i == index);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < NAMES.length; i++) {
            // Lists are found by tag, so only those already created are hidden. For example, the
            // first switch from 0 to 2 hides the hotel list and adds the restaurant list.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(TYPES[i]);
            if (fragment != null && i != index) {
                transaction.hide(fragment);
            }
        }
        Fragment current = getChildFragmentManager().findFragmentByTag(TYPES[index]);
        if (current == null) {
            ReportListFragment listFragment = createListFragment(index);
            listFragment.setDetailsTitle(NAMES[index]);
            transaction.add(R.id.report_frame, listFragment, TYPES[index]);
        } else {
            transaction.show(current);
        }
        // Allowing state loss means a switch after the state was saved does not throw, but that
        // change may be lost if the fragment is recreated.
        transaction.commitAllowingStateLoss();
    }

    private ReportListFragment createListFragment(int index) {
        ReportListFragment fragment;
        // Cases follow the TYPES order; index 0, or any value not listed, gives the hotel list.
        switch (index) {
            case 1:
                fragment = new LoungeListFragment();
                break;
            case 2:
                fragment = new RestaurantListFragment();
                break;
            case 3:
                fragment = new FlyerListFragment();
                break;
            case 4:
                fragment = new TravelNotesListFragment();
                break;
            default:
                fragment = new HotelListFragment();
                break;
        }
        // All lists use the same url and differ only in their reporttype value.
        return ReportListFragment.setArguments(fragment, REPORT_URL, "reporttype", TYPES[index]);
    }

    private ReportListFragment currentList() {
        // The child fragment manager is used only while the fragment is attached.
        if (!isAdded()) {
            return null;
        }
        return (ReportListFragment) getChildFragmentManager().findFragmentByTag(TYPES[index]);
    }

    /**
     * Reloads the list on show from its first page.
     */
    public void onRefresh() {
        ReportListFragment fragment = currentList();
        if (fragment != null) {
            // Only the visible list reloads; hidden lists keep what they have.
            fragment.headerRefreshing();
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        if (!isAdded()) {
            return;
        }
        // Every created list gets the skin, hidden ones included, so each matches when shown.
        for (String type : TYPES) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(type);
            if (fragment instanceof ReportListFragment) {
                ((ReportListFragment) fragment).applySkin();
            }
        }
    }
}
