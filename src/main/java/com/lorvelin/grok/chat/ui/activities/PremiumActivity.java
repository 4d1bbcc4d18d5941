/*
 * Subscription paywall screen: it shows weekly, monthly and yearly plans with cached price labels
 * and savings percentages worked out from stored numeric prices, and lets the user pick one. Start
 * or Restore connects to the billing service, and when it reports initialized the activity either
 * restores owned subscriptions into PrefManager or launches a subscribe or update flow. The fields
 * planId and restore carry the user's choice from the click listeners to onBillingInitialized,
 * where it is read. A completed purchase stores the plan and premium flag, then closes the screen.
 */
package com.lorvelin.grok.chat.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.database.PrefManager;
import com.lorvelin.grok.chat.databinding.ActivityPremiumBinding;
import com.lorvelin.grok.chat.databinding.LoadingDialogueBinding;
import com.lorvelin.grok.chat.utils.Constants;

import java.util.ArrayList;

public class PremiumActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    /**
     * Order matters: index 0 is weekly, 1 monthly, 2 yearly, and the click listeners and the
     * restore mapping both depend on it.
     */
    ArrayList<String> identifiers;
    PrefManager prefManager;
    AlertDialog loadingDialogue;
    /**
     * Defaults to monthly in init; an empty value means onBillingInitialized launches no purchase.
     */
    String planId = "";
    private BillingProcessor bp;
    ActivityPremiumBinding binding;
    /**
     * True only after a Restore click; selects the branch taken in onBillingInitialized.
     */
    boolean restore = false;

    /**
     * A new processor is built with the license key and this activity as handler; initialize leads
     * to onBillingInitialized or onBillingError. When the service is unavailable only a toast is
     * shown and bp keeps its previous value, null if never set.
     */
    private void initBillingProcess() {
        if (BillingProcessor.isIabServiceAvailable(this)) {
            bp = new BillingProcessor(this, getResources().getString(R.string.LICENSE_KEY), this);
            bp.initialize();
        } else {
            Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
        }
    }

    public void hideDialogue() {
        if (loadingDialogue != null && loadingDialogue.isShowing()) loadingDialogue.dismiss();
    }

    /**
     * Must run after binding is assigned because it writes straight to the views; it starts with
     * the monthly plan selected.
     */
    public void init() {
        prefManager = new PrefManager(this);
        identifiers = new ArrayList<>();
        identifiers.add(Constants.weeklyPlanIdentifier);
        identifiers.add(Constants.monthlyPlanIdentifier);
        identifiers.add(Constants.yearlyPlanIdentifier);
        planId = identifiers.get(1);
        setActive(R.id.monthly_plan);
        binding.description.setText(getString(prefManager.getHaveFreeTrailMonthly() ? R.string.you_dont_cancel : R.string.auto_renewal_no_commitment));
        binding.generateTv.setText(getString(prefManager.getHaveFreeTrailMonthly() ? R.string.try_for_free : R.string.continue_txt));

        // With no cached weekly text the label is plain "---", without the per-week suffix.
        binding.weeklyPrice.setText(prefManager.getWeeklyPriceText().isEmpty() ? "---" : prefManager.getWeeklyPriceText() + " " + getString(R.string.per_week));
        if (prefManager.getMonthlyPriceText().isEmpty()) {
            binding.monthlyPrice.setText("--- " + getString(R.string.per_month));
        } else {
            binding.monthlyPrice.setText(prefManager.getMonthlyPriceText() + " " + getString(R.string.per_month));
            // Requires the stored weekly and monthly values to parse as doubles whenever the
            // monthly text is set, else parseDouble throws. Example: weekly 2.99 gives 11.96 for
            // four weeks; monthly 7.99 saves 3.97, 33.19%, shown as 33%. Math.abs keeps the figure
            // positive even if the monthly plan costs more than four weeks.
            double weeklyPriceForMonth = Double.parseDouble(prefManager.getWeeklyPriceValue()) * 4;
            double saving = weeklyPriceForMonth - Double.parseDouble(prefManager.getMonthlyPriceValue());
            double percentage = (saving / weeklyPriceForMonth) * 100;

            binding.discountMonthly.setText(getString(R.string.save2) + " " + Math.abs(Math.round(percentage)) + "%");
        }

        if (prefManager.getYearlyPriceText().isEmpty()) {
            binding.yearlyPrice.setText("--- " + getString(R.string.per_year));
            binding.discountYearly.setText(getString(R.string.save2) + " --");
        } else {
            binding.yearlyPrice.setText(getString(R.string.just) + " " + prefManager.getYearlyPriceText() + " " + getString(R.string.per_year));
            // Example: weekly 2.99 times 52 is 155.48; yearly 39.99 saves 115.49, 74.28%, shown as
            // 74%. There is no Math.abs here, so a yearly price above 52 weeks shows a negative
            // figure.
            double weeklyPriceForYear = Double.parseDouble(prefManager.getWeeklyPriceValue()) * 52;
            double saving = weeklyPriceForYear - Double.parseDouble(prefManager.getYearlyPriceValue());
            double percentage = (saving / weeklyPriceForYear) * 100;
            binding.discountYearly.setText(getString(R.string.save2) + " " + Math.round(percentage) + "%");
        }

        // The three price texts are passed as format arguments even when empty.
        binding.inAppDescription.setText(getResources().getString(R.string.sub_txt3, prefManager.getWeeklyPriceText(), prefManager.getMonthlyPriceText(), prefManager.getYearlyPriceText()));
        // A monthly free trial overrides the monthly labels set above, replacing the savings badge
        // with the top-choice text.
        if (prefManager.getHaveFreeTrailMonthly()) {
            binding.discountMonthly.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_main, null));
            binding.discountMonthly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            binding.discountMonthly.setText(getString(R.string.top_choice));
            binding.monthlyTv.setText(getString(R.string.day_free_trial));
            binding.monthlyPrice.setText(getString(R.string.then) + " " + prefManager.getMonthlyPriceText() + " " + getString(R.string.per_month));
            binding.generateTv.setText(getString(R.string.try_for_free));
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable throwable) {
        if (throwable != null && throwable.getMessage() != null) {
            if (!throwable.getMessage().equalsIgnoreCase("Client is already in the process of connecting to billing service.")) {
                if (!throwable.getMessage().isEmpty()) {
                    Toast.makeText(PremiumActivity.this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBillingInitialized() {
        // Set on every successful initialization, before either branch runs.
        prefManager.setRestore(true);
        if (restore) {
            showLoadingDialogue();
            // The loading dialog is hidden in both the error and success callbacks.
            bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                @Override
                public void onPurchasesError() {
                    hideDialogue();
                    Toast.makeText(PremiumActivity.this, getResources().getString(R.string.restoring_wrong), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPurchasesSuccess() {
                    hideDialogue();
                    // Finding no subscription clears the stored plan and premium flag.
                    if (bp.listOwnedSubscriptions().size() == 0) {
                        Toast.makeText(PremiumActivity.this, getResources().getString(R.string.no_subscription_found), Toast.LENGTH_SHORT).show();
                        prefManager.setPlan("");
                        prefManager.setIsPremium(false);
                    } else {
                        Toast.makeText(PremiumActivity.this, getResources().getString(R.string.restore_successfully), Toast.LENGTH_SHORT).show();
                        prefManager.setIsPremium(true);
                        // Only the first owned subscription is checked, case-insensitively,
                        // against weekly and then monthly; any other id is recorded as yearly.
                        if (bp.listOwnedSubscriptions().get(0).equalsIgnoreCase(identifiers.get(0))) {
                            prefManager.setPlan(identifiers.get(0));
                        } else {
                            if (bp.listOwnedSubscriptions().get(0).equalsIgnoreCase(identifiers.get(1))) {
                                prefManager.setPlan(identifiers.get(1));
                            } else {
                                prefManager.setPlan(identifiers.get(2));
                            }
                        }
                    }
                }
            });
        } else {
            // With no stored plan a fresh subscription starts; otherwise the stored plan is
            // updated to the chosen planId.
            if (!planId.isEmpty()) {
                if (prefManager.getPlan().isEmpty()) {
                    bp.subscribe(this, planId);
                } else {
                    bp.updateSubscription(PremiumActivity.this, prefManager.getPlan(), planId);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        init();
        setClickListeners();
    }

    @Override
    public void onDestroy() {
        // bp is null when billing was never started or the service was unavailable.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        Toast.makeText(this, getString(R.string.subscribed_successfully), Toast.LENGTH_SHORT).show();
        prefManager.setPlan(productId);
        prefManager.setIsPremium(true);
        finish();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Opens the URL with ACTION_VIEW; startActivity throws ActivityNotFoundException if nothing
     * can handle it.
     */
    public void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Each card compares its own id with the argument, so exactly one is highlighted for a
     * matching id and none for any other.
     */
    public void setActive(int id) {
        binding.weeklyPlan.setBackground(ResourcesCompat.getDrawable(getResources(), id == R.id.weekly_plan ? R.drawable.premium_selection : R.drawable.round_bg2, null));
        binding.monthlyPlan.setBackground(ResourcesCompat.getDrawable(getResources(), id == R.id.monthly_plan ? R.drawable.premium_selection : R.drawable.round_bg2, null));
        binding.yearlyPlan.setBackground(ResourcesCompat.getDrawable(getResources(), id == R.id.yearly_plan ? R.drawable.premium_selection : R.drawable.round_bg2, null));
        binding.selectionWeekly.setVisibility(id == R.id.weekly_plan ? View.VISIBLE : View.GONE);
        binding.selectionMonthly.setVisibility(id == R.id.monthly_plan ? View.VISIBLE : View.GONE);
        binding.selectionYearly.setVisibility(id == R.id.yearly_plan ? View.VISIBLE : View.GONE);
    }

    public void setClickListeners() {
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.weeklyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each plan click clears restore and picks planId by list index; only the monthly
                // card's texts depend on the free-trial flag.
                restore = false;
                planId = identifiers.get(0);
                setActive(R.id.weekly_plan);
                binding.generateTv.setText(getString(R.string.continue_txt));
                binding.description.setText(getString(R.string.auto_renewal_no_commitment));
            }
        });
        binding.monthlyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restore = false;
                planId = identifiers.get(1);
                setActive(R.id.monthly_plan);
                binding.generateTv.setText(prefManager.getHaveFreeTrailMonthly() ? getString(R.string.try_for_free) : getString(R.string.continue_txt));
                binding.description.setText(prefManager.getHaveFreeTrailMonthly() ? getString(R.string.you_dont_cancel) : getString(R.string.auto_renewal_no_commitment));
            }
        });
        binding.yearlyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restore = false;
                planId = identifiers.get(2);
                setActive(R.id.yearly_plan);
                binding.generateTv.setText(getString(R.string.continue_txt));
                binding.description.setText(getString(R.string.auto_renewal_no_commitment));
            }
        });
        binding.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Billing initialization is asynchronous, so the purchase itself starts later in
                // onBillingInitialized using the current planId.
                restore = false;
                initBillingProcess();
            }
        });

        binding.restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leads onBillingInitialized into the restore branch instead of purchasing.
                restore = true;
                initBillingProcess();
            }
        });

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "from" extra means MainActivity is opened with a fade transition before this
                // screen finishes; otherwise it just finishes.
                if (getIntent().hasExtra("from")) {
                    startActivity(new Intent(PremiumActivity.this, MainActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    finish();
                }
            }
        });

        binding.term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(Constants.terms);
            }
        });

        binding.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(Constants.privacy);
            }
        });
    }

    /**
     * Each call builds a new non-cancelable dialog and overwrites loadingDialogue, so hideDialogue
     * dismisses only the latest one.
     */
    public void showLoadingDialogue() {
        LoadingDialogueBinding binding = LoadingDialogueBinding.inflate(getLayoutInflater());
        binding.message.setText(getString(R.string.restoring));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(binding.getRoot());
        builder.setCancelable(false);
        loadingDialogue = builder.create();
        // The transparent window background lets the inflated layout supply its own shape.
        loadingDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialogue.show();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080-pixel-wide screen gives an 864-pixel dialog. setLayout is applied after
        // show so the window size takes effect.
        int width = (int) (displayMetrics.widthPixels * 0.80f);
        if (loadingDialogue.getWindow() != null) {
            loadingDialogue.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
