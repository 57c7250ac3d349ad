/*
 * Renders a mixed feed of thread rows in a RecyclerView, choosing one of several row layouts per
 * item and binding it. getItemViewType inspects each ThreadRecyclerItem in a fixed priority order,
 * initViewHolder inflates the matching layout and holder, and initBindViewHolder dispatches on the
 * holder's class to fill it and attach click handlers. The display flags, listeners and smiley
 * list are shared by every bind, and the setters trigger no refresh, so a change only reaches rows
 * bound afterwards. Multi-image ad holders are remembered by thread id so setLifeCycle can pass
 * resume or pause state to them.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.ChoiceClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemImageClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.adapters.interfaces.PlateHeaderListener;
import com.selmeria.zaltadex.adapters.vh.ThreadListAdvVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListChoiceVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListGoodPriceContentVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListGoodPriceVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListImageVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListMultipleImageAdvVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListMultipleImageVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListOfficialVideoAdvVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListPlateVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListShieldVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListTextVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListTimeLineVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListVideoVH;
import com.selmeria.zaltadex.dao.BaseHelper;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.HashMap;
import java.util.List;

/**
 * 说明： 帖子列表基础Adapter
 */

public class ThreadListRecyclerAdapter extends CommonRecyclerAdapter<ThreadRecyclerItem> {
    /**
     * View type ids returned by getItemViewType and switched on in initViewHolder; they are
     * distinct from each other and from 1, which getItemViewType returns for the last position.
     */
    public static final int ITEM_TYPE_TEXT = 100;
    public static final int ITEM_TYPE_IMAGE = 101;
    public static final int ITEM_TYPE_MULTIPLE_IMAGE = 102;
    public static final int ITEM_TYPE_VIDEO = 103;
    public static final int ITEM_TYPE_ADV = 104;
    public static final int ITEM_TYPE_OFFICIAL_VIDEO_ADV = 105;
    public static final int ITEM_TYPE_CHOICE = 106;
    public static final int ITEM_TYPE_TIME = 107;
    public static final int ITEM_TYPE_HEADER = 110;
    public static final int ITEM_TYPE_SHIELD = 200;
    public static final int ITEM_TYPE_GOOD_PRICE = 120;
    public static final int ITEM_TYPE_GOOD_PRICE_CONTENT = 121;
    public static final int ITEM_TYPE_MULTIPLE_IMAGE_ADV = 122;

    /**
     * These layout flags are handed to video and text holders through setTypeInfo on every bind;
     * isDiv goes only to text holders through showDiv.
     */
    private boolean showForumName = true;
    private boolean isShowType = true;
    private boolean isFeed = false;
    private boolean isShowHeat = false;
    private boolean isDiv = false;

    /**
     * When onItemClickListener is null, initBindViewHolder attaches no row, video or long-click
     * handlers at all; the choice, string and plate listeners are passed to their holders as they
     * are, null included.
     */
    private OnItemClickListener onItemClickListener = null;
    private ChoiceClickListener choiceClickListener = null; //投票
    private OnItemImageClickListener onItemImageClickListener;
    private OnItemStringClickListener stringClickListener = null;//type

    /**
     * Tag set on a plain video row's start button in mobile-data mode in place of the view type;
     * 1050 equals none of the view types, so the click listener can tell this click apart.
     */
    public static final int ITEM_CLICK_OFFICIAL_VIDEO_ADV = 1050;
    private PlateHeaderListener plateHeaderListener = null;
    /**
     * Set to true by setCloseVideoAdv and never set back; it is read only when a plate header row
     * is bound.
     */
    private boolean closeVideoAdv = false;

    /**
     * Loaded once in the constructor and passed to every video and text holder bind.
     */
    List<SmileyBean> smileyBeanList;
    /**
     * Keyed by thread subject id; the first holder bound for an id is kept, and setLifeCycle walks
     * these values.
     */
    private HashMap<String,ThreadListMultipleImageAdvVH> multiImgAdvMap = new HashMap<>();

