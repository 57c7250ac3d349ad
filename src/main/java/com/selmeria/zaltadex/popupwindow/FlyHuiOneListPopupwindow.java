/*
 * Single-level variant of the two-list type popup: the second list is hidden and the first is
 * filled with a level-one FlyHuiTypeAapter. A tap reports the TypeAll item and its position to
 * IChangeIcon with the stored type; refreshData swaps in new data, type and selected row.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FlyHuiTypeAapter;
import com.selmeria.zaltadex.entity.TypeAll;
import com.selmeria.zaltadex.interfaces.IChangeIcon;

import java.util.List;

public class FlyHuiOneListPopupwindow extends FlyHuiTwoListPopupwindow {

    public FlyHuiOneListPopupwindow(Context context, List<TypeAll> listType, IChangeIcon iChangeIcon, int TYPE) {
        super(context, listType, iChangeIcon, TYPE);
    }

    /**
     * Declared without an initializer, so a value written by initPopView during super construction
     * is not reset afterwards.
     */
    private int type;

    @Override
    protected void initPopView(Context context, final List<TypeAll> listType, final IChangeIcon iChangeIcon, int TYPE) {
        this.type = TYPE;
        secondLv.setVisibility(View.GONE);

        typeAllOneAapter = new FlyHuiTypeAapter(context, listType,
                R.layout.item_typeall_one_level_layout, FlyHuiTypeAapter.LEVEL_ONE);
        oneLv.setAdapter(typeAllOneAapter);
        oneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps are ignored while isAnimAtionRun is true, so no row is reported and no
                // second out animation starts.
                if (!isAnimAtionRun) {
                    iChangeIcon.change(type, typeAllOneAapter.getItem(position), position, true);
                    setOutAnim();
                }
            }
        });
    }

    public void refreshData(List<TypeAll> listType, int index, int TYPE) {
        this.type = TYPE;
        typeAllOneAapter.freshen(listType);
        typeAllOneAapter.selectItem(index);
    }
}
