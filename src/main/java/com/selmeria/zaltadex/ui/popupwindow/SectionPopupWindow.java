/*
 * Shows a bottom popup with three linked wheels for picking a forum section, and reports the
 * chosen name and ids through ChooseFid. The constructor loads the section list from
 * ForumDataManager and calls bindData. bindData fills the first wheel and preselects the entry
 * whose fid matches. Each change of the first wheel rebuilds the second and third wheels through
 * setChooseAdapter2 and setChooseAdapter3. The adapter fields are the state shared with click,
 * which reads the current item of each wheel when OK is pressed.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.model.entity.CommunitySubTypeBean;
import com.selmeria.zaltadex.ui.wheelview.WheelView;
import com.selmeria.zaltadex.ui.wheelview.adapters.base.ListWheelAdapter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SectionPopupWindow extends BottomPopupwindow {

    /**
     * Each adapter is replaced whenever its wheel is rebuilt, and click reads whichever one is
     * current; all three stay null if bindData returned early.
     */
    ListWheelAdapter<CommunitySubBean> adapter1;
    ListWheelAdapter<CommunitySubTypeBean> adapter2;
    ListWheelAdapter<CommunitySubTypeBean> adapter3;

    @ViewInject(R.id.wheelView_1)
    private WheelView wheelView1;

    @ViewInject(R.id.wheelView_2)
    private WheelView wheelView2;

    @ViewInject(R.id.wheelView_3)
    private WheelView wheelView3;

    /**
     * This initializer runs after the super constructor returns and before the constructor body
     * calls bindData, so the list is in place when the wheels are filled.
     */
    List<CommunitySubBean> communityBeans = ForumDataManager.getInstance().getCommunitySubBeanData();

    public SectionPopupWindow(Context context, String fid) {
        super(context);
        bindData(fid);
    }

    /**
     * Callback for the OK button; any value whose adapter is null is passed as an empty string.
     */
    public interface ChooseFid {
        /**
         * choose back
         *
         * @param name      choose fname
         * @param fid       fid must have
         * @param subfid    sub fid
         * @param subfidsub subfid sub,
         */
        void chose(String name, String fid, String subfid, String subfidsub);
    }

    private ChooseFid mChooseFid;

    public void setChooseFid(ChooseFid chooseFid) {
        mChooseFid = chooseFid;
    }

    /**
     * When DataUtils.isEmpty reports the section list empty, nothing is bound and the adapters
     * stay null, so OK then reports four empty strings.
     */
    public void bindData(String selfid) {
        if (DataUtils.isEmpty(communityBeans)) {
            return;
        }
        wheelView1.setVisibleItems(5);
        wheelView2.setVisibleItems(5);
        wheelView3.setVisibleItems(5);
        adapter1 = new ListWheelAdapter<CommunitySubBean>(mContext, communityBeans) {
            @Override
            public CharSequence getItemText(int index) {
                return super.items.get(index).getName();
            }
        };
        wheelView1.setViewAdapter(adapter1);
        // Each scroll of the first wheel rebuilds the lower wheels from the section at the new
        // position; a null from DataTools.getBeanByListPos leaves them as they were.
        wheelView1.addChangingListener((wheel, oldValue, newValue) -> {
            CommunitySubBean communitySubBean = DataTools.getBeanByListPos(communityBeans, newValue);
            if (communitySubBean != null)
                setChooseAdapter2(communitySubBean);
        });
        // Index of the first section whose fid equals selfid; with no match it stays 0 and the
        // first section is preselected.
        int selPos = 0;
        for (int i = 0; i < communityBeans.size(); i++) {
            if (TextUtils.equals(communityBeans.get(i).getFid(), selfid)) {
                selPos = i;
                break;
            }
        }
        // This runs after the listener is added. The second and third wheels are also filled
        // directly, because setCurrentItem may not fire the changing listener when the wheel is
        // already at selPos.
        wheelView1.setCurrentItem(selPos);
        setChooseAdapter2(communityBeans.get(selPos));
    }


    /**
     * Returns the section's subforums only when it also has related groups or subtypes, and
     * otherwise an empty list; for example, a section with no subtypes and three subforums yields
     * an empty list. A failure while reading the bean, such as a null bean, is printed, and the
     * lists keep what was gathered before it.
     */
    public List<CommunitySubTypeBean> get3arr(CommunitySubBean bean3arr) {
        List<CommunitySubTypeBean> sub2 = new ArrayList();
        List<CommunitySubTypeBean> sub3 = new ArrayList();
        List<CommunitySubTypeBean> sub3fin = new ArrayList();
        try {
            if (!DataUtils.isEmpty(bean3arr.getRelatedgroupList())) {
                sub2.addAll(bean3arr.getRelatedgroupList());
            }
            if (!DataUtils.isEmpty(bean3arr.getSubtypesList())) {
                sub2.addAll(bean3arr.getSubtypesList());
            }
            if (!DataUtils.isEmpty(bean3arr.getSubforumList())) {
                sub3.addAll(bean3arr.getSubforumList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sub2.size() > 0) {

            sub3fin.addAll(sub3);
        }
        return sub3fin;
    }


    /**
     * Decides which level the second wheel shows. Related groups and subtypes form the middle
     * level; if there are fewer than two of them, the subforums move up into the second wheel and
     * the third gets a placeholder. For example, 1 subtype and 3 subforums give 3 items on wheel
     * two and one blank item on wheel three, while 2 subtypes and 3 subforums give 2 and 3.
     */
    private void setChooseAdapter2(CommunitySubBean communitySubBean) {
        if (communitySubBean == null) {
            return;
        }
        List<CommunitySubTypeBean> sub2 = new ArrayList();
        List<CommunitySubTypeBean> sub3 = new ArrayList();
        List<CommunitySubTypeBean> sub2fin = new ArrayList();
        List<CommunitySubTypeBean> sub3fin = new ArrayList();
        try {
            if (!DataUtils.isEmpty(communitySubBean.getRelatedgroupList())) {
                sub2.addAll(communitySubBean.getRelatedgroupList());
            }
            if (!DataUtils.isEmpty(communitySubBean.getSubtypesList())) {
                sub2.addAll(communitySubBean.getSubtypesList());
            }
            if (!DataUtils.isEmpty(communitySubBean.getSubforumList())) {
                sub3.addAll(communitySubBean.getSubforumList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (DataUtils.isEmpty(sub2) || sub2.size() == 1) {

            sub2fin.addAll(sub3);
        } else {

            sub2fin.addAll(sub2);
            sub3fin.addAll(sub3);
        }
        // A blank bean keeps each wheel non-empty so its current item can be read; its name and
        // fid are whatever a new CommunitySubTypeBean holds.
        if (sub2fin.size() == 0) {
            CommunitySubTypeBean nullbean = new CommunitySubTypeBean();
            sub2fin.add(nullbean);
        }
        if (sub3fin.size() == 0) {
            CommunitySubTypeBean nullbean = new CommunitySubTypeBean();
            sub3fin.add(nullbean);
        }
        adapter2 = new ListWheelAdapter<CommunitySubTypeBean>(mContext, sub2fin) {
            @Override
            public CharSequence getItemText(int index) {
                return super.items.get(index).getName();
            }
        };
        wheelView2.setViewAdapter(adapter2);
        // The third wheel does not depend on which second-wheel item is picked: any change reloads
        // the same sub3fin list and moves back to its first item.
        wheelView2.addChangingListener((wheel, oldValue, newValue) -> {
            setChooseAdapter3(sub3fin);
        });
        wheelView2.setCurrentItem(0);
        // The third wheel is filled directly here so that it matches the new section even if no
        // change event follows.
        setChooseAdapter3(sub3fin);
    }

    private void setChooseAdapter3(List<CommunitySubTypeBean> sub3fin) {
        adapter3 = new ListWheelAdapter<CommunitySubTypeBean>(mContext, sub3fin) {
            @Override
            public CharSequence getItemText(int index) {
                return super.items.get(index).getName();
            }
        };
        wheelView3.setViewAdapter(adapter3);
        wheelView3.setCurrentItem(0);
    }

    @Override
    protected int setBottomViewLayoutId() {
        return R.layout.pop_4_wheelview;
    }

    @Event({R.id.pop_choose_citys_close_btn, R.id.pop_choose_citys_ok_btn})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.pop_choose_citys_close_btn:
                showEndAnimation();
                break;
            case R.id.pop_choose_citys_ok_btn:
                String name = "";
                String fid = "";
                String subfid = "";
                String subfidsub = "";
                // Any exception while reading is printed, and the values assigned before it are
                // still passed to the callback.
                try {
                    if (adapter1 != null) {
                        fid = adapter1.getItems(wheelView1.getCurrentItem()).getFid();
                        // The name comes only from the first wheel; the lower wheels contribute
                        // ids only.
                        name = adapter1.getItems(wheelView1.getCurrentItem()).getName();
                    }
                    if (adapter2 != null) {
                        subfid = adapter2.getItems(wheelView2.getCurrentItem()).getFid();
                    }
                    if (adapter3 != null) {
                        subfidsub = adapter3.getItems(wheelView3.getCurrentItem()).getFid();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mChooseFid != null) {
                    mChooseFid.chose(name, fid, subfid, subfidsub);
                }

                showEndAnimation();
                break;
        }
    }


}
