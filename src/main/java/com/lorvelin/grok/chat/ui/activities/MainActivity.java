/*
 * Hosts the app's four tab screens (chat, imagine, explore, settings) as fragments in one
 * container and switches between them by showing one and hiding the rest. onCreate runs a fixed
 * sequence: it sets up fields and listeners, adds or reuses the fragments, restores the saved tab,
 * loads categories, starts a remote version check, asks for notification permission and hooks the
 * app-open ad callbacks. selectedItemId is the shared state that ties these together: tab
 * switching writes it, while onResume and the ad callbacks read it to hide or show the current
 * fragment's banner. Back press opens an exit dialog with a native ad for non-premium users, and
 * the model button opens a popup that writes the chosen model and context setting into Constants.
 */
package com.lorvelin.grok.chat.ui.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.databinding.ActivityMainBinding;
import com.lorvelin.grok.chat.databinding.AppUpdateDialogueBinding;
import com.lorvelin.grok.chat.databinding.CloseAppDialogueBinding;
import com.lorvelin.grok.chat.databinding.ModelSelectionDialogueBinding;
import com.lorvelin.grok.chat.models.Category;
import com.lorvelin.grok.chat.ui.fragments.ChatFragment;
import com.lorvelin.grok.chat.ui.fragments.ExploreFragment;
import com.lorvelin.grok.chat.ui.fragments.ImagineFragment;
import com.lorvelin.grok.chat.ui.fragments.SettingFragment;
import com.lorvelin.grok.chat.utils.Constants;
import com.lorvelin.grok.chat.utils.MyApp;
import com.lorvelin.grok.chat.utils.OfferDialogueManager;
import com.lorvelin.grok.chat.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    ActivityMainBinding binding;

    /**
     * Fragment tags in tab order. The position in this array is the tab index used by
     * selectFragment, selectedItemId and the banner switches, so it must match fragmentTitles and
     * the tab clicks (chatTab 0, imagineTab 1, exploreTab 2, settingsTab 3).
     */
    String[] fragmentIds = new String[]{
            "chatFragment",
            "imagineFragment",
            "exploreFragment",
            "settingFragment"
    };

    /**
     * Toolbar titles by tab index. Slot 0 stays empty because the chat tab hides the title and
     * shows the model picker instead; init fills slots 1 to 3 from string resources.
     */
    String[] fragmentTitles = new String[]{
            "",
            "",
            "",
            ""
    };

    // Fragment Management
    FragmentManager fragmentManager;
    /**
     * Shared by loadFragments and selectFragment, but each begins and commits its own transaction,
     * so nothing carries over between calls.
     */
    FragmentTransaction transaction;
    /**
     * Index of the visible tab, from 0 to 3. It is saved under "selected_tab" across recreation,
     * and onResume and the app-open ad callbacks read it to pick which fragment's banner to hide
     * or show.
     */
    int selectedItemId = 0;

    ChatFragment chatFragment;
    SettingFragment settingFragment;
    ExploreFragment exploreFragment;
    ImagineFragment imagineFragment;
    PrefManager prefManager;
    /**
     * Kept as a field so the cancel and close handlers built in showExitNativeAd can dismiss the
     * dialog created after them.
     */
    AlertDialog closeDialogue;

    CloseAppDialogueBinding closeDialogueBinding;
    ModelSelectionDialogueBinding modelDialogueBinding;

    /**
     * The native ad shown in the exit dialog, kept so cancel and close can destroy it. It stays
     * null until an ad has loaded.
     */
    NativeAd loadedNativeAd;
    /**
     * Non-null only while an offer dialogue is active. The limit click creates one only when this
     * is null, and onComplete clears it, so repeated taps do not stack dialogues.
     */
    OfferDialogueManager offerDialogueManager;

    /**
     * The update dialog built by showAppUpdatePopup. showDialogue and the not-now button act on
     * whatever this holds when they run.
     */
    AlertDialog dialog;

    /**
     * Request code passed with the notification permission request, so the result can be matched
     * to it.
     */
    final int PERMISSION_CODE = 32322;

    /**
     * Compares dotted numeric versions part by part and returns -1, 0 or 1. A missing part counts
     * as 0, so "1.2" equals "1.2.0". Parts are compared as integers, so "1.10" is newer than "1.9"
     * because 10 > 9 at index 1. A part that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    private int compareVersionStrings(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int maxLength = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < maxLength; i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (v1 < v2) return -1;
            if (v1 > v2) return 1;
        }

        return 0;
    }

    /**
     * Builds the update dialog but shows it only if a flag is set. Force update wins when both
     * flags are true: it hides not-now and makes the dialog non-cancelable, so back and outside
     * taps cannot close it. With both flags false nothing is shown and the dialog field keeps its
     * previous value.
     */
    private void showAppUpdatePopup(boolean shouldPresentUpdatePopUp, boolean shouldPresentForceUpdate) {
        AppUpdateDialogueBinding binding = AppUpdateDialogueBinding.inflate(getLayoutInflater());

        // Opens the store listing for this package without closing the dialog, so under a forced
        // update the user comes back to the same blocking dialog.
        binding.update.setOnClickListener(v -> {
            // Handle update button click
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                // Ignored when no app can open the store link
            }
        });

        // Reads the dialog field at click time, which by then holds the dialog created below.
        binding.notNow.setOnClickListener(v -> dialog.cancel());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(binding.getRoot());

        if (shouldPresentForceUpdate) {
            binding.notNow.setVisibility(View.GONE);
            builder.setCancelable(false);
            dialog = builder.create();
            showDialogue();
        } else if (shouldPresentUpdatePopUp) {
            dialog = builder.create();
            showDialogue();
        }
    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33 and above, where it is a runtime permission, and
     * only when it is not already granted. The result arrives tagged with PERMISSION_CODE.
     */
    public void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int notifyPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            List<String> permissions = new ArrayList<>();

            if (notifyPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }

            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), PERMISSION_CODE);
            }
        }
    }

    /**
     * Reads the database root once. Under the AppVersionAndroid node it compares the installed
     * versionName with minimumRequiredVersion and currentVersionForRegularUpdate. If the app is
     * older than either, showAppUpdatePopup uses the two boolean flags to decide whether and how
     * to show the dialog. The callback runs asynchronously after onCreate has returned.
     */
    public void fetchAppInfo() {
        FirebaseDatabase.getInstance().getReference().
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.child("AppVersionAndroid").exists()) {
                            // Both flags are unboxed into primitives, so both must be present
                            // under the node whenever it exists.
                            boolean shouldPresentUpdatePopUp = snapshot.child("AppVersionAndroid").child("shouldPresentUpdatePopUp").getValue(Boolean.class);
                            boolean shouldPresentForceUpdate = snapshot.child("AppVersionAndroid").child("shouldPresentForceUpdate").getValue(Boolean.class);
                            String minimumRequiredVersion = snapshot.child("AppVersionAndroid").child("minimumRequiredVersion").getValue(String.class);
                            String currentVersionForRegularUpdate = snapshot.child("AppVersionAndroid").child("currentVersionForRegularUpdate").getValue(String.class);
                            String versionString = "";

                            try {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                versionString = packageInfo.versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // If either version string is missing, no dialog is shown. Example:
                            // installed 1.4.0, minimum 1.3 and regular 1.5 give compare results 1
                            // and -1, so the popup is offered.
                            if (minimumRequiredVersion != null && currentVersionForRegularUpdate != null) {
                                if (compareVersionStrings(versionString, minimumRequiredVersion) < 0 ||
                                        compareVersionStrings(versionString, currentVersionForRegularUpdate) < 0) {
                                    showAppUpdatePopup(shouldPresentUpdatePopUp, shouldPresentForceUpdate);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Log.d(TAG, "onCancelled: "+error.getMessage());
                    }
                });
    }

    /**
     * Hides the soft keyboard using the focused view's window token. It does nothing when no view
     * has focus.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Must run before onResume reads prefManager and before selectFragment reads fragmentTitles,
     * which is why onCreate calls it first.
     */
    public void init() {
        prefManager = new PrefManager(this);
        fragmentTitles[1] = getString(R.string.imagine);
        fragmentTitles[2] = getString(R.string.categories);
        fragmentTitles[3] = getString(R.string.settings);
    }

    /**
     * Reads the raw categories resource as text, converts it into a list of Category objects, and
     * stores the list in the shared Constants.categories. This happens on the calling thread
     * during onCreate.
     */
    public void loadCategories() {
        String fileContent = Utils.readTextFileFromRawFolder(this, R.raw.categories);
        Constants.categories = Utils.convertGsonToList(fileContent, Category.class);
    }

    /**
     * Looks up each fragment by tag first, so after recreation the fragments the FragmentManager
     * restored are reused instead of duplicated. Only missing ones are created and added. All four
     * go into the same container, and the three non-chat fragments are hidden, so chat is the one
     * visible on a fresh start.
     */
    public void loadFragments() {
        fragmentManager = getSupportFragmentManager();
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag(fragmentIds[0]);
        imagineFragment = (ImagineFragment) fragmentManager.findFragmentByTag(fragmentIds[1]);
        settingFragment = (SettingFragment) fragmentManager.findFragmentByTag(fragmentIds[3]);
        exploreFragment = (ExploreFragment) fragmentManager.findFragmentByTag(fragmentIds[2]);

        transaction = fragmentManager.beginTransaction();

        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            transaction.add(R.id.fragment_container, chatFragment, fragmentIds[0]);
        }

        if (exploreFragment == null) {
            exploreFragment = new ExploreFragment();
            transaction.add(R.id.fragment_container, exploreFragment, fragmentIds[2]);
        }

        if (settingFragment == null) {
            settingFragment = new SettingFragment();
            transaction.add(R.id.fragment_container, settingFragment, fragmentIds[3]);
        }

        if (imagineFragment == null) {
            imagineFragment = new ImagineFragment();
            transaction.add(R.id.fragment_container, imagineFragment, fragmentIds[1]);
        }

        // These hides also apply to restored fragments. After recreation the layout therefore
        // shows chat until onCreate calls selectFragment with the saved index.
        transaction.hide(exploreFragment);
        transaction.hide(settingFragment);
        transaction.hide(imagineFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Edge-to-edge drawing extends the layout behind the system bars, so the root view is
        // padded by the bar insets to keep content from sitting under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        init();

        // Registers the back callback, the tab clicks and the keyboard-visibility layout listener.
        // These need the binding, so this must come after setContentView.
        setClickListeners();

        // Initially hide preloaded fragments
        loadFragments();

        // Runs only on recreation, restoring the tab saved in onSaveInstanceState. On a fresh
        // start selectedItemId stays 0 and selectFragment is not called here.
        if (savedInstanceState != null) {
            selectedItemId = savedInstanceState.getInt("selected_tab", 0);
            selectFragment(selectedItemId);
        }

        loadCategories();

        // Asynchronous; any update dialog appears later, when the database replies.
        fetchAppInfo();

        askNotificationPermission();

        MyApp app = MyApp.get(this);

        // While the app-open ad is on screen, the current tab's banner is hidden and then shown
        // again on dismissal. Each event uses selectedItemId as it stands at that moment, and an
        // index outside 0 to 3 matches no case.
        app.getAppOpenAdManager().setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                switch (selectedItemId) {
                    case 0:
                        chatFragment.showBannerAd();
                        break;

                    case 1:
                        imagineFragment.showBannerAd();
                        break;

                    case 2:
                        exploreFragment.showBannerAd();
                        break;

                    case 3:
                        settingFragment.showBannerAd();
                        break;
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                switch (selectedItemId) {
                    case 0:
                        chatFragment.hideBannerAd();
                        break;

                    case 1:
                        imagineFragment.hideBannerAd();
                        break;

                    case 2:
                        exploreFragment.hideBannerAd();
                        break;

                    case 3:
                        settingFragment.hideBannerAd();
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes premium-dependent UI each time the activity returns, for example from
        // PremiumActivity or HistoryActivity. The limit badge is hidden for premium users and
        // otherwise shows the current limit count.
        binding.limitLayout.setVisibility(prefManager.getIsPremium() ? View.GONE : View.VISIBLE);

        binding.count.setText(String.valueOf(prefManager.getLimit()));

        // Only the premium case is handled here: the current tab's banner is hidden. Non-premium
        // banners are left as they are.
        if (prefManager.getIsPremium()) {
            switch (selectedItemId) {
                case 0:
                    chatFragment.hideBannerAd();
                    break;

                case 1:
                    imagineFragment.hideBannerAd();
                    break;

                case 2:
                    exploreFragment.hideBannerAd();
                    break;

                case 3:
                    settingFragment.hideBannerAd();
                    break;
            }
        }

        // Ties context chat to premium status on every resume, replacing any choice made earlier
        // with the popup switch.
        Constants.contextChat = prefManager.getIsPremium();

        // When chatChange is true on resume, the activity returns to the chat tab and clears the
        // flag so it acts only once. The menu button clears it before opening history.
        if (Constants.chatChange) {
            hideKeyboard();
            Constants.chatChange = false;
            selectFragment(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets onCreate restore the same tab through selectFragment after recreation.
        outState.putInt("selected_tab", selectedItemId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the fragment for index 0 to 3 and hides the others in one fading transaction. It then
     * sets the title, tints the matching tab icon and label with main and the rest with secondary,
     * and toggles the toolbar controls. It relies on fragmentManager from loadFragments and on all
     * four tags having been added. An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public void selectFragment(int index) {
        selectedItemId = index; // Store selected index

        transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        // Hides every fragment, including the selected one. The show below comes later in the same
        // transaction and takes effect, so no per-index branch is needed.
        for (String fragmentId : fragmentIds) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentId);
            transaction.hide(fragment);
        }

        Fragment selectedFragment = fragmentManager.findFragmentByTag(fragmentIds[index]);
        transaction.show(selectedFragment);
        transaction.commit();

        String selectedTitle = fragmentTitles[index];
        binding.title.setText(selectedTitle);

        binding.chatIcon.setColorFilter(ContextCompat.getColor(this, index == 0 ? R.color.main : R.color.secondary), PorterDuff.Mode.SRC_IN);
        binding.chatTv.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.main : R.color.secondary));

        binding.imagineIcon.setColorFilter(ContextCompat.getColor(this, index == 1 ? R.color.main : R.color.secondary), PorterDuff.Mode.SRC_IN);
        binding.imagineTv.setTextColor(ContextCompat.getColor(this, index == 1 ? R.color.main : R.color.secondary));

        binding.exploreIcon.setColorFilter(ContextCompat.getColor(this, index == 2 ? R.color.main : R.color.secondary), PorterDuff.Mode.SRC_IN);
        binding.exploreTv.setTextColor(ContextCompat.getColor(this, index == 2 ? R.color.main : R.color.secondary));

        binding.settingsIcon.setColorFilter(ContextCompat.getColor(this, index == 3 ? R.color.main : R.color.secondary), PorterDuff.Mode.SRC_IN);
        binding.settingsTv.setTextColor(ContextCompat.getColor(this, index == 3 ? R.color.main : R.color.secondary));

        // On the chat tab the model picker, history menu and new-chat button replace the title.
        // Other tabs show the title and hide all of these.
        if (index == 0) {
            binding.title.setVisibility(View.GONE);
            binding.model.setVisibility(View.VISIBLE);
            binding.menu.setVisibility(View.VISIBLE);
            setPrivateNewChatButton();
        } else {
            binding.title.setVisibility(View.VISIBLE);
            binding.model.setVisibility(View.GONE);
            binding.menu.setVisibility(View.GONE);
            binding.newChat.setVisibility(View.GONE);
            binding.privateChat.setVisibility(View.GONE);
        }
    }

    public void setClickListeners() {
        // Back press always opens the exit dialog instead of leaving. Only that dialog's close
        // button finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitNativeAd();
            }
        });

        // When the limit is reached, a tap creates an OfferDialogueManager unless one is already
        // active; otherwise the tap opens PremiumActivity. onComplete drops the manager and
        // refreshes the count.
        binding.limitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefManager.isLimitReached()) {
                    if (offerDialogueManager == null) {
                        offerDialogueManager = new OfferDialogueManager(MainActivity.this, new OfferDialogueManager.OfferDialogueListener() {
                            @Override
                            public void onComplete() {
                                offerDialogueManager = null;
                                updateLimitText();
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, PremiumActivity.class));
                }
            }
        });

        binding.model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showModelSelectionDialogue();
            }
        });

        // Runs on every layout pass, because the visible frame's bottom rises when the keyboard
        // opens. Example: root 2000 px and frame bottom 1200 give 800 > 300, so the bottom
        // navigation hides. A gap such as 100 px stays under the 15% threshold and the bar stays
        // visible.
        binding.main.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Get the visible display frame of the window
            Rect rect = new Rect();
            binding.main.getWindowVisibleDisplayFrame(rect);

            // Get the height of the root view
            int rootViewHeight = binding.main.getRootView().getHeight();

            // Compute the keyboard height
            int keypadHeight = rootViewHeight - rect.bottom;

            // If keyboard height is more than 15% of rootView height, assume it's visible
            if (keypadHeight > rootViewHeight * 0.15) {
                binding.bottomNavigationView.setVisibility(View.GONE);
            } else {
                binding.bottomNavigationView.setVisibility(View.VISIBLE);
            }
        });

        // Clears chatChange before opening history, so a stale value cannot switch tabs on the
        // next onResume.
        binding.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                Constants.chatChange = false;
                Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Clears the current chat by posting null to the shared LiveData. postValue delivers later
        // on the main thread, and nothing is posted when the value is already null.
        binding.newChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.currentChat.getValue() != null) {
                    Constants.currentChat.postValue(null);
                }
            }
        });

        // Only flips the shared private-chat flag; this handler does not change any view.
        binding.privateChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.isPrivateChat = !Constants.isPrivateChat;
            }
        });

        // Each tab click hides the keyboard, then switches by a fixed index that matches the order
        // of fragmentIds.
        binding.chatTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                selectFragment(0);
            }
        });

        binding.imagineTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                selectFragment(1);
            }
        });

        binding.exploreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                selectFragment(2);
            }
        });

        binding.settingsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                selectFragment(3);
            }
        });
    }

    /**
     * As written, both branches hide privateChat and show newChat, so the chat tab always ends
     * with newChat visible.
     */
    public void setPrivateNewChatButton() {
        if (Constants.currentChat.getValue() == null) {
            binding.privateChat.setVisibility(View.GONE);
            binding.newChat.setVisibility(View.VISIBLE);
        } else {
            binding.privateChat.setVisibility(View.GONE);
            binding.newChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires dialog to be created already. The transparent window background lets the custom
     * layout's own shape show. Width is set to 90% of the screen after show; for example, 1080 px
     * gives 972 px.
     */
    public void showDialogue() {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // Update the dialog window dimensions after showing it
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        layoutParams.width = width;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds a fresh, non-cancelable exit dialog on each back press. Non-premium users get the ad
     * area with the template hidden until a native ad loads; the empty failure listener leaves it
     * hidden. Premium users get no ad area. Cancel and close both destroy the loaded ad, and close
     * also finishes the activity.
     */
    public void showExitNativeAd() {
        closeDialogueBinding = CloseAppDialogueBinding.inflate(getLayoutInflater());

        if (!prefManager.getIsPremium()) {
            closeDialogueBinding.adLayout.setVisibility(View.VISIBLE);
            closeDialogueBinding.myTemplate.setVisibility(View.GONE);

            AdLoader adLoader = new AdLoader.Builder(MainActivity.this, getString(R.string.native_ad))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            closeDialogueBinding.myTemplate.setVisibility(View.VISIBLE);

                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.parseColor("#FFFFFF"))).build();
                            TemplateView template = closeDialogueBinding.myTemplate;
                            template.setStyles(styles);
                            template.setNativeAd(unifiedNativeAd);

                            loadedNativeAd = unifiedNativeAd;

                            // If the activity was destroyed while the ad loaded, the ad is
                            // destroyed at once and the field cleared, so the button handlers
                            // never see it.
                            if (isDestroyed()) {
                                loadedNativeAd = null;
                                unifiedNativeAd.destroy();
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();

            // Loading is asynchronous, so the dialog below is shown first and the ad fills in when
            // it arrives.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            closeDialogueBinding.adLayout.setVisibility(View.GONE);
        }

        closeDialogueBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadedNativeAd != null) {
                    loadedNativeAd.destroy();
                }

                closeDialogue.dismiss();
            }
        });

        closeDialogueBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadedNativeAd != null) {
                    loadedNativeAd.destroy();
                }

                closeDialogue.dismiss();
                finish();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(closeDialogueBinding.getRoot());
        // Back and outside taps do nothing, which leaves the two buttons as the only ways out.
        builder.setCancelable(false);

        closeDialogue = builder.create();
        closeDialogue.show();
    }

    /**
     * Opens a focusable popup 70% of the screen width, centred horizontally just below the model
     * button, and turns the chevron while it is open. The context switch and the model-1 choice
     * require premium; model 0 is open to everyone. Each choice writes Constants.selectedModel,
     * the selected model constant and the toolbar label.
     */
    public void showModelSelectionDialogue() {
        binding.chevronRight.animate().rotation(180).setDuration(200);

        modelDialogueBinding = ModelSelectionDialogueBinding.inflate(getLayoutInflater());

        DisplayMetrics metrics = binding.model.getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        // 70% of screen width
        int popupWidth = (int) (screenWidth * 0.70);

        // The final true makes the popup focusable, so an outside tap or back dismisses it. The
        // listener set at the end then turns the chevron back.
        PopupWindow popupWindow = new PopupWindow(
                modelDialogueBinding.getRoot(),
                popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The switch's colour and checked state start from the shared context flag.
        modelDialogueBinding.contextSwitch.setTrackTintList(ContextCompat.getColorStateList(this, Constants.contextChat ? R.color.primary : R.color.stroke));
        modelDialogueBinding.contextSwitch.setChecked(Constants.contextChat);

        // Premium users update the shared flag and track colour. For non-premium users the switch
        // is forced back off and PremiumActivity is opened.
        modelDialogueBinding.contextSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (prefManager.getIsPremium()) {
                    Constants.contextChat = isChecked;
                    modelDialogueBinding.contextSwitch.setTrackTintList(ContextCompat.getColorStateList(MainActivity.this, isChecked ? R.color.primary : R.color.stroke));
                } else {
                    modelDialogueBinding.contextSwitch.setChecked(false);
                    startActivity(new Intent(MainActivity.this, PremiumActivity.class));
                }
            }
        });

        if (prefManager.getIsPremium()) {
            modelDialogueBinding.grok4Pro.setVisibility(View.GONE);
        }

        // The check mark follows selectedModel: 0 shows selectionGrok3 and 1 shows selectionGrok4.
        // Any other value leaves both marks as inflated.
        switch (Constants.selectedModel) {
            case 0:
                modelDialogueBinding.selectionGrok4.setVisibility(View.GONE);
                modelDialogueBinding.selectionGrok3.setVisibility(View.VISIBLE);
                break;

            case 1:
                modelDialogueBinding.selectionGrok4.setVisibility(View.VISIBLE);
                modelDialogueBinding.selectionGrok3.setVisibility(View.GONE);
                break;
        }

        // Model 1 is premium only. A non-premium tap closes the popup and opens PremiumActivity
        // without changing the selection.
        modelDialogueBinding.grok4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (prefManager.getIsPremium()) {
                    Constants.selectedModel = 1;
                    Constants.selectedGrokModel = Constants.grok4;
                    binding.modelTxt.setText(getString(R.string.grok4));
                } else {
                    startActivity(new Intent(MainActivity.this, PremiumActivity.class));
                }
            }
        });

        modelDialogueBinding.grok3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.selectedModel = 0;
                binding.modelTxt.setText(getString(R.string.grok3));
                Constants.selectedGrokModel = Constants.grok3;
                popupWindow.dismiss();
            }
        });

        // Get the screen position of the clicked item
        int[] location = new int[2];
        binding.model.getLocationOnScreen(location);

        // Example: a button at y = 120 with height 56 gives yOffset 176. A 1080 px screen with a
        // 756 px popup gives centeredX 162.
        int yOffset = location[1] + binding.model.getHeight();
        int centeredX = (screenWidth - popupWidth) / 2; // Center horizontally

        popupWindow.showAtLocation(binding.getRoot().getRootView(), Gravity.NO_GRAVITY, centeredX, yOffset);

        // Set after the popup is shown. Whether it closes by an outside tap or a choice, the
        // chevron rotates back over 300 ms.
        popupWindow.setOnDismissListener(() -> {
            binding.chevronRight.animate().rotation(0).setDuration(300);
        });
    }

    /**
     * The same counter refresh that onResume does, used when an offer completes while the activity
     * stays in front.
     */
    public void updateLimitText() {
        binding.count.setText(String.valueOf(prefManager.getLimit()));
    }
}
