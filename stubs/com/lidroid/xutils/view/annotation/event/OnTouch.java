/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: ViewUtils.inject sets a View.OnTouchListener; the method takes (View, MotionEvent) and returns boolean. */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnTouch {
    /** Ids of the views. */
    int[] value();
}
