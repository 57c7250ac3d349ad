/*
 * Parsers for single endpoints that share one response shape. Each one reads the Variables and
 * Message sections through JsonUtils, or binds a part of the response with Gson or fastjson.
 * Malformed input is logged and gives an empty or partial result; no exception is thrown. Lists
 * from missing keys come back as null (getTotalTaskListDone) or as an empty bean
 * (jsonToWelfareList), so callers must check the one they use.
 */
package com.selmeria.zaltadex.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.model.entity.MyFrirends;
import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.model.entity.NumberBean;
import com.selmeria.zaltadex.model.entity.SignBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常用接口响应的解析
 */
public class JsonAnalysis {

    private static final Gson GSON = new Gson();

    /**
     * Empty or unparsable text gives an empty object, so the callers' optString chains yield ""
     * rather than throwing.
     */
    private static JSONObject root(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 整个响应转成对象，失败时为 null
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        // Parse failures are swallowed; the caller tells a failure apart only by the null.
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转 json，null 字段也写出
     */
    public static String objectToJsonString(Object object) {
        return new GsonBuilder().serializeNulls().create().toJson(object);
    }

    /**
     * Variables.success 是否为 "1"
     */
    public static boolean isSuccessEquals1(String json) {
        // Only the exact string "1" counts; "true", 1.0 or a missing key all give false.
        return TextUtils.equals("1", JsonUtils.variables(root(json)).optString("success"));
    }

    /**
     * Message.messagestr
     */
    public static String getMessage(String json) {
        JSONObject message = root(json).optJSONObject("Message");
        return message != null ? message.optString("messagestr") : "";
    }

    /**
     * These wrappers all give only code (messageval), message and success, through jsonToBaseBean.
     */
    public static BaseBean getSuccessbean(String json) {
        return JsonUtils.jsonToBaseBean(json);
    }

    public static BaseBean getMessageBean(String json) {
        return JsonUtils.jsonToBaseBean(json);
    }

    public static BaseBean getToMessage(String json) {
        return JsonUtils.jsonToBaseBean(json);
    }

    public static BaseBean jsonToReplyPost(String json) {
        return JsonUtils.jsonToBaseBean(json);
    }

    public static BaseBean jsonToSendFlower(String json) {
        return JsonUtils.jsonToBaseBean(json);
    }

    /**
     * 验证码校验：结果码在 Message.messageval，没有时取 Variables.code
     */
    public static BaseBean getVerify(String json) {
        BaseBean bean = JsonUtils.jsonToBaseBean(json);
        // A Message section without messageval leaves the code empty, which is what switches the
        // lookup to Variables.code.
        if (TextUtils.isEmpty(bean.getCode())) {
            bean.setCode(JsonUtils.variables(root(json)).optString("code"));
        }
        return bean;
    }

    public static MyFrirends getFriends(String json) {
        return getBean(json, MyFrirends.class);
    }

    /**
     * 签到状态，在 Variables 中. Read with fastjson: Gson cannot adapt SignBean's ad view field and fails.
     */
    public static SignBean jsonToSignin(String json) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(JsonUtils.variables(root(json)).toString(), SignBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed parse yields an empty SignBean instead of null, so callers can read its
            // fields without a null check.
            return new SignBean();
        }
    }

    /**
     * 已完成的任务列表 Variables.totaltasklistdone
     */
    public static List<NumberBean.TotaltasklistdoneBean> getTotalTaskListDone(String json) {
        JSONArray array = JsonUtils.variables(root(json)).optJSONArray("totaltasklistdone");
        // A missing or non-array key gives null, not an empty list, as does a Gson failure below.
        if (array == null) {
            return null;
        }
        try {
            return GSON.fromJson(array.toString(), new TypeToken<List<NumberBean.TotaltasklistdoneBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 福利提醒列表 Variables.data.notifications
     */
    public static ListObjectBean jsonToWelfareList(String json) {
        ListObjectBean bean = new ListObjectBean();
        JSONObject variables = JsonUtils.variables(root(json));
        JSONObject data = variables.optJSONObject("data");
        // The list is looked for under Variables.data when that object exists, and otherwise
        // directly under Variables.
        JSONObject parent = data != null ? data : variables;
        JSONArray array = parent.optJSONArray("notifications");
        if (array == null) {
            return bean;
        }
        List<NotificationBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            NotificationBean item = JsonUtils.toBean(array.opt(i), NotificationBean.class);
            // Items that cannot be converted are dropped, so the list may be shorter than the
            // array.
            if (item != null) {
                list.add(item);
            }
        }
        bean.setDataList(list);
        // hasnext is read from the list's own object, then from Variables, then set to "0". When
        // the list sits directly in Variables, both lookups read the same object.
        String hasnext = parent.optString("hasnext", variables.optString("hasnext", "0"));
        bean.setHasnext(hasnext);
        return bean;
    }
}
