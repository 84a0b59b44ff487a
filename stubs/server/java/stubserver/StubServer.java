package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in, for runs and tests on this machine, for the servers the app talks to: its own server
 * (service.php and the multipart posts), the SMS verification service and Google's geocoding and
 * places autocomplete web services. It listens on 127.0.0.1 and keeps all state in memory; the app
 * is pointed at it with the system property coalie.server (see EnvironmentConfig.local).
 * It reads HTTP off a plain socket because the JDK's HttpServer refuses the raw "|" that the
 * autocomplete address carries.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Service service;
    private final Outside outside;
    /** The request line of every request served ("GET /…/service.php?op=… HTTP/1.1"), as a server's access log keeps it. */
    public final List<String> requestLines = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1 at port (0 picks a free one), with the data files in stubs/server/data. */
    public StubServer(int port) throws IOException {
        this(port, Paths.get("stubs/server/data"));
    }

    public StubServer(int port, Path dataDir) throws IOException {
        service = new Service(dataDir);
        outside = new Outside(dataDir, service);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public void start() {
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    // the socket was closed by stop()
                }
            }
        }, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The value to give the app's coalie.server property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The stored state of the app's server: users, games and what hangs off them. */
    public Service service() {
        return service;
    }

    /** The last code "sent" by SMS to number (as the app sends it, e.g. "+14165550123"), or null. */
    public String lastSmsCode(String number) {
        return outside.lastCode(number);
    }

    /** The last link "mailed" to email (e-mail verification or password reset), or null. */
    public String lastEmailLink(String email) {
        return service.lastEmailLink(email);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/server/data");
        StubServer server = new StubServer(port, data);
        server.start();
        System.out.println("Stub server listening on " + server.getBaseUrl()
                + " (run the app with -Dcoalie.server=" + server.getBaseUrl() + ")");
        Thread.currentThread().join();
    }

    /** One parsed request: path, query and form fields together in params, uploaded files apart. */
    static class Request {
        String method, path, base;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** A reply: status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            requestLines.add(requestLine);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            OutputStream out = s.getOutputStream();
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
            byte[] body = in.readNBytes(length);

            String[] parts = requestLine.split(" ");
            Request request = new Request();
            request.method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            request.path = q < 0 ? target : target.substring(0, q);
            request.base = "http://" + headers.getOrDefault("host", "127.0.0.1:" + getPort())
                    + request.path.substring(0, request.path.lastIndexOf('/') + 1);
            if (q >= 0) parseForm(target.substring(q + 1), request.params);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, request);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }

            Reply reply;
            try {
                reply = route(request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "application/json; charset=utf-8",
                        GSON.toJson(Service.fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
            }
            out.write(("HTTP/1.1 " + reply.status() + (reply.status() == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + reply.type() + "\r\n"
                    + "Content-Length: " + reply.body().length + "\r\n"
                    + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body());
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private Reply route(Request request) {
        String path = request.path;
        if (path.endsWith("/service.php")) return Reply.json(service.handle(request));
        if (path.endsWith("/verify/json")) return Reply.json(outside.requestCode(request));
        if (path.endsWith("/verify/check/json")) return Reply.json(outside.checkCode(request));
        if (path.endsWith("/maps/api/geocode/json")) return Reply.json(outside.geocode(request));
        if (path.endsWith("/maps/api/place/autocomplete/json")) return Reply.json(outside.autocomplete(request));
        if (path.endsWith("/verify_email.php")) return Reply.text(200, service.verifyEmail(request.get("token")));
        if (path.endsWith("/reset_password.php")) {
            return Reply.text(200, service.resetPassword(request.get("token"), request.get("password")));
        }
        int upload = path.indexOf("/upload/");
        if (upload >= 0) {
            byte[] file = service.upload(path.substring(path.lastIndexOf('/') + 1));
            if (file != null) return new Reply(200, "image/jpeg", file);
        }
        return Reply.text(404, "Not found: " + path);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** Splits a multipart/form-data body into text fields (params) and file parts (files). */
    static void parseMultipart(byte[] body, String contentType, Request into) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        // ISO-8859-1 maps each byte to one char, so file bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + m.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                into.files.put(name.group(1), bytes);
            } else {
                into.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
