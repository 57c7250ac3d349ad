/*
 * Shows the text of a post-editor list item in the title TextView, which is found once in the
 * constructor. A null bean returns early and leaves the earlier text in place.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;

public class ThreadEditTopTitleVH extends BaseRecyclerVH<ThreadEditRecyclerBean> {
    TextView textView;
    public ThreadEditTopTitleVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.title);
    }

    @Override
    public void setData(ThreadEditRecyclerBean bean) {
        if(bean ==null){
            return;
        }
        textView.setText(bean.getText());
    }
}
