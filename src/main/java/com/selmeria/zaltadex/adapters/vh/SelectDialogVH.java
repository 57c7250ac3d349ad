/*
 * Binds a SelectBean to a row of text plus a check icon; isSelect drives both the text's selected
 * state and whether the icon shows.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.SelectBean;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class SelectDialogVH extends BaseRecyclerVH<SelectBean> {
    private ImageView ivSelect;
    private TextView textView;

    public SelectDialogVH(View itemView) {
        super(itemView);
        ivSelect = itemView.findViewById(R.id.iv_select);
        textView = itemView.findViewById(R.id.text);
    }

    @Override
    public void setData(SelectBean mData) {
        if (mData == null) {
            return;
        }

        textView.setText(mData.getName());
        // The selected state lets state-based colors or drawables on the text follow the item.
        textView.setSelected(mData.isSelect());
        WidgetUtils.setVisible(ivSelect,mData.isSelect());

    }
}
