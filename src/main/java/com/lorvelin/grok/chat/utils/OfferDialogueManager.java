package com.lorvelin.grok.chat.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.ui.activities.PremiumActivity;

/**
 * Shows the offer as soon as it is made: today's free messages are used up, and premium lifts the
 * limit. The listener hears when the offer is closed, either way.
 */
public class OfferDialogueManager {

    public interface OfferDialogueListener {
        void onComplete();
    }

    public OfferDialogueManager(Activity activity, OfferDialogueListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.daily_limit_reached)
                .setMessage(R.string.daily_limit_message)
                .setPositiveButton(R.string.go_premium, (dialog, which) -> activity.startActivity(new Intent(activity, PremiumActivity.class)))
                .setNegativeButton(R.string.close, null)
                .setOnDismissListener(dialog -> listener.onComplete())
                .show();
    }
}
