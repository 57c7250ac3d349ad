/*
 * Parses every response string into a BaseBean through JsonUtils for subclasses to receive in
 * flySuccess; a parse exception is routed to the error path by the parent Callback.
 */
package com.selmeria.zaltadex.callback;

import com.selmeria.zaltadex.model.entity.BaseBean;

import java.io.IOException;

import org.json.JSONException;

/**
 * 只关心 Message(messageval / messagestr)与 success 的回调
 */
public abstract class BaseBeanCallback extends Callback<BaseBean> {

    @Override
    public BaseBean parseNetworkResponse(String message) throws IOException, JSONException {
        return JsonUtils.jsonToBaseBean(message);
    }
}
