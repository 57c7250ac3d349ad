/*
 * Loads the stored plate entries, splits them into shown and hidden lists by their show flag, and
 * displays each list in its own three-column grid. Taps reported by the adapters through add and
 * delete move entries between the two lists in place. When the user taps complete, the shown list
 * is saved only if it starts with one of the two required names. The dialog then slides out,
 * dismisses itself and posts TagEvent(202).
 */
package com.selmeria.zaltadex.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.SortPlateNameAdapter;
import com.selmeria.zaltadex.adapters.interfaces.FlyerItemTouchHelperCallback;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.PlateSortBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.ui.view.RecyclerItemDecoration;
import com.selmeria.zaltadex.utils.DialogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener of both adapters, so add and delete can be triggered from
 * either grid.
 */
public class PlateSortDialog extends DialogFragment implements SortPlateNameAdapter.ClickListener {

    RecyclerView mainPlateRv;
    RecyclerView hidePlateRv;
    TextView      tvComplete;
    View          shareBottomLayout;
    /**
     * Filled by initData and then changed in place by add and delete, each of which notifies the
     * adapter built from this list.
     */
    private List<PlateSortBean> showPlateList = new ArrayList<>();
    private List<PlateSortBean> hidePlateList = new ArrayList<>();
    SortPlateNameAdapter showPlateAdapter;
    SortPlateNameAdapter hidePlateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-screen theme with no title bar, so the dialog covers the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initView, because the adapters are created from the lists that this call
        // fills.
        initData();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = inflater.inflate(R.layout.dialog_plate_sort_layout, container, false);
        initView(contentView);
        return contentView;
    }

    private void initData() {
        List<PlateSortBean> plateList = LocalDataManager.getInstance().getSortPlateIds(getContext(), false);
        for (PlateSortBean item : plateList) {
            if (item.getShow()) {
                showPlateList.add(item);
            } else {
                hidePlateList.add(item);
            }
        }
    }

    private void initView(View contentView) {
        mainPlateRv = contentView.findViewById(R.id.main_plate);
        hidePlateRv = contentView.findViewById(R.id.hide_plate);
        tvComplete = contentView.findViewById(R.id.tv_complete);
        shareBottomLayout = contentView.findViewById(R.id.share_bottom_layout);

        // Scrolling is turned off in both directions for this grid.
        GridLayoutManager showGridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mainPlateRv.setLayoutManager(showGridLayoutManager);
        mainPlateRv.addItemDecoration(new RecyclerItemDecoration(10, 4));

        GridLayoutManager hideGridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        hidePlateRv.setLayoutManager(hideGridLayoutManager);
        hidePlateRv.addItemDecoration(new RecyclerItemDecoration(10, 4));

        showPlateAdapter = new SortPlateNameAdapter(showPlateList, true);
        showPlateAdapter.setClickListener(this);
        mainPlateRv.setAdapter(showPlateAdapter);
        // Only the shown grid gets an ItemTouchHelper, so drag gestures apply only there, and the
        // hidden grid responds to clicks alone.
        ItemTouchHelper.Callback callback = new FlyerItemTouchHelperCallback(showPlateAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mainPlateRv);

        hidePlateAdapter = new SortPlateNameAdapter(hidePlateList, false);
        hidePlateAdapter.setClickListener(this);
        hidePlateRv.setAdapter(hidePlateAdapter);

        // An empty shown list does nothing. For example, ["版块", A] is saved, while [A, "读帖"] only
        // shows the must-come-first tip and saves nothing.
        tvComplete.setOnClickListener(view -> {
            if (!showPlateList.isEmpty()) {
                String name = showPlateList.get(0).getName();
                if (TextUtils.equals(name, "读帖") || TextUtils.equals(name, "版块")) {
                    Log.e("PlatSort",new Gson().toJson(showPlateList));
                    LocalDataManager.getInstance().saveSortPlateIds(showPlateList);
                    showEndAnimation();
                } else {
                    showMustComeFirstTip();
                }
            }
        });
    }

    /**
     * Without an activity, the animation cannot be loaded, so the dialog is dismissed at once and
     * no TagEvent is posted.
     */
    public void showEndAnimation() {
        if (getActivity() == null) {
            dismiss();
            return;
        }
        Animation endAnima = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        shareBottomLayout.startAnimation(endAnima);
        endAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                dismiss();
                EventBus.getDefault().post(new TagEvent(202));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void add(int position, PlateSortBean item) {
        item.setShow(true);
        showPlateList.add(item);
        showPlateAdapter.notifyDataSetChanged();
        hidePlateList.remove(item);
        hidePlateAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete(int position, PlateSortBean item) {
        boolean hasCommon = isContainsString("读帖");
        boolean hasPlate = isContainsString("版块");
        // Removing the first entry would move the second entry to the front, so the second entry
        // must be a required name. For example, with ["读帖", A, "版块"], deleting position 0 finds A
        // second and shows the tip.
        if (position == 0 && showPlateList.size() > 1) {
            String name = showPlateList.get(1).getName();
            if (!TextUtils.equals("版块", name) && !TextUtils.equals("读帖", name)) {
                showMustComeFirstTip();
                return;
            }
        }
        // Removal is allowed while another required name would remain. For example, if both names
        // are shown, either one can be hidden. If only "版块" is shown, hiding it fails both tests
        // and showKeepOneTip is called. Ordinary plates pass whenever either name is present.
        if ((hasPlate && !TextUtils.equals("版块", item.getName())) || (hasCommon && !TextUtils.equals("读帖", item.getName()))) {
            showPlateList.remove(item);
            showPlateAdapter.notifyDataSetChanged();
            item.setShow(false);
            hidePlateList.add(item);
            hidePlateAdapter.notifyDataSetChanged();
        } else {
            showKeepOneTip();
        }

    }

    /**
     * Compares names exactly with TextUtils.equals, scanning only the shown list. Returns false
     * when that list is empty.
     */
    public boolean isContainsString(String str){
        for (PlateSortBean itemBean : showPlateList){
            if (TextUtils.equals(itemBean.getName(),str)){
                return true;
            }
        }
        return false;
    }

    private void showKeepOneTip() {
        DialogUtils.textNormalDialog(getContext(), "温馨提示", "“读帖”和“版块”至少需保留一个");
    }

    private void showMustComeFirstTip() {
        DialogUtils.textNormalDialog(getContext(), "温馨提示", "“读帖”和“版块”需排在最前");
    }
}
