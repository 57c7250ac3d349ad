/*
 * Binds the trailing add tile of a media grid. initView looks up the tile's views, shows only the
 * default placeholder with the add icon, and hides the rest. setData then writes a caption chosen
 * by isTypeText. The flag is set by the constructor or by setTypeText, and it is read only in
 * setData, so a change takes effect on the next bind.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class TouchGridAddVH extends BaseRecyclerVH<TuwenInfo>{

    private TextView label,tvStaus;
    private ImageView play;
    public ImageView image, delete;
    private View layoutDef;
    private TextView textDesc;
    private ImageView addImage;
    private boolean isTypeText;

    public void setTypeText(boolean isTypeText) {
        this.isTypeText = isTypeText;
    }

    public TouchGridAddVH(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public TouchGridAddVH(View itemView, boolean isTypeText) {
        super(itemView);
        this.isTypeText = isTypeText;
        initView(itemView);
    }

    private void initView(View convertView) {
        image = (ImageView) convertView.findViewById(R.id.image);
        play = (ImageView) convertView.findViewById(R.id.play);
        delete = (ImageView) convertView.findViewById(R.id.delete);
        label = (TextView) convertView.findViewById(R.id.label);
        tvStaus = (TextView) convertView.findViewById(R.id.tvStaus);
        layoutDef = convertView.findViewById(R.id.layout_def);
        textDesc = (TextView) convertView.findViewById(R.id.text_desc);
        addImage = (ImageView) convertView.findViewById(R.id.add_image);
        // The tile always starts in its add state. The placeholder is shown, and the label, play
        // overlay, delete button and status text are hidden, even though the layout provides the
        // same view ids a media tile uses.
        WidgetUtils.setVisible(layoutDef, true);
        WidgetUtils.setVisible(label, false);
        WidgetUtils.setVisible(play, false);
        WidgetUtils.setVisible(delete, false);
        WidgetUtils.setVisible(tvStaus, false);
        addImage.setImageResource(R.drawable.icon_image_add1);
    }

    @Override
    public void setData(TuwenInfo info) {
        // The item is not read here. The caption depends only on isTypeText: the upload-image
        // wording when true, and the image-or-video wording otherwise.
        if (isTypeText) {
            WidgetUtils.setText(textDesc, "上传图片");
        } else {
            WidgetUtils.setText(textDesc, "图片/视频");
        }
    }
}
