/*
 * Binds a MyThreadBean into a row of the user's thread list. setData builds the title through the
 * static setContentText, which puts icon spans before the subject. It then fills the forum and
 * time line, the reply and flower counts, the push-up button, the change-cover button and an image
 * grid of at most three pictures. The owner sets isMaxTopping and the two listeners: isMaxTopping
 * is read only during setData, while the listeners are read when a click happens, and both clicks
 * report getLayoutPosition. Each setData call replaces the click handlers and the grid's adapter.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.ui.view.CenterAlignImageSpan;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

public class MyThreaVH extends BaseRecyclerVH<MyThreadBean> {

    @BindView(R.id.item_my_thread_img)
    NoScrollGridView itemMyThreadImg;
    @BindView(R.id.item_my_thread_time)
    TextView itemMyThreadTime;
    @BindView(R.id.item_my_thread_comment_num)
    TextView itemMyThreadCommentNum;
    @BindView(R.id.item_my_thread_flowers_num)
    TextView itemMyThreadFlowersNum;
    @BindView(R.id.item_my_thread_title)
    TextView itemMyThreadTitle;
    @BindView(R.id.item_my_thread_root)
    LinearLayout itemMyThreadRoot;
    @BindView(R.id.thread_status)
    TextView threadStatus;
    @BindView(R.id.threadTopping)
    TextView threadTopping;
    @BindView(R.id.tv_change_cover) //修改封面
    TextView tvChangeCover;


    /**
     * Receives push-up button clicks along with the button's selected state; while null, those
     * clicks do nothing. The handler reads this field at click time, so it may be set before or
     * after setData.
     */
    private ItemSubClickListener onItemSubClickListener = null;
    /**
     * Receives change-cover clicks with the row position; while null, they are ignored.
     */
    private ItemChangeCoverListener onItemChangeCoverListener = null;
    /**
     * Chooses the push-up branch in setData; when true, the button can only appear as already
     * pushed. It is read only while binding, so it must be set before setData to take effect.
     */
    private boolean isMaxTopping = false;


    public MyThreaVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setMaxTopping(boolean maxTopping) {
        isMaxTopping = maxTopping;
    }

    public void setOnItemSubClickListener(ItemSubClickListener onItemSubClickListener) {
        this.onItemSubClickListener = onItemSubClickListener;
    }

    public void setOnItemChangeCoverListener(ItemChangeCoverListener onItemChangeCoverListener) {
        this.onItemChangeCoverListener = onItemChangeCoverListener;
    }

    @Override
    public void setData(MyThreadBean bean) {
        // threadStatus is hidden before the null check, so even a null bean hides it, and nothing
        // in this class shows it again.
        threadStatus.setVisibility(View.GONE);
        if (bean == null) return;
        setContentText(itemMyThreadTitle.getContext(), itemMyThreadTitle, bean);
        // Without a forum name the line holds only the converted dateline; otherwise it reads
        // 'forum · time'.
        if (TextUtils.isEmpty(bean.getForumname())) {
            itemMyThreadTime.setText(DataUtils.conversionTime(bean.getDbdateline()));
        } else {
            itemMyThreadTime.setText(String.format("%s · %s", bean.getForumname(), DataUtils.conversionTime(bean.getDbdateline())));
        }

        // Each count view is visible only when DataTools.getInteger of its text is above zero; the
        // raw strings are still set just below either way.
        WidgetUtils.setVisible(itemMyThreadCommentNum, DataTools.getInteger(bean.getReplies()) > 0);
        WidgetUtils.setVisible(itemMyThreadFlowersNum, DataTools.getInteger(bean.getFlowers()) > 0);


        itemMyThreadCommentNum.setText(bean.getReplies());
        itemMyThreadFlowersNum.setText(bean.getFlowers());


        // The handler is attached again on every bind and passes isSelected at click time, so the
        // listener learns whether the row already shows as pushed.
        threadTopping.setOnClickListener(v -> {
            if (onItemSubClickListener != null) {
                onItemSubClickListener.onClick(v, getLayoutPosition(), threadTopping.isSelected());
            }
        });

        //设置是否按钮可操作
        if (isMaxTopping) {
            // In max mode the button shows 已顶, selected, only when today_pushup_num exists;
            // otherwise it is hidden. This branch never sets the selected state to false.
            if (StringTools.isExist(bean.getToday_pushup_num())) {
                threadTopping.setVisibility(View.VISIBLE);
                threadTopping.setText("已顶");
                threadTopping.setSelected(true);
            } else {
                threadTopping.setVisibility(View.GONE);
            }
        } else {
            // In normal mode the button appears only when can_pushup exists. Its selected state
            // comes from already_pushup, and the text follows it: 已顶 when selected, 顶一下 when not.
            if (!StringTools.isExist(bean.getCan_pushup())) {
                threadTopping.setVisibility(View.GONE);
            } else {
                threadTopping.setVisibility(View.VISIBLE);
                threadTopping.setSelected(StringTools.isExistTrue(bean.getAlready_pushup()));
                if (threadTopping.isSelected()) {
                    threadTopping.setText("已顶");
                } else {
                    threadTopping.setText("顶一下");
                }
            }
        }

        // Goods posts never show the cover button. Other posts show it only with at least three
        // entries in getAttachments; getAttachments_new is not counted, so a post with two old
        // attachments hides it even if the new list is longer.
        if (bean.getGoods() != null) {
            tvChangeCover.setVisibility(View.GONE);
        } else {
            List<Attachments> attachments = bean.getAttachments();
            if (attachments != null && attachments.size() >= 3) {
                tvChangeCover.setVisibility(View.VISIBLE);
            } else {
                tvChangeCover.setVisibility(View.GONE);
            }
        }



        //帖子设置封面
        tvChangeCover.setOnClickListener(v -> {
            // Reports the layout position read at click time, so it follows the row if items above
            // it move.
            if (onItemChangeCoverListener != null) {
                onItemChangeCoverListener.onClick(v, getLayoutPosition());
            }
        });
        // A fresh list is built on every bind; the anonymous adapter below reads it in both
        // convert and getCount.
        List<Attachments> attachmentsList = new ArrayList<>();


        // Goods pictures take priority. pic1 to pic5 are checked in order and absent ones are
        // skipped; each present one becomes an Attachments carrying only a simageurl. With pic1
        // and pic3 set, the list holds two entries in that order.
        if (bean.getGoods() != null) {
            String goods_pic1 = bean.getGoods().getGoods_pic1();
            String goods_pic2 = bean.getGoods().getGoods_pic2();
            String goods_pic3 = bean.getGoods().getGoods_pic3();
            String goods_pic4 = bean.getGoods().getGoods_pic4();
            String goods_pic5 = bean.getGoods().getGoods_pic5();
            if (StringTools.isExist(goods_pic1)) {
                Attachments attachments = new Attachments();
                attachments.setSimageurl(StringTools.notHostImage(goods_pic1));
                attachmentsList.add(attachments);
            }

            if (StringTools.isExist(goods_pic2)) {
                Attachments attachments = new Attachments();
                attachments.setSimageurl(StringTools.notHostImage(goods_pic2));
                attachmentsList.add(attachments);
            }

            if (StringTools.isExist(goods_pic3)) {
                Attachments attachments = new Attachments();
                attachments.setSimageurl(StringTools.notHostImage(goods_pic3));
                attachmentsList.add(attachments);
            }

            if (StringTools.isExist(goods_pic4)) {
                Attachments attachments = new Attachments();
                attachments.setSimageurl(StringTools.notHostImage(goods_pic4));
                attachmentsList.add(attachments);
            }
            if (StringTools.isExist(goods_pic5)) {
                Attachments attachments = new Attachments();
                attachments.setSimageurl(StringTools.notHostImage(goods_pic5));
                attachmentsList.add(attachments);
            }
        } else if (bean.getAttachments_new() != null && bean.getAttachments_new().size() > 0) {
            // A non-empty attachments_new wins over attachments. attachments is used whenever it
            // is non-null, even if it is empty, which leaves the list empty.
            attachmentsList.addAll(bean.getAttachments_new());
        } else if (bean.getAttachments() != null) {
            attachmentsList.addAll(bean.getAttachments());
        }


        // The grid is hidden when no picture was found, though the adapter is still set on it.
        WidgetUtils.setVisible(itemMyThreadImg, attachmentsList.size() != 0);

        // convert loads each simageurl through notHostImage into the cell's image, with post_def
        // as the placeholder; goods entries already passed through notHostImage when they were
        // built.
        CommonAdapter<Attachments> adapter = new CommonAdapter<Attachments>(itemMyThreadImg.getContext(), attachmentsList, R.layout.gridview_thread_list) {
            @Override
            public void convert(ViewHolder holder, final Attachments s, int position) {
                holder.setImageUrl(R.id.zhibo_gridview_img, StringTools.notHostImage(s.getSimageurl()), R.drawable.post_def);
            }

            @Override
            public int getCount() {
                // Caps the grid at three cells: five goods pictures give three cells, two give
                // two.
                return attachmentsList.size() <= 3 ? attachmentsList.size() : 3;
            }


        };
        itemMyThreadImg.setAdapter(adapter);
        itemMyThreadImg.setClickable(false);
        itemMyThreadImg.setPressed(false);
        itemMyThreadImg.setEnabled(false);
        itemMyThreadImg.setFocusableInTouchMode(false);
        itemMyThreadImg.requestFocus();

    }


    /**
     * Sets textView to one image span for each flag whose value is not '0', in the order heat,
     * digest, pushed, followed by the subject after StringTools.htmlReplace. A null flag does not
     * equal '0', so it also gets an icon. The heat bitmap is passed through BitmapTools.imageScale
     * with 44 and 56; the other two are used as decoded.
     */
    public static void setContentText(Context context, TextView textView, MyThreadBean bean) {


        StringBuilder sBuilder = new StringBuilder();

        CenterAlignImageSpan imageSpanHot = null, imageSpanIsDig = null, imageSpanIsGood = null;
        if (!TextUtils.equals(bean.getHeatlevel(), "0")) {
            Bitmap attachIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_thread_title_hot);
            attachIcon = BitmapTools.imageScale(attachIcon, 44, 56);
            imageSpanHot = new CenterAlignImageSpan(context, attachIcon);
            sBuilder.append("icon").append(" ");
        }

        if (!TextUtils.equals(bean.getDigest(), "0")) {
            Bitmap attachIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_thread_title_digest);
            imageSpanIsDig = new CenterAlignImageSpan(context, attachIcon);
            sBuilder.append("icon").append(" ");
        }

        if (!TextUtils.equals(bean.getPushedaid(), "0")) {
            Bitmap attachIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_thread_title_good_text);
            imageSpanIsGood = new CenterAlignImageSpan(context, attachIcon);
            sBuilder.append("icon").append(" ");
        }

        SpannableString spanText = new SpannableString(sBuilder.toString());

        // each placeholder is "icon " (5 chars); the span covers the 4-char word
        int i = 0;
        // i counts the spans placed so far, so span n covers characters n*5 to n*5+4. With heat
        // '0' and both other flags set, the digest span covers 0 to 4 and the pushed span covers 5
        // to 9.
        int length = 5;
        // These tests must match the ones that appended placeholders, in the same order. Otherwise
        // a span lands on the wrong placeholder or reaches past the text, which makes setSpan
        // throw.
        if (!TextUtils.equals(bean.getHeatlevel(), "0")) {
            spanText.setSpan(imageSpanHot, i * length, i * length + length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }


        if (!TextUtils.equals(bean.getDigest(), "0")) {
            spanText.setSpan(imageSpanIsDig, i * length, i * length + length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }

        if (!TextUtils.equals(bean.getPushedaid(), "0")) {
            spanText.setSpan(imageSpanIsGood, i * length, i * length + length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The subject is appended after the spans are set, so it follows the icons.
        textView.setText(spanText);
        textView.append(StringTools.htmlReplace(bean.getSubject()));

    }


    /**
     * Implemented by the owner to handle change-cover clicks, given the clicked view and layout
     * position.
     */
    public interface ItemChangeCoverListener {
        void onClick(View v, int position);
    }

    /**
     * Implemented by the owner to handle push-up clicks; select is the button's selected state at
     * the click, true when the row shows 已顶.
     */
    public interface ItemSubClickListener {
        void onClick(View v, int position, boolean select);
    }


}
