/*
 * Turns a list of MyTaskBean entries into task rows, inflating one item_mytask view per bean and
 * adding it to this LinearLayout. The two shorter bindData overloads pass false for the flags they
 * omit and delegate to the three-argument version, which does all the work. Each row gets an icon,
 * a title, an optional status button, reward labels from three prize and bonus slots, a medal or
 * voucher label and a period caption. The divider is hidden under the last row.
 */
package com.selmeria.zaltadex.ui.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.MyTaskBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.V;

import java.util.List;

public class TaskListGroupLayout extends LinearLayout {

	public TaskListGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TaskListGroupLayout(Context context) {
		super(context);
	}

	/**
	 * Shows the status button on each row but keeps network icons instead of the fixed status
	 * drawables.
	 */
	public void bindData(List<MyTaskBean> list, boolean needTask){
		bindData(list, needTask, false);
	}

	/**
	 * Shows neither the status button nor the fixed status drawables.
	 */
	public void bindData(List<MyTaskBean> list){
		bindData(list, false);
	}

	//icon有三种类型
	//直接受到用后台设置的icon
	//后台不设置icon，使用用户信息系统消息里面的icon
	//系统消息里面有状态的icon,对应后台设置为123,137,138三个数组。
	public void bindData(List<MyTaskBean> list, boolean needTask, boolean hasTaskStatusIcon) {
		// Clearing the children first makes each call replace the rows rather than append to them,
		// so a null list leaves the layout empty.
		removeAllViews();
		if(list == null){
			return;
		}
		for(int i = 0; i < list.size(); i++){
			final MyTaskBean bean = list.get(i);
			// With a null parent, the item root's layout attributes are not applied, and addView
			// later gives the row this layout's default params.
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_mytask, null);
			ImageView iconIv = (ImageView) V.f(itemView, R.id.icon);
			TextView titleTv = (TextView) V.f(itemView, R.id.title);
			TextView feimiTv = (TextView) V.f(itemView, R.id.feimi);
			TextView weiwangTv = (TextView) V.f(itemView, R.id.weiwang);
			TextView cardTv = (TextView) V.f(itemView, R.id.card);
			TextView otherTv = (TextView) V.f(itemView, R.id.other);
			TextView xunzhangTv = (TextView) V.f(itemView, R.id.xunzhang);
			TextView taskTimeTv = (TextView) V.f(itemView, R.id.zhouqi_time_tv);
			TextView statusTv = (TextView) V.f(itemView, R.id.status_tv);//是否完成任务的受用

			View line = V.f(itemView, R.id.line);
			// Task ids 123, 137 and 138 get their own local drawables, and any other id gets the
			// system-message drawable. Without the flag, the bean's icon is loaded with icon_def
			// as the default image.
			if (hasTaskStatusIcon) {
				if (TextUtils.equals(bean.getTaskid(), String.valueOf(123))) {
					iconIv.setImageResource(R.drawable.ic_task_reply_thread);
				} else if (TextUtils.equals(bean.getTaskid(), String.valueOf(137))) {
					iconIv.setImageResource(R.drawable.ic_task_share_thread);
				} else if (TextUtils.equals(bean.getTaskid(), String.valueOf(138))) {
					iconIv.setImageResource(R.drawable.ic_task_send_flower);
				} else {
					iconIv.setImageResource(R.drawable.ic_task_system_msg);
				}
			} else {
				GlideAppUtils.displayImage(iconIv, bean.getIcon(), R.drawable.icon_def);
			}

			WidgetUtils.setText(titleTv, bean.getName());
			if(needTask){
				WidgetUtils.setVisible(statusTv, true);
				// Status "1" means done, so the button reads done and is disabled. Any other
				// value, including null, shows the enabled do-task label.
				if(TextUtils.equals(bean.getStatus(), "1")){
					WidgetUtils.setText(statusTv, "已完成");
					statusTv.setEnabled(false);
				}else{
					WidgetUtils.setText(statusTv, "做任务");
					statusTv.setEnabled(true);
				}
			}else{
				WidgetUtils.setVisible(statusTv, false);
			}
			// Prize "1" fills the prestige label, "6" the feimi label and "0" the other label.
			// When the bonus converts to 0, the rewardother text is shown instead. For example,
			// prize "1" with bonus "5" shows prestige +5 with the number in orange. These labels
			// are only made visible here, so their hidden state comes from the item layout.
			if(TextUtils.equals(bean.getPrize(), "1")){
				//威望
				WidgetUtils.setVisible(weiwangTv, true);
				if(DataTools.getInteger(bean.getBonus()) != 0){
					WidgetUtils.setTextHtml(weiwangTv, "威望 <font color=\"#FF7800\">+" + bean.getBonus() + "</font>");
				}else{
					WidgetUtils.setText(weiwangTv, bean.getRewardother());
				}
			}else if(TextUtils.equals(bean.getPrize(), "6")){
				//飞米
				WidgetUtils.setVisible(feimiTv, true);
				if(DataTools.getInteger(bean.getBonus()) != 0){
					WidgetUtils.setText(feimiTv, "飞米 +" + bean.getBonus());
				}else{
					WidgetUtils.setText(feimiTv, bean.getRewardother());
				}
			}else if(TextUtils.equals(bean.getPrize(), "0")){
				WidgetUtils.setVisible(otherTv, true);
				if(DataTools.getInteger(bean.getBonus()) != 0){
					WidgetUtils.setText(otherTv, bean.getBonus());
				}else{
					WidgetUtils.setText(otherTv, bean.getRewardother());
				}
			}
			// The second slot repeats the same rules with bonus2 and rewardother2. When it shares
			// a prize code with the first slot, it overwrites that label's text.
			if(TextUtils.equals(bean.getPrize2(), "1")){
				//威望
				WidgetUtils.setVisible(weiwangTv, true);
				if(DataTools.getInteger(bean.getBonus2()) != 0){
					WidgetUtils.setTextHtml(weiwangTv, "威望 <font color=\"#FF7800\">+" + bean.getBonus2() + "</font>");
				}else{
					WidgetUtils.setText(weiwangTv, bean.getRewardother2());
				}
			}else if(TextUtils.equals(bean.getPrize2(), "6")){
				//飞米
				WidgetUtils.setVisible(feimiTv, true);
				if(DataTools.getInteger(bean.getBonus2()) != 0){
					WidgetUtils.setText(feimiTv, "飞米 +" + bean.getBonus2());
				}else{
					WidgetUtils.setText(feimiTv, bean.getRewardother2());
				}
			}else if(TextUtils.equals(bean.getPrize2(), "0")){
				WidgetUtils.setVisible(otherTv, true);
				if(DataTools.getInteger(bean.getBonus2()) != 0){
					WidgetUtils.setText(otherTv, bean.getBonus2());
				}else{
					WidgetUtils.setText(otherTv, bean.getRewardother2());
				}
			}		
			// The third slot repeats the rules once more and overwrites any earlier slot that has
			// the same prize code.
			if(TextUtils.equals(bean.getPrize3(), "1")){
				//威望
				WidgetUtils.setVisible(weiwangTv, true);
				if(DataTools.getInteger(bean.getBonus3()) != 0){
					WidgetUtils.setTextHtml(weiwangTv, "威望 <font color=\"#FF7800\">+" + bean.getBonus3() + "</font>");
				}else{
					WidgetUtils.setText(weiwangTv, bean.getRewardother3());
				}
			}else if(TextUtils.equals(bean.getPrize3(), "6")){
				//飞米
				WidgetUtils.setVisible(feimiTv, true);
				if(DataTools.getInteger(bean.getBonus3()) != 0){
					WidgetUtils.setText(feimiTv, "飞米 +" + bean.getBonus3());
				}else{
					WidgetUtils.setText(feimiTv, bean.getRewardother3());
				}
			}else if(TextUtils.equals(bean.getPrize3(), "0")){
				WidgetUtils.setVisible(otherTv, true);
				if(DataTools.getInteger(bean.getBonus3()) != 0){
					WidgetUtils.setText(otherTv, bean.getBonus3());
				}else{
					WidgetUtils.setText(otherTv, bean.getRewardother3());
				}
			}	
			// A voucher reward reuses the first slot's rewardother text for the card label.
			if(TextUtils.equals(bean.getReward(), "voucher")){
				//飞云卡
				WidgetUtils.setVisible(cardTv, true);
				WidgetUtils.setText(cardTv, bean.getRewardother());
			}
			// Unlike the card label, the medal label is explicitly hidden when the reward is not a
			// medal.
			if(TextUtils.equals(bean.getReward(), "medal")){
				WidgetUtils.setVisible(xunzhangTv, true);
				WidgetUtils.setText(xunzhangTv, bean.getRewardtext());
			}else{
				WidgetUtils.setVisible(xunzhangTv, false);
			}
			// Periodtype "2", "3" and "4" select week, month and year, and any other value,
			// including null, keeps day.
			String unit = "日";
			if (TextUtils.equals(bean.getPeriodtype(), "2")) {
				unit = "周";
			} else if (TextUtils.equals(bean.getPeriodtype(), "3")) {
				unit = "月";
			} else if (TextUtils.equals(bean.getPeriodtype(), "4")) {
				unit = "年";
			}
			// An empty or "0" period hides the caption, and "1" reads every-unit task. For
			// example, period "3" with periodtype "2" gives 3周任务.
			if(TextUtils.isEmpty(bean.getPeriod()) || TextUtils.equals(bean.getPeriod(), "0")){
				WidgetUtils.setVisible(taskTimeTv, false);
			}else{
				if(TextUtils.equals(bean.getPeriod(), "1")){
					WidgetUtils.setText(taskTimeTv, "每" + unit + "任务");
				}else{
					WidgetUtils.setText(taskTimeTv, bean.getPeriod() + unit +  "任务");
				}
			}
			// Only the final row drops its divider, so every earlier row keeps a separator below
			// it.
			if(i == list.size() - 1){
				line.setVisibility(View.GONE);
			}

			// Rows are appended in list order.
			addView(itemView);
		}
	}
	
}
