/*
 * Sends a signed form POST and returns the JSON answer as a map. startPost merges the caller's
 * params with package_id, app_id and a timestamp in seconds into one key-sorted map. It signs
 * their joined text with MD5 over the secret and posts the same fields plus sign. An answer
 * without code, and any exception, come back in the same map shape with code -1.0 instead of being
 * thrown.
 */
package utils;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The pay service's calls: a form post signed with the app's secret, whose JSON answer comes
 * back as a map ({"code": 0.0 for success, "msg", "data"}); a failed call answers code -1.
 */
public class SDKHttpUtils {
    public static String domainPay = "http://api.payservice.example/";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().callTimeout(15, TimeUnit.SECONDS).build();

    public static LinkedHashMap startPost(String api, String packageId, String appSecret, String appId, LinkedHashMap params) {
        // A TreeMap sorts the keys, so the signed text and the form follow one order; the added
        // fields overwrite params of the same name.
        TreeMap<String, String> fields = new TreeMap<>();
        for (Object entry : params.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
            fields.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        fields.put("package_id", String.valueOf(packageId));
        fields.put("app_id", String.valueOf(appId));
        fields.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // Each pair appends key=value& including a trailing &, and the secret goes right after
            // it. For example, a=1 and b=2 with secret s sign "a=1&b=2&s".
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            form.add(e.getKey(), e.getValue());
        }
        form.add("sign", md5(signed + String.valueOf(appSecret)));
        // A setting can point the calls at another server (runs and tests: this machine).
        String base = System.getProperty("pay.server.url", domainPay);
        Request request = new Request.Builder().url(base + api).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // An unparseable body throws into the catch below; a parsed body without code is
            // reported with the HTTP status instead.
            LinkedHashMap answer = new Gson().fromJson(response.body().string(), LinkedHashMap.class);
            if (answer != null && answer.get("code") != null) {
                return answer;
            }
            return failure("HTTP " + response.code());
        } catch (Exception e) {
            return failure(String.valueOf(e.getMessage()));
        }
    }

    private static LinkedHashMap failure(String message) {
        LinkedHashMap answer = new LinkedHashMap();
        answer.put("code", -1.0);
        answer.put("msg", message);
        return answer;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Zero-pads to 32 lowercase hex digits, because BigInteger drops leading zeros.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
