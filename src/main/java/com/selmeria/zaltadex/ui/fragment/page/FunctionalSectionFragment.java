/*
 * Builds a tabbed section whose pages depend on the "hotel" argument. In hotel mode the tab order
 * comes from a stored plate sort list; otherwise the tabs are a fixed read/strategy pair, plus a
 * card-selection tab when allowed. initView reads the flag, wires the header icons and calls
 * initPage, which fills the parallel title and fragment lists and binds them to the ViewPager and
 * tab strip through one adapter. Public methods let the host jump to a tab by fixed position, or
 * forward refresh, skin, back, visibility and permission events to the child pages.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.PopLocalManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.HomePopBean;
import com.selmeria.zaltadex.model.PlateSortBean;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.activity.thread.ExerciseActivity;
import com.selmeria.zaltadex.ui.dialog.PlateGuideDialog;
import com.selmeria.zaltadex.ui.dialog.PlateGuideSortDialog;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.ReportFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.community.CommunityPlateFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick handles every header icon: shop, search and sort, plus the fl_right container that
 * also leads to search.
 */
public class FunctionalSectionFragment extends BaseFragment implements View.OnClickListener {
    ImageView shopIcon, searchIcon, sortIcon;
    PagerSlidingTabStrip taskTabstrip;
    ViewPager viewPager;
    View rootView, flRight, flLeft;
    /**
     * typeModeList and mListFragments are parallel: entry i of each gives the title and the page
     * of tab i. initPage clears and refills them together and always appends to both in pairs,
     * otherwise titles would shift against pages.
     */
    private List<TypeMode> typeModeList = new ArrayList<>();
    private ArrayList<Fragment> mListFragments = new ArrayList<>();

    /**
     * Last page selected through the page listener, reset to 0 by initPage and onRestoreState.
     * onRefresh and onBack read it, while the lifecycle and permission methods use
     * viewPager.getCurrentItem() instead.
     */
    private int index=0;
    /**
     * Defaults to true, so a fragment built without arguments behaves as hotel mode; initView
     * overwrites it from the "hotel" argument.
     */
    private boolean isHotel=true;

