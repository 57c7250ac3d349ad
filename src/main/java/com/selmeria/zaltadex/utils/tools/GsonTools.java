/*
 * Converts between JSON text and Java objects with Gson, including the server's ResultBaseBean
 * envelope, whose variables.data part holds the payload. Most readers catch any parse failure,
 * print it, and return null, an empty list or an empty string instead. getMap and getMapInteger
 * let the exception reach the caller. A shared Gson instance serves most methods, and a few build
 * their own.
 */
package com.selmeria.zaltadex.utils.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.model.ResultBaseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonTools {

    /**
     * Shared by most of the static methods, since Gson instances can be used from several threads.
     */
    private static final Gson gson = new Gson();

    /**
     * @Title: jsonToBean
     * @Description: 对象的json转换
     */
    public static <T> T jsonToBean(String json, Class<T> classofT) {
        try {
            return gson.fromJson(json, classofT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @Title: jsonToBaseDataBean
     * @Description: 获取响应baseBean中的数据部分，转换成指定的bean对象
     */
    public static <T> T jsonToBaseDataBean(String json, Class<T> classofT) {
        try {
            Gson gson = new Gson();
            // The envelope is read with data kept as a raw JsonObject so that it can be bound to
            // classofT afterwards. A missing variables part throws inside the try and yields null.
            ResultBaseBean<JsonObject> baseJsonObj = gson.fromJson(json,
                    new TypeToken<ResultBaseBean<JsonObject>>() {
                    }.getType());
            JsonObject jsonObj = baseJsonObj.getVariables().getData();


            return gson.fromJson(jsonObj, classofT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return CommonParsedBaseBean<T>
     * @Title: jsonToBaseJsonObject
     * @Description: 得到baseBean对象，其中数据部分为JsonObject类型
     */
    public static ResultBaseBean<JsonObject> jsonToBaseJsonObject(
            String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ResultBaseBean<JsonObject>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * 功能描述：把JSON数据转换成指定的java对象
     *
     * @param resultBean json数据
     * @param clazz        指定的java对象
     * @return 指定的java对象
     */
    public static <T> T jsonObjectToBaseDataBean(ResultBaseBean<JsonObject> resultBean, Class<T> clazz) {
        T t = null;
        // A null envelope returns null without parsing, and a conversion error also leaves t null.
        if (resultBean != null) {
            try {
                JsonObject jsonObject = resultBean.getVariables().getData();
                t = gson.fromJson(jsonObject, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return t;

    }

    /**
     * 功能描述：把JSON数据转换成指定键值的List<clazz>;
     *
     * @param json  json数据
     * @param clazz 指定的java对象
     * @param <T>   指定的java对象
     * @return 指定的java对象List
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {

        List<T> list = new ArrayList<T>();
        try {
            // Each array element is converted one at a time, so if a later element fails, the list
            // keeps the elements converted before it.
            ArrayList<JsonObject> arrayList = gson.fromJson(json, new TypeToken<ArrayList<JsonObject>>() {
            }.getType());

            for (JsonObject obj : arrayList) {
                list.add(gson.fromJson(obj, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 功能描述：把JSON数据转换成指定的List<Map<String, Object>>
     *
     */
    public static List<Map<String, Object>> listKeyMaps(String jsonData) {
        List<Map<String, Object>> mapsList = new ArrayList<Map<String, Object>>();
        try {
            // By Gson's default, JSON numbers in an Object slot become Double, so 3 comes back as
            // 3.0. A failed parse keeps the empty list.
            mapsList = gson.fromJson(jsonData, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (Exception e) {
        }
        return mapsList;
    }

    /**
     * 功能描述：把JSON数据转换成 String 键值的Map
     */
    public static Map<String, String> getMap(String jsonData) {
        // There is no catch here, so malformed JSON throws to the caller.
        Map<String, String> mapsList = gson.fromJson(jsonData, new TypeToken<Map<String, String>>() {
        }.getType());
        return mapsList;
    }

    /**
     * 功能描述：把JSON数据转换成 String 键、Integer 值的Map
     */
    public static Map<String, Integer> getMapInteger(String jsonData) {
        Map<String, Integer> mapsList = gson.fromJson(jsonData, new TypeToken<Map<String, Integer>>() {
        }.getType());
        return mapsList;
    }

    /**
     * 功能描述：把bean对象转json字符串，
     *
     * @param obj 转换的对象，
     */
    public static String objectToJsonString(Object obj) {
        // Null input gives null rather than the text "null" that Gson would write.
        if (obj == null) {
            return null;
        }
        return gson.toJson(obj);
    }


    /**
     * List<T>对象转json
     */
    public static <T> String parserListToJson(List<T> list) {
        // A null list or a failed conversion gives the empty string.
        String result = "";
        try {
            if (list != null) {
                Gson gson = new Gson();
                result = gson.toJson(list);
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * json转List<T>对象
     */
    public static <T> List<T> parseListFromJson(String result, Class<T> classOfT) {
        // Null or empty input returns null, not an empty list, and so does a failed parse.
        List<T> list = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // Type erasure hides T at runtime, so the List<classOfT> type is assembled by hand
                // from the Class object.
                Type type = new ListOfJson(classOfT);
                list = gson.fromJson(result, type);
            }
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Minimal ParameterizedType standing for List<mType>, which Gson reads to learn the element
     * class.
     */
    static class ListOfJson<T> implements ParameterizedType {

        private Class<?> mType;

        public ListOfJson(Class<T> type) {
            this.mType = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{mType};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            // List is a top-level type, so it has no enclosing owner.
            return null;
        }
    }

}
