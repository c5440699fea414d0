/*
 * Replacement for the servers the app talks to (its backend at /API/<method>, its link list, the
 * public transport data and the Wi-Fi open data), which can't be had here. A small HTTP server on
 * 127.0.0.1 that answers from the data files in stubs/data and from the request. start() also
 * sets the setting WebService.SERVER_SETTING, so the app's URLs reach it.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ReplacementServer {

    /** The answer to an unknown method or a bad body. */
    public static final String FAILURE = "{\"Success\":false,\"Data\":[]}";
    public static final File DATA_DIR = new File("stubs/data");
    private static String sBaseUrl;

    private ReplacementServer() {
    }

    /** Starts the server once and returns its base URL, for example http://127.0.0.1:40123. */
    public static synchronized String start() throws IOException {
        if (sBaseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ReplacementServer::handle);
            server.start();
            sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("travel.server", sBaseUrl);
        return sBaseUrl;
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA_DIR, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = readAll(exchange.getRequestBody());
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] answer;
        try {
            String text = null;
            if (path.startsWith("/API/")) {
                String method = path.substring("/API/".length());
                text = PoiApi.post(method, body);
                if (text == null) {
                    text = PtxApi.post(method, body);
                }
                if (text == null) {
                    text = BusApi.post(method, body);
                }
                if (text == null) {
                    text = FAILURE;
                }
            } else {
                text = PoiApi.get(path, query);
                if (text == null) {
                    text = PtxApi.get(path, query);
                }
                if (text == null) {
                    text = BusApi.get(path, query);
                }
            }
            if (text != null) {
                answer = text.getBytes(StandardCharsets.UTF_8);
            } else {
                File file = new File(DATA_DIR, "files" + path);
                if (path.contains("..") || !file.isFile()) {
                    status = 404;
                    answer = new byte[0];
                } else {
                    answer = Files.readAllBytes(file.toPath());
                    type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
                }
            }
        } catch (RuntimeException e) {
            answer = FAILURE.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
