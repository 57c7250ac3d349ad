/*
 * Reads fields from JSON response strings: isSuccess checks Variables.success and toastMsg pulls
 * Message.messagestr, and each falls back to a default instead of throwing when parsing fails.
 */
package com.selmeria.zaltadex.http;

import android.text.TextUtils;

import org.json.JSONObject;

public class HttpTools {

    private static final String SUCCESS = "success";
    private static final String VARIABLES = "Variables";

    private static final String MESSAGE = "Message";
    private static final String MESSAGEVAL = "messageval";
    private static final String MESSAGESTR = "messagestr";

    public static boolean isSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject variables = jsonObject.getJSONObject(VARIABLES);
            // Any success value whose string form is 1 passes, since org.json getString also turns
            // a number 1 into 1. Invalid JSON or a missing Variables object or success key is
            // caught and gives false.
            if (TextUtils.equals("1", variables.getString(SUCCESS))) {
                return true;
            } else return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String toastMsg(String json) {
        // This fallback text is returned when the JSON, the Message object or its messagestr field
        // is missing; errors are printed, not rethrown.
        String message = "操作失败";
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject errors = jsonObject.getJSONObject(MESSAGE);
            message = errors.getString(MESSAGESTR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

}
