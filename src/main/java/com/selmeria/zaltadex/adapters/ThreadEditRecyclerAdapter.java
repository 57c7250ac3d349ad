/*
 * Backs a RecyclerView that edits a post as an ordered list of beans: a top title row, then title,
 * text, image, video and add-button rows, then one blank row past the end of the list. The list
 * always starts with a type -996 top item, and the add, edit and delete methods clamp their index
 * so that row is never displaced. onCreateViewHolder maps the item type to a layout.
 * onBindViewHolder wires clicks to OnEditItemClickListener and long presses to OnDragDropListener.
 * The shared onTouchIndex and isDragDrop fields change how every row is drawn, so setters that
 * change them need a later notify call to show.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnEditItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.ThreadBottomEmptyVH;
import com.selmeria.zaltadex.adapters.vh.ThreadEditAddVH;
import com.selmeria.zaltadex.adapters.vh.ThreadEditImageVH;
import com.selmeria.zaltadex.adapters.vh.ThreadEditTextVH;
import com.selmeria.zaltadex.adapters.vh.ThreadEditTitleVH;
import com.selmeria.zaltadex.adapters.vh.ThreadEditTopContentVH;
import com.selmeria.zaltadex.adapters.vh.ThreadEditTopTitleVH;
import com.selmeria.zaltadex.adapters.vh.ThreadEditVideoVH;
import com.selmeria.zaltadex.base.OnDragDropListener;
import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;
import com.selmeria.zaltadex.utils.ThreadEditUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThreadEditRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerVH>{
    /**
     * Index 0 always holds the top title item created in initList; user items follow it in display
     * order.
     */
    private List<ThreadEditRecyclerBean> list = new ArrayList<>();
    private OnEditItemClickListener onEditItemClickListener = null;
    /**
     * Position of the add-button row whose menu is open; -1 means no menu is open.
     */
    private int onTouchIndex = -1;
    /**
     * Smallest index that insert, edit-with-delete and delete may touch, so the top item at 0
     * stays in place.
     */
    private final int TOP_ITEM_INDEX = 1;
    public OnDragDropListener onDragDropListener = null;
    private boolean isDragDrop = false;//是否处于拖拽状态

    //初始数据
    public ThreadEditRecyclerAdapter(List<ThreadEditRecyclerBean> list){
        initList(list);
    }

    /**
     * Swaps the two entries in the backing list and reports a single move, so RecyclerView
     * animates the row instead of rebinding everything.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        //交换数据
        Collections.swap(this.list, fromPosition, toPosition);
        //刷新位置交换
        notifyItemMoved(fromPosition, toPosition);
    }

    //添加拖动的事件
    public void setOnDragDropListener(OnDragDropListener onDragDropListener){
        this.onDragDropListener = onDragDropListener;
    }

    //获取需要显示编辑按钮的itemView的索引
    public int getOnTouchIndex(){
        return onTouchIndex;
    }

    //设置需要显示编辑按钮的项索引
    public void setOnTouchIndex(int onTouchIndex){
        this.onTouchIndex = onTouchIndex;
    }

    //设置是否处于拖拽状态
    public void setDragDrop(boolean isDragDrop){
        this.isDragDrop = isDragDrop;
    }

    public List<ThreadEditRecyclerBean> getList() {
        return this.list;
    }

    //返回去除顶部的后的数据
    public List<ThreadEditRecyclerBean> getDataList() {
        // Keeps only items with a positive type (1 to 4), which drops the top title and any add
        // rows; the result is a new list holding the same bean objects.
        List<ThreadEditRecyclerBean> list = new ArrayList<>();
        for (ThreadEditRecyclerBean item : this.list) {
            if (item.getItemType() > 0){
                list.add(item);
            }
        }
        return list;
    }

    //去除最开始插入的数据
    public void removeFristAdd() {
        // Removes only the first item whose type is not positive, then stops; breaking right after
        // the remove keeps the for-each loop from touching the changed list again. If index 0
        // still holds the top item, that is the one removed.
        List<ThreadEditRecyclerBean> list = new ArrayList<>();
        for (ThreadEditRecyclerBean item : this.list) {
            if (item.getItemType() > 0){
                list.add(item);
            }else {
                this.list.remove(item);
                notifyDataSetChanged();
                break;
            }
        }
    }

    //返回标题
    public String getTitle() {
        // Title is the text of item 0, the top title row; an empty list gives "".
        String title = "";
        if (this.list != null && this.list.size() > 0){
            title = this.list.get(0).getText();
        }
        return title;
    }

    //返回内容
    public String getContent() {
        String content = "";
        // Content comes from item 1 run through ThreadEditUtils.ssytText; it needs at least two
        // items, otherwise "" is returned.
        if (this.list != null && this.list.size() > 1){
            content = ThreadEditUtils.ssytText(this.list.get(1));
        }
        return content;
    }

    //设置标题
    public void setTitle(String title) {
        if (this.list != null && this.list.size() > 0){
            this.list.get(0).setText(title);
            notifyItemChanged(0);
        }
    }

    //设置内容
    public void setContent(String content) {
        // Writes into whatever bean sits at index 1 and redraws only that row.
        if (this.list != null && this.list.size() > 1){
            this.list.get(1).setText(content);
            notifyItemChanged(1);
        }
    }

    //设置回调监听
    public void setOnEditItemClickListener(OnEditItemClickListener onEditItemClickListener){
        this.onEditItemClickListener = onEditItemClickListener;
    }

    @NonNull
    @Override
    public BaseRecyclerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerVH viewHolder = null;
        View view;
        // Each case here pairs one item type with one layout and holder; the add-menu handler in
        // onBindViewHolder uses the same codes 1 to 4 for title, text, image and video.
        switch(viewType){
            case -997://顶部正文
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_thread_edit_top_content,parent, false);
                viewHolder = new ThreadEditTopContentVH(view);
                break;
            case -996://顶部标题
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_thread_edit_top_title,parent, false);
                viewHolder = new ThreadEditTopTitleVH(view);
                break;
            case -999://新增一项
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_thread_edit_add,parent, false);
                viewHolder = new ThreadEditAddVH(view);
                break;
            case 1://增加项的标题
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_thread_edit_title,parent, false);
                viewHolder = new ThreadEditTitleVH(view);
                break;
            case 2://增加项的正文
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_thread_edit_text,parent, false);
                viewHolder = new ThreadEditTextVH(view);
                break;
            case 3://增加项的图片
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_thread_edit_image,parent, false);
                viewHolder = new ThreadEditImageVH(view);
                break;
            case 4://增加项的视频
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_thread_edit_video,parent, false);
                viewHolder = new ThreadEditVideoVH(view);
                break;
            case -1://底部的留白
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_thread_bottom_empty,parent, false);
                viewHolder = new ThreadBottomEmptyVH(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerVH holder, int position) {
        // The extra last position from getItemCount has no bean; it only shows the bottom blank
        // row, so binding stops here.
        if (position >= this.list.size()) return;
        if (this.list == null) return;
        ThreadEditRecyclerBean bean = this.list.get(position);
        holder.setData(bean);
        // Without a click listener the rows show data but get no click handling.
        if (onEditItemClickListener == null) return;
        // Add-button row: tapping addView records this row in onTouchIndex and redraws every row,
        // so only this one opens its menu and any other closes. Picking a menu entry clears
        // onTouchIndex and asks the listener to add an item of the chosen type at this row's
        // position.
        if (holder instanceof ThreadEditAddVH){
            ThreadEditAddVH viewHolder = (ThreadEditAddVH)holder;
            viewHolder.setClickListener(view -> {
                switch (view.getId()){
                    case R.id.addView:
                        // getLayoutPosition is read at click time, so the index is correct even
                        // after rows have moved since binding.
                        onTouchIndex = holder.getLayoutPosition();
                        notifyDataSetChanged();
                        break;
                    case R.id.menu_add_text:
                        onTouchIndex = -1;
                        onEditItemClickListener.onItemAdd(holder.getLayoutPosition(), 2);
                        break;
                    case R.id.menu_add_img:
                        onTouchIndex = -1;
                        onEditItemClickListener.onItemAdd(holder.getLayoutPosition(), 3);
                        break;
                    case R.id.menu_add_title:
                        onTouchIndex = -1;
                        onEditItemClickListener.onItemAdd(holder.getLayoutPosition(), 1);
                        break;
                    case R.id.menu_add_video:
                        onTouchIndex = -1;
                        onEditItemClickListener.onItemAdd(holder.getLayoutPosition(), 4);
                        break;
                    // Redraws without changing onTouchIndex, so the menu state set earlier stays
                    // as it was.
                    case R.id.menuLayout:
                        notifyDataSetChanged();
                        break;
                    default://其他控件按正文类型添加
                        onEditItemClickListener.onItemAdd(holder.getLayoutPosition(), 2);
                        break;
                }
            });
            // Bound holders are reused, so the menu must be opened or closed on every bind to
            // match onTouchIndex.
            if (onTouchIndex == position) viewHolder.openMenu();
            else viewHolder.closeMenu();
        }else if (holder instanceof ThreadEditVideoVH){
            ThreadEditVideoVH viewHolder = (ThreadEditVideoVH)holder;
            viewHolder.tvText.setOnClickListener(view -> {
                // While any add menu is open, the first tap anywhere only closes it; the action
                // runs on a later tap.
                if (onTouchIndex != -1){//取消其他项的编辑状态菜单
                    onTouchIndex = -1;
                    notifyDataSetChanged();
                }else{
                    onEditItemClickListener.onItemText(holder.getLayoutPosition(), bean);
                }
            });
            // Long press on the handle starts a drag through the outside listener; it returns true
            // so the press is consumed even when no listener is set.
            viewHolder.touchView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onDragDropListener != null){
                        onDragDropListener.startDrag(holder.getLayoutPosition(), viewHolder);
                    }
                    return true;
                }
            });
            // A resource of 0 removes the background, so the frame shows only while isDragDrop is
            // true.
            holder.itemView.setBackgroundResource(isDragDrop ? R.drawable.item_select_item_bg_line : 0);//拖拽时选中框
            holder.itemView.setOnClickListener(view -> {
                if (onTouchIndex != -1){//取消其他项的编辑状态菜单
                    onTouchIndex = -1;
                    notifyDataSetChanged();
                }else {
                    onEditItemClickListener.onItemClick(holder.getLayoutPosition(), bean);
                }
            });
        }else if (holder instanceof ThreadEditImageVH){
            ThreadEditImageVH viewHolder = (ThreadEditImageVH)holder;
            viewHolder.tvText.setOnClickListener(view -> {
                if (onTouchIndex != -1){//取消其他项的编辑状态菜单
                    onTouchIndex = -1;
                    notifyDataSetChanged();
                }else {
                    onEditItemClickListener.onItemText(holder.getLayoutPosition(), bean);
                }
            });
            viewHolder.touchView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onDragDropListener != null){
                        onDragDropListener.startDrag(holder.getLayoutPosition(), viewHolder);
                    }
                    return true;
                }
            });
            holder.itemView.setBackgroundResource(isDragDrop ? R.drawable.item_select_item_bg_line : 0);//拖拽时选中框
            holder.itemView.setOnClickListener(view -> {
                if (onTouchIndex != -1){//取消其他项的编辑状态菜单
                    onTouchIndex = -1;
                    notifyDataSetChanged();
                }else {
                    onEditItemClickListener.onItemClick(holder.getLayoutPosition(), bean);
                }
            });
        }else{
            // In drag mode, text rows shrink to 2 lines from 5, so more rows fit on screen while
            // reordering.
            if (holder instanceof ThreadEditTextVH){
                ThreadEditTextVH viewHolder = (ThreadEditTextVH)holder;
                holder.itemView.setBackgroundResource(isDragDrop ? R.drawable.item_select_item_bg_line : 0);//拖拽时选中框
                viewHolder.textView.setMaxLines(isDragDrop ? 2 : 5);
            }else if (holder instanceof ThreadEditTitleVH){
                holder.itemView.setBackgroundResource(isDragDrop ? R.drawable.item_select_item_bg_line : 0);//拖拽时选中框
            }else{
                // Other rows, such as the top title, never get the drag frame.
                holder.itemView.setBackgroundResource(0);
            }
            holder.itemView.setOnClickListener(view -> {
                if (onTouchIndex != -1){//取消其他项的编辑状态菜单
                    onTouchIndex = -1;
                    notifyDataSetChanged();
                }else {
                    onEditItemClickListener.onItemClick(holder.getLayoutPosition(), bean);
                }
            });
        }
    }

    public void setContent(ThreadEditRecyclerBean bean) {

    }

    //更新标题索引
    public void notifyDataTitltIndex(){
        if (this.list == null) return;
        // Numbers the title items (type 1) from 1 in list order; for types [-996, 1, 2, 1] the two
        // titles get 1 and 2. Only the beans change, so callers must notify the view afterwards.
        int itemTitleNum = 1;
        for (int i = 0; i < this.list.size(); i++){
            ThreadEditRecyclerBean item = this.list.get(i);
            if (item.getItemType() == 1){//处理项的标题类型的索引
                item.sethIndex(itemTitleNum);
                itemTitleNum++;
            }
        }
    }

    //初始化数据
    private void initList(List<ThreadEditRecyclerBean> list){
        ThreadEditRecyclerBean topItem = new ThreadEditRecyclerBean();
        // Creates the fixed top title row, which every index rule in this class assumes sits at
        // index 0.
        topItem.setItemType(-996);
        topItem.setText("");
        this.list.add(topItem);
        if (list == null || list.size() == 0) {
            return;
        }else {
            this.list.addAll(list);
            notifyDataTitltIndex();
        }
    }

    //添加一个集合的数据
    public void addData(List<ThreadEditRecyclerBean> datas, int index) {
        if (datas == null || datas.size() == 0) {
            return;
        } else {
            // An index of 0 or past the end appends to the end; with 3 items, index 0 and index 3
            // both place the data after the last item.
            if (index < TOP_ITEM_INDEX || index > this.list.size()){//越界时添加到末尾
                this.list.addAll(datas);
            }else {
                this.list.addAll(index, datas);
            }
            notifyDataTitltIndex();
            notifyDataSetChanged();
        }
    }

    //添加一个集合的数据(真实的操作数据)
    public void addRealData(List<ThreadEditRecyclerBean> datas, int index) {
        if (datas == null || datas.size() == 0) {
            return;
        } else {
            // Copies the incoming references into a new list before inserting, so the insert does
            // not read from the caller's list.
            List<ThreadEditRecyclerBean> dataList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++){
                dataList.add(datas.get(i));
            }
            if (index < TOP_ITEM_INDEX || index > this.list.size()){//越界时添加到末尾
                this.list.addAll(dataList);
            }else {
                this.list.addAll(index, dataList);
            }
            notifyDataTitltIndex();
            notifyDataSetChanged();
        }
    }

    //添加一项数据
    public void addData(ThreadEditRecyclerBean data, int index) {
        if (data == null) return;
        if (index < TOP_ITEM_INDEX || index > this.list.size()){//越界时添加到末尾
            this.list.add(data);
        }else{
            this.list.add(index, data);
        }
        notifyDataTitltIndex();
        notifyDataSetChanged();
    }

    //编辑数据
    public void editData(ThreadEditRecyclerBean data, int index) {
        // User rows (index 1 and up) copy status, image, text and video info into the existing
        // bean; null data deletes the row instead.
        if (index >= TOP_ITEM_INDEX && index < this.list.size()) {//未超过界限
            if (data != null){
                ThreadEditRecyclerBean item = this.list.get(index);
                item.setStatus(data.getStatus());
                item.setImageUrl(data.getImageUrl());
                item.setText(data.getText());
                item.setVideoInfo(data.getVideoInfo());
                notifyItemChanged(index);
            }else {
                deleteData(index);
            }
        } else if (index >= 0 && this.list.size() > index) {//未超过界限
            if (data != null){
                ThreadEditRecyclerBean item = this.list.get(index);
                item.setStatus(data.getStatus());
                item.setText(data.getText());
                item.setImageUrl(data.getImageUrl());
                item.setVideoInfo(data.getVideoInfo());
                notifyItemChanged(index);
            }else {//顶部项不删除，只清空文字
                this.list.get(index).setText("");
                notifyItemChanged(index);
            }
        }
    }

    //删除一项数据
    public void deleteData(int index) {
        // Removes the item at index, then checks again and removes the item that has moved into
        // the same index. Deleting index 2 of [top, a, b, c] leaves [top, a].
        if (index >= TOP_ITEM_INDEX && index < this.list.size() ) this.list.remove(index);
        if (index >= TOP_ITEM_INDEX && index < this.list.size()) this.list.remove(index);//同一位置再删除一项
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the list size, so the last position is the bottom blank row.
        int itemCount = 1;
        if (this.list != null) itemCount += this.list.size();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.list == null) return -1;
        if (this.list.size() > position){
            // A null entry returns type 0.
            if (this.list.get(position) == null) return 0;
            return (this.list.get(position)).getItemType();
        }else {
            return -1;//底部留白类型
        }
    }
}
