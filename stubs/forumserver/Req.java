/*
 * Part of the forum server stand-in (stubs/forumserver): one request as the handlers read it.
 * Query and form values merged (a value the app encoded twice is decoded twice; GBK bodies by their
 * charset), multipart files, the session (cookie or the app's `token`) and its formhash.
 */
package forumserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {

    /** A file sent in a multipart body. */
    public static class Upload {
        public String field;
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    public static final String SESSION_COOKIE = "dz_auth";

    public final String method;
    public final String path;
    /** Every value of every parameter, query first, then the body; keys as sent (e.g. "polloption[]"). */
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final List<Upload> uploads = new ArrayList<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public final byte[] body;
    /** The signed-in user, or null for a guest. */
    public Data.User user;
    /** The session id of a signed-in user (cookie value), or null. */
    public String session;
    /** Set-Cookie headers to send back. */
    final List<String> setCookies = new ArrayList<>();
    private final Data data;

    Req(HttpExchange exchange, Data data) throws IOException {
        this.data = data;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, StandardCharsets.UTF_8, true);
        }
        body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(type);
        } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), charsetOf(type), false);
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }
        findUser();
    }

    // ---- parameters ----------------------------------------------------------------------------

    /** The last value of a parameter (body over query), or "" when absent. */
    public String get(String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? "" : values.get(values.size() - 1);
    }

    public String get(String key, String def) {
        String v = get(key);
        return v.isEmpty() ? def : v;
    }

    public boolean has(String key) {
        return params.containsKey(key);
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Every value of a parameter, with or without "[]" / "[n]" after its name. */
    public List<String> all(String key) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            String k = e.getKey();
            if (k.equals(key) || k.startsWith(key + "[")) {
                out.addAll(e.getValue());
            }
        }
        return out;
    }

    /** Whether the request is on the /api/mobile/index.php entry point. */
    public boolean api() {
        return ForumServer.API.equals(path);
    }

    // ---- session -------------------------------------------------------------------------------

    /** This session's formhash: fixed per signed-in user (whichever of their sessions), and for guests. */
    public String formhash() {
        return hash((user == null ? "guest" : "uid" + user.uid) + "|" + data.secret).substring(0, 8);
    }

    /** Whether the request carries this session's formhash (as `formhash` or `hash`). */
    public boolean formhashOk() {
        return formhash().equals(get("formhash")) || formhash().equals(get("hash"));
    }

    /** Signs this user in: a new session, its cookie set on the answer. */
    public void signIn(Data.User u) {
        session = data.newSession(u);
        user = u;
        setCookies.add(SESSION_COOKIE + "=" + session + "; Path=/");
    }

    /** Signs the current session out and clears its cookie. */
    public void signOut() {
        data.endSessions(user);
        setCookies.add(SESSION_COOKIE + "=deleted; Path=/; Max-Age=0");
        user = null;
        session = null;
    }

    /**
     * The session cookie names the user; else the app's `token` (Base64 of "uid|time|signature")
     * names a user who has a session on this server.
     */
    private void findUser() {
        String sid = cookies.get(SESSION_COOKIE);
        if (sid != null && data.sessions.containsKey(sid)) {
            session = sid;
            user = data.users.get(data.sessions.get(sid));
            return;
        }
        String token = get("token");
        if (token.isEmpty()) {
            return;
        }
        try {
            String[] parts = new String(Base64.getDecoder().decode(token.trim()), StandardCharsets.UTF_8).split("\\|");
            int uid = Integer.parseInt(parts[0]);
            for (Map.Entry<String, Integer> e : data.sessions.entrySet()) {
                if (e.getValue() == uid) {
                    session = e.getKey();
                    user = data.users.get(uid);
                    return;
                }
            }
        } catch (RuntimeException ignored) {
            // not a token of this server's: a guest
        }
    }

    // ---- parsing -------------------------------------------------------------------------------

    private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");
    /** What URLEncoder writes, with a '+' (a space) in it: a query value the app encoded itself (FlyRequestParams). */
    private static final Pattern APP_ENCODED = Pattern.compile("[A-Za-z0-9.*_+%-]*\\+[A-Za-z0-9.*_+%-]*");

    private void parseForm(String text, Charset charset, boolean query) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), charset);
            if (value.contains("\uFFFD")) { // a GBK body sent without its charset
                value = decode(pair.substring(eq + 1), Charset.forName("GBK"));
            }
            // the app encodes some values itself before its HTTP library encodes them again (query
            // values: spaces as '+'); body values it sends as typed, so their '+' stays
            if (ENCODED.matcher(value).find() || (query && APP_ENCODED.matcher(value).matches())) {
                String again = decode(value, StandardCharsets.UTF_8);
                value = again.contains("\uFFFD") ? decode(value, Charset.forName("GBK")) : again;
            }
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s, Charset charset) {
        try {
            return URLDecoder.decode(s, charset);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static Charset charsetOf(String type) {
        if (type != null) {
            Matcher m = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE).matcher(type);
            if (m.find()) {
                try {
                    return Charset.forName(m.group(1));
                } catch (RuntimeException ignored) {
                    // unknown: UTF-8
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private void parseMultipart(String type) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) {
            return;
        }
        byte[] boundary = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Charset charset = charsetOf(type);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2; // past CRLF
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentEnd = next - 2; // before CRLF
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (filename != null) {
                    Upload u = new Upload();
                    u.field = name;
                    u.filename = filename;
                    Matcher ct = Pattern.compile("Content-Type:\\s*(\\S+)", Pattern.CASE_INSENSITIVE).matcher(headers);
                    u.contentType = ct.find() ? ct.group(1) : "application/octet-stream";
                    u.bytes = content;
                    uploads.add(u);
                } else if (name != null) {
                    params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(content, charset));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
