/*
 * Builds a wrap-content dialog that shows one GoodPriceUrlBean. The Builder inflates the layout,
 * loads the bean's image URL with Glide, fills the title and description from its subject and unit
 * price, and wires a confirm button and a close button. Each button calls its BaseDialog.Builder
 * listener, if one is set, and then dismisses. The dismiss listener fires after either button and
 * on any other dismissal.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.model.GoodPriceUrlBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;

public class GoodPriceInfoDialog extends BaseDialog {


    public GoodPriceInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends BaseDialog.Builder {
        /**
         * Set only by the two-argument constructor; create reads its image URL, subject and unit
         * price.
         */
        private GoodPriceUrlBean goodCardBean;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context,  GoodPriceUrlBean goodCardBean) {
            super(context);
            this.goodCardBean = goodCardBean;
        }

        public Dialog create() {
            final GoodPriceInfoDialog dialog = new GoodPriceInfoDialog(context, R.style.alertImageView);
            View layout = LayoutInflater.from(context).inflate(R.layout.alertdialog_good_price_view, null);
            ImageView imageView = layout.findViewById(R.id.image);
            ImageView close = layout.findViewById(R.id.close);
            TextView title = layout.findViewById(R.id.title);
            TextView desc = layout.findViewById(R.id.desc);
            TextView next = layout.findViewById(R.id.tv_confirm);
            // The Glide call has its own try, so an exception while starting the load is printed
            // and the text and listeners are still set up.
            try {
                GlideApp.with(context).load(goodCardBean.getImgUrl()).placeholder(R.drawable.def_logo).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WidgetUtils.setText(title,goodCardBean.getSubject());
            WidgetUtils.setText(desc,goodCardBean.getUnitPrice());

            next.setOnClickListener(v -> {
                if (positiveButtonListener != null) {
                    positiveButtonListener.onNext();
                }
                dialog.dismiss();
            });
            close.setOnClickListener(v -> {
                if (negativeButtonListener != null) {
                    negativeButtonListener.onNext();
                }
                dialog.dismiss();
            });
            // Passes the builder's isFocusable flag to BaseDialog's touch-to-close setting.
            dialog.setTouchClose(isFocusable);
            dialog.setOnDismissListener(dialog12 -> {
                if (dismissListener != null) {
                    dismissListener.onNext();
                }
            });
            // The layout is inflated without a parent, so its size comes only from these
            // wrap-content params.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }


}
