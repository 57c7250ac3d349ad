/*
 * Shows a numbered title in the thread editor: the bean's hIndex converted by numberToChinese,
 * then the "、" separator, then the title text.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;
import com.selmeria.zaltadex.utils.NumberFormatUtil;

public class ThreadEditTitleVH extends BaseRecyclerVH<ThreadEditRecyclerBean> {

    TextView textView;

    public ThreadEditTitleVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.title);
    }

    @Override
    public void setData(ThreadEditRecyclerBean data) {
        // A null bean leaves the previous text.
        if(data == null) return;
        String text = NumberFormatUtil.numberToChinese(data.gethIndex())+"、"+data.getText();
        textView.setText(text);
    }
}
