/*
 * Filled through setters and turned into JSON by Gson in XAINetworkRepository.chat; Gson skips
 * null fields by default, so an unset search_parameters or reasoning_effort is left out, while
 * temperature, a primitive, is always written.
 */
package com.lorvelin.grok.chat.models;

import java.util.List;

/**
 * The JSON body of a chat-completions request; Gson writes these field names as they are.
 */
public class RequestBody {
    private String model;
    private double temperature;
    private List<Message> messages;
    private WebSearchParameters search_parameters;
    private String reasoning_effort;

    public void setModel(String model) {
        this.model = model;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setSearch_parameters(WebSearchParameters search_parameters) {
        this.search_parameters = search_parameters;
    }

    public void setReasoning_effort(String reasoning_effort) {
        this.reasoning_effort = reasoning_effort;
    }
}
