/*
 * Binds one thread row of a list: setData fills the author block, the time and count line, the
 * title and the divider from a ThreadRecyclerItem and its ThreadSubjectBean. The display flags set
 * by showDiv and setTypeInfo are only read during setData, so they must be set before it to affect
 * that bind. The title is a SpannableString whose leading placeholder words are covered by image
 * spans for the heat, digest, pushed and new-user markers, followed by an optional coloured topic
 * tag, the HTML subject and an optional reward label. setTimeLayout reads the forum label that
 * setUserLayout writes, so the call order in setData matters.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.ui.view.CenterAlignImageSpan;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

/**
 * ThreadListVideoVH extends this class and runs its setData first before filling the video area.
 */
public class ThreadListTextVH extends RecyclerView.ViewHolder {

    @BindView(R.id.userFace)
    public ImageView userFace;
    @BindView(R.id.userLevel)
    public ImageView userLevel;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.tv_markdesc)
    public TextView tvMarkDesc;
    @BindView(R.id.forumName)
    public TextView forumName;
    @BindView(R.id.userLayout)
    public LinearLayout userLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.commentNum)
    public TextView commentNum;
    @BindView(R.id.flowerNum)
    public TextView flowerNum;
    @BindView(R.id.timeLayout)
    public LinearLayout timeLayout;
    @BindView(R.id.replyComment)
    public TextView replyComment;
    /**
     * div has no public modifier, so only classes in this package reach it directly; setReplyText
     * toggles it.
     */
    @BindView(R.id.div)
    View div;
    @BindView(R.id.iv_widget)
    public ImageView ivWidget;
    @BindView(R.id.ll_adv_tag)
    public LinearLayout llAdvTag;

    protected boolean showForumName = true;//   是否显示版块名称
    protected boolean isShowType = true;//   是否显示二级版块名称
    protected boolean isFeed = false;//feed类型帖子特殊样式
    protected boolean isShowHeat = false;//  是否显示热度
    protected boolean showDiv = true;//  是否显示分割线

    public ThreadListTextVH(View itemView) {
        super(itemView);
        // Must run before any setter is used; until it does every bound view field is null.
        ButterKnife.bind(this, itemView);

    }

    /**
     * Only stores the flag; it takes effect when setData next calls setReplyText.
     */
    public void showDiv(boolean isShow) {
        this.showDiv = isShow;
    }

    /**
     * showForumName and isShowType choose the forum label in setUserLayout; isFeed and isShowHeat
     * are passed on to setTitleText by setData.
     */
    public void setTypeInfo(boolean showForumName, boolean isShowType, boolean isFeed, boolean isShowHeat) {
        this.showForumName = showForumName;
        this.isShowType = isShowType;
        this.isFeed = isFeed;
        this.isShowHeat = isShowHeat;
    }

    /**
     * A null item leaves the row as it was bound last; a null subject bean makes each helper that
     * reads it return early on its own.
     */
    public void setData(ThreadRecyclerItem item, List<SmileyBean> smileyBeans) {
        if (item == null) {
            return;
        }
        setUserLayout(item);
        ThreadSubjectBean data = item.getThreadSubjectBean();

        setTimeLayout(data);
        setTitleText(data, isFeed, isShowHeat);
        setReplyText(data, smileyBeans);
    }

    /**
     * Returns before touching any view when the subject bean is null, so a recycled row keeps its
     * previous author block.
     */
    private void setUserLayout(ThreadRecyclerItem item) {

        ThreadSubjectBean data = item.getThreadSubjectBean();
        if (data == null) {
            return;
        }
        // The read check uses item.getData(), while the avatar and labels below use the subject
        // bean; with no data the id stays empty and isMark false.
        String mTid = "";
        boolean isMark = false;
        if (item.getData() != null) {
            mTid = item.getData().getTid();
            isMark = item.getData().getMarkdesc() != null &&
                    !TextUtils.isEmpty(item.getData().getMarkdesc());
        }
//      check 看过的帖子
        if ((YueManager.getInstance().isRead(mTid) || item.isRead()) && !isMark) {
            // Reached when YueManager knows the thread id as read or the item itself is flagged
            // read, and there is no mark description; a marked thread always takes the else
            // branch.
            userFace.setAlpha(0.5f);
            title.setAlpha(0.5f);
        } else {
            WidgetUtils.setImageNight(userFace);
            // The title is reset to full opacity because a recycled row may still carry the 0.5
            // alpha from a read thread.
            title.setAlpha(1.0f);
        }

        //用户头像
        if (data.getAuthorprofile() != null) {
            // With an author profile the avatar is loaded as a circle with def_face as
            // placeholder; without one the plain avatar URL on the bean is used instead.
            GlideAppUtils.displayCircleImage(userFace,
                    data.getAuthorprofile().getAvatar(), R.drawable.def_face);

            // 是否大神用户
            if (StringTools.isExistTrue(data.getAuthorprofile().getIsgod())) {
                userLevel.setVisibility(View.VISIBLE);
            } else {
                userLevel.setVisibility(View.GONE);
            }

            // The widget image is set on this branch; without an author profile, ivWidget
            // and userLevel are hidden below.
            if (!TextUtils.isEmpty(data.getAuthorprofile().getAvatar_widgetelse())) {
                ivWidget.setVisibility(View.VISIBLE);
                GlideAppUtils.displayImageFitCenter(ivWidget, data.getAuthorprofile().getAvatar_widgetelse(), 0);
            } else {
                ivWidget.setVisibility(View.GONE);
            }
        } else {
            // Both badges are hidden here so a recycled row does not keep them from a thread that
            // had a profile.
            userLevel.setVisibility(View.GONE);
            ivWidget.setVisibility(View.GONE);
            String userFacePic = data.getAvatar();
            if (!TextUtils.isEmpty(userFacePic)) {
                GlideAppUtils.displayImage(userFace, userFacePic, R.drawable.def_face);
            } else {
                // No URL at all sets the default face directly without starting a Glide request.
                userFace.setImageResource(R.drawable.def_face);
            }
        }

        //用户名
        userName.setText(data.getAuthor());
        Log.e("ThreadList", new Gson().toJson(data));

        // tvMarkDesc is shown here for an item with a mark and hidden otherwise.
        if (data.getMarkdesc() != null) {
            // A non-null but empty mark still makes the view visible, with empty text.
            tvMarkDesc.setVisibility(View.VISIBLE);
            tvMarkDesc.setText(data.getMarkdesc());
        } else {
            tvMarkDesc.setVisibility(View.GONE);
        }

        // Local ads show the ad tag in place of a forum label and leave forumName's text
        // untouched.
        if (data.isLocalAdv()) {
            llAdvTag.setVisibility(View.VISIBLE);
        } else {
            // 版块名
            String fname = null;
            // Forum name when showForumName is set; else the type name if isShowType and it is
            // non-empty; otherwise the sub-type name. E.g. showForumName false, isShowType true
            // and an empty type name give the sub-type name.
            if (showForumName) {
                fname = data.getForumname();
            } else if (isShowType && !TextUtils.isEmpty(data.getTypename())) {
                fname = data.getTypename();
            } else {
                fname = data.getSubtypename();
            }

            forumName.setText(fname);
            llAdvTag.setVisibility(View.GONE);
        }
    }

    /**
     * Each count view is shown only when StringTools.isExist accepts its value, while both texts
     * are set in every case.
     */
    private void setTimeLayout(ThreadSubjectBean data) {
        if (data == null) {
            return;
        }
        WidgetUtils.setVisible(flowerNum, StringTools.isExist(data.getFlowers()));
        WidgetUtils.setVisible(commentNum, StringTools.isExist(data.getReplies()));
        //回复数
        WidgetUtils.setText(commentNum, data.getReplies());
        //鲜花数
        WidgetUtils.setText(flowerNum, data.getFlowers());
        //发表时间
        String showTime = DataUtils.conversionTime(data.getDbdateline()) + "发表";
        // isReplayTime switches from the posting time formatted by conversionTime to the
        // last-reply time formatted by conversionTime2, with the matching suffix.
        if (data.isReplayTime()) {
            //回复时间
            showTime = DataUtils.conversionTime2(data.getDblastpost()) + "回复";
        }
        time.setText(showTime);

        // Visible when the forum label has text or either count fails isExist; hidden only when
        // the label is empty and both counts pass isExist.
        WidgetUtils.setVisible(timeLayout,
                !TextUtils.isEmpty(forumName.getText()) ||
                        !StringTools.isExist(data.getFlowers()) ||
                        !StringTools.isExist(data.getReplies()));
    }

    /**
     * @param data         帖子
     * @param smileyBeans
     */
    public void setReplyText(ThreadSubjectBean data, List<SmileyBean> smileyBeans) {

        // The reply preview is hidden on every bind, and only the divider follows showDiv.
        replyComment.setVisibility(View.GONE);
        WidgetUtils.setVisible(div, showDiv);

    }

    /**
     * 设置标题
     *
     * @param data
     */
    public void setTitleText(ThreadSubjectBean data, boolean isFeed, boolean isHeat) {
        // Uses the isFeed and isHeat arguments rather than the fields, so a caller can choose them
        // per call; setData passes the fields.
        if (data == null) {
            return;
        }
        // Markup is stripped first and, in traditional-script mode, the subject is converted
        // before any spans are built.
        String strTitle = StringTools.htmlReplace(data.getSubject());
        if (FlyerApplication.isTraditional) {
            strTitle = LanguageConversionUtil.convert(strTitle, false);
        }

        // Type "2" and feed rows get the HTML subject alone, with no icons, tag or reward label.
        if (TextUtils.equals(data.getType(), "2") || isFeed) {
            //纯文字帖
            title.setText(Html.fromHtml(StringTools.empty(strTitle)));
        } else {
            // 每个图标占位 "icon " 共5个字符
            StringBuilder builder = new StringBuilder();

            // 热度计算
            CenterAlignImageSpan hotSpan = null;
            // The heat icon is the only one passed through BitmapTools.imageScale, with the
            // arguments 44 and 56; the other icons keep the resource size.
            if (isHeat && StringTools.isExist(data.getHeatlevel())) {
                Bitmap bitmap = BitmapFactory.decodeResource(title.getResources(),
                        R.drawable.ic_thread_title_hot);
                // 指定图片大小
                bitmap = BitmapTools.imageScale(bitmap, 44, 56);
                hotSpan = new CenterAlignImageSpan(title.getContext(), bitmap);
                // Each icon reserves the four letters "icon" plus a space, five characters, and
                // its image span later covers those letters.
                builder.append("icon");
                builder.append(" ");
            }

            CenterAlignImageSpan digestSpan = null;
            if (StringTools.isExist(data.getDigest())) {
                Bitmap bitmap = BitmapFactory.decodeResource(title.getResources(),
                        R.drawable.ic_thread_title_digest);
                digestSpan = new CenterAlignImageSpan(title.getContext(), bitmap);
                builder.append("icon");
                builder.append(" ");
            }

            CenterAlignImageSpan pushedaidSpan = null;
            if (StringTools.isExist(data.getPushedaid())) {
                Bitmap bitmap = BitmapFactory.decodeResource(title.getResources(),
                        R.drawable.ic_thread_title_good_text);
                pushedaidSpan = new CenterAlignImageSpan(title.getContext(), bitmap);
                builder.append("icon");
                builder.append(" ");
            }

            CenterAlignImageSpan newuserSpan = null;
            if (StringTools.isExist(data.getNewuser())) {
                Bitmap bitmap = BitmapFactory.decodeResource(title.getResources(),
                        R.drawable.ic_thread_title_new_user);
                newuserSpan = new CenterAlignImageSpan(title.getContext(), bitmap);
                builder.append("icon");
                builder.append(" ");
            }

            String tag = "";
            // The tag needs a ctid, permission "2" and a non-empty ctname, and is wrapped in #
            // signs.
            if (StringTools.isExist(data.getCtid()) &&
                    TextUtils.equals("2", data.getPermission()) &&
                    !TextUtils.isEmpty(data.getCtname())) {
                tag = "#" + data.getCtname() + "#";
                if (FlyerApplication.isTraditional) {
                    // Inside this branch isTraditional is true, so the second argument is false,
                    // the same as in the subject conversion.
                    tag = LanguageConversionUtil.convert(tag, !FlyerApplication.isTraditional);
                }
                builder.append(tag);
            }

            SpannableString spanString = new SpannableString(builder.toString());
            // 设置热点
            int i = 0;
            // i counts the icons already placed, and icon n covers characters 5n to 5n+4
            // exclusive, leaving its space outside. E.g. with heat and digest present, heat spans
            // 0 to 4 and digest, with i equal to 1, spans 5 to 9.
            if (isHeat && StringTools.isExist(data.getHeatlevel())) {
                spanString.setSpan(hotSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }

            if (StringTools.isExist(data.getDigest())) {
                spanString.setSpan(digestSpan, 5 * i, 5 * (i + 1) - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }
            if (StringTools.isExist(data.getPushedaid())) {
                spanString.setSpan(pushedaidSpan, 5 * i, 5 * (i + 1) - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }
            if (StringTools.isExist(data.getNewuser())) {
                spanString.setSpan(newuserSpan, 5 * i, 5 * (i + 1) - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The conditions repeat those that appended the tag, with tag.length() > 0 standing
            // for the ctname check; the colour covers the tag's characters found by indexOf.
            if (StringTools.isExist(data.getCtid()) &&
                    TextUtils.equals("2", data.getPermission()) &&
                    tag.length() > 0) {
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC8D16")),
                        builder.indexOf(tag), builder.indexOf(tag) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // setText replaces the whole title, so the icons and tag come first and the subject is
            // appended after; an empty subject leaves only that prefix.
            title.setText(spanString);
            if (TextUtils.isEmpty(strTitle)) {
                return;
            }
            title.append(Html.fromHtml(strTitle));
//            执行回帖奖励
            if (StringTools.isExist(data.getReplycredit()) && !data.isGoodList()) {
                String reward = "[回帖奖励]";
                if (FlyerApplication.isTraditional) {
                    reward = LanguageConversionUtil.convert(reward, false);
                }
                SpannableString rewardString = new SpannableString(reward);
                rewardString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC8D16")),
                        0, reward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.append(rewardString);
            }
        }
    }
}
