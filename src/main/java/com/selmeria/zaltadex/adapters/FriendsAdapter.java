/*
 * Binds each followed-user row from a FriendsBean: display name, group, active forum, avatar,
 * follow button, one of two role badges and a gender flag. The follow button's text and enabled
 * state come from the mutual field. The button is hidden when the row's uid or followuid equals
 * the logged-in user. Taps on the button and the avatar go to the FriendsClickListener with a uid
 * and the holder's position; with no listener set, they do nothing.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.FriendsBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * description: 关注Adapter
 */
public class FriendsAdapter extends CommonAdapter<FriendsBean> {

    /**
     * Static, so every instance shares it and it is built once when the class loads: def_face
     * shows while loading and on failure, and the memory cache is on.
     */
    private static ImageOptions imageOptions;

    static {
        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.def_face)
                .setFailureDrawableId(R.drawable.def_face)
                .setUseMemCache(true)
                .build();
    }

    /**
     * Set by the list's fragment; until then the follow and face callbacks stay inactive.
     */
    private FriendsClickListener mFriendsClickListener = null;

    /**
     * Receives the chosen uid and the holder's position; onFollow comes from the status button and
     * onFace from the avatar.
     */
    public interface FriendsClickListener {
        void onFollow(String uid, int position);

        void onFace(String uid, int position);
    }

    public void setmFriendsClickListener(FriendsClickListener mFriendsClickListener) {
        this.mFriendsClickListener = mFriendsClickListener;
    }

    public FriendsAdapter(Context context, List<FriendsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, FriendsBean bean, int position) {
        // A null entry returns before any view is set, so that row keeps whatever its recycled
        // view last showed.
        if (null == bean) return;
        String name = "";
        // Falls back to fusername when username is null or empty.
        if (!TextUtils.isEmpty(bean.getUsername())) {
            name = bean.getUsername();
        } else {
            name = bean.getFusername();
        }
        String mutual = bean.getMutual();
        holder.setText(R.id.name, name);

        if (TextUtils.isEmpty(bean.getGroupname())) {
            holder.setVisible(R.id.level, false);
        } else {
            holder.setVisible(R.id.level, true);
            holder.setText(R.id.level, bean.getGroupname());
        }

        if (TextUtils.isEmpty(bean.getActiveforum())) {
            holder.setVisible(R.id.summary, false);
        } else {
            holder.setVisible(R.id.summary, true);
            holder.setText(R.id.summary, "活跃版块：" + bean.getActiveforum());
        }

        ImageView face = holder.getView(R.id.face);
        // xUtils loads the avatar into the view asynchronously and shows def_face until it arrives
        // or if it fails.
        x.image().bind(face, bean.getAvatar(), imageOptions);

        //关注按钮
        TextView btnStatus = holder.getView(R.id.status);
        // Mutual "-1" and "1" both give a disabled "已关注" (followed) button; any other value, null
        // included, gives the enabled "+ 关注" button.
        if (TextUtils.equals("-1", mutual)) {
            //同时沟通
            btnStatus.setEnabled(false);
            btnStatus.setText("已关注");
        } else if (TextUtils.equals("1", mutual)) {
            //单向沟通
            btnStatus.setEnabled(false);
            btnStatus.setText("已关注");
        } else {
            btnStatus.setEnabled(true);
            btnStatus.setText("+ 关注");
        }

        //判断关注按钮是否显示
        if (TextUtils.equals(bean.getUid(), UserManager.userUid())
                || TextUtils.equals(bean.getFollowuid(), UserManager.userUid())
                ) {
            //TODO 如果是自己或者别人关注了我
            btnStatus.setVisibility(View.GONE);
        } else {
            // The button is visible only when neither uid nor followuid equals
            // UserManager.userUid(); VISIBLE is set explicitly because a recycled row may have
            // been hidden.
            btnStatus.setVisibility(View.VISIBLE);
        }

        //黑翼标签
        if (TextUtils.equals(bean.getIsgod(), "1")) {
            // The god badge takes priority: when isgod is "1", the moderator badge is hidden
            // whatever ismoderator says.
            holder.setVisible(R.id.moderator, View.GONE);
            holder.setVisible(R.id.god, View.VISIBLE);
        } else {
            holder.setVisible(R.id.god, View.GONE);
            if (TextUtils.equals(bean.getIsmoderator(), "1")) {
                //版主标签
                holder.setVisible(R.id.moderator, View.VISIBLE);
            } else {
                holder.setVisible(R.id.moderator, View.GONE);
            }
        }

        //性别标签
        if (TextUtils.equals(bean.getGender(), "1")) {
            // Gender "1" and "2" pick the two flag drawables; any other value hides the view.
            holder.setVisible(R.id.gender, View.VISIBLE);
            holder.setImageResource(R.id.gender, R.drawable.boy_flag);
        } else if (TextUtils.equals(bean.getGender(), "2")) {
            holder.setVisible(R.id.gender, View.VISIBLE);
            holder.setImageResource(R.id.gender, R.drawable.girl_flag);
        } else {
            holder.setVisible(R.id.gender, View.GONE);
        }
        // The uid sent is uid when it is non-empty, else followuid, the same rule the face tap
        // uses; the position comes from holder.getPosition() at tap time, not from the bind
        // argument.
        btnStatus.setOnClickListener(v -> {
            //关注
            if (mFriendsClickListener != null) {
                String uid = "";
                if (!TextUtils.isEmpty(bean.getUid())) {
                    uid = bean.getUid();
                } else {
                    uid = bean.getFollowuid();
                }
                mFriendsClickListener.onFollow(uid, holder.getPosition());
            }
        });

        // The listener is checked on each tap, so one set after binding still receives avatar
        // taps.
        face.setOnClickListener(v -> {
            //跳转到个人信息
            if (mFriendsClickListener != null) {
                String uid = "";
                if (!TextUtils.isEmpty(bean.getUid())) {
                    uid = bean.getUid();
                } else {
                    uid = bean.getFollowuid();
                }
                mFriendsClickListener.onFace(uid, holder.getPosition());
            }
        });
    }
}
