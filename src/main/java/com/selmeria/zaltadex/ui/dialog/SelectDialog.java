/*
 * Builds a dialog that lists SelectBean items in a three-column grid, where each tap flips the
 * item's selected flag in the supplied list. Builder.create inflates the layout, hides the title
 * when it is empty, and wires the adapter. It passes each confirm tap, together with the dialog
 * and that same changed list, to OnConfirmClickListener.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.SelectDialogVH;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.model.SelectBean;

import java.util.List;

public class SelectDialog extends BaseDialog {

    public SelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the items, the confirm label and the listener; context and title come from
     * BaseDialog.Builder.
     */
    public static class Builder extends BaseDialog.Builder {
        private String confirm;
        private List<SelectBean> list;
        private OnConfirmClickListener onConfirmClickListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, List<SelectBean> list, String confirm) {
            super(context);
            this.list = list;
            this.confirm = confirm;
        }

        /**
         * With no listener set, the confirm tap does nothing.
         */
        public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
            this.onConfirmClickListener = onConfirmClickListener;
        }

        public Dialog create() {
            SelectDialog dialog = new SelectDialog(context, R.style.alertView);
            View layout = LayoutInflater.from(context).inflate(R.layout.alertdialog_select_view, null, false);

            TextView tvTitle = layout.findViewById(R.id.tv_title);
            RecyclerView rcSelect = layout.findViewById(R.id.recycler);
            TextView tvConfirm = layout.findViewById(R.id.tv_confirm);
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            rcSelect.setLayoutManager(new GridLayoutManager(context, 3));
            CommonRecyclerVHAdapter commonAdapter = new CommonRecyclerVHAdapter<SelectBean>(list, R.layout.item_rc_select_dialog_text) {
                @Override
                public BaseRecyclerVH<SelectBean> getVH(View view) {
                    return new SelectDialogVH(view);
                }
            };
            commonAdapter.setLoadMore(false);
            commonAdapter.setShowBottom(false);
            commonAdapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // The position check skips taps beyond the list's end. The bean is changed in
                    // place, so the selection lives in the caller's list, and notifyDataSetChanged
                    // redraws every cell to show it.
                    if (list.size() > position) {
                        SelectBean bean = list.get(position);
                        bean.setSelect(!bean.isSelect());
                        commonAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            rcSelect.setAdapter(commonAdapter);
            tvConfirm.setText(confirm);
            // Confirm does not dismiss. The listener gets the dialog to close it itself, and the
            // toggled flags remain in the list either way.
            tvConfirm.setOnClickListener(v -> {
                if (null != onConfirmClickListener) {
                    onConfirmClickListener.onConfirm(dialog, list);
                }
            });

            setFocusable(true);
            // The content is sized to wrap its own width and height.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(Dialog dialog, List<SelectBean> list);
    }
}
