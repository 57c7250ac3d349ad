/*
 * Binds a video entry of the post editor: its caption text, a center-cropped preview image and a
 * status label taken from the bean's numeric status. The four views are found once in the
 * constructor and kept as public fields.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class ThreadEditVideoVH extends BaseRecyclerVH<ThreadEditRecyclerBean> {
    public ImageView imageView;
    public TextView tvText;
    public ImageView touchView;
    public TextView tvStatus;

    public ThreadEditVideoVH(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        tvText = itemView.findViewById(R.id.text);
        touchView = itemView.findViewById(R.id.touch);
        tvStatus = itemView.findViewById(R.id.status);
    }

    @Override
    public void setData(ThreadEditRecyclerBean bean) {
        if(bean ==null){
            return;
        }
        tvText.setText(bean.getText());
        String url = bean.getImageUrl();
        // The local thumbnail path is used only when the bean has no image URL and its video info
        // has a non-empty thumbnail path. Otherwise the image URL is used unchanged.
        if(TextUtils.isEmpty(url) && bean.getVideoInfo()!=null && !TextUtils.isEmpty(bean.getVideoInfo().getThumbnailLocalPath())){
            url = bean.getVideoInfo().getThumbnailLocalPath();
        }
        GlideAppUtils.displayImageCenterCrop(imageView,url,R.drawable.icon_def);
        // Status 0, 1 and 2 each have their own label. Any other value, such as 3 or -1, falls
        // through to the failure label.
        if(bean.getStatus()==0){
            tvStatus.setText("准备上传");
        } else if(bean.getStatus()==1){
            tvStatus.setText("上传中");
        } else if(bean.getStatus()==2){
            tvStatus.setText("编辑封面");
        } else {
            tvStatus.setText("上传失败");
        }
    }
}
