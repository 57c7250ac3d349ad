/*
 * Adapts `CommunitySubBean1` items through the shared `CommonRecyclerVHAdapter` base, which does
 * the common binding, and adds one extra tap target. Every holder is a `CommunitySubVH1` whose
 * `setShow` flag comes from whether `videoIndex` is 0. After the base binding, the holder's
 * `tv_attention` view gets a listener that forwards the view and position to an optional attention
 * callback.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickSinglelListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.CommunitySubVH1;
import com.selmeria.zaltadex.model.entity.CommunitySubBean1;

import java.util.List;

public class PlateRecyclerAdapter extends CommonRecyclerVHAdapter<CommunitySubBean1> {


    /**
     * Optional; while it is null, attention taps do nothing.
     */
    private OnItemClickSinglelListener onAttentionClickListener = null;

    public PlateRecyclerAdapter(List<CommunitySubBean1> list, int videoIndex) {
        super(list, videoIndex);
    }

    public void setOnAttentionClickListener(OnItemClickSinglelListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    @Override
    public BaseRecyclerVH<CommunitySubBean1> getVH(View itemView) {
        final CommunitySubVH1 vh = new CommunitySubVH1(itemView);
        // The flag is fixed when the holder is created, so every holder of this adapter shows the
        // same way: on only when `videoIndex` was 0.
        vh.setShow(getVideoIndex() == 0);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Base binding runs first; the `instanceof` check below leaves any other holder type the
        // base may produce without the attention listener.
        super.onBindViewHolder(holder, position);

        if (holder instanceof CommunitySubVH1) {
            CommunitySubVH1 vh = (CommunitySubVH1) holder;
            // The listener is replaced on each bind, so a recycled holder reports the position of
            // the row it currently shows.
            vh.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAttentionClickListener != null) {
                        onAttentionClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }


}
