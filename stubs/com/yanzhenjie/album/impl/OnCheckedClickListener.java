// Stand-in for the changed copy of Album's (com.yanzhenjie:album) OnCheckedClickListener that the
// tree's album module was built against: the copy reports the check view as a TextView. It
// replaces the served interface of the same name; the served form (a CompoundButton) stays as a
// default method, so the served views that implement it keep working with the adapter, which
// always calls that form.
package com.yanzhenjie.album.impl;

import android.widget.CompoundButton;
import android.widget.TextView;

public interface OnCheckedClickListener {

    void onCheckedClick(TextView checkView, int position);

    default void onCheckedClick(CompoundButton button, int position) {
        onCheckedClick((TextView) button, position);
    }
}
