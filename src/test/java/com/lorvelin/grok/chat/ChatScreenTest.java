package com.lorvelin.grok.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.database.RoomDatabase;
import com.lorvelin.grok.chat.models.Chat;
import com.lorvelin.grok.chat.ui.activities.MainActivity;
import com.lorvelin.grok.chat.ui.activities.PremiumActivity;
import com.lorvelin.grok.chat.ui.fragments.ChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest extends AppTestSupport {
    MainActivity activity;
    View chat;

    void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        chat = activity.getSupportFragmentManager().findFragmentByTag("chatFragment").getView();
        idle();
    }

    <T extends View> T view(int id) {
        return chat.findViewById(id);
    }

    RecyclerView rows() {
        return view(R.id.chatRecycler);
    }

    /** The text shown in a row, "" while the row is not laid out. */
    String botText(int position) {
        RecyclerView.ViewHolder holder = rows().findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.text)).getText().toString().trim();
    }

    void send(String text) {
        ((EditText) view(R.id.messageEt)).setText(text);
        view(R.id.send).performClick();
    }

    /** Sends and waits until the reply is shown in full and the chat is saved. */
    void sendAndWait(String text) {
        send(text);
        runUntil(() -> view(R.id.send).getVisibility() == View.VISIBLE && RoomDatabase.getInstance(activity).chatDao().getMostRecentItem() != null);
    }

    @Test
    public void sendShowsStreamedReplyAndSavesChat() {
        open();
        send("hello there");
        assertEquals(View.VISIBLE, view(R.id.stop).getVisibility());
        runUntil(() -> botText(1).length() > 0);
        assertTrue(botText(1).length() < 20);
        runUntil(() -> view(R.id.send).getVisibility() == View.VISIBLE);
        assertEquals("You said: \"hello there\". That is 2 words.", botText(1));
        Chat saved = RoomDatabase.getInstance(activity).chatDao().getMostRecentItem();
        assertEquals("hello there", saved.getTitle());
        assertTrue(saved.getMessagesJson().contains("That is 2 words."));
        assertEquals("4", ((TextView) activity.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void blankInputSendsNothing() {
        open();
        send("   ");
        idle();
        assertEquals(0, rows().getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.stop).getVisibility());
    }

    @Test
    public void stopKeepsThePartialReply() {
        open();
        send("please stop early");
        runUntil(() -> botText(1).length() > 3);
        view(R.id.stop).performClick();
        idle();
        int shown = botText(1).length();
        runUntil(() -> RoomDatabase.getInstance(activity).chatDao().getMostRecentItem() != null);
        assertEquals(View.VISIBLE, view(R.id.send).getVisibility());
        assertTrue(shown < "You said: \"please stop early\". That is 3 words.".length());
        assertEquals(shown, botText(1).length());
    }

    @Test
    public void regenerateReplacesTheReply() {
        open();
        sendAndWait("first question");
        String before = botText(1);
        rows().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.regenerateImage).performClick();
        runUntil(() -> view(R.id.send).getVisibility() == View.VISIBLE && botText(1).length() > 0 && !botText(1).equals(before));
        assertEquals(2, rows().getAdapter().getItemCount());
        assertEquals("3", ((TextView) activity.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void deepThinkIsPremiumOnly() {
        open();
        view(R.id.think).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
