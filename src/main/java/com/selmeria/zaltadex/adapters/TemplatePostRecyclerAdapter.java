/*
 * A RecyclerView adapter for a post template: each row is one TableInfo section of the
 * TemplatePostBean. A row shows the section title, then either its content in a rich text view or,
 * when the content is empty, its tips. Each bind also builds a new PostGridAdapter over the
 * section's TuwenInfo list, with deletion turned off, and forwards the grid's add events to the
 * TemplatePostListener along with the section index. Clicks on the content, the whole row or the
 * title edit area go to that same listener, which may be unset.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.ItemAddListener;
import com.selmeria.zaltadex.model.TemplatePostBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.elririx.richeditor.RichEditText;

import java.util.List;

/**
 *
 * 发新帖模板RecyclerVIew
 */
public class TemplatePostRecyclerAdapter extends RecyclerView.Adapter<TemplatePostRecyclerAdapter.TemplatePostRecyclerVH> {

    private Context context;
    /**
     * The source of rows; a null bean or a null TableInfo list gives zero rows.
     */
    private TemplatePostBean templatePostBeans;
    private TemplatePostListener templatePostListener = null;


    /**
     * Leaves the bean and context null, so the adapter shows no rows.
     */
    public TemplatePostRecyclerAdapter() {
    }

    public TemplatePostRecyclerAdapter(Context context, TemplatePostBean datas) {
        this.templatePostBeans = datas;
        this.context = context;

    }

    public void setTemplatePostListener(TemplatePostListener templatePostListener) {
        this.templatePostListener = templatePostListener;
    }

    @Override
    public TemplatePostRecyclerVH onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_template_post_recycler, viewGroup, false);
        return new TemplatePostRecyclerVH(view);
    }

    @Override
    public void onBindViewHolder(TemplatePostRecyclerVH holder, int position) {
        final int index = position;
        final TemplatePostBean.TableInfo info = templatePostBeans.getTableInfo().get(index);
        String  tips = info.getTips();
        if (!TextUtils.isEmpty(tips)) {
            // Turns each literal backslash followed by n in the tips into a real line break.
            tips = tips.replace("\\n","\n");
        }
        List<TuwenInfo> tuwenInfoList = (info != null) ? info.getTableInfos() : null;

        holder.title.setText(info.getTitle());
        // Without content, the tips are shown, and the title colour depends on whether the section
        // already has grid items; with content, the title always takes the first colour.
        if(TextUtils.isEmpty(info.getContent())) {//没有内容时显示提示
            holder.tips.setText(tips);
            holder.tips.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            if (tuwenInfoList != null && tuwenInfoList.size() > 0) {
                holder.title.setTextColor(Color.parseColor("#051039"));
            } else {
                holder.title.setTextColor(Color.parseColor("#959FA9"));
            }
        } else {
            holder.title.setTextColor(Color.parseColor("#051039"));
            holder.content.setContentMergeClear(info.getContent());
            // Puts the cursor at the start of the content just loaded.
            holder.content.setSelection(0);
            holder.content.setVisibility(View.VISIBLE);
            holder.tips.setVisibility(View.GONE);
        }
        holder.layEditTitle.setOnClickListener(view -> {
            if(templatePostListener!=null){
                templatePostListener.editTitle(position, info.getTitle());
            }
        });
        // A new grid adapter on every bind, so a reused holder never shows the grid of the row it
        // held before.
        PostGridAdapter gridAdapter = new PostGridAdapter(context, tuwenInfoList);
        gridAdapter.setDelete(false);//不可删除
        // The stored index lets the add callback report which section the grid belongs to.
        gridAdapter.setIndex(index);
        gridAdapter.setItemAddListener(new ItemAddListener() {
            @Override
            public void add(TuwenInfo tuwenInfo, int type,boolean status) {
                //点addItem的回调
                if (templatePostListener != null) {
                    //第index个template添加的东西
                    templatePostListener.add(gridAdapter.getIndex(), type,status);
                }
            }

            // Delete events are not acted on here.
            @Override
            public void delete(int position) {

            }
        });
        holder.threadContentListview.setAdapter(gridAdapter);

    }

    @Override
    public int getItemCount() {
        // Counts the sections; null data counts as zero rows.
        return (templatePostBeans != null && templatePostBeans.getTableInfo() != null) ? templatePostBeans.getTableInfo().size() : 0;
    }

    /**
     * Callbacks from the template list; any of them may be skipped when no listener is set.
     */
    public interface TemplatePostListener {
        void click(int position);//点击条目或内容

        void editTitle(int position, String title);//点击小标题旁的编辑

        void add(int position, int type, boolean isEdited);//对itemgridview进行添加
    }

    /**
     * An inner, non-static class, so its click handlers can reach the adapter's listener.
     */
    public class TemplatePostRecyclerVH extends RecyclerView.ViewHolder {

        TextView title, tips;//标题，tips:提示
        RichEditText content;//内容
        LinearLayout layEditTitle;//标题点击
        NoScrollGridView threadContentListview;
        TemplatePostBean.TableInfo tableInfo;
        ImageView ivEditTitle;

        public TemplatePostRecyclerVH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            tips = (TextView) itemView.findViewById(R.id.tips);
            content = (RichEditText) itemView.findViewById(R.id.content);
            layEditTitle = (LinearLayout) itemView.findViewById(R.id.lin_edit_title);
            threadContentListview = (NoScrollGridView) itemView.findViewById(R.id.thread_content_listview);
            ivEditTitle = (ImageView) itemView.findViewById(R.id.iv_edit_title);

            // getLayoutPosition returns RecyclerView.NO_POSITION (-1) when the holder is not laid
            // out, and the position is then clamped to 0.
            content.setOnClickListener(v -> {
                if (templatePostListener != null) {
                    int position = getLayoutPosition();
                    if (position < 0) {
                        position = 0;
                    }
                    templatePostListener.click(position);//点击发起编辑
                }
            });

            // Same handling as the content click, for taps elsewhere on the row.
            itemView.setOnClickListener(view -> {//相当于点击整个条目
                if (templatePostListener != null) {
                    int position = getLayoutPosition();
                    if (position < 0) {
                        position = 0;
                    }
                    templatePostListener.click(position);//点击发起编辑
                }
            });
        }
    }


}
