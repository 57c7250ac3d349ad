/*
 * Listener with one method for confirming a dialog and one for cancelling it.
 */
package com.selmeria.zaltadex.base;

public interface DialogConfirmListener {
    void onConfirm();
    void onCancel();
}
