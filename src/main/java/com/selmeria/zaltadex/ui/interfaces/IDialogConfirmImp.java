/*
 * Callback contract with separate confirm and cancel handlers, each receiving a string tag.
 */
package com.selmeria.zaltadex.ui.interfaces;

public interface IDialogConfirmImp {

    void onConfirm(String tag);

    void onCancel(String tag);
}
