/*
 * Stand-in for xUtils 2 (com.lidroid.xutils) RequestParams, written for this project: query
 * string and form parameters (URL-encoded in the params' charset), headers and a body entity
 * for one HttpUtils request.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestParams {

    private final String charset;
    private final List<String[]> headers = new ArrayList<String[]>();
    private final List<String[]> queryStringParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private String contentType;
    private HttpEntity bodyEntity;

    public RequestParams() {
        this("UTF-8");
    }

    /** charset encodes the query string and form parameters. */
    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** Replaces the headers of this name. */
    public void setHeader(String name, String value) {
        for (Iterator<String[]> it = headers.iterator(); it.hasNext(); ) {
            if (it.next()[0].equalsIgnoreCase(name)) {
                it.remove();
            }
        }
        headers.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    /** A form field of the request body (sent with POST). */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** The request body (sent with POST), in place of the form fields. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** url with the query string parameters added. */
    public String appendQueryString(String url) throws UnsupportedEncodingException {
        if (queryStringParams.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&")
                + encode(queryStringParams);
    }

    /** Sets the headers on conn and, with sendBody, writes the body. */
    public void writeTo(HttpURLConnection conn, boolean sendBody) throws IOException {
        for (String[] header : headers) {
            if (header[1] != null) {
                conn.addRequestProperty(header[0], header[1]);
            }
        }
        if (!sendBody || (bodyEntity == null && bodyParams.isEmpty())) {
            return;
        }
        byte[] body;
        String type = contentType;
        if (bodyEntity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bodyEntity.writeTo(out);
            body = out.toByteArray();
            if (type == null && bodyEntity.getContentType() != null) {
                type = bodyEntity.getContentType().getValue();
            }
        } else {
            body = encode(bodyParams).getBytes("US-ASCII");
            if (type == null) {
                type = "application/x-www-form-urlencoded; charset=" + charset;
            }
        }
        if (type != null) {
            conn.setRequestProperty("Content-Type", type);
        }
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private String encode(List<String[]> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param[0], charset)).append('=')
                    .append(param[1] == null ? "" : URLEncoder.encode(param[1], charset));
        }
        return sb.toString();
    }
}
