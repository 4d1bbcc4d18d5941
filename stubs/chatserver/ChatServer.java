// Stand-in for the public chat-completions API (an OpenAI-style HTTP API, not reachable in tests):
// a small local server on 127.0.0.1 that computes chat replies and images from each request.
package chatserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ChatServer {
    private static final Pattern IMAGE = Pattern.compile("/v1/images/([0-9a-f]+)\\.png");
    private static final String[] CITE = {"https://example.com/search?q=", "https://example.org/wiki/", "https://example.net/"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final String apiKey;
    private final HttpServer server;

    private ChatServer(int port, String apiKey) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "chat-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static ChatServer start(int port) throws IOException { return start(port, null); }

    /** Like start(port), but only accepts "Authorization: Bearer apiKey" (null accepts any request). */
    public static ChatServer start(int port, String apiKey) throws IOException { return new ChatServer(port, apiKey); }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/"; }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Matcher image = IMAGE.matcher(path);
            boolean chat = path.equals("/v1/chat/completions");
            int code = 400;
            Object reply;
            if (method.equals("GET") && image.matches()) {  // image links are public: no key needed
                reply = images.get(image.group(1));
                code = reply == null ? 404 : 200;
                if (reply == null) reply = error("No such image: " + path);
            } else if (!method.equals("POST") || !(chat || path.equals("/v1/images/generations"))) {
                code = 404;
                reply = error("Not found: " + method + " " + path);
            } else if (apiKey != null && !("Bearer " + apiKey).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                code = 401;
                reply = error("Incorrect API key provided");
            } else {
                try {
                    JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
                    reply = chat ? chat(req) : imagine(req);
                    if (reply != null) code = 200;
                    else reply = error(chat ? "'messages' must be a non-empty array" : "'prompt' must not be empty");
                } catch (RuntimeException e) {
                    reply = error("Malformed request body: " + e.getMessage());
                }
            }
            byte[] body = reply instanceof byte[] png ? png : GSON.toJson(reply).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : "application/json");
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
        }
    }

    /** Answers the last user message, or else the last message; null if there are none. */
    private JsonObject chat(JsonObject req) {
        if (!(req.get("messages") instanceof JsonArray messages) || messages.isEmpty()) return null;
        JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
        for (JsonElement m : messages) if ("user".equals(str(m.getAsJsonObject().get("role")))) last = m.getAsJsonObject();
        String text = str(last.get("content"));
        if (text == null) text = "";
        String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        String count = words.length + (words.length == 1 ? " word" : " words");
        // Unlike a real chat-completions service, which answers with model-written text, this
        // reply only quotes the chosen message and gives its whitespace word count; for example,
        // "hi there" ends with "That is 2 words."
        JsonObject message = obj("role", "assistant", "content", "You said: \"" + text + "\". That is " + count + ".");
        String effort = str(req.get("reasoning_effort"));
        // Whenever reasoning_effort is sent, reasoning_content is assembled from the same count
        // rather than coming from a model.
        if (effort != null) message.addProperty("reasoning_content", "With " + effort + " reasoning effort, I took the last "
                + str(last.get("role")) + " message \"" + text + "\", split it on whitespace into " + count
                + " and quoted it back with that count.");
        JsonObject res = obj("id", "chatcmpl-" + newId(), "object", "chat.completion", "model", str(req.get("model")),
                "choices", List.of(obj("index", 0, "message", message, "finish_reason", "stop")));
        if (req.get("search_parameters") instanceof JsonObject search
                && search.get("return_citations") instanceof JsonPrimitive cite && cite.getAsBoolean()) {
            // Citations are built from up to three of the message's own words, lowercased with
            // letters and digits kept, each placed on one fixed example site, not taken from a
            // search.
            Set<String> distinct = new LinkedHashSet<>();  // 1-3 words, one per site
            for (String w : words) {
                String clean = w.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase();
                if (!clean.isEmpty() && distinct.size() < 3) distinct.add(clean);
            }
            if (distinct.isEmpty()) distinct.add(words.length > 0 ? words[0] : "chat");
            JsonArray citations = new JsonArray();
            for (String w : distinct) citations.add(CITE[citations.size()] + URLEncoder.encode(w, UTF_8));
            res.add("citations", citations);
        }
        return res;
    }

    /** One image of the prompt; null if there is none. */
    private JsonObject imagine(JsonObject req) {
        String prompt = str(req.get("prompt"));
        if (prompt == null || prompt.trim().isEmpty()) return null;
        String id = newId();
        // The picture does not reflect the prompt's meaning: its colour comes from
        // prompt.hashCode(), so the same prompt always gives the same image.
        images.put(id, png(prompt.hashCode()));
        return obj("created", System.currentTimeMillis() / 1000, "data", List.of(obj("url", baseUrl() + "images/" + id + ".png", "revised_prompt", prompt)));
    }

    /** 256x256 of a colour from the hash, with a lighter 128x128 square in the middle. */
    private static byte[] png(int hash) {
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Color fill = new Color(hash & 0xFFFFFF), light = fill.brighter();
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) img.setRGB(x, y, (Math.abs(x - 127.5) < 64 && Math.abs(y - 127.5) < 64 ? light : fill).getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String str(JsonElement e) { return e instanceof JsonPrimitive ? e.getAsString() : null; }

    private static String newId() { return UUID.randomUUID().toString().replace("-", ""); }

    /** A JSON object from name, value pairs; null values are left out of the output. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    private static JsonObject error(String message) { return obj("error", obj("message", message)); }
}
