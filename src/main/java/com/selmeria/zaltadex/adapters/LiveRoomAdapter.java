/*
 * Shows live or replay rooms in a list built on CommonRecyclerVHAdapter, which receives the row
 * layout id and asks getVH for a holder per row view. Each holder looks up its views once. setData
 * then fills the cover, host avatar, title, host name, like count and a label that reads either a
 * viewer count or a replay marker. The like badge and the top marker appear only when their counts
 * are positive.
 */
package com.selmeria.zaltadex.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.live.TCVideoInfo;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class LiveRoomAdapter extends CommonRecyclerVHAdapter<TCVideoInfo> {


    public LiveRoomAdapter(List<TCVideoInfo> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public BaseRecyclerVH<TCVideoInfo> getVH(View v) {
        return new LiveRoomVH(v);
    }

    public static class LiveRoomVH extends BaseRecyclerVH<TCVideoInfo> {
        //热点封面
        ImageView liveCover;
        //直播名称
        TextView liveName;
        //主播头像
        ImageView liveAvatar;
        //观看人数
        TextView liveMember;
        //主播姓名
        TextView liveUserName;
        // 点赞数
        ImageView ivFlower;
        TextView tvFlower;
        // 直播类型 直播中或者观看
        ImageView liveType;
        View liveTop;

        /**
         * Views are looked up once per holder, so repeated setData calls on a recycled row do not
         * search the view tree again.
         */
        public LiveRoomVH(View v) {
            super(v);
            liveCover = (ImageView) v.findViewById(R.id.liveCover);
            liveName = (TextView) v.findViewById(R.id.liveName);
            liveAvatar = (ImageView) v.findViewById(R.id.liveAvatar);
            liveMember = (TextView) v.findViewById(R.id.liveMember);
            liveUserName = (TextView) v.findViewById(R.id.liveUserName);
            ivFlower = (ImageView) v.findViewById(R.id.ivFlower);
            tvFlower = (TextView) v.findViewById(R.id.tvFlower);
            liveType = (ImageView) v.findViewById(R.id.liveType);
            liveTop = v.findViewById(R.id.liveTop);
        }

        @Override
        public void setData(TCVideoInfo data) {
            // A null or empty cover sets post_def directly without starting a load; otherwise the
            // URL goes to GlideAppUtils with post_def passed along.
            if (TextUtils.isEmpty(data.frontCover)) {
                liveCover.setImageResource(R.drawable.post_def);
            } else {
                GlideAppUtils.displayImage(liveCover, data.frontCover, R.drawable.post_def);
            }


            GlideAppUtils.displayCircleImage(liveAvatar, data.avatar, R.drawable.def_face);


            // For a live room the type icon shows and the label is the viewer count, e.g.
            // viewerCount 120 gives "120观看"; otherwise the icon hides and the label reads "回看"
            // with no count.
            if (data.livePlay) {
                WidgetUtils.setVisible(liveType, true);
                WidgetUtils.setText(liveMember, data.viewerCount + "观看");
            } else {
                WidgetUtils.setVisible(liveType, false);
                WidgetUtils.setText(liveMember, "回看");
            }
            WidgetUtils.setText(liveUserName, data.nickname);
            WidgetUtils.setText(liveName, data.title);
            // The count text is always written, but the next two lines hide it and its icon when
            // likeCount is 0 or less, so 0 shows nothing.
            WidgetUtils.setText(tvFlower, String.valueOf(data.likeCount));
            WidgetUtils.setVisible(tvFlower, data.likeCount > 0);
            WidgetUtils.setVisible(ivFlower, data.likeCount > 0);
            // This depends only on viewerCount, not on livePlay, so a replay with viewers still
            // shows it.
            WidgetUtils.setVisible(liveTop, data.viewerCount > 0);
        }
    }
}
