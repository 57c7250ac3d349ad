/*
 * Builds xUtils request parameters. Every constructor sets a connect timeout of 20 * 1000 and a
 * maximum of five retries, and the main constructor also turns a relative path into a full URL
 * through hostChange and decides whether cookies are saved. Each query or body parameter added
 * through this class goes both to the xUtils base class and to its own lists, and the overridden
 * getters return those lists instead. Query values can be URL-encoded with the platform default,
 * encoded as GB2312 or added raw. setBodyJson sends an object as a JSON body with bare nulls
 * turned into empty strings, and userNewToken builds a signed token without needing an instance.
 */
package com.selmeria.zaltadex.http;

import android.text.TextUtils;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.utils.HmacSha256;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;

public class FlyRequestParams extends RequestParams {

    /**
     * Path list kept as a public mutable array; nothing in this class reads it.
     * This class's fields are transient: xUtils sends a RequestParams subclass's other fields as
     * request parameters.
     */
    public static transient String[] CHANGE_HOST_URL = {
            "/source/plugin/mobile/mobile.php?module=threadpost&version=5&ppp=10",
            "/source/plugin/mobile/mobile.php?module=articledetail&version=6",
            "/source/plugin/mobile/mobile.php?module=articlepost&version=6",
            "/source/plugin/mobile/mobile.php",
            "/source/plugin/mobile/mobile.php?module=users&version=6&type=userdiyhomelist",
            "/source/plugin/mobile/mobile.php?module=collection&op=discover&action=index&version=6",
            "/source/plugin/mobile/mobile.php?action=index&module=collection&op=home&version=6",
            "/source/plugin/mobile/mobile.php?module=collection&op=newview&action=index&version=6",
            "/source/plugin/mobile/mobile.php?module=basicdata&type=forumdetail&version=5&mobile=yes&mod=forumdisplay",
            "/source/plugin/mobile/mobile.php?module=portal&mod=forumdisplay&action=portal_list&filter=typeid&orderby=lastpost&version=5",
            "/source/plugin/mobile/mobile.php?module=forumdisplay&filter=digest&digest=3&orderby=lastpost&page=1&version=5",
    };

    /**
     * Only the one-argument constructor can set this true; both two-argument constructors leave it
     * false.
     */
    private transient boolean saveCookie = false;
    /**
     * Mirrors the query entries added through this class's overloads; anything the base class
     * holds that was not added that way is absent from what getQueryStringParams returns. Field
     * initializers run after super(...) returns, so the list exists before the constructor body
     * adds deviceid.
     */
    private transient List<KeyValue> queryStringParams = new ArrayList<>();
    /**
     * Same mirroring for body parameters, filled only by addBodyParameter(String, String).
     */
    private transient List<KeyValue> bodyParams = new ArrayList<>();

    public FlyRequestParams(String uri) {
        // hostChange runs on the raw uri before super, so the base class receives the full URL.
        super(hostChange(uri));
        // The check is made on the unresolved uri. The token is added through the encoding
        // overload, so it is also recorded in queryStringParams.
        if (uri.contains("module=advis")) {
            addQueryStringParameter("deviceid", FlyerApplication.getUmDeviceToken());
        }
        setConnectTimeout(20 * 1000);
        // Cookies are kept for every path except this exact string; any difference in the query
        // text, even reordered parameters, turns saving back on.
        if (!TextUtils.equals("/api/mobile/index.php?module=plugin&id=dzapp_mobile&mod=ajax&ac=code&inajax=1&version=5", uri)) {
            saveCookie = true;
        }
        setMaxRetryCount(5);
    }

    public FlyRequestParams(String uri, String realm) {
        // The uri is passed unchanged, so a relative path gets no host prefix here; cookie saving
        // stays off.
        super(uri);
        setConnectTimeout(20 * 1000);
        setMaxRetryCount(5);
        saveCookie = false;
    }

    public FlyRequestParams(String uri, boolean realm) {
        super(hostChange(uri));
        setConnectTimeout(20 * 1000);
        // Clears every cookie in the shared xUtils cookie store while the params are being built,
        // and leaves saving off.
        DbCookieStore.INSTANCE.removeAll();
        setMaxRetryCount(5);
        saveCookie = false;
    }

    /**
     * 相对地址补全主机:登录、注册等接口走 loginUrl,其余走新主机
     */
    public static String hostChange(String uri) {
        // Anything beginning with http, https included, is returned as is; a null uri throws
        // NullPointerException here.
        if (uri.startsWith("http")) {
            return uri;
        } else {
            // Matching is exact string equality. For example,
            // /api/mobile/index.php?action=logout&module=login gets loginUrl prefixed, while the
            // same path with one extra parameter falls through to getNewHostPath.
            if (TextUtils.equals("/api/mobile/index.php?version=4&mobile=yes&cookietime=2592000&module=login&loginsubmit=yes&loginfield=auto", uri)
                    || TextUtils.equals("/api/mobile/index.php?action=logout&module=login", uri)
                    || TextUtils.equals("/api/mobile/index.php?version=6&mobile=yes&module=users&type=scan_login", uri)
                    || TextUtils.equals("/api/mobile/index.php?module=login&loginsubmit=yes&loginfield=auto&mobile=yes&version=4", uri)
                    || TextUtils.equals("/api/mobile/index.php?module=login&loginsubmit=yes&loginfield=auto&mobile=yes&smslogin=yes&version=4", uri)
                    || TextUtils.equals("/api/mobile/index.php?module=login&loginsubmit=yes&loginfield=auto&mobile=yes&version=4", uri)
                    || TextUtils.equals("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=6", uri)
                    || TextUtils.equals("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes", uri)
                    || TextUtils.equals("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=6&regtype=1&quickreg=1&newreg=1", uri)
                    || TextUtils.equals("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=6&regtype=3&quickreg=1&newreg=1", uri)
                    || TextUtils.equals("/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=6&regtype=3&quickreg=1", uri)
                    || TextUtils.equals("/api/mobile/index.php?module=topicadmin&action=delpost&optgroup=3&modsubmit=yes&transcode=yes&version=2", uri)) {
                return HttpUrlUtils.HttpRequest.loginUrl + uri;
            } else return HttpUrlUtils.HttpRequest.getNewHostPath() + uri;
        }
    }

