/*
 * Robolectric tests drive the tool screen and the premium screen by clicking their views and
 * reading back text, toasts and saved preferences. openTool starts ExploreChatActivity with the
 * first tool of the first category parsed from the raw categories file. generate types a prompt,
 * clicks generate and waits until a reply shows; the expected replies have the form
 * ChatServer.chat builds. The premium tests expect no purchase to be found or completed, as the
 * BillingProcessor stub owns nothing and never opens a purchase flow.
 */
package com.lorvelin.grok.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.models.Category;
import com.lorvelin.grok.chat.ui.activities.ExploreChatActivity;
import com.lorvelin.grok.chat.ui.activities.PremiumActivity;
import com.lorvelin.grok.chat.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolAndPremiumTest extends AppTestSupport {
    /**
     * Kept from openTool so a test can later drive the same activity through pause, stop and
     * destroy.
     */
    ActivityController<ExploreChatActivity> tool;

    ExploreChatActivity openTool() {
        Intent intent = new Intent(context(), ExploreChatActivity.class);
        // Both get(0) calls throw if the raw file has no category or its first category has no
        // tool.
        intent.putExtra("tool", Utils.convertGsonToList(Utils.readTextFileFromRawFolder(context(), R.raw.categories), Category.class).get(0).getTools().get(0));
        tool = Robolectric.buildActivity(ExploreChatActivity.class, intent).setup();
        return tool.get();
    }

    String generate(ExploreChatActivity activity, String prompt) {
        ((EditText) activity.findViewById(R.id.prompt)).setText(prompt);
        activity.findViewById(R.id.generateTv).performClick();
        TextView response = activity.findViewById(R.id.response);
        // Returns only once the action layout is visible and the response has text; trim drops
        // surrounding whitespace before the comparison.
        runUntil(() -> activity.findViewById(R.id.actionLayout).getVisibility() == View.VISIBLE && response.getText().length() > 0);
        return response.getText().toString().trim();
    }

    @Test
    public void toolGeneratesAnAnswerForEachPrompt() {
        ExploreChatActivity activity = openTool();
        assertEquals(context().getString(R.string.tool_email_button), ((TextView) activity.findViewById(R.id.generateTv)).getText().toString());
        // Three whitespace-separated words give the plural form "3 words".
        assertEquals("You said: \"thank the team\". That is 3 words.", generate(activity, "thank the team"));
        assertEquals("You said: \"ask for leave\". That is 3 words.", generate(activity, "ask for leave"));
        assertEquals("3", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        // Leaving the screen releases its speech engine.
        tool.pause().stop().destroy();
        // Checks the most recently created TextToSpeech, which must be shut down once the activity
        // is destroyed.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void emptyPromptIsRefused() {
        ExploreChatActivity activity = openTool();
        // Clicks regenerateImage with the prompt left empty; a toast must refuse it and generateTv
        // must stay disabled.
        activity.findViewById(R.id.regenerateImage).performClick();
        assertEquals(context().getString(R.string.your_prompt_is_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.generateTv).isEnabled());
    }

    @Test
    public void restoreFindsNoSubscription() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        activity.findViewById(R.id.restore).performClick();
        runUntil(() -> context().getString(R.string.no_subscription_found).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new PrefManager(context()).getIsPremium());
    }

    @Test
    public void subscribingLeavesTheUserUnpaid() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        activity.findViewById(R.id.yearly_plan).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectionYearly).getVisibility());
        activity.findViewById(R.id.start).performClick();
        // Lets posted main-looper work run, so any billing callback would have fired before the
        // checks.
        idle();
        assertFalse(new PrefManager(context()).getIsPremium());
        assertFalse(activity.isFinishing());
    }
}
