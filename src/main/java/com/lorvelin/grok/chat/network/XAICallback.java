package com.lorvelin.grok.chat.network;

import java.util.Map;

/**
 * The outcome of one call to the chat server, delivered on the main thread.
 */
public interface XAICallback {
    void onSuccess(Map<String, Object> responseBody);

    void onFailure(String errorMessage);
}
