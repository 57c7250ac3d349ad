/*
 * Stand-in for xUtils 2 (com.lidroid.xutils) ViewUtils, written for this project: sets the
 * @ContentView layout, fills @ViewInject fields and binds @OnClick / @OnItemClick / @OnTouch
 * methods by reflection.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the activity's @ContentView layout, then injects its views and events. */
    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); isOwn(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        injectObject(activity, activity, null);
    }

    /** Injects the views and events of handler (a fragment, holder, ...) from the views under view. */
    public static void inject(Object handler, View view) {
        injectObject(handler, null, view);
    }

    private static boolean isOwn(Class<?> c) {
        if (c == null) {
            return false;
        }
        String name = c.getName();
        return !name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.");
    }

    private static View find(Activity activity, View root, int id) {
        return activity != null ? activity.findViewById(id) : root.findViewById(id);
    }

    private static void injectObject(final Object handler, Activity activity, View root) {
        for (Class<?> c = handler.getClass(); isOwn(c); c = c.getSuperclass()) {
            // Only @ViewInject fields are filled here; xUtils 2 also injects resources through
            // @ResInject, and those fields stay unset with this stub. A view id that is not found
            // leaves its field as it was.
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View found = find(activity, root, viewInject.value());
                if (found == null) {
                    // another layout of the same handler (e.g. a list header injected later) holds it
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(handler, found);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            // Only @OnClick, @OnItemClick and @OnTouch are bound. xUtils 2 also binds other event
            // annotations, such as @OnLongClick and @OnItemLongClick, and this stub leaves methods
            // carrying those unbound.
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
                OnTouch onTouch = method.getAnnotation(OnTouch.class);
                if (onClick == null && onItemClick == null && onTouch == null) {
                    continue;
                }
                method.setAccessible(true);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View view = find(activity, root, id);
                        if (view != null) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    call(handler, method, v);
                                }
                            });
                        }
                    }
                }
                if (onItemClick != null) {
                    for (int id : onItemClick.value()) {
                        View view = find(activity, root, id);
                        if (view instanceof AdapterView) {
                            ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View v, int position, long itemId) {
                                    call(handler, method, parent, v, position, itemId);
                                }
                            });
                        }
                    }
                }
                if (onTouch != null) {
                    for (int id : onTouch.value()) {
                        View view = find(activity, root, id);
                        if (view != null) {
                            view.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    Object result = call(handler, method, v, event);
                                    return result instanceof Boolean && (Boolean) result;
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /** Calls method with the listener's arguments (none when it takes none). */
    private static Object call(Object handler, Method method, Object... args) {
        try {
            return method.getParameterTypes().length == 0 ? method.invoke(handler) : method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
