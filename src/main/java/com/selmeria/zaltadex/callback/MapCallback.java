/*
 * Turns a response body into a MapBean by passing the whole string to JsonUtils.jsonToMapBean; the
 * class stays abstract, so handlers extend it.
 */
package com.selmeria.zaltadex.callback;

import com.selmeria.zaltadex.model.entity.MapBean;

import java.io.IOException;

import org.json.JSONException;

public abstract class MapCallback extends Callback<MapBean> {

    @Override
    public MapBean parseNetworkResponse(String message) throws IOException, JSONException {
        return JsonUtils.jsonToMapBean(message);
    }
}
