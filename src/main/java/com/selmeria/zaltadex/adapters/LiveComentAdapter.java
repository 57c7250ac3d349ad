/*
 * Builds each comment row as one SpannableStringBuilder: a clickable sender name, then optionally
 * a reply marker and a clickable target name, then a full-width colon and the content. Taps on a
 * name and taps on a row both go to the single static Click listener. That listener is read at tap
 * time, so a listener set later still receives taps from rows bound earlier, and with none set the
 * taps do nothing.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.entity.ReplysBean;

import java.util.List;

/**
 * Comments of a live feed: "author" or "author 回复 target", then the text; a tap on a name opens
 * that user, a tap on the row replies to its author.
 */
public class LiveComentAdapter extends CommonAdapter<ReplysBean> {

    public interface Click {
        void clickUserName(int userId);

        void clickItem(ReplysBean replys);
    }

    /**
     * The screen that receives the clicks (the newest live page sets itself).
     */
    private static Click click;

    /**
     * The field is static, so this replaces the listener for every instance of this adapter.
     * Passing null turns the callbacks off.
     */
    public static void setClick(Click c) {
        click = c;
    }

    public LiveComentAdapter(Context context, List<ReplysBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }


    @Override
    public void convert(ViewHolder holder, ReplysBean bean, int position) {
        TextView content = holder.getView(R.id.item_livecom_content);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendName(sb, bean.getFrom_user_name(), bean.getFrom_user_id());
        // The target is added only when direct_reply is 1 and a target name exists; in every other
        // case the row shows the sender alone.
        if (bean.getDirect_reply() == 1 && bean.getTo_user_name() != null) {
            sb.append(" 回复 ");
            appendName(sb, bean.getTo_user_name(), bean.getTo_user_id());
        }
        sb.append("：");
        // A null content leaves the row as the name(s) and the colon only.
        if (bean.getContent() != null) sb.append(bean.getContent());
        // LinkMovementMethod is what delivers touches to the ClickableSpans on the names; without
        // it the names would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(sb);
        // The row listener is set again on every bind, so a recycled row reports its current bean
        // rather than the one it held before.
        holder.getConvertView().setOnClickListener(v -> {
            if (click != null) click.clickItem(bean);
        });
    }

    private void appendName(SpannableStringBuilder sb, String name, final int userId) {
        // A null name becomes a zero-length span, so the text that follows stays in place.
        if (name == null) name = "";
        // The span covers exactly the characters just appended, from the length before the append
        // to the length after. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the
        // colon, outside the span.
        int start = sb.length();
        sb.append(name);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (click != null) click.clickUserName(userId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1A88E0"));
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
