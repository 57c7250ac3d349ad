package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.adapters.interfaces.OnItemChildClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WpClickSpan;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

/**
 * Notification rows with an HTML note, a time, an unread dot and a sender avatar. Links inside the
 * note go to stringClickListener.
 */
public class NotificationAdapter extends CommonAdapter<NotificationBean> {
    private OnItemChildClickListener childClickListener;
    private OnItemStringClickListener itemStringClickListener;
    private OnStringClickListener stringClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }


    public NotificationAdapter(Context context, List<NotificationBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setItemStringClickListener(OnItemStringClickListener itemStringClickListener) {
        this.itemStringClickListener = itemStringClickListener;
    }

    public void setStringClickListener(OnStringClickListener stringClickListener) {
        this.stringClickListener = stringClickListener;
    }

    @Override
    public void convert(ViewHolder holder, NotificationBean item, int position) {
        TextView tv = (TextView) holder.getView(R.id.tv_content);
        String note = item.getNote();
        // The note starts with a link to the sender. Everything up to and including "<name></a>"
        // is cut away so that only the message text stays.
        String prefix = item.getFromuser() + "</a>";
        if (!TextUtils.isEmpty(item.getFromuser())
                && item.getNote().contains(prefix)) {
            int posiPrefix = item.getNote().indexOf(prefix);
            // The cut is made only when the sender tag is not at index 0. A match at the very
            // start leaves the note whole.
            if (posiPrefix > 0) {
                note = item.getNote().substring(posiPrefix + prefix.length(), item.getNote().length());
            }
        }
        note = StringTools.flyHtml(note);

        Spanned spanned;
        // FROM_HTML_MODE_COMPACT exists only from API 24. Older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(note, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(note);
        }
        tv.setText(getClickableHtml(spanned));
        tv.setClickable(true);
        // LinkMovementMethod is what lets the link spans receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        String time = item.getDateline();
        if (!TextUtils.isEmpty(time)) {
            holder.setText(R.id.item_my_reply_time, DataUtils.conversionTime(time));
        } else {
            holder.setText(R.id.item_my_reply_time, "");
        }
        // Only the value "1" shows the unread dot. Null and every other value hide it.
        holder.setVisible(R.id.icon_remind, TextUtils.equals(item.getIsnew(), "1") ? true : false);

        ImageView iv = (ImageView) holder.getView(R.id.iv_avatar);
        boolean isSystem = false;
        // A sender id of "0" together with an empty sender name marks a system message. It gets a
        // fixed name and icon, and its avatar and name do not open a profile.
        if (TextUtils.equals(item.getFrom_id(), "0") && TextUtils.isEmpty(item.getFromuser())) {
            holder.setText(R.id.tv_name, "系统");
            iv.setImageResource(R.drawable.def_face_sys);
            isSystem = true;
        } else {
            holder.setText(R.id.tv_name, item.getFromuser());
            GlideAppUtils.displayCircleImage(iv, item.getFrom_avatar(), R.drawable.def_face);
        }

        // This is an effectively final copy, so the lambdas below can capture it.
        boolean finalIsSystem = isSystem;
        holder.getConvertView().setOnClickListener((view) -> {
            // 跳转帖子详情
            if (childClickListener != null) {
                childClickListener.jumpToDetail(item, position);
            }

            if (itemStringClickListener != null) {
                itemStringClickListener.onClick(view, "", position);
            }

        });

        // 跳转用户
        holder.getView(R.id.iv_avatar).setOnClickListener((view) -> {
            if (childClickListener != null && !finalIsSystem) {
                childClickListener.jumpUser(item, position);
            }
        });

        holder.getView(R.id.tv_name).setOnClickListener((view) -> {
            if (childClickListener != null && !finalIsSystem) {
                childClickListener.jumpUser(item, position);
            }
        });

        // A tap on the text outside any link goes to the thread. Note that whole-row taps call
        // jumpToDetail instead.
        tv.setOnClickListener((view) -> {
            if (childClickListener != null) {
                childClickListener.jumpToThread(item, position);
            }

            if (itemStringClickListener != null) {
                itemStringClickListener.onClick(view, "", position);
            }

        });


    }


    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        // The original URLSpan is removed, and the new span is placed over the same range with the
        // same flags.
        WpClickSpan clickableSpan = new WpClickSpan(Color.parseColor("#0000ee"), new WpClickSpan.OnSpanClickListener() {
            @Override
            public void onClick(View view) {
                if (stringClickListener != null) {
                    String url = urlSpan.getURL();
                    stringClickListener.callBack(url);
                }
            }
        });
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Every URLSpan is wrapped so that taps are routed to stringClickListener instead of the
     * default URL handling.
     */
    private CharSequence getClickableHtml(Spanned spannedHtml) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }


}
