/*
 * Shows one image block of the thread editor: its caption, a center-cropped image with a default
 * icon, and an upload status label.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class ThreadEditImageVH extends BaseRecyclerVH<ThreadEditRecyclerBean> {

    public ImageView imageView;
    public TextView tvStatus;
    public TextView tvText;
    public ImageView touchView;

    public ThreadEditImageVH(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        tvStatus = itemView.findViewById(R.id.status);
        tvText = itemView.findViewById(R.id.text);
        touchView = itemView.findViewById(R.id.touch);
    }

    @Override
    public void setData(ThreadEditRecyclerBean data) {
        // A null bean leaves the previous bind's content.
        if(data == null) return;
        tvText.setText(data.getText());
        GlideAppUtils.displayImageCenterCrop(imageView, data.getImageUrl(), R.drawable.icon_def);
        String status;
        // Status 0 reads preparing to upload, 1 reads uploading, 2 gives an empty string, and any
        // other value reads upload failed. The empty string for 2 hides the label.
        if(data.getStatus() == 0) {
            status = "准备上传";
        } else if(data.getStatus() == 1) {
            status = "上传中";
        } else if(data.getStatus() == 2) {
            status = "";
        } else {
            status = "上传失败";
        }
        tvStatus.setText(status);
        WidgetUtils.setVisible(tvStatus, !TextUtils.isEmpty(status));
    }
}
