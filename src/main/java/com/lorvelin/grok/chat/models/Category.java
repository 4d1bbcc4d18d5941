package com.lorvelin.grok.chat.models;

import java.util.List;

/**
 * One entry of raw/categories.json: a title (a string-resource name) and the tools listed under it.
 */
public class Category {
    private String title;
    private List<Tool> tools;

    public String getTitle() {
        return title;
    }

    public List<Tool> getTools() {
        return tools;
    }
}
