// Stand-in for the Umeng one-tap phone login SDK (com.umeng.umverify.view): told when a custom
// view of the login page has been inflated.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
