package com.lorvelin.grok.chat.utils;

/**
 * The role names of a chat message, as the chat-completions API spells them.
 */
public enum Role {
    user("user"),
    assistant("assistant");

    private final String value;

    Role(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
