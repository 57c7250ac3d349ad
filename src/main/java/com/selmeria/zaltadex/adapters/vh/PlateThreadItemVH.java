/*
 * Binds one thread entry of a RecyclerView list to its row views, either as a native express ad or
 * as a post with author, counts, title and images. setData copies the context and image width from
 * the ThreadVideoItem and calls bindItem. bindItem first lets setAdvLayout choose between the ad
 * block and the normal blocks. For non-ad rows it then fills author, counts and title, and shows
 * either one rounded image for type "2" rows or a grid of up to six thumbnails. Holders are
 * recycled, so most blocks get their visibility set on both branches instead of keeping what the
 * last row left.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.adapters.videoitem.ThreadVideoItem;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.ui.view.CenterAlignImageSpan;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.vdurmont.emoji.EmojiParser;

import java.util.List;

public class PlateThreadItemVH extends RecyclerView.ViewHolder {

    @BindView(R.id.item_community_follow_face)
    ImageView itemCommunityFollowFace;
    @BindView(R.id.userLevel)
    ImageView userLevel;
    @BindView(R.id.item_community_follow_username)
    TextView itemCommunityFollowUsername;
    @BindView(R.id.item_community_follow_forumname)
    TextView itemCommunityFollowForumname;
    @BindView(R.id.item_community_follow_user_layout)
    LinearLayout itemCommunityFollowUserLayout;
    @BindView(R.id.item_community_follow_title)
    TextView itemCommunityFollowTitle;
    @BindView(R.id.item_community_follow_adv_img)
    ImageView itemCommunityFollowAdvImg;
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
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_flower)
    TextView tvFlower;
    @BindView(R.id.item_community_follow_comment)
    TextView itemCommunityFollowComment;
    @BindView(R.id.item_community_follow_info_layout)
    LinearLayout itemCommunityFollowInfoLayout;

    @BindView(R.id.adv_layout)
    LinearLayout advLayout;
    @BindView(R.id.item_community_follow_root)
    LinearLayout itemCommunityFollowRoot;
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;
    /**
     * Context taken from the bound item in setData. The ad statistics call, the grid adapter and
     * the title icon decoding all read it, so bindItem needs setData to have run first.
     */
    private Context mContext;
    /**
     * Row image width handed to the grid cells, each cell taking a third: 900 gives 300 by 300
     * cells.
     */
    int imgLayoutWidth;

    public PlateThreadItemVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * Uses fixed flags: type name and forum name shown, images allowed, heat icon allowed.
     */
    public void setData(ThreadVideoItem data) {
        this.mContext = data.getmContext();
        imgLayoutWidth = data.getImgLayoutWidth();
        bindItem(data, true, true, false, true);
    }

    /**
     * showTypeName and showForumName pick and show the label in the author row. isNoImg makes the
     * title plain text with no icon prefix. isShowHeat allows the heat icon. Ad rows stop after
     * setAdvLayout.
     */
    public void bindItem(ThreadVideoItem data, boolean showTypeName, boolean showForumName, boolean isNoImg, boolean isShowHeat) {
        ThreadSubjectBean threadSubjectBean = data.getData();
        if (threadSubjectBean.isAdv()) {
            setAdvLayout(data.getNativeExpressADView(),true);
        } else {
            setAdvLayout(data.getNativeExpressADView(),false);
            setPublisherLayout(threadSubjectBean, showForumName, showTypeName, data.isRead());
            setCommentText(threadSubjectBean, data.getSmileyBeanList());
            setContentText(itemCommunityFollowTitle, threadSubjectBean, isShowHeat, isNoImg);
            // The video block stays hidden for every non-ad row bound here.
            videoPlayerLayout.setVisibility(View.GONE);
            // The image area shows only when streamline mode is off and there is at least one
            // attachment; type "2" rows set it again below.
            itemCommunityFollowImgLayout.setVisibility((!SetCommonManager.isThreadStreamlineMode()
                    && null != threadSubjectBean.getAttachments()
                    && !threadSubjectBean.getAttachments().isEmpty())?View.VISIBLE:View.GONE);
            // Type "2" rows swap the author row for the ad text line, overriding what setAdvLayout
            // and setPublisherLayout set just before.
            itemCommunityFollowUserLayout.setVisibility(TextUtils.equals(threadSubjectBean.getType(), "2") ? View.GONE : View.VISIBLE);
            itemCommunityFollowAdvText.setVisibility(TextUtils.equals(threadSubjectBean.getType(), "2") ? View.VISIBLE : View.GONE);
            // These params are changed in the type "2" branch and written back at the end for both
            // branches.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemCommunityFollowAdvImg.getLayoutParams();
            // By default the topic block is hidden and the title shown; only the collectionid
            // template reverses this.
            topicContentLayout.setVisibility(View.GONE);
            itemCommunityFollowTitle.setVisibility(View.VISIBLE);
            if (TextUtils.equals(threadSubjectBean.getType(), "2")) {
                if (null != threadSubjectBean.getAttachments() && !threadSubjectBean.getAttachments().isEmpty()) {
                    itemCommunityFollowImgLayout.setVisibility(View.VISIBLE);
                    // Only the first attachment is used, loaded rounded into the single adv image.
                    GlideAppUtils.roundImage(itemCommunityFollowAdvImg.getContext(), threadSubjectBean.getAttachments().get(0), itemCommunityFollowAdvImg);
                } else {
                    itemCommunityFollowImgLayout.setVisibility(View.GONE);
                }
                itemCommunityFollowGridview.setVisibility(View.GONE);
                itemCommunityFollowAdvImg.setVisibility(View.VISIBLE);
                // Stretches the single image to full width with zero margins.
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0, 0, 0, 0);
                itemCommunityFollowAdvImg.setLayoutParams(layoutParams);
                // Called with the row's pvtrackcode on every bind of a type "2" row.
                AdvertStatisticsManager.getInstance().executeCode(mContext, threadSubjectBean.getPvtrackcode());
                if (TextUtils.equals(threadSubjectBean.getApptemplatetype(), "collectionid")) {
                    topicContentLayout.setVisibility(View.VISIBLE);
                    topicDesc.setText(threadSubjectBean.getName());
                    topicViews.setText(String.format("浏览%s", threadSubjectBean.getViews()));
                    topicUsers.setText(String.format("参与%s", threadSubjectBean.getUsers()));
                    itemCommunityFollowAdvText.setVisibility(View.GONE);
                    itemCommunityFollowTitle.setVisibility(View.GONE);
                } else {
                    topicContentLayout.setVisibility(View.GONE);
                    itemCommunityFollowAdvText.setVisibility(View.VISIBLE);
                    itemCommunityFollowTitle.setVisibility(View.VISIBLE);
                }
            } else {
                // In streamline mode grid and adv image are left as they were, since line-level
                // image area was already hidden above.
                if (!SetCommonManager.isThreadStreamlineMode()) {
                    if (null != threadSubjectBean.getAttachments() && !threadSubjectBean.getAttachments().isEmpty()) {
                        itemCommunityFollowGridview.setVisibility(View.VISIBLE);
                        itemCommunityFollowAdvImg.setVisibility(View.GONE);
                        final NoScrollGridView gridView = itemCommunityFollowGridview;
                        final int imgCount = threadSubjectBean.getAttachments().size();
                        // attachnum is the thread's own attachment count and can exceed the list
                        // size. A null or non-numeric value makes parseInt throw, and the list
                        // size is used instead.
                        int attachnum;
                        try {
                            attachnum = Integer.parseInt(threadSubjectBean.getAttachnum());
                        } catch (Exception e) {
                            attachnum = imgCount;
                            e.printStackTrace();
                        }
                        final int finalAttachnum = attachnum;
                        // Each cell is sized to a third of imgLayoutWidth in convert, then loaded
                        // both by roundImage and by setImageUrl with post_def as placeholder.
                        CommonAdapter adapter = new CommonAdapter<String>(mContext, threadSubjectBean.getAttachments(), R.layout.gridview_zhibo_tupian) {
                            @Override
                            public void convert(ViewHolder holder, String url, int pos) {
                                ImageView gridImg = holder.getView(R.id.zhibo_gridview_img);
                                ViewGroup.LayoutParams layoutParams = gridImg.getLayoutParams();
                                layoutParams.width = imgLayoutWidth/3;
                                layoutParams.height = imgLayoutWidth/3;
                                GlideAppUtils.roundImage(gridImg, url, gridImg);
                                holder.setImageUrl(R.id.zhibo_gridview_img, url, R.drawable.post_def);
                            }

                            @Override
                            public int getCount() {
                                // Caps the grid at six cells: 9 attachments show 6.
                                return (imgCount > 6) ? 6 : imgCount;
                            }
                        };
                        // The overflow badge counts from finalAttachnum, not imgCount: attachnum 9
                        // gives "+3", and 6 or fewer hides it.
                        tvImgNum.setVisibility(finalAttachnum > 6 ? View.VISIBLE : View.GONE);
                        if(finalAttachnum > 6){
                            tvImgNum.setVisibility(View.VISIBLE);
                            tvImgNum.setText("+"+(finalAttachnum-6));
                        }else {
                            tvImgNum.setVisibility(View.GONE);
                        }
                        gridView.setAdapter(adapter);
                        // The grid is made non-clickable, unpressed and disabled, so it takes no
                        // item clicks or pressed state of its own.
                        gridView.setClickable(false);
                        gridView.setPressed(false);
                        gridView.setEnabled(false);
                    } else {
                        itemCommunityFollowGridview.setVisibility(View.GONE);
                        itemCommunityFollowAdvImg.setVisibility(View.GONE);
                    }
                }
            }
            itemCommunityFollowAdvImg.setLayoutParams(layoutParams);
        }
    }


    /**
     * Read threads dim avatar and title to half opacity; unread ones are reset to full, which
     * matters when a holder is reused.
     */
    private void setPublisherLayout(ThreadSubjectBean item, boolean showForumName, boolean showTypeName, boolean isRead) {
        if (isRead) {
            itemCommunityFollowFace.setAlpha(0.5f);
            itemCommunityFollowTitle.setAlpha(0.5f);
        } else {
            itemCommunityFollowFace.setAlpha(1f);
            itemCommunityFollowTitle.setAlpha(1f);
        }
        itemCommunityFollowUserLayout.setVisibility(View.VISIBLE);
        // Without an author profile the default face drawable is shown.
        if (item.getAuthorprofile() != null) {
            GlideAppUtils.displayCircleImage(itemCommunityFollowFace, item.getAuthorprofile().getAvatar(), R.drawable.def_face);
            // The level badge shows only when isgod equals "1".
            if (TextUtils.equals("1", item.getAuthorprofile().getIsgod())) {
                userLevel.setVisibility(View.VISIBLE);
            } else {
                userLevel.setVisibility(View.GONE);
            }
        } else {
            itemCommunityFollowFace.setImageResource(R.drawable.def_face);
        }
        itemCommunityFollowUsername.setText(item.getAuthor());
        itemCommunityFollowForumname.setText("");
        String typeName = "";
        // Local ads get a fixed label. Otherwise the forum name is used when showForumName is set,
        // else the type name or subtype name as showTypeName says.
        if (item.isLocalAdv()) {
            typeName = "广告";
        } else {
            if (showForumName) {
                typeName = item.getForumname();
            } else {
                typeName = showTypeName ? item.getTypename() : item.getSubtypename();
            }
        }
        itemCommunityFollowForumname.setText(typeName);
        // The local ad label is always visible; other labels follow showTypeName, so with
        // showForumName true and showTypeName false the forum name is set but hidden.
        if (item.isLocalAdv()) {
            itemCommunityFollowForumname.setVisibility(View.VISIBLE);
        } else {
            itemCommunityFollowForumname.setVisibility(showTypeName ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts the ad view into advLayout, or clears it for normal rows. In streamline mode an ad row
     * hides the ad, author, title and info blocks and returns without rendering the ad.
     */
    private void setAdvLayout(NativeExpressADView nativeExpressADView, boolean isAdv) {
        if (isAdv) {
            if (SetCommonManager.isThreadStreamlineMode()) {
                advLayout.setVisibility(View.GONE);
                itemCommunityFollowUserLayout.setVisibility(View.GONE);
                itemCommunityFollowInfoLayout.setVisibility(View.GONE);
                itemCommunityFollowTitle.setVisibility(View.GONE);
                return;
            }
            advLayout.setVisibility(View.VISIBLE);
            itemCommunityFollowUserLayout.setVisibility(View.GONE);
            itemCommunityFollowInfoLayout.setVisibility(View.GONE);
            if (null == nativeExpressADView) {
                advLayout.setVisibility(View.GONE);
                return;
            }
            if (advLayout.getChildCount() > 0 && advLayout.getChildAt(0) == nativeExpressADView) {
                nativeExpressADView.render();
                return;
            }
            if (advLayout.getChildCount() > 0) {
                advLayout.removeAllViews();
            }
            advLayout.addView(nativeExpressADView);
            nativeExpressADView.render();
        } else {
            advLayout.removeAllViews();
            advLayout.setVisibility(View.GONE);
            itemCommunityFollowUserLayout.setVisibility(View.VISIBLE);
            itemCommunityFollowInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts arrive as strings. Empty replies or null flowers give 0. A parse failure is only
     * logged: bad replies leaves both counts at 0, bad flowers keeps the parsed comment count.
     */
    private void setCommentText(ThreadSubjectBean item, List<SmileyBean> mList) {
        int commentNum = 0;
        int flowerNum = 0;
        try {
            if (null != item) {
                commentNum = !TextUtils.isEmpty(item.getReplies()) ? Integer.parseInt(item.getReplies()) : 0;
                flowerNum = null != item.getFlowers() ? Integer.parseInt(item.getFlowers()) : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero count hides its view instead of showing "0".
        tvCommentNum.setVisibility((commentNum > 0) ? View.VISIBLE : View.GONE);
        tvCommentNum.setText(String.valueOf(commentNum));
        // The post time comes from DataUtils.conversionTime applied to dbdateline.
        itemCommunityFollowTime.setText(DataUtils.conversionTime(item.getDbdateline()));
        tvFlower.setVisibility((flowerNum > 0) ? View.VISIBLE : View.GONE);
        tvFlower.setText(String.valueOf(flowerNum));
        itemCommunityFollowComment.setVisibility(View.GONE);
    }

    /**
     * Builds the title from a prefix of icon spans and an optional topic tag, then appends the
     * cleaned subject. Type "2" rows, or isNoImg, get the subject as plain text.
     */
    private void setContentText(TextView textView, ThreadSubjectBean item, boolean isShowHeat, boolean isNoImg) {
        String content = StringTools.htmlReplace(item.getSubject());
        if (FlyerApplication.isTraditional) {// 是否是香港繁体中文
            // The second argument is false here because this branch only runs when isTraditional
            // is true.
            content = LanguageConversionUtil.convert(content, !FlyerApplication.isTraditional);
        }
        // 2 为广告 或者 常规
        if (TextUtils.equals(item.getType(), "2") || isNoImg) {
            textView.setText(content);
        } else {
            // Each present flag adds the five-character placeholder "icon " to sb, in the order
            // heat, digest, good, new user, then the topic tag. The span pass below tests the same
            // conditions in the same order; changing one side alone shifts the offsets.
            CenterAlignImageSpan iconDigest = null;
            CenterAlignImageSpan iconGood = null;
            CenterAlignImageSpan iconHot = null;
            CenterAlignImageSpan isnewuser = null;
            StringBuilder sb = new StringBuilder();
            String topicName = "";
            if (isShowHeat && StringTools.isExist(item.getHeatlevel())) {// 热度视窗
                Bitmap hot = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_thread_title_hot);
                // Only the heat icon is rescaled, with 44 and 56, before being wrapped in a span.
                hot = BitmapTools.imageScale(hot, 44, 56);
                iconHot = new CenterAlignImageSpan(mContext, hot);
                sb.append("icon").append(" ");
            }
            if (StringTools.isExist(item.getDigest())) {// 精华
                Bitmap digest = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_thread_title_digest);
                iconDigest = new CenterAlignImageSpan(mContext, digest);
                sb.append("icon").append(" ");
            }
            if (StringTools.isExist(item.getPushedaid())) {// 好文
                Bitmap good = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_thread_title_good_text);
                iconGood = new CenterAlignImageSpan(mContext, good);
                sb.append("icon").append(" ");
            }
            if (StringTools.isExist(item.getNewuser())) {// 新人
                Bitmap newUser = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_thread_title_new_user);
                isnewuser = new CenterAlignImageSpan(mContext, newUser);
                sb.append("icon").append(" ");
            }
            // The topic tag needs a ctid, permission "2" and a non-empty ctname, and is wrapped in
            // #.
            if (StringTools.isExist(item.getCtid()) && TextUtils.equals("2", item.getPermission()) && !TextUtils.isEmpty(item.getCtname())) {// 话题
                topicName = "#" + item.getCtname() + "#";
                sb.append(topicName);
            }
            // index counts icons placed so far. Icon n spans from n*5 up to, not including, n*5+4,
            // covering "icon" and leaving its space as a gap. With heat and digest, sb is "icon
            // icon ", heat spans 0 to 4 and digest 5 to 9.
            SpannableString spannableString = new SpannableString(sb.toString());
            // 每个图标占位 "icon " 共 5 个字符
            // 设置热度
            int index = 0;
            // Heat is first whenever present, so its fixed end of 4 fits index 0.
            if (isShowHeat && StringTools.isExist(item.getHeatlevel())) {
                spannableString.setSpan(iconHot, index, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index++;
            }
            // 设置精品
            if (StringTools.isExist(item.getDigest())) {
                // Arguments evaluate left to right: the start reads index before the pre-increment
                // in the end advances it for the next icon.
                spannableString.setSpan(iconDigest, index * 5, (++index) * 5 - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 好文
            if (StringTools.isExist(item.getPushedaid())) {
                spannableString.setSpan(iconGood, index * 5, (++index) * 5 - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 新人
            if (StringTools.isExist(item.getNewuser())) {
                spannableString.setSpan(isnewuser, index * 5, (++index) * 5 - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 设置话题
            if (StringTools.isExist(item.getCtid()) && TextUtils.equals("2", item.getPermission()) && topicName.length() > 0) {
                // Colours the topic tag with a fixed colour at its position in sb: "icon #news#"
                // gives start 5 and end 11.
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#FC8D16")),
                        sb.indexOf(topicName), sb.indexOf(topicName) + topicName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The prefix is set first so the subject appended below follows the icons and tag.
            textView.setText(spannableString);
            // With an empty subject the title shows only the icons and tag.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Html.fromHtml drops remaining markup, and EmojiParser.parseToUnicode turns emoji
            // aliases into characters before the text is appended.
            textView.append(EmojiParser.parseToUnicode(Html.fromHtml(content).toString()));
        }
    }
}
