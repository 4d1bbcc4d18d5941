/*
 * Exercises the screens around the chat tab: history (open, rename, delete, save to file), explore
 * tools, the language setting and the imagine tab. saveChat puts chats straight into Room, and
 * HistoryActivity is built on its own beside MainActivity. Results are therefore checked through
 * the database, the static Constants state or the other activity's views. Each history action goes
 * through a row's more button, then an action dialog, and for delete a confirm dialog.
 */
package com.lorvelin.grok.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.database.RoomDatabase;
import com.lorvelin.grok.chat.models.Chat;
import com.lorvelin.grok.chat.models.Tool;
import com.lorvelin.grok.chat.ui.activities.ExploreChatActivity;
import com.lorvelin.grok.chat.ui.activities.HistoryActivity;
import com.lorvelin.grok.chat.ui.activities.MainActivity;
import com.lorvelin.grok.chat.ui.activities.PremiumActivity;
import com.lorvelin.grok.chat.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestSupport {
    /**
     * One user message and one assistant reply. Opening the chat shows two rows, and saving it
     * writes both lines.
     */
    static final String MESSAGES = "[{\"role\":\"user\",\"content\":\"old question\"},{\"role\":\"assistant\",\"content\":\"old answer\"}]";

    Chat saveChat() {
        RoomDatabase.getInstance(context()).chatDao().insert(new Chat("Old chat", MESSAGES, 1000));
        // Reads the chat back so the caller gets the stored row with its generated id.
        return RoomDatabase.getInstance(context()).chatDao().getMostRecentItem();
    }

    HistoryActivity openHistory() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        return history;
    }

    View historyRow(HistoryActivity history) {
        // Only the first row is used. The call throws if that row is not laid out yet.
        return ((RecyclerView) history.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView;
    }

    void chooseAction(HistoryActivity history, int action) {
        historyRow(history).findViewById(R.id.more).performClick();
        // Clicks the action with the given id in the dialog opened by the more button.
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        idle();
    }

    /**
     * Returns the first EditText found depth first, or null. The rename dialog's field is found
     * this way instead of by id.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savedChatOpensInTheChatTab() {
        saveChat();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.settingsTab).performClick();
        main.findViewById(R.id.menu).performClick();
        // Only the start of HistoryActivity is checked here; the history screen itself is built on
        // the next step.
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        HistoryActivity history = openHistory();
        assertEquals("Old chat", ((TextView) historyRow(history).findViewById(R.id.title)).getText().toString());
        historyRow(history).performClick();
        // Choosing a chat in history finishes the history screen.
        assertTrue(history.isFinishing());

        // Pausing and resuming MainActivity is what happens when the finished history screen is
        // left behind. The chat list then fills with the two saved messages.
        controller.pause().resume();
        runUntil(() -> ((RecyclerView) main.findViewById(R.id.chatRecycler)).getChildCount() == 2);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("chatFragment").isVisible());
    }

    @Test
    public void renameRefusesAnEmptyName() {
        Chat chat = saveChat();
        HistoryActivity history = openHistory();
        chooseAction(history, R.id.rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(rename.getWindow().getDecorView()).setText("  ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(history.getString(R.string.history_name_empty), ShadowToast.getTextOfLatestToast());
        // A blank name shows a toast and leaves the stored title unchanged.
        assertEquals("Old chat", RoomDatabase.getInstance(context()).chatDao().getMostRecentItem().getTitle());

        chooseAction(history, R.id.rename);
        rename = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(rename.getWindow().getDecorView()).setText("Trip plans");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Trip plans", RoomDatabase.getInstance(context()).chatDao().getMostRecentItem().getTitle());
        // A valid rename updates both the database and the visible history row.
        assertEquals("Trip plans", ((TextView) historyRow(history).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void deletingTheOpenChatClearsIt() {
        // Marks the saved chat as the open one before deleting it in history.
        Constants.currentChat.setValue(saveChat());
        HistoryActivity history = openHistory();
        chooseAction(history, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        idle();
        assertTrue(RoomDatabase.getInstance(context()).chatDao().getAllChats().isEmpty());
        // With no chats left, history shows its empty text.
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_text).getVisibility());
        assertNull(Constants.currentChat.getValue());

        // A chat started in the chat tab is open too, though the copy it published has no id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.messageEt)).setText("new question");
        // Sends from a new MainActivity so the chat tab stores a chat and publishes its own copy
        // of it.
        main.findViewById(R.id.send).performClick();
        runUntil(() -> !RoomDatabase.getInstance(context()).chatDao().getAllChats().isEmpty());
        history = openHistory();
        chooseAction(history, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        idle();
        // Deleting that chat from history also empties the chat tab's list.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.chatRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void saveWritesTheMessagesToAFile() throws Exception {
        saveChat();
        HistoryActivity history = openHistory();
        chooseAction(history, R.id.save);
        // The space in "Old chat" becomes an underscore in the file name, which is written under
        // the app's external documents directory.
        File file = new File(history.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Old_chat.txt");
        String text = new String(Files.readAllBytes(file.toPath()));
        // Each message is written as its role, a colon and its content.
        assertTrue(text.contains("user: old question"));
        assertTrue(text.contains("assistant: old answer"));
    }

    @Test
    public void toolOpensItsChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.exploreTab).performClick();
        RecyclerView categories = main.findViewById(R.id.category_recycler);
        runUntil(() -> categories.findViewHolderForAdapterPosition(0) != null);
        RecyclerView tools = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler);
        // Opens the tool at position 1 of the first category in the nested lists.
        runUntil(() -> tools.findViewHolderForAdapterPosition(1) != null);
        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ExploreChatActivity.class.getName(), started.getComponent().getClassName());
        // The tool is passed to ExploreChatActivity as a Parcelable extra named tool.
        assertEquals("tool_summary_name", ((Tool) started.getParcelableExtra("tool")).getName());
    }

    @Test
    public void chosenLanguageIsStoredAndApplied() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settingsTab).performClick();
        main.findViewById(R.id.language).performClick();
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks entry 2 of the language list, which matches entry 2 of
        // Constants.app_language_codes.
        shadowOf(languages.getListView()).performItemClick(2);
        String code = Constants.app_language_codes.get(2);
        assertEquals(code, new PrefManager(context()).getLanguage());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A newly built activity applies the stored language to its resource configuration.
        assertEquals(new Locale(code).getLanguage(), again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    View openImagine(MainActivity main, String prompt) {
        // Switches to the imagine tab, enters the prompt, taps generate and returns the tab's
        // view.
        main.findViewById(R.id.imagineTab).performClick();
        View imagine = main.getSupportFragmentManager().findFragmentByTag("imagineFragment").getView();
        ((EditText) imagine.findViewById(R.id.prompt)).setText(prompt);
        imagine.findViewById(R.id.generate).performClick();
        return imagine;
    }

    @Test
    public void imagineShowsTheGeneratedImage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View imagine = openImagine(main, "a red fox");
        runUntil(() -> ((android.widget.ImageView) imagine.findViewById(R.id.image)).getDrawable() != null);
        // One generated image spends one unit of the allowance, taking it from 5 to 4.
        assertEquals("4", ((TextView) main.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void imagineReportsFailureRefusesAnEmptyPromptAndSendsFreeUsersAtTheLimitToPremium() {
        System.setProperty("xai.base_url", "http://127.0.0.1:1/v1/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openImagine(main, "a red fox");
        runUntil(() -> main.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // A failed generation shows a toast and leaves the allowance at 5.
        assertEquals("5", ((TextView) main.findViewById(R.id.count)).getText().toString());
        openImagine(main, " ");
        // A blank prompt is refused with a toast.
        assertEquals(main.getString(R.string.tabs_imagine_empty_prompt), ShadowToast.getTextOfLatestToast());
        // Uses up the allowance so the next generate opens PremiumActivity.
        for (int i = 0; i < PrefManager.DAILY_LIMIT; i++) {
            new PrefManager(context()).updateDailyLimit();
        }
        openImagine(main, "a red fox");
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
