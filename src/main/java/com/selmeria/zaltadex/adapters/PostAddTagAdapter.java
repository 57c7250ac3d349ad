/*
 * Lists `PostTagBean` tags attached to a post, optionally followed by one trailing "more" tile.
 * `getItemCount` adds one row when `isMore` is set. `getItemViewType` gives that extra last
 * position the `MORE_ITEM` type, so `onCreateViewHolder` inflates a separate layout for it. Tag
 * rows show an image and a title chosen by the bean's type, plus a status view. Taps on the status
 * view, the tag row and the more tile go to three separate optional callbacks, each given the
 * bound position.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickSinglelListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.model.PostTagBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

public class PostAddTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gets the status tap together with the title text currently displayed in that row.
     */
    private OnItemStringClickListener onStringClickListener;

    private OnItemClickSinglelListener onItemClickSinglelListener;

    private OnItemClickSinglelListener onItemClickMoreListener;

    public void setOnStringClickListener(OnItemStringClickListener onStringClickListener) {
        this.onStringClickListener = onStringClickListener;
    }

    public void setOnItemClickSinglelListener(OnItemClickSinglelListener onItemClickSinglelListener) {
        this.onItemClickSinglelListener = onItemClickSinglelListener;
    }

    public void setOnItemClickMoreListener(OnItemClickSinglelListener onItemClickMoreListener) {
        this.onItemClickMoreListener = onItemClickMoreListener;
    }

    private List<PostTagBean> data;

    /**
     * Off by default; `setMore` does not notify, so the list must be refreshed after changing it.
     */
    private boolean isMore = false;

    /**
     * Only needs to differ from the default type 0 that the base `getItemViewType` returns for tag
     * rows.
     */
    private final int MORE_ITEM = 0xC9;

    public void setMore(boolean more) {
        isMore = more;
    }

    public PostAddTagAdapter(List<PostTagBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The more tile gets its own layout and a holder with no bound views.
        if (type == MORE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rc_post_add_tag_more, viewGroup, false);
            return new PostAddMoreTagVH(view);
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rc_post_add_tag, viewGroup, false);
        return new PostAddTagVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PostAddTagVH) {
            final PostAddTagVH vh = (PostAddTagVH) holder;
            // Only the extra final row has the more type, so a `PostAddTagVH` position is always
            // below `data.size()`.
            vh.setData(data.get(position));

            vh.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onStringClickListener != null) {
                        // Sends the text shown on screen, which `setData` picked from different
                        // bean fields depending on the type.
                        onStringClickListener.onClick(view, vh.text.getText().toString(), position);
                    }
                }
            });

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickSinglelListener != null) {
                        onItemClickSinglelListener.onItemClick(view, position);
                    }
                }
            });

        } else if (holder instanceof PostAddMoreTagVH) {

            // For the more tile, `position` equals `data.size()`, one past the last tag.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickMoreListener != null) {
                        onItemClickMoreListener.onItemClick(view, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three tags with `isMore` true give four rows; positions 0 to 2 are tags and
        // position 3 is the more tile.
        if (isMore && position == (data.size())) {
            return MORE_ITEM;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the more tile and is counted only while `isMore` is true.
        return (data == null ? 0 : data.size()) + (isMore ? 1 : 0);
    }

    public static class PostAddTagVH extends RecyclerView.ViewHolder {

        private ImageView image;

        private TextView text;

        private TextView status;

        public PostAddTagVH(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            status = (TextView) itemView.findViewById(R.id.status);
        }

        /**
         * A null bean returns before any view is touched.
         */
        public void setData(PostTagBean bean) {
            if (bean == null) {
                return;
            }

            // The type string picks the sources. For "15", the full card name and card photo are
            // used. For "8", the title is used, with the first picture, falling back to the card
            // photo. Any other type uses the result of `StringTools.getFristExist` over full card
            // name and tag name, with the card photo.
            if (TextUtils.equals("15", bean.getType())) {
                WidgetUtils.setText(text, bean.getCardNameFull());
                GlideAppUtils.displayImageCenterCrop(image, bean.getCardPhotoUrl(), R.drawable.post_def);
            } else if (TextUtils.equals("8", bean.getType())) {
                WidgetUtils.setText(text, bean.getTitle());
                List<PostTagBean.PicBean> picBeans = bean.getPic();
                String img = "";
                // A null or empty picture list makes `get(0)` throw. The exception is caught,
                // `img` stays unset, and the card photo is used instead.
                try {
                    img = picBeans.get(0).getPic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(img)) {
                    img = bean.getCardPhotoUrl();
                }
                GlideAppUtils.displayImageCenterCrop(image, img, R.drawable.post_def);
            } else {
                WidgetUtils.setText(text, StringTools.getFristExist(bean.getCardNameFull(), bean.getTagname()));
                GlideAppUtils.displayImageCenterCrop(image, bean.getCardPhotoUrl(), R.drawable.post_def);
            }


            // The status view is visible exactly when `StringTools.isExist` returns false for the
            // bean's status.
            WidgetUtils.setVisible(status, !StringTools.isExist(bean.getStatus()));
        }
    }


    /**
     * Has no child views of its own; the whole item view is the tap target.
     */
    public static class PostAddMoreTagVH extends RecyclerView.ViewHolder {

        public PostAddMoreTagVH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
