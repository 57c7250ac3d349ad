/*
 * Plain holder for one cookie's name, value, domain and path. XutilsHttp.saveUserCookie copies
 * these four fields from each unexpired stored cookie and serialises the list with fastjson before
 * handing it to UserManager, so the getter names become the JSON keys.
 */
package com.selmeria.zaltadex.http;

/**
 * 保存给 WebView 同步的 Cookie(UserManager.getCookie 中的 json 数组元素)
 */
public class HttpCookie {
    private String name;
    private String value;
    private String domain;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
