/*
 * Shows and dismisses a progress dialog around long-running work.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

public interface IDialog {
    void proDialogShow();

    void proDialogDissmiss();

}
