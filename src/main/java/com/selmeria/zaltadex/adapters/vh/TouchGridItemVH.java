/*
 * Binds one image or video tile of the media grid and shows its upload state. The constructor
 * fixes the base look: the add placeholder is hidden and the delete button is shown. setData then
 * loads the picture from imagePath and takes the caption from imageStatus. It shows either a
 * progress bar with a percent, while the upload state is 0 or 1, or the status caption otherwise.
 * A null item or a type 2 item returns before any view is changed.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class TouchGridItemVH extends BaseRecyclerVH<TuwenInfo>{
    public static final String STATUS_NOT_BEGIN = "等待上传";
    public static final String STATUS_UPLOAD_ING = "";           //状态:0/1, 显示进度条
    public static final String STATUS_SUCCESS = "";              //状态:2, 图片:catName不为空时显示分类名字
    public static final String STATUS_VIDEO_SUCCESS = "编辑封面";              //状态:2, 视频:显示编辑封面的字眼
    public static final String STATUS_FAIL = "上传失败";            //状态:3, 上传失败

    private TextView label,tvStaus;
    private ImageView play;
    public ImageView image, delete;
    private View layoutDef;
    private ProgressBar pbUpload;
    private TextView tvUpload;

    public TouchGridItemVH(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        play = (ImageView) itemView.findViewById(R.id.play);
        delete = (ImageView) itemView.findViewById(R.id.delete);
        label = (TextView) itemView.findViewById(R.id.label);
        tvStaus = (TextView) itemView.findViewById(R.id.tvStaus);
        layoutDef = itemView.findViewById(R.id.layout_def);
        pbUpload = (ProgressBar) itemView.findViewById(R.id.pb_upload);
        tvUpload = (TextView) itemView.findViewById(R.id.tv_upload);

        WidgetUtils.setVisible(layoutDef, false);
        WidgetUtils.setVisible(label, false);
        WidgetUtils.setVisible(play, false);
        WidgetUtils.setVisible(delete, true);
        WidgetUtils.setVisible(tvStaus, false);
    }

    @Override
    public void setData(TuwenInfo data) {
        TuwenInfo info = data;
        if (info == null) return;
        // 类型2为添加按钮, 3为视频
        if (info.getType() == 2) return;
        // The play overlay marks video items. The label is shown whenever the item has non-empty
        // text.
        WidgetUtils.setVisible(play, info.getType() == 3);
        WidgetUtils.setVisible(label, !TextUtils.isEmpty(info.getText()));

        // The status text is worked out before the state branch because the else branch needs it
        // to decide whether tvStaus is shown.
        String statusText = imageStatus(info);
        WidgetUtils.setText(tvStaus, statusText);
        GlideAppUtils.displayImageCenterCrop(image, imagePath(info), R.drawable.icon_def);


        // States 0 and 1 count as in progress. For example, progress 40 sets the bar to 40 and the
        // text to "40%", and the status caption is hidden.
        if (info.getImgStatus() == 0 ||
                info.getImgStatus() == 1) {
            pbUpload.setVisibility(View.VISIBLE);
            tvUpload.setVisibility(View.VISIBLE);
            tvStaus.setVisibility(View.GONE);
            pbUpload.setProgress(info.getProgress());
            tvUpload.setText(info.getProgress() + "%");
        } else {
            pbUpload.setVisibility(View.GONE);
            tvUpload.setVisibility(View.GONE);
            // For state 2 on an image with no category name, the text is empty and the caption
            // stays hidden. State 3 always shows the failure text.
            WidgetUtils.setVisible(tvStaus, !TextUtils.isEmpty(statusText));
        }
    }

    private String imagePath(TuwenInfo info) {
        String path = "";
        // A video uses its local thumbnail only when videoInfo exists and its thumbnail path is
        // non-empty. Otherwise it falls back to imgPath, the same path an image uses.
        if (info.getType() == 3) {
            if (info.getVideoInfo() != null && !TextUtils.isEmpty(info.getVideoInfo().getThumbnailLocalPath())) {
                path = info.getVideoInfo().getThumbnailLocalPath();
            } else {
                path = info.getImgPath();
            }
        } else {
            path = info.getImgPath();
        }
        return path;
    }

    /***
     * 根据图片状态获取显示的文字
     */
    private String imageStatus(TuwenInfo info) {
        String status = "";
        // State 2 gives the cover-editing text for a video, or the category name (empty if none)
        // for an image. State 3 gives the failure text. States 0 and 1, and any unlisted value,
        // leave the empty string.
        switch (info.getImgStatus()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (info.getType() == 3) status = STATUS_VIDEO_SUCCESS;
                else status = TextUtils.isEmpty(info.getCatName()) ? "" : info.getCatName();
                break;
            case 3:
                status = STATUS_FAIL;
                break;
        }

        return status;
    }
}
