/*
 * A RecyclerView adapter for editing a list of TuwenInfo items in place; each row shows text and,
 * for some types, an image or video thumbnail with upload badges. The adapter keeps the caller's
 * list, so onItemMove reorders that same list during a drag, one neighbour swap at a time, and
 * remembers where the drag began and ended. itemClearViewAction must run when the drag finishes,
 * to rebind the touched range and reset that start marker. Row and thumbnail clicks go to an
 * optional listener with the bound position, and setDisplayStatus switches the upload badges on or
 * off for all rows.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.utils.NumberFormatUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.Collections;
import java.util.List;

/**
 * 模板类型的item编辑adapter
 */
public class TemplateItemEditAdapter extends RecyclerView.Adapter<TemplateItemEditAdapter.TemplateItemEditVH> {

    /**
     * Not copied: swaps made in onItemMove also reorder the caller's list.
     */
    List<TuwenInfo> tuwenInfoList;
    /**
     * True until the first move of a drag, so only that first move records the start position.
     */
    private boolean isFirst = true;
    /**
     * The span of the current drag, read by itemClearViewAction to choose which rows to rebind.
     */
    private int firstPosition, endPosition;
    private boolean displayStatus = true;//是否展示图片上传状态
    /**
     * Null until set, and every click handler checks it, so clicks before then are ignored.
     */
    private TemplateItemEditCliclListener templateItemEditCliclListener = null;

    public TemplateItemEditAdapter(List<TuwenInfo> tuwenInfoList) {
        this.tuwenInfoList = tuwenInfoList;
    }

    public void setTemplateItemEditCliclListener(TemplateItemEditCliclListener templateItemEditCliclListener) {
        this.templateItemEditCliclListener = templateItemEditCliclListener;
    }

    public void setDisplayStatus(boolean displayStatus) {
        this.displayStatus = displayStatus;
        // A full refresh, because the flag changes the badges on every row.
        notifyDataSetChanged();
    }

    /**
     * 交换item位置的行为
     */
    public void onItemMove(int startPos, int toPos) {

        // Dragging a row from 2 to 5 arrives as the calls (2,3), (3,4) and (4,5); firstPosition
        // stays 2 and endPosition ends at 5.
        if (isFirst) {
            firstPosition = startPos;//起始位置
            isFirst = false;
        }
        endPosition = toPos;//目标位置
        // Swapping the list and then calling notifyItemMoved keeps data and screen in the same
        // order; swap throws if either index is out of range.
        Collections.swap(tuwenInfoList, startPos, toPos);
        notifyItemMoved(startPos, toPos);
    }

