/*
 * Lists AtSelectBean entries as rows showing a face image, name, level, an optional fromname line,
 * a tag icon for beans flagged isGpt, and a check image. Tapping a row flips the bean's check flag
 * and passes the bean, its new state and the row position to the AtCheckedChangeListener. The
 * listener is handed to each holder when the holder is created, so it has to be set before rows
 * are created to reach them. The check image is drawn only in onBindViewHolder, so a tap changes
 * it only once the row is bound again.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.AtSelectBean;
import com.selmeria.zaltadex.ui.controls.CircleImageView;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

/**
 * Description:@用户选择适配器
 */
public class AtSelectAdapter extends RecyclerView.Adapter<AtSelectAdapter.AtVH> {

    private List<AtSelectBean> list;

    public AtSelectAdapter(List<AtSelectBean> list) {
        this.list = list;
    }

    /**
     * When null, a tap still flips the bean's flag but notifies no one.
     */
    private AtCheckedChangeListener checkedChangeListener = null;

    public void setCheckedChangeListener(AtCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public AtSelectAdapter.AtVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_at_select_view, parent, false);
        return new AtSelectAdapter.AtVH(inflate, checkedChangeListener);
    }

    @Override
    public void onBindViewHolder(AtSelectAdapter.AtVH holder, int position) {
        AtSelectBean atSelectBean = list.get(position);
        // The holder keeps the bean so that its click handler toggles whichever bean was bound to
        // it last.
        holder.setAtSelectBean(atSelectBean);
        holder.ivTag.setVisibility(atSelectBean.isGpt() ? View.VISIBLE : View.GONE);
        holder.name.setText(atSelectBean.getName());
        holder.level.setText(atSelectBean.getLevel());
        if (TextUtils.isEmpty(atSelectBean.getFromname())) {
            holder.fromname.setVisibility(View.GONE);
        } else {
            holder.fromname.setVisibility(View.VISIBLE);
        }
        // The text is set even when the line is hidden; a null fromname would format as "null" but
        // stays invisible.
        holder.fromname.setText(String.format("活跃版块：%s", atSelectBean.getFromname()));
        GlideAppUtils.displayImage(holder.face, atSelectBean.getImageUrl(), R.drawable.def_face);
        if(atSelectBean.isCheck()) {
            holder.checkbox.setImageResource(R.drawable.ic_cb_pressed);
        }else {
            holder.checkbox.setImageResource(R.drawable.ic_cb_normal);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class AtVH extends RecyclerView.ViewHolder {
        @BindView(R.id.face)
        CircleImageView face;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.level)
        TextView level;
        @BindView(R.id.fromname)
        TextView fromname;
        @BindView(R.id.iv_tag)
        ImageView ivTag;
        @BindView(R.id.checkbox)
        ImageView checkbox;
        AtSelectBean atSelectBean;

        public void setAtSelectBean(AtSelectBean atSelectBean) {
            this.atSelectBean = atSelectBean;
        }

        public AtVH(View itemView, AtCheckedChangeListener checkedChangeListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // getLayoutPosition is read at tap time, so the reported position follows inserts or
            // moves made after the bind.
            itemView.setOnClickListener(v -> {
                atSelectBean.setCheck(!atSelectBean.isCheck());
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(atSelectBean, atSelectBean.isCheck(), getLayoutPosition());
                }
            });
        }
    }

    public interface AtCheckedChangeListener {
        void onCheckedChanged(AtSelectBean atSelectBean, boolean isChecked, int position);
    }
}
