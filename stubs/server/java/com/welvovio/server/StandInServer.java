// Stand-in for the app's web service, which cannot be had: a small in-memory server on the JDK's
// HTTP server. It answers <base>WelvovioWebservice.asmx/<Endpoint> (GET query or POST form fields,
// multipart for the two uploads), serves stored pictures at <base>ApplicationImages/<name> and the
// Google Places calls at <base>maps/api/place/...
package com.welvovio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** One request: its parameters (query string and form fields) and an uploaded file, if any. */
    static final class Req {
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        String fileName;
        byte[] fileBytes;

        Req(String method) {
            this.method = method;
        }

        /** The parameter's text, "" when absent. */
        String s(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The parameter as an int ("12" or "12.0"), 0 when absent or not a number. */
        int i(String name) {
            return (int) Store.num(s(name));
        }

        boolean b(String name) {
            return s(name).equalsIgnoreCase("true") || s(name).equals("1");
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final String API = "/WelvovioWebservice.asmx/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Places places = new Places();

    private StandInServer(HttpServer http) {
        this.http = http;
        store.baseUrl = baseUrl();
        new Accounts(store).register(routes);
        new Jobs(store).register(routes);
        new Visits(store).register(routes);
        new Messages(store).register(routes);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            Req r = read(ex);
            if (method.equals("POST") && (path.endsWith("/ApplicationImages") || path.endsWith("/StoreImages"))) {
                synchronized (store) {
                    json(ex, 200, Accounts.upload(store, r));
                }
            } else if (path.contains("/ApplicationImages/") && !path.endsWith("/")) {
                byte[] bytes;
                String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
                synchronized (store) {
                    bytes = store.images.get(name);
                }
                if (bytes == null)
                    send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, contentType(name), bytes);
            } else if (path.startsWith("/maps/api/place/")) {
                // Google Places calls are answered from the local address list without any check
                // of the key parameter, unlike Google's service, which refuses requests that lack
                // a valid key. Every path under maps/api/place other than autocomplete, such as
                // nearbysearch or textsearch, is answered as a details call, unlike Google, where
                // those paths are separate searches with their own answers.
                Object answer = path.startsWith("/maps/api/place/autocomplete/") ? places.autocomplete(r) : places.details(r);
                json(ex, 200, answer);
            } else if (path.startsWith(API) && routes.containsKey(endpoint(path))) {
                Object answer;
                synchronized (store) {
                    answer = routes.get(endpoint(path)).handle(r);
                }
                json(ex, 200, answer);
            } else {
                send(ex, 404, "text/plain", ("unknown endpoint " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, Store.fail("server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static String endpoint(String path) {
        String e = path.substring(API.length());
        return e.endsWith("/") ? e.substring(0, e.length() - 1) : e;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod());
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
            parseMultipart(type, body, r);
        else if (body.length > 0)
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become parameters, the part with a file name the upload. */
    private static void parseMultipart(String type, byte[] body, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;                                  // closing delimiter
            start += 2;                                 // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0)
                break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next)
                break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                if (r.fileBytes == null || "file".equals(name)) {
                    r.fileName = fileName;
                    r.fileBytes = content;
                }
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int k = 0; k < needle.length; k++)
                if (hay[i + k] != needle[k])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static void json(HttpExchange ex, int code, Object answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png"))
            return "image/png";
        if (n.endsWith(".gif"))
            return "image/gif";
        if (n.endsWith(".webp"))
            return "image/webp";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg"))
            return "image/jpeg";
        return "application/octet-stream";
    }
}
