/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: ViewUtils.inject sets an AdapterView.OnItemClickListener; the method takes (AdapterView, View, int, long). */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
    /** Ids of the views. */
    int[] value();
}
