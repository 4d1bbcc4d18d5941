package com.lorvelin.grok.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.FirebaseDatabase;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.lorvelin.grok.chat.database.RoomDatabase;
import com.lorvelin.grok.chat.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import chatserver.ChatServer;

/**
 * What every test of the app needs: the chat server stand-in, the process start that Android does
 * (ML Kit's init provider), and the process-wide state reset between tests.
 */
public abstract class AppTestSupport {
    protected static ChatServer server;
    private static boolean processStarted;

    @Before
    public void startProcess() throws Exception {
        if (server == null) {
            server = ChatServer.start(0);
        }
        System.setProperty("xai.base_url", server.baseUrl());
        if (!processStarted) {
            // Android creates the manifest's providers once per process; Robolectric does not.
            Robolectric.setupContentProvider(MlKitInitProvider.class, "com.lorvelin.grok.chat.mlkitinitprovider");
            processStarted = true;
        }
        FirebaseDatabase.getInstance().getReference().setValue(null);
        Constants.currentChat = new MutableLiveData<>();
        Constants.search = false;
        Constants.think = false;
        Constants.chatChange = false;
        Constants.selectedModel = 0;
        Constants.selectedGrokModel = Constants.grok3;
    }

    @After
    public void closeDatabase() throws Exception {
        RoomDatabase.getInstance(context()).close();
        Field instance = RoomDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, letting its clock and real time pass, until the condition holds.
     */
    protected static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
