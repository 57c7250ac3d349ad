/*
 * Builds a small tips dialog listing the reward rules for good-price posts as HTML, with the
 * reward amounts in orange; its confirm label closes it.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class GoodPirceTipsDialog extends BaseDialog {

    public GoodPirceTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends BaseDialog.Builder {

        public Builder(Context context) {
            super(context);
        }


        /**
         * Each call makes a new dialog styled alertImageView and inflates a fresh view, using the
         * context, isFocusable and dismissListener held by BaseDialog.Builder.
         */
        @Override
        public Dialog create() {
            final GoodPirceTipsDialog dialog = new GoodPirceTipsDialog(context, R.style.alertImageView);
            View mView = LayoutInflater.from(context).inflate(R.layout.alertdialog_good_price_tips_view, null);

            TextView text1 = (TextView) mView.findViewById(R.id.text1);
            TextView text2 = (TextView) mView.findViewById(R.id.text2);
            TextView tv_confirm = (TextView) mView.findViewById(R.id.tv_confirm);

            String string1 = " <p>• 好价爆料被设为精华，将获得<font color=\"#FF7800\">100</font>飞客里程奖励。</p>";

            String string2 = " <p>• 好价发布24小时内点击立即购买按钮的用户数达到50次以上时发放热度奖励。</p>" +
                    " <p>• 每50次点击奖励<font color=\"#FF7800\">50</font>飞客里程，最高奖励<font color=\"#FF7800\">500</font>飞客里程。</p>";

            WidgetUtils.setTextHtml(text1, string1);
            WidgetUtils.setTextHtml(text2, string2);

            dialog.setTouchClose(isFocusable);
            // Any dismissal, confirm included, goes through this listener, which forwards to
            // dismissListener.onNext when one is set.
            dialog.setOnDismissListener(dialog1 -> {
                if (dismissListener!= null)
                    dismissListener.onNext();
            });

            tv_confirm.setOnClickListener(v -> dialog.dismiss());

            // Wrap-content layout params keep the dialog sized to its inflated view.
            dialog.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return dialog;
        }

    }

}
