/*
 * Renders a question-and-answer row from the thread bean held in a video item: the question, the
 * newest answer and a count of answerers. ButterKnife binds the views in the constructor, and
 * setData does nothing when the item or its bean is null.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.videoitem.ThreadVideoItem;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class HotelAnswerVH extends BaseRecyclerVH<ThreadVideoItem> {

    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    public HotelAnswerVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(ThreadVideoItem item) {
        if (item == null || item.getData() == null) {
            return;
        }
        ThreadSubjectBean bean = item.getData();

        tvQuestion.setText(StringTools.deleteAllHtmlStringBr(bean.getSubject()));
        int postNum = 0;
        // A null or non-numeric total leaves postNum at 0, so the row falls back to the no-reply
        // text. For example "abc" prints a stack trace and shows 暂无回复 with the total hidden.
        try {
            postNum = Integer.parseInt(bean.getTotalpostnum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (postNum <= 0 || bean.getNewpost() == null) {
            tvAnswer.setText("暂无回复");
            tvTotal.setVisibility(View.GONE);
        } else {
            tvAnswer.setText(StringTools.deleteAllHtmlStringBr(bean.getNewpost().getMessage()));
            tvTotal.setText("共 " + postNum + " 人回答");
            tvTotal.setVisibility(View.VISIBLE);
        }
    }
}
