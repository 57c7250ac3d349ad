/*
 * Shows a discount list in one of two fragment modes and lets the user narrow it with four filter
 * bars. Tapping a bar opens a popup under the header, and the popup calls back change(). change()
 * stores the chosen id or value in the public filter fields, relabels the bar and keeps the chosen
 * row in the bar's tag. When asked to, it also resets the visible fragment to page 1 and reloads
 * it. The Boolean tag of btnClassic records which fragment is showing; the first three filter
 * lists exist only after setTypeAll has run, while the time list is built in onCreate.
 */
package com.selmeria.zaltadex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.entity.TypeAll;
import com.selmeria.zaltadex.fragment.FlyHuiNopicFragment;
import com.selmeria.zaltadex.fragment.FlyHuiSutraFragment;
import com.selmeria.zaltadex.interfaces.IChangeIcon;
import com.selmeria.zaltadex.popupwindow.FlyHuiOneListPopupwindow;
import com.selmeria.zaltadex.popupwindow.FlyHuiTwoListPopupwindow;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_flyhui)
public class DiscountActivity extends BaseActivity implements IChangeIcon {

    @ViewInject(R.id.btn_classic)
    TextView btnClassic;//经典模式按钮
    @ViewInject(R.id.btn_noimage)
    TextView btnNoImage;//无图模式按钮

    @ViewInject(R.id.btn_navigation_one)
    TextView btnOne;//一级列表按钮
    @ViewInject(R.id.btn_navigation_two)
    TextView btnTwo;//二级列表按钮
    @ViewInject(R.id.btn_navigation_three)
    TextView btnThree;//三级列表按钮
    @ViewInject(R.id.btn_navigation_four)
    TextView btnFour;//四级列表按钮

    @ViewInject(R.id.ll_navigation_bar_frist)
    LinearLayout navigationBarFrist;
    @ViewInject(R.id.ll_navigation_bar_second)
    LinearLayout navigationBarSecond;
    @ViewInject(R.id.ll_navigation_bar_thrid)
    LinearLayout navigationBarThrid;
    @ViewInject(R.id.ll_navigation_bar_four)
    LinearLayout navigationBarFour;
    /**
     * Anchor view under which both popups drop down.
     */
    @ViewInject(R.id.choose_navigation_bar_line)
    View topHead;

    private FragmentManager fm;
    private FlyHuiOneListPopupwindow huiOneListPop;
    private FlyHuiTwoListPopupwindow huiTwoListPop;
    private TypeAll typeAll;
    public String keyValue;//时间筛选的值
    public String typeName = "";//选中的一级类型名称
    /**
     * The string "0" matches the id of the all entry that setTypeAll prepends, so these defaults
     * and picking that entry give the same value.
     */
    public String typeId = "0";//一级类型id
    public String subTypeId = "0";//二级类型cid
    public String shopId = "0";//商家id
    public String l = "0";
    public String areaId = "0";//地区id
    public String category = "1";

    /**
     * TYPE_ONE_0 is the starting row index stored in each bar's tag. TYPE_ONE goes to the
     * two-level popup and TYPE_TWO to TYPE_FOUR to the one-level popup; those three match cases 2
     * to 4 in change().
     */
    public final static int TYPE_ONE_0 = 0;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;
    /**
     * Filled by setTypeAll; while a list is null, its bar opens nothing.
     */
    private List<TypeAll> typeAllList;//类型筛选
    private List<TypeAll> diquList;//地区筛选
    private List<TypeAll> shangjiaList;//商家筛选
    private List<TypeAll> timeList;//时间筛选

    private FlyHuiNopicFragment mFlyHuiNopicFragment;//经典模式
    private FlyHuiSutraFragment mFlyHuiSutraFragment;//无图模式