    public boolean isSaveCookie() {
        return saveCookie;
    }

    /**
     * 用户令牌:以 uid|时间戳|签名 拼接后做 Base64,未登录时 uid 为 0
     */
    public static String userNewToken() {
        // Example: a logged-in member with uid 42 and dateline T gives data 42|T. The signature is
        // computed over exactly that text, and then 42|T|signature is Base64-encoded.
        String data;
        if (UserManager.isLogin()) {
            data = UserManager.getUserInfo().getMember_uid() + "|" + DateUtil.getDateline();
        } else {
            data = "0|" + DateUtil.getDateline();
        }
        // getBytes uses the platform default charset, and HmacSha256.getSignature signs with one
        // fixed key string, so all tokens built here share that key.
        return StringTools.encodeBase64((data + "|" + HmacSha256.getSignature(data, "HMAC_SECRET_PLACEHOLDER")).getBytes());
    }

    public void addBodyParameter(String key, String value) {
        // The base class is updated first, then the mirrored list that getBodyParams returns.
        super.addBodyParameter(key, value);
        bodyParams.add(new KeyValue(key, value));
    }

    @Override
    public List<KeyValue> getBodyParams() {
        // Returns the live internal list, so a caller that changes it changes what this object
        // reports.
        return bodyParams;
    }

    @Override
    public List<KeyValue> getQueryStringParams() {
        // Also live. Values appear in the form they were stored, already encoded where an encoding
        // overload was used.
        return queryStringParams;
    }

    /**
     * Non-string values (numbers) go through the string version, so they reach queryStringParams.
     */
    @Override
    public void addQueryStringParameter(String key, Object value) {
        // A null value passes through as null and is then stored unencoded.
        addQueryStringParameter(key, value == null ? null : String.valueOf(value));
    }

    /**
     * 对参数值进行URLEncoder编码后再添加.
     */
    public void addQueryStringParameter(String key, String value) {
        // Null and empty values skip encoding and are stored as given. The one-argument
        // URLEncoder.encode uses the platform default charset; for example, a b&c becomes a+b%26c.
        if (!TextUtils.isEmpty(value)) {
            value = URLEncoder.encode(value);
        }
        // The encoded text, not the original, goes to both the list and the base class.
        queryStringParams.add(new KeyValue(key, value));
        super.addQueryStringParameter(key, value);
    }

    /**
     * 不对参数值编码,原样添加
     */
    public void addQueryStringParameterNoEncoder(String key, String value) {
        // The value is stored exactly as given in both places.
        super.addQueryStringParameter(key, value);
        queryStringParams.add(new KeyValue(key, value));
    }

    public void addQueryStringGbkParameter(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Each Chinese character becomes its two GB2312 bytes, percent-encoded, instead of
                // its UTF-8 bytes.
                value = URLEncoder.encode(value, "GB2312");
            } catch (UnsupportedEncodingException e) {
                // If the charset is unsupported, the exception is printed and the raw value is
                // still added.
                e.printStackTrace();
            }
        }
        queryStringParams.add(new KeyValue(key, value));
        super.addQueryStringParameter(key, value);
    }

    public void addQueryStringParameter(String key, String value, boolean isNeedEncoder) {
        // true goes through default-charset encoding; false behaves the same as
        // addQueryStringParameterNoEncoder.
        if (isNeedEncoder)
            addQueryStringParameter(key, value);
        else {
            super.addQueryStringParameter(key, value);
            queryStringParams.add(new KeyValue(key, value));
        }
    }

    /**
     * 将对象转换成json字符串并设置成json格式的body.
     * json中的null会被替换为空字符串
     *
     * @param object 转换成json的实体类
     * @return FlyRequestParams
     */
    public FlyRequestParams setBodyJson(Object object) {
        // Only JSON null literals outside string values and keys are turned into a pair of quotes.
        String jsonStr = replaceJsonNull(JsonAnalysis.objectToJsonString(object));
        // Marks the body as JSON before setting its content; returning this lets calls chain after
        // the constructor.
        setAsJsonContent(true);
        setBodyContent(jsonStr);
        return this;
    }

    private static String replaceJsonNull(String json) {
        // Null input gives null. The builder is sized to the input length, and each replacement
        // makes the output two characters shorter.
        if (json == null) return null;
        StringBuilder sb = new StringBuilder(json.length());
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                sb.append(c);
                // Inside a string every character is copied. A backslash also copies the next
                // character at once, so an escaped quote cannot end the string.
                if (c == '\\' && i + 1 < json.length()) {
                    sb.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
                sb.append(c);
            } else if (json.startsWith("null", i)) {
                sb.append("\"\"");
                i += 3;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public FlyRequestParams setCharsetGBK() {
        // Sets the whole request charset to GBK, which differs from the GB2312 used by
        // addQueryStringGbkParameter; returns this for chaining.
        setCharset("GBK");
        return this;
    }

}