    /**
     * Stores the flag under "hotel", the same key initView reads with a default of true.
     */
    public static FunctionalSectionFragment newInstance(boolean isHotel){
        FunctionalSectionFragment functionalSectionFragment=new FunctionalSectionFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("hotel", isHotel);
        functionalSectionFragment.setArguments(bundle);
        return functionalSectionFragment;
    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // rootView is null until onCreateView has run, so the status bar view with id sbv is only
        // tinted once the layout exists and contains it.
        if (rootView != null) {
            View statusBarView = rootView.findViewById(R.id.sbv);
            if (statusBarView != null) {
                ImmersionBar.with(this).statusBarView(statusBarView)
                        .statusBarDarkFont(true)
                        .init();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sp is opened here, before onCreateView, because sortPlateName writes "isPlate" into the
        // "CheckType" preferences while initView builds the pages.
        sp = getActivity().getSharedPreferences("CheckType", Context.MODE_PRIVATE);
    }

    SharedPreferences sp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs right after inflation and finds every child view from rootView, then
        // builds the tabs at once, so the pager is populated before the view is returned.
        rootView = inflater.inflate(R.layout.fragment_functional_section, null, false);
        initView(rootView);
        userBean = UserManager.getUserInfo();
        // guide runs after initView, so any dialog it shows sits over a section whose tabs are
        // already built.
        guide();
        return rootView;
    }
    private void guide() {
        // The plate guide is shown only when user info exists and nothing is stored under
        // "key_get_plate_sort_data"; TextUtils.isEmpty treats a null and an empty value alike as
        // nothing stored.
        if (UserManager.getUserInfo() != null && TextUtils.isEmpty(FlyDaoManager.loadData("key_get_plate_sort_data"))) {
            PlateGuideDialog plateGuideDialog = new PlateGuideDialog();
            plateGuideDialog.show(getChildFragmentManager(), "PlateGuideDialog");
            plateGuideDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    private UserBean userBean;

    /**
     * When hasCard is false, asks PopLocalManager for a popup of type "2" in hotel mode or "3"
     * otherwise, and shows it through imageDialog with that same type. When hasCard is true,
     * nothing happens.
     */
    private void showDialog(boolean hasCard) {
        if (!hasCard) {
            if(isHotel) {
                PopLocalManager.getInstance().setType("2").getShowPop(true, true,new PopLocalManager.PopListener() {
                    @Override
                    public void data(HomePopBean bean) {
                        // A delivered popup clears isFistDialog before it is displayed.
                        isFistDialog = false;
                        imageDialog(false, bean.getBanner(), bean.getUrl(), bean.getTitle(), bean.getIsAd(), false, "2");
                    }
                });

            }else {
                PopLocalManager.getInstance().setType( "3").getShowPop(true, true,new PopLocalManager.PopListener() {
                    @Override
                    public void data(HomePopBean bean) {
                        isFistDialog = false;
                        imageDialog(false, bean.getBanner(), bean.getUrl(), bean.getTitle(), bean.getIsAd(), false, "3");
                    }
                });
            }
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // After a state restore, goes back to the first page and resets index to 0 so the two
        // agree; the added listener keeps index in step with later swipes.
        if(viewPager!=null){
            viewPager.setCurrentItem(0);
            index=0;
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    index = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    boolean isFistDialog = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both fl_right and searchIcon open the search screen, with the analytics event name
            // chosen by mode.
            case R.id.fl_right:
            case R.id.searchIcon:
                if(isHotel){
                    MobclickAgent.onEvent(getActivity(),"frequent_search");
                }else {
                    MobclickAgent.onEvent(getActivity(),"card_search");
                }
                jumpActivity(ThreadSearchActivity2.class);
                break;
            case R.id.shopIcon:
                // Stores "1" under "key_shop_remind_tips" before opening the exercise screen.
                FlyDaoManager.addData("key_shop_remind_tips", "1");
                if(isHotel){
                    MobclickAgent.onEvent(getActivity(),"frequent_mall_click");
                }else {
                    MobclickAgent.onEvent(getActivity(),"card_mall_click");
                }
                jumpActivity(ExerciseActivity.class, null);
                break;
            case R.id.sortIcon:
                // Any dialog already shown under the "PlateGuideDialog" tag is removed first, so
                // repeated taps do not stack two guides.
                removeDialogFragment("PlateGuideDialog");
                PlateGuideDialog plateGuideDialog = new PlateGuideDialog();
                plateGuideDialog.show(getChildFragmentManager(), "PlateGuideDialog");
                plateGuideDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }

    private void initView(View rootView) {
        // The mode flag is read first because the icon visibility below and the page set built in
        // initPage both depend on it.
        if(getArguments()!=null){
            isHotel = getArguments().getBoolean("hotel",true);
        }
        shopIcon = rootView.findViewById(R.id.shopIcon);
        searchIcon = rootView.findViewById(R.id.searchIcon);
        taskTabstrip = rootView.findViewById(R.id.taskTabstrip);
        viewPager = rootView.findViewById(R.id.viewPager);
        flRight = rootView.findViewById(R.id.fl_right);
        sortIcon = rootView.findViewById(R.id.sortIcon);
        flLeft = rootView.findViewById(R.id.fl_left);

        // The sort icon is shown only in hotel mode. fl_left is GONE in hotel mode but INVISIBLE
        // otherwise, so outside hotel mode it still takes its space in the header.
        WidgetUtils.setVisible(sortIcon, isHotel);
        flLeft.setVisibility(isHotel ? View.GONE : View.INVISIBLE);

        shopIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        flRight.setOnClickListener(this);
        sortIcon.setOnClickListener(this);


        // Called last, because initPage needs viewPager and taskTabstrip, which are found above.
        initPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // If the list is empty or shorter than the current item, get throws; the catch prints the
        // trace and the visibility change is not forwarded.
        try {
            // Outside hotel mode, when the section becomes visible, a current GoodBaseFragment
            // gets showIn and the method returns early, so the read-page branch below is skipped.
            if(!isHotel&&!hidden){
                Fragment fragment = mListFragments.get(viewPager.getCurrentItem());
                if(fragment instanceof GoodBaseFragment){
                    ((GoodBaseFragment) fragment).showIn();
                    return;
                }
            }
            Fragment fragment = mListFragments.get(viewPager.getCurrentItem());
            // For a read page, the hidden state is passed both to the page and to its child pages.
            if (fragment instanceof FunctionalSectionReadFragment) {
                ((FunctionalSectionReadFragment) fragment).setPageHidden(hidden);
                ((FunctionalSectionReadFragment) fragment).setChildPageHidden(hidden);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the sort guide once per member, and only for logged-in users whose card is not the low
     * silver one. The key joins "guid_sort_plate_" and the member uid, so uid 42 uses
     * "guid_sort_plate_42". "1" is saved and committed before the dialog appears, so later calls
     * find the key and skip.
     */
    private void showGuid() {
        UserBean myInfo = UserManager.getUserInfo();

        if (myInfo != null) {
            if(!myInfo.isLowSilverCard()){
                String member_uid = myInfo.getMember_uid();
                if (TextUtils.isEmpty(SharedPreferencesString.getInstances().getStringToKey("guid_sort_plate_" + member_uid))) {
                    SharedPreferencesString.getInstances().savaToString("guid_sort_plate_" + member_uid, "1");
                    SharedPreferencesString.getInstances().commit();

                    // Handler() binds to the calling thread's looper, and the dialog appears after
                    // 500 ms, with any older "PlateGuideSortDialog" removed first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            removeDialogFragment("PlateGuideSortDialog");
                            PlateGuideSortDialog plateGuideSortDialog = new PlateGuideSortDialog();
                            plateGuideSortDialog.show(getChildFragmentManager(), "PlateGuideSortDialog");
                        }
                    }, 500);

                }
            }

        }
    }
    private void initPage() {
        // Clears the pager's views and both lists before rebuilding, so onRefreshPlate can call
        // this again to rebuild the tabs in a new order without duplicates.
        viewPager.removeAllViews();
        typeModeList.clear();
        mListFragments.clear();

        if(isHotel){
            sortPlateName();
        }else {
            // Fixed order outside hotel mode: read at 0, promotion strategy at 1, and card
            // selection at 2 only when showCardPlate allows it. changeRaiders uses position 1 and
            // changeList position 2 in this mode, matching this order.
            typeModeList.add(new TypeMode().setName(getString(R.string.text_read_thread)));
            mListFragments.add(FunctionalSectionReadFragment.newInstance(isHotel));
            typeModeList.add(new TypeMode().setName(getString(R.string.text_promotion_strategy)));
            mListFragments.add(FunctionalSectionRaidersFragment.newInstance(isHotel));
            if(LocalDataManager.getInstance().showCardPlate(getContext())){
                typeModeList.add(new TypeMode().setName(getString(R.string.text_card_selection)));
                mListFragments.add(new PlateCardSelectionFragment());
            }
        }


        // index is reset to 0 to match setCurrentItem(0) below.
        index=0;
        //监听当前页码
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                index = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The adapter is created only after both lists are filled, so its tab titles and pages
        // line up.
        final PagerIndicatorAdapter2 adapter = new PagerIndicatorAdapter2(getChildFragmentManager(), mListFragments, typeModeList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Pages within five positions of the current one stay attached, so switching between
        // nearby tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(5);
        taskTabstrip.setShouldExpand(true);
        taskTabstrip.setViewPager(viewPager);
        // The tab position is used directly as an index into typeModeList, which works because
        // titles and tabs share the same order; the tab title is sent as "navname" with a
        // mode-specific event.
        taskTabstrip.setOnTabClickListener((position) -> {
            try {
                if(isHotel){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("navname", typeModeList.get(position).getName() );
                    MobclickAgent.onEvent(getActivity(),"frequent_mainNav_click",map);
                }else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("navname", typeModeList.get(position).getName() );
                    MobclickAgent.onEvent(getActivity(),"card_mainNav_click",map);
                }
            } catch (Exception e) {
                // statistics failures are ignored
            }

            return true;
        });


    }

    /**
     * 排序板块fragment 并赋部分对应的值
     */
    private void sortPlateName() {
        Log.e("FunctionFragment","机酒板块");
        // getSortPlateIds returns the ordered plate list. Each known name appends one title and
        // page in that order, and names matching no branch add nothing.
        List<PlateSortBean> showPlateList = LocalDataManager.getInstance().getSortPlateIds(getContext(), true);
        Log.e("showPlateList",new Gson().toJson(showPlateList));
        // Reads the first entry, so the list must not be empty. "isPlate" becomes "1" when that
        // entry is "版块" and "2" otherwise.
        if (showPlateList.get(0).getName().equals("版块")) {
            sp.edit().putString("isPlate", "1").apply();
        } else {
            sp.edit().putString("isPlate", "2").apply();
        }
        // The names are distinct, so each entry matches at most one branch; a name that appears
        // twice in the list adds two tabs.
        for(PlateSortBean plateSortBean:showPlateList){
            String name = plateSortBean.getName();
            if (TextUtils.equals(name, "版块")) {
                // This tab's title stays the literal "版块", as do "读帖", "0元体验", "酒店库" and "选会籍",
                // while the report and strategy tabs take their titles from string resources.
                typeModeList.add(new TypeMode().setName("版块"));
                CommunityPlateFragment plateFragment = new CommunityPlateFragment();
                Bundle bundle = new Bundle();
                List<MyFavoriteBean> myFavoriteBeanList = UserInfoManager.getInstance().getFavoriteList();
                // An "id" of "19" is passed only when the user is logged in, has favorites, and
                // none of them has fup "57" or "19". For example, favorites with fup "3" and "8"
                // give id "19", but one favorite with "57" leaves the bundle empty.
                if (UserManager.isLogin() && myFavoriteBeanList.size() > 0) {
                    boolean isDefault = true;
                    for (MyFavoriteBean bean : myFavoriteBeanList) {

                        String fup = bean.getFup();
                        if (TextUtils.equals(fup, "57") || TextUtils.equals(fup, "19")) {
                            isDefault = false;
                        }
                    }
                    if (isDefault) {
                        bundle.putString("id", "19");
                    }

                }

                plateFragment.setArguments(bundle);
                mListFragments.add(plateFragment);

            }
            if(TextUtils.equals(name, "读帖") ){
                typeModeList.add(new TypeMode().setName("读帖"));
                mListFragments.add(FunctionalSectionReadFragment.newInstance(isHotel));
            }
            if(TextUtils.equals(name, "报告") ){
                typeModeList.add(new TypeMode().setName(getString(R.string.text_report)));
                mListFragments.add(new ReportFragment());
            }
            if(TextUtils.equals(name, "优惠攻略") ){
                typeModeList.add(new TypeMode().setName(getString(R.string.text_promotion_strategy)));
                mListFragments.add(FunctionalSectionRaidersFragment.newInstance(isHotel));
            }

            if(TextUtils.equals(name, "0元体验") ){
                typeModeList.add(new TypeMode().setName("0元体验"));
                mListFragments.add(new FunctionalSectionExperienceFragment());
            }
            if(TextUtils.equals(name, "酒店库") ){
                typeModeList.add(new TypeMode().setName("酒店库"));
                mListFragments.add(new FunctionalSectionHotelFragment());
            }

            if(TextUtils.equals(name, "选会籍") ){
                typeModeList.add(new TypeMode().setName("选会籍"));
                mListFragments.add(new MembershipCardFragment());
            }
        }
    }


    /**
     * 切换攻略
     */
    public void changeRaiders(boolean isRaider) {
        // In hotel mode the strategy page is expected at position 2. The pager still moves there
        // when a different page sits at that position, but addFragment is called only if the page
        // really is the raiders fragment, since hotel order comes from the sort list.
        if(isHotel){
            if (mListFragments.size() > 2) {
                viewPager.setCurrentItem(2);
                Fragment fragment = mListFragments.get(2);
                if (fragment instanceof FunctionalSectionRaidersFragment) {
                    ((FunctionalSectionRaidersFragment) fragment).addFragment(isRaider);
                }
            }
        }else {
            //切换卡片攻略
            if(mListFragments.size()>1){
                viewPager.setCurrentItem(1);
                Fragment fragment = mListFragments.get(1);
                if (fragment instanceof FunctionalSectionRaidersFragment) {
                    ((FunctionalSectionRaidersFragment) fragment).addFragment(isRaider);
                }
            }
        }

    }

    /**
     * 切换精华列表
     */
    public void changeList() {
        if(isHotel){
            // Jumps to position 4 in hotel mode and to position 2 otherwise; the size checks stop
            // a jump past the last tab.
            if (mListFragments.size() > 4) {
                viewPager.setCurrentItem(4);
            }
        }else {
            if(mListFragments.size()>2){
                viewPager.setCurrentItem(2);
            }
        }

    }
    /**
     * No mode check here: in either mode the pager moves to position 1 if at least two pages
     * exist.
     */
    public void changeListTab() {
        // After switching to tab 1, this waits one second so the page can be attached. The
        // delayed runnable only calls addFragment when the fragment at index 1 is a ReportFragment.
        if(mListFragments.size()>1){
            viewPager.setCurrentItem(1);
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is read when the runnable fires, so a rebuild within that
                        // second changes which page is checked.
                        Fragment fragment = mListFragments.get(1);
                        if (fragment instanceof ReportFragment) {
                            ((ReportFragment) fragment).addFragment(1);
                        }
                    }
                },1000);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void goodPrice(){
        // Acts only outside hotel mode, and only when more than three pages exist, moving to
        // position 3.
        if(!isHotel){
            if(mListFragments.size()>3){
                viewPager.setCurrentItem(3);
            }
        }
    }
    public void changGoodText(){
        // After 1000 ms, selects the first page and asks it to change its good-text view if it is
        // a read page; the size check happens at that later time.
        new Handler().postDelayed(()->{
            if(mListFragments.size()>0){
                viewPager.setCurrentItem(0);
                Fragment fragment = mListFragments.get(0);
                if (fragment instanceof FunctionalSectionReadFragment) {
                    ((FunctionalSectionReadFragment) fragment).changGoodText();
                }
            }

        },1000);
    }

    /**
     * 切换为报告列表
     */
    public void changReportText(){
        // Hotel mode only; the null check covers calls made before onCreateView has found the
        // pager.
        if(mListFragments.size()>1&&viewPager!=null&&isHotel){
            viewPager.setCurrentItem(1);
        }
    }

    public void onRefresh() {
        try {
            // Uses index rather than the pager's current item and dispatches by page type. Pages
            // of other types are not refreshed, and any exception is printed.
            if(mListFragments.size()>index){
                Fragment fragment=mListFragments.get(index);
                if(fragment instanceof FunctionalSectionReadFragment){
                    ((FunctionalSectionReadFragment) fragment).onRefresh();
                }else if(fragment instanceof ReportFragment){
                    ((ReportFragment) fragment).onRefresh();
                }else if(fragment instanceof FunctionalSectionHotelFragment){
                    ((FunctionalSectionHotelFragment) fragment).onRefresh();
                }else if(fragment instanceof FunctionalSectionRaidersFragment){
                    ((FunctionalSectionRaidersFragment) fragment).onRefresh();
                }else if(fragment instanceof GoodBaseFragment){
                    ((GoodBaseFragment) fragment).onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onRefreshPlate() {
        initPage();
    }
    @Override
    public void applySkin() {
        super.applySkin();

        try {
            // Every page gets the skin change, not only the visible one. Pages whose type is not
            // in this chain, such as the community plate and experience pages, are not reached
            // here.
            for(Fragment fragment:mListFragments){
                if(fragment instanceof FunctionalSectionReadFragment){
                    ((FunctionalSectionReadFragment)fragment).applySkin();
                }else if(fragment instanceof ReportFragment){
                    ((ReportFragment)fragment).applySkin();
                }else if(fragment instanceof FunctionalSectionHotelFragment){
                    ((FunctionalSectionHotelFragment)fragment).applySkin();
                }else if(fragment instanceof FunctionalSectionRaidersFragment){
                    ((FunctionalSectionRaidersFragment)fragment).applySkin();
                }else if(fragment instanceof GoodBaseFragment){
                    ((GoodBaseFragment)fragment).applySkin();
                }else if(fragment instanceof PlateCardSelectionFragment){
                    ((PlateCardSelectionFragment)fragment).applySkin();
                }else if(fragment instanceof MembershipCardFragment){
                    ((MembershipCardFragment)fragment).applySkin();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回键
     */
    public boolean onBack() {
        try {
            // Only a membership or card-selection page decides the back press; for any other page,
            // or on an exception, false is returned so the caller handles it.
            if(mListFragments.size()>index){
                Fragment fragment=mListFragments.get(index);
                if(fragment instanceof MembershipCardFragment){
                   return ((MembershipCardFragment)fragment).onBackPressed();
                }else if(fragment instanceof PlateCardSelectionFragment){
                   return ((PlateCardSelectionFragment)fragment).onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the current read page and its children visible on resume; onPause below marks them
        // hidden, keeping them in step with this fragment's lifecycle.
        if(mListFragments.size()>viewPager.getCurrentItem()){
            Fragment fragment=mListFragments.get(viewPager.getCurrentItem());
            if(fragment instanceof FunctionalSectionReadFragment){
                ((FunctionalSectionReadFragment)fragment).setPageHidden(false);
                ((FunctionalSectionReadFragment)fragment).setChildPageHidden(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mListFragments.size()>viewPager.getCurrentItem()){
            Fragment fragment=mListFragments.get(viewPager.getCurrentItem());
            if(fragment instanceof FunctionalSectionReadFragment){
                ((FunctionalSectionReadFragment)fragment).setPageHidden(true);
                ((FunctionalSectionReadFragment)fragment).setChildPageHidden(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The current read page is told to tear down before the parent view is destroyed.
        if(mListFragments!=null&&mListFragments.size()>viewPager.getCurrentItem()) {
            Fragment fragment=mListFragments.get(viewPager.getCurrentItem());
            if(fragment instanceof FunctionalSectionReadFragment){
                ((FunctionalSectionReadFragment)fragment).setPageDestroy();
            }
        }
        super.onDestroyView();
    }

    public void onPermissionGranted(int requestCode) {
        // Forwards a granted permission to the current page when it is a read page.
        Fragment fragment=mListFragments.get(viewPager.getCurrentItem());
        if(fragment instanceof FunctionalSectionReadFragment){
            ((FunctionalSectionReadFragment)fragment).onPermissionGranted(requestCode);
        }
    }
    /**
     * 需要调用母fragment才能回调子fragment
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a PlateCardSelectionFragment receives the forwarded result; other pages do not get
        // it from here.
        Fragment currentFragment = mListFragments.get(viewPager.getCurrentItem());
        if(currentFragment instanceof PlateCardSelectionFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
