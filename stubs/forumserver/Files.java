/*
 * Part of the forum server stand-in (stubs/forumserver): files: the picture store (UpYun) and video publisher (UGC) stand-ins hand files here; uploadimage, attachments served.
 *
 * The picture store is the path /upyun/ on this server (ForumServer.start names it in the system
 * property "upyun.endpoint", which the UpYun stand-in reads): a file POSTed to /upyun/<save-key> is
 * kept under its key and served back from there. The video publisher POSTs to /ugc/ and gets a
 * video id; the video and its cover are served from /ugc/. uploadimage turns the stored keys the app
 * reports into attachment ids; a post's attachnew / [attachimg]aid[/attachimg] attach them.
 * Avatars, board icons and the data file's other pictures are plain one-colour pictures (a topic's
 * picture a dark one, as the topic's head lays white words on it).
 */
package forumserver;

import static forumserver.ForumServer.answer;
import static forumserver.ForumServer.map;
import static forumserver.ForumServer.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Files {

    static void register(ForumServer s) {
        Data d = s.data;
        s.module("uploadimage", r -> uploadImage(d, r));
        s.path("/upyun/", r -> store(d, r, "/upyun/"));
        s.path("/ugc/", r -> ugc(d, r));
        s.path("/avatar/", r -> png(0xFF7FA7C9));
        s.path("/static/", r -> png(0xFF9CC8A0));
        s.path("/static/collection/", r -> png(0xFF37474F)); // a topic's picture: dark, under its head's white words
    }

    /** A stored key as one form: "forum/2024/01/01/x.jpg" for "/forum/2024/...", "2024/..." and "/upyun/forum/...". */
    static String key(String path) {
        String k = path.trim();
        int style = k.indexOf('!');
        if (style > 0) {
            k = k.substring(0, style);
        }
        k = k.replaceFirst("^https?://[^/]+", "").replaceFirst("^/+", "").replaceFirst("^upyun/", "");
        return k.startsWith("forum/") || k.startsWith("ugc/") ? k : "forum/" + k;
    }

    static Map<String, Object> file(Data d, String key) {
        for (Map<String, Object> f : d.table("files")) {
            if (key.equals(f.get("key"))) {
                return f;
            }
        }
        return null;
    }

    /** The address a picture is shown from. */
    static String url(Data d, Data.Attachment a) {
        return d.address + "/upyun/" + a.path;
    }

    /** A store path ("2024/...", "/forum/...") as the address the store serves it at; an address stays as it is. */
    static String served(Data d, String path) {
        return path.startsWith("http") ? path : d.address + "/upyun/" + key(path);
    }

    static List<Data.Attachment> ofPost(Data d, Data.Post p) {
        List<Data.Attachment> list = new ArrayList<>();
        if (p != null) {
            for (int aid : p.aids) {
                Data.Attachment a = d.attachments.get(aid);
                if (a != null) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    /** An attachment as the thread readers read it (Attachments). */
    static Map<String, Object> row(Data d, Data.Attachment a) {
        String url = url(d, a);
        Map<String, Object> m = map("aid", a.aid, "url", url, "filename", a.filename,
                "filesize", String.valueOf(a.bytes == null ? 0 : a.bytes.length), "imageurl", url,
                "kimageurl", url, "simageurl", url, "isimage", a.image ? "1" : "0",
                "atext", String.valueOf(a.extra.getOrDefault("atext", "")),
                "catname", String.valueOf(a.extra.getOrDefault("catname", "")));
        for (Map.Entry<String, Object> e : a.extra.entrySet()) {
            m.putIfAbsent(e.getKey(), e.getValue());
        }
        return m;
    }

    /** A published video by its id: {vid, videourl, thumbnail}. */
    static Map<String, Object> video(Data d, String vid) {
        for (Map<String, Object> v : d.table("videos")) {
            if (vid.equals(v.get("vid"))) {
                return map("vid", vid, "videourl", v.get("videourl"), "thumbnail", v.get("thumbnail"));
            }
        }
        return map("vid", vid, "videourl", "", "thumbnail", "");
    }

    /**
     * Attaches to the post the attachments it names: attachnew ("1_2" or "1,2"), aids[] and the
     * [attachimg] tags of its message.
     */
    static void attach(Data d, Req r, Data.Topic t, Data.Post p) {
        List<String> ids = new ArrayList<>();
        for (String v : r.all("attachnew")) {
            for (String id : v.split("[_,\\s]+")) {
                ids.add(id);
            }
        }
        ids.addAll(r.all("aids"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[attachimg\\](\\d+)\\[/attachimg\\]").matcher(p.message);
        while (m.find()) {
            ids.add(m.group(1));
        }
        for (String id : ids) {
            try {
                Data.Attachment a = d.attachments.get(Integer.parseInt(id.trim()));
                if (a != null && a.uid == p.authorid && !p.aids.contains(a.aid)) {
                    a.tid = t.tid;
                    a.pid = p.pid;
                    p.aids.add(a.aid);
                }
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
    }

    /** uploadimage: the JSON {"attachments":[{filename, filesize, attachment, width, ...}]} -> data.aids. */
    private static Object uploadImage(Data d, Req r) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        JSONArray list;
        try {
            JSONObject body = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
            list = body == null ? null : body.getJSONArray("attachments");
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null || list.isEmpty()) {
            return message(r, "upload_invalid", "没有要上传的附件");
        }
        List<String> aids = new ArrayList<>();
        String resultVid = null;
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            Data.Attachment a = new Data.Attachment();
            a.aid = d.nextId("aid");
            a.uid = r.user.uid;
            String path = item.getString("attachment");
            a.path = path == null || path.isEmpty() ? "" : key(path);
            a.filename = item.getString("filename") == null ? a.path.replaceFirst(".*/", "") : item.getString("filename");
            a.image = !"1".equals(item.getString("isvideo"));
            Map<String, Object> stored = file(d, a.path);
            a.bytes = stored == null ? null : (byte[]) stored.get("bytes");
            for (Map.Entry<String, Object> e : item.entrySet()) {
                if (!e.getKey().equals("attachment") && !e.getKey().equals("localPath") && e.getValue() != null) {
                    a.extra.put(e.getKey(), e.getValue());
                }
            }
            d.attachments.put(a.aid, a);
            aids.add(String.valueOf(a.aid));
            if (!a.image) {
                resultVid = video(d, r, a, item);
            }
        }
        Map<String, Object> answer = answer(r, map("data", map("aids", aids)), "upload_succeed", "上传成功");
        if (resultVid != null) {
            answer.put("resultVid", resultVid); // the posting screens read it at the top
        }
        return answer;
    }

    /**
     * A video reported with uploadimage (isvideo=1): its published id (txvideoid or vid), or a new
     * one; the video's address and cover are kept for the thread's videos.
     */
    private static String video(Data d, Req r, Data.Attachment a, JSONObject item) {
        String vid = item.getString("txvideoid");
        if (vid == null || vid.isEmpty()) {
            vid = item.getString("vid");
        }
        if (vid == null || vid.isEmpty()) {
            vid = "a" + a.aid;
        }
        String videoUrl = item.getString("videourl");
        if (videoUrl != null) {
            videoUrl = served(d, videoUrl);
        }
        String found = vid;
        d.table("videos").removeIf(v -> found.equals(v.get("vid")));
        d.table("videos").add(map("vid", vid, "videourl", videoUrl == null ? "" : videoUrl,
                "thumbnail", a.path.isEmpty() ? "" : url(d, a), "uid", r.user.uid, "aid", a.aid,
                "timelength", String.valueOf(item.getOrDefault("timelength", "0")), "dateline", Data.now()));
        return vid;
    }

    /** The picture store: POST keeps the file under its key (answering its path and, as imagePath, its address), GET hands it back. */
    private static Object store(Data d, Req r, String prefix) {
        String key = key(r.path.substring(prefix.length()));
        if ("POST".equals(r.method) || "PUT".equals(r.method)) {
            byte[] bytes = r.uploads.isEmpty() ? r.body : r.uploads.get(0).bytes;
            String type = r.uploads.isEmpty() ? "image/jpeg" : r.uploads.get(0).contentType;
            if (bytes.length == 0) {
                return map("code", 400, "message", "no file");
            }
            d.table("files").removeIf(f -> key.equals(f.get("key")));
            d.table("files").add(map("key", key, "bytes", bytes, "type", type, "dateline", Data.now()));
            int[] size = pngSize(bytes);
            return map("code", 200, "message", "ok", "url", "/" + key, "imagePath", d.address + "/upyun/" + key,
                    "image-width", size[0], "image-height", size[1], "image-type", type, "time", Data.now());
        }
        Map<String, Object> f = file(d, key);
        return f == null ? null : f.get("bytes");
    }

    /** The video publisher: POST a video (and its cover) to /ugc/, get its id and addresses. */
    private static Object ugc(Data d, Req r) {
        if ("POST".equals(r.method)) {
            if (r.uploads.isEmpty()) {
                return map("retCode", -1, "descMsg", "no file");
            }
            String vid = "v" + d.nextId("vid");
            String videoUrl = d.address + "/ugc/" + vid + ".mp4";
            String cover = "";
            for (Req.Upload u : r.uploads) {
                String key = "ugc/" + vid + ("cover".equals(u.field) ? ".jpg" : ".mp4");
                d.table("files").add(map("key", key, "bytes", u.bytes, "type", u.contentType, "dateline", Data.now()));
                if ("cover".equals(u.field)) {
                    cover = d.address + "/ugc/" + vid + ".jpg";
                }
            }
            d.table("videos").add(map("vid", vid, "videourl", videoUrl, "thumbnail", cover, "uid",
                    r.user == null ? 0 : r.user.uid, "dateline", Data.now()));
            return map("retCode", 0, "videoId", vid, "videoURL", videoUrl, "coverURL", cover);
        }
        Map<String, Object> f = file(d, key(r.path.substring(1)));
        return f == null ? null : f.get("bytes");
    }

    /** Width and height of a PNG or JPEG, 0 when unknown. */
    static int[] pngSize(byte[] b) {
        if (b.length > 24 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            ByteBuffer buf = ByteBuffer.wrap(b);
            return new int[]{buf.getInt(16), buf.getInt(20)};
        }
        for (int i = 2; i + 9 < b.length; ) {
            if ((b[i] & 0xFF) != 0xFF) {
                break;
            }
            int marker = b[i + 1] & 0xFF;
            int len = ((b[i + 2] & 0xFF) << 8) | (b[i + 3] & 0xFF);
            if (marker >= 0xC0 && marker <= 0xC3) {
                return new int[]{((b[i + 7] & 0xFF) << 8) | (b[i + 8] & 0xFF), ((b[i + 5] & 0xFF) << 8) | (b[i + 6] & 0xFF)};
            }
            i += 2 + len;
        }
        return new int[]{0, 0};
    }

    private static final Map<Integer, byte[]> PNGS = new LinkedHashMap<>();

    /** A 64 x 64 picture of one colour (ARGB). */
    static synchronized byte[] png(int argb) {
        return PNGS.computeIfAbsent(argb, c -> {
            int size = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write((c >> 16) & 0xFF);
                    raw.write((c >> 8) & 0xFF);
                    raw.write(c & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buf = new byte[65536];
            int n = deflater.deflate(buf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        });
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
