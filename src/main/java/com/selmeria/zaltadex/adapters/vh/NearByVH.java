/*
 * Fills a nearby-user row from a ListBean: avatar, name, converted location time, gender icon,
 * distance label, group name, follow button state and active forums. Follow clicks go to the
 * listener's onFollow, and clicks on the row or the avatar go to onFace, each with the bean's uid
 * and the current layout position. With no listener set, clicks are ignored.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FriendsAdapter;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.NearBean;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;

public class NearByVH extends BaseRecyclerVH<NearBean.VariablesBean.ListBean> {
    @BindView(R.id.nearby_head)
    RoundImageView nearbyHead;
    @BindView(R.id.nearby_name)
    TextView nearbyName;
    @BindView(R.id.nearby_time)
    TextView nearbyTime;
    @BindView(R.id.nearby_friends_sex)
    ImageView nearbyFriendsSex;
    @BindView(R.id.nearby_distance)
    TextView nearbyDistance;
    @BindView(R.id.nearby_signature)
    TextView nearbySignature;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.nearby_friends_city)
    TextView nearbyFriendsCity;
    /**
     * Inside setData, itemView means this bound LinearLayout, which receives the row click.
     */
    @BindView(R.id.itemView)
    LinearLayout itemView;
    @BindView(R.id.activeforums)
    TextView activeforums;


    private FriendsAdapter.FriendsClickListener mFriendsClickListener = null;

    public NearByVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setmFriendsClickListener(FriendsAdapter.FriendsClickListener mFriendsClickListener) {
        this.mFriendsClickListener = mFriendsClickListener;
    }

    @Override
    public void setData(NearBean.VariablesBean.ListBean bean) {
        //头像
        GlideAppUtils.displayImage(nearbyHead, bean.getAvatar(), R.drawable.def_face);
        //用户名
        nearbyName.setText(bean.getUsername());
        //时间
        long locationTime = Long.parseLong(bean.getLocationtime());
        // locationtime must hold a decimal number: Long.parseLong on the line above throws for
        // null or other text, and binding stops there.
        nearbyTime.setText(DataUtils.conversionTime(locationTime));
        //性别
        switch (DataTools.getInteger(bean.getGender())) {
            // 0 makes the icon invisible but keeps its space. Values other than 0, 1 and 2 change
            // nothing, so the icon keeps its state from an earlier binding.
            case 0:
                nearbyFriendsSex.setVisibility(View.INVISIBLE);
                break;
            case 1:
                nearbyFriendsSex.setImageResource(R.drawable.boy_flag);
                nearbyFriendsSex.setVisibility(View.VISIBLE);
                break;
            case 2:
                nearbyFriendsSex.setImageResource(R.drawable.girl_flag);
                nearbyFriendsSex.setVisibility(View.VISIBLE);
                break;
        }
        //距离
        int distance = Integer.valueOf(bean.getDistance());
        // distance is an integer from Integer.valueOf, which throws on other text. 8 gives 附近, 350
        // gives 350m, 1000 still gives 1000m, and 2500 gives km = 2.5, formatted by
        // DataTools.getTwoDecimal with a km suffix.
        if (distance <= 10) {
            nearbyDistance.setText("附近");
        } else if (distance <= 1000) {
            nearbyDistance.setText(String.format("%dm", distance));
        } else {
            double km = distance * 0.001;
            nearbyDistance.setText(String.format("%skm", DataTools.getTwoDecimal(km)));
        }

        nearbySignature.setText(bean.getGroupname());

        // Only the exact string '1' counts as followed: the button is then disabled and reads 已关注.
        // Anything else, null included, leaves it enabled.
        if (TextUtils.equals("1", bean.getIsfollow())) {
            status.setEnabled(false);
            status.setText("已关注");
        } else {
            status.setEnabled(true);
            status.setText("+ 关注");
        }

        // The follow button is hidden on the row whose uid equals UserManager.userUid().
        if (TextUtils.equals(bean.getUid(), UserManager.userUid())) {
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.VISIBLE);
        }

        // The active-forums line is hidden when the value is null or empty.
        if(TextUtils.isEmpty(bean.getActiveforums())){
            activeforums.setVisibility(View.GONE);
        }else {
            activeforums.setVisibility(View.VISIBLE);
            activeforums.setText(String.format("活跃版块：%s", bean.getActiveforums()));
        }

        // Handlers are replaced on every bind and capture this bean, so a recycled row reports the
        // uid of its current bean.
        status.setOnClickListener(v -> {
            if (mFriendsClickListener != null) {
                String uid = bean.getUid();
                mFriendsClickListener.onFollow(uid, getLayoutPosition());
            }
        });
        itemView.setOnClickListener(v -> {
            if (mFriendsClickListener != null) {
                String uid = bean.getUid();
                mFriendsClickListener.onFace(uid, getLayoutPosition());
            }
        });
        nearbyHead.setOnClickListener(v -> {
            if (mFriendsClickListener != null) {
                String uid = bean.getUid();
                mFriendsClickListener.onFace(uid, getLayoutPosition());
            }
        });
    }
}
