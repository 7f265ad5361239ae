package qcp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import oss.server.OssServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Qcp server, which commands the cloud phones (not rebuilt): a small HTTP server
 * on this machine that answers the SDK's calls from what they send. It knows the apps registered
 * with it (app key, secret and DES key); a user sync of a registered app with matching keys gets
 * that user's token, derived from the app key and the user code; anything else gets the error the
 * SDK shows. A user sync for a registered phone with that phone's server token gets the user's
 * token and the phone; a wrong token or an unknown phone gets the server's error. A signed-in
 * user gets short-lived keys for the file storage (the OssServer stand-in), and a file sync
 * succeeds when the file is in that storage. It knows the phones registered with it (code, name,
 * group, server token): a signed-in user gets their groups and lists, the key to connect one (for
 * the cloud-phone SDK stand-ins) and its restart. Answers are {"code", "msg", "data"}, code 0
 * meaning success.
 */
public class QcpServer {
    private static final String STORAGE_BUCKET = "qcp-phone-files";
    private static final Map<String, String[]> apps = new ConcurrentHashMap<>();
    private static final Map<String, String[]> phones = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oem/user/sync", exchange -> answer(exchange, QcpServer::userSync));
        server.createContext("/oem/oss/sts", exchange -> answer(exchange, QcpServer::storageKey));
        server.createContext("/oem/file/sync", exchange -> answer(exchange, QcpServer::fileSync));
        server.createContext("/oem/phone/groups", exchange -> answer(exchange, QcpServer::phoneGroups));
        server.createContext("/oem/phone/list", exchange -> answer(exchange, QcpServer::phoneList));
        server.createContext("/oem/phone/connect", exchange -> answer(exchange, body -> phoneKey(body, true)));
        server.createContext("/oem/phone/restart", exchange -> answer(exchange, body -> phoneKey(body, false)));
        server.start();
    }

    public static void registerApp(String appKey, String appSecret, String desKey) {
        apps.put(appKey, new String[]{appSecret, desKey});
    }

    public static void registerPhone(String code, String name, int groupId, String groupName, String serverToken) {
        phones.put(code, new String[]{name, String.valueOf(groupId), groupName, serverToken});
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject notSignedIn() throws JSONException {
        return new JSONObject().put("code", 10004).put("msg", "未登录");
    }

    /** The groups of the phones, each with its number of phones, in the order first seen. */
    private static JSONObject phoneGroups(JSONObject body) throws JSONException {
        if (body.optString("sdkUserToken").isEmpty()) {
            return notSignedIn();
        }
        Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
        synchronized (phones) {
            for (String[] phone : phones.values()) {
                JSONObject group = groups.computeIfAbsent(phone[1], id -> new JSONObject());
                group.put("groupId", Integer.parseInt(phone[1])).put("name", phone[2]).put("num", group.optInt("num") + 1);
            }
        }
        return ok(new org.json.JSONArray(groups.values()));
    }

    /** The phones of a group, or all of them for group -1. */
    private static JSONObject phoneList(JSONObject body) throws JSONException {
        if (body.optString("sdkUserToken").isEmpty()) {
            return notSignedIn();
        }
        int groupId = body.optInt("groupId", -1);
        org.json.JSONArray list = new org.json.JSONArray();
        synchronized (phones) {
            for (Map.Entry<String, String[]> phone : phones.entrySet()) {
                if (groupId == -1 || groupId == Integer.parseInt(phone.getValue()[1])) {
                    list.put(new JSONObject().put("id", phone.getKey()).put("userInstanceName", phone.getValue()[0]));
                }
            }
        }
        return ok(list);
    }

    /**
     * A registered phone of a signed-in user: connect gets a fresh key for the phone (the Ys SDK's
     * key pair, the Bd SDK's start parameter); restart is accepted.
     */
    private static JSONObject phoneKey(JSONObject body, boolean connect) throws JSONException {
        String code = body.optString("phoneCode");
        if (body.optString("sdkUserToken").isEmpty()) {
            return notSignedIn();
        } else if (!phones.containsKey(code)) {
            return new JSONObject().put("code", 20002).put("msg", "云手机不存在");
        } else if (!connect) {
            return ok(new JSONObject());
        }
        String secret = token(body.optString("sdkUserToken") + code + System.nanoTime());
        return ok(new JSONObject().put("accessKey", code).put("accessSecretKey", secret)
                .put("startParam", new JSONObject().put("instanceCode", code).put("token", secret).toString()));
    }

    /** A registered app with matching keys gets the user's token; anything else the error the SDK shows. */
    private static JSONObject userSync(JSONObject body) throws JSONException {
        if (body.has("instanceCode")) {
            return phoneUserSync(body);
        }
        String appKey = body.optString("appKey");
        String[] app = apps.get(appKey);
        if (appKey.isEmpty() || body.optString("appSecret").isEmpty() || body.optString("desKey").isEmpty()) {
            return new JSONObject().put("code", 10001).put("msg", "参数缺失");
        } else if (app == null || !app[0].equals(body.optString("appSecret"))) {
            return new JSONObject().put("code", 10002).put("msg", "appKey或appSecret错误");
        } else if (!app[1].equals(body.optString("desKey"))) {
            return new JSONObject().put("code", 10003).put("msg", "desKey错误");
        }
        return new JSONObject().put("code", 0).put("msg", "ok")
                .put("data", new JSONObject().put("sdkUserToken", token(appKey + ":" + body.optString("userCode"))));
    }

    /** A registered phone whose server token matches gets the user's token and the phone. */
    private static JSONObject phoneUserSync(JSONObject body) throws JSONException {
        String code = body.optString("instanceCode");
        String[] phone = phones.get(code);
        if (phone == null) {
            return new JSONObject().put("code", 20002).put("msg", "云手机不存在");
        } else if (!phone[3].equals(body.optString("instanceServerToken"))) {
            return new JSONObject().put("code", 10005).put("msg", "serverToken错误");
        }
        return ok(new JSONObject().put("sdkUserToken", token(code + ":" + body.optString("userCode")))
                .put("instance", new JSONObject().put("id", code).put("userInstanceName", phone[0])));
    }

    private interface Handler {
        JSONObject reply(JSONObject body) throws JSONException;
    }

    /** Reads the JSON body, and writes what the handler replies. */
    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        String answer;
        try {
            answer = handler.reply(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString();
        } catch (JSONException e) {
            answer = "{\"code\":10000,\"msg\":\"请求格式错误\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A signed-in user gets a storage key valid for an hour. */
    private static JSONObject storageKey(JSONObject body) throws JSONException {
        if (body.optString("sdkUserToken").isEmpty()) {
            return notSignedIn();
        }
        return ok(new JSONObject()
                .put("accessKeyId", "STS." + token(UUID.randomUUID().toString()).substring(0, 16))
                .put("accessKeySecret", token(UUID.randomUUID().toString()))
                .put("securityToken", token(body.optString("sdkUserToken") + System.nanoTime()))
                .put("expiration", System.currentTimeMillis() / 1000 + 3600));
    }

    /** Copies a stored file into its phone: it must be in the storage. */
    private static JSONObject fileSync(JSONObject body) throws JSONException {
        if (body.optString("phoneCode").isEmpty()) {
            return new JSONObject().put("code", 20002).put("msg", "云手机不存在");
        }
        if (OssServer.get(STORAGE_BUCKET, body.optString("objectKey")) == null) {
            return new JSONObject().put("code", 20001).put("msg", "文件不存在");
        }
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", new JSONObject());
    }

    private static String token(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
