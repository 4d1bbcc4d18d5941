/*
 * Shows one tool passed in the "tool" intent extra, sends the user's prompt to the xAI chat
 * endpoint with the tool's system prompt, and reveals the reply one character at a time as
 * rendered Markdown. The reply can then be copied, shared, spoken aloud, reported or regenerated.
 * Sending is gated by a daily limit in PrefManager unless the user is premium. Non-premium users
 * see a banner ad when ads are allowed. requestCounter and activeRequestId together track the
 * single request in flight, and the value -1 means none. The back paths, the stop tap, completion
 * and failure all reset it to -1, and network callbacks and the streaming loop compare against it,
 * so stale or stopped work has no effect. init must run before setClickListener and loadBannerAd,
 * because it creates prefManager and tts, which both of them use.
 */
package com.lorvelin.grok.chat.ui.activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.databinding.ActivityExploreChatBinding;
import com.lorvelin.grok.chat.databinding.DeleteChatDialogueBinding;
import com.lorvelin.grok.chat.models.Message;
import com.lorvelin.grok.chat.models.RequestBody;
import com.lorvelin.grok.chat.models.Tool;
import com.lorvelin.grok.chat.network.XAICallback;
import com.lorvelin.grok.chat.network.XAINetworkRepository;
import com.lorvelin.grok.chat.utils.Constants;
import com.lorvelin.grok.chat.utils.OfferDialogueManager;
import com.lorvelin.grok.chat.utils.SendButtonState;
import com.lorvelin.grok.chat.utils.Utils;

