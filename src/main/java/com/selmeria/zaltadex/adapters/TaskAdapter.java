/*
 * Renders a list of task entries in one of four layouts chosen by the adapter-wide type rather
 * than per row: a timeline layout for new-user tasks, two timeline layouts that share BlueCardVH,
 * and a plain task row with a status button. getItemViewType returns TimelineView's line type for
 * each position, and the timeline holders pass it to initLine so the connecting line fits the
 * row's place in the list. onBindViewHolder dispatches on the holder class to its setData and, for
 * plain task rows, wires the status view to the Clickeable listener with that row's bean.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.vipulasri.timelineview.TimelineView;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

  /**
   * Values for type; any other value falls back to the new-user layout.
   */
  public static final int TASK_TYPE_NEW_USER = 1;
  public static final int TASK_TYPE_BLUE_CARD = 2;
  public static final int TASK_TYPE_OLD_USER = 3;
  public static final int TASK_TYPE_TASK_ITEM = 4;
  private List<NewUserTaskBean> list;
  /**
   * Read in onCreateViewHolder, so a change through setType affects only holders created
   * afterwards.
   */
  private int type = TASK_TYPE_NEW_USER;
  public Clickeable mClickeable = null;

  public TaskAdapter(List<NewUserTaskBean> list) {
    this.list = list;
  }

  public TaskAdapter(List<NewUserTaskBean> list, int type) {
    this.list = list;
    this.type = type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setmClickeable(Clickeable mClickeable) {
    this.mClickeable = mClickeable;
  }

  /**
   * Branches on type, not viewType; viewType only tells the timeline holders which line shape to
   * draw, and TaskItemVH ignores it.
   */
  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if(type == TASK_TYPE_BLUE_CARD) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_task_blue_card, parent, false);
      return new BlueCardVH(view, viewType);
    }else  if(type == TASK_TYPE_OLD_USER) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_task_old_user, parent, false);
      return new BlueCardVH(view, viewType);
    }else if(type == TASK_TYPE_TASK_ITEM) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_rc_task_layout, parent, false);
      return new TaskItemVH(view);
    }else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_task_new_user, parent, false);
      return new NewUserVH(view, viewType);
    }
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    NewUserTaskBean bean = list.get(position);
    if(holder instanceof NewUserVH)
      ((NewUserVH) holder).setData(bean);
    else if(holder instanceof BlueCardVH)
      ((BlueCardVH)holder).setData(bean);
    else if(holder instanceof TaskItemVH){
      TaskItemVH taskItemVH = (TaskItemVH)holder;
      taskItemVH.setData(bean);
      // Set on each bind so the lambda holds this row's bean; a disabled status view, as on a
      // completed task, does not deliver clicks.
      taskItemVH.tvStatus.setOnClickListener(v -> {
        if(mClickeable != null) mClickeable.clicke(bean);
      });
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The result depends on the position and the item count, such as whether the row is first,
    // last, the only one or in between, so RecyclerView recycles holders only among rows with the
    // same line shape.
    return TimelineView.getTimeLineViewType(position, getItemCount());
  }

  @Override public int getItemCount() {
    return list == null ? 0 : list.size();
  }

  public class TaskItemVH extends RecyclerView.ViewHolder {

    ImageView ivType;
    TextView tvText;
    TextView tvPrestige;
    TextView tvStatus;
    public TaskItemVH(View view) {
      super(view);
      ivType = view.findViewById(R.id.iv_type);
      tvText = view.findViewById(R.id.tv_text);
      tvPrestige = view.findViewById(R.id.tv_reward_type);
      tvStatus = view.findViewById(R.id.tv_status);
    }

    public void setData(NewUserTaskBean bean){
      if(bean == null) return;
//发送鲜花 TaskTypeId:2，回复帖子 TaskTypeId:4，分享帖子 TaskTypeId:3，阅读帖子 TaskTypeId=1
      int typeId = bean.getTypeId();
      // Ids 1 and 5 share the read icon; an id outside 1 to 5 sets no icon.
      if(typeId == 2) {
        ivType.setImageResource(R.drawable.ic_task_send_flower);
      }else if(typeId == 4){
        ivType.setImageResource(R.drawable.ic_task_reply_thread);
      }else if(typeId == 3){
        ivType.setImageResource(R.drawable.ic_task_share_thread);
      }else if(typeId == 1){
        ivType.setImageResource(R.drawable.ic_task_read_thread);
      }else if(typeId == 5){
        ivType.setImageResource(R.drawable.ic_task_read_thread);
      }
      tvText.setText(bean.getTasktitle());
      // %s accepts whatever getCredit1 returns; a value of 10 gives the fixed label followed by "
      // + 10".
      tvPrestige.setText(String.format("威望 + %s", bean.getCredit1()));
      // Any nonzero isComplete counts as done: the status view is disabled and shows fixed text
      // instead of the task's own button label.
      if (bean.getIsComplete() != 0) {
        tvStatus.setEnabled(false);
        tvStatus.setText("已完成");
      } else {
        tvStatus.setEnabled(true);
        tvStatus.setText(bean.getTaskbtn());
      }
    }
  }

  public class NewUserVH extends RecyclerView.ViewHolder {

    private TextView text;
    private TextView reward;
    private TextView desc;
    private TimelineView timeMarker;

    public NewUserVH(View view, int viewType) {
      super(view);
      text = (TextView) view.findViewById(R.id.text);
      reward = (TextView) view.findViewById(R.id.reward);
      desc = (TextView) view.findViewById(R.id.desc);
      timeMarker = (TimelineView) view.findViewById(R.id.time_marker);
      timeMarker.initLine(viewType);
    }

    /**
     * Marks completion with a drawable on the timeline, sets comment and description, then builds
     * the reward as HTML. Example: typeId 7, not mileage, credit1 of 5 gives a prefix, then <font
     * color="#FF7800">+5</font>, then the points label; mileage rows use credit6 and a mileage
     * label instead.
     */
    public void setData(NewUserTaskBean bean) {
      if(bean == null) return;
      if (bean.getIsComplete() != 0) {
        Drawable drawable = timeMarker.getResources().getDrawable(R.drawable.ic_timeline_yes);
        timeMarker.setMarker(drawable);
      } else {
        Drawable drawable = timeMarker.getResources().getDrawable(R.drawable.ic_timeline_no);
        timeMarker.setMarker(drawable);
      }
      text.setText(bean.getTaskcomment());
      desc.setText(bean.getTaskdesc());
      StringBuilder builder = new StringBuilder();
      if(bean.getTypeId() == 7){
       builder.append("最高");
      }
      if(!bean.isMileage()) {
        // Only the sign and the amount sit inside the font tag, so the label that follows is
        // outside it.
        builder.append("<font color=\"#FF7800\">");
        builder.append("+");
        builder.append(bean.getCredit1());
        builder.append("</font>");
        builder.append("威望");
      }else {
        builder.append("<font color=\"#FF7800\">");
        builder.append("+");
        builder.append(bean.getCredit6());
        builder.append("</font>");
        builder.append("飞客里程");
      }
      WidgetUtils.setTextHtml(reward,builder.toString());
    }
  }
  public class BlueCardVH extends RecyclerView.ViewHolder {

    private TextView text;
    private TextView reward;
    private TimelineView timeMarker;

    public BlueCardVH(View view, int viewType) {
      super(view);
      text = (TextView) view.findViewById(R.id.text);
      reward = (TextView) view.findViewById(R.id.reward);
      timeMarker = (TimelineView) view.findViewById(R.id.time_marker);
      timeMarker.initLine(viewType);
    }

    /**
     * Same completion marker and reward markup as NewUserVH, but with the task title, no
     * description and no prefix for typeId 7.
     */
    public void setData(NewUserTaskBean bean) {
      if(bean == null) return;
      if (bean.getIsComplete() != 0) {
        Drawable drawable = timeMarker.getResources().getDrawable(R.drawable.ic_timeline_yes);
        timeMarker.setMarker(drawable);
      } else {
        Drawable drawable = timeMarker.getResources().getDrawable(R.drawable.ic_timeline_no);
        timeMarker.setMarker(drawable);
      }
      text.setText(bean.getTasktitle());
      StringBuilder builder = new StringBuilder();
      if(!bean.isMileage()) {
        builder.append("<font color=\"#FF7800\">");
        builder.append("+");
        builder.append(bean.getCredit1());
        builder.append("</font>");
        builder.append("威望");
      }else {
        builder.append("<font color=\"#FF7800\">");
        builder.append("+");
        builder.append(bean.getCredit6());
        builder.append("</font>");
        builder.append("飞客里程");
      }
      WidgetUtils.setTextHtml(reward,builder.toString());
    }
  }

  /**
   * Receives the bean of the task row whose status view was tapped.
   */
  public interface Clickeable {
      void clicke(NewUserTaskBean bean);
  }
}
