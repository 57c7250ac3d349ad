/*
 * RecyclerView form of the followed-user list. It inflates item_friends rows into FriendsVH
 * holders whose views ButterKnife fills, then binds each FriendsBean from mDatas much as the list
 * adapter does, except that the group label comes from UserManager.getGroupName and is never
 * hidden. Taps on the follow button, the avatar and the name reach the FriendsClickListener as
 * onFollow or onFace, with the holder's layout position.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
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
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.FriendsBean;
import com.selmeria.zaltadex.ui.controls.RoundImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * description: 关注列表pdapter
 */
public class FriendsRecyclerAdapter extends CommonRecyclerAdapter<FriendsBean> {

    /**
     * Static and built once: def_face while loading and on failure, with the memory cache on.
     */
    private static ImageOptions imageOptions;

    static {
        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.def_face)
                .setFailureDrawableId(R.drawable.def_face)
                .setUseMemCache(true)
                .build();
    }

    private FriendsClickListener mFriendsClickListener = null;

    public interface FriendsClickListener {
        void onFollow(String uid, int position);

        void onFace(String uid, int position);
    }

    public void setmFriendsClickListener(FriendsClickListener mFriendsClickListener) {
        this.mFriendsClickListener = mFriendsClickListener;
    }

    private boolean isShowFace = true;

    /**
     * Passes the list to the base class's init; binding later reads entries from the inherited
     * mDatas by position.
     */
    public FriendsRecyclerAdapter(List<FriendsBean> datas, boolean isShowFace) {
        init(datas);
        this.isShowFace = isShowFace;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends, parent,
                false);
        return new FriendsVH(view);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // The lookup runs before the null check, so position must lie inside mDatas; a null
        // element then returns early and leaves the recycled row as it was.
        FriendsBean bean = mDatas.get(position);

        FriendsVH vh = (FriendsVH) holder;

        if (null == bean) return;
        String name = "";
        if (!TextUtils.isEmpty(bean.getUsername())) {
            name = bean.getUsername();
        } else {
            name = bean.getFusername();
        }
        String mutual = bean.getMutual();
        vh.name.setText(name);

        // The level text is whatever UserManager.getGroupName returns for groupid, extgroupvip and
        // groupname; this adapter never hides the view.
        vh.level.setText(UserManager.getGroupName(bean.getGroupid(), bean.getExtgroupvip(),
                bean.getGroupname()));

        if (TextUtils.isEmpty(bean.getActiveforum())) {
            vh.summary.setVisibility(View.GONE);
        } else {
            vh.summary.setVisibility(View.VISIBLE);
            vh.summary.setText(String.format("活跃版块：%s", bean.getActiveforum()));
        }


        x.image().bind(vh.face, bean.getAvatar(), imageOptions);

        //关注按钮
        if (TextUtils.equals("-1", mutual)) {
            //同时沟通
            vh.status.setEnabled(false);
            // Mutual "-1" and "1" both give the disabled "已关注" (followed) state; anything else,
            // null included, gives the enabled "+ 关注" button.
            vh.status.setText("已关注");
        } else if (TextUtils.equals("1", mutual)) {
            //单向沟通
            vh.status.setEnabled(false);
            vh.status.setText("已关注");
        } else {
            vh.status.setEnabled(true);
            vh.status.setText("+ 关注");
        }

        //判断关注按钮是否显示
        if (TextUtils.equals(bean.getUid(), UserManager.userUid())
                || TextUtils.equals(bean.getFollowuid(), UserManager.userUid())
                ) {
            //TODO 如果是自己或者别人关注了我
            vh.status.setVisibility(View.GONE);
        } else {
            // Both branches set visibility because holders are reused; the button shows only when
            // neither uid nor followuid matches UserManager.userUid().
            vh.status.setVisibility(View.VISIBLE);
        }

        //黑翼标签
        if (TextUtils.equals(bean.getIsgod(), "1")) {
            // An isgod of "1" hides the moderator badge whatever ismoderator holds.
            vh.moderator.setVisibility(View.GONE);
            vh.god.setVisibility(View.VISIBLE);
        } else {
            vh.god.setVisibility(View.GONE);
            if (TextUtils.equals(bean.getIsmoderator(), "1")) {
                //版主标签
                vh.moderator.setVisibility(View.VISIBLE);
            } else {
                vh.moderator.setVisibility(View.GONE);
            }
        }

        //性别标签
        if (TextUtils.equals(bean.getGender(), "1")) {
            // Only "1" and "2" show a flag; any other gender value hides the view.
            vh.gender.setVisibility(View.VISIBLE);
            vh.gender.setImageResource(R.drawable.boy_flag);
        } else if (TextUtils.equals(bean.getGender(), "2")) {
            vh.gender.setVisibility(View.VISIBLE);
            vh.gender.setImageResource(R.drawable.girl_flag);
        } else {
            vh.gender.setVisibility(View.GONE);
        }
        // Each bind installs new listeners that capture this bean, replacing the ones left by an
        // earlier item; the uid sent is uid when non-empty, else followuid.
        vh.status.setOnClickListener(v -> {
            //关注
            if (mFriendsClickListener != null) {
                String uid = "";
                if (!TextUtils.isEmpty(bean.getUid())) {
                    uid = bean.getUid();
                } else {
                    uid = bean.getFollowuid();
                }
                // getLayoutPosition is read at tap time, so it reflects the row's position then,
                // which can differ from the bind-time position after items move.
                mFriendsClickListener.onFollow(uid, vh.getLayoutPosition());
            }
        });

        vh.face.setOnClickListener(v -> {
            //跳转到个人信息
            if (mFriendsClickListener != null) {
                String uid = "";
                if (!TextUtils.isEmpty(bean.getUid())) {
                    uid = bean.getUid();
                } else {
                    uid = bean.getFollowuid();
                }
                mFriendsClickListener.onFace(uid, vh.getLayoutPosition());
            }
        });


        // Taps on the name also call onFace, so the name and the avatar lead to the same callback.
        vh.name.setOnClickListener(v -> {
            //跳转到个人信息
            if (mFriendsClickListener != null) {
                String uid = "";
                if (!TextUtils.isEmpty(bean.getUid())) {
                    uid = bean.getUid();
                } else {
                    uid = bean.getFollowuid();
                }
                mFriendsClickListener.onFace(uid, vh.getLayoutPosition());
            }
        });
    }


    /**
     * Inner holder whose package-private fields are filled by
     * FriendsRecyclerAdapter$FriendsVH_ViewBinding, which ButterKnife.bind finds from this class's
     * name.
     */
    public class FriendsVH extends RecyclerView.ViewHolder {

        @BindView(R.id.face)
        RoundImageView face;
        @BindView(R.id.god)
        ImageView god;
        @BindView(R.id.moderator)
        TextView moderator;
        @BindView(R.id.face_box)
        RelativeLayout faceBox;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.gender)
        ImageView gender;
        @BindView(R.id.level)
        TextView level;
        @BindView(R.id.summary)
        TextView summary;
        @BindView(R.id.status)
        TextView status;

        FriendsVH(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
