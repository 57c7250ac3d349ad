/*
 * Finds a view by id in an activity or a view and casts it to the type the caller expects.
 */
package com.selmeria.zaltadex.utils.tools;

import android.app.Activity;
import android.view.View;

public class V {

    public static <T extends View> T f(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T f(View view, int id) {

        return (T) view.findViewById(id);
    }
}
