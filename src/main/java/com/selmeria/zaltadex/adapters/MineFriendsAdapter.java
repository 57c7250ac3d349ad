/*
 * Lists friend or follow entries under letter section headers; HeaderPositionAdapter gets each
 * row's letter from getSortLetters and asks onBindHeaderViewHolder to draw it. Each row shows a
 * name, a group label, an optional summary whose prefix depends on type, an avatar loaded through
 * xUtils, a follow button, a god or moderator badge and a gender icon. Click handlers are attached
 * once per holder in its constructor and read the holder's friendsBean field, which each bind
 * replaces, so a tap reports the bean last bound to that row.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.HeaderPositionAdapter;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.FriendsBean;
import com.selmeria.zaltadex.ui.controls.RoundImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MineFriendsAdapter extends HeaderPositionAdapter<MineFriendsAdapter.MineFriendsVH> {

    private List<FriendsBean> datas;
    private int type;
    private OnItemClickListener onItemClickListener = null;

    /**
     * Shared by every instance. The default face shows while the avatar loads and when loading
     * fails, and loaded images are kept in the memory cache.
     */
    static ImageOptions imageOptions = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.def_face)
            .setFailureDrawableId(R.drawable.def_face)
            .setUseMemCache(true).build();
    private boolean isSearch = false;

    public MineFriendsAdapter(List<FriendsBean> datas, int type) {
        this.datas = datas;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and rebinds every row and header.
     */
    public void upDataInfo(List<FriendsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MineFriendsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends, parent, false);
        return new MineFriendsVH(view, onItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header view must be a TextView, or this cast throws.
        TextView tv = (TextView) holder.itemView;
        String letter = getSortLetters(position);
        // A null or empty letter becomes "+", and only the first character is kept. For example,
        // "Zh" gives "Z".
        letter = String.valueOf((TextUtils.isEmpty(letter) ? "+" : letter).charAt(0));
        if (TextUtils.equals(letter, "+")) {
            tv.setText("+");
        } else {
            tv.setText(letter);
        }
    }

    @Override
    public void onBindViewHolder(MineFriendsVH holder, int position) {
        FriendsBean friendsBean = datas.get(position);
        if (friendsBean == null) {
            return;
        }
        holder.setFriendsBean(friendsBean);
        // Falls back to fusername when username is null or empty.
        String name = !TextUtils.isEmpty(friendsBean.getUsername()) ? friendsBean.getUsername() : friendsBean.getFusername();
        String status = friendsBean.getMutual();
        holder.name.setText(name);
        holder.level.setText(UserManager.getGroupName(friendsBean.getGroupid(), friendsBean.getExtgroupvip(), friendsBean.getGroupname()));

        // 活跃版块
        if (TextUtils.isEmpty(friendsBean.getActiveforum())) {
            holder.summary.setVisibility(View.GONE);
        } else {
            holder.summary.setVisibility(View.VISIBLE);
            // Only type 3 uses the second prefix; type 1 and every other type share the first one.
            if (type == 1) {
                holder.summary.setText(String.format("活跃版块：%s", friendsBean.getActiveforum()));
            } else if (type == 3) {
                holder.summary.setText(String.format("擅长：%s", friendsBean.getActiveforum()));
            } else {
                holder.summary.setText(String.format("活跃版块：%s", friendsBean.getActiveforum()));
            }

        }
        // 头像
        x.image().bind(holder.face, friendsBean.getAvatar(), imageOptions);
        // 关注
        if (type == 1) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            // "-1" and "1" both show as followed with the button disabled, and a disabled view
            // delivers no clicks. Any other value, including null, enables the button, so onFollow
            // fires only for rows not yet followed.
            if ("-1".equals(status)) {
                holder.status.setEnabled(false);
                holder.status.setText("已关注");
            } else if ("1".equals(status)) {
                holder.status.setEnabled(false);
                holder.status.setText("已关注");
            } else {
                holder.status.setEnabled(true);
                holder.status.setText("+ 关注");
            }
        }
        // The god badge takes precedence; the moderator label is shown only for rows without it.
        if (TextUtils.equals(friendsBean.getIsgod(), "1")) {
            holder.moderator.setVisibility(View.GONE);
            holder.god.setVisibility(View.VISIBLE);
        } else {
            holder.god.setVisibility(View.GONE);
            if (TextUtils.equals(friendsBean.getIsmoderator(), "1")) {
                holder.moderator.setVisibility(View.VISIBLE);
            } else {
                holder.moderator.setVisibility(View.GONE);
            }
        }
        // Only "1" and "2" show an icon; any other value, including null, hides it.
        if (TextUtils.equals(friendsBean.getGender(), "1")) {
            holder.gender.setVisibility(View.VISIBLE);
            holder.gender.setImageResource(R.drawable.boy_flag);
        } else if (TextUtils.equals(friendsBean.getGender(), "2")) {
            holder.gender.setVisibility(View.VISIBLE);
            holder.gender.setImageResource(R.drawable.girl_flag);
        } else {
            holder.gender.setVisibility(View.GONE);
        }
    }

    @Override
    public String getSortLetters(int position) {
        // Returns "+" when there is no list; getItemCount is then 0.
        if (datas == null) {
            return "+";
        }
        // The list must be non-empty and position in range, since no bounds check is made here.
        return datas.get(position).getSortLetters();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class MineFriendsVH extends RecyclerView.ViewHolder {
        /**
         * Replaced on each bind and read by the click handlers set up in the constructor.
         */
        FriendsBean friendsBean;
        @BindView(R.id.face)
        RoundImageView face;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.level)
        TextView level;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.summary)
        TextView summary;
        @BindView(R.id.god)
        ImageView god;
        @BindView(R.id.gender)
        ImageView gender;
        @BindView(R.id.moderator)
        TextView moderator;
        @BindView(R.id.face_box)
        RelativeLayout faceBox;

        public void setFriendsBean(FriendsBean friendsBean) {
            this.friendsBean = friendsBean;
        }

        /**
         * The listener is captured when the holder is created, so a listener set afterwards does
         * not reach holders that already exist.
         */
        public MineFriendsVH(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Handlers are attached once per holder here instead of on every bind.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItem(friendsBean);
            });
            faceBox.setOnClickListener(v -> {
                if (onItemClickListener == null) {
                    return;
                }
                String uid = friendsBean.getUid();
                // Uses uid, falling back to followuid when uid is null or empty; the same choice
                // feeds onFollow below.
                onItemClickListener.onFace(TextUtils.isEmpty(uid) ? friendsBean.getFollowuid() : uid);
            });
            status.setOnClickListener(v -> {
                if (onItemClickListener == null) {
                    return;
                }
                String uid = friendsBean.getUid();
                onItemClickListener.onFollow(TextUtils.isEmpty(uid) ? friendsBean.getFollowuid() : uid);
            });
        }
    }

    public interface OnItemClickListener {
        void onItem(FriendsBean friendsBean);

        void onFace(String uid);

        void onFollow(String uid);
    }
}
