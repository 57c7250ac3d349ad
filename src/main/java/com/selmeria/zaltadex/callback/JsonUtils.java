/*
 * Turns raw response text into beans: the Message section fills code and message, and a comma path
 * under Variables selects the payload. The payload can be a list (from an array, or from an object
 * whose values are the items), one object, or nothing but status. resolve walks the path, toBean
 * converts each value with fastjson and falls back to Gson, and the hasnext/ver helpers look in
 * the list's object before Variables. Parse errors are logged, never thrown, except in
 * jsonToMapBean.
 */
package com.selmeria.zaltadex.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.MapBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口响应解析。响应形如 {"Variables":{...},"Message":{"messageval":"..","messagestr":".."}}，
 * 数据路径(如 "data,threads")从 Variables 起按逗号逐级取值。
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 取 Variables，没有时用整个响应
     */
    static JSONObject variables(JSONObject root) {
        // A response without a Variables wrapper is treated as if its top level were Variables.
        JSONObject variables = root.optJSONObject("Variables");
        return variables != null ? variables : root;
    }

    /**
     * 按路径取值，返回最后一级的值与它所在的对象
     */
    private static Object[] resolve(JSONObject root, String keyPath) {
        JSONObject parent = variables(root);
        Object value = parent;
        if (TextUtils.isEmpty(keyPath)) {
            return new Object[]{parent, value};
        }
        // Example: "data,threads" on {"Variables":{"data":{"threads":[..]}}} ends with parent =
        // the data object and value = the array. Spaces around keys are trimmed.
        String[] keys = keyPath.split(",");
        for (int i = 0; i < keys.length; i++) {
            // Any step that lands on a missing key or a non-object stops the walk: value becomes
            // null, and parent stays the last object reached.
            if (!(value instanceof JSONObject)) {
                return new Object[]{parent, null};
            }
            parent = (JSONObject) value;
            value = parent.opt(keys[i].trim());
        }
        return new Object[]{parent, value};
    }

    private static void fillMessage(JSONObject root, BaseBean bean) {
        JSONObject message = root.optJSONObject("Message");
        if (message != null) {
            bean.setCode(message.optString("messageval"));
            bean.setMessage(message.optString("messagestr"));
            bean.setMessagestr(message.optString("messagestr"));
        }
        // success is set even when the Message section is absent.
        bean.setSuccess(variables(root).optString("success"));
    }

    private static void fillMessage(JSONObject root, ListDataBean<?> bean) {
        JSONObject message = root.optJSONObject("Message");
        // Without Message, code and message are reset to "" instead of being left as they were.
        bean.setCode(message != null ? message.optString("messageval") : "");
        bean.setMessage(message != null ? message.optString("messagestr") : "");
    }

    /**
     * 是否还有下一页：先看列表所在对象，再看 Variables
     */
    private static boolean hasNext(JSONObject parent, JSONObject variables) {
        String value = parent.optString("hasnext", parent.optString("has_next", ""));
        if (TextUtils.isEmpty(value)) {
            value = variables.optString("hasnext", variables.optString("has_next", ""));
        }
        // Example: parent {"hasnext":""} with Variables {"has_next":"1"} gives true. "0", "false"
        // or no key anywhere give false.
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"false".equals(value);
    }

    private static String ver(JSONObject parent, JSONObject variables) {
        String ver = parent.optString("ver", "");
        return TextUtils.isEmpty(ver) ? variables.optString("ver", "") : ver;
    }

    /**
     * 列表数据。路径上的值是数组时逐项转成 clazz；是对象时取它的各个值(以 id 为键的列表)。
     */
    public static <T> ListDataBean<T> jsonToListData(String json, String keyPath, Class<T> clazz) {
        ListDataBean<T> bean = new ListDataBean<>();
        List<T> list = new ArrayList<>();
        bean.setDataList(list);
        bean.setCode("");
        bean.setMessage("");
        // Defaults are set first, so an empty or malformed response still returns a bean with an
        // empty list, "" status and jsonType -1.
        bean.setJsonType(-1);
        if (TextUtils.isEmpty(json)) {
            return bean;
        }
        try {
            JSONObject root = new JSONObject(json);
            fillMessage(root, bean);
            Object[] found = resolve(root, keyPath);
            JSONObject parent = (JSONObject) found[0];
            Object value = found[1];
            // 原始的 Variables.data(没有时为列表所在对象)与其中的帖子详情 threaddetail
            JSONObject variablesData = variables(root).optJSONObject("data");
            // The data string holds all of Variables.data, not just the list, so callers can read
            // extra fields from it.
            JSONObject dataObject = variablesData != null ? variablesData : parent;
            bean.setData(dataObject.toString());
            Object threaddetail = parent.opt("threaddetail");
            if (threaddetail == null) {
                threaddetail = dataObject.opt("threaddetail");
            }
            if (threaddetail != null && threaddetail != JSONObject.NULL) {
                bean.setThreaddetail(threaddetail.toString());
            }
            // 1 marks an id-keyed object; 0 covers an array, a scalar or a missing value.
            bean.setJsonType(value instanceof JSONObject ? 1 : 0);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    T item = toBean(array.opt(i), clazz);
                    if (item != null) {
                        list.add(item);
                    }
                }
            } else if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                JSONArray names = object.names();
                // Each value of an object keyed by id becomes one item, and the keys are
                // discarded; values that cannot be converted are skipped.
                for (int i = 0; names != null && i < names.length(); i++) {
                    T item = toBean(object.opt(names.getString(i)), clazz);
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
            JSONObject variables = variables(root);
            bean.setHasNext(hasNext(parent, variables));
            bean.setVer(ver(parent, variables));
        } catch (Exception e) {
            // A failure midway returns the bean with whatever was filled before it; the items
            // already added stay in the list.
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 单个对象数据，放在 getDataBean() 中
     */
    public static <T> ListDataBean<T> jsonToDataBean(String json, String keyPath, Class<T> clazz) {
        ListDataBean<T> bean = new ListDataBean<>();
        if (TextUtils.isEmpty(json)) {
            return bean;
        }
        try {
            JSONObject root = new JSONObject(json);
            fillMessage(root, bean);
            // A path that is missing or broken leaves the data bean null, while code and message
            // still come from Message.
            Object value = resolve(root, keyPath)[1];
            bean.setDataBean(toBean(value, clazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 只取 Message 与 success
     */
    public static BaseBean jsonToBaseBean(String json) {
        BaseBean bean = new BaseBean();
        if (TextUtils.isEmpty(json)) {
            return bean;
        }
        try {
            // Malformed JSON is only logged, so the caller gets an empty BaseBean.
            fillMessage(new JSONObject(json), bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static MapBean jsonToMapBean(String json) throws IOException, JSONException {
        JSONObject root = new JSONObject(json);
        // Unlike the other parsers, this one throws on malformed text, and it binds all of
        // Variables rather than a path.
        return GSON.fromJson(variables(root).toString(), MapBean.class);
    }

    @SuppressWarnings("unchecked")
    static <T> T toBean(Object value, Class<T> clazz) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (clazz == String.class) {
            // Example: 12 becomes "12", and a nested object becomes its JSON text.
            return (T) String.valueOf(value);
        }
        // fastjson tolerates loose values ("" for a number); Gson handles what it cannot build
        try {
            return com.alibaba.fastjson.JSON.parseObject(value.toString(), clazz);
        } catch (Exception e) {
            try {
                return GSON.fromJson(value.toString(), clazz);
            } catch (Exception e2) {
                e2.printStackTrace();
                // null also covers a value that neither library can bind.
                return null;
            }
        }
    }
}