    /**
     * Builds the fixed time filter with ids 0 to 4. The first entry, 最新, gets no value; each of
     * the others carries a short key that change() copies into keyValue.
     */
    private void initTimeList() {
        timeList = new ArrayList<>();
        TypeAll timeZero = new TypeAll();
        timeZero.setId(0);
        timeZero.setTypeName("最新");
        timeList.add(timeZero);

        TypeAll timeTuijian = new TypeAll();
        timeTuijian.setId(1);
        timeTuijian.setTypeName("推荐");
        timeTuijian.setValue("tj");
        timeList.add(timeTuijian);

        TypeAll timeRemen = new TypeAll();
        timeRemen.setId(2);
        timeRemen.setTypeName("热门");
        timeRemen.setValue("rq");
        timeList.add(timeRemen);

        TypeAll timeJijiangguoqi = new TypeAll();
        timeJijiangguoqi.setId(3);
        timeJijiangguoqi.setTypeName("即将过期");
        timeJijiangguoqi.setValue("wgq");
        timeList.add(timeJijiangguoqi);

        TypeAll timeYiguoqi = new TypeAll();
        timeYiguoqi.setId(4);
        timeYiguoqi.setTypeName("已过期");
        timeYiguoqi.setValue("ygq");
        timeList.add(timeYiguoqi);

    }

