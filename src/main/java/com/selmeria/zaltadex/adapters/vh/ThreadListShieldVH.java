/*
 * View holder for shielded thread rows: it reuses ThreadListTextVH's binding, finds replyLayout,
 * and replaces title setting with a no-op.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;

import java.util.List;

public class ThreadListShieldVH extends ThreadListTextVH {
    View replyLayout;

    public ThreadListShieldVH(View view) {
        super(view);
        replyLayout = view.findViewById(R.id.replyLayout);
    }

    @Override
    public void setData(ThreadRecyclerItem item, List<SmileyBean> smileyBeans) {
        super.setData(item, smileyBeans);
    }

    /**
     * Empty override, so this holder never sets title text.
     */
    @Override
    public void setTitleText(ThreadSubjectBean subjectBean, boolean isMillisecond, boolean isAimJump) {
    }
}
