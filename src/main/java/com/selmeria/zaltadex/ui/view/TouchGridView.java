/*
 * Wraps a four-column RecyclerView grid of TuwenInfo items that does not scroll itself and whose
 * entries can be dragged through an ItemTouchHelper. The first call to setData, setDataAddVideo or
 * setDataHideImage builds the TouchGridAdapter, binds it and attaches the drag helper. Any later
 * call only refreshes that adapter. setTypeText and setAddListener act on the adapter, so when
 * they are called relative to that first call matters.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selmeria.zaltadex.adapters.TouchGridAdapter;
import com.selmeria.zaltadex.adapters.interfaces.FlyerItemTouchHelperCallback;
import com.selmeria.zaltadex.adapters.interfaces.ItemAddListener;
import com.selmeria.zaltadex.model.loca.TuwenInfo;

import java.util.List;

public class TouchGridView extends LinearLayout {

    private RecyclerView recyclerView ;

    private TouchGridAdapter touchGridAdapter ;

    /**
     * Read only when setData builds the adapter, so it must be set before the first setData call;
     * the other two setters always pass true instead.
     */
    private boolean isTypeText = false ;

    /**
     * Does nothing until one of the setData variants has created the adapter, so a listener set
     * before then is lost.
     */
    public void setAddListener(ItemAddListener addListener){
        if (touchGridAdapter != null){
            touchGridAdapter.setItemAddListener(addListener);
        }
    }

    public TouchGridView(Context context) {
        super(context);
        init(context);
    }

    public void setTypeText(boolean isTypeText) {
        this.isTypeText = isTypeText;
    }

    public void setData(List<TuwenInfo> list){
        // Once an adapter exists the passed list is not used; the grid just redraws the list it
        // was first built with, so callers change that list in place.
        if (touchGridAdapter != null){
            touchGridAdapter.notifyDataSetChanged();
        }else {
            touchGridAdapter = new TouchGridAdapter(list);
            touchGridAdapter.setTypeText(isTypeText);
            recyclerView.setAdapter(touchGridAdapter);

            // The helper is attached only when the adapter is first made, so each view gets at
            // most one ItemTouchHelper.
            FlyerItemTouchHelperCallback callback = new FlyerItemTouchHelperCallback(touchGridAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(recyclerView);
        }
    }

    public void setDataAddVideo(List<TuwenInfo> list) {
        if (touchGridAdapter != null){
            touchGridAdapter.notifyDataSetChanged();
        }else {
            touchGridAdapter = new TouchGridAdapter(list,true);
            touchGridAdapter.setTypeText(true);
            recyclerView.setAdapter(touchGridAdapter);

            FlyerItemTouchHelperCallback callback = new FlyerItemTouchHelperCallback(touchGridAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(recyclerView);
        }
    }

    public void setDataHideImage(List<TuwenInfo> list) {
        if (touchGridAdapter != null){
            touchGridAdapter.notifyDataSetChanged();
        }else {
            touchGridAdapter = new TouchGridAdapter(list,true,true);
            touchGridAdapter.setTypeText(true);
            recyclerView.setAdapter(touchGridAdapter);

            FlyerItemTouchHelperCallback callback = new FlyerItemTouchHelperCallback(touchGridAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(recyclerView);
        }
    }

    public TouchGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the RecyclerView exists before any setData call uses it.
     */
    private void init(Context context){
        recyclerView = new RecyclerView(context);
        int spanCount = 4;
        // Both scroll directions are turned off, so the grid never scrolls its own content and any
        // scrolling must come from an enclosing container.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,spanCount){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);

        // The decoration is given the same spanCount as the layout manager, so both use the grid's
        // four columns.
        recyclerView.addItemDecoration(new RecyclerItemDecoration(10,spanCount));


        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(recyclerView,lp);
    }

    /**
     * Lets callers redraw after editing the bound list; it is ignored before the adapter exists.
     */
    public void notifyDataSetChanged(){
        if (touchGridAdapter != null){
            touchGridAdapter.notifyDataSetChanged();
        }
    }
}
