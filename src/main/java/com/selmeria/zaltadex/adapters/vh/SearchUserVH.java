/*
 * Binds a SearchUserBean into a user search row: the avatar with a def_face fallback, the username
 * highlighted with searchKey, a level label from UserManager.getGroupName, and a gender icon. The
 * friend and private-message views depend on the mutual value and on whether someone is logged in.
 * When someone is, the row's uid is compared with the logged-in member's uid. The view fields are
 * public, so code outside this holder can reach them.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.SearchUserBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

/**
 * 搜索用户 子条目vh
 */
public class SearchUserVH extends BaseRecyclerVH<SearchUserBean> {
    public ImageView ivFace;//用户头像
    public TextView tvUserName;//用户名
    private TextView tvUserLever;//用户等级
    public TextView tvIsFriend;//是否是好友关系
    public TextView tvSendPrivateLetter;//发私信
    private ImageView ivGender;//性别标识
    private String searchKey;

    public SearchUserVH(View itemView) {
        super(itemView);
        ivFace = itemView.findViewById(R.id.igv_face);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        tvUserLever = itemView.findViewById(R.id.tv_user_lever);
        tvIsFriend = itemView.findViewById(R.id.igv_is_friend);
        tvSendPrivateLetter = itemView.findViewById(R.id.igv_send_private_letter);
        ivGender = itemView.findViewById(R.id.gender);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public void setData(SearchUserBean mData) {
        if (null == mData) return;
        GlideAppUtils.displayImage(ivFace, mData.getFace(), R.drawable.def_face);
        WidgetUtils.setHighLightKey(tvUserName, mData.getUsername(), searchKey);
        WidgetUtils.setText(tvUserLever, UserManager.getGroupName(mData.getGroupid(), mData.getExtgroupvip(),
                mData.getGroupname()));
        // Mutual "-1" or "1" hides the friend view. Any other value, null included, shows it
        // unless the row is the logged-in member's own account. Example: when logged out with
        // mutual "0", the view is shown.
        if (TextUtils.equals(mData.getMutual(), "-1") || TextUtils.equals(mData.getMutual(), "1")) {
            WidgetUtils.setVisible(tvIsFriend, false);
        } else {
            if (UserManager.isLogin()) {
                WidgetUtils.setVisible(tvIsFriend, !TextUtils.equals(mData.getUid(), UserManager.getUserInfo().getMember_uid()));
            } else {
                WidgetUtils.setVisible(tvIsFriend, true);
            }
        }
        // When nobody is logged in, this view's visibility is not touched, so it keeps whatever
        // the layout or a previous bind left.
        if (UserManager.isLogin()) {
            WidgetUtils.setVisible(tvSendPrivateLetter, !TextUtils.equals(mData.getUid(), UserManager.getUserInfo().getMember_uid()));
        }
        // Gender "1" shows boy_flag and "2" shows girl_flag; any other value, null included, hides
        // the icon.
        if (TextUtils.equals(mData.getGender(), "1")) {
            WidgetUtils.setVisible(ivGender, true);
            ivGender.setImageResource(R.drawable.boy_flag);
        } else if (TextUtils.equals(mData.getGender(), "2")) {
            WidgetUtils.setVisible(ivGender, true);
            ivGender.setImageResource(R.drawable.girl_flag);
        } else {
            WidgetUtils.setVisible(ivGender, false);
        }
    }
}
