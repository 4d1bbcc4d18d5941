/*
 * Room entity for the chats table with one row per conversation; time is in milliseconds, as
 * HistoryActivity turns it straight into a Date for display.
 */
package com.lorvelin.grok.chat.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved conversation: its title, its messages as Gson JSON and the time it was started.
 */
@Entity(tableName = "chats")
public class Chat {
    /**
     * Stays 0 until Room inserts the row and assigns the next id, which is why the history screen
     * matches the open chat by time instead of by id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String messagesJson;
    private long time;

    public Chat(String title, String messagesJson, long time) {
        this.title = title;
        this.messagesJson = messagesJson;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessagesJson() {
        return messagesJson;
    }

    public void setMessagesJson(String messagesJson) {
        this.messagesJson = messagesJson;
    }

    public long getTime() {
        return time;
    }
}
