/* Stand-in for the app's backend (test-scoped): a small HTTP server on 127.0.0.1 that serves the
 * paths the app calls, with the app's own JSON envelopes, over an in-memory store seeded from
 * stubs/server/seed.json. Point the app at it with -Dhouse.server=<base()>.
 *
 * Routing: /img/<name>.png is a generated picture; .../clientAction.do goes by its classes and
 * common parameters ("appinterface/getDistricts"), a method=json reply wrapped in jsondata (a
 * String reply, JSON the handler wrote, goes out as it is); any
 * other path goes by its last segment that has a route ("/client/v1/Login" -> "Login",
 * "/newslist/3/1" -> "newslist"). Each area class adds its routes in register(). */
package com.elvolor.house.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    public static final String SEED = "stubs/server/seed.json";

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final HttpServer server;
    private final Store store;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> images = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final Gson gson = new Gson();

    private StubServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        AccountArea.register(this);
        AdArea.register(this);
        HouseArea.register(this);
        SearchArea.register(this);
        CustomerArea.register(this);
        CrmArea.register(this);
        SystemArea.register(this);
        ActArea.register(this);
        WalletArea.register(this);
        OnlineArea.register(this);
        CityArea.register(this);
        DetailArea.register(this);
        NewsArea.register(this);
        CardArea.register(this);
        AgencyArea.register(this);
        OrderArea.register(this);
        MessageArea.register(this);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1 with the seed at stubs/server/seed.json (relative to the project root). */
    public static StubServer start() {
        return start(SEED);
    }

    public static StubServer start(String seedPath) {
        try {
            return new StubServer(Store.load(seedPath));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubServer shared;

    /**
     * One server for every test of this class loader (a Robolectric sandbox), started on first use
     * and left running; it sets house.server, since ApiManager reads it once, when it loads.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start();
        }
        // each Robolectric sandbox has its own server: point the app at this one on every call
        System.setProperty("house.server", shared.base());
        return shared;
    }

    /** e.g. "http://127.0.0.1:40123", the value for -Dhouse.server */
    public String base() {
        return base;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    /** name: a path segment ("Login") or a gateway operation ("personalService/queryWallet"). */
    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", image(path.substring(5)));
                return;
            }
            Req req = new Req(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody(), store, base);
            req.path = path;
            String[] segments = path.split("/");
            Handler handler = null;
            boolean jsondata = false;
            if (path.endsWith("/clientAction.do")) {
                handler = routes.get(req.param("classes") + "/" + req.param("common"));
                jsondata = "json".equals(req.param("method"));
            } else {
                for (int i = segments.length - 1; i > 0 && handler == null; i--) {
                    handler = routes.get(segments[i]);
                }
            }
            if (handler == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply = handler.handle(req);
            // a String reply is JSON the handler wrote itself and goes out as it is
            if (jsondata && !(reply instanceof String)) reply = Collections.singletonMap("jsondata", reply);
            if (reply instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) reply);
                return;
            }
            String body = reply instanceof String ? (String) reply : gson.toJson(reply);
            send(exchange, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small picture in a colour taken from its name, so each image URL shows its own. */
    byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(new Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    /** Runs the stand-in alone until stopped, e.g. for curl: prints its base. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? args[0] : SEED);
        System.out.println(server.base());
        Thread.currentThread().join();
    }
}