    /**
     * The smiley list is fetched once, synchronously, right after the data list is handed to init,
     * instead of on each bind.
     */
    public ThreadListRecyclerAdapter(List<ThreadRecyclerItem> datas) {
        init(datas);
        smileyBeanList = BaseHelper.getInstance().getListAll(SmileyBean.class);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setChoiceClickListener(ChoiceClickListener choiceClickListener) {
        this.choiceClickListener = choiceClickListener;
    }

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.onItemImageClickListener = onItemImageClickListener;
    }

    public void setDiv(boolean div) {
        isDiv = div;
    }

    public boolean isShowHeat() {
        return isShowHeat;
    }

    public void setShowHeat(boolean showHeat) {
        isShowHeat = showHeat;
    }

    public boolean isFeed() {
        return isFeed;
    }

    public void setFeed(boolean feed) {
        isFeed = feed;
    }

    public boolean isShowForumName() {
        return showForumName;
    }

    public void setShowForumName(boolean showForumName) {
        this.showForumName = showForumName;
    }

    public boolean isShowType() {
        return isShowType;
    }

    public void setShowType(boolean showType) {
        isShowType = showType;
    }

    public void setPlateHeaderListener(PlateHeaderListener plateHeaderListener) {
        this.plateHeaderListener = plateHeaderListener;
    }

