/*
 * Shows a list of reward entries in a RecyclerView. Each row is inflated from
 * item_rc_reward_user_list, and ButterKnife binds its views in the holder constructor.
 * onBindViewHolder then fills the avatar, user name, score and a type label from the entry at that
 * position.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.RewardUserListBean;

import java.util.List;

import org.xutils.x;

/**
 * info: 打赏用户列表Adapter
 */
public class RewardUserListAdapter extends RecyclerView.Adapter<RewardUserListAdapter.RewardUserListVH> {

    /**
     * Backing list, held by reference; a null list counts as empty in getItemCount.
     */
    private List<RewardUserListBean.VariablesBean.DataBean.DatalistBean> list;

    public RewardUserListAdapter(List<RewardUserListBean.VariablesBean.DataBean.DatalistBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RewardUserListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_reward_user_list, parent, false);
        return new RewardUserListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardUserListVH holder, int position) {
        RewardUserListBean.VariablesBean.DataBean.DatalistBean datalistBean = list.get(position);
        // A null entry skips all filling, so the row keeps whatever its views already show.
        if (datalistBean == null)
            return;
        x.image().bind(holder.face, datalistBean.getAvatar());
        holder.name.setText(datalistBean.getUsername());
        // The score gets a plus sign in front, so a score of "12" shows as "+12".
        holder.score.setText(String.format("+%s", datalistBean.getScore()));
        // Only an extcredits value of exactly "1" picks the second label; any other value, null
        // included, gets the first.
        if (!TextUtils.equals(datalistBean.getExtcredits(), "1"))
            holder.type.setText("飞米");
        else
            holder.type.setText("威望");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static public class RewardUserListVH extends RecyclerView.ViewHolder {

        @BindView(R.id.face)
        ImageView face;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.type)
        TextView type;

        public RewardUserListVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
