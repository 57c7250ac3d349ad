/*
 * Parses one object found at a comma path under Variables into a bean, taking the object's class
 * from the type argument that the concrete subclass declares. Subclasses give only the type and
 * handle the result.
 */
package com.selmeria.zaltadex.callback;

import com.selmeria.zaltadex.model.loca.DataBean;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 解析 Variables.data 为单个对象的回调，对象类型取自子类声明的泛型参数。
 */
public abstract class DataCallback<T> extends Callback<DataBean<T>> {

    /**
     * The key path handed to JsonUtils.resolve; by default it selects Variables.data.
     */
    private String dataKey = "data";

    public DataCallback() {
    }

    public DataCallback(String dataKey) {
        this.dataKey = dataKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public DataBean<T> parseNetworkResponse(String message) throws IOException, JSONException {
        return JsonUtils.jsonToDataBean(message, dataKey, (Class<T>) dataClass());
    }

    private Class<?> dataClass() {
        Class<?> cls = getClass();
        // Climbs to the class that directly extends DataCallback, because only its generic
        // superclass carries the argument. For A extends B, B extends DataCallback<User>, it stops
        // at B and returns User. List<User> gives List, and a type variable falls through to
        // Object.
        while (cls != null && cls.getSuperclass() != DataCallback.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return Object.class;
    }
}