import io.noties.markwon.Markwon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class ExploreChatActivity extends BaseActivity {
    private static final String TAG = "ExploreChatActivity";
    ActivityExploreChatBinding binding;

    Gson gson;
    Markwon markwon;
    PrefManager prefManager;
    ClipboardManager clipboard;
    SimpleDateFormat timeFormat;
    AdView adView;
    OfferDialogueManager offerDialogueManager;
    Tool tool;
    AlertDialog dialog;
    TextToSpeech tts;
    /**
     * Reply text revealed so far, re-rendered on every streaming tick and emptied at the start of
     * each send in messageGrok.
     */
    String bufferText = "";
    /**
     * Issues a new, strictly increasing id for each send, so a late reply from an earlier send can
     * be told apart from the current one.
     */
    AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Id of the request whose reply may still be shown, or -1 when none is. It is volatile so that
     * a write from a click handler is visible to the callbacks and handler runnables that read it.
     */
    volatile int activeRequestId = -1;

    @Override
    public void onBackPressed() {
        // Clearing the id makes a pending reply be ignored and stops a running reveal at its next
        // tick.
        activeRequestId = -1;
        finish();
        super.onBackPressed();
    }

    private void copyMessageToClipboard() {
        // Copies the response view's displayed text, trimmed, so rendered Markdown is copied
        // without its markup.
        ClipData clip = ClipData.newPlainText(Constants.APP_NAME, binding.response.getText().toString().trim());
        clipboard.setPrimaryClip(clip);

        // The icon turns into a primary-tinted check mark and reverts to the secondary-tinted copy
        // icon 2000 ms later.
        binding.copyImage.setImageDrawable(getResources().getDrawable(R.drawable.check));
        binding.copyImage.setColorFilter(ContextCompat.getColor(this, R.color.primary), PorterDuff.Mode.SRC_IN);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.copyImage.setImageDrawable(getResources().getDrawable(R.drawable.copy));
                binding.copyImage.setColorFilter(ContextCompat.getColor(ExploreChatActivity.this, R.color.secondary), PorterDuff.Mode.SRC_IN);
            }
        }, 2000);

        Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    private void shareMessage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, binding.response.getText().toString().trim());
        shareIntent.putExtra(Intent.EXTRA_TITLE, Constants.APP_NAME);

        // The chooser opens only if some app can handle a plain-text ACTION_SEND. Otherwise the
        // tap does nothing.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_text_via)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_explore_chat);
        // Edge-to-edge lets content draw under the system bars, so the root view is padded by
        // their insets to keep controls uncovered.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // init reads the tool's name, descriptions, button text and prompt, so this screen needs
        // the extra to be present.
        if (getIntent().hasExtra("tool")) {
            tool = getIntent().getParcelableExtra("tool");
        }

        // The order matters: init creates prefManager and tts, which the click listeners and
        // loadBannerAd both use.
        init();
        setClickListener();
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine created in init, which also stops any speech still queued.
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBannerAd();

        // The remaining-messages badge is hidden for premium users. The count is re-read on every
        // resume so that it reflects changes made while another screen was in front.
        binding.limitLayout.setVisibility(prefManager.getIsPremium() ? View.GONE : View.VISIBLE);
        binding.count.setText(String.valueOf(prefManager.getLimit()));
    }

    public void hideBannerAd() {
        binding.adLayout.setVisibility(View.GONE);
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void init() {
        gson = new Gson();
        // Twelve-hour time with an AM/PM marker, for example 03:07 PM, used as the time stamp
        // under a finished reply.
        timeFormat = new SimpleDateFormat("hh:mm a");
        markwon = Markwon.create(this);
        prefManager = new PrefManager(this);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The tool's fields hold string resource names, which Utils.getStringByName turns into
        // display text.
        binding.title.setText(Utils.getStringByName(this, tool.getName()));
        binding.shortDescription.setText(Utils.getStringByName(this, tool.getShort_description()));
        binding.longDescription.setText(Utils.getStringByName(this, tool.getLong_description()));
        binding.generateTv.setText(Utils.getStringByName(this, tool.getButton_text()));

        // The idle state sets the button label and enables the button only when the prompt is
        // non-empty, which it is not at this point.
        updateButtonState(SendButtonState.idle);

        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Language and speech rate are applied only when the engine initialised
                // successfully. The progress listener's callbacks do nothing.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                    tts.setSpeechRate(1.0f);
                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {

                        }

                        @Override
                        public void onDone(String utteranceId) {

                        }

                        @Override
                        public void onError(String utteranceId) {

                        }
                    });
                }
            }
        });
    }

    public void loadBannerAd() {
        // The banner is requested only for non-premium users when ads are allowed. In every other
        // case the ad area is hidden.
        if (!prefManager.getIsPremium() && prefManager.isAdsAllow()) {
            binding.adLayout.setVisibility(View.VISIBLE);
            adView = binding.adView;
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        ViewGroup.LayoutParams layoutParams = binding.adContainer.getLayoutParams();
                        // Once the ad has loaded, its container is sized to the ad's pixel height
                        // plus one. Any exception here is only logged, so the ad still works.
                        layoutParams.height = adView.getAdSize().getHeightInPixels(ExploreChatActivity.this) + 1;
                        binding.adContainer.requestLayout();
                    } catch (Exception e) {
                        Log.d(TAG, "onAdLoaded: " + e.getMessage());
                    }
                }
            });
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    public void messageGrok() {
        // Premium users always pass this check. Other users pass only while the daily limit is not
        // reached, and otherwise they are sent to PremiumActivity.
        if (prefManager.getIsPremium() || !prefManager.isLimitReached()) {
            bufferText = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.actionLayout.setVisibility(View.GONE);
                }
            });

            binding.descriptionLayout.setVisibility(View.GONE);
            RequestBody requestBody = new RequestBody();
            requestBody.setModel(Constants.grok3);
            requestBody.setTemperature(1.0);
            // The request holds only the tool's system message and the current prompt, with no
            // earlier turns, so every send is independent.
            requestBody.setMessages(composeRequestMessage());

            updateButtonState(SendButtonState.waiting);

            // Example: the first send gets id 1 and becomes active. Stop sets the active id to -1,
            // and a second send gets id 2. A late reply for id 1 is then dropped, because 1 is not
            // 2.
            final int requestId = requestCounter.incrementAndGet();
            activeRequestId = requestId;

            new XAINetworkRepository().chat(requestBody, new XAICallback() {
                @Override
                public void onFailure(String errorMessage) {
                    // A failure of a stopped or superseded request changes nothing.
                    if (requestId != activeRequestId) return;
                    // Clearing the id lets the button's next tap start a new send rather than act
                    // as stop.
                    activeRequestId = -1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ExploreChatActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateButtonState(SendButtonState.idle);
                                }
                            });

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.actionLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onSuccess(Map<String, Object> result) {
                    // Ignore responses of requests that were stopped or superseded
                    if (requestId == activeRequestId) {
                        // One unit of the daily limit is used only for a reply that is accepted
                        // here. Failures and ignored replies cost nothing.
                        prefManager.updateDailyLimit();
                        updateLimitText();

                        // The reply is read from the generic map as choices[0].message.content. If
                        // that path is missing or empty, nothing is revealed.
                        List<Map<String, Object>> choices = (List<Map<String, Object>>) result.get("choices");
                        if (choices != null && !choices.isEmpty()) {
                            Map<String, Object> choice = choices.get(0);
                            Map<String, Object> message = (Map<String, Object>) choice.get("message");
                            if (message != null) {
                                String content = (String) message.get("content");
                                // One character every 10 ms, so a 500-character reply takes at
                                // least about 5 seconds to appear.
                                showStreamingText(content, 10);
                            }
                        }
                    }
                }
            });
        } else {
            startActivity(new Intent(ExploreChatActivity.this, PremiumActivity.class));
        }
    }

    public List<Message> composeRequestMessage() {
        List<Message> list = new ArrayList<>();

        // The system role carries the tool's prompt, resolved from its resource name, and the user
        // role carries the prompt exactly as typed, untrimmed.
        list.add(new Message("system", Utils.getStringByName(this, tool.getSystem_prompt())));
        list.add(new Message("user", binding.prompt.getText().toString()));

        return list;
    }

    public void reportMessage(String msg) {
        // This local binding hides the activity's binding field. The delete-chat dialog layout is
        // reused and relabelled for reporting.
        DeleteChatDialogueBinding binding = DeleteChatDialogueBinding.inflate(getLayoutInflater());

        binding.title.setText(getString(R.string.report_message));
        binding.description.setText(getString(R.string.are_you_report));
        binding.delete.setText(getString(R.string.report));

        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog field holds the most recently created dialog, which both buttons
                // dismiss.
                dialog.dismiss();
                saveMessage(msg);
            }
        });

        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(binding.getRoot());

        dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void saveMessage(String msg) {
        // push() adds a new child with a generated key under reported_messages. The thank-you
        // toast appears on completion whether or not the write succeeded.
        FirebaseDatabase.getInstance().getReference().child("reported_messages").push().setValue(msg).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Toast.makeText(ExploreChatActivity.this, getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setClickListener() {
        binding.limitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the limit is reached, tapping opens the offer dialog, creating at most one
                // manager until its onComplete clears it and refreshes the count. When the limit
                // is not reached, tapping opens PremiumActivity.
                if (prefManager.isLimitReached()) {
                    if (offerDialogueManager == null)
                        offerDialogueManager = new OfferDialogueManager(ExploreChatActivity.this, new OfferDialogueManager.OfferDialogueListener() {
                            @Override
                            public void onComplete() {
                                offerDialogueManager = null;
                                updateLimitText();
                            }
                        });
                } else {
                    startActivity(new Intent(ExploreChatActivity.this, PremiumActivity.class));
                }
            }
        });

        // Closing the ad opens the premium screen instead of only hiding the banner.
        binding.closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExploreChatActivity.this, PremiumActivity.class));
            }
        });

        // Lift the input area above the soft keyboard when it is shown
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            binding.getRoot().getWindowVisibleDisplayFrame(r);
            int screenHeight = binding.getRoot().getRootView().getHeight();
            int offset = getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._30sdp);
            // The keyboard height is estimated as the root view's height minus the bottom of the
            // visible frame. Example: 2400 − 1500 = 900, which is above 15% of 2400 (360), so the
            // input area is lifted by 900 minus the 30sdp offset in pixels.
            int keypadHeight = screenHeight - r.bottom;

            // A gap at or below 15% of the screen height is treated as no keyboard, and the input
            // area returns to its resting position.
            if (keypadHeight > screenHeight * 0.15) {
                binding.bottomInputLayout.setTranslationY(-(keypadHeight - offset));
            } else {
                binding.bottomInputLayout.setTranslationY(0);
            }
        });

        // Tapping the background dismisses the keyboard.
        binding.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
            }
        });

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reset as the system back path, so a pending reply is ignored and the reveal
                // stops.
                activeRequestId = -1;
                finish();
            }
        });

        binding.generateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button doubles as Stop while a request is tracked. Clearing the id drops any
                // pending reply and ends the reveal at its next tick, and the controls are
                // restored at once.
                if (activeRequestId != -1) {
                    activeRequestId = -1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateButtonState(SendButtonState.idle);
                            binding.actionLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // Any speech still playing is stopped and the speak icon is reset before a new
                    // send, so audio from the old reply does not overlap.
                    if (tts.isSpeaking()) {
                        binding.speakImage.setColorFilter(ContextCompat.getColor(ExploreChatActivity.this, R.color.secondary), PorterDuff.Mode.SRC_IN);
                        binding.speakImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.volume_high, null));
                        tts.stop();
                    }

                    hideSoftKeyboard();

                    messageGrok();
                }
            }
        });

        binding.prompt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-entering the idle state on every edit re-enables or disables the button and
                // switches its background as the prompt becomes non-empty or empty.
                updateButtonState(SendButtonState.idle);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.regenerateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tts.isSpeaking()) {
                    binding.speakImage.setColorFilter(ContextCompat.getColor(ExploreChatActivity.this, R.color.secondary), PorterDuff.Mode.SRC_IN);
                    binding.speakImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.volume_high, null));
                    tts.stop();
                }

                // Regenerate resends the current prompt text. An empty prompt only shows a toast.
                if (binding.prompt.getText().length() != 0) {
                    // The old reply and its actions are hidden until the new one starts streaming.
                    binding.responseScroll.setVisibility(View.GONE);
                    binding.actionLayout.setVisibility(View.GONE);

                    messageGrok();
                } else {
                    Toast.makeText(ExploreChatActivity.this, getString(R.string.your_prompt_is_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyMessageToClipboard();
            }
        });

        binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the reply text as displayed, trimmed.
                reportMessage(binding.response.getText().toString().trim());
            }
        });

        binding.speakImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The speak icon toggles between stop and play. Stopping also clears the queued
                // chunks.
                if (tts.isSpeaking()) {
                    binding.speakImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.volume_high, null));
                    binding.speakImage.setColorFilter(ContextCompat.getColor(ExploreChatActivity.this, R.color.secondary), PorterDuff.Mode.SRC_IN);
                    tts.stop();
                } else {
                    binding.speakImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.volume_stop, null));
                    binding.speakImage.setColorFilter(ContextCompat.getColor(ExploreChatActivity.this, R.color.primary), PorterDuff.Mode.SRC_IN);

                    // Queue the text in chunks of at most 3000 characters, split at a space where possible
                    int chunkSize = 3000;
                    int end;
                    // Example for 7000 characters: the first cut is at 3000, moved back to the
                    // last space at or before it, say 2995. The next chunk starts there, and so
                    // on, and QUEUE_ADD makes the chunks play in order.
                    for (int i = 0; i < binding.response.getText().toString().trim().length(); i = end) {
                        end = Math.min(i + chunkSize, binding.response.getText().toString().trim().length());

                        if (end < binding.response.getText().toString().trim().length()) {
                            int lastSpace = binding.response.getText().toString().trim().lastIndexOf(' ', end);
                            // The space must lie after the chunk start, so the loop always
                            // advances. With no such space, the text is cut at exactly 3000
                            // characters.
                            if (lastSpace > i) {
                                end = lastSpace;
                            }
                        }

                        // Each chunk is trimmed, so the space a cut lands on is not spoken.
                        String chunk = binding.response.getText().toString().trim().substring(i, end).trim();
                        tts.speak(chunk, TextToSpeech.QUEUE_ADD, null, UUID.randomUUID().toString());
                    }
                }
            }
        });

        binding.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMessage();
            }
        });
    }

    public void showBannerAd() {
        // Applies the same visibility rule as loadBannerAd on resume, without requesting a new ad.
        if (!prefManager.getIsPremium() && prefManager.isAdsAllow()) {
            binding.adLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * idle restores the tool's button label and unlocks the prompt. The button is enabled, with
     * the full background, only when the prompt has text, and uses circle_main50 otherwise.
     */
    public void updateButtonState(SendButtonState state) {
        switch (state) {
            case idle:
                binding.generateTv.setText(Utils.getStringByName(ExploreChatActivity.this, tool.getButton_text()));
                binding.prompt.setEnabled(true);
                binding.generateTv.setEnabled(binding.prompt.getText().length() != 0);
                binding.generateLayout.setBackground(ResourcesCompat.getDrawable(getResources(), (binding.prompt.getText().length() == 0) ? R.drawable.circle_main50 : R.drawable.circle_main, null));
                binding.generateTv.setVisibility(View.VISIBLE);
                binding.animationView.setVisibility(View.GONE);
                break;
            case waiting:
                // The waiting state clears the previous reply as soon as a send starts and shows
                // the loading animation in place of the button.
                binding.response.setText("");
                binding.generateTv.setEnabled(false);
                binding.animationView.setVisibility(View.VISIBLE);
                binding.generateTv.setVisibility(View.GONE);
                break;
            // responseComing locks the prompt and turns the enabled button into Stop, so a tap
            // clears activeRequestId.
            case responseComing:
                binding.prompt.setEnabled(false);
                binding.generateTv.setEnabled(true);
                binding.generateTv.setText(getString(R.string.stop));
                binding.responseScroll.setVisibility(View.VISIBLE);
                binding.animationView.setVisibility(View.GONE);
                binding.generateTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void updateLimitText() {
        binding.count.setText(String.valueOf(prefManager.getLimit()));
    }

    private void showStreamingText(String fullContent, long delayMs) {
        // A one-element array lets the anonymous runnable advance the position across ticks.
        final int[] index = {0};

        // A main-looper handler keeps every Markdown update and scroll on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateButtonState(SendButtonState.responseComing);
            }
        });

        // Reveal the response one character at a time until done or stopped
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each tick appends one character and re-renders the whole buffer. For example,
                // "Hi!" renders at roughly 0, 10 and 20 ms and completes on the fourth tick.
                if (index[0] < fullContent.length()) {
                    // When the id has been cleared, rescheduling stops, the partial text stays
                    // visible, and the time and action bar appear.
                    if (activeRequestId != -1) {
                        bufferText += fullContent.charAt(index[0]);
                        markwon.setMarkdown(binding.response, bufferText);

                        // Keeps the newest text in view as the reply grows.
                        binding.responseScroll.fullScroll(View.FOCUS_DOWN);
                        index[0]++;
                        handler.postDelayed(this, delayMs);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.time.setText(timeFormat.format(new Date()));
                                binding.actionLayout.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                } else {
                    // The reply is complete, so no request is tracked any more and the button
                    // generates again.
                    activeRequestId = -1;
                    // After the last character, the button returns to its idle label, and the
                    // finish time and action bar are shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateButtonState(SendButtonState.idle);
                        }
                    });
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.time.setText(timeFormat.format(new Date()));
                            binding.actionLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }
}
