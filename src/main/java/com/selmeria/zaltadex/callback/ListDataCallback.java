/*
 * A list callback fixed at construction to a path under Variables and an item class. It hands
 * every response body to JsonUtils.jsonToListData and passes the result on to the subclass.
 */
package com.selmeria.zaltadex.callback;

import com.selmeria.zaltadex.model.loca.ListDataBean;

import java.io.IOException;

import org.json.JSONException;

/**
 * 解析列表的回调：dataKey 是 Variables 下以逗号分隔的路径，如 "data,threads"。
 */
public abstract class ListDataCallback extends Callback<ListDataBean> {

    private final String dataKey;
    private final Class clazz;

    public ListDataCallback(String dataKey, Class clazz) {
        this.dataKey = dataKey;
        this.clazz = clazz;
    }

    @Override
    public ListDataBean parseNetworkResponse(String message) throws IOException, JSONException {
        return JsonUtils.jsonToListData(message, dataKey, clazz);
    }
}
