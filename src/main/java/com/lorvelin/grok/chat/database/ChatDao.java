package com.lorvelin.grok.chat.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lorvelin.grok.chat.models.Chat;

import java.util.List;

@Dao
public interface ChatDao {
    @Insert
    void insert(Chat chat);

    @Update
    void update(Chat chat);

    @Delete
    void delete(Chat chat);

    /**
     * The chat inserted last, read back to learn the id that the insert gave it.
     */
    @Query("SELECT * FROM chats ORDER BY id DESC LIMIT 1")
    Chat getMostRecentItem();

    /**
     * Every saved chat, newest first.
     */
    @Query("SELECT * FROM chats ORDER BY time DESC, id DESC")
    List<Chat> getAllChats();
}
