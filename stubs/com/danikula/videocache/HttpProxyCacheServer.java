/*
 * Stand-in for com.danikula:videocache (HttpProxyCacheServer), which no registry serves.
 * It runs no local caching proxy: getProxyUrl hands back the original address, so players
 * stream straight from the source.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
