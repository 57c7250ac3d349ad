/*
 * Feeds a RecyclerView with DynamicListBean feed entries, one item_dynamic_list row each. The
 * constructor stores the list through the base class's init, works out the width the media area
 * may use from the saved screen width, and loads the smiley list from the database once. Each bind
 * passes the entry, that width and the isFollow flag to DynamicVH.setData. setData fills the
 * publisher header, the reply and flower counts and the HTML title, then shows either one large
 * image or a grid of at most nine thumbnails. Taps on a row's follow button reach
 * InnerItemOnclickListener through onClick, while whole-row taps and long presses go to
 * OnItemClickListener.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.dao.BaseHelper;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.VideoBean;
import com.selmeria.zaltadex.model.entity.DynamicGuideItem;
import com.selmeria.zaltadex.model.entity.DynamicListBean;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends CommonRecyclerAdapter<DynamicListBean> implements View.OnClickListener {
    /**
     * Receives follow-button taps forwarded by onClick; while it is null those taps do nothing.
     */
    InnerItemOnclickListener mListener = null;
    private OnItemClickListener onItemClickListener = null;

    /**
     * Read at every bind by setPublisherLayout to decide whether the follow button shows; rows
     * already on screen keep their old state until they are bound again.
     */
    private boolean isFollow = false;

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * imgLayoutWidth is the saved w_screen value minus 24 dp run through DensityUtil.dip2px; if
     * the saved width is 1080 and the margin comes to 72, the media area gets 1008.
     */
    public DynamicAdapter(List<DynamicListBean> datas) {
        super();
        init(datas);
        imgLayoutWidth = SharedPreferencesString.getInstances().getIntToKey("w_screen") - DensityUtil.dip2px(24);
        // Loaded once per adapter and handed to every bind rather than queried per row.
        smileyBeanList = BaseHelper.getInstance().getListAll(SmileyBean.class);
    }

    int imgLayoutWidth;
    List<SmileyBean> smileyBeanList;

    /**
     * 设置条目点击
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself; every view
     * type gets the same layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_list, parent, false);
        return new DynamicVH(view);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only DynamicVH holders get data. The follow button's listener is this adapter, which
        // relays the tap to mListener; the button's tag, set during setData, carries the row
        // position.
        if (holder instanceof DynamicVH) {
            ((DynamicVH) holder).setData(mDatas.get(position), smileyBeanList, imgLayoutWidth, isFollow);
            ((DynamicVH) holder).status.setOnClickListener(this);
        }
        // getLayoutPosition is read when the tap happens, not at bind time, so the reported
        // position follows later moves of the row.
        if (this.onItemClickListener != null) {
            holder.itemView.setOnClickListener((view) -> this.onItemClickListener.onItemClick(view, holder.getLayoutPosition()));

            holder.itemView.setOnLongClickListener((view) -> {
                this.onItemClickListener.onItemLongClick(view, holder.getLayoutPosition());
                // Returning false leaves the long press unconsumed, so Android may still deliver a
                // normal click when the finger lifts.
                return false;
            });
        }
    }

    @Override
    public void onClick(View v) {
        // v is the follow button; its tag holds the row position stored in setPublisherLayout.
        if (mListener != null) {
            mListener.itemClick(v);
        }
    }

    //define interface
    public static interface InnerItemOnclickListener {
        public void itemClick(View v);
    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    /**
     * Every annotated field must exist in item_dynamic_list with the declared view class; the
     * binding class fills them when the constructor calls ButterKnife.bind.
     */
    public static class DynamicVH extends RecyclerView.ViewHolder {
        @BindView(R.id.adv_layout)
        LinearLayout advLayout;
        @BindView(R.id.item_community_follow_root)
        LinearLayout itemCommunityFollowRoot;
        @BindView(R.id.item_community_follow_face)
        ImageView itemCommunityFollowFace;
        @BindView(R.id.userLevel)
        ImageView userLevel;
        @BindView(R.id.item_community_follow_username)
        TextView itemCommunityFollowUsername;
        @BindView(R.id.item_action)
        TextView itemAction;
        @BindView(R.id.item_community_follow_forumname)
        TextView itemCommunityFollowForumname;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.item_community_follow_user_layout)
        LinearLayout itemCommunityFollowUserLayout;
        @BindView(R.id.item_community_follow_title)
        TextView itemCommunityFollowTitle;
        @BindView(R.id.item_community_follow_adv_img)
        ImageView itemCommunityFollowAdvImg;

        @BindView(R.id.image_play)
        ImageView imagePlay;
        @BindView(R.id.item_community_follow_adv_text)
        TextView itemCommunityFollowAdvText;
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.topic_desc)
        TextView topicDesc;
        @BindView(R.id.topic_views)
        TextView topicViews;
        @BindView(R.id.topic_users)
        TextView topicUsers;
        @BindView(R.id.topic_content_layout)
        LinearLayout topicContentLayout;
        @BindView(R.id.item_community_follow_gridview)
        NoScrollGridView itemCommunityFollowGridview;
        @BindView(R.id.videoPlayerView_cover)
        ImageView videoPlayerViewCover;
        @BindView(R.id.videoPlayerView_btn)
        ImageView videoPlayerViewBtn;
        @BindView(R.id.videoPlayer_layout)
        FrameLayout videoPlayerLayout;
        @BindView(R.id.item_community_follow_img_layout)
        FrameLayout itemCommunityFollowImgLayout;
        @BindView(R.id.item_community_follow_time)
        TextView itemCommunityFollowTime;
        @BindView(R.id.item_community_follow_comment_num)
        TextView itemCommunityFollowCommentNum;
        @BindView(R.id.item_community_follow_flower)
        TextView itemCommunityFollowFlower;
        @BindView(R.id.item_community_follow_time_layout)
        LinearLayout itemCommunityFollowTimeLayout;
        @BindView(R.id.item_community_follow_comment)
        TextView itemCommunityFollowComment;
        @BindView(R.id.item_community_follow_info_layout)
        LinearLayout itemCommunityFollowInfoLayout;

        public DynamicVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Steps run in this order: publisher header, counts, title text, then media. Visibilities
         * are set on each call because holders are reused and would otherwise keep the previous
         * entry's state.
         */
        public void setData(DynamicListBean vm, List<SmileyBean> smileyBeanList, int imgLayoutWidth, boolean isFollow) {
            setPublisherLayout(vm, isFollow);
            setCommentText(vm);
            String msg = "";
            // Entries with actionisdynamic "1" show their message as is. Others show the subject,
            // led by the topic name ctname in a colored #...# tag when there is one: ctname Travel
            // with subject Hi becomes <font color="#FC8D16">#Travel#</font> Hi.
            if (TextUtils.equals(vm.getActionisdynamic(), "1")) {
                msg = vm.getMessage();
            } else {
                if (!TextUtils.isEmpty(vm.getCtname())) {
                    msg = "<font color=\"#FC8D16\">#" + vm.getCtname()
                            + "#</font> " + vm.getSubject();
                } else {
                    msg = vm.getSubject();
                }
            }
            // Anchors turn into black font spans padded with spaces and paragraph tags vanish, so
            // the link target is dropped but its text stays: <p>See <a href="x">here</a></p>
            // becomes See  <font color="#000000">here</font> plus a trailing space. A null or
            // empty msg skips this.
            if (!TextUtils.isEmpty(msg)) {
                msg = msg.replaceAll("<a ([^>]*?)>", " <font color=\"#000000\">")
                        .replaceAll("</a>", "</font> ")
                        .replaceAll("<p>", "").replaceAll("</p>", "");
            }
            WidgetUtils.setTextHtmlImage(itemCommunityFollowTitle, msg);

            // The media container is hidden in streamline mode, or when the entry has neither
            // attachments nor videos.
            itemCommunityFollowImgLayout.setVisibility(
                    SetCommonManager.isThreadStreamlineMode() || ((vm.getAttachments() == null
                            || vm.getAttachments().isEmpty())
                            && (vm.getVideos() == null || vm.getVideos().size() == 0)) ? View.GONE : View.VISIBLE
            );
            itemCommunityFollowUserLayout.setVisibility(View.VISIBLE);
            itemCommunityFollowComment.setVisibility(View.GONE);
            itemCommunityFollowAdvText.setVisibility(View.GONE);
            // These casts assume the ad image sits in a RelativeLayout and the title in a
            // LinearLayout; any other parent type throws ClassCastException here.
            RelativeLayout.LayoutParams advLayoutParams = (RelativeLayout.LayoutParams)
                    itemCommunityFollowAdvImg.getLayoutParams();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemCommunityFollowTitle.getLayoutParams();
            topicContentLayout.setVisibility(View.GONE);
            itemCommunityFollowTitle.setVisibility(View.VISIBLE);

            // In streamline mode the container above is already gone, so its children are left
            // untouched.
            if (!SetCommonManager.isThreadStreamlineMode()) {
                // Videos count here as well as attachments, matching the image container above.
                if ((vm.getAttachments() == null || vm.getAttachments().isEmpty())
                        && (vm.getVideos() == null || vm.getVideos().size() == 0)) {
                    itemCommunityFollowGridview.setVisibility(View.GONE);
                    itemCommunityFollowAdvImg.setVisibility(View.GONE);
                } else {
                    // Video thumbnails go in first and attachments after, so videos come before
                    // images. Each attachment URL is chosen by StringTools.valueNonEmpty from
                    // filename, kimageurl and imageurl, in that order.
                    List<DynamicGuideItem> guideList = new ArrayList<>();
                    List<VideoBean> videos = vm.getVideos();
                    if (videos != null) {
                        for (VideoBean videoBean : videos) {
                            // Videos without a thumbnail are skipped, so guideList can end up
                            // shorter than the video list, or even empty.
                            if (!StringTools.isExist(videoBean.getThumbnail())) {
                                continue;
                            }
                            DynamicGuideItem item = new DynamicGuideItem();
                            item.setTypeVideo();
                            item.setUrl(videoBean.getThumbnail());
                            guideList.add(item);
                        }
                    }
                    List<DynamicListBean.AttachmentsBean> attachments = vm.getAttachments();
                    if (attachments != null) {
                        for (DynamicListBean.AttachmentsBean attachmentsBean : attachments) {
                            DynamicGuideItem item = new DynamicGuideItem();
                            item.setTypeImage();
                            item.setUrl(StringTools.valueNonEmpty(attachmentsBean.getFilename(),
                                    attachmentsBean.getKimageurl(), attachmentsBean.getImageurl()));
                            guideList.add(item);
                        }
                    }
                    // Exactly one item gets the single large image; zero or several items take the
                    // grid path.
                    if (guideList.size() == 1) {
                        itemCommunityFollowGridview.setVisibility(View.GONE);
                        itemCommunityFollowAdvImg.setVisibility(View.VISIBLE);
                        // Integer division runs first: for an imgLayoutWidth of 1008 the width is
                        // 2 * 336 = 672 and the height 672 * 5 / 12 = 280.
                        advLayoutParams.width = 2 * (imgLayoutWidth / 3);
                        advLayoutParams.height = advLayoutParams.width * 5 / 12;
                        imagePlay.setVisibility(guideList.get(0).isVideo() ? View.VISIBLE : View.GONE);
                        itemCommunityFollowAdvImg.setLayoutParams(advLayoutParams);
                        GlideAppUtils.roundImage(itemCommunityFollowAdvImg.getContext(), guideList.get(0).getUrl(), itemCommunityFollowAdvImg);
                        WidgetUtils.setImageNight(itemCommunityFollowAdvImg);
                    } else {
                        itemCommunityFollowGridview.setVisibility(View.VISIBLE);
                        itemCommunityFollowAdvImg.setVisibility(View.GONE);
                        dynamicGuide(guideList, vm, imgLayoutWidth);
                    }
                }
            }
            // Applies the same params object on every path; outside the single-image branch it
            // keeps whatever size an earlier bind set on this reused view.
            itemCommunityFollowAdvImg.setLayoutParams(advLayoutParams);
        }

        /**
         * Builds the grid only when the entry's attachment list is non-null and hides it
         * otherwise; guideList may hold videos as well as images.
         */
        private void dynamicGuide(List<DynamicGuideItem> guideList, DynamicListBean vm, final int imgLayoutWidth) {
            if (vm.getAttachments() != null) {
                CommonAdapter attachmentsAdapter = new CommonAdapter<DynamicGuideItem>(itemCommunityFollowGridview.getContext(),
                        guideList, R.layout.gridview_zhibo_tupian) {
                    @Override
                    public void convert(ViewHolder holder, DynamicGuideItem guideItem, int position) {
                        // Each cell shows the play icon only for video items and loads its URL at
                        // the ImageView's current width and height.
                        ImageView imageView = holder.getView(R.id.zhibo_gridview_img);
                        holder.setVisible(R.id.play, guideItem.isVideo());
                        WidgetUtils.setImageNight(imageView);
                        GlideAppUtils.displayImage(imageView.getContext(),
                                guideItem.getUrl(), imageView, imageView.getWidth(), imageView.getHeight());
                    }

                    @Override
                    public int getCount() {
                        // Caps the grid at nine cells: with 12 items only the first nine appear,
                        // and since videos lead the list, images are the ones cut.
                        return mDatas.size() <= 9 ? mDatas.size() : 9;
                    }
                };
                itemCommunityFollowGridview.setVisibility(View.VISIBLE);
                itemCommunityFollowGridview.setAdapter(attachmentsAdapter);
                // The grid is made non-clickable, unpressed and disabled, so it does not react to
                // presses itself.
                itemCommunityFollowGridview.setClickable(false);
                itemCommunityFollowGridview.setPressed(false);
                itemCommunityFollowGridview.setEnabled(false);
            } else {
                itemCommunityFollowGridview.setVisibility(View.GONE);
            }


        }

        /**
         * Read entries dim the avatar and title to half opacity, and the night-mode image
         * treatment runs only on the unread path. Alpha is set in both branches because holders
         * are reused.
         */
        private void setPublisherLayout(DynamicListBean vm, boolean isFollow) {
            // 是否查看过
            if (vm.isRead()) {
                itemCommunityFollowFace.setAlpha(0.5f);
                itemCommunityFollowTitle.setAlpha(0.5f);
            } else {
                itemCommunityFollowFace.setAlpha(1f);
                itemCommunityFollowTitle.setAlpha(1f);
                WidgetUtils.setImageNight(itemCommunityFollowFace);
            }
            itemAction.setText(vm.getAction());

            itemCommunityFollowUserLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(vm.getAvatar())) {
                GlideAppUtils.displayCircleImage(itemCommunityFollowFace, vm.getAvatar(), R.drawable.def_face);
            } else {
                itemCommunityFollowFace.setImageResource(R.drawable.def_face);
            }

            itemCommunityFollowUsername.setText(vm.getActionname());
            // The position stored here is what InnerItemOnclickListener gets back through the
            // tapped view's tag; it is the position at bind time.
            status.setTag(getLayoutPosition());
            String forumname = vm.getForumname();
            itemCommunityFollowForumname.setText(forumname);

            // is_follow "1" shows a disabled 已关注 (already followed) label; anything else, null
            // included, shows an enabled + 关注 button.
            if (TextUtils.equals(vm.getIs_follow(), "1")) {
                status.setEnabled(false);
                status.setText("已关注");
            } else {
                status.setEnabled(true);
                status.setText("+ 关注");
            }

            // Whether the button shows follows isFollow. For a logged-in user, the own-entry check
            // below runs last and hides the button when actionid matches the user's uid.
            if (UserManager.isLogin()) {
                if (isFollow) {
                    status.setVisibility(View.VISIBLE);
                } else {
                    status.setVisibility(View.GONE);
                }
                if (TextUtils.equals(UserManager.userUid(), vm.getActionid())) {
                    status.setVisibility(View.GONE);
                }
            } else {
                if (isFollow) {
                    status.setVisibility(View.VISIBLE);
                } else {
                    status.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Null or unparsable counts fall back to 0, but each parse stands on its own. With replies
         * 12 and flowers abc, commentNum is already 12 when the flower parse throws, so it keeps
         * 12 and flowers stays 0.
         */
        private void setCommentText(DynamicListBean vm) {
            int commentNum = 0;
            int flowerNum = 0;
            if (null != vm) {
                try {
                    commentNum = 0;
                    flowerNum = 0;
                    if (vm.getReplies() != null) {
                        commentNum = Integer.parseInt(vm.getReplies());
                    }
                    if (vm.getFlowers() != null) {
                        flowerNum = Integer.parseInt(vm.getFlowers());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            itemCommunityFollowTimeLayout.setVisibility(View.VISIBLE);
            // Counts show only when they are above 0; the text is still set while hidden.
            itemCommunityFollowFlower.setVisibility(flowerNum > 0 ? View.VISIBLE : View.GONE);
            itemCommunityFollowCommentNum.setVisibility(commentNum <= 0 ? View.GONE : View.VISIBLE);
            itemCommunityFollowCommentNum.setText(String.valueOf(commentNum));
            itemCommunityFollowTime.setText(DataUtils.conversionTime(vm.getDateline()));
            itemCommunityFollowFlower.setText(String.valueOf(flowerNum));
        }
    }
}
