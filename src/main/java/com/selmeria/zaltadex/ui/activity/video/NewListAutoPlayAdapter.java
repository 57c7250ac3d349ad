/*
 * Binds each VideoListBean into a list row holding a TXListAutoVideoView. A single TXVodPlayer,
 * supplied by the caller, is attached only to the row whose position equals autoPlayIndex and is
 * detached from every other row as it binds. The caller sets the player and index, and rows pick
 * up the change only when rebound. Taps on a row or on its play icon both go to one listener with
 * the row position.
 */
package com.selmeria.zaltadex.ui.activity.video;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickSinglelListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.VideoListBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.tencent.rtmp.TXVodPlayer;

import java.util.List;

public class NewListAutoPlayAdapter extends CommonRecyclerAdapter<VideoListBean> {
    /**
     * Starts at -1, which matches no position, so until it is set every bound row unbinds the
     * player.
     */
    private int autoPlayIndex = -1;
    public OnItemClickSinglelListener onItemClickSinglelListener = null;
    /**
     * Shared by all rows; the adapter never creates or releases it, it only hands it to the row
     * being auto-played.
     */
    private TXVodPlayer mTXVodPlayer;

    public NewListAutoPlayAdapter(List<VideoListBean> datas) {
        super.init(datas);
    }

    public void setOnItemClickSinglelListener(OnItemClickSinglelListener onItemClickSinglelListener) {
        this.onItemClickSinglelListener = onItemClickSinglelListener;
    }

    public void setTXVodPlayer(TXVodPlayer mTXVodPlayer) {
        this.mTXVodPlayer = mTXVodPlayer;
    }

    /**
     * Only stores the index; rows already on screen keep their old binding until they are bound
     * again.
     */
    public void setAutoPlayIndex(int autoPlayIndex) {
        this.autoPlayIndex = autoPlayIndex;
    }


    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_list_auto_play, parent, false);
        return new NewListAutoPlayVH(item);
    }


    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewListAutoPlayVH) {
            NewListAutoPlayVH listAutoPlayVH = (NewListAutoPlayVH) holder;
            listAutoPlayVH.setData(mDatas.get(position));
            // Holders are recycled, so a holder may still carry the player from an earlier
            // position; the else branch unbinds it so the player stays on at most one row.
            if (autoPlayIndex == position) {
                listAutoPlayVH.mTXListAutoVideoView.bindTXVodPlayer(mTXVodPlayer);
            } else {
                listAutoPlayVH.mTXListAutoVideoView.unbindTXVodPlayer();
            }

            // The position reported is the one captured when this row was bound.
            listAutoPlayVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickSinglelListener != null) {
                        onItemClickSinglelListener.onItemClick(v, position);
                    }
                }
            });
            // The play icon gets its own listener with the same position, so tapping it reaches
            // the same callback as tapping the row.
            listAutoPlayVH.mTXListAutoVideoView.getIvPlay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickSinglelListener != null) {
                        onItemClickSinglelListener.onItemClick(view, position);
                    }
                }
            });

        }
    }


    /**
     * Looks up the row's child views once in the constructor so each later bind only sets data on
     * them.
     */
    public static class NewListAutoPlayVH extends BaseRecyclerVH<VideoListBean> {
        public TXListAutoVideoView mTXListAutoVideoView;
        private TextView mTvSubject;
        private ImageView mIvUserFace;
        private TextView mTvUserName;
        public  TextView commentNum;
        public  TextView flowerNum;

        public NewListAutoPlayVH(View itemView) {
            super(itemView);
            mTXListAutoVideoView = (TXListAutoVideoView) itemView.findViewById(R.id.tx_list_auto_video_view);
            flowerNum = (TextView) itemView.findViewById(R.id.flowerNum);
            commentNum = (TextView) itemView.findViewById(R.id.commentNum);
            mTvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            mIvUserFace = (ImageView) itemView.findViewById(R.id.iv_user_face);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        }

        @Override
        public void setData(VideoListBean moduleBean) {
            WidgetUtils.setTextHtml(mTvSubject, moduleBean.getSubject());
            GlideAppUtils.displayCircleImage(mIvUserFace, moduleBean.getAvatar(), R.drawable.def_face);
            WidgetUtils.setText(mTvUserName, moduleBean.getAuthor());
            WidgetUtils.setText(flowerNum, moduleBean.getFlowers());
            WidgetUtils.setText(commentNum, moduleBean.getReplies());
            // Text is set first either way; each count view is then hidden when
            // StringTools.isExist rejects its value.
            WidgetUtils.setVisible(flowerNum,StringTools.isExist(moduleBean.getFlowers()));
            WidgetUtils.setVisible(commentNum,StringTools.isExist(moduleBean.getReplies()));
            // Video and thumbnail addresses both pass through StringTools.notHostImage before the
            // view is configured; the duration is passed unchanged.
            mTXListAutoVideoView.initVideoConfig(StringTools.notHostImage(moduleBean.getVideourl()), StringTools.notHostImage(moduleBean.getThumbnail()), moduleBean.getTimelength());

        }


    }

}
