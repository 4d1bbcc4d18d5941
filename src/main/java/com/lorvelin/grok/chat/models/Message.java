package com.lorvelin.grok.chat.models;

import java.io.Serializable;
import java.util.List;

/**
 * One chat message. Gson writes these field names both into requests and into a saved chat's
 * messagesJson; Serializable lets it travel in a Bundle.
 */
public class Message implements Serializable {
    private String role;
    private String content;
    private List<String> citations;
    private String reasoning_content;
    private int thinkTime;

    public Message(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getCitations() {
        return citations;
    }

    public void setCitations(List<String> citations) {
        this.citations = citations;
    }

    public String getReasoning_content() {
        return reasoning_content;
    }

    public void setReasoning_content(String reasoning_content) {
        this.reasoning_content = reasoning_content;
    }

    public int getThinkTime() {
        return thinkTime;
    }

    public void setThinkTime(int thinkTime) {
        this.thinkTime = thinkTime;
    }
}
