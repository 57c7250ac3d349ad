/*
 * Binds a row of four tiles. Three tiles show data from a ThreadChoiceBean, and the fourth only
 * forwards a click. Each of the first three shows a rounded cover image, the month and year of its
 * timestamp, a number from DateTimeUtil.getWeek on that same timestamp, and a tinted mask. Taps go
 * to the listener set through setChoiceClickListener: the three data tiles send their id with
 * false, and the fourth sends an empty id with true.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.ChoiceClickListener;
import com.selmeria.zaltadex.model.ThreadChoiceBean;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.ShapeDrawableUtil;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class ThreadListChoiceVH extends RecyclerView.ViewHolder {
    View fl1;
    TextView time1;
    ImageView image1;
    View mask1;
    TextView count1;
    View fl2;
    TextView time2;
    ImageView image2;
    View mask2;
    TextView count2;
    View fl3;
    TextView time3;
    ImageView image3;
    View mask3;
    TextView count3;
    View fl4;
    View mask4;

    /**
     * Stays null until setChoiceClickListener is called. The click lambdas read this field when
     * clicked, so a listener set after setData still receives clicks.
     */
    private ChoiceClickListener choiceClickListener = null;

    public ThreadListChoiceVH(View itemView) {
        super(itemView);
        fl1 = itemView.findViewById(R.id.fl1);
        time1 = itemView.findViewById(R.id.time1);
        image1 = itemView.findViewById(R.id.image1);
        mask1 = itemView.findViewById(R.id.mask1);
        count1 = itemView.findViewById(R.id.count1);
        fl2 = itemView.findViewById(R.id.fl2);
        time2 = itemView.findViewById(R.id.time2);
        image2 = itemView.findViewById(R.id.image2);
        mask2 = itemView.findViewById(R.id.mask2);
        count2 = itemView.findViewById(R.id.count2);
        fl3 = itemView.findViewById(R.id.fl3);
        time3 = itemView.findViewById(R.id.time3);
        image3 = itemView.findViewById(R.id.image3);
        mask3 = itemView.findViewById(R.id.mask3);
        count3 = itemView.findViewById(R.id.count3);
        fl4 = itemView.findViewById(R.id.fl4);
        mask4 = itemView.findViewById(R.id.mask4);
    }

    /**
     * Mask color strings for Color.parseColor, indexed by tile; setData applies only entries 0 to
     * 2.
     */
    String[] colors = new String[]{"#99243852","#993B2452","#99524224","#99245227"};
    public void setChoiceClickListener(ChoiceClickListener choiceClickListener) {
        this.choiceClickListener = choiceClickListener;
    }


    public void setData(ThreadRecyclerItem bean){
        // A null item, or an item with no choice bean, returns before any view is touched. A
        // recycled holder then keeps its previous tiles and listeners.
        if(bean == null){
            return;
        }
        final ThreadChoiceBean threadChoiceBean = bean.getThreadChoiceBean();
        if(threadChoiceBean == null){
            return;
        }
        // Only month and year are shown, in MM/yyyy form.
        time1.setText(DateTimeUtil.getDatetime(threadChoiceBean.getCtime1(),"MM/yyyy"));
        count1.setText(String.valueOf(DateTimeUtil.getWeek(threadChoiceBean.getCtime1())));

        time2.setText(DateTimeUtil.getDatetime(threadChoiceBean.getCtime2(),"MM/yyyy"));
        count2.setText(String.valueOf(DateTimeUtil.getWeek(threadChoiceBean.getCtime2())));

        time3.setText(DateTimeUtil.getDatetime(threadChoiceBean.getCtime3(),"MM/yyyy"));
        count3.setText(String.valueOf(DateTimeUtil.getWeek(threadChoiceBean.getCtime3())));

        GlideAppUtils.roundTransformationImage(image1.getContext(), threadChoiceBean.getCimage1(), image1);
        GlideAppUtils.roundTransformationImage(image2.getContext(), threadChoiceBean.getCimage2(), image2);
        GlideAppUtils.roundTransformationImage(image3.getContext(), threadChoiceBean.getCimage3(), image3);

        // A new shape drawable is built for each mask on every bind.
        mask1.setBackground(ShapeDrawableUtil.getShapeDrawable(2, Color.parseColor(colors[0])));
        mask2.setBackground(ShapeDrawableUtil.getShapeDrawable(2, Color.parseColor(colors[1])));
        mask3.setBackground(ShapeDrawableUtil.getShapeDrawable(2, Color.parseColor(colors[2])));

        // Each lambda captures threadChoiceBean, so a tile reports the id from the bean of the
        // most recent successful setData.
        fl1.setOnClickListener(view -> {
            if(choiceClickListener!=null) choiceClickListener.onClick(threadChoiceBean.getCtid1(),false);
        });

        fl2.setOnClickListener(view -> {
            if(choiceClickListener!=null) choiceClickListener.onClick(threadChoiceBean.getCtid2(),false);
        });

        fl3.setOnClickListener(view -> {
            if(choiceClickListener!=null) choiceClickListener.onClick(threadChoiceBean.getCtid3(),false);
        });

        // This tile has no id. It sends an empty string with true, which lets the listener tell it
        // apart from the three id tiles.
        fl4.setOnClickListener(view -> {
            if(choiceClickListener!=null) choiceClickListener.onClick("",true);
        });
    }
}
