/*
 * Binds an add-video tile. It does the same view lookups and hides the same overlays as the
 * add-image tile, but it uses the second add icon and one fixed upload-video caption. Each bind
 * writes the caption again, so a recycled holder always shows the same text.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class TouchGridAddVideoVH extends BaseRecyclerVH<TuwenInfo>{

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
    public TouchGridAddVideoVH(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public TouchGridAddVideoVH(View itemView, boolean isTypeText) {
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
        // The icon resource is the only part of this setup that differs from the add-image tile.
        // It touches a different view than the visibility calls, so their order does not matter.
        addImage.setImageResource(R.drawable.icon_image_add2);
        WidgetUtils.setVisible(layoutDef, true);
        WidgetUtils.setVisible(label, false);
        WidgetUtils.setVisible(play, false);
        WidgetUtils.setVisible(delete, false);
        WidgetUtils.setVisible(tvStaus, false);
    }

    @Override
    public void setData(TuwenInfo info) {
        // The TuwenInfo argument is not read, so any item, or null, gives the same caption.
        WidgetUtils.setText(textDesc, "上传视频");
    }
}
