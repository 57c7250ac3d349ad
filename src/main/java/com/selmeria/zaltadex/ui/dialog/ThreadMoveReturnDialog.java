/*
 * Builds a full-screen dialog that collects a reason and a target forum section for moving a
 * thread, then passes both to a listener. The Builder inflates the layout and wires two selector
 * rows and two buttons. The section popup writes the chosen ids into the Builder's fid1–fid3
 * fields, and the confirm button reads them there. The handlers read the Builder's fields only
 * when tapped, so values set after create() still take effect. Confirm checks fid1 first and then
 * the reason; if either is empty it shows a toast and the dialog stays open.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.ui.popupwindow.SectionPopupWindow;
import com.selmeria.zaltadex.ui.popupwindow.StringListPopupWindow;
import com.selmeria.zaltadex.ui.popupwindow.StringPopupWindow;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreadMoveReturnDialog extends BaseDialog {

	public ThreadMoveReturnDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window background means only the inflated layout's own background is
		// visible over the full-screen theme.
		ColorDrawable dw = new ColorDrawable(0);
		getWindow().setBackgroundDrawable(dw);
	}

	/**
	 * Only reason and fid1 are checked for emptiness before this fires; fid2 and fid3 are passed
	 * through exactly as the section popup reported them.
	 */
	public interface ThreadMoveReturnListener {
		void onNext(String reason, String fid1, String fid2, String fid3);
	}

	public static class Builder extends BaseDialog.Builder {
		boolean isOneButton = false;
		boolean isHtmlMsg = false;
		CharSequence positiveButtonText;
		CharSequence negativeButtonText;
		/**
		 * Handed to SectionPopupWindow each time the section row is tapped.
		 */
		String fid;
		ThreadMoveReturnDialog.ThreadMoveReturnListener mThreadMoveReturnListener;
		StringListPopupWindow stringListPopupWindow;
		StringListPopupWindow stringListPopupWindow1;
		/**
		 * fid1–fid3 keep the latest popup selection on the Builder itself, so a second dialog
		 * created from the same Builder starts with the previous selection already counted as
		 * valid.
		 */
		String fid1;
		String fid2;
		String fid3;

		/**
		 * Fills in the default title and button texts from resources; isOneButton keeps its
		 * default of false.
		 */
		public Builder(Context context) {
			super(context);
			title = context.getString(R.string.warm_tips);
			positiveButtonText = context.getString(R.string.ensure);
			negativeButtonText = context.getString(R.string.cancel);
		}

		public Builder(Context context, boolean isOneButton) {
			super(context);
			this.isOneButton = isOneButton;
			title = context.getString(R.string.warm_tips);
			positiveButtonText = context.getString(R.string.ensure);
			negativeButtonText = context.getString(R.string.cancel);
		}

		public Builder setFid(String fid) {
			this.fid = fid;
			return this;
		}

		public Builder setThreadMoveReturnListener(ThreadMoveReturnListener threadMoveReturnListener) {
			this.mThreadMoveReturnListener = threadMoveReturnListener;
			return this;
		}

		public Dialog create() {
			ThreadMoveReturnDialog builderDialog;
			builderDialog = new ThreadMoveReturnDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			LayoutInflater mInflater = LayoutInflater.from(context);
			View layout = mInflater.inflate(R.layout.alertdialog_return_view, null);
			View ll_edit_view = layout.findViewById(R.id.ll_edit_view);
			final EditText ed_reason = (EditText) layout.findViewById(R.id.ed_reason);
			View ll_choose = layout.findViewById(R.id.ll_choose);
			final TextView tv_fid = (TextView) layout.findViewById(R.id.tv_fid);
			View ll_fids_view = layout.findViewById(R.id.ll_fids_view);
			TextView dialog_button_left = layout.findViewById(R.id.dialog_button_left);
			TextView dialog_button_right = layout.findViewById(R.id.dialog_button_right);
			ForumDataManager mForumDataManager = ForumDataManager.getInstance();
			final List<CommunitySubBean> communitySubBeans = mForumDataManager.getCommunitySubBeanData();
			final List<String> forumNames = new ArrayList<String>();
			for (CommunitySubBean communitySubBean : communitySubBeans) {
				forumNames.add(communitySubBean.getName());
			}
			// Reasons are loaded once, when create() runs. The list decides what a tap on the
			// reason row does: free typing when it is empty, or a pick list otherwise.
			final List<String> listReason = LocalDataManager.getInstance().getThreadReason(LocalDataManager.REASON_TYPE_MOVE);
			ll_choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The two rows toggle their selected states in opposite directions, so only
					// the row last tapped appears active.
					ll_edit_view.setSelected(true);
					ll_fids_view.setSelected(false);
					// A null or empty reason list falls back to manual entry: the edit text gets
					// focus and the soft keyboard is toggled.
					if (listReason == null || listReason.size() == 0) {
//						1 获取焦点
						ed_reason.setFocusable(true);
						ed_reason.setFocusableInTouchMode(true);
						ed_reason.requestFocus();
						if (context != null) {
//						2 打开键盘
							InputMethodManager inputManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
							if (inputManager != null) {
								inputManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_IMPLICIT_ONLY);
							}
						}
					} else {
						// Picking an entry overwrites whatever is currently in the reason field.
						StringPopupWindow stringPopupWindow = new StringPopupWindow(context, listReason, 0, new OnStringClickListener() {
							@Override
							public void callBack(String str) {
								ed_reason.setText(str);
							}
						});
						stringPopupWindow.showAsDropDown(ll_edit_view);
					}
				}
			});


			ll_fids_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ll_edit_view.setSelected(false);
					ll_fids_view.setSelected(true);
					// A new popup is built on every tap and seeded with the Builder's fid.
					SectionPopupWindow sectionPopupWindow = new SectionPopupWindow(context, fid);
					sectionPopupWindow.setChooseFid(new SectionPopupWindow.ChooseFid() {
						@Override
						public void chose(String fidName, String fid1, String fid2, String fid3) {
							// Builder.this is required here because the callback parameters shadow
							// the Builder fields of the same names.
							Builder.this.fid1 = fid1;
							Builder.this.fid2 = fid2;
							Builder.this.fid3 = fid3;
							WidgetUtils.setText(tv_fid, fidName);
						}
					});
					sectionPopupWindow.showAsDropDown(ll_fids_view);
				}
			});

			// The negative listener runs before dismiss; dismiss then also fires the dismiss
			// listener registered below.
			dialog_button_left.setOnClickListener(view -> {
				if (negativeButtonListener != null) negativeButtonListener.onNext();
				builderDialog.dismiss();
			});

			dialog_button_right.setOnClickListener(view -> {
				// The section is validated before the reason. For example, if both are empty, only
				// the section toast appears.
				if (TextUtils.isEmpty(fid1)) {
					ToastUtils.showToast("请选择移动版块");
					return;
				}
				String reason = ed_reason.getText().toString();
				if (TextUtils.isEmpty(reason)) {
					ToastUtils.showToast("请填写操作原因");
					return;
				}
				// Order on success: positive listener, then the move listener with the collected
				// values, then dismiss.
				if (positiveButtonListener != null) {
					positiveButtonListener.onNext();
				}
				if (mThreadMoveReturnListener != null) {
					mThreadMoveReturnListener.onNext(reason, fid1, fid2, fid3);
				}
				builderDialog.dismiss();
			});

			// isFocusable comes from the base builder and decides whether touching outside closes
			// the dialog.
			builderDialog.setTouchClose(isFocusable);
			builderDialog.setOnDismissListener(dialogInterface -> {
				if (dismissListener != null) dismissListener.onNext();
			});
			builderDialog.setContentView(layout, new ViewGroup
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return builderDialog;
		}
	}
}
