/*
 * Working replacement of the app's backend (the Cloud Endpoints API "raldadex" v1 behind the generated
 * client com.appspot.raldadex_app_858.raldadex.Raldadex, with its blob upload and image service), which
 * can't be had. HTTP front of the replacement, on the JDK's com.sun.net.httpserver:
 *   /_ah/api/raldadex/v1/<call>  the 22 calls the app makes (query parameters in, JSON out, errors in
 *                                the Google JSON error form), done by StubBackend;
 *   /_ah/upload/<token>          one-shot multipart upload (part "uploadedFile"): {"blobKey","servingUrl"};
 *   /_ah/img/<key>[=sNNN]        the stored image, scaled down to NNN pixels on its longer side;
 *   /json, /<ip>/json            IP to country (ipinfo-like), see StubPlaces;
 *   /geocode/v1/json?q=LAT,LNG   reverse geocoding (OpenCage-like), see StubPlaces.
 * Serving URLs are written "http://0.0.0.0:<port>/_ah/img/<key>", as App Engine's development server
 * writes them; the app puts its chosen server host in place of 0.0.0.0.
 * Start: main(port) (default 8888), or start(port)/stop() from a test (port 0 = any free port).
 */
package com.raldadex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {

    private static final String API = "/_ah/api/raldadex/v1/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> console = Collections.synchronizedList(new ArrayList<>());
    private final StubBackend backend = new StubBackend(this::print);
    private final StubPlaces places = new StubPlaces(System.getProperty("stubserver.country", "CM"));
    private HttpServer http;
    private ExecutorService executor;

    /** Starts the server: java com.raldadex.stubserver.StubServer [port [bind address]] (8888, 127.0.0.1). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        StubServer server = new StubServer();
        server.start(host, port);
        System.out.println("Raldadex replacement backend on http://" + host + ":" + server.port() + API
                + " (uploads /_ah/upload/, images /_ah/img/, /json, /geocode/v1/json)");
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. Returns the port. */
    public int start(int port) throws IOException {
        return start(InetAddress.getLoopbackAddress().getHostAddress(), port);
    }

    public synchronized int start(String host, int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The code the "SMS" of registration request id carried (tests read it here, not from the console). */
    public String registrationCode(long requestId) {
        return backend.registrationCode(requestId);
    }

    /** The code the "SMS" of number change request id carried. */
    public String changeNumberCode(long requestId) {
        return backend.changeNumberCode(requestId);
    }

    /** Reports and view events stored so far. */
    public int reportCount() {
        return backend.reportCount();
    }

    /** What the server printed on its console (SMS, calls, publications). */
    public List<String> console() {
        synchronized (console) {
            return new ArrayList<>(console);
        }
    }

    private void print(String line) {
        console.add(line);
        System.out.println("[stubserver] " + line);
    }

    // ------------------------------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String imgBase = "http://0.0.0.0:" + port();
            String host = ex.getRequestHeaders().getFirst("Host");
            String uploadBase = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if (path.startsWith(API)) {
                drain(ex);
                String method = path.substring(API.length());
                sendJson(ex, 200, gson.toJson(backend.call(method, q, imgBase, uploadBase)));
            } else if (path.startsWith("/_ah/upload/")) {
                upload(ex, path.substring("/_ah/upload/".length()), imgBase);
            } else if (path.startsWith("/_ah/img/")) {
                image(ex, URLDecoder.decode(path.substring("/_ah/img/".length()), "UTF-8"));
            } else if (path.equals("/json") || path.matches("/[0-9.]+/json")) {
                drain(ex);
                String ip = path.equals("/json") ? clientAddress(ex) : path.substring(1, path.length() - 5);
                sendJson(ex, 200, gson.toJson(places.ipInfo(ip)));
            } else if (path.equals("/geocode/v1/json")) {
                drain(ex);
                // OpenCage refuses requests that lack a valid "key" parameter. This stub reads
                // only "q" and ignores any key, so it answers even when the key is absent.
                JsonObject reply = places.reverse(q.getOrDefault("q", ""));
                if (reply == null) {
                    sendJson(ex, 400, "{\"results\":[],\"status\":{\"code\":400,\"message\":\"invalid coordinates\"},\"total_results\":0}");
                } else {
                    sendJson(ex, 200, gson.toJson(reply));
                }
            } else {
                throw new StubBackend.ApiError(404, "notFound", "NOT_FOUND " + path);
            }
        } catch (StubBackend.ApiError e) {
            sendJson(ex, e.code, error(e.code, e.reason, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error(500, "backendError", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private String error(int code, String reason, String message) {
        JsonObject item = new JsonObject();
        item.addProperty("domain", "global");
        item.addProperty("reason", reason);
        item.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject err = new JsonObject();
        err.add("errors", errors);
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", err);
        return gson.toJson(o);
    }

    private static void sendJson(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] drain(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static String clientAddress(HttpExchange ex) {
        String forwarded = ex.getRequestHeaders().getFirst("X-Forwarded-For");
        if (forwarded != null) {
            return forwarded.split(",")[0].trim();
        }
        return ex.getRemoteAddress().getAddress().getHostAddress();
    }

    // ------------------------------------------------------------------------------------------ blobs

    /** POST multipart/form-data to a one-shot upload URL; the file part is "uploadedFile" (any part with a file name is taken). */
    private void upload(HttpExchange ex, String token, String imgBase) throws IOException {
        byte[] body = drain(ex);
        if (!"POST".equals(ex.getRequestMethod())) {
            throw new StubBackend.ApiError(405, "methodNotAllowed", "POST_REQUIRED");
        }
        if (!backend.useUploadToken(token)) {
            throw new StubBackend.ApiError(404, "notFound", "UPLOAD_URL_UNKNOWN_OR_USED");
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw new StubBackend.ApiError(400, "badRequest", "MULTIPART_REQUIRED");
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] file = null;
        String fileType = null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            String lower = headers.toLowerCase();
            if (lower.contains("name=\"uploadedfile\"") || (file == null && lower.contains("filename="))) {
                file = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                fileType = "application/octet-stream";
                for (String h : headers.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-type:")) {
                        fileType = h.substring(13).trim();
                    }
                }
            }
            pos = next + 2;
        }
        if (file == null) {
            throw new StubBackend.ApiError(400, "badRequest", "NO_FILE_PART");
        }
        String key = backend.storeBlob(file, fileType);
        print("blob " + key + " stored (" + file.length + " bytes, " + fileType + ")");
        JsonObject o = new JsonObject();
        o.addProperty("blobKey", key);
        o.addProperty("servingUrl", imgBase + "/_ah/img/" + key);
        sendJson(ex, 200, gson.toJson(o));
    }

    /** GET /_ah/img/<key>[=sNNN[-c]]: the stored image, scaled so that its longer side is at most NNN. */
    private void image(HttpExchange ex, String spec) throws IOException {
        drain(ex);
        int eq = spec.indexOf('=');
        String key = eq < 0 ? spec : spec.substring(0, eq);
        byte[] data = backend.blob(key);
        if (data == null) {
            throw new StubBackend.ApiError(404, "notFound", "IMAGE_NOT_FOUND");
        }
        String type = backend.blobType(key);
        if (eq >= 0 && spec.substring(eq + 1).matches("s\\d+.*")) {
            // The real "=sNNN-c" form crops to an NNN by NNN square. Here everything after the
            // digits is dropped, so "-c" is ignored and the image is only scaled, keeping its
            // proportions; for example, "s200-c" on a 800x400 image gives 200x100.
            int size = Integer.parseInt(spec.substring(eq + 2).replaceAll("\\D.*", ""));
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img != null && size > 0 && Math.max(img.getWidth(), img.getHeight()) > size) {
                double scale = (double) size / Math.max(img.getWidth(), img.getHeight());
                int w = Math.max(1, (int) Math.round(img.getWidth() * scale));
                int h = Math.max(1, (int) Math.round(img.getHeight() * scale));
                BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = out.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(img, 0, 0, w, h, null);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(out, "png", png);
                data = png.toByteArray();
                type = "image/png";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
