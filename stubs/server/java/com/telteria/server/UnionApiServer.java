/*
 * Stand-in for the union SDK's API server (a game's server: not rebuilt here). A plain HTTP server on
 * 127.0.0.1 (a free port) for api.php, answering in the union API's column format:
 *   platssdk.login      ok100{'}USERID{'}TOKEN{'}PLAT_UID   (one user id per plat_uid, kept across logins)
 *   platssdk.order.new  ok100{'}ORDERNO                     (a new number each order; needs uname)
 *   platssdk.getsign    the Base64 SHA256WithRSA sign of uns, with a key made at start
 * Anything else answers an error line. The last order's fields and the last sign are kept for a run.
 */
package com.telteria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UnionApiServer {
    private static final String COLUMN = "{'}";

    private final HttpServer server;
    private final KeyPair keys;
    private final Map<String, Long> userIds = new HashMap<>();
    private long nextUserId = 10001;
    private long nextOrder = 1;

    public volatile Map<String, String> lastOrder;
    public volatile String lastOrderNo;
    public volatile String lastUnsigned;
    public volatile String lastSign;
    public volatile String lastUserAgent;

    public UnionApiServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/api.php", this::handle);
        server.start();
    }

    public String uri() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            lastUserAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            answer = answer(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            answer = "err500 " + e;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(Map<String, String> form) throws Exception {
        String app = form.getOrDefault("app", "");
        switch (app) {
            case "platssdk.login": {
                String uid = form.get("plat_uid");
                if (isEmpty(uid) || isEmpty(form.get("plat_token"))) {
                    return "err101 plat_uid and plat_token needed";
                }
                Long userId = userIds.get(uid);
                if (userId == null) {
                    userId = nextUserId++;
                    userIds.put(uid, userId);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                return "ok100" + COLUMN + userId + COLUMN + token + COLUMN + uid;
            }
            case "platssdk.order.new": {
                if (isEmpty(form.get("uname"))) {
                    return "err102 uname needed";
                }
                lastOrder = form;
                lastOrderNo = String.format("DW%06d", nextOrder++);
                return "ok100" + COLUMN + lastOrderNo;
            }
            case "platssdk.getsign": {
                String uns = form.get("uns");
                if (isEmpty(uns)) {
                    return "err103 uns needed";
                }
                Signature signer = Signature.getInstance("SHA256WithRSA");
                signer.initSign(keys.getPrivate());
                signer.update(uns.getBytes(StandardCharsets.UTF_8));
                lastUnsigned = uns;
                lastSign = Base64.getEncoder().encodeToString(signer.sign());
                return lastSign;
            }
            default:
                return "err100 unknown app " + app;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
