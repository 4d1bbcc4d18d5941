/*
 * Drives the chat tab of MainActivity under Robolectric and checks both what the user sees and
 * what gets stored. It covers streamed replies, stopping, regenerating, the premium-only modes,
 * attachments, speech, reporting, the back dialog, the model popup, update popups and the daily
 * allowance. Every test opens the activity through open(), after putting in place anything the
 * activity must find at start, such as premium status, the xai.base_url property or Firebase data.
 * The helpers find views inside the chat fragment, read reply text from RecyclerView rows and wait
 * on the main looper with the inherited idle and runUntil. The expected replies quote the prompt
 * and give its word count, so they can be written out in full.
 */
package com.lorvelin.grok.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.database.RoomDatabase;
import com.lorvelin.grok.chat.models.Chat;
import com.lorvelin.grok.chat.models.Message;
import com.lorvelin.grok.chat.ui.activities.MainActivity;
import com.lorvelin.grok.chat.ui.activities.PremiumActivity;
import com.lorvelin.grok.chat.ui.fragments.ChatFragment;
import com.lorvelin.grok.chat.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest extends AppTestSupport {
    /**
     * Set by open(). Every helper below reads it or chat, so open() has to run first.
     */
    MainActivity activity;
    /**
     * Root view of the fragment tagged chatFragment, so view() only finds ids inside the chat tab.
     * Ids such as count, model and newChat are looked up on activity instead.
     */
    View chat;

    void open() {
        // setup() takes the activity through create, start and resume. The chat fragment is
        // already attached when its view is read on the next line.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        chat = activity.getSupportFragmentManager().findFragmentByTag("chatFragment").getView();
        // Runs work posted during startup, such as loading suggestions, before a test starts
        // clicking.
        idle();
    }

    <T extends View> T view(int id) {
        // The generic return lets callers assign to any View subtype without a cast. The result is
        // null when the id is not in the chat fragment's layout.
        return chat.findViewById(id);
    }

    RecyclerView rows() {
        return view(R.id.chatRecycler);
    }

    /** The text shown in a row, "" while the row is not laid out. */
    String botText(int position) {
        // Row 0 holds the first prompt and row 1 its reply, and each later exchange adds two more
        // rows. Returning "" rather than null lets runUntil conditions call length() while the row
        // is still missing.
        RecyclerView.ViewHolder holder = rows().findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.text)).getText().toString().trim();
    }

    void send(String text) {
        ((EditText) view(R.id.messageEt)).setText(text);
        // The click reads the input field, which is why the text is set first.
        view(R.id.send).performClick();
    }

    /** Sends and waits until the reply is shown in full and the chat is saved. */
    void sendAndWait(String text) {
        send(text);
        // A visible send button means streaming has ended, and a non-null recent chat means a chat
        // was stored. Once any chat is saved the second check is already true, so later calls in
        // the same test wait only on the send button.
        runUntil(() -> view(R.id.send).getVisibility() == View.VISIBLE && RoomDatabase.getInstance(activity).chatDao().getMostRecentItem() != null);
    }

    @Test
    public void sendShowsStreamedReplyAndSavesChat() {
        open();
        send("hello there");
        // The stop button replaces send as soon as the request starts, before any text arrives.
        assertEquals(View.VISIBLE, view(R.id.stop).getVisibility());
        runUntil(() -> botText(1).length() > 0);
        // The first text seen is under 20 characters while the full reply is longer, which shows
        // the reply arrives in pieces.
        assertTrue(botText(1).length() < 20);
        runUntil(() -> view(R.id.send).getVisibility() == View.VISIBLE);
        assertEquals("You said: \"hello there\". That is 2 words.", botText(1));
        Chat saved = RoomDatabase.getInstance(activity).chatDao().getMostRecentItem();
        // The stored chat is titled with the user's prompt.
        assertEquals("hello there", saved.getTitle());
        assertTrue(saved.getMessagesJson().contains("That is 2 words."));
        // The launch screen shows 5 for a free user, so one completed reply leaves 4.
        assertEquals("4", ((TextView) activity.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void unreachableServerShowsTheErrorAsTheReply() {
        // Set before open() so the app picks up this address. Nothing is expected to listen on
        // loopback port 1, so the connection is refused.
        System.setProperty("xai.base_url", "http://127.0.0.1:1/v1/");
        open();
        send("anyone there");
        runUntil(() -> view(R.id.send).getVisibility() == View.VISIBLE && botText(1).length() > 0);
        assertEquals(activity.getString(R.string.oops_something_went_wrong), botText(1));
        // The count stays at 5, so a failed request does not spend the allowance.
        assertEquals("5", ((TextView) activity.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void blankInputSendsNothing() {
        open();
        send("   ");
        idle();
        // Whitespace-only input adds no rows and starts no request, so stop stays hidden.
        assertEquals(0, rows().getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.stop).getVisibility());
    }

    @Test
    public void stopKeepsThePartialReply() throws Exception {
        open();
        send("please stop early");
        // Waiting for more than three characters makes the stop click land partway through
        // streaming.
        runUntil(() -> botText(1).length() > 3);
        view(R.id.stop).performClick();
        idle();
        int shown = botText(1).length();
        runUntil(() -> RoomDatabase.getInstance(activity).chatDao().getMostRecentItem() != null);
        assertEquals(View.VISIBLE, view(R.id.send).getVisibility());
        assertTrue(shown < "You said: \"please stop early\". That is 3 words.".length());
        // The length seen right after stopping is unchanged after the chat is saved, so no further
        // pieces were added.
        assertEquals(shown, botText(1).length());

        // A stopped request that fails afterwards leaves the next request alone.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()); Socket call = connect(slow, "lost question")) {
            view(R.id.stop).performClick();
            idle();
            // The 500 response arrives only after stop was clicked for this request.
            call.getOutputStream().write("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\n\r\n".getBytes());
            // Sleeps in 5 ms steps for up to 2000 steps, about 10 seconds, and ends as soon as the
            // late failure posts work to the main looper.
            for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(5);
            }
        }
        // Points the app back at the inherited server for the rest of the test.
        System.setProperty("xai.base_url", server.baseUrl());
        sendAndWait("next question");
        // Rows 2 and 3 belong to "lost question" and rows 4 and 5 to "next question". Row 5
        // holding the right reply shows the late failure did not write into it.
        assertEquals("You said: \"next question\". That is 2 words.", botText(5));

        // A new chat started while a reply streams gets its own row, titled with its own prompt.
        send("cut short");
        // "cut short" is the fourth exchange, so its reply is row 7.
        runUntil(() -> botText(7).length() > 3);
        activity.findViewById(R.id.newChat).performClick();
        // Advances the main looper clock by one second so delayed work from the new-chat click
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sendAndWait("fresh start");
        assertEquals("fresh start", RoomDatabase.getInstance(activity).chatDao().getMostRecentItem().getTitle());
    }

    /** Sends text to a server that takes the call and answers nothing until the test writes. */
    Socket connect(ServerSocket slow, String text) throws Exception {
        // Points the app at the slow socket before sending. The property keeps this address until
        // a caller resets it.
        System.setProperty("xai.base_url", "http://127.0.0.1:" + slow.getLocalPort() + "/v1/");
        send(text);
        // accept() blocks until the app's request connects. The caller owns the returned socket
        // and closes it.
        return slow.accept();
    }

    @Test
    public void regenerateReplacesTheReply() {
        open();
        sendAndWait("first question");
        // Regenerates the only reply, row 1.
        rows().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.regenerateImage).performClick();
        runUntil(() -> view(R.id.send).getVisibility() == View.VISIBLE && botText(1).length() > 0);
        // A free user has no context, yet the new reply still answers the question.
        assertEquals("You said: \"first question\". That is 2 words.", botText(1));
        // Still two rows, so the new reply replaced the old one instead of being appended.
        assertEquals(2, rows().getAdapter().getItemCount());
        // 4 after the first reply, then 3, so a regeneration spends one unit of the allowance as
        // well.
        assertEquals("3", ((TextView) activity.findViewById(R.id.count)).getText().toString());

        // With context on, the emptied reply is left out, so the request ends with the question.
        Constants.contextChat = true;
        row(1).findViewById(R.id.regenerateImage).performClick();
        // Builds the request list the same way the fragment does with context on, so the test can
        // check what would be sent while the regeneration runs.
        List<Message> sent = ((ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("chatFragment")).prepareChatRequest("", true);
        assertEquals("first question", sent.get(sent.size() - 1).getContent());
        // Lets the regeneration finish before the test returns.
        runUntil(() -> view(R.id.send).getVisibility() == View.VISIBLE && botText(1).length() > 0);
    }

    String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so two calls in a row see two
        // separate starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    View row(int position) {
        // Unlike botText, this throws if the row is not laid out, so callers wait for the reply
        // first.
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A free user who taps think or search is sent to PremiumActivity, and neither static flag is
     * turned on.
     */
    @Test
    public void deepThinkAndSearchAreForPremiumUsersOnly() {
        open();
        view(R.id.think).performClick();
        assertEquals(PremiumActivity.class.getName(), nextStarted());
        view(R.id.search).performClick();
        assertEquals(PremiumActivity.class.getName(), nextStarted());
        assertFalse(Constants.think || Constants.search);
    }

    @Test
    public void deepThinkShowsTheReasoning() {
        // Premium must be stored before open() so the activity treats the user as premium from the
        // start.
        new PrefManager(context()).setIsPremium(true);
        open();
        view(R.id.think).performClick();
        sendAndWait("why is the sky blue");
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.thinkView).getVisibility());
        // The reasoning text stays hidden until the chevron is tapped.
        row(1).findViewById(R.id.thinkingChevron).performClick();
        TextView thinking = row(1).findViewById(R.id.thinking);
        assertEquals(View.VISIBLE, thinking.getVisibility());
        assertTrue(thinking.getText().toString().contains("high"));
    }

    @Test
    public void webSearchShowsSourcesAndTheirSheet() {
        new PrefManager(context()).setIsPremium(true);
        open();
        // Search goes on, then think is tapped. The assertion shows that turning on think switches
        // search off, so search is tapped again before sending.
        view(R.id.search).performClick();
        view(R.id.think).performClick();
        assertFalse(Constants.search);
        view(R.id.search).performClick();
        sendAndWait("cats and dogs");
        assertEquals("3 sources", ((TextView) row(1).findViewById(R.id.sourcesTv)).getText().toString());
        row(1).findViewById(R.id.sourcesLayout).performClick();
        idle();
        // The citation sheet is hosted by the chat fragment's child fragment manager, not by the
        // activity's.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("chatFragment").getChildFragmentManager().findFragmentByTag("citationBottomSheet");
        RecyclerView links = sheet.getView().findViewById(R.id.recycler);
        assertEquals(3, links.getAdapter().getItemCount());
    }

    @Test
    public void suggestionFillsTheInput() {
        open();
        RecyclerView suggestions = view(R.id.recycler);
        // Suggestions load after startup, so the test waits until the first suggestion row exists.
        runUntil(() -> suggestions.findViewHolderForAdapterPosition(0) != null);
        TextView first = (TextView) suggestions.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        assertEquals(first.getText().toString(), ((EditText) view(R.id.messageEt)).getText().toString());
        // Send is enabled as soon as a suggestion fills the input.
        assertTrue(view(R.id.send).isEnabled());
    }

    @Test
    public void pdfTextIsReadAndSent() throws Exception {
        // Writes a one-paragraph PDF with iText into the cache directory before the activity
        // opens.
        File pdf = new File(context().getCacheDir(), "notes.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("invoice total forty"));
        document.close();
        open();
        view(R.id.attach).performClick();
        idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("chatFragment").getChildFragmentManager().findFragmentByTag("attachmentBottomSheet");
        // The document option in the attachment sheet starts a picker for a result.
        sheet.getView().findViewById(R.id.document).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returns the PDF's file URI as if the user had picked it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The reply counts the three words taken from the PDF, and row 0 shows that text as the
        // user's message.
        runUntil(() -> botText(1).endsWith("That is 3 words."));
        assertEquals("invoice total forty", ((TextView) row(0).findViewById(R.id.text)).getText().toString().trim());
    }

    @Test
    public void speakReadsTheReplyAloud() {
        open();
        sendAndWait("read this");
        row(1).findViewById(R.id.speak).performClick();
        idle();
        // Reads the most recent TextToSpeech instance through its shadow to find what was spoken.
        ShadowTextToSpeech speech = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(botText(1), speech.getLastSpokenText());
        // While the reply is being spoken, the speak button shows the volume_stop icon.
        assertEquals(R.drawable.volume_stop, shadowOf(((ImageView) row(1).findViewById(R.id.speak)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reportStoresTheMessage() {
        open();
        sendAndWait("report me");
        row(1).findViewById(R.id.report).performClick();
        // The report dialog's confirm button has the id delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        idle();
        // A one-element array carries the value out of the anonymous listener.
        Map<String, String>[] reported = new Map[1];
        // Reads the whole reported_messages node as one map of pushed keys to stored values.
        FirebaseDatabase.getInstance().getReference().child("reported_messages").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                reported[0] = snapshot.getValue(Map.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // One of the stored values is the reply text, the same text shown in row 1.
        assertTrue(reported[0].containsValue(botText(1)));
        assertEquals(context().getString(R.string.thanks_for_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeClosing() {
        open();
        // The first back press opens the exit dialog, and cancel closes the dialog while leaving
        // the activity open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The second back press opens the dialog again, and close finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modelPopupOffersGrok4ToPremiumUsersOnly() {
        open();
        activity.findViewById(R.id.model).performClick();
        // The model popup is a PopupWindow, so it is found through the application's shadow rather
        // than as a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grok4).performClick();
        assertEquals(PremiumActivity.class.getName(), nextStarted());
        // A free user's choice of grok4 opens PremiumActivity and leaves the selected model at
        // index 0.
        assertEquals(0, Constants.selectedModel);
        // Premium is turned on without reopening the activity, so the popup must check premium
        // status at the moment of the click.
        new PrefManager(context()).setIsPremium(true);
        activity.findViewById(R.id.model).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grok4).performClick();
        assertEquals(context().getString(R.string.grok4), ((TextView) activity.findViewById(R.id.modelTxt)).getText().toString());
        assertEquals(Constants.grok4, Constants.selectedGrokModel);
    }

    /**
     * Writes the AppVersionAndroid node before opening a new activity and returns the latest
     * dialog. forced sets shouldPresentForceUpdate, while the popup flag and both version strings
     * stay fixed.
     */
    Dialog openWithAppInfo(boolean forced) {
        Map<String, Object> info = new HashMap<>();
        info.put("shouldPresentUpdatePopUp", true);
        info.put("shouldPresentForceUpdate", forced);
        info.put("minimumRequiredVersion", "1.0");
        info.put("currentVersionForRegularUpdate", "1.1");
        FirebaseDatabase.getInstance().getReference().child("AppVersionAndroid").setValue(info);
        open();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updatePopupCanBeDismissedUnlessForced() {
        // Data at the root without app info, such as a reported message, shows no popup.
        FirebaseDatabase.getInstance().getReference().child("reported_messages").push().setValue("a reply");
        open();
        // Opening with only reported_messages stored shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        Dialog regular = openWithAppInfo(false);
        assertTrue(regular.isShowing());
        // A regular update popup can be closed with not now.
        regular.findViewById(R.id.notNow).performClick();
        assertFalse(regular.isShowing());
        Dialog forced = openWithAppInfo(true);
        assertTrue(forced.isShowing());
        // A forced popup hides not now and cannot be cancelled, so it cannot be dismissed.
        assertEquals(View.GONE, forced.findViewById(R.id.notNow).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void usedUpLimitLeadsToPremiumAndTheOffer() {
        PrefManager prefManager = new PrefManager(context());
        // Uses up the whole daily allowance before the activity opens.
        for (int i = 0; i < PrefManager.DAILY_LIMIT; i++) {
            prefManager.updateDailyLimit();
        }
        open();
        send("one more");
        assertEquals(PremiumActivity.class.getName(), nextStarted());
        // Sending at the limit opens PremiumActivity and adds no rows.
        assertEquals(0, rows().getAdapter().getItemCount());
        activity.findViewById(R.id.limitLayout).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // android.R.id.message is the standard id of an AlertDialog's message text.
        assertEquals(context().getString(R.string.daily_limit_message), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }
}
