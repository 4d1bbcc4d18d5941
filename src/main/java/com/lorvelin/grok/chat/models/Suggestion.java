package com.lorvelin.grok.chat.models;

/**
 * One entry of raw/suggestion.json; description is the name of a string resource.
 */
public class Suggestion {
    private String description;

    public String getDescription() {
        return description;
    }
}
