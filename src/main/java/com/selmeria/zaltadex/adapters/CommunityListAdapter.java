/*
 * Lists at most three top-level communities, each with its name, a sub-community count and a
 * nested grid of sub-communities. The grid shows up to eight sub-communities until "load more" is
 * tapped, which sets the bean's showAll flag and redraws the list. Each grid view keeps its child
 * adapter in its tag, so recycled rows update the existing adapter instead of building a new one.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/*
 *
 *@Descibe:社区列表的适配器
 */
public class CommunityListAdapter extends CommonAdapter<CommunityBean> {

    private Context context;

    //父数据的列表
    private List<CommunityBean> datas;

    //子版块的数量
    private int nameNum;

    public CommunityListAdapter(Context context, List<CommunityBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void convert(ViewHolder holder, CommunityBean bean, int position) {
        holder.setText(R.id.forum_one_level_text, bean.getName());
        // Reset for each row, so a bean without subforums shows a count of 0 instead of the
        // previous row's value.
        nameNum = 0;
        NoScrollGridView gridView = (NoScrollGridView) holder.getView(R.id.mgdv_communit);
        List<CommunitySubBean> shows = new ArrayList<>();

        if (bean.getSubforums() != null) {
            nameNum = bean.getSubforums().size();
            int showSize;
            if (bean.isShowAll()) {
                showSize = bean.getSubforums().size();
            } else {
                // Caps the collapsed grid at eight entries: 12 subforums give showSize 8, while 5
                // give 5.
                showSize = bean.getSubforums().size() > 8 ? 8 : bean.getSubforums().size();
            }
            for (int i = 0; i < showSize; i++) {
                shows.add(bean.getSubforums().get(i));
            }
        }
        // The tag is empty only on the first bind of this grid view; after that the cached adapter
        // gets the new list and is refreshed.
        if (gridView.getTag() == null) {
            CommunityGdvAdapter adapter = new CommunityGdvAdapter(context, shows, R.layout.gridview_choose_communit_item);
            adapter.setCircle(true);
            gridView.setAdapter(adapter);
            gridView.setTag(adapter);
        } else {
            CommunityGdvAdapter adapter=(CommunityGdvAdapter)gridView.getTag();
            adapter.refresh(shows);
            adapter.notifyDataSetChanged();
        }
        if (bean.isShowAll()) {
            holder.setVisible(R.id.mtv_load_more, false);
        } else {
            holder.setVisible(R.id.mtv_load_more, true);
        }

        holder.setOnClickListener(R.id.mtv_load_more, view -> {
            // Once set, showAll stays true, so the row stays expanded and its button stays hidden.
            bean.setShowAll(true);
            notifyDataSetChanged();
        });
        // The count is the full number of subforums, not how many are shown; 12 subforums with 8
        // shown display "(12)".
        holder.setText(R.id.forum_one_level_num, String.format("(%d)", nameNum));
    }

    @Override
    public int getCount() {
        // Caps the list at three rows whatever the size of datas, for example 5 beans give 3.
        return datas.size() <= 3 ? datas.size() : 3;
    }
}
