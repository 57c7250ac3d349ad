/*
 * Contract for showing share, more and comment dialogs, each driven by a Bundle of arguments.
 */
package com.selmeria.zaltadex.base;

import android.os.Bundle;

public interface ThreadDialogable {
    void showShareDialog(Bundle bundle, String imageUrl);
    void showMoreDialog(Bundle bundle);
    void showCommentDialog(Bundle bundle);
}
