/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: ViewUtils.inject sets a View.OnClickListener; the method takes (View). */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    /** Ids of the views. */
    int[] value();
}
