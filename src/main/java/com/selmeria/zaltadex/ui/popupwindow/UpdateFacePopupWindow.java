package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.os.Handler;

import java.util.Arrays;

/**
 * Popup of the avatar change on the profile page (the page keeps a field of this type): 拍照 sends
 * message 1 and 从相册选择 message 2 to the page's handler (its PHOTO and ALBUM).
 */
public class UpdateFacePopupWindow extends StringPopupWindow {

    public UpdateFacePopupWindow(Context context, Handler handler) {
        super(context, Arrays.asList("拍照", "从相册选择"), 0, s -> handler.sendEmptyMessage("拍照".equals(s) ? 1 : 2));
    }
}
