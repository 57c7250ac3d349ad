// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ): the view of a loaded express ad. The
// stand-in never loads one, so no instance is ever handed out; render and destroy just mark it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Empty here; GDT renders it and reports the outcome.
     */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
