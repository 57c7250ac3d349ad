/*
 * Binds one row of a user's thread list. The layout used depends on the type string, which is set
 * through setThreadType before binding. Read rows are drawn at half opacity. Topic, feed and
 * "userthreadgood" rows get a badge title from setContentText, the forum and time, reply and
 * flower counts, and up to three attachment thumbnails. Any other type gets the plain subject and
 * the forum and time, with the thumbnail grid hidden.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.ui.view.CenterAlignImageSpan;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

/***
 * 个人资料 我的主题  我的Feed 我的发表的帖子需要的holder
 */
public class UserDatumVH extends BaseRecyclerVH<MyThreadBean>{

    private TextView title;
    private TextView formName;
    private TextView itemMyThreadCommentNum;
    private GridView itemMyThreadImg;
    private TextView itemMyThreadFlowerNum;
    private LinearLayout rootLayout;

    public static final String TYPE_TOPIC = "userthread";
    public static final String TYPE_FEED = "userfeeds";
    public static final String TYPE_REPLY = "userreply";

    /**
     * The default is the topic layout. Any value other than the two topic constants and
     * "userthreadgood" falls into the plain branch, so an unknown type renders the way a reply row
     * does.
     */
    public String type = TYPE_TOPIC;
    public UserDatumVH(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.item_my_thread_title);
        formName = (TextView) view.findViewById(R.id.item_my_thread_forum);
        itemMyThreadCommentNum = (TextView) view.findViewById(R.id.item_my_thread_comment_num);
        itemMyThreadImg = (GridView) view.findViewById(R.id.item_my_thread_img);
        itemMyThreadFlowerNum = (TextView) view.findViewById(R.id.item_my_thread_flower_num);
        rootLayout = (LinearLayout) view.findViewById(R.id.item_my_thread_root);
    }

    public void setThreadType(String type) {
        this.type = type;
    }

    @Override
    public void setData(MyThreadBean myThreadBean) {
        // Alpha is set on both paths because the holder is reused. Without this, a read row would
        // leave the next unread row bound here dimmed.
        if(myThreadBean.isRead()){
            rootLayout.setAlpha(0.5f);
        }else{
            rootLayout.setAlpha(1);
        }
        if (TextUtils.equals(type, TYPE_TOPIC) || TextUtils.equals(type, TYPE_FEED) ||
                TextUtils.equals(type, "userthreadgood")) {
            setContentText(title.getContext(), title, myThreadBean);

            formName.setText(myThreadBean.getForumname());

            // With a date, the line reads forum name, a middle dot, then the converted time.
            // Without one, it shows just the forum name.
            String time = myThreadBean.getDbdateline();
            if (!TextUtils.isEmpty(time)) {
                formName.setText(String.format("%s · %s", myThreadBean.getForumname(), DataUtils.conversionTime(time)));
            } else {
                formName.setText(myThreadBean.getForumname());
            }

            itemMyThreadCommentNum.setText(myThreadBean.getReplies());
            itemMyThreadFlowerNum.setText(myThreadBean.getFlowers());
            // A counter is hidden when DataTools.getInteger gives 0 or less for it, so a row with
            // no replies shows no empty counter.
            WidgetUtils.setVisible(itemMyThreadCommentNum, DataTools.getInteger(myThreadBean.getReplies()) > 0);
            WidgetUtils.setVisible(itemMyThreadFlowerNum, DataTools.getInteger(myThreadBean.getFlowers()) > 0);

            // The grid is null-checked before use. A new adapter is built on every bind from this
            // bean's attachments.
            if(itemMyThreadImg != null){
                itemMyThreadImg.setVisibility(View.VISIBLE);
                CommonAdapter<Attachments> adapter = new CommonAdapter<Attachments>(itemMyThreadImg.getContext(), myThreadBean.getAttachments(), R.layout.gridview_zhibo_tupian) {
                    @Override
                    public void convert(ViewHolder helper, Attachments item, int position) {
                        ImageView imageView = (ImageView) helper.getView(R.id.zhibo_gridview_img);
                        // Each thumbnail uses kimageurl when it is non-empty and falls back to
                        // filename otherwise, with post_def as the placeholder. Night styling is
                        // then applied to the image view.
                        if (!TextUtils.isEmpty(item.getKimageurl())) {
                            helper.setImageUrl(R.id.zhibo_gridview_img,item.getKimageurl(), R.drawable.post_def);
                        } else {
                            helper.setImageUrl(R.id.zhibo_gridview_img,item.getFilename(), R.drawable.post_def);
                        }
                        WidgetUtils.setImageNight(imageView);
                    }

                    // 最多显示3张图
                    @Override
                    public int getCount() {
                        // Caps the thumbnails at three. Five attachments give 3 cells, two give 2,
                        // and a null list gives 0.
                        if (myThreadBean.getAttachments() == null) {
                            return 0;
                        } else if (myThreadBean.getAttachments().size() <= 3) {
                            return myThreadBean.getAttachments().size();
                        } else {
                            return 3;
                        }
                    }
                };
                itemMyThreadImg.setAdapter(adapter);
                // The grid is made non-clickable, not pressed and disabled, so the thumbnails take
                // no touches of their own.
                itemMyThreadImg.setClickable(false);
                itemMyThreadImg.setPressed(false);
                itemMyThreadImg.setEnabled(false);
            }
        } else {
            if(itemMyThreadImg != null){
                // Setting GONE here undoes the VISIBLE set by the topic branch when the same
                // holder is later bound with a non-topic type.
                itemMyThreadImg.setVisibility(View.GONE);
            }
            // Non-topic rows set the subject as plain text, with no badges and no HTML parsing.
            title.setText(myThreadBean.getSubject());
            String time = myThreadBean.getDbdateline();
            if (!TextUtils.isEmpty(time)) {
                formName.setText(String.format("%s · %s", myThreadBean.getForumname(), DataUtils.conversionTime(time)));
            } else {
                formName.setText(myThreadBean.getForumname());
            }
        }
    }

    /**
     * Builds a title made of badge placeholders followed by the HTML-parsed subject. It returns at
     * once if title is null, but it does not check mThreadBean.
     */
    public static void setContentText(Context context, TextView title, MyThreadBean mThreadBean) {
        if (title == null) return;
        StringBuilder strBuilder = new StringBuilder();
        CenterAlignImageSpan spanHot = null;
        CenterAlignImageSpan spanDigest = null;
        CenterAlignImageSpan spanRecommend = null;
        //热
        Bitmap bmHot = null;
        if (StringTools.isExist(mThreadBean.getHeatlevel())) {
            bmHot = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_thread_title_hot);
            // Only the hot badge bitmap goes through BitmapTools.imageScale with 44 and 56. The
            // digest and recommend badges keep their decoded drawable size.
            bmHot = BitmapTools.imageScale(bmHot, 44, 56);
            spanHot = new CenterAlignImageSpan(context, bmHot);
            strBuilder.append("icon");
            strBuilder.append(" ");
        }
        //精华
        Bitmap bmDigest = null;
        if (StringTools.isExist(mThreadBean.getDigest())) {
            bmDigest = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_thread_title_digest);
            spanDigest = new CenterAlignImageSpan(context, bmDigest);
            strBuilder.append("icon");
            strBuilder.append(" ");
        }
        //好文
        Bitmap bmRecommend = null;
        if (StringTools.isExist(mThreadBean.getPushedaid())) {
            bmRecommend = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_thread_title_good_text);
            spanRecommend = new CenterAlignImageSpan(context, bmRecommend);
            strBuilder.append("icon");
            strBuilder.append(" ");
        }

        // 每个图标占"icon "五个字符, 图标盖住前四个
        SpannableString spannableString = new SpannableString(strBuilder.toString());
        // placedBadges counts the badges already placed, so the next span starts at
        // placedBadges*5. Digest after hot covers 5 to 9; with no hot it covers 0 to 4.
        int placedBadges = 0;
        // These three tests must match the ones above, because together they set both the length
        // of the placeholder text and the span offsets. A mismatch would leave a span unset or
        // place it out of range.
        if (StringTools.isExist(mThreadBean.getHeatlevel())) {
            spannableString.setSpan(spanHot, 0, 4, 33);
            placedBadges++;
        }
        if (StringTools.isExist(mThreadBean.getDigest())) {
            spannableString.setSpan(spanDigest, placedBadges * 5, placedBadges * 5 + 4, 33);
            placedBadges++;
        }
        if (StringTools.isExist(mThreadBean.getPushedaid())) {
            // With all three badges the text is 15 characters long, and the recommend badge runs
            // from 10 up to 14, leaving the space at 14 visible. With only hot and recommend, it
            // runs from 5 to 9.
            spannableString.setSpan(spanRecommend, placedBadges * 5, placedBadges * 5 + 4, 33);
            placedBadges++;
        }
        // The subject is appended after setText so the badge spans stay at the front. With an
        // empty subject only the badges remain, and with no badges as well the title is left
        // empty.
        title.setText(spannableString);
        if (!TextUtils.isEmpty(mThreadBean.getSubject())) {
            title.append(Html.fromHtml(mThreadBean.getSubject()));
        }

    }
}
