/*
 * Shows a title, a "see more" text and a four-column grid of task items. Construction inflates the
 * layout into this view, applies optional XML attributes for the two texts and their colors, then
 * builds the adapter around this view's own item list. Later item updates clear and refill that
 * same list, then notify the adapter. Clicks on the see-more text and on grid items both go to one
 * TaskClickListener, which the setter also hands to the adapter.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class TaskGridLayout extends LinearLayout {
    View rootView;
    TextView title;
    TextView seeMore;
    View layoutTitle;
    RecyclerView recyclerView;
    /**
     * Read once, when the grid layout manager is built; 6 items at this value give two rows, 4
     * then 2.
     */
    private int spanCount = 4;
    /**
     * These two defaults apply when the task_titleColor or task_descColor attribute is absent.
     */
    private final int DEF_TITLECOLOR = Color.parseColor("#051039");
    private final int DEF_DESCCOLOR = Color.parseColor("#959FA9");
    private TaskGridAdapter taskGridAdapter;
    /**
     * Passed by reference to the adapter, so in-place changes here are what the grid shows.
     */
    private List<TaskGridItemBean> taskGridItemBeans = new ArrayList<>();
    private TaskClickListener mTaskClickListener = null;

    public TaskGridLayout(Context context) {
        super(context);
        initView(context,null);
    }

    public TaskGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public TaskGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the children to this view and returns it, so
        // rootView is this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_grid_view, this);
        title = rootView.findViewById(R.id.title);
        seeMore = rootView.findViewById(R.id.see_more);
        layoutTitle = rootView.findViewById(R.id.layout_title);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Read even when attrs is null (one-argument constructor); missing entries give null texts
        // and the default colors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TaskGridLayout);
        if (typedArray != null){
            String text = typedArray.getString(R.styleable.TaskGridLayout_task_title);
            String desc = typedArray.getString(R.styleable.TaskGridLayout_task_desc);
            int taskTitleColor = typedArray.getColor(R.styleable.TaskGridLayout_task_titleColor,DEF_TITLECOLOR);
            int taskDescColor = typedArray.getColor(R.styleable.TaskGridLayout_task_descColor,DEF_DESCCOLOR);
            setTaskTitleText(text);
            setTaskDescText(desc);
            setTaskTitleColor(taskTitleColor);
            setTaskDescColor(taskDescColor);
        }
        initRecyclerView(context);
        if (seeMore != null){
            // The listener field is read at click time, so a listener set after construction still
            // gets onClickDesc.
            seeMore.setOnClickListener(v->{
                if (mTaskClickListener != null){
                    mTaskClickListener.onClickDesc();
                }
            });
        }
    }

    public void setTaskGridBgView(int rsid){
        if (rootView != null){
            rootView.setBackgroundResource(rsid);
        }
    }

    public void setTaskTitleText(String text){
        if (title != null){
            title.setText(text);
        }
    }

    /**
     * The description text goes to the see_more view, not to any grid item.
     */
    public void setTaskDescText(String text){
        if (seeMore != null){
            seeMore.setText(text);
        }
    }

    public void setTaskDescText(SpannableString spannableString){
        if (seeMore != null){
            seeMore.setText(spannableString);
        }
    }

    public void setTaskTitleColor(int color){
        if (title != null){
            title.setTextColor(color);
        }
    }

    public void setTaskDescColor(int color){
        if (seeMore != null){
            seeMore.setTextColor(color);
        }
    }

    /**
     * Holders built before this call keep the listener they were created with, since each
     * TaskGridVH captures the adapter's listener in its constructor.
     */
    public void setmTaskClickListener(TaskClickListener mTaskClickListener) {
        this.mTaskClickListener = mTaskClickListener;
        if (taskGridAdapter != null){
            taskGridAdapter.setListener(this.mTaskClickListener);
        }
    }

    private void initRecyclerView(Context context) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the grid does not take part in a parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        taskGridAdapter = new TaskGridAdapter(taskGridItemBeans);
        recyclerView.setAdapter(taskGridAdapter);
    }

    public void setTaskGridItemBeans(List<TaskGridItemBean> beans){
        // A null beans clears the list and then throws NullPointerException from addAll.
        this.taskGridItemBeans.clear();
        this.taskGridItemBeans.addAll(beans);
        if (taskGridAdapter != null){
            taskGridAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Adapter that fills each cell from a TaskGridItemBean and passes cell clicks to its listener.
     */
    public class TaskGridAdapter extends RecyclerView.Adapter<TaskGridAdapter.TaskGridVH> {

        private List<TaskGridItemBean> datas;
        private TaskClickListener listener;

        public TaskGridAdapter(List<TaskGridItemBean> datas){
            this.datas = datas;
        }

        public void setListener(TaskClickListener listener) {
            this.listener = listener;
        }

        /**
         * Replaces the reference, so from then on the adapter no longer follows the outer view's
         * taskGridItemBeans list.
         */
        public void setDatas(List<TaskGridItemBean> datas){
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public TaskGridAdapter.TaskGridVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_grid_item, parent, false);
            return new TaskGridVH(view,listener);
        }


        @Override
        public void onBindViewHolder(TaskGridAdapter.TaskGridVH holder, int position) {
            // A null entry returns early, so a reused holder keeps its previous image, texts and
            // bean.
            TaskGridItemBean taskGridItemBean = datas.get(position);
            if (taskGridItemBean == null){
                return;
            }
            holder.setTaskGridItemBean(taskGridItemBean);
            // A non-empty image string is loaded through xUtils; otherwise imageRes is used, which
            // is 0 if never set.
            if (!TextUtils.isEmpty(taskGridItemBean.getImage())){
                x.image().bind(holder.image,taskGridItemBean.getImage());
            }else {
                holder.image.setImageResource(taskGridItemBean.getImageRes());
            }
            holder.title.setText(taskGridItemBean.getName());
            // GONE removes the empty description from layout; the else branch sets VISIBLE again
            // because a recycled holder may have been hidden.
            if (TextUtils.isEmpty(taskGridItemBean.getDesc())){
                holder.desc.setVisibility(GONE);
            }else{
                holder.desc.setVisibility(VISIBLE);
                holder.desc.setText(taskGridItemBean.getDesc());
            }

        }

        @Override
        public int getItemCount() {

            // Gives 0 after setDatas was passed null.
            return datas == null ? 0 : datas.size();
        }

        /**
         * ButterKnife.bind fills the three view fields, and onBindViewHolder resets
         * taskGridItemBean each time a holder is reused.
         */
        public class TaskGridVH extends RecyclerView.ViewHolder {


            TaskGridItemBean taskGridItemBean;

            public void setTaskGridItemBean(TaskGridItemBean taskGridItemBean) {
                this.taskGridItemBean = taskGridItemBean;
            }

            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.desc)
            TextView desc;

            public TaskGridVH(View itemView, TaskClickListener listener) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The bean is read at click time, so the click reports the item from the latest
                // bind, or null if none was set.
                itemView.setOnClickListener(v->{
                    if (listener != null){
                        listener.onClickGridItem(taskGridItemBean);
                    }
                });
            }

        }
    }

    /**
     * onClickDesc comes from the see_more text; onClickGridItem receives the bean held by the
     * tapped cell.
     */
    public interface TaskClickListener{
        void onClickDesc();
        void onClickGridItem(TaskGridItemBean bean);
    }

    /**
     * Data for one grid cell; the adapter shows name, desc and either image or imageRes.
     */
    public static class TaskGridItemBean implements Serializable {
        private String taskid;//任务ID
        private String type;//	任务类型
        private String name;//	任务类型名称
        private String desc;//	任务类型描述
        /**
         * When this string is non-empty it takes priority over imageRes.
         */
        private String image;//	logo图片
        private int imageRes;//本地地址
        private String url;//可用于跳转的地址

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
