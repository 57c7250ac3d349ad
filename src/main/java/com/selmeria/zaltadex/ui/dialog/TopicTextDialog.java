/*
 * Builds a pop-up dialog that shows three text rows and a single dismissing button. The rows are
 * the inherited message, then message1, then message2. Builder collects the texts and listeners,
 * and create() inflates the layout and fills each row. When the app-wide traditional flag is on,
 * each text is converted before display. It is then rendered as HTML or plain text depending on
 * isHtmlMsg, and an empty row shows a fixed placeholder.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;

/**
 * Holds no state of its own; all content is set up by Builder.create, and the constructor only
 * passes the theme resource to BaseDialog.
 */
public class TopicTextDialog extends BaseDialog {
    public TopicTextDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Chained builder; title, message and the listeners come from BaseDialog.Builder, and this
     * class adds the second and third row texts and the button labels.
     */
    public static class Builder extends BaseDialog.Builder {
        protected CharSequence message1;
        protected CharSequence message2;
        boolean isOneButton = false;
        boolean isHtmlMsg = false;
        CharSequence positiveButtonText;
        CharSequence negativeButtonText;

        /**
         * Defaults the title and both button labels from string resources, so callers only need to
         * set messages.
         */
        public Builder(Context context) {
            super(context);
            this.title = context.getString(R.string.warm_tips);
            this.positiveButtonText = context.getString(R.string.ensure);
            this.negativeButtonText = context.getString(R.string.cancel);
        }

        /**
         * Same defaults as the one-argument constructor, plus the isOneButton flag.
         */
        public Builder(Context context, boolean isOneButton) {
            super(context);
            this.isOneButton = isOneButton;
            this.title = context.getString(R.string.warm_tips);
            this.positiveButtonText = context.getString(R.string.ensure);
            this.negativeButtonText = context.getString(R.string.cancel);
        }

        /**
         * Fills the second row, not the first; the first row comes from the inherited message.
         */
        public Builder setMessage1(CharSequence message1) {
            this.message1 = message1;
            return this;
        }

        /**
         * Fills the third row.
         */
        public Builder setMessage2(CharSequence message2) {
            this.message2 = message2;
            return this;
        }

        @Override
        public Dialog create() {
            // The theme is picked from the global night flag each time create() runs, so one
            // builder can produce day and night dialogs.
            final TopicTextDialog dialog = new TopicTextDialog(context, FlyerApplication.isThemeNight ? R.style.alertViewNight : R.style.alertView);
            // Inflated without a parent, so the wrap-content size is given later through
            // setContentView.
            final View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_topic_view, null);
            TextView messageView1 = view.findViewById(R.id.mtv_message_alert1);
            TextView messageView2 = view.findViewById(R.id.mtv_message_alert2);
            TextView messageView3 = view.findViewById(R.id.mtv_message_alert3);

            // TextUtils.isEmpty treats both null and zero-length text as empty, and either one
            // falls to the placeholder.
            if (!TextUtils.isEmpty(message)) {
                CharSequence text = message;
                if (FlyerApplication.isTraditional)
                    text = LanguageConversionUtil.convert(message.toString(), false);
                if (isHtmlMsg) {
                    WidgetUtils.setTextHtml(messageView1, (String) text);
                } else {
                    WidgetUtils.setText(messageView1, text);
                }
            } else
                messageView1.setText("无");

            if (!TextUtils.isEmpty(message1)) {
                CharSequence text = message1;
                if (FlyerApplication.isTraditional)
                    text = LanguageConversionUtil.convert(message1.toString(), false);
                if (isHtmlMsg) {
                    WidgetUtils.setTextHtml(messageView2, (String) text);
                } else {
                    WidgetUtils.setText(messageView2, text);
                }
            } else
                messageView2.setText("无");

            if (!TextUtils.isEmpty(message2)) {
                CharSequence text = message2;
                if (FlyerApplication.isTraditional)
                    text = LanguageConversionUtil.convert(message2.toString(), false);
                if (isHtmlMsg) {
                    WidgetUtils.setTextHtml(messageView3, (String) text);
                } else {
                    WidgetUtils.setText(messageView3, text);
                }
            } else
                messageView3.setText("无");

            TextView negativeButton = view.findViewById(R.id.mdialog_button_negative);

            // The caller's callback runs before dismiss(), so the dialog is still showing when it
            // runs. The dismiss listener set below fires only afterwards.
            negativeButton.setOnClickListener(v -> {
                if (negativeButtonListener != null)
                    negativeButtonListener.onNext();
                dialog.dismiss();
            });

            dialog.setTouchClose(isFocusable);
            // Fires on every dismissal, both from the button and from any other close path.
            dialog.setOnDismissListener(dialog1 -> {
                if (dismissListener != null)
                    dismissListener.onNext();
            });
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
