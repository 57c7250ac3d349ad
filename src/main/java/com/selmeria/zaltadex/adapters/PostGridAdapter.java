/*
 * Backs a grid of post attachments in which every data item is a tile and one extra tile acts as
 * the add button. `getCount` adds that tile, capped at `max` when `max` is positive. `getItem`
 * returns null for positions past the data, and `convert` treats null as the add tile. For a real
 * item, `convert` picks a thumbnail, maps the upload status code to a label, and shows a progress
 * bar while uploading. Taps on the image or the delete icon go to an `ItemAddListener` with the
 * holder's position as of the tap.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.adapters.interfaces.ItemAddListener;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class PostGridAdapter extends CommonAdapter<TuwenInfo> {

    public static final String STATUS_SUCCESS = "";
    /**
     * Shown on a type 3 item whose upload status code is 2.
     */
    public static final String STATUS_VIDEO_SUCCESS = "编辑封面";
    public static final String STATUS_NOT_BEGIN = "等待上传";
    public static final String STATUS_UPLOAD_ING = "上传中";
    public static final String STATUS_FAIL = "上传失败";

    /***
     * 成员变量标记 当前数据所在position 成员变量
     */
    private int index;

    private ItemAddListener itemAddListener = null;

    /**
     * When false, no tile shows the delete icon; `setDelete` itself does not rebind the grid.
     */
    private boolean isDelete = true;

    /**
     * Upper limit on tiles including the add tile; 0 or below means no limit.
     */
    private int max = 0;

    public PostGridAdapter(Context context, List<TuwenInfo> mDatas) {
        super(context, mDatas, R.layout.item_post_grid);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setItemAddListener(ItemAddListener itemAddListener) {
        this.itemAddListener = itemAddListener;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public int getCount() {
        // Starts at 1 for the add tile. With `max` 9: five items give 6 tiles, and eight items
        // give 9 tiles with the add tile last. Nine items would give 10, which is over the limit,
        // so the count is 9 and every tile holds data with no add tile. A null list always gives
        // just the add tile.
        int count = 1;

        if (max > 0) {
            //数据加一个加号，最多显示 max 项

            if (mDatas != null) {
                if (mDatas.size() + 1 > max) {
                    count = max;
                } else {
                    count += mDatas.size();
                }
            }

            return count;
        }

        if (mDatas != null) {
            count += mDatas.size();
        }

        return count;
    }

    @Override
    public TuwenInfo getItem(int position) {
        // Positions at or beyond the data size, or a null list, give null, which marks the add
        // tile.
        return mDatas != null && mDatas.size() > position ? mDatas.get(position) : null;
    }

    public void addAll(List<TuwenInfo> list) {
        // Clears and refills the existing list instead of replacing it; passing the adapter's own
        // list would clear it before copying and leave it empty.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * These fields are reassigned on every `convert` call, so they only ever refer to the views of
     * the holder currently being bound.
     */
    ImageView image, delete, play;

    TextView label, tvStaus;

    private ProgressBar pbUpload;

    private TextView tvUpload;

    @Override
    public void convert(final ViewHolder holder, final TuwenInfo item, final int position) {
        image = (ImageView) holder.getView(R.id.image);
        tvStaus = (TextView) holder.getView(R.id.tvStaus);
        play = (ImageView) holder.getView(R.id.play);
        delete = (ImageView) holder.getView(R.id.delete);
        label = (TextView) holder.getView(R.id.label);
        pbUpload = (ProgressBar) holder.getView(R.id.pb_upload);
        tvUpload = (TextView) holder.getView(R.id.tv_upload);

        // Hidden up front; only image and video items with text show it again.
        label.setVisibility(View.GONE);
        holder.getView(R.id.layout_def).setVisibility(item == null ? View.VISIBLE : View.GONE); // the add tile's word

        if (item == null) {
            //显示加号

            tvStaus.setVisibility(View.GONE);

            play.setVisibility(View.GONE);

            delete.setVisibility(View.GONE);

            GlideAppUtils.displayImageCenterCrop(image, R.drawable.icon_post_grid_add, R.drawable.icon_post_grid_add);
        } else {
            tvStaus.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);

            if (isDelete) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }

            // Type 1 and 3 get a real thumbnail and status handling; any other type only shows the
            // add icon drawable.
            if (item.getType() == 1 || item.getType() == 3) {

                String imageUrl;

                //视频的封面图
                if (item.getType() == 3) {
                    //视频
                    play.setVisibility(View.VISIBLE);

                    //有本地缩略图时优先使用，否则用图片路径
                    boolean isUsedVideo = item.getVideoInfo() != null && !TextUtils.isEmpty(item.getVideoInfo().getThumbnailLocalPath());
                    imageUrl = isUsedVideo ? item.getVideoInfo().getThumbnailLocalPath() : item.getImgPath();

                } else {
                    //图片
                    imageUrl = item.getImgPath();
                    play.setVisibility(View.GONE);
                }

                String status = "";
                // Code 0 or 1 means uploading, 2 means done and 3 means failed. Any other code
                // leaves the label empty, so it is hidden further down.
                switch (item.getImgStatus()) {

                    case 0:
                    case 1:
                        status = STATUS_UPLOAD_ING;
                        break;

                    case 2:
                        if (item.getType() == 3) {
                            //上传成功的视频显示编辑封面
                            status = STATUS_VIDEO_SUCCESS;
                        } else {
                            //上传成功的图片显示分类名
                            status = TextUtils.isEmpty(item.getCatName()) ? "" : item.getCatName();
                        }
                        break;
                    case 3:
                        status = STATUS_FAIL;
                        break;
                }

                tvStaus.setText(status);

                if (!TextUtils.isEmpty(item.getText())) {
                    label.setVisibility(View.VISIBLE);
                } else {
                    label.setVisibility(View.GONE);
                }

                GlideAppUtils.displayImageCenterCrop(image, imageUrl, R.drawable.icon_def);

                // While uploading, the bar and the percent text replace the status label; for
                // example, progress 42 sets the bar to 42 and the text to "42%".
                if (item.getImgStatus() == 0 || item.getImgStatus() == 1) {
                    pbUpload.setVisibility(View.VISIBLE);
                    tvUpload.setVisibility(View.VISIBLE);

                    tvStaus.setVisibility(View.GONE);


                    pbUpload.setProgress(item.getProgress());
                    tvUpload.setText(item.getProgress() + "%");

                } else {

                    pbUpload.setVisibility(View.GONE);
                    tvUpload.setVisibility(View.GONE);
                    // Once an upload is no longer in progress, the label shows only if it has
                    // text; for example, a finished image with no category name hides it.
                    WidgetUtils.setVisible(tvStaus, !TextUtils.isEmpty(status));
                }

            } else {
                GlideAppUtils.displayImageCenterCrop(image, R.drawable.icon_post_grid_add, R.drawable.icon_post_grid_add);
            }
        }


        // The position is taken from the holder when tapped, so it reflects the tile's current
        // place in the grid.
        delete.setOnClickListener(view -> {
            if (itemAddListener != null) {
                itemAddListener.delete(holder.getPosition());
            }
        });


        // On the add tile `item` is null, so the listener receives null data.
        image.setOnClickListener(view -> {
            if (itemAddListener != null) {
                //第一个参数是数据，第二个参数是数据所在位置，第三个参数标记是否是加号项
                itemAddListener.add(item, holder.getPosition(), item == null);
            }
        });

    }
}