    /****************
     * 生命周期
     **************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected here, so every view access below must come after this call.
        ViewUtils.inject(this);

        initTimeList();
        fm = getSupportFragmentManager();
        // After a recreate the fragment manager may still hold the fragments under these tags;
        // picking them up here makes ChooseTabFragment show them instead of adding a second copy.
        mFlyHuiNopicFragment = (FlyHuiNopicFragment) fm.findFragmentByTag("nopic");
        mFlyHuiSutraFragment = (FlyHuiSutraFragment) fm.findFragmentByTag("sutra");
        // This also sets btnClassic's Boolean tag, which chooseTypeBack casts without a null
        // check.
        ChooseTabFragment(R.id.btn_classic);
        // Each bar's tag holds the selected row index; starting at 0 lets setOneListPop preselect
        // the first row before any choice is made.
        btnFour.setTag(TYPE_ONE_0);
        btnThree.setTag(TYPE_ONE_0);
        btnTwo.setTag(TYPE_ONE_0);
        btnOne.setTag(TYPE_ONE_0);

    }

    /***************************
     * 控件点击
     **********************/
    @OnClick({R.id.discount_back_layout, R.id.btn_classic, R.id.btn_noimage,
            R.id.ll_navigation_bar_frist, R.id.ll_navigation_bar_thrid,
            R.id.ll_navigation_bar_second, R.id.ll_navigation_bar_four})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.discount_back_layout:
                finish();
                break;
            case R.id.btn_classic:
                ChooseTabFragment(v.getId());
                break;
            case R.id.btn_noimage:
                ChooseTabFragment(v.getId());
                break;
            case R.id.ll_navigation_bar_frist:
                // The two-level popup is created once, and only after setTypeAll has supplied the
                // type list; before that, a tap on the first bar does nothing.
                if (huiTwoListPop == null) {
                    if (typeAllList != null) {
                        huiTwoListPop = new FlyHuiTwoListPopupwindow(this, typeAllList, this, TYPE_ONE);
                    }
                }
                if (huiTwoListPop != null) {
                    // The arrow points down while a popup is open; popDismiss turns all four back
                    // up.
                    changeDrawable(R.drawable.down_arrow, btnOne);
                    huiTwoListPop.showAsDropDown(topHead);
                    huiTwoListPop.setInAnim();
                }
                break;
            case R.id.ll_navigation_bar_second:
                changeDrawable(R.drawable.down_arrow, btnTwo);
                // Bars two to four share one popup instance, and setOneListPop swaps its data.
                setOneListPop(shangjiaList, TYPE_TWO);
                break;
            case R.id.ll_navigation_bar_thrid:
                changeDrawable(R.drawable.down_arrow, btnThree);
                setOneListPop(diquList, TYPE_THREE);
                break;
            case R.id.ll_navigation_bar_four:
                changeDrawable(R.drawable.down_arrow, btnFour);
                setOneListPop(timeList, TYPE_FOUR);
                break;
        }
    }

    /********************
     * 处理Fragment的切换
     ************************/
    private void ChooseTabFragment(int id) {
        // Both fragments are hidden first, so only the chosen one is visible after commit. A
        // fragment shown for the first time is only added, while one already present is shown
        // again and asked to reload with requestFlyHuiList(2, true).
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏所有的fragment，再显示当前选中的；
        hideFragments(transaction);
        chooseTabView(id);
        if (id == R.id.btn_classic) {//经典模式
            // true marks the nopic fragment as active; chooseTypeBack reads this to pick which
            // fragment to reload.
            btnClassic.setTag(true);
            if (mFlyHuiNopicFragment == null) {
                mFlyHuiNopicFragment = new FlyHuiNopicFragment();
                transaction.add(R.id.flyhui_list_layout, mFlyHuiNopicFragment, "nopic");
            } else {
                transaction.show(mFlyHuiNopicFragment);
                mFlyHuiNopicFragment.requestFlyHuiList(2, true);
            }
        } else if (id == R.id.btn_noimage) {//无图模式
            btnClassic.setTag(false);
            if (mFlyHuiSutraFragment == null) {
                mFlyHuiSutraFragment = new FlyHuiSutraFragment();
                transaction.add(R.id.flyhui_list_layout, mFlyHuiSutraFragment, "sutra");
            } else {
                transaction.show(mFlyHuiSutraFragment);
                mFlyHuiSutraFragment.requestFlyHuiList(2, true);
            }
        }
        transaction.commit();
    }

    /**
     * A null fragment has not been created yet, so there is nothing to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mFlyHuiNopicFragment != null)
            transaction.hide(mFlyHuiNopicFragment);

        if (mFlyHuiSutraFragment != null)
            transaction.hide(mFlyHuiSutraFragment);


    }


    /**
     * Swaps backgrounds and text colours so the chosen mode looks checked; any other id leaves
     * both buttons unchanged.
     */
    private void chooseTabView(int id) {
        switch (id) {
            case R.id.btn_classic:
                btnClassic.setBackground(getResources().getDrawable(
                        R.drawable.discount_btn_actionbar_left_checked));
                btnClassic.setTextColor(getResources().getColor(
                        R.color.blue));
                btnNoImage.setBackground(getResources().getDrawable(
                        R.drawable.discount_btn_actionbar_right));
                btnNoImage.setTextColor(getResources().getColor(
                        R.color.danlan));
                break;
            case R.id.btn_noimage:
                btnClassic.setBackground(getResources().getDrawable(
                        R.drawable.discount_btn_actionbar_left));
                btnClassic.setTextColor(getResources().getColor(
                        R.color.danlan));
                btnNoImage.setBackground(getResources().getDrawable(
                        R.drawable.discount_btn_actionbar_right_checked));
                btnNoImage.setTextColor(getResources().getColor(
                        R.color.blue));
                break;

        }
    }

    /************
     * 设置type数据
     ******************/

    public void setTypeAll(TypeAll type) {
        // A null argument leaves every list as it was. One shared all entry with id 0 goes in at
        // index 0 of the type, area and shop lists, so row 0 of those popups means no filter. The
        // lists returned by the getters are changed in place.
        if (type != null) {
            typeAll = type;
            typeAllList = type.getTypes();
            TypeAll all = new TypeAll();
            all.setId(0);
            all.setTypeName(getString(R.string.def_all));
            typeAllList.add(0, all);

            diquList = type.getDiquType();
            diquList.add(0, all);

            shangjiaList = type.getShangjiaType();
            shangjiaList.add(0, all);

            for (TypeAll types : typeAllList) {
                List<TypeAll> subTypes = types.getTypes();
                // Null or empty sub-type lists get no all entry.
                if (subTypes != null && subTypes.size() > 0) {
                    subTypes.add(0, all);
                }
            }
        }
    }

    /**********
     * 回调
     ***************/
    @Override
    public void change(int type, TypeAll types, int pos, boolean isRequest) {
        // Types 0 and 1 update the first bar; 2, 3 and 4 update the shop, area and time bars.
        switch (type) {
            case 0:
                // typeName is stored before the request check so that chooseTypeBack can show it
                // on the first bar when the picked row is named 全部.
                typeName = types.getTypeName();
                if (isRequest) {
                    // Picking the current type again with a request does nothing: no reload and no
                    // label change. Switching type resets subTypeId to "0", so no sub-type of the
                    // previous type stays selected.
                    if (!typeId.equals(String.valueOf(types.getId()))) {
                        typeId = String.valueOf(types.getId());
                        subTypeId = "0";
                        chooseTypeBack(types, pos, btnOne, isRequest);
                    }
                } else {
                    // Without a request, only the ids are stored; the button text and tag are left
                    // as they were.
                    if (!typeId.equals(String.valueOf(types.getId()))) {
                        subTypeId = "0";
                    }
                    typeId = String.valueOf(types.getId());
                }
                break;
            case 1:
                // Sub-types are identified by cid, not id.
                subTypeId = String.valueOf(types.getCid());
                chooseTypeBack(types, pos, btnOne, isRequest);
                break;
            case 2:
                shopId = String.valueOf(types.getId());
                chooseTypeBack(types, pos, btnTwo, isRequest);
                break;
            case 3:
                areaId = String.valueOf(types.getId());
                chooseTypeBack(types, pos, btnThree, isRequest);
                break;
            case 4:
                // The 最新 entry had no value set in initTimeList.
                keyValue = types.getValue();
                chooseTypeBack(types, pos, btnFour, isRequest);
                break;
        }
    }

    /***********
     * 类型回调
     * ************/
    private void chooseTypeBack(TypeAll types, int pos, TextView btnView, boolean isRequest) {
        // A row named 全部 shows a fixed label for its bar instead of its own name. On the first bar
        // the label is the parent type name: picking 全部 under a type named Food labels the bar
        // Food. If typeName is itself 全部, R.string.all is used instead.
        if (types.getTypeName().equals("全部")) {
            String label = "";
            if (btnView == btnOne) {
                if (typeName.equals("全部")) {
                    label = getString(R.string.all);
                } else {
                    label = typeName;
                }
            }
            if (btnView == btnTwo) {
                label = getString(R.string.discount_type);
            }
            if (btnView == btnThree) {
                label = getString(R.string.on_trial);
            }
            if (btnView == btnFour) {
                label = getString(R.string.newest);
            }
            btnView.setText(label);
        } else {
            btnView.setText(types.getTypeName());
        }
        // The row index is kept on the button, and setOneListPop reads it back to preselect that
        // row next time.
        btnView.setTag(pos);
        if (isRequest) {
            // Only the fragment now shown is reset to page 1 and reloaded; the hidden one is not
            // touched here.
            if ((Boolean) btnClassic.getTag()) {
                mFlyHuiNopicFragment.page = 1;
                mFlyHuiNopicFragment.requestFlyHuiList(2, true);
            } else {
                mFlyHuiSutraFragment.page = 1;
                mFlyHuiSutraFragment.requestFlyHuiList(2, true);
            }
        }
    }

    /********************
     * 设置list数据
     ************************/
    // type 2-4
    private void setOneListPop(List<TypeAll> listType, int TYPE) {
        // A null list opens nothing. The first call builds the popup with that bar's list. Later
        // calls refill it with the tapped bar's list and the row index read from that bar's tag
        // through DataTools.getInteger. For example, after area row 2 is picked, btnThree's tag is
        // 2, and reopening the area bar passes index 2.
        if (listType != null) {
            if (huiOneListPop == null) {
                huiOneListPop = new FlyHuiOneListPopupwindow(this, listType, this, TYPE);
            } else {
                int index;
                switch (TYPE) {
                    case TYPE_TWO:
                        index = DataTools.getInteger(btnTwo.getTag());
                        huiOneListPop.refreshData(listType, index, TYPE);
                        break;
                    case TYPE_THREE:
                        index = DataTools.getInteger(btnThree.getTag());
                        huiOneListPop.refreshData(listType, index, TYPE);
                        break;
                    case TYPE_FOUR:
                        index = DataTools.getInteger(btnFour.getTag());
                        huiOneListPop.refreshData(listType, index, TYPE);
                        break;
                }
            }
            huiOneListPop.showAsDropDown(topHead);
            huiOneListPop.setInAnim();
        }
    }


    @Override
    public void popDismiss(int type) {
        // The type argument is not used; all four bars get the up arrow and black text.
        changeDrawable(R.drawable.up_arrow, btnOne);
        changeDrawable(R.drawable.up_arrow, btnTwo);
        changeDrawable(R.drawable.up_arrow, btnThree);
        changeDrawable(R.drawable.up_arrow, btnFour);

    }

    /*************************
     * 改变筛选右侧箭头图标
     *************************/
    private void changeDrawable(int draw, View textView) {
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first; without bounds the icon would not appear.
        Drawable drawable = getResources().getDrawable(draw);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) textView).setCompoundDrawables(null, null, drawable, null);
        // The up arrow uses black text; any other icon gets the app_title colour.
        if (draw == R.drawable.up_arrow) {
            ((TextView) textView).setTextColor(getResources().getColor(
                    R.color.black));
        } else {
            ((TextView) textView).setTextColor(getResources().getColor(
                    R.color.app_title));
        }
    }
}
