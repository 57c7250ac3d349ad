/*
 * Binds one collected post to a row showing subject, forum name, time, reply and flower counts,
 * with a delete icon for edit mode. The adapter fills the row with setData and switches the mode
 * with showDelete. setData re-enables the root and content views, so showDelete must run after
 * setData for a disabled state to stick.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.CollectionInfoBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class CollectionVH extends BaseRecyclerVH<CollectionInfoBean.VariablesBean.DataBean.PostsBean> {
    TextView title;
    TextView time;
    TextView fromname;
    TextView reply;
    TextView flower;
    TextView pointOne;
    public ImageView ivDelete;
    private View llRoot;
    private View llContent;


    public CollectionVH(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.mycollect_title);
        time = itemView.findViewById(R.id.mycollect_time);
        fromname = itemView.findViewById(R.id.mycollect_fromname);
        reply = itemView.findViewById(R.id.mycollect_reply);
        flower = itemView.findViewById(R.id.mycollect_flower);
        pointOne = itemView.findViewById(R.id.mycollect_point_one);
        ivDelete = itemView.findViewById(R.id.iv_delete);
        llRoot = itemView.findViewById(R.id.ll_root);
        llContent = itemView.findViewById(R.id.ll_content);
    }

    /**
     * Shows the delete icon and disables the root and content views while it shows, and re-enables
     * them when it hides. The null checks allow layouts without those two views.
     */
    public void showDelete(boolean isShow) {
        WidgetUtils.setVisible(ivDelete, isShow);
        if (llRoot != null) {
            llRoot.setEnabled(!isShow);
        }
        if (llContent != null) {
            llContent.setEnabled(!isShow);
        }
    }

    @Override
    public void setData(CollectionInfoBean.VariablesBean.DataBean.PostsBean data) {
        if (data == null)
            return;
        // The dateline is parsed as a long; a null or non-numeric value lands in the catch and
        // blanks the time rather than failing the bind.
        try {
            long dateline = Long.valueOf(data.getDbdateline());
            time.setText(DataUtils.conversionTimeYear(dateline));
        } catch (Exception e) {
            time.setText("");
        }

        fromname.setText(data.getForumname());
        title.setText(Html.fromHtml(data.getSubject()));
        if (llRoot != null) {
            llRoot.setEnabled(true);
        }
        if (llContent != null) {
            llContent.setEnabled(true);
        }

        String replies = data.getReplies();
        String flowers = data.getFlowers();

        // Values StringTools treats as absent become empty strings, so the checks below hide the
        // matching counter.
        if (StringTools.isNoExist(replies)) {
            replies = "";
        }
        if (StringTools.isNoExist(flowers)) {
            flowers = "";
        }

        if (!TextUtils.isEmpty(replies)) {
            reply.setText(replies);
            reply.setVisibility(View.VISIBLE);
        } else {
            reply.setText("");
            reply.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(flowers)) {
            flower.setText(flowers);
            flower.setVisibility(View.VISIBLE);
        } else {
            flower.setText("");
            flower.setVisibility(View.GONE);
        }

        // The separator dot shows only when both the time and the forum name are non-empty.
        if (!TextUtils.isEmpty(data.getDbdateline()) && !TextUtils.isEmpty(data.getForumname())) {
            pointOne.setVisibility(View.VISIBLE);
        } else {
            pointOne.setVisibility(View.GONE);
        }

    }
}
