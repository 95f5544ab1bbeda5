/*
 * Answers Qiniu's upload token, zone query, upload log and multipart form upload from this one
 * process, keeping uploaded bytes only in the in-memory files map, and serves those bytes and the
 * generated PNGs back by path.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import stubserver.StubServer.Resp;

/**
 * Qiniu storage for the real qiniu-android-sdk (upload token, the zone query on uc.qbox.me, the
 * multipart form upload on the zone's up host, the upload log) and the files served back:
 * uploads at http://uploads.example/&lt;hash&gt;, and on static.example the default avatar, the city pictures, cover
 * templates and mall pictures (plain solid-colour PNGs made here) and the update APK.
 */
final class Qiniu {
    static final String AK = "stub-access-key", SK = "stub-secret-key", BUCKET = "tsc-img";
    /** The update package offered by getAppVersionInfo: an empty zip archive. */
    static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final String UP_HOST = "upload.qiniup.com", UP_BACKUP = "up.qiniup.com";

    static Resp serve(String method, String path, Map<String, String> q, byte[] body, String ctype) {
        if (path.equals("/imgser/qntoken")) return new Resp(200, "text/plain", token().getBytes(StandardCharsets.UTF_8));
        if (path.equals("/v1/query") || path.equals("/v2/query")) {
            Map<String, Object> domains = Json.obj("main", java.util.List.of(UP_HOST), "backup", java.util.List.of(UP_BACKUP));
            return Resp.json(Json.obj("ttl", 86400, "up", Json.obj("acc", domains, "src", domains, "old_acc", domains,
                    "old_src", domains)));
        }
        if (path.startsWith("/log/")) return Resp.json(Json.obj());
        if (method.equals("POST") && ctype.startsWith("multipart/form-data")) return upload(body, ctype);
        String name = path.substring(1);
        byte[] b = files.get(name);
        if (b != null) return new Resp(200, b.length > 1 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "image/jpeg"
                : b.length > 0 && b[0] == (byte) 0x89 ? "image/png" : "application/octet-stream", b);
        if (name.equals("tsc-1.1.apk")) return new Resp(200, "application/vnd.android.package-archive", APK);
        if (name.matches("(user_default\\.png|city_[a-z_]+\\.jpg|cover_template_\\d+\\.png|mall_\\d+\\.png)"))
            return new Resp(200, "image/png", png(160, 120, name.hashCode() & 0xFFFFFF));
        return new Resp(404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** AK:sign:base64url(policy); the policy's returnBody echoes the hash and the x:imgKey parameter. */
    static String token() {
        String policy = Json.write(Json.obj("scope", BUCKET, "deadline", Db.now() + 3600,
                "returnBody", "{\"hash\":$(etag),\"key\":$(key),\"x:imgKey\":$(x:imgKey)}"));
        String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
        return AK + ":" + sign(encoded) + ":" + encoded;
    }

    static String b64(byte[] b) { return Base64.getUrlEncoder().encodeToString(b); }

    static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's form upload: fields token, key, x:*, crc32 and the file part; stores the bytes by their hash. */
    @SuppressWarnings("unchecked")
    static Resp upload(byte[] body, String ctype) {
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fname = "";
        String boundary = ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!n.find()) continue;
            if (f.find()) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
                fname = f.group(1);
            } else fields.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        // The crc32 form field is collected but never checked, while Qiniu rejects a form upload
        // whose crc32 does not match the file.
        String[] tok = fields.getOrDefault("token", "").split(":");
        if (tok.length != 3 || !tok[0].equals(AK) || !sign(tok[2]).equals(tok[1]))
            return new Resp(401, "application/json", Json.write(Json.obj("error", "bad token")).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> policy = (Map<String, Object>) Json.parse(new String(Base64.getUrlDecoder().decode(tok[2]),
                StandardCharsets.UTF_8));
        if (Json.toInt(policy.get("deadline"), 0) < Db.now())
            return new Resp(401, "application/json", Json.write(Json.obj("error", "token out of date")).getBytes(StandardCharsets.UTF_8));
        if (file == null)
            return new Resp(400, "application/json", Json.write(Json.obj("error", "file not specified")).getBytes(StandardCharsets.UTF_8));
        // The hash is the lowercase hex SHA-1 of the bytes, whereas Qiniu's etag is a URL-safe
        // Base64 string built from SHA-1 with a prefix byte, so hashes here never match those
        // Qiniu returns.
        String hash = sha1(file);
        String key = fields.getOrDefault("key", hash);
        files.put(hash, file);
        // An existing key is overwritten with the new bytes; Qiniu, given a policy whose scope is
        // only the bucket, refuses an upload to a key that already holds other content.
        files.put(key, file);
        Map<String, Object> vars = Json.obj("etag", hash, "hash", hash, "key", key, "fname", fname, "fsize", file.length,
                "bucket", BUCKET);
        for (Map.Entry<String, String> e : fields.entrySet()) if (e.getKey().startsWith("x:")) vars.put(e.getKey(), e.getValue());
        Matcher m = Pattern.compile("\\$\\(([^)]+)\\)").matcher(Json.toStr(policy.get("returnBody")));
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(Json.write(vars.get(m.group(1)))));
        m.appendTail(out);
        return new Resp(200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String sha1(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x h PNG of one RGB colour. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                    .put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