    public void setStringClickListener(OnItemStringClickListener stringClickListener) {
        this.stringClickListener = stringClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is typed 1 before its item is looked at, so whatever sits there is
        // never classified here; 1 matches none of the ITEM_TYPE constants and has no case in
        // initViewHolder.
        if (position + 1 == getItemCount()) return 1; // 列表末尾项
        ThreadRecyclerItem threadItem = mDatas.get(position);

        // Checks run in priority order and the first match wins: a vote, then a time line label,
        // then plate info, then a good-price block all take precedence over anything in the
        // subject bean. For example, an item with both a choice bean and a time line string is
        // typed ITEM_TYPE_CHOICE.
        if(threadItem.getThreadChoiceBean() != null) return ITEM_TYPE_CHOICE;
        if(!TextUtils.isEmpty(threadItem.getTimeLine())) return ITEM_TYPE_TIME;
        if(threadItem.getNewPlateInfoBean() != null) return ITEM_TYPE_HEADER; // 板块信息模块

        if(threadItem.getGoodPriceBeans() != null) return ITEM_TYPE_GOOD_PRICE;//好价

        ThreadSubjectBean threadSubjectBean = threadItem.getThreadSubjectBean();
        if(threadSubjectBean != null){
            // A subject typed "adv" with at least one image attachment becomes a multi-image ad;
            // with a null or empty image list it falls through to the isAdv check.
            if(TextUtils.equals(threadSubjectBean.getType(),"adv")){
                if(threadSubjectBean.getImgAttachments() != null && threadSubjectBean.getImgAttachments().size() > 0)
                    return ITEM_TYPE_MULTIPLE_IMAGE_ADV;
            }
            // The ad check comes before the goods-platform, blacklist, video and attachment
            // checks, so an ad row is never typed as shielded or media; after it, a non-empty
            // goods platform selects the good-price content row.
            if(threadSubjectBean.isAdv()) return ITEM_TYPE_ADV;

            //好價帶出的商品
            if(!TextUtils.isEmpty(threadSubjectBean.getGoods_platform())) return ITEM_TYPE_GOOD_PRICE_CONTENT;

            // Blacklisted subjects are shielded before any video or image check, so their media
            // never decides the layout.
            if (StringTools.isExistTrue(threadSubjectBean.getInblacklist()))
                return ITEM_TYPE_SHIELD; //关键字屏蔽

            // A video counts when it has a thumbnail or a URL, either alone being enough. Subject
            // type "adv_video" picks the official video ad layout, and any other type the plain
            // video layout.
            if (threadSubjectBean.getVideos() != null && (!TextUtils.isEmpty(threadSubjectBean.getVideos().getThumbnail()) || !TextUtils.isEmpty(threadSubjectBean.getVideos().getVideourl())))
                return (TextUtils.equals(threadSubjectBean.getType(),"adv_video")) ? ITEM_TYPE_OFFICIAL_VIDEO_ADV : ITEM_TYPE_VIDEO;

            Log.e("Attacments",new Gson().toJson(threadSubjectBean.getAttachments()));
            // Exactly one attachment gives the single-image row and two or more give the
            // multi-image row; a null or empty list falls through to text.
            if(threadSubjectBean.getAttachments() != null){
                if (threadSubjectBean.getAttachments().size() == 1) return ITEM_TYPE_IMAGE;
                if (threadSubjectBean.getAttachments().size() > 1) return ITEM_TYPE_MULTIPLE_IMAGE;
            }
        }
        // Reached when there is no subject bean or nothing above matched.
        return ITEM_TYPE_TEXT;
    }


    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        Log.d("threadRecycType",String.valueOf(viewType));
        // A viewType with no case below, such as 1, leaves viewHolder null. Each inflate passes
        // attachToRoot false so that RecyclerView adds the view itself.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case ITEM_TYPE_TEXT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_text, parent, false);
                viewHolder = new ThreadListTextVH(itemView);
                break;
            case ITEM_TYPE_IMAGE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_image, parent, false);
                viewHolder = new ThreadListImageVH(itemView);
                break;
            case ITEM_TYPE_MULTIPLE_IMAGE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_multiple_image, parent, false);
                viewHolder = new ThreadListMultipleImageVH(itemView);
                break;
            case ITEM_TYPE_VIDEO:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_video, parent, false);
                viewHolder = new ThreadListVideoVH(itemView);
                break;
            case ITEM_TYPE_ADV:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_adv, parent, false);
                viewHolder = new ThreadListAdvVH(itemView);
                break;

            case ITEM_TYPE_OFFICIAL_VIDEO_ADV: //官方視頻廣告
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_official_video_adv, parent, false);
                viewHolder = new ThreadListOfficialVideoAdvVH(itemView);
                break;

            case ITEM_TYPE_CHOICE: //投票
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_choice, parent, false);
                viewHolder = new ThreadListChoiceVH(itemView);
                break;

            case ITEM_TYPE_TIME: //時間線
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_time_line, parent, false);
                viewHolder = new ThreadListTimeLineVH(itemView);
                break;

            case ITEM_TYPE_HEADER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_plate, parent, false);
                viewHolder = new ThreadListPlateVH(itemView);
                break;

            case ITEM_TYPE_SHIELD: //帖子關鍵字屏蔽
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_shield_text, parent, false);
                viewHolder = new ThreadListShieldVH(itemView);
                break;

            case ITEM_TYPE_GOOD_PRICE: //好价模块
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_good_price, parent, false);
                viewHolder = new ThreadListGoodPriceVH(itemView);
                break;

            case ITEM_TYPE_MULTIPLE_IMAGE_ADV: //多图廣告类型
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_type_multiple_image_adv, parent, false);
                viewHolder = new ThreadListMultipleImageAdvVH(itemView);
                break;

            case ITEM_TYPE_GOOD_PRICE_CONTENT: //好价的话题内容
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_price_commodity, parent, false);
                viewHolder = new ThreadListGoodPriceContentVH(itemView);
                break;


        }
        return viewHolder;
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;

        // Dispatch is by holder class and the first matching branch wins. The official video ad
        // branch comes before the plain video branch, and their click wiring differs only in the
        // tag set on the start button.
        if (holder instanceof ThreadListOfficialVideoAdvVH) { //官方视频广告
            final ThreadListOfficialVideoAdvVH vh = (ThreadListOfficialVideoAdvVH) holder;
            vh.setTypeInfo(showForumName, isShowType, isFeed, isShowHeat);//设置布局参数
            vh.setData(mDatas.get(position),smileyBeanList);
            if (onItemClickListener != null){
                // On mobile data with SetCommonManager.isFlowbyMode() on, the row at
                // getVideoIndex() gets no extra listeners here; every other video row sends start
                // button, thumbnail and video surface clicks to onItemClickListener.
                if (!FlyerApplication.isWifi() && SetCommonManager.isFlowbyMode()) {
                    if(getVideoIndex() != position){
                        vh.videoView.startButton.setOnClickListener(view -> {
                            // The tag carries the view type so the shared listener can tell row
                            // kinds apart, and getLayoutPosition is read at click time, so the
                            // reported position reflects the row's current place rather than the
                            // bind position.
                            vh.itemView.setTag(holder.getItemViewType());
                            onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                        });
                        vh.videoView.thumbImageView.setOnClickListener(view -> {
                            vh.itemView.setTag(holder.getItemViewType());
                            onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                        });
                        // The touch listener is cleared first, so a touch handler left on the
                        // surface no longer gets the chance to consume the touch before the click
                        // listener fires.
                        vh.videoView.textureViewContainer.setOnTouchListener(null);
                        vh.videoView.textureViewContainer.setOnClickListener( view -> {
                            vh.itemView.setTag(holder.getItemViewType());
                            onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                        });
                    }
                } else {
                    // On Wi-Fi, or with that mode off, only the thumbnail and surface are routed
                    // to the listener; the start button is left untouched here.
                    vh.videoView.textureViewContainer.setOnTouchListener(null);
                    vh.videoView.thumbImageView.setOnClickListener(view -> {
                        vh.itemView.setTag(holder.getItemViewType());
                        onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                    });
                    vh.videoView.textureViewContainer.setOnClickListener(view -> {
                        vh.itemView.setTag(holder.getItemViewType());
                        onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                    });
                }
            }
        } else if (holder instanceof ThreadListVideoVH) { //video
            final ThreadListVideoVH vh = (ThreadListVideoVH) holder;
            vh.setTypeInfo(showForumName, isShowType, isFeed, isShowHeat);//设置布局参数
            vh.setData(mDatas.get(position),smileyBeanList);
            if (onItemClickListener != null){
                if (!FlyerApplication.isWifi() && SetCommonManager.isFlowbyMode()) {
                    // Same wiring as the official ad branch, except the start button tags the row
                    // with ITEM_CLICK_OFFICIAL_VIDEO_ADV instead of its view type.
                    if(getVideoIndex() != position){
                        vh.videoView.startButton.setOnClickListener(view -> {
                            vh.itemView.setTag(ITEM_CLICK_OFFICIAL_VIDEO_ADV);
                            onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                        });
                        vh.videoView.thumbImageView.setOnClickListener(view -> {
                            vh.itemView.setTag(holder.getItemViewType());
                            onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                        });
                        vh.videoView.textureViewContainer.setOnTouchListener(null);
                        vh.videoView.textureViewContainer.setOnClickListener( view -> {
                            vh.itemView.setTag(holder.getItemViewType());
                            onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                        });
                    }
                } else {
                    vh.videoView.textureViewContainer.setOnTouchListener(null);
                    vh.videoView.thumbImageView.setOnClickListener(view -> {
                        vh.itemView.setTag(holder.getItemViewType());
                        onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                    });
                    vh.videoView.textureViewContainer.setOnClickListener(view -> {
                        vh.itemView.setTag(holder.getItemViewType());
                        onItemClickListener.onItemClick(vh.itemView, holder.getLayoutPosition());
                    });
                }
            }
        } else if (holder instanceof ThreadListTextVH) {
            final ThreadListTextVH vh = (ThreadListTextVH) holder;
            // Text holders, and any holder that also passes the ThreadListTextVH check, receive
            // the layout flags, the divider flag and the smiley list.
            vh.setTypeInfo(showForumName, isShowType, isFeed, isShowHeat);//设置布局参数
            vh.showDiv(isDiv);
            vh.setData(mDatas.get(position),smileyBeanList);
            // The multi-image ad setup sits inside the text branch, so it runs only for a
            // ThreadListMultipleImageAdvVH that also passes the ThreadListTextVH check.
            // onItemImageClickListener is read when the image is tapped, so setting it later still
            // takes effect.
            if (holder instanceof ThreadListMultipleImageAdvVH){
                ThreadListMultipleImageAdvVH mVh = (ThreadListMultipleImageAdvVH)holder;
                mVh.setImageClickListener((view, attachment, index) -> {
                    if (onItemImageClickListener != null){
                        onItemImageClickListener.onClick(view, attachment, index);
                    }
                });
                // Only the first holder bound for a subject id is recorded, and later binds of
                // that id keep the earlier entry. getThreadSubjectBean() is dereferenced without a
                // null check; getItemViewType only types an item as a multi-image ad when it has a
                // subject bean.
                if(!multiImgAdvMap.containsKey(mDatas.get(position).getThreadSubjectBean().getId()))
                    multiImgAdvMap.put(mDatas.get(position).getThreadSubjectBean().getId(),mVh);
            }

        } else if (holder instanceof ThreadListAdvVH) { //广告类型

            final ThreadListAdvVH vh = (ThreadListAdvVH) holder;
            vh.setData(mDatas.get(position));//绑定数据
            // Close removes the item at the position captured at bind time from mDatas and redraws
            // the whole list with notifyDataSetChanged.
            vh.advClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            });
        }else if(holder instanceof ThreadListTimeLineVH){ //时间线类型
            final ThreadListTimeLineVH vh = (ThreadListTimeLineVH) holder;
            vh.setData(mDatas.get(position));
        }else if (holder instanceof ThreadListChoiceVH) { //投票类型
            ThreadListChoiceVH vh = (ThreadListChoiceVH) holder;
            vh.setData(mDatas.get(position));
            // The vote listener is passed through as it is, including null.
            vh.setChoiceClickListener(choiceClickListener);
        } else if(holder instanceof ThreadListPlateVH){ //banner头部类型
            final ThreadListPlateVH vh = (ThreadListPlateVH) holder;
            vh.setPlateHeaderListener(plateHeaderListener);
            // closeVideoAdv is handed to the plate header on each bind, so setCloseVideoAdv takes
            // effect the next time a header row binds.
            vh.setData(mDatas.get(position).getNewPlateInfoBean(),closeVideoAdv);
        }else if(holder instanceof ThreadListGoodPriceVH){ //好价模块类型
            ThreadListGoodPriceVH vh = (ThreadListGoodPriceVH) holder;
            vh.setStringClickListener(stringClickListener);
            vh.setData(mDatas.get(position));
        }else if(holder instanceof ThreadListGoodPriceContentVH){//好价的内容类型
            ThreadListGoodPriceContentVH vh = (ThreadListGoodPriceContentVH) holder;
            vh.setData(mDatas.get(position));
        }

        // Whole-row click and long click go to every row kind except plate header, vote and time
        // line rows, and are skipped when no item listener is set. Video rows get these on top of
        // their own listeners.
        if(onItemClickListener != null && !(holder instanceof ThreadListPlateVH) && !(holder instanceof ThreadListChoiceVH) && !(holder instanceof ThreadListTimeLineVH)){
            holder.itemView.setOnClickListener(view -> {
                view.setTag(holder.getItemViewType());
                onItemClickListener.onItemClick(view, holder.getLayoutPosition());
            });

            // Returning false reports the long click as not consumed.
            holder.itemView.setOnLongClickListener(v -> {
                onItemClickListener.onItemLongClick(v,holder.getLayoutPosition());
                return false;
            });
        }
    }

    /**
     * This switch only goes one way, since nothing sets closeVideoAdv back to false, and no
     * refresh is triggered here.
     */
    public void setCloseVideoAdv(){
        this.closeVideoAdv = true;
    }

    /**
     * Passes isResume to every recorded multi-image ad holder; with an empty map nothing happens.
     */
    public void setLifeCycle(boolean isResume){
        if (multiImgAdvMap != null && multiImgAdvMap.size() > 0){
            for (ThreadListMultipleImageAdvVH advVH : multiImgAdvMap.values()){
                advVH.setLifeCycle(isResume);
            }
        }
    }
}
