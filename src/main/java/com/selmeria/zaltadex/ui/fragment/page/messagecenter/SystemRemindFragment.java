/*
 * Lists system reminder notifications through SystemRemindPresenter and renders each note as HTML
 * with tappable links. createPresenter keeps the presenter in myPresenter so the row click can ask
 * it to mark an unread row read. In each row the note is split at its first line break into a
 * title with bold tags stripped and a body. The body is parsed to spans, and every URLSpan is
 * swapped for a WpClickSpan that opens the link in the app's web page. A post-type row also opens
 * its thread, using from_id as the thread id.
 */
package com.selmeria.zaltadex.ui.fragment.page.messagecenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.ui.fragment.presenter.SystemRemindPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.WpClickSpan;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 系统提醒
 */

public class SystemRemindFragment extends NewPullRefreshFragment<NotificationBean> {
    /**
     * This is the same object as mPresenter, held with its own type so that
     * requestMarkPositionReads can be called on it.
     */
    SystemRemindPresenter myPresenter;

    @Override
    public void initViews() {
        super.initViews();
        setListBGColor(SkinCompatResources.getColor(getContext(), R.color.skin_line_main));
        listView.setDividerHeight(0);
        // Opening the thread and marking read are independent: one tap on a new post row does
        // both, and a read non-post row does neither.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The row comes from the presenter's list, so position must match what the adapter
            // shows.
            NotificationBean bean = mPresenter.getDatas().get(position);
            if (TextUtils.equals(bean.getType(), "post")) {
                Intent intent = new Intent(getActivity(), NormalThreadActivity.class);
                intent.putExtra("tid", bean.getFrom_id());
                startActivity(intent);
            }
            if (TextUtils.equals(bean.getIsnew(), "1")) {
                myPresenter.requestMarkPositionReads(position);
            }
        });
        addNormalLayout(R.layout.include_no_message);
    }

    @Override
    protected CommonAdapter<NotificationBean> createAdapter(List<NotificationBean> datas) {
        WidgetUtils.setVisible(normalLayout, DataUtils.isEmpty(datas));
        setListviewDividerHeight(0);
        return new CommonAdapter<NotificationBean>(mActivity, datas, R.layout.item_message_center_message) {
            @Override
            public void convert(ViewHolder helper, NotificationBean bean, int position) {
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_content = helper.getView(R.id.tv_content);
                // Without a line break the whole note is the body and the title is hidden. With
                // one, the text before the first break becomes the title with <b> tags removed,
                // and the rest becomes the body. For "<b>Hi</b><br />Text" the title is "Hi" and
                // the body is built from "Text", after skipping the six characters of "<br />".
                // getNote must not return null here.
                String htmlContent = StringTools.flyHtml(bean.getNote());
                if (bean.getNote().contains("<br />")) {
                    tv_title.setVisibility(View.VISIBLE);
                    int index = bean.getNote().indexOf("<br />");
                    tv_title.setText(bean.getNote().substring(0, index).replace("<b>", "").replace("</b>", ""));
                    htmlContent = StringTools.flyHtml(bean.getNote().substring(index + 6));
                } else if (bean.getNote().contains("<br/>")) {
                    tv_title.setVisibility(View.VISIBLE);
                    int index = bean.getNote().indexOf("<br/>");
                    tv_title.setText(bean.getNote().substring(0, index).replace("<b>", "").replace("</b>", ""));
                    htmlContent = StringTools.flyHtml(bean.getNote().substring(index + 4));
                } else {
                    tv_title.setVisibility(View.GONE);
                }
                Spanned spanned;
                // API 24 and later use the flagged overload in legacy mode; older devices fall
                // back to the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(htmlContent, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(htmlContent);
                }
                tv_content.setText(getClickableHtml(spanned));
                tv_content.setClickable(true);
                // LinkMovementMethod delivers taps to the WpClickSpans set by getClickableHtml.
                // Without it the links would not respond.
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                if (!TextUtils.isEmpty(bean.getDateline())) {
                    helper.setText(R.id.item_my_reply_time, DataUtils.conversionTime(bean.getDateline()));
                } else {
                    helper.setText(R.id.item_my_reply_time, "");
                }
                helper.setVisible(R.id.icon_remind, TextUtils.equals(bean.getIsnew(), "1"));
            }
        };
    }

    /**
     * This replaces the span's click behavior with a blue WpClickSpan that opens the URL in the
     * in-app web page. It keeps the original span's range and flags, and the URLSpan itself is
     * removed.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // Range and flags are read before removeSpan, because a detached span no longer reports
        // its position.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);

        WpClickSpan clickableSpan = new WpClickSpan(Color.parseColor("#0000ee"), new WpClickSpan.OnSpanClickListener() {
            public void onClick(View view) {
                // The URL is read at tap time from the captured URLSpan, which still holds it
                // after it has been removed from the text.
                final String url = urlSpan.getURL();
                jumpWebActivity(url);
            }
        });
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Copies the parsed HTML into a mutable builder, collects every URLSpan over its full length
     * and replaces each one. Text without links comes back with the same content.
     */
    private CharSequence getClickableHtml(Spanned html) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, html.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    @Override
    protected PullRefreshPresenter<NotificationBean> createPresenter() {
        // The presenter is stored in myPresenter before it is returned, so the click handler can
        // reach its typed methods.
        myPresenter = new SystemRemindPresenter();
        return myPresenter;
    }
}
