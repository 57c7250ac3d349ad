/*
 * Renders one saved draft row: a title chosen from the draft's fields, a source and time line, up
 * to three preview images, and a sync status label. Previews come from JSON-stored goods pictures
 * for type 9 drafts and from image entries in the tuwen list for all other types. Clicks are
 * passed to an optional UploadListener together with the row's current layout position. Views are
 * injected by ButterKnife through MyDraftVH_ViewBinding, so field names and types here must match
 * that class.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.GoodPricePostBean;
import com.selmeria.zaltadex.model.loca.ThreadListDraftBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * des：我的草稿箱
 */

public class MyDraftVH extends BaseRecyclerVH<ThreadListDraftBean.ThreadDraftBean> {

    /**
     * The fields are filled by ButterKnife.bind in the constructors, so they are null until the
     * constructor finishes.
     */
    @BindView(R.id.item_my_draft_title)
    TextView itemMyDraftTitle;
    @BindView(R.id.item_my_draft_img_one)
    ImageView itemMyDraftImgOne;
    @BindView(R.id.item_my_draft_img_two)
    ImageView itemMyDraftImgTwo;
    @BindView(R.id.item_my_draft_img_three)
    ImageView itemMyDraftImgThree;
    @BindView(R.id.item_my_draft_img_layout)
    LinearLayout itemMyDraftImgLayout;
    @BindView(R.id.item_my_draft_time)
    TextView itemMyDraftTime;
    @BindView(R.id.item_my_draft_upload)
    TextView itemMyDraftUpload;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.iv_draft_about)
    ImageView ivDragAbout;

    /**
     * When this is null, every click handler in setData ignores the tap. The one-argument
     * constructor leaves it null.
     */
    private UploadListener uploadListener = null;

    public MyDraftVH(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public MyDraftVH(View v, UploadListener listener) {
        super(v);
        setUploadListener(listener);
        ButterKnife.bind(this, v);
    }

    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    @Override
    public void setData(ThreadListDraftBean.ThreadDraftBean threadDraftBean) {
        // Caps the title width at 8 ems.
        itemMyDraftTitle.setMaxEms(8);
        if (!TextUtils.isEmpty(threadDraftBean.getTitle())) {
            // A title of exactly "0" is treated as unnamed, and a placeholder is chosen by type: 9
            // gets "好价草稿" and anything else gets "未命名草稿".
            if (TextUtils.equals(threadDraftBean.getTitle(), "0")) {
                if (threadDraftBean.getType() == 9) {
                    itemMyDraftTitle.setText("好价草稿");
                } else {
                    itemMyDraftTitle.setText("未命名草稿");
                }
            } else
                itemMyDraftTitle.setText(threadDraftBean.getTitle());

        } else if (!TextUtils.isEmpty(threadDraftBean.getSubject())
                && threadDraftBean.getType() == 33) {
            itemMyDraftTitle.setText(threadDraftBean.getSubject());
        } else {
            // Otherwise the type of the first tuwen entry picks the label: 1 gives "图片草稿", 3 gives
            // "视频草稿", and any other type or an empty or null list gives "帖子草稿".
            List<TuwenInfo> tuwenInfoList = threadDraftBean.getTuwenList();
            if (tuwenInfoList != null && tuwenInfoList.size() != 0) {
                TuwenInfo tuwenInfo = tuwenInfoList.get(0);
                if (tuwenInfo.getType() == 1) {
                    itemMyDraftTitle.setText("图片草稿");
                } else if (tuwenInfo.getType() == 3) {
                    itemMyDraftTitle.setText("视频草稿");
                } else {
                    itemMyDraftTitle.setText("帖子草稿");
                }
            } else {
                itemMyDraftTitle.setText("帖子草稿");
            }
        }
        String fname2 = threadDraftBean.getFname2();
        // An empty source name shows only the converted time. Otherwise it shows as "name · time".
        if (TextUtils.isEmpty(fname2)) {
            itemMyDraftTime.setText(DataUtils.conversionTime(threadDraftBean.getTime()));
        } else {
            itemMyDraftTime.setText(String.format("%s · %s", fname2, DataUtils.conversionTime(threadDraftBean.getTime())));
        }

        boolean isShowImage = false;
        List<String> dataList = new ArrayList<>();

        // Previews are built only when the tuwen list is non-empty, even for type 9, whose
        // pictures come from the spare text instead.
        if (threadDraftBean.getTuwenList() != null && threadDraftBean.getTuwenList().size() != 0) {
            if (threadDraftBean.getType() == 9) {
                //好价
                try {
                    String content = threadDraftBean.getSpareText();
                    // A parse failure or a null result throws inside this try. The catch leaves
                    // dataList empty, which hides the image strip.
                    GoodPricePostBean goodPricePostBean = new Gson().fromJson(content, GoodPricePostBean.class);

                    String goodsPic1 = StringTools.notHostImage(goodPricePostBean.getGoods_pic1());
                    String goodsPic2 = StringTools.notHostImage(goodPricePostBean.getGoods_pic2());
                    String goodsPic3 = StringTools.notHostImage(goodPricePostBean.getGoods_pic3());
                    String goodsPic4 = StringTools.notHostImage(goodPricePostBean.getGoods_pic4());
                    String goodsPic5 = StringTools.notHostImage(goodPricePostBean.getGoods_pic5());

                    // The check is "<= 3", so up to four pictures are collected. For example, with
                    // five non-empty pictures, pictures 1 to 4 are added and the fifth fails the
                    // check once the size reaches 4. Only indexes 0 to 2 are displayed below.
                    if (dataList.size() <= 3 && !TextUtils.isEmpty(goodsPic1)) {
                        dataList.add(goodsPic1);
                        isShowImage = true;
                    }
                    if (dataList.size() <= 3 && !TextUtils.isEmpty(goodsPic2)) {
                        dataList.add(goodsPic2);
                        isShowImage = true;
                    }
                    if (dataList.size() <= 3 && !TextUtils.isEmpty(goodsPic3)) {
                        dataList.add(goodsPic3);
                        isShowImage = true;
                    }
                    if (dataList.size() <= 3 && !TextUtils.isEmpty(goodsPic4)) {
                        dataList.add(goodsPic4);
                        isShowImage = true;
                    }
                    if (dataList.size() <= 3 && !TextUtils.isEmpty(goodsPic5)) {
                        dataList.add(goodsPic5);
                        isShowImage = true;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Only tuwen entries of type 1 supply previews, in list order, with the same limit
                // of four collected.
                for (TuwenInfo tuwenInfo : threadDraftBean.getTuwenList()) {
                    if (tuwenInfo != null && tuwenInfo.getType() == 1) {
                        if (dataList.size() <= 3) {
                            dataList.add(tuwenInfo.getImgPath());
                            isShowImage = true;
                        }

                    }
                }
            }
            if (isShowImage) {
                itemMyDraftImgLayout.setVisibility(View.VISIBLE);
            } else {
                itemMyDraftImgLayout.setVisibility(View.GONE);
            }

            // Clearing all three slots first keeps a recycled row from showing old images in slots
            // that this draft does not fill.
            itemMyDraftImgOne.setImageDrawable(null);
            itemMyDraftImgTwo.setImageDrawable(null);
            itemMyDraftImgThree.setImageDrawable(null);

            for (int i = 0; i < dataList.size(); i++) {
                String key = dataList.get(i);
                if (i == 0) {
                    // notHostImage is applied again to every key here, including type 9 keys that
                    // were already passed through it above.
                    GlideAppUtils.displayImage(itemMyDraftImgOne, StringTools.notHostImage(key), R.drawable.post_def);
                } else if (i == 1) {
                    GlideAppUtils.displayImage(itemMyDraftImgTwo, StringTools.notHostImage(key), R.drawable.post_def);
                } else if (i == 2) {
                    GlideAppUtils.displayImage(itemMyDraftImgThree, StringTools.notHostImage(key), R.drawable.post_def);
                }
            }
        } else {
            itemMyDraftImgLayout.setVisibility(View.GONE);
        }

        // A non-empty tid marks a published thread. A failed sync shows the red "同步失败" label and
        // the about icon. A successful one shows the grey "同步中..." label only while isUpload is
        // true, and hides it otherwise.
        if (!TextUtils.isEmpty(threadDraftBean.getTid())) {
            //已发表的帖子
            if (!threadDraftBean.isSnyResult()) {

                //同步失败
                itemMyDraftUpload.setText("同步失败");
                itemMyDraftUpload.setTextColor(Color.parseColor("#F44336"));
                ivDragAbout.setVisibility(View.VISIBLE);
                itemMyDraftUpload.setVisibility(View.VISIBLE);
            } else {
                //同步成功
                if (threadDraftBean.isUpload()) {
                    itemMyDraftUpload.setText("同步中...");
                    itemMyDraftUpload.setTextColor(Color.parseColor("#959FA9"));
                    itemMyDraftUpload.setVisibility(View.VISIBLE);
                } else {
                    itemMyDraftUpload.setVisibility(View.GONE);
                }
                ivDragAbout.setVisibility(View.GONE);
            }
        } else {
            //未发表的帖子
            itemMyDraftUpload.setVisibility(View.VISIBLE);
            if (threadDraftBean.isSnyResult()) {
                //同步中
                itemMyDraftUpload.setText("同步中...");
                itemMyDraftUpload.setTextColor(Color.parseColor("#959FA9"));
                ivDragAbout.setVisibility(View.GONE);
            } else {
                //同步失败 或 没有设置同步
                itemMyDraftUpload.setText("同步失败");
                ivDragAbout.setVisibility(View.VISIBLE);
                itemMyDraftUpload.setTextColor(Color.parseColor("#F44336"));
            }
        }

        itemMyDraftUpload.setOnClickListener(
                v -> {
                    if (uploadListener != null) {
                        // getLayoutPosition is read when the click happens, not at bind time, so
                        // it reflects the row's position at that moment.
                        uploadListener.onSynchronize(threadDraftBean, getLayoutPosition());
                    }
                });

        ivDel.setOnClickListener(
                v -> {
                    if (uploadListener != null) {
                        uploadListener.deleteThread(threadDraftBean, getLayoutPosition());
                    }
                });
        // A View holds a single click listener, so this assignment replaces the one set just
        // above, and a tap on the upload label calls about().
        itemMyDraftUpload.setOnClickListener(
                v -> {
                    if (uploadListener != null) {
                        uploadListener.about();
                    }
                });

        ivDragAbout.setOnClickListener(
                v -> {
                    if (uploadListener != null) {
                        uploadListener.about();
                    }
                });
    }


    /**
     * These callbacks are implemented by the list owner. The two with a position receive the draft
     * and its current layout position.
     */
    public interface UploadListener {
        void onSynchronize(ThreadListDraftBean.ThreadDraftBean threadDraftBean, int layoutPosition);

        void deleteThread(ThreadListDraftBean.ThreadDraftBean threadDraftBean, int layoutPosition);

        void about();
    }

}