    @Override
    @NonNull
    public TemplateItemEditVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_write_major_post_list, viewGroup, false);
        return new TemplateItemEditVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateItemEditVH threadTemplateItemVH, int position) {
        threadTemplateItemVH.setData(tuwenInfoList.get(position), displayStatus);

        // Listeners are set again on every bind, so a recycled holder reports the position from
        // its latest bind.
        threadTemplateItemVH.threadImgLayout.setOnClickListener(view -> {// 图片点击
            if (templateItemEditCliclListener != null) {
                templateItemEditCliclListener.clickImage(view, position);
            }
        });
        threadTemplateItemVH.itemView.setOnClickListener(view -> {
            if (templateItemEditCliclListener != null) {
                templateItemEditCliclListener.clickText(view, position);
            }
        });
    }

    /**
     * item拖动结束后执行
     */

    public void itemClearViewAction() {
        isFirst = true;
        // With the drag above, min(2,5)=2 and |2-5|+1=4, so rows 2 to 5 are bound again.
        notifyItemRangeChanged(Math.min(firstPosition, endPosition), Math.abs(firstPosition - endPosition) + 1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tuwenInfoList == null ? 0 : tuwenInfoList.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife from the ids in the annotations.
     */
    public static class TemplateItemEditVH extends RecyclerView.ViewHolder {

        @BindView(R.id.thread_img)
        ImageView threadImg;
        @BindView(R.id.upload_ing_tv)
        TextView uploadIngTv;
        @BindView(R.id.upload_success_tv)
        LinearLayout uploadSuccessTv;
        @BindView(R.id.upload_fail_tv)
        LinearLayout uploadFailTv;
        @BindView(R.id.video_play_btn)
        ImageView videoPlayBtn;
        @BindView(R.id.thread_img_layout)
        RelativeLayout threadImgLayout;
        @BindView(R.id.thread_text)
        TextView threadText;
        @BindView(R.id.content_tuwen_layout)
        LinearLayout contentTuwenLayout;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.text_layout)
        LinearLayout textLayout;

        public TemplateItemEditVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns without changing anything for a null item, so a recycled holder keeps what it
         * showed before.
         */
        public void setData(TuwenInfo tuwenInfo, boolean showStatus) {
            if (tuwenInfo == null) return;
            // Title rows get a single bold line made of numberToChinese(titleIndex), a separator
            // and the text; an index of 2 with text T becomes numberToChinese(2) + "、" + T.
            if (tuwenInfo.isTitle()) {
                threadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                threadText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                threadText.setMaxLines(1);
                threadText.setGravity(Gravity.CENTER_VERTICAL);
                threadText.setText(String.format("%s、%s", NumberFormatUtil.numberToChinese(tuwenInfo.getTitleIndex()), tuwenInfo.getText()));
                threadText.setTextColor(Color.parseColor("#051039"));
            } else {
                // Non-title rows get top-aligned, unlimited, normal-weight text on a framed
                // background.
                threadText.setGravity(Gravity.TOP);
                threadText.setMaxLines(Integer.MAX_VALUE);
                threadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                threadText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                contentTuwenLayout.setBackgroundResource(R.drawable.light_grey_frame);
                threadText.setTextColor(Color.parseColor("#4A4A4A"));
                threadText.setText(tuwenInfo.getText());
            }
            // The thumbnail area is shown only for types 1 and 3; the play icon only for type 3.
            WidgetUtils.setVisible(threadImgLayout, tuwenInfo.getType() == 1 || tuwenInfo.getType() == 3);
            WidgetUtils.setVisible(threadImg, tuwenInfo.getType() == 1 || tuwenInfo.getType() == 3);
            WidgetUtils.setVisible(videoPlayBtn, tuwenInfo.getType() == 3);

            //图片上传成功/失败逻辑
            WidgetUtils.setVisible(uploadSuccessTv, tuwenInfo.getType() == 1 && showStatus);
            // Together with the line above, this hides both badges for every type but 1, or when
            // status display is off; the type 1 branch below then keeps at most one of them.
            WidgetUtils.setVisible(uploadFailTv, tuwenInfo.getType() == 1 && showStatus);

            if (tuwenInfo.getType() == 1) {//图片
                GlideAppUtils.displayImage(threadImg, tuwenInfo.getImgPath(), R.drawable.post_def);
                // Status 2 shows the success badge and 3 the failure badge; any other status shows
                // neither.
                WidgetUtils.setVisible(uploadSuccessTv, tuwenInfo.getImgStatus() == 2 && showStatus);//上传成功
                WidgetUtils.setVisible(uploadFailTv, tuwenInfo.getImgStatus() == 3 && showStatus);//上传失败 status==3
                threadText.setHint("给图片配点文案~");
                WidgetUtils.setVisible(uploadIngTv, false);
            } else if (tuwenInfo.getType() == 3) {//视频
                // For type 3 the uploadIngTv view serves as a label, and the type 1 branch hides
                // it again when a holder is rebound to an image.
                WidgetUtils.setVisible(uploadIngTv, true);
                WidgetUtils.setText(uploadIngTv, "编辑封面");
                GlideAppUtils.displayImage(threadImg, tuwenInfo.getImgPath(), R.drawable.post_def);
                threadText.setHint("给视频配点文案~");
            }
        }
    }

    /**
     * Row callbacks; both methods receive the clicked view and the position captured at bind time.
     */
    public interface TemplateItemEditCliclListener {

        void clickImage(View v, int positon);

        void clickText(View v, int position);

    }
}
