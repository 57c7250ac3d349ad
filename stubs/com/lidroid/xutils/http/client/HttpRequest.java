/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: holds the HTTP methods HttpUtils.send takes. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
