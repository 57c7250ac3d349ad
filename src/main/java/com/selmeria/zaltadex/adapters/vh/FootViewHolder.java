/*
 * Footer row holding a load message and a progress bar; unlike the other holders it extends
 * ViewHolder directly and has no setData.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class FootViewHolder extends RecyclerView.ViewHolder {
    public TextView text;
    public View proBar;

    public FootViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.pull_to_load_text);
        proBar = itemView.findViewById(R.id.pro_bar);
    }

    /**
     * The text is rendered as HTML, and the bar shows only when isShowProBar is true.
     */
    public void setText(String txt, boolean isShowProBar) {
        WidgetUtils.setTextHtml(text, txt);
        WidgetUtils.setVisible(proBar, isShowProBar);
    }
}
