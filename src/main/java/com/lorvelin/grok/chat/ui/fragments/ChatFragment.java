/*
 * Runs one chat screen: a prompt comes from typing, dictation, a suggestion, or text read out of a
 * photo or PDF, and messageGrok sends it on a background thread with a system prompt and optional
 * recent context. The finished reply is replayed a character at a time by showStreamingText into
 * the last entry of messages through updateRecyclerViewWithMessage. runResponseComplete then
 * finalizes the row and stores the chat in Room. The flags isResponseGenerating and
 * activeRequestId are shared by the network callbacks, the stream loop, the stop button and the
 * chat observer. Speech output, banner ads and storage permissions are also handled here.
 */
package com.lorvelin.grok.chat.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.adapters.MessageAdapter;
import com.lorvelin.grok.chat.adapters.SuggestionAdapter;
import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.database.RoomDatabase;
import com.lorvelin.grok.chat.databinding.DeleteChatDialogueBinding;
import com.lorvelin.grok.chat.databinding.FragmentChatBinding;
import com.lorvelin.grok.chat.models.Chat;
import com.lorvelin.grok.chat.models.Message;
import com.lorvelin.grok.chat.models.RequestBody;
import com.lorvelin.grok.chat.models.Suggestion;
import com.lorvelin.grok.chat.models.WebSearchParameters;
import com.lorvelin.grok.chat.network.XAICallback;
import com.lorvelin.grok.chat.network.XAINetworkRepository;
import com.lorvelin.grok.chat.ui.activities.MainActivity;
import com.lorvelin.grok.chat.ui.activities.PremiumActivity;
import com.lorvelin.grok.chat.utils.Constants;
import com.lorvelin.grok.chat.utils.Role;
import com.lorvelin.grok.chat.utils.SendButtonState;
import com.lorvelin.grok.chat.utils.Utils;

import io.noties.markwon.Markwon;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The messages list is handed to MessageAdapter by reference, so every edit here is followed by a
 * notify call. Nearly every update targets index messages.size() - 1, which during a request is
 * always the assistant entry being filled. Its view holder is looked up by position and may be
 * null when that row is off screen, so each UI step checks for null first.
 */
public class ChatFragment extends Fragment {
    private static final String TAG = "ChatFragment";
    /** Utterance id of the last piece of a spoken text. */
    private static final String LAST_PIECE = "last";
    /**
     * Filled by loadData from a raw resource and shown by suggestionAdapter, which holds the same
     * list instance.
     */
    SuggestionAdapter suggestionAdapter;
    List<Suggestion> suggestions;

    FragmentChatBinding binding;
    Activity activity;
    List<String> speakBuffer;
    ReviewManager manager;
    Gson gson;
    RoomDatabase roomDatabase;
    /**
     * Null means the messages on screen have not been stored yet. The first completion or stop
     * inserts a row and then re-reads it, and after that the row is updated in place. The chat
     * observer compares ids against this field to decide whether to reload.
     */
    Chat currentChat;
    PrefManager prefManager;
    List<Message> messages;
    MessageAdapter adapter;
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    /**
     * The request codes tell apart the results routed back into onRequestPermissionsResult and
     * onActivityResult.
     */
    final int PERMISSION_CODE_WRITE = 32141;
    final int PERMISSION_CODE_READ = 32121;
    final int CAMERA_REQUEST = 1838;
    /**
     * Kept in a field so the report dialog's own button listeners, created before the dialog
     * exists, can dismiss it.
     */
    AlertDialog dialog;
    AttachmentBottomSheetFragment attachmentBottomSheet;
    TextRecognizer textRecognizer;
    ContentValues values;
    /**
     * Set by captureFromCamera before the camera starts and by the photo picker callback.
     * onActivityResult and the orientation fix in convertImageIntoBitmap read it back.
     */
    Uri imageUri;
    TextToSpeech textToSpeech;
    Markwon markwon;
    int chatMessageCount = 0;
    /**
     * Seconds shown as the thinking time of a reply. messageGrok and startTimer set it to 0, and
     * thinkingRunnable adds 1 each second while the timer runs.
     */
    int thinkingTime = -1;
    AdView adView;
    /**
     * Adapter position of the message being read aloud, or -1 when nothing is being spoken.
     * onSpeak uses it as a toggle, and onDone and onStopSpeak reset it.
     */
    int speaking_position = -1;

    // Track if user has manually scrolled

    boolean isUserInteraction = false;
    /**
     * True from messageGrok until a stop, failure, new chat or the end of the stream. The stream
     * loop checks it on every tick, and regenerate, attach and the text watcher do nothing while
     * it is set.
     */
    boolean isResponseGenerating = false;
    /**
     * Each send draws a new id and marks it active. Callbacks for any other id are dropped.
     * Example: request 1 is stopped (active becomes -1), request 2 is sent (active becomes 2),
     * then reply 1 arrives; since 1 != 2 it is ignored.
     */
    AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Volatile because it is written on the main thread and read on the network callback thread.
     */
    volatile int activeRequestId = -1;

    // Handler to update the timer

    Handler thinkingHandler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once a second on the main looper and writes the running count into the last row's
     * thought-for label. It reposts itself each time, so it keeps going until stopTimer removes
     * it.
     */
    Runnable thinkingRunnable = new Runnable() {
        @Override
        public void run() {
            thinkingTime++;
            activity.runOnUiThread(() -> {
                // When the last row is not laid out the holder is null, and only the counter
                // advances.
                MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
                if (holder != null) {
                    holder.binding.thoughtFor.setText(getString(R.string.thought_for_seconds, String.valueOf(thinkingTime)));
                }
            });
            thinkingHandler.postDelayed(this, 1000); // Update every second
        }
    };

