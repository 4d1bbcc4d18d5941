// Stand-in for the public chat-completions API (an OpenAI-style HTTP API, not reachable in tests):
// a small local server on 127.0.0.1 that computes chat replies and images from each request.
package chatserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ChatServer {
    private static final Pattern IMAGE_PATH = Pattern.compile("/v1/images/([0-9a-f]+)\\.png");
    private static final String[] CITATION_PREFIXES =
            {"https://example.com/search?q=", "https://example.org/wiki/", "https://example.net/"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String apiKey;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ChatServer(int port, String apiKey) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "chat-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ChatServer start(int port) throws IOException {
        return new ChatServer(port, null);
    }

    /** Like start(port), but only accepts "Authorization: Bearer apiKey" (null accepts any request). */
    public static ChatServer start(int port, String apiKey) throws IOException {
        return new ChatServer(port, apiKey);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Matcher image = IMAGE_PATH.matcher(path);
            boolean chat = path.equals("/v1/chat/completions");
            if ("GET".equals(method) && image.matches()) {   // image links are public: no key needed
                byte[] png = images.get(image.group(1));
                if (png == null) sendError(ex, 404, "No such image: " + path);
                else send(ex, 200, "image/png", png);
            } else if (!"POST".equals(method) || !(chat || path.equals("/v1/images/generations"))) {
                sendError(ex, 404, "Not found: " + method + " " + path);
            } else if (apiKey != null && !("Bearer " + apiKey).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                sendError(ex, 401, "Incorrect API key provided");
            } else {
                JsonObject reply;
                try {
                    JsonObject req = JsonParser.parseString(
                            new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    reply = chat ? chat(req) : generateImages(req);
                } catch (RuntimeException e) {
                    sendError(ex, 400, "Malformed request body: " + e.getMessage());
                    return;
                }
                if (reply == null) sendError(ex, 400, chat ? "'messages' must be a non-empty array" : "'prompt' must not be empty");
                else send(ex, 200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject chat(JsonObject req) {
        JsonArray messages = req.has("messages") && req.get("messages").isJsonArray() ? req.getAsJsonArray("messages") : null;
        if (messages == null || messages.isEmpty()) return null;
        JsonObject last = null;
        for (JsonElement m : messages) {
            if ("user".equals(str(m.getAsJsonObject().get("role")))) last = m.getAsJsonObject();
        }
        if (last == null) last = messages.get(messages.size() - 1).getAsJsonObject();
        String text = content(last.get("content"));
        String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        String count = words.length + (words.length == 1 ? " word" : " words");

        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", "You said: \"" + text + "\". That is " + count + ".");
        String effort = str(req.get("reasoning_effort"));
        if (effort != null) {
            message.addProperty("reasoning_content", "With " + effort + " reasoning effort, I took the last "
                    + str(last.get("role")) + " message \"" + text + "\", split it on whitespace into " + count
                    + " and quoted it back with that count.");
        }
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonObject res = new JsonObject();
        res.addProperty("id", "chatcmpl-" + UUID.randomUUID().toString().replace("-", ""));
        res.addProperty("object", "chat.completion");
        res.addProperty("model", str(req.get("model")));
        res.add("choices", new JsonArray());
        res.getAsJsonArray("choices").add(choice);
        JsonElement search = req.get("search_parameters");
        JsonElement cite = search != null && search.isJsonObject() ? search.getAsJsonObject().get("return_citations") : null;
        if (cite != null && cite.isJsonPrimitive() && cite.getAsBoolean()) {
            Set<String> distinct = new LinkedHashSet<>();
            for (String w : words) {
                String clean = w.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase();
                if (!clean.isEmpty() && distinct.size() < 3) distinct.add(clean);
            }
            if (distinct.isEmpty()) distinct.add(words.length > 0 ? words[0] : "chat");
            JsonArray citations = new JsonArray();
            for (String w : distinct) {
                citations.add(CITATION_PREFIXES[citations.size()] + URLEncoder.encode(w, StandardCharsets.UTF_8));
            }
            res.add("citations", citations);
        }
        return res;
    }

    private JsonObject generateImages(JsonObject req) {
        String prompt = str(req.get("prompt"));
        if (prompt == null || prompt.trim().isEmpty()) return null;
        int n = req.has("n") && !req.get("n").isJsonNull() ? Math.max(1, Math.min(10, req.get("n").getAsInt())) : 1;
        JsonArray data = new JsonArray();
        for (int i = 0; i < n; i++) {
            String id = UUID.randomUUID().toString().replace("-", "");
            images.put(id, drawPng(prompt.hashCode() + 0x9E3779B9 * i));
            JsonObject item = new JsonObject();
            item.addProperty("url", baseUrl() + "images/" + id + ".png");
            item.addProperty("revised_prompt", prompt);
            data.add(item);
        }
        JsonObject res = new JsonObject();
        res.addProperty("created", System.currentTimeMillis() / 1000);
        res.add("data", data);
        return res;
    }

    /** A 256x256 PNG filled with a colour taken from the hash, with a lighter square in the middle. */
    private static byte[] drawPng(int hash) {
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color fill = new Color(hash & 0xFFFFFF);
        g.setColor(fill);
        g.fillRect(0, 0, 256, 256);
        g.setColor(fill.brighter());
        g.fillRect(64, 64, 128, 128);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Message content: a string, or an array of {"type":"text","text":...} parts. */
    private static String content(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonArray()) return e.getAsString();
        StringBuilder sb = new StringBuilder();
        for (JsonElement p : e.getAsJsonArray()) {
            String t = p.isJsonObject() ? str(p.getAsJsonObject().get("text")) : null;
            if (t != null) sb.append(sb.length() > 0 ? " " : "").append(t);
        }
        return sb.toString();
    }

    private static String str(JsonElement e) {
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(ex, code, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
