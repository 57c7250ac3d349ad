/*
 * Shows the text of a post-editor list item in the content TextView, which is looked up once in
 * the constructor. A null bean returns early, so the view keeps whatever text it showed before.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;

/**
 * 发帖顶部内容
 */
public class ThreadEditTopContentVH extends BaseRecyclerVH<ThreadEditRecyclerBean> {
    TextView textView;
    public ThreadEditTopContentVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.content);
    }

    @Override
    public void setData(ThreadEditRecyclerBean bean) {
        if(bean ==null){
            return;
        }
        textView.setText(bean.getText());
    }
}
