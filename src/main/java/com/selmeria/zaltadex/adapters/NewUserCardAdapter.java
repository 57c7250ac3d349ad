/*
 * Binds recommendation card beans into card rows that show a title, a count line and a background
 * image found from a drawable name. A tapped card's click URL and position go to one listener.
 * Image names are looked up by reflection on the generated drawable class, and the default
 * drawable is used whenever the lookup returns 0. The data list is used by reference and read
 * again on each bind.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.model.NewUserCardRecommendBean;

import java.lang.reflect.Field;
import java.util.List;

public class NewUserCardAdapter extends RecyclerView.Adapter<NewUserCardAdapter.ViewHolder> {
    OnItemStringClickListener onItemStringClickListener = null;
    List<NewUserCardRecommendBean> data;

    public NewUserCardAdapter(List<NewUserCardRecommendBean> data) {
        this.data = data;
    }

    public void setOnItemStringClickListener(OnItemStringClickListener onItemStringClickListener) {
        this.onItemStringClickListener = onItemStringClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_new_user_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The size check skips binding when the position is past the end of the list. A null bean
        // leaves the row untouched, and no click listener is set on that bind.
        if (data.size() > position) {
            NewUserCardRecommendBean bean = data.get(position);
            if (bean == null) {
                return;
            }
            holder.setData(bean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the card is tapped, so setting it after
                    // binding still takes effect.
                    if (null != onItemStringClickListener) {
                        onItemStringClickListener.onClick(v, bean.getClickUrl(), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBg;
        TextView tvTitle;
        TextView tvNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNum = itemView.findViewById(R.id.tv_num);
        }


        public void setData(NewUserCardRecommendBean bean) {
            if (bean == null) {
                return;
            }
            tvTitle.setText(bean.getTitle());
            // Puts a fixed character between the count and the description, e.g. num 12 and desc X
            // give "12篇X".
            tvNum.setText(String.format("%s篇%s", bean.getNum(), bean.getDesc()));
            // An id of 0 means no matching drawable was found, since 0 is never a valid Android
            // resource id.
            int imageId = getImageId(bean.getImageUrl());
            if (imageId != 0) {
                Drawable drawable = ResourcesCompat.getDrawable(FlyerApplication.getContext().getResources(), imageId, null);
                ivBg.setImageDrawable(drawable);
            } else {
                ivBg.setImageResource(R.drawable.post_def);

            }
        }

        // Looks up a drawable resource id by its field name; 0 if not found
        private int getImageId(String imageName) {
            // Only non-empty names that contain "ic_" are looked up; any other name goes straight
            // to 0 and the default image.
            if (!TextUtils.isEmpty(imageName) && imageName.contains("ic_")) {
                try {
                    Class cls = R.drawable.class;
                    Field field = cls.getField(imageName);
                    // R.drawable fields are static, so getInt ignores the object argument and
                    // returns the field's int value, which is the resource id.
                    return field.getInt(imageName);
                } catch (NoSuchFieldException e) {
                    return 0;
                } catch (IllegalAccessException e) {
                    return 0;
                }
            }
            return 0;
        }
    }
}
