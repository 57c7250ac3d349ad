/*
 * Drives a RecyclerView of people who can be invited to answer. Each row shows an avatar, a name,
 * a level and an invite label; the label's text and enabled state follow the item's invited flag.
 * onCreateViewHolder gives each new holder the click listener set at that moment. onBindViewHolder
 * stores the position and item in the holder, so a row click reports the data that was last bound
 * to it. The list is held by reference, and a null list counts as empty.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.RcOnItemClickListener;
import com.selmeria.zaltadex.model.entity.InvitationItemBean;
import com.selmeria.zaltadex.ui.controls.CircleImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 微问答管理微问答-邀请回答
 */

public class InvitationToAnswerAdatapter extends RecyclerView.Adapter<InvitationToAnswerAdatapter.InvitationVH> {
    /**
     * The listener is passed to holders only when they are created, so set it before rows are
     * built; rows that already exist keep the listener they were given.
     */
    private RcOnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(RcOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public InvitationToAnswerAdatapter(List<InvitationItemBean> list) {
        this.list = list;
    }

    private List<InvitationItemBean> list;

    @Override
    public InvitationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_invitation_to_answer_view, parent, false);
        return new InvitationVH(view, onItemClickListener);
    }


    /**
     * One shared option set shows def_face while an avatar loads and again if loading fails.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.def_face)
            .setFailureDrawableId(R.drawable.def_face).build();

    @Override
    public void onBindViewHolder(InvitationVH holder, int i) {
        InvitationItemBean invitationItemBean = list.get(i);
        // Returning here skips every update, so a recycled holder keeps the text, image, position
        // and item of the row it last showed.
        if (invitationItemBean == null) return;
        holder.setPosition(i);
        holder.setInvitationItemBean(invitationItemBean);
        holder.name.setText(invitationItemBean.getName());
        holder.level.setText(invitationItemBean.getLevel());
        x.image().bind(holder.image, invitationItemBean.getImageUrl(), imageOptions);
        // Both branches set the enabled state, because a recycled holder may still carry the state
        // of another row.
        if (invitationItemBean.isInvit()) {
            holder.invit.setEnabled(false);
            holder.invit.setText("已邀请");
        } else {
            holder.invit.setEnabled(true);
            holder.invit.setText("邀请回答");
        }
    }

    public class InvitationVH extends RecyclerView.ViewHolder {


        public void setInvitationItemBean(InvitationItemBean invitationItemBean) {
            this.invitationItemBean = invitationItemBean;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Set on every bind and read by the row click handler; it is the index at bind time and is
         * not refreshed if items move without a rebind.
         */
        private int position;
        private InvitationItemBean invitationItemBean;
        @BindView(R.id.image)
        CircleImageView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.level)
        TextView level;
        @BindView(R.id.invit)
        TextView invit;

        public InvitationVH(View itemView, RcOnItemClickListener onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, not just the invite label; a click passes the stored
            // position, a fixed 0 and the bound item, and does nothing when no listener was given.
            itemView.setOnClickListener((view) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, 0, invitationItemBean);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }
}
