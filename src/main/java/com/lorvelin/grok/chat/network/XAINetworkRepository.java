/*
 * Sends chat and image-generation requests as JSON POSTs through one shared OkHttp client and
 * returns the reply as a generic map. chat and generateImage only build the body; post adds the
 * URL and optional bearer header and enqueues the call. Network errors, non-2xx replies and
 * unparseable bodies all reach onFailure, and every outcome is reposted to the main looper.
 */
package com.lorvelin.grok.chat.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelin.grok.chat.models.RequestBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts requests to the chat server and hands the parsed JSON reply to the callback on the main
 * thread. The server's base URL and key are settings: the system properties xai.base_url and
 * xai.api_key, by default the public endpoint and no key.
 */
public class XAINetworkRepository {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Static, so every instance shares one connection pool; the 120-second read timeout lets slow
     * completions finish before onFailure fires.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void chat(RequestBody body, XAICallback callback) {
        post("chat/completions", gson.toJson(body), callback);
    }

    public void generateImage(String model, String prompt, XAICallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("model", model);
        body.put("prompt", prompt);
        // Asks for a single image per call.
        body.put("n", 1);
        post("images/generations", gson.toJson(body), callback);
    }

    private void post(String path, String json, XAICallback callback) {
        Request.Builder request = new Request.Builder()
                .url(System.getProperty("xai.base_url", "https://api.x.ai/v1/") + path)
                .post(okhttp3.RequestBody.create(json, JSON));
        String key = System.getProperty("xai.api_key", "");
        // With an empty key no Authorization header is sent at all.
        if (!key.isEmpty()) {
            request.header("Authorization", "Bearer " + key);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> callback.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read in full on OkHttp's thread before the status check, so a failed
                // reply's text can go into the error message as well.
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    mainHandler.post(() -> callback.onFailure(response.code() + " " + text));
                    return;
                }
                try {
                    // Gson maps JSON numbers inside an Object-typed map to Double, so a count of 3
                    // comes back as 3.0.
                    Map<String, Object> result = gson.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
                    mainHandler.post(() -> callback.onSuccess(result));
                } catch (RuntimeException e) {
                    mainHandler.post(() -> callback.onFailure(e.getMessage()));
                }
            }
        });
    }
}
