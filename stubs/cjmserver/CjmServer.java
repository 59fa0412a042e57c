package cjmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CJM 后台的替身（stand-in）：只监听 127.0.0.1，打印每个表单请求并回答 JSON；
 * 按广告 id 查广告表，并提供 stubs/cjmserver 下的 gif 图片。
 */
public class CjmServer {
    private final HttpServer server;
    private final int port;
    // 广告 id -> {游戏名, gif 路径}
    private final Map<String, String[]> ads = new ConcurrentHashMap<>();
    // 游戏 id -> 需要的广告类型
    private final Map<String, String> needs = new ConcurrentHashMap<>();

    public CjmServer(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/commonsdk/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                System.out.println("CJM server " + path + ": " + form);
                if (path.equals("/commonsdk/ad")) {
                    String[] ad = ads.get(String.valueOf(form.get("ad_id")));
                    if (ad == null) {
                        answer(exchange, 404, "no such ad: " + form.get("ad_id"));
                    } else {
                        answer(exchange, 200, "{\"name\":\"" + ad[0] + "\",\"gif\":\"http://127.0.0.1:" + CjmServer.this.port + ad[1] + "\"}");
                    }
                } else if (path.equals("/commonsdk/give")) {
                    String need = needs.get(String.valueOf(form.get("bid")));
                    answer(exchange, 200, "{\"need\":\"" + (need == null ? "" : need) + "\"}");
                } else {
                    answer(exchange, 200, "{\"code\":0,\"msg\":\"ok\"}");
                }
            }
        });
        server.createContext("/gif/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File("stubs/cjmserver", new File(exchange.getRequestURI().getPath()).getName());
                if (!file.isFile()) {
                    answer(exchange, 404, "not found");
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/gif");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public void addAd(String adId, String name, String gifPath) {
        ads.put(adId, new String[]{name, gifPath});
    }

    public void setNeed(String bid, String need) {
        needs.put(bid, need);
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        exchange.close();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                form.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        return form;
    }
}
