/*
 * Shows the text of one thread-editor block in a recycler row.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;

/**
 * Text block in the thread editor: the paragraph's text, a few lines of it.
 */
public class ThreadEditTextVH extends BaseRecyclerVH<ThreadEditRecyclerBean> {

    public TextView textView;

    public ThreadEditTextVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.text);
    }

    @Override
    public void setData(ThreadEditRecyclerBean data) {
        // A null item leaves the recycled row with its previous text.
        if (data == null) return;
        textView.setText(data.getText());
    }
}
