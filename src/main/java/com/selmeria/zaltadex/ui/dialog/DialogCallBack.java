/*
 * Callback that reports a dialog item click as an int type plus a payload object.
 */
package com.selmeria.zaltadex.ui.dialog;

public interface DialogCallBack {
	/**
	 * 点击item
	 * */
	void onDialogViewClick(int type, Object o);
}
