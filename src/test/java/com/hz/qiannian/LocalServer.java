package com.hz.qiannian;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The download server on this machine that runs and tests use in place of the addresses the app
 * names (pom.xml's argLine points the settings at it): it serves the files under a folder.
 */
public class LocalServer {
    public static final int PORT = Integer.getInteger("local.server.port", 18080);
    private static HttpServer server;
    private static File root;

    /**
     * Starts the Qcp server stand-in with the apps listed in the folder's qcp-apps.properties and
     * the phones in its qcp-phones.properties.
     */
    public static void startQcpServer(File folder) throws IOException {
        qcp.server.QcpServer.start(Integer.getInteger("qcp.server.port", 18081));
        java.util.Properties apps = new java.util.Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(new File(folder, "qcp-apps.properties"))) {
            apps.load(in);
        }
        for (String appKey : apps.stringPropertyNames()) {
            String[] keys = apps.getProperty(appKey).split(",");
            qcp.server.QcpServer.registerApp(appKey, keys[0], keys[1]);
        }
        java.util.Properties phones = new java.util.Properties();
        try (java.io.Reader in = new java.io.InputStreamReader(new java.io.FileInputStream(new File(folder, "qcp-phones.properties")), java.nio.charset.StandardCharsets.UTF_8)) {
            phones.load(in);
        }
        for (String code : phones.stringPropertyNames()) {
            String[] phone = phones.getProperty(code).split(",");
            qcp.server.QcpServer.registerPhone(code, phone[0], Integer.parseInt(phone[1]), phone[2], phone[3]);
        }
    }

    /** Serves the folder's files from now on; starts the server once. */
    public static synchronized void serve(File folder) throws IOException {
        root = folder;
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