    /**
     * Registered as a field initializer, so the registration happens while the fragment is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> speechRecognitionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognized alternative is used. requireNonNull throws if the
                // recognizer returned no result list.
                binding.messageEt.setText(Objects.requireNonNull(results).get(0));
                binding.messageEt.setSelection(binding.messageEt.getText().length());
                // The send button is refreshed because the input now holds text, and in the idle
                // state the button is enabled only when the input is non-empty.
                updateButtonState(SendButtonState.idle);
            }
        }
    });

    /**
     * Receives the camera capture started in captureFromCamera. The photo was written to imageUri
     * through EXTRA_OUTPUT, so the result intent is not read. Passing true makes the bitmap get an
     * orientation fix before OCR.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            convertImageIntoBitmap(imageUri, true);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity, otherwise this cast throws. The stored reference is used
        // for all later context, resource and UI-thread work.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: init creates the lists and adapters, setClickListeners then attaches
        // listeners to them, and loadData fills the suggestion list that already has its adapter.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat, container, false);
        init();
        setClickListeners();
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Each new view binds its own speech engine in init.
        textToSpeech.shutdown();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a fragment transaction hides or shows this fragment. Only the ad container's
        // visibility changes; showBannerAd does not load a new ad.
        if (hidden) {
            hideBannerAd();
        } else {
            showBannerAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are read by permission name, so the check does not depend on where the
        // permission sits in the arrays. The seeded GRANTED value is replaced for each name the
        // arrays do contain. An empty grantResults, as when the request is cancelled, leaves the
        // method with no toast and no dialog.
        if (requestCode == PERMISSION_CODE_READ) {
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with the requested permission
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check the permission
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, activity.getString(R.string.permission_granted_success), Toast.LENGTH_SHORT).show();
                } else {
                    // On denial, explain shows a dialog whose Yes button asks for the read
                    // permission again.
                    explain(activity.getString(R.string.storage_read_permission));
                }
            }
        } else if (requestCode == PERMISSION_CODE_WRITE) {
            // Same flow as the read branch, for the write permission that the camera option
            // checks.
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with the requested permission
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check the permission
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, activity.getString(R.string.permission_granted_success), Toast.LENGTH_SHORT).show();
                } else {
                    explain(activity.getString(R.string.storage_write_permission));
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad is loaded here, after onCreateView has set binding, because it writes into the
        // bound ad views.
        loadBannerAd();
    }

    /**
     * A MediaStore row is inserted first to get a content URI for the camera app to write the
     * full-size photo into. The URI is kept in imageUri for onActivityResult. If the insert
     * returns null, convertImageIntoBitmap later shows its error toast instead of decoding.
     */
    private void captureFromCamera() {
        values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // CAMERA_REQUEST is the code onActivityResult matches before it processes the photo.
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * The message text decides which permission is requested again: the read-permission string
     * leads to the read request, and any other text leads to the write request. No closes the
     * dialog and does nothing else.
     */
    private void explain(String msg) {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
        dialog.setMessage(msg).setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                // Ask again for the permission that was explained
                if (msg.equals(activity.getString(R.string.storage_read_permission))) {
                    verifyOrRequestStorageReadPermissions();
                } else {
                    verifyOrRequestStorageWritePermissions();
                }
            }
        }).setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        dialog.show();
    }

    /**
     * Runs on the calling thread, which is the main thread when pickPdfLauncher calls it. iText
     * numbers pages from 1, so the loop runs 1..numPages inclusive. Each page is trimmed and
     * followed by a newline; example: pages "A ", "", " B" give "A\n\nB\n". The whole text is sent
     * through messageGrok as a new user prompt.
     */
    private void extractText(InputStream pdfStream) {
        try {
            StringBuilder pdfText = new StringBuilder();
            PdfReader reader = new PdfReader(pdfStream);

            // Loop through all the pages
            int numPages = reader.getNumberOfPages();
            for (int i = 1; i <= numPages; i++) {
                String pageText = PdfTextExtractor.getTextFromPage(reader, i);
                pdfText.append(pageText.trim()).append("\n");
            }

            String result = pdfText.toString();
            // Every page adds at least a newline, so only the trimmed text tells whether any was
            // found.
            if (!result.trim().isEmpty()) {
                // Sent as a regular new prompt, not a regeneration, so prepareChatRequest appends
                // it to the chat as a user message.
                messageGrok(result, false);
            } else {
                activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.no_text_found), Toast.LENGTH_SHORT).show());
            }
            //Close the PdfReader
            reader.close();
        } catch (Exception e) {
            // Any read or parse failure is only logged, so the user sees neither a toast nor a
            // prompt.
            Log.d(TAG, "Error found is : \n" + e);
        }

    }

    /**
     * Created on the first attach tap and reused afterwards. Each option dismisses the sheet
     * before acting. When a permission check returns false, a request has just been shown and the
     * action is not started; the user has to choose the option again after granting.
     */
    private void initAttachmentBottomSheet() {
        attachmentBottomSheet = AttachmentBottomSheetFragment.newInstance();
        attachmentBottomSheet.setOnItemClickListener(new AttachmentBottomSheetFragment.onItemClick() {
            @Override
            public void onCamera() {
                attachmentBottomSheet.dismiss();
                if (verifyOrRequestStorageWritePermissions()) {
                    captureFromCamera();
                }
            }

            @Override
            public void onDocument() {
                attachmentBottomSheet.dismiss();
                if (verifyOrRequestStorageReadPermissions()) {
                    // GetContent with a MIME type lets the user pick any PDF document. The result
                    // arrives in pickPdfLauncher.
                    pickPdfLauncher.launch("application/pdf");
                }
            }

            @Override
            public void onGallery() {
                attachmentBottomSheet.dismiss();
                // The system photo picker needs no storage permission, so no check comes before
                // it.
                pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        });
    }

    /**
     * Rotation 0 is passed because camera photos were already turned upright in
     * convertImageIntoBitmap. Recognized text is sent as a new prompt, and a blank result only
     * shows a toast.
     */
    private void performOCR(Bitmap bitmap) {
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        textRecognizer.process(image).addOnSuccessListener(new OnSuccessListener<Text>() {
            @Override
            public void onSuccess(Text visionText) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!visionText.getText().trim().isEmpty()) {
                            messageGrok(visionText.getText(), false);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.no_text_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(activity, activity.getString(R.string.couldnt_read), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replays an already complete reply: each tick on the main looper appends one character
     * through updateRecyclerViewWithMessage, then reposts itself after speedMilliseconds. Example:
     * 15 ms with 400 characters takes about 6 seconds. The index sits in a one-element array so
     * the anonymous Runnable can advance it. message is only used as the stored chat title when a
     * stream is stopped on a chat that is not saved yet.
     */
    private void showStreamingText(String fullContent, String reason, long speedMilliseconds, String message, List<String> citations) {
        final int[] index = {0};
        Handler handler = new Handler(Looper.getMainLooper());
        // The state changes only while the placeholder is still empty, that is, before the first
        // character has been appended.
        if (!messages.isEmpty() && messages.get(messages.size() - 1).getContent().isEmpty())
            activity.runOnUiThread(() -> updateButtonState(SendButtonState.responseComing));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (index[0] < fullContent.length()) {
                    if (isResponseGenerating) {
                        // reason goes along on every tick. While it is non-empty, each call
                        // rewrites the reasoning and shows the thought-for label again.
                        updateRecyclerViewWithMessage(String.valueOf(fullContent.charAt(index[0])), reason, citations);
                        index[0]++;
                        handler.postDelayed(this, speedMilliseconds);
                    } else {
                        // A stopped stream persists what was shown so far. After the insert, the
                        // chat is read back so currentChat is the stored row, which later updates
                        // and the id comparison in the observer use. After a new chat there is
                        // nothing to save.
                        if (currentChat == null) {
                            if (messages.isEmpty()) return;
                            // A stopped new chat is titled with the prompt of this request, while
                            // runResponseComplete titles with the first message.
                            currentChat = new Chat(message, gson.toJson(messages), System.currentTimeMillis());
                            roomDatabase.chatDao().insert(currentChat);
                            currentChat = roomDatabase.chatDao().getMostRecentItem();
                        } else {
                            currentChat.setMessagesJson(gson.toJson(messages));
                            roomDatabase.chatDao().update(currentChat);
                        }
                    }
                } else {
                    // The whole text has been shown. The button goes back to idle and
                    // runResponseComplete finalizes and stores the chat.
                    activity.runOnUiThread(() -> {
                        updateButtonState(SendButtonState.idle);
                    });
                    runResponseComplete();
                }
            }
        });
    }

    /**
     * getBitmap decodes the full image, so the work runs on a new thread, and only the toasts are
     * posted to the UI thread. For camera photos the orientation is corrected from the file behind
     * imageUri, which for the camera is the same URI as uri.
     */
    public void convertImageIntoBitmap(Uri uri, boolean isCamera) {
        if (uri != null) {
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                        Bitmap orientationCorrected = bitmap;
                        if (isCamera) {
                            orientationCorrected = Utils.modifyOrientation(bitmap, Utils.getPath(activity, imageUri));
                        }
                        activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.extracting_text), Toast.LENGTH_SHORT).show());
                        performOCR(orientationCorrected);
                    } catch (IOException e) {
                        Log.d(TAG, "run: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            th.setPriority(Thread.MAX_PRIORITY);
            th.start();
        } else {
            // Also reached when the MediaStore insert in captureFromCamera returned null and the
            // camera still reported success.
            Toast.makeText(activity, activity.getString(R.string.something_went_image), Toast.LENGTH_SHORT).show();
        }
    }

    public void hideBannerAd() {
        binding.adLayout.setVisibility(View.GONE);
    }

    /**
     * Creates all per-view state; onCreateView calls it before any listener is attached. messages
     * starts empty on each new view, and the chat observer refills it from a stored chat.
     */
    public void init() {
        suggestions = new ArrayList<>();
        suggestionAdapter = new SuggestionAdapter(activity, suggestions);
        binding.recycler.setAdapter(suggestionAdapter);
        manager = ReviewManagerFactory.create(activity);
        gson = new Gson();
        speakBuffer = new ArrayList<>();
        markwon = Markwon.create(activity);
        roomDatabase = RoomDatabase.getInstance(activity);
        prefManager = new PrefManager(activity);
        messages = new ArrayList<>();
        adapter = new MessageAdapter(activity, messages);
        binding.chatRecycler.setAdapter(adapter);
        // Keeps up to 20 off-screen rows bound, so recently scrolled-past rows come back without
        // rebinding.
        binding.chatRecycler.setItemViewCacheSize(20);
        // The input is empty here, so the idle state shows the send button disabled with the faded
        // background.
        updateButtonState(SendButtonState.idle);

        // The engine binds asynchronously. Language, rate and the progress listener are set only
        // once onInit reports something other than ERROR.
        textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                    textToSpeech.setSpeechRate(1F);
                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            // onDone runs on the engine's thread after each utterance. Only the
                            // last piece of a text ends the speech.
                            if (LAST_PIECE.equals(utteranceId)) {
                                // Reset so the next speak tap on any row starts playback again
                                // instead of being taken as a stop.
                                speaking_position = -1;
                                adapter.stopSpeaking();
                            }
                        }

                        @Override
                        public void onError(String utteranceId) {

                        }
                    });
                }
            }
        });

        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

        // The lambda parameter has the same name as the field, so the field is set through
        // ChatFragment.this before decoding. Cancelling the picker gives null and only a toast.
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), imageUri -> {
            if (imageUri != null) {
                ChatFragment.this.imageUri = imageUri;
                convertImageIntoBitmap(imageUri, false);
            } else {
                Toast.makeText(activity, getString(R.string.no_image_selected), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Ads load only for users who are not premium and whose preferences allow ads. Otherwise the
     * container stays hidden.
     */
    public void loadBannerAd() {
        if (!prefManager.getIsPremium() && prefManager.isAdsAllow()) {
            binding.adLayout.setVisibility(View.VISIBLE);
            adView = binding.adView;
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        // Apply the dimensions for the current ad size, dynamically updating the layout
                        int adHeightPx = adView.getAdSize().getHeightInPixels(activity);
                        // After the ad loads, the container is sized to the ad's real pixel height
                        // plus one, and requestLayout applies the new height.
                        binding.adContainer.getLayoutParams().height = adHeightPx + 1;  // Adjust height dynamically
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

    public void loadData() {
        // The suggestions come from a JSON list in a raw resource. Shuffling gives a different
        // order each time the view is created.
        suggestions.addAll(Utils.convertGsonToList(Utils.readTextFileFromRawFolder(activity, R.raw.suggestion), Suggestion.class));
        Collections.shuffle(suggestions);
        suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * Used for typed, dictated and extracted prompts and for regeneration. A user who is not
     * premium and has reached the limit is sent to PremiumActivity, and no state changes in that
     * case. With isRegenerating true, no user message or placeholder is added, and the emptied
     * last assistant entry takes the reply.
     */
    public void messageGrok(String prompt, boolean isRegenerating) {
        if (!prefManager.getIsPremium() && prefManager.isLimitReached()) {
            startActivity(new Intent(activity, PremiumActivity.class));
            return;
        }

        // Reset flags
        thinkingTime = 0;
        isUserInteraction = false;
        isResponseGenerating = true;
        // Cleared so citations from the previous reply do not carry over. runResponseComplete adds
        // the new ones.
        adapter.citations.clear();

        RequestBody body = new RequestBody();
        body.setTemperature(1.0);
        // Search takes precedence over think, and either one overrides the selected model. The
        // think and search buttons also keep at most one of them on.
        if (Constants.search) {
            body.setModel(Constants.grok4);
            body.setSearch_parameters(new WebSearchParameters("on", null, null, true));
        } else if (Constants.think) {
            body.setModel(Constants.grok3_reasoning);
            body.setReasoning_effort("high");
        } else {
            body.setModel(Constants.selectedGrokModel);
        }
        // This runs before the placeholder is added, so the new user message comes before it in
        // messages and the empty placeholder never enters the context window.
        body.setMessages(prepareChatRequest(prompt, isRegenerating));
        // After prepareChatRequest has added the user message, the list is non-empty for a normal
        // send, so the suggestions are hidden.
        binding.suggestionLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        binding.messageEt.setText("");
        updateButtonState(SendButtonState.waiting);

        if (!isRegenerating) {
            // The placeholder starts empty. showStreamingText and runResponseComplete treat an
            // empty last message as one with no reply yet.
            messages.add(new Message(Role.assistant.getValue(), ""));
            adapter.notifyItemInserted(messages.size() - 1);
            binding.chatRecycler.smoothScrollToPosition(messages.size() - 1);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.chatRecycler.smoothScrollToPosition(messages.size() - 1);
                }
            });
        }
        // Posted so it runs after the RecyclerView has laid out the inserted row. Before that, the
        // holder lookup would find nothing.
        binding.chatRecycler.post(() -> {
            MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
            if (holder != null) {
                holder.binding.animationView.setVisibility(View.VISIBLE);
            }
        });

        // Generate unique request ID
        final int requestId = requestCounter.incrementAndGet();
        activeRequestId = requestId;

        // Send the request on a background thread
        new Thread(() -> {
            try {
                new XAINetworkRepository().chat(body, new XAICallback() {
                    @Override
                    public void onFailure(String errorMessage) {
                        Log.d(TAG, "onFailure: " + errorMessage);
                        // Like a reply, a failure counts only while its request is the active one.
                        if (requestId != activeRequestId) return;

                        activity.runOnUiThread(() -> {
                            // The error text fills the placeholder. runResponseComplete keeps any
                            // non-empty content, so this text is what gets saved.
                            messages.get(messages.size() - 1).setContent(activity.getString(R.string.oops_something_went_wrong));
                            MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
                            if (holder != null) {
                                holder.binding.animationView.setVisibility(View.GONE);
                                holder.binding.regenerateImage.setVisibility(View.GONE);
                                holder.binding.thinking.setVisibility(View.GONE);
                                holder.binding.thinkingChevron.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.chevron_down, null));
                                markwon.setMarkdown(holder.binding.text, messages.get(messages.size() - 1).getContent());
                            }
                            if (!isUserInteraction) {
                                binding.chatRecycler.scrollBy(0, 30);
                            }
                        });

                        // Reset state and notify completion
                        isResponseGenerating = false;
                        activeRequestId = -1;
                        runResponseComplete();
                    }

                    @Override
                    public void onSuccess(Map<String, Object> responseBody) {
                        // The daily count goes up before the id check, so a reply that arrives
                        // after a stop still counts toward the limit. The host must be
                        // MainActivity for the cast.
                        prefManager.updateDailyLimit();
                        ((MainActivity) activity).updateLimitText();

                        if (requestId != activeRequestId) return;

                        String message = "";
                        // Two reply shapes are handled. An "output" list of role items is used
                        // when present; otherwise the "choices" list is read, which can also carry
                        // reasoning_content and top-level citations.
                        List<Map<String, Object>> content = (List<Map<String, Object>>) responseBody.get("output");

                        if (content != null) {
                            List<String> citations = new ArrayList<>();
                            for (Map<String, Object> item : content) {
                                // If several assistant items appear, the last one wins. Its text
                                // comes from the first content part, and each annotation with a
                                // url adds one citation.
                                if ("assistant".equals(item.get("role"))) {
                                    List<Map<String, Object>> items = (List<Map<String, Object>>) item.get("content");
                                    message = (String) items.get(0).get("text");
                                    List<Map<String, Object>> annotations = (List<Map<String, Object>>) items.get(0).get("annotations");
                                    if (annotations != null) {
                                        for (Map<String, Object> annotation : annotations) {
                                            String url = (String) annotation.get("url");
                                            if (url != null) {
                                                citations.add(url);
                                            }
                                        }
                                    }
                                }
                            }
                            Log.d(TAG, "onSuccess:size " + citations.size());
                            Log.d(TAG, "onSuccess:content " + message);
                            showStreamingText(message, "", 15, prompt, citations);
                        } else {
                            List<Map<String, Object>> choices = (List<Map<String, Object>>) responseBody.get("choices");
                            // With no choices, nothing is streamed. runResponseComplete then finds
                            // the placeholder empty and puts the interrupted text in it.
                            if (choices == null || choices.isEmpty()) {
                                // Reset state and notify completion
                                isResponseGenerating = false;
                                activeRequestId = -1;
                                runResponseComplete();
                                return;
                            }

                            Map<String, Object> messageObj = (Map<String, Object>) choices.get(0).get("message");
                            if (messageObj != null) {
                                message = (String) messageObj.get("content");
                                // A missing reasoning_content becomes the empty string, which
                                // showStreamingText treats as a reply without reasoning.
                                String reason = messageObj.get("reasoning_content") != null ? (String) messageObj.get("reasoning_content") : "";
                                List<String> citations = new ArrayList<>();
                                if (responseBody.get("citations") != null) {
                                    citations = (List<String>) responseBody.get("citations");
                                }
                                showStreamingText(message, reason, 15, prompt, citations);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                isResponseGenerating = false;
                activeRequestId = -1;
                runResponseComplete();
            }
        }).start();
    }

    /**
     * Builds the list that is sent: the system prompt first, then, when contextChat is on, the
     * last 10 messages at most. For a normal send, the new prompt is also appended to messages
     * here, which shows it in the chat. Example: 14 stored messages with context on send the
     * system prompt, indexes 4..13 and the new user message, 12 entries in all.
     */
    public List<Message> prepareChatRequest(String message, boolean isRegenerating) {
        List<Message> messageObjectList = new ArrayList<>();
        String systemPrompt = activity.getString(R.string.system_prompt);
        messageObjectList.add(new Message("system", systemPrompt));
        if (Constants.contextChat) {
            int contextSize = Math.min(messages.size(), 10);
            // addAll copies the element references out of the subList view, so later changes to
            // the size of messages do not affect this list.
            messageObjectList.addAll(messages.subList(messages.size() - contextSize, messages.size()));
            // The emptied reply that is being regenerated is not part of the question.
            if (isRegenerating && messages.get(messages.size() - 1).getRole().equals(Role.assistant.getValue())) {
                messageObjectList.remove(messageObjectList.size() - 1);
            }
        }
        // When regenerating, no user message is added to the chat. With context on, the context
        // window already holds the question; without it, the last user message is sent again.
        if (!isRegenerating) {
            messageObjectList.add(new Message(Role.user.getValue(), message));
            messages.add(new Message(Role.user.getValue(), message));
            adapter.notifyItemInserted(messages.size() - 1);
        } else if (!Constants.contextChat) {
            // Walks backward to the most recent user message; if there is none, only the system
            // prompt is sent.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getRole().equals(Role.user.getValue())) {
                    messageObjectList.add(messages.get(i));
                    break;
                }
            }
        }
        binding.chatRecycler.smoothScrollToPosition(messages.size() - 1);
        return messageObjectList;
    }

    /**
     * Each report is pushed under its own generated key in the reported_messages node. onComplete
     * fires for success and failure alike, so the thanks toast appears either way.
     */
    public void reportMessage(String message) {
        DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
        DatabaseReference reportedMessagesRef = databaseRef.child("reported_messages");

        // Push the message text to Firebase as a new child (each message will have a unique key)
        reportedMessagesRef.push().setValue(message)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Toast.makeText(activity, activity.getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Finalizes the current reply on the UI thread after a stop, a failure, the end of a stream,
     * or a chat change. An assistant entry that is still empty gets the interrupted text. The chat
     * is then inserted or updated in Room, and the review prompt is offered.
     */
    public void runResponseComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isResponseGenerating = false;
                if (!messages.isEmpty() && messages.get(messages.size() - 1).getRole().equals(Role.assistant.getValue())) {
                    messages.get(messages.size() - 1).setContent(messages.get(messages.size() - 1).getContent().isEmpty() ? activity.getString(R.string.response_interrupted) : messages.get(messages.size() - 1).getContent());
                    MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
                    if (holder != null) {
                        holder.binding.animationView.setVisibility(View.GONE);
                        markwon.setMarkdown(holder.binding.text, messages.get(messages.size() - 1).getContent());
                        holder.binding.setShowOptions(true);
                    }
                }
                if (!messages.isEmpty() && messages.get(messages.size() - 1).getCitations() != null && !messages.get(messages.size() - 1).getCitations().isEmpty()) {
                    MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
                    if (holder != null) {
                        holder.binding.sourcesLayout.setVisibility(View.VISIBLE);
                        // Added after messageGrok cleared the list, so the adapter holds only this
                        // reply's citations.
                        adapter.citations.addAll(messages.get(messages.size() - 1).getCitations());
                        holder.binding.sourcesTv.setText(messages.get(messages.size() - 1).getCitations().size() + " " + activity.getString(R.string.sources2));
                        try {
                            // Favicons are loaded for the first three citation hosts. With fewer
                            // citations, get(1) or get(2) throws into the empty catch, so the
                            // slots before it keep their icons and the rest stay untouched.
                            // Example: two citations load image1 and image2 only.
                            String domain = new URL(messages.get(messages.size() - 1).getCitations().get(0)).getHost();
                            String imageUrl = "https://www.google.com/s2/favicons?sz=128&domain=" + domain;
                            Glide.with(activity).load(imageUrl).into(holder.binding.image1);

                            String domain2 = new URL(messages.get(messages.size() - 1).getCitations().get(1)).getHost();
                            String imageUrl2 = "https://www.google.com/s2/favicons?sz=128&domain=" + domain2;
                            Glide.with(activity).load(imageUrl2).into(holder.binding.image2);

                            String domain3 = new URL(messages.get(messages.size() - 1).getCitations().get(2)).getHost();
                            String imageUrl3 = "https://www.google.com/s2/favicons?sz=128&domain=" + domain3;
                            Glide.with(activity).load(imageUrl3).into(holder.binding.image3);
                        } catch (Exception e) {

                        }
                    }
                }
                updateButtonState(SendButtonState.idle);
                if (currentChat == null) {
                    if (!messages.isEmpty()) {
                        // A new chat is titled with the first message's content and published to
                        // Constants.currentChat before it is inserted.
                        currentChat = new Chat(messages.get(0).getContent(), gson.toJson(messages), System.currentTimeMillis());
                        Constants.currentChat.setValue(currentChat);
                        roomDatabase.chatDao().insert(currentChat);
                        // Re-read after the insert so currentChat carries the stored row's id,
                        // which later updates need.
                        currentChat = roomDatabase.chatDao().getMostRecentItem();
                    }
                } else {
                    currentChat.setMessagesJson(gson.toJson(messages));
                    roomDatabase.chatDao().update(currentChat);
                }
                // While the user has not scrolled by hand, each update nudges the list 30 px down
                // to follow the reply.
                if (!isUserInteraction) {
                    binding.chatRecycler.scrollBy(0, 30);
                }
                // Offered after every completion until a review flow has finished once;
                // showInAppReviewPopup checks the stored flag.
                if (!messages.isEmpty()) {
                    showInAppReviewPopup();
                }
            }
        });
    }

    /**
     * Called once per view from onCreateView, after init has created the adapters these listeners
     * attach to.
     */
    public void setClickListeners() {
        binding.closeAd.setOnClickListener(v -> {
            startActivity(new Intent(activity, PremiumActivity.class));
        });

        // Runs on every layout pass. The keyboard counts as open when the hidden strip below the
        // visible frame is taller than 15% of the root height. Example: root 2400 px and frame
        // bottom 1500 give 900 > 360, so the typing bar moves up by 900 minus the _30sdp size in
        // pixels.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            binding.getRoot().getWindowVisibleDisplayFrame(r);
            int screenHeight = binding.getRoot().getRootView().getHeight();
            int addedPx = activity.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._30sdp);
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) { // Keyboard is open
                binding.typingLayout.setTranslationY(-(keypadHeight - addedPx)); // Push up
            } else { // Keyboard is closed
                binding.typingLayout.setTranslationY(0); // Reset position
            }
        });

        suggestionAdapter.setOnItemClickListener(new SuggestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Suggestion suggestion) {
                // The suggestion's description is a string resource name that is resolved at
                // runtime. The text only fills the input and is not sent.
                binding.messageEt.setText(Utils.getStringByName(activity, suggestion.getDescription()));
                updateButtonState(SendButtonState.idle);
            }
        });

        adapter.setOnCompletionListener(new MessageAdapter.OnCompletionListener() {
            @Override
            public void onRegenerate(int position) {
                // Ignored while a reply is being generated. Everything after the tapped row is
                // removed. Example: 6 messages and position 3 leave indexes 0..3. If the new last
                // entry is an assistant reply, it is emptied in place to take the new answer.
                if (!isResponseGenerating) {
                    if (position >= 0 && position < messages.size()) {
                        messages.subList(position + 1, messages.size()).clear();
                    }
                    if (messages.get(messages.size() - 1).getRole().equalsIgnoreCase("assistant")) {
                        messages.get(messages.size() - 1).setContent("");
                        MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
                        if (holder != null) {
                            holder.binding.thinkView.setVisibility(View.GONE);
                            holder.binding.text.setText("");
                            holder.binding.setShowOptions(false);
                        }
                        // The prompt argument is not used by prepareChatRequest when regenerating.
                        // It reaches showStreamingText only as the title used if a stop happens on
                        // an unsaved chat.
                        messageGrok(messages.get(messages.size() - 1).getContent(), true);
                    } else {
                        messageGrok(messages.get(messages.size() - 1).getContent(), true);
                    }
                    binding.chatRecycler.scrollToPosition(messages.size() - 1);
                }
            }

            @Override
            public void onOpenCitations(Message message) {
                CitationBottomSheetFragment bottomSheetFragment = CitationBottomSheetFragment.newInstance(message);
                bottomSheetFragment.show(getChildFragmentManager(), "citationBottomSheet");
            }

            @Override
            public void onReport(String text, int position) {
                // Reuses the delete-chat dialog layout with the report texts. The built dialog
                // goes into the dialog field so these two buttons can dismiss it.
                DeleteChatDialogueBinding dialogBinding = DeleteChatDialogueBinding.inflate(getLayoutInflater());
                dialogBinding.title.setText(activity.getString(R.string.report_message));
                dialogBinding.description.setText(activity.getString(R.string.are_you_report));
                dialogBinding.delete.setText(activity.getString(R.string.report));
                dialogBinding.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        reportMessage(text);
                    }
                });
                dialogBinding.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogBinding.getRoot());
                dialog = builder.create();
                // The transparent window background leaves only the inflated layout's own
                // background visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }

            // Any playback is stopped first. speaking_position then decides what the tap does:
            // with nothing playing it starts, the same row stops, and a different row starts that
            // row.
            @Override
            public void onSpeak(String text, int position) {
                // Stop any ongoing playback
                if (textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                    adapter.stopSpeaking();
                }

                // Logic to toggle
                if (speaking_position == -1) {
                    // If nothing is playing, start playing and set speaking_position
                    speaking_position = position;

                    // UI updates to indicate now speaking (e.g., change play icon to stop icon)
                    adapter.speaking();

                    // Split the text into chunks of 3000 characters or less
                    int maxLength = 3000;
                    int end;
                    // Splits into pieces of at most 3000 characters and moves each cut back to the
                    // last space after i. When there is no such space, the cut stays at exactly
                    // 3000. end is always greater than i, so the loop ends. Example: 7000
                    // characters with a space at 2990 give a first piece [0,2990), and the next
                    // piece starts at 2990.
                    for (int i = 0; i < text.length(); i = end) {
                        end = Math.min(i + maxLength, text.length());
                        // Ensure we don't break a word
                        if (end < text.length()) {
                            int lastSpace = text.lastIndexOf(' ', end);
                            if (lastSpace > i) {
                                end = lastSpace;
                            }
                        }
                        String chunk = text.substring(i, end).trim();
                        // Each piece gets its own random utterance id, except the last. onDone runs
                        // per piece.
                        textToSpeech.speak(chunk, TextToSpeech.QUEUE_ADD, null, end < text.length() ? UUID.randomUUID().toString() : LAST_PIECE);
                    }
                } else if (speaking_position == position) {
                    // If already speaking for this position, stop playing and reset
                    speaking_position = -1;
                } else {
                    // If playing for a different position, stop this one and play the current one
                    speaking_position = position;

                    // UI updates
                    adapter.speaking();

                    // Split the text into chunks of 3000 characters or less
                    int maxLength = 3000;
                    int end;
                    for (int i = 0; i < text.length(); i = end) {
                        end = Math.min(i + maxLength, text.length());
                        // Ensure we don't break a word
                        if (end < text.length()) {
                            int lastSpace = text.lastIndexOf(' ', end);
                            if (lastSpace > i) {
                                end = lastSpace;
                            }
                        }
                        String chunk = text.substring(i, end).trim();
                        textToSpeech.speak(chunk, TextToSpeech.QUEUE_ADD, null, end < text.length() ? UUID.randomUUID().toString() : LAST_PIECE);
                    }
                }
            }

            @Override
            public void onStopSpeak(String text, int position) {
                // Only acts when the engine is speaking; otherwise speaking_position and the
                // adapter are left as they are.
                if (textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                    // Nothing plays any more, so the next tap on this row speaks again.
                    speaking_position = -1;
                    adapter.stopSpeaking();
                }
            }
        });


        // Bound to the view lifecycle, so the observer is removed with the view. Null means a
        // fresh chat and clears the list. A chat whose id differs from currentChat is loaded,
        // while republishing the same chat changes nothing.
        Constants.currentChat.observe(getViewLifecycleOwner(), new Observer<Chat>() {
            @Override
            public void onChanged(Chat chat) {
                if (chat == null) {
                    // Reset state and notify completion
                    isResponseGenerating = false;
                    activeRequestId = -1;
                    // The observer runs on the main thread, so runOnUiThread inside
                    // runResponseComplete runs at once. The outgoing messages are therefore saved
                    // under the old currentChat before they are cleared here.
                    runResponseComplete();
                    currentChat = null;
                    messages.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // Reset state and notify completion
                    isResponseGenerating = false;
                    activeRequestId = -1;
                    runResponseComplete();
                    if (currentChat == null) {
                        currentChat = chat;
                        updateCurrentChat();
                    } else {
                        if (currentChat.getId() != chat.getId()) {
                            currentChat = chat;
                            updateCurrentChat();
                        }
                    }
                }
                binding.suggestionLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        binding.chatRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The down button shows only when the list can still scroll down. During a reply
                // it also needs the user to have dragged the list first.
                final boolean canScrollDown = recyclerView.canScrollVertically(1);

                if (isResponseGenerating) {
                    // While a response streams, show the down button only after the user has scrolled
                    if (isUserInteraction) {
                        binding.buttonDown.setVisibility(canScrollDown ? View.VISIBLE : View.GONE);
                    } else {
                        binding.buttonDown.setVisibility(View.GONE);
                    }
                } else {
                    binding.buttonDown.setVisibility(canScrollDown ? View.VISIBLE : View.GONE);
                }

                // User started dragging the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Set only by a drag from the user. New requests and the down button clear it,
                    // and while it is set the automatic 30 px nudges stop.
                    isUserInteraction = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                final boolean canScrollDown = recyclerView.canScrollVertically(1);

                if (isResponseGenerating) {
                    // While a response streams, show the down button only after the user has scrolled
                    if (isUserInteraction) {
                        binding.buttonDown.setVisibility(canScrollDown ? View.VISIBLE : View.GONE);
                    } else {
                        binding.buttonDown.setVisibility(View.GONE);
                    }
                } else {
                    binding.buttonDown.setVisibility(canScrollDown ? View.VISIBLE : View.GONE);
                }
            }
        });

        binding.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of whitespace is not sent. The soft keyboard
                // is hidden before the request starts.
                String message = binding.messageEt.getText().toString().trim();
                if (!message.isEmpty()) {
                    View view = activity.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    messageGrok(message, false);
                }
            }
        });

        binding.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop the response in progress
                isResponseGenerating = false;
                activeRequestId = -1;
                runResponseComplete();
            }
        });

        binding.messageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only update UI if response generation is complete
                if (!isResponseGenerating) {
                    if (binding.messageEt.getText().toString().isEmpty()) {
                        binding.suggestionLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    updateButtonState(SendButtonState.idle);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attachments are blocked during a reply. The isAdded check keeps a second tap
                // from showing the sheet twice.
                if (!isResponseGenerating) {
                    if (attachmentBottomSheet == null) {
                        initAttachmentBottomSheet();
                    }
                    if (!attachmentBottomSheet.isAdded())
                        attachmentBottomSheet.show(getChildFragmentManager(), "attachmentBottomSheet");
                }
            }
        });

        binding.mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.UK.toLanguageTag());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.speak_now));
                try {
                    // launch throws when no activity handles speech recognition, and the exception
                    // message is shown in a toast.
                    speechRecognitionLauncher.launch(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.think.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Think is available to premium users only. Turning it on also turns search off,
                // so at most one mode is on after any tap, matching the precedence in messageGrok.
                if (prefManager.getIsPremium()) {
                    Constants.think = !Constants.think;
                    binding.thinkIcon.setColorFilter(ContextCompat.getColor(activity, Constants.think ? R.color.white : R.color.primary), PorterDuff.Mode.SRC_IN);
                    binding.deepThinkText.setTextColor(ContextCompat.getColor(activity, Constants.think ? R.color.white : R.color.primary));
                    binding.think.setBackground(ResourcesCompat.getDrawable(activity.getResources(), Constants.think ? R.drawable.circle_main : R.drawable.circle_stroke_outline, null));
                    if (Constants.search) {
                        Constants.search = false;
                        binding.searchIcon.setColorFilter(ContextCompat.getColor(activity, R.color.primary), PorterDuff.Mode.SRC_IN);
                        binding.searchTv.setTextColor(ContextCompat.getColor(activity, R.color.primary));
                        binding.search.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.circle_stroke_outline, null));
                    }
                } else {
                    startActivity(new Intent(activity, PremiumActivity.class));
                }
            }
        });

        binding.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefManager.getIsPremium()) {
                    // The same toggle as think, with the roles swapped: search on turns think off.
                    Constants.search = !Constants.search;
                    binding.searchIcon.setColorFilter(ContextCompat.getColor(activity, Constants.search ? R.color.white : R.color.primary), PorterDuff.Mode.SRC_IN);
                    binding.searchTv.setTextColor(ContextCompat.getColor(activity, Constants.search ? R.color.white : R.color.primary));
                    binding.search.setBackground(ResourcesCompat.getDrawable(activity.getResources(), Constants.search ? R.drawable.circle_main : R.drawable.circle_stroke_outline, null));
                    if (Constants.think) {
                        Constants.think = false;
                        binding.thinkIcon.setColorFilter(ContextCompat.getColor(activity, R.color.primary), PorterDuff.Mode.SRC_IN);
                        binding.deepThinkText.setTextColor(ContextCompat.getColor(activity, R.color.primary));
                        binding.think.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.circle_stroke_outline, null));
                    }
                } else {
                    startActivity(new Intent(activity, PremiumActivity.class));
                }
            }
        });

        // Down button scrolls to bottom and resets the user interaction flag
        binding.buttonDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag lets the next updates nudge the list again. The jump is
                // immediate, not animated.
                isUserInteraction = false;
                binding.chatRecycler.scrollToPosition(messages.size() - 1);
            }
        });
    }

    public void showBannerAd() {
        if (!prefManager.getIsPremium() && prefManager.isAdsAllow()) {
            binding.adLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only until the stored flag is set. The flag is set once the review flow finishes,
     * because the flow does not report whether the user actually rated. Exceptions while
     * requesting the flow are swallowed.
     */
    public void showInAppReviewPopup() {
        if (!prefManager.getIsReviewed()) {
            try {
                ReviewManager manager = ReviewManagerFactory.create(activity);
                manager.requestReviewFlow().addOnCompleteListener(request -> {
                    if (request.isSuccessful()) {
                        ReviewInfo reviewInfo = request.getResult();
                        manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(flow -> {
                            prefManager.setIsReviewed(true);
                        });
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    public void startTimer() {
        thinkingTime = 0;
        // Both pending ticks and every other message on this handler are removed first, so only
        // one ticking chain runs. The first tick comes one second later and shows 1.
        thinkingHandler.removeCallbacks(thinkingRunnable);
        thinkingHandler.removeCallbacksAndMessages(null);
        thinkingHandler.postDelayed(thinkingRunnable, 1000); // Start the handler
    }

    public void stopTimer() {
        // Removing everything on the handler stops the thinkingRunnable chain, and thinkingTime
        // keeps its last value.
        thinkingHandler.removeCallbacks(thinkingRunnable);
        thinkingHandler.removeCallbacksAndMessages(null);
    }

    /**
     * idle shows send, enabled and fully colored only when the input has text, and hides stop.
     * waiting and responseComing both hide send and show stop. The paired setEnabled calls leave
     * each button enabled as the later call sets it.
     */
    public void updateButtonState(SendButtonState state) {
        switch (state) {
            case idle:
                binding.send.setEnabled(binding.messageEt.getText().length() != 0);
                binding.send.setBackground(ResourcesCompat.getDrawable(activity.getResources(), binding.messageEt.getText().length() == 0 ? R.drawable.circle_main50 : R.drawable.circle_main, null));
                binding.send.setVisibility(View.VISIBLE);
                binding.stop.setVisibility(View.GONE);
                binding.stop.setEnabled(false);
                break;
            case waiting:
                binding.send.setVisibility(View.GONE);
                binding.stop.setEnabled(false);
                binding.stop.setVisibility(View.VISIBLE);
                binding.stop.setEnabled(true);
                break;
            case responseComing:
                binding.send.setEnabled(false);
                binding.send.setVisibility(View.GONE);
                binding.send.setEnabled(true);
                binding.stop.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void updateCurrentChat() {
        // The old rows are cleared and notified before the stored JSON is parsed and inserted as
        // one range.
        messages.clear();
        adapter.notifyDataSetChanged();
        messages.addAll(Utils.convertGsonToList(currentChat.getMessagesJson(), Message.class));
        adapter.notifyItemRangeInserted(0, messages.size());
        // The scroll waits 300 ms and then posts to the RecyclerView, so it runs after the newly
        // inserted rows are laid out. new Handler() uses the current thread's looper, which is the
        // main one here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.chatRecycler.post(() -> binding.chatRecycler.scrollToPosition(messages.size() - 1));
                    }
                });
            }
        }, 300);
    }

    /**
     * Handles two kinds of update. A non-null message appends reply text, and shows the full
     * reasoning at once if reason is non-empty. A null message with a reason appends a reasoning
     * chunk and starts the timer on the first chunk. The stream path always passes a one-character
     * message.
     */
    public void updateRecyclerViewWithMessage(String message, String reason, List<String> citations) {
        if (!citations.isEmpty()) {
            // Non-empty citations replace the last message's list on each call, so repeating the
            // same list has no further effect.
            messages.get(messages.size() - 1).setCitations(citations);
        }
        if (message != null) {
            stopTimer();
            if (!reason.isEmpty()) {
                // When the reasoning arrived whole, no timer ran, and thinkingTime is still 0 from
                // messageGrok. nextInt(5) gives 0..4, so the shown time is 1..5 seconds.
                if (thinkingTime <= 0) {
                    Random random = new Random();
                    thinkingTime = random.nextInt(5) + 1; // Generate a random number between 1 and 5
                }
                messages.get(messages.size() - 1).setReasoning_content(reason);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
                        if (holder != null) {
                            holder.binding.regenerateImage.setVisibility(View.GONE);
                            holder.binding.thinkView.setVisibility(View.VISIBLE);
                            holder.binding.thinking.setText(reason);
                            holder.binding.animationView.setVisibility(View.GONE);
                            holder.binding.thoughtFor.setText(activity.getString(R.string.thought_for_seconds, String.valueOf(thinkingTime)));
                            messages.get(messages.size() - 1).setThinkTime(thinkingTime);
                            holder.binding.thinking.setVisibility(View.VISIBLE);
                            holder.binding.thinkingChevron.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.chevron_up, null));
                        }
                    }
                });
            }
            // Each call appends to the stored content and renders the whole text as markdown
            // again. A 400-character reply therefore gets 400 full renders.
            String full_content = messages.get(messages.size() - 1).getContent() + message;
            messages.get(messages.size() - 1).setContent(full_content);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final boolean canScrollDown = binding.chatRecycler.canScrollVertically(1);
                    binding.buttonDown.setVisibility(canScrollDown ? View.VISIBLE : View.GONE);
                    MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
                    if (holder != null) {
                        holder.binding.animationView.setVisibility(View.GONE);
                        holder.binding.regenerateImage.setVisibility(View.GONE);
                        holder.binding.thinking.setVisibility(View.GONE);
                        holder.binding.thinkingChevron.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.chevron_down, null));
                        markwon.setMarkdown(holder.binding.text, full_content);
                    }
                    if (!isUserInteraction) {
                        binding.chatRecycler.scrollBy(0, 30);
                    }
                }
            });
        } else if (reason != null) {
            // A null reasoning field marks the first reasoning chunk. It starts the timer and
            // seeds an empty string to append to.
            if (messages.get(messages.size() - 1).getReasoning_content() == null) {
                startTimer();
                messages.get(messages.size() - 1).setReasoning_content("");
            }
            String full_content = messages.get(messages.size() - 1).getReasoning_content() + reason;
            messages.get(messages.size() - 1).setReasoning_content(full_content);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageAdapter.ChatBotViewHolder holder = (MessageAdapter.ChatBotViewHolder) binding.chatRecycler.findViewHolderForAdapterPosition(messages.size() - 1);
                    if (holder != null) {
                        holder.binding.animationView.setVisibility(View.GONE);
                        holder.binding.regenerateImage.setVisibility(View.GONE);
                        holder.binding.thinkView.setVisibility(View.VISIBLE);
                        holder.binding.thinking.setText(full_content);
                        holder.binding.thoughtFor.setText(activity.getString(R.string.thought_for_seconds, String.valueOf(thinkingTime)));
                        messages.get(messages.size() - 1).setThinkTime(thinkingTime);
                        holder.binding.thinking.setVisibility(View.VISIBLE);
                        holder.binding.thinkingChevron.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.chevron_up, null));
                    }
                    if (!isUserInteraction) {
                        binding.chatRecycler.scrollBy(0, 30);
                    }
                }
            });
        } else {
            // With neither text nor reasoning, only the timer is stopped.
            stopTimer();
        }
    }

    /**
     * The permission is checked only below API 33, so on newer devices this always returns true. A
     * false return means a request was just shown; its result goes to onRequestPermissionsResult
     * and the caller does not retry on its own.
     */
    public boolean verifyOrRequestStorageReadPermissions() {
        int permissionStorageRead = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (permissionStorageRead != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            String[] permissionsArray = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
            ActivityCompat.requestPermissions(activity, permissionsArray, PERMISSION_CODE_READ);
            return false;
        }
        return true;
    }

    /**
     * Mirrors the read check, for the write permission the camera option needs below API 33.
     */
    public boolean verifyOrRequestStorageWritePermissions() {
        int permissionStorageWrite = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (permissionStorageWrite != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            String[] permissionsArray = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
            ActivityCompat.requestPermissions(activity, permissionsArray, PERMISSION_CODE_WRITE);
            return false;
        }
        return true;
    }

    /**
     * Registered as a field, like the speech launcher. A null result, when the user cancels, does
     * nothing. The PDF is read on the main thread through extractText, and the stream is closed
     * afterwards.
     */
    private ActivityResultLauncher<String> pickPdfLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri result) {
            if (result != null) {
                try {
                    InputStream inputStream = activity.getContentResolver().openInputStream(result);
                    extractText(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    });
}
