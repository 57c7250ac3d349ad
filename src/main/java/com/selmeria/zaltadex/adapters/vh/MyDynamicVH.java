/*
 * Renders a user dynamic row: the message is rewritten and shown as HTML, a flowers and replies
 * summary is built, and a grid of up to nine media thumbnails is shown. Video thumbnails are added
 * before attachment images, and each grid cell shows a play marker for videos.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.model.VideoBean;
import com.selmeria.zaltadex.model.entity.DynamicGuideItem;
import com.selmeria.zaltadex.model.entity.DynamicListBean;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicVH extends BaseRecyclerVH<DynamicListBean> {

    @BindView(R.id.item_my_thread_title)
    TextView itemMyThreadTitle;
    @BindView(R.id.item_my_thread_forum)
    TextView itemMyThreadForum;
    @BindView(R.id.item_my_thread_img)
    NoScrollGridView itemMyThreadImg;
    @BindView(R.id.item_my_thread_comment_num)
    TextView itemMyThreadCommentNum;
    @BindView(R.id.item_my_thread_time)
    TextView itemMyThreadTime;

    public MyDynamicVH(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    @Override
    public void setData(DynamicListBean data) {
        // data is used without a null check, so callers must not pass null.
        String mMessage = data.getMessage();
        if (!TextUtils.isEmpty(mMessage) && mMessage != null) {
            // Anchors become font tags and paragraph tags are stripped. For example, <p><a
            // href="x">Hi</a></p> becomes  <font color:"#000000">Hi</font>  with a space at each
            // end.
            mMessage = mMessage.replaceAll("<a ([^>]*?)>", " <font color:\"#000000\">");
            mMessage = mMessage.replaceAll("</a>", "</font> ");
            mMessage = mMessage.replaceAll("<p>", "");
            mMessage = mMessage.replaceAll("</p>", "");
        }
        WidgetUtils.setTextHtmlImage(itemMyThreadTitle, mMessage);
        itemMyThreadForum.setVisibility(View.GONE);
        itemMyThreadTime.setText(data.getDateline());
        String flowers = "";
        // For example, flowers 3 and replies 5 give "3朵花 · 5评论", flowers 0 and replies 2 give
        // "2评论", and both zero give an empty label.
        if (DataTools.getInteger(data.getFlowers()) > 0) {
            flowers = data.getFlowers() + "朵花";
        }
        if (DataTools.getInteger(data.getReplies()) > 0) {
            if (!TextUtils.isEmpty(flowers)) {
                flowers += " · ";
            }
            flowers += data.getReplies() + "评论";
        }
        itemMyThreadCommentNum.setText(flowers);

        // Videos go in first, so their thumbnails come before the images in the grid.
        List<DynamicGuideItem> mDetailPictures = new ArrayList<>();
        List<VideoBean> videos = data.getVideos();
        if (videos != null) {
            for (VideoBean video : videos) {
                DynamicGuideItem item = new DynamicGuideItem();
                item.setTypeVideo();
                item.setUrl(video.getThumbnail());
                mDetailPictures.add(item);
            }
        }
        List<DynamicListBean.AttachmentsBean> picUrls = data.getAttachments();
        if (picUrls != null) {
            for (DynamicListBean.AttachmentsBean picUrl : picUrls) {
                DynamicGuideItem item = new DynamicGuideItem();
                item.setTypeImage();
                item.setUrl(picUrl.getFilename());
                mDetailPictures.add(item);
            }
        }

        // The grid shows only when attachments is non-null. If there are videos but attachments is
        // null, the grid is hidden.
        if (data.getAttachments() != null) {
            CommonAdapter<DynamicGuideItem> adapter = new CommonAdapter<DynamicGuideItem>(itemMyThreadImg.getContext(), mDetailPictures, R.layout.gridview_zhibo_tupian) {
                @Override
                public void convert(com.selmeria.zaltadex.adapters.base.ViewHolder helper, DynamicGuideItem item, int position) {
                    helper.setImageUrl(R.id.zhibo_gridview_img, item.getUrl(), R.drawable.post_def);
                    helper.setVisible(R.id.play, item.isVideo());
                }


                @Override
                public int getCount() {
                    // Caps the cells at nine. For example, 12 items show 9.
                    return mDatas.size() <= 9 ? mDatas.size() : 9;
                }
            };
            itemMyThreadImg.setVisibility(View.VISIBLE);
            itemMyThreadImg.setAdapter(adapter);
            // The grid is made non-clickable and disabled here.
            itemMyThreadImg.setClickable(false);
            itemMyThreadImg.setPressed(false);
            itemMyThreadImg.setEnabled(false);
        } else {
            itemMyThreadImg.setVisibility(View.GONE);
        }
    }

}
