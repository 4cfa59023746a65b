// The stand-in backend for this app's property-service server, which can't be had: it speaks the app's
// protocol on one address ({"Request":{"Head":{...},"Data":{...}}} in, {"Response":{"Head":{...},"Data":{...}}} out,
// dispatched on NWCode by Backend), keeps uploaded files and serves them back under /files/, and answers
// any other GET (the H5 pages, which are not part of this server) with a plain page naming the page asked for.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class StubServer {
    /** The path the app posts to; any other POST path takes the same envelope. */
    public static final String API_PATH = "/property-service/server/app/";

    private final HttpServer http;
    private final Backend backend;
    private final File dir;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Seed data and placeholder files are read from stubs/stubserver (or -Dstubserver.dir). */
    public StubServer(String host, int port) throws IOException {
        dir = new File(System.getProperty("stubserver.dir", "stubs/stubserver"));
        backend = new Backend(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://host:port, without a trailing slash. */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    /** The address the app stores as its server URL. */
    public String apiUrl() {
        return baseUrl() + API_PATH;
    }

    public Backend backend() {
        return backend;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("/files/")) {
                    serveFile(ex, path.substring("/files/".length()));
                } else {
                    String page = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>"
                            + path + (ex.getRequestURI().getQuery() == null ? "" : "?" + ex.getRequestURI().getQuery())
                            + "</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.contains("/upload/avatar/")) {
                upload(ex, path, type, base);
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject request;
                try {
                    request = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("Request");
                } catch (RuntimeException e) {
                    request = null;
                }
                JsonObject reply = request == null
                        ? Backend.envelope("", Backend.error("400", "请求格式错误"))
                        : backend.call(request, base);
                sendJson(ex, reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploads.get(name);
        File file = new File(dir, "files/" + name);
        if (bytes == null && !name.contains("/") && !name.startsWith(".") && file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // uploads keep no name extension: the picture's first bytes tell its type
        String type = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? "image/png"
                : bytes.length > 3 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 ? "image/jpeg"
                : bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' ? "image/gif"
                : bytes.length > 11 && bytes[8] == 'W' && bytes[9] == 'E' ? "image/webp" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    /** The avatar upload to the address 8011 issued (.../upload/avatar/TICKET): one multipart file part, or the raw body. */
    private void upload(HttpExchange ex, String path, String contentType, String base) throws IOException {
        String ticket = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes = ex.getRequestBody().readAllBytes();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
            // ISO-8859-1 keeps one char per byte, so a part cut out of the string is the uploaded bytes
            String body = new String(bytes, StandardCharsets.ISO_8859_1);
            bytes = null;
            for (String part : body.split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0 || !part.substring(0, headEnd).contains("filename=")) continue;
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                break;
            }
        }
        String name = Backend.uploadName(ticket);
        JsonObject reply = bytes == null || bytes.length == 0
                ? Backend.error("400", "没有上传文件")
                : backend.uploaded(ticket, "/files/" + name, base);
        if ("200".equals(reply.get("NWRespCode").getAsString())) uploads.put(name, bytes);
        sendJson(ex, reply);
    }

    private static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** mvn -q compile exec:java@server [-Dport=8080] [-Dhost=0.0.0.0] */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        StubServer server = new StubServer(System.getProperty("host", "127.0.0.1"), port).start();
        System.out.println("Stub server: " + server.apiUrl());
        System.out.println("Point the app at it: store that address as the server URL (server settings, or LocalManager.storeServerUrl).");
        Thread.currentThread().join();
    }
}
