// Stands in for the app's backend: the server itself, its start and stop, and the envelope it answers in.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend, small: an HTTP server on 127.0.0.1 that answers the paths of the app's
 * service interfaces (comm/http/service) from in-memory state seeded from /backend-seed.json.
 *
 * <p>Standalone: {@code main} takes its port from the system property {@code stub.port} (0 or
 * unset: a free port) and prints the base URL. Tests: {@code StubServer.start()}, then
 * {@code baseUrl()} (for the app's setting {@code api.baseUrl}), then {@code stop()}.
 *
 * <p>Each area of the app registers its endpoints in its own class (StartApi, AccountApi,
 * NewsApi...); a new area adds a class and one line in the constructor.
 */
public final class StubServer {
    private final HttpServer http;
    private final ExecutorService threads;
    private volatile Router router;
    private volatile Store store;
    private StartApi start;
    private ExhibitionSquareApi square;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reset();
        threads = Executors.newCachedThreadPool();
        http.setExecutor(threads);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Drops all that calls changed: from now on the server answers from its seed again. */
    public void reset() {
        Store store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        Router router = new Router();
        (start = new StartApi(store)).register(router);
        new SharedApi(store);
        new AccountApi(store).register(router);
        NewsApi news = new NewsApi(store);
        news.register(router);
        new NewsContentApi(store, news).register(router);
        RecruitmentApi recruitment = new RecruitmentApi(store);
        recruitment.register(router);
        new ResumeApi(store, recruitment).register(router);
        new ExhibitionApi(store).register(router);
        (square = new ExhibitionSquareApi(store)).register(router);
        new LiveQuestionnaireApi(store, news).register(router);
        new MineApi(store).register(router);
        new BidSearchApi(store, news).register(router);
        this.router = router;
        this.store = store;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts a server on the port of 127.0.0.1 (0: a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in backend on port " + port, e);
        }
    }

    /** Like "http://127.0.0.1:PORT/", with the slash Retrofit's baseUrl needs. */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** The SMS code last issued to the mobile (the one its log printed), or null. */
    public String issuedSmsCode(String mobile) {
        synchronized (store) {
            return store.codes.smsFor(mobile);
        }
    }

    /** The code drawn in the picture captcha waiting under the key, or null. */
    public String issuedCaptcha(String codeKey) {
        synchronized (store) {
            return store.codes.captchaFor(codeKey);
        }
    }

    /** How many times the file at the path (such as "files/seed/launch.png") was fetched. */
    public int fetches(String path) {
        synchronized (store) {
            return store.fetches.getOrDefault(path, 0);
        }
    }

    /** The fields the device (its deviceId header) last sent about itself: the launch form, app/info. */
    public java.util.Map<String, String> deviceInfo(String deviceId) {
        synchronized (store) {
            return start.deviceInfo(deviceId);
        }
    }

    /** The install reports (app/download/data, JSON) the device sent, oldest first. */
    public java.util.List<String> installReports(String deviceId) {
        synchronized (store) {
            return start.installReports(deviceId);
        }
    }

    /** The exhibition a note (by its id) was written at, or null for none; tests read what the note screen sent. */
    public String noteExhibition(String noteId) {
        synchronized (store) {
            return square.noteExhibition(noteId);
        }
    }

    /** The link in the last mail sent to the address (the one its log printed), or null. */
    public String mailedLink(String email) {
        synchronized (store) {
            return store.mailbox.get(email);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(Integer.getInteger("stub.port", 0));
        System.out.println("Stand-in backend listening at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Store store = this.store;
        Router router = this.router;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body, store);
            int status = 200;
            String code = Reply.OK;
            String message = "success";
            Reply reply = null;
            synchronized (store) {
                try {
                    Router.Handler handler = router.find(call);
                    if (handler == null && "GET".equals(call.method) && store.files.containsKey(call.path)) {
                        Store.StoredFile file = store.files.get(call.path);
                        reply = Reply.raw(file.contentType, file.bytes);
                        store.fetches.merge(call.path, 1, Integer::sum);
                    } else if (handler == null) {
                        status = 404;
                        code = "404";
                        message = "接口不存在: " + call.method + " " + call.path;
                    } else {
                        Object result = handler.handle(call);
                        reply = result instanceof Reply ? (Reply) result : Reply.data(result);
                    }
                } catch (Reply.Failure f) {
                    code = f.code;
                    message = f.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    code = "500";
                    message = "服务器错误";
                }
            }
            System.out.println("[backend] " + call.method + " " + call.path + " -> " + code
                    + (Reply.OK.equals(code) ? "" : " " + message));
            if (reply != null && reply.raw != null) {
                send(exchange, 200, reply.contentType, reply.raw);
                return;
            }
            JsonObject envelope = Reply.obj("code", code, "message", message, "status", status,
                    "responseTime", System.currentTimeMillis());
            if (reply != null && reply.list != null) {
                envelope.add("list", Reply.GSON.toJsonTree(reply.list));
            } else if (reply != null && reply.data != null) {
                envelope.add("data", Reply.GSON.toJsonTree(reply.data));
            }
            send(exchange, status, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
