/*
 * Shows a board of users from a list of GodsBean: avatar, name, follower count, a moderator or god
 * badge, and a follow button whose state comes from isfan. onBindViewHolder stores the row's index
 * and bean on the GodsBoardVH, and the click listeners set up once in the holder's constructor
 * read that stored bean to send its uid to the BoardClickListener. Because each holder gets the
 * listener when it is created, setBoardClickListener has to be called before the RecyclerView
 * creates holders for their taps to reach it.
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
import com.selmeria.zaltadex.model.entity.HotOrGodBean;
import com.selmeria.zaltadex.ui.controls.RoundImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * description: 发现--黑翼榜适配器
 */
public class GodsBoardAdapter extends RecyclerView.Adapter<GodsBoardAdapter.GodsBoardVH> {

    public interface BoardClickListener {
        void clickFollow(String uid);

        void clickFace(String uid);
    }

    /**
     * Per-adapter options: def_face for loading and failure, memory cache on, and auto-rotate on.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.def_face)
            .setFailureDrawableId(R.drawable.def_face)
            .setUseMemCache(true)
            .setAutoRotate(true)
            .build();
    private BoardClickListener boardClickListener = null;

    private List<HotOrGodBean.VariablesBean.DataBean.GodsBean> godsBeans;

    public GodsBoardAdapter(List<HotOrGodBean.VariablesBean.DataBean.GodsBean> godsBeans) {
        this.godsBeans = godsBeans;
    }

    public void setBoardClickListener(BoardClickListener boardClickListener) {
        this.boardClickListener = boardClickListener;
    }

    @NonNull
    @Override
    public GodsBoardVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The current boardClickListener, possibly null, is handed to the new holder and kept for
        // that holder's lifetime.
        return new GodsBoardVH(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_board_gods, viewGroup, false), boardClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull GodsBoardVH vh, int i) {
        HotOrGodBean.VariablesBean.DataBean.GodsBean godsBean = godsBeans.get(i);
        // Index and bean are stored on the holder so that its constructor-time click listeners act
        // on the row it currently shows.
        vh.setIndex(i);
        vh.setGodsBean(godsBean);
        x.image().bind(vh.face, godsBean.getAvatar(), imageOptions);
        vh.name.setText(godsBean.getUsername());

        // The follower count is placed before the fans label as text; for example, 120 gives "120
        // 粉丝".
        vh.fans.setText(String.format("%s 粉丝", godsBean.getFollowers()));
        //判断是否为版主
        if (TextUtils.equals("1", godsBean.getIsmoderator())) {
            // Moderator takes priority here: with ismoderator "1" the god badge is hidden even
            // when isgod is "1", the reverse order from the friends adapters.
            vh.moderator.setVisibility(View.VISIBLE);
            vh.god.setVisibility(View.GONE);
        } else {
            //判断是否黑翼
            if (TextUtils.equals("1", godsBean.getIsgod())) {
                vh.god.setVisibility(View.VISIBLE);
            } else {
                vh.god.setVisibility(View.GONE);
            }
            vh.moderator.setVisibility(View.GONE);
        }

        //是否关注，
        if (TextUtils.equals("1", godsBean.getIsfan())) {
            // An isfan of "1" gives a disabled "已关注" (followed) button; any other value re-enables
            // it, which matters for recycled holders.
            vh.follow.setText("已关注");
            vh.follow.setEnabled(false);
        } else {
            vh.follow.setText("+ 关注");
            vh.follow.setEnabled(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return godsBeans == null ? 0 : godsBeans.size();
    }


    public class GodsBoardVH extends RecyclerView.ViewHolder {

        @BindView(R.id.face)
        RoundImageView face;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.fans)
        TextView fans;
        @BindView(R.id.follow)
        TextView follow;
        @BindView(R.id.moderator)
        TextView moderator;
        @BindView(R.id.god)
        ImageView god;
        private int index;
        HotOrGodBean.VariablesBean.DataBean.GodsBean godsBeanHV;

        /**
         * Starts empty and keeps the last uid read; if reading the bean throws, the catch leaves
         * the earlier value and the listener still receives it.
         */
        String uid = "";

        GodsBoardVH(@NonNull View itemView, BoardClickListener boardClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The bean is read at tap time, not captured here, because one holder is rebound to
            // many rows.
            follow.setOnClickListener(view -> {
                try {
                    uid = getGodsBean().getUid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (boardClickListener != null) {
                    boardClickListener.clickFollow(uid);
                }
            });

            face.setOnClickListener(view -> {
                try {
                    uid = getGodsBean().getUid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (boardClickListener != null) {
                    boardClickListener.clickFace(uid);
                }
            });
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        HotOrGodBean.VariablesBean.DataBean.GodsBean getGodsBean() {
            return godsBeanHV;
        }

        void setGodsBean(HotOrGodBean.VariablesBean.DataBean.GodsBean godsBean) {
            this.godsBeanHV = godsBean;
        }
    }
}
