/*
 * Reads formhash and oversea from the Variables object of a JSON response, stores the non-empty
 * ones through SharedPreferencesString, and returns the response text unchanged as the parsed
 * result. Any exception, such as invalid JSON, goes to onError with true, yet the original string
 * is still returned.
 */
package com.selmeria.zaltadex.callback;

import android.text.TextUtils;

import com.selmeria.zaltadex.utils.SharedPreferencesString;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存响应里的 formhash 和 oversea，原样返回响应字符串
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(String message) throws IOException, JSONException {
        try{
            boolean isHaveValue = false;
            JSONObject json = new JSONObject(message);
            JSONObject variables = json.optJSONObject("Variables");
            if(variables!=null){
                // getString throws when formhash is absent, which jumps to the catch and skips
                // saving oversea too; optString below yields an empty string instead.
                String formhash = variables.getString("formhash");
                if(!TextUtils.isEmpty(formhash)){
                    SharedPreferencesString.getInstances().savaToString("formhash", formhash);
                    isHaveValue = true;
                }
                String oversea = variables.optString("oversea");
                if(!TextUtils.isEmpty(oversea)){
                    SharedPreferencesString.getInstances().savaToString("oversea", oversea);
                    isHaveValue = true;
                }
                // Commits once, and only when at least one value was written.
                if (isHaveValue) {
                    SharedPreferencesString.getInstances().commit();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            onError(e,true);
        }
        return message;
    }
}
