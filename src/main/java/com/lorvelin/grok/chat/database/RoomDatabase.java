package com.lorvelin.grok.chat.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import com.lorvelin.grok.chat.models.Chat;

/**
 * The saved chats. Its callers query on the main thread, so that is allowed here.
 */
@Database(entities = {Chat.class}, version = 1, exportSchema = false)
public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    private static RoomDatabase instance;

    public abstract ChatDao chatDao();

    public static synchronized RoomDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), RoomDatabase.class, "chats.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
