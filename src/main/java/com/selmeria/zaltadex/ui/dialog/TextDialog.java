/*
 * Builds alert dialogs on top of BaseDialog, with a title, a message and one or two buttons,
 * themed by FlyerApplication.isThemeNight. Builder fields default to the warm_tips, ensure and
 * cancel strings and are read only when create is called, so setters must run before it. create()
 * inflates the standard alert layout and optionally converts the message to traditional script. It
 * then renders the message as HTML or plain text. It posts TagEvent(156) through EventBus exactly
 * once whenever the dialog closes by any path other than the positive button. create(View) instead
 * wires two buttons on a caller-supplied view and posts no event.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;

import de.greenrobot.event.EventBus;

public class TextDialog extends BaseDialog {

    /**
     * resId is the style passed to the base dialog; the builders choose alertView or
     * alertViewNight.
     */
    public TextDialog(@NonNull Context context, int resId) {
        super(context, resId);
    }

    /**
     * Each create call builds a new TextDialog from the builder's current field values.
     */
    public static class Builder extends BaseDialog.Builder {
        /**
         * Records that a button closed the dialog, so the dismiss listener can skip
         * event 156; it is reset after every dismiss.
         */
        boolean closedByButton = false;

        /**
         * The isOneButton field initializer runs before this body, so the argument overrides it.
         */
        public Builder(Context context, boolean isOneButton) {
            super(context);
            this.isOneButton = isOneButton;
            title = context.getString(R.string.warm_tips);
            positiveButtonText = context.getString(R.string.ensure);
            negativeButtonText = context.getString(R.string.cancel);
        }

        /**
         * When true, only the positive button is shown.
         */
        boolean isOneButton = false;
        /**
         * When true, create() casts the message it renders to String, so a non-String CharSequence
         * would throw ClassCastException.
         */
        boolean isHtmlMsg = false;
        CharSequence positiveButtonText;
        CharSequence negativeButtonText;

        public void setIsOneButton(boolean isOneButton) {
            this.isOneButton = isOneButton;
        }

        public void setHtmlMsg(boolean htmlMsg) {
            isHtmlMsg = htmlMsg;
        }

        /**
         * Same defaults as the other constructor, with isOneButton left false.
         */
        public Builder(Context context) {
            super(context);
            title = context.getString(R.string.warm_tips);
            positiveButtonText = context.getString(R.string.ensure);
            negativeButtonText = context.getString(R.string.cancel);
        }

        /**
         * Set the positive button text from a string resource and its listener
         *
         * @return
         */
        public TextDialog.Builder setPositiveButton(@StringRes int positiveButtonText,
                                                    BaseDialog.OnClickListener listener) {
            this.positiveButtonText = context.getString(positiveButtonText);
            this.setPositiveButtonListener(listener);
            return this;
        }

        /**
         * Set the negative button text from a string resource and its listener
         *
         * @return
         */
        public TextDialog.Builder setNegativeButton(@StringRes int negativeButtonText,
                                                    BaseDialog.OnClickListener listener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.setNegativeButtonListener(listener);

            return this;
        }

        /**
         * Set the positive button text
         *
         * @return
         */
        public TextDialog.Builder setPositiveButton(CharSequence positiveButtonText) {
            // Changes only the text; any listener set earlier is kept.
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param listener
         * @return
         */
        public TextDialog.Builder setPositiveButton(CharSequence positiveButtonText,
                                                    BaseDialog.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.setPositiveButtonListener(listener);
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param listener
         * @return
         */
        public TextDialog.Builder setNegativeButton(CharSequence negativeButtonText,
                                                    BaseDialog.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.setNegativeButtonListener(listener);
            return this;
        }

        /**
         * Changes only the text; any listener set earlier is kept.
         */
        public TextDialog.Builder setNegativeButton(CharSequence negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * The view must contain dialog_button_left and dialog_button_right. Title, message,
         * traditional conversion and TagEvent posting are all skipped on this path.
         */
        public Dialog create(View view){
            TextDialog dialog = new TextDialog(context, FlyerApplication.isThemeNight ?
                    R.style.alertViewNight : R.style.alertView);
            TextView leftButton = (TextView) view.findViewById(R.id
                    .dialog_button_left);
            TextView rightButton = (TextView) view.findViewById(R.id
                    .dialog_button_right);
            // In one-button mode the left button is hidden without a listener, and the right
            // button is recoloured grey.
            if (isOneButton) {
                leftButton.setVisibility(View.GONE);
                rightButton.setTextColor(ContextCompat.getColor(context,R.color.skin_main_font_grey));
            } else {
                leftButton.setText(negativeButtonText);
                // Each button calls its listener if one is set, then dismisses. A null listener
                // simply closes the dialog.
                leftButton.setOnClickListener(v -> {
                    if (negativeButtonListener != null) {
                        negativeButtonListener.onNext();
                    }
                    dialog.dismiss();
                });
            }
            rightButton.setText(positiveButtonText);
            rightButton.setOnClickListener(v -> {
                if (positiveButtonListener != null) {
                    positiveButtonListener.onNext();
                }
                dialog.dismiss();
            });

            dialog.setTouchClose(isFocusable);
            dialog.setOnDismissListener(dialog1 -> {
                if (dismissListener != null) {
                    dismissListener.onNext();
                }
            });
            // Content wraps in both directions, so the supplied view's own measurements set the
            // dialog size.
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Create the custom dialog
         */
        public Dialog create() {
            TextDialog dialog = new TextDialog(context, FlyerApplication.isThemeNight ?
                    R.style.alertViewNight : R.style.alertView);

            // Inflated with a null parent, so the root's XML layout params are dropped and the
            // params given to setContentView below apply.
            View layout = LayoutInflater.from(context).inflate(
                    R.layout.alertdialog_view, null);

            TextView textTitle = (TextView) layout.findViewById(R.id.mtv_titlte_alert);
            TextView textMessage = (TextView) layout.findViewById(R.id.mtv_message_alert);
            // Forces the title to full width inside its LinearLayout parent.
            textTitle.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null or empty title hides the view. The default warm_tips title shows unless it is
            // replaced with an empty value.
            if (!TextUtils.isEmpty(title)) {
                textTitle.setText(title);
            } else {
                textTitle.setVisibility(View.GONE);
            }

            // An empty message hides the view. Otherwise, conversion happens only when
            // isTraditional is set, and runs on the message's string form before HTML or plain
            // rendering is chosen.
            if (!TextUtils.isEmpty(message)) {
                CharSequence tmpMsg = message;
                if (FlyerApplication.isTraditional) {
                    tmpMsg = LanguageConversionUtil.convert(message.toString(), false);
                }
                if (isHtmlMsg) {
                    WidgetUtils.setTextHtml(textMessage, (String) tmpMsg);
                } else {
                    WidgetUtils.setText(textMessage, tmpMsg);
                }
            } else {
                textMessage.setVisibility(View.GONE);
            }
            // Lets a long message scroll inside its TextView.
            textMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

            TextView negativeButton = (TextView) layout.findViewById
                    (R.id.mdialog_button_negative);
            TextView positiveButton = (TextView) layout.findViewById
                    (R.id.mdialog_button_positive);
            // In one-button mode, the positive button, the back key or an outside touch are the
            // only ways to close, and only the last two post event 156.
            if (isOneButton) {
                negativeButton.setVisibility(View.GONE);
            } else {
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(v -> {
                    closedByButton = true;
                    if (negativeButtonListener != null) {
                        negativeButtonListener.onNext();
                    }
                    dialog.dismiss();
                    // The negative button posts 156 here; closedByButton stops the dismiss listener
                    // from posting it again.
                    EventBus.getDefault().post(new TagEvent(156));
                });
            }
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(v -> {
                // Marks a positive close, so the dismiss listener posts no TagEvent for it.
                closedByButton = true;
                if (positiveButtonListener != null) {
                    positiveButtonListener.onNext();
                }
                dialog.dismiss();
            });

            dialog.setTouchClose(isFocusable);
            // 非确定按钮关闭时发送事件
            dialog.setOnDismissListener(dialog1 -> {
                if (dismissListener != null) {
                    dismissListener.onNext();
                }
                // Back key or touching outside posts event 156; the buttons suppress it here (the
                // negative button posts it itself).
                if (!closedByButton) {
                    EventBus.getDefault().post(new TagEvent
                            (156));
                }
                // Resetting lets a later back-key close of the same dialog post the event again.
                closedByButton = false;
            });
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
