package oss.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the object storage that the upload page puts files into (a storage server that
 * can't be had here): a small HTTP server on this machine that keeps what is put under
 * /bucket/key and answers as the storage SDK expects (ETag, request id, CRC-64), gives it back on
 * GET, and answers 404 for what it does not hold.
 */
public class OssServer {
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", OssServer::handle);
        server.start();
    }

    /** The object stored under the bucket and key, or null. */
    public static byte[] get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        if ("PUT".equals(method) && path.contains("/")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            objects.put(path, body);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            exchange.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
            exchange.sendResponseHeaders(200, -1);
        } else if (("GET".equals(method) || "HEAD".equals(method)) && objects.containsKey(path)) {
            byte[] body = objects.get(path);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            exchange.sendResponseHeaders(200, "HEAD".equals(method) ? -1 : body.length);
            if ("GET".equals(method)) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } else {
            byte[] error = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message></Error>").getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(404, error.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(error);
            }
        }
        exchange.close();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/XZ (ECMA-182 polynomial, reflected), the checksum the storage reports. */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }
}
