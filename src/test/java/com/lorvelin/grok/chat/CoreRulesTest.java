/*
 * Tests three core rules directly, without opening any screen: the daily allowance in PrefManager,
 * the chat call of XAINetworkRepository and the Room chat table. The chat helper sends one request
 * to the inherited server and waits on the main looper until a callback has stored a result. The
 * test then checks whether that result is a reply Map or a failure String.
 */
package com.lorvelin.grok.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.lorvelin.grok.chat.database.ChatDao;
import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.database.RoomDatabase;
import com.lorvelin.grok.chat.models.Chat;
import com.lorvelin.grok.chat.models.Message;
import com.lorvelin.grok.chat.models.RequestBody;
import com.lorvelin.grok.chat.network.XAICallback;
import com.lorvelin.grok.chat.network.XAINetworkRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends AppTestSupport {

    @Test
    public void dailyAllowanceIsSpentAndRefilledOnANewDay() {
        PrefManager prefManager = new PrefManager(context());
        // A fresh install starts with the full allowance.
        assertEquals(PrefManager.DAILY_LIMIT, prefManager.getLimit());
        for (int i = 0; i < PrefManager.DAILY_LIMIT; i++) {
            assertFalse(prefManager.isLimitReached());
            prefManager.updateDailyLimit();
        }
        assertEquals(0, prefManager.getLimit());
        assertTrue(prefManager.isLimitReached());
        prefManager.updateDailyLimit();
        // Spending at zero leaves the count at zero rather than going negative.
        assertEquals(0, prefManager.getLimit());
        // the stored count belongs to yesterday
        context().getSharedPreferences("grok_chat_prefs", Context.MODE_PRIVATE).edit().putString("limit_day", "20000101").apply();
        assertEquals(PrefManager.DAILY_LIMIT, prefManager.getLimit());
        assertFalse(prefManager.isLimitReached());
    }

    /** Sends one chat request and returns what the callback got: a Map, or the failure text. */
    Object chat(List<Message> messages) {
        RequestBody body = new RequestBody();
        body.setModel("test-model");
        body.setMessages(messages);
        // A one-element array carries the callback's result out of the anonymous class.
        Object[] result = new Object[1];
        new XAINetworkRepository().chat(body, new XAICallback() {
            @Override
            public void onSuccess(Map<String, Object> responseBody) {
                // Both callbacks check that they run on the main looper, even though the request
                // itself is made elsewhere.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[0] = responseBody;
            }

            @Override
            public void onFailure(String errorMessage) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[0] = errorMessage;
            }
        });
        runUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void chatReplyArrivesAsAMapOnTheMainThread() {
        Map<String, Object> reply = (Map<String, Object>) chat(Arrays.asList(new Message("system", "be brief"), new Message("user", "count these words")));
        // The reply text is found at choices, first entry, message, content.
        Map<String, Object> message = (Map<String, Object>) ((List<Map<String, Object>>) reply.get("choices")).get(0).get("message");
        assertEquals("You said: \"count these words\". That is 3 words.", message.get("content"));
        assertEquals("test-model", reply.get("model"));
    }

    @Test
    public void serverErrorAndUnreachableServerEndInFailure() {
        // An empty message list gets a failure whose text starts with the HTTP status 400.
        assertTrue(((String) chat(new ArrayList<>())).startsWith("400"));
        System.setProperty("xai.base_url", "http://127.0.0.1:1/v1/");
        // Port 1 refuses the connection, which also ends in a failure String.
        assertTrue(chat(Arrays.asList(new Message("user", "hello"))) instanceof String);
    }

    @Test
    public void chatsAreStoredUpdatedListedAndDeleted() {
        ChatDao dao = RoomDatabase.getInstance(context()).chatDao();
        dao.insert(new Chat("older", "[]", 1000));
        Chat older = dao.getMostRecentItem();
        dao.insert(new Chat("newer", "[]", 2000));
        Chat newer = dao.getMostRecentItem();
        assertEquals("newer", newer.getTitle());
        // Each insert gets a higher id, and getMostRecentItem returns the chat inserted last.
        assertTrue(newer.getId() > older.getId());

        older.setTitle("renamed");
        dao.update(older);
        List<Chat> all = dao.getAllChats();
        assertEquals("newer", all.get(0).getTitle());
        // Renaming the older chat does not move it ahead of the newer one in getAllChats.
        assertEquals("renamed", all.get(1).getTitle());

        dao.delete(newer);
        assertEquals(1, dao.getAllChats().size());
        dao.delete(older);
        // Once the table is empty, getMostRecentItem returns null.
        assertNull(dao.getMostRecentItem());
    }
}
