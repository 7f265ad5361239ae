package pay.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the pay service (a billing service that is not rebuilt): a small HTTP server on
 * this machine that answers the order query. Nothing is ever paid here, so every order it is
 * asked about is unpaid (pay_status 0); a query without an order number is refused.
 */
public class PayServer {
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/order/queryOrder", PayServer::queryOrder);
        server.start();
    }

    private static void queryOrder(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String order = form.getOrDefault("pay_order_number", "");
        String answer;
        if (order.isEmpty() || "null".equals(order) || !form.containsKey("sign")) {
            answer = "{\"code\":40001,\"msg\":\"缺少订单号\"}";
        } else {
            answer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"pay_order_number\":\"" + order.replace("\"", "") + "\",\"pay_status\":0}}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
