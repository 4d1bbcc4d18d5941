/*
 * Generates an image for the imagine tab. The button passes the trimmed prompt to generateImage,
 * which stops on empty input or when a free user has reached the limit. Otherwise it shows
 * progress and asks XAINetworkRepository for an image from the model named in resources. On
 * success the first returned URL is loaded into the image view and a free user's daily count goes
 * up; on failure a toast appears.
 */
package com.lorvelin.grok.chat.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.databinding.FragmentImagineBinding;
import com.lorvelin.grok.chat.network.XAICallback;
import com.lorvelin.grok.chat.network.XAINetworkRepository;
import com.lorvelin.grok.chat.ui.activities.MainActivity;
import com.lorvelin.grok.chat.ui.activities.PremiumActivity;

import java.util.List;
import java.util.Map;

/**
 * The imagine tab: generates an image from a prompt and shows it.
 */
public class ImagineFragment extends BannerTabFragment {
    FragmentImagineBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_imagine, container, false);
        adLayout = binding.adLayout;
        adView = binding.adView;
        binding.generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a prompt of only spaces count as empty.
                generateImage(binding.prompt.getText().toString().trim());
            }
        });
        return binding.getRoot();
    }

    /**
     * Free users at the daily limit go to the premium screen; each generated image spends one of
     * their free messages.
     */
    public void generateImage(String prompt) {
        if (prompt.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.tabs_imagine_empty_prompt), Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit check applies only to free users; premium users skip it.
        if (!prefManager.getIsPremium() && prefManager.isLimitReached()) {
            startActivity(new Intent(activity, PremiumActivity.class));
            return;
        }

        // Both callbacks hide the progress indicator again.
        binding.progress.setVisibility(View.VISIBLE);
        new XAINetworkRepository().generateImage(activity.getString(R.string.image_model), prompt, new XAICallback() {
            @Override
            public void onSuccess(Map<String, Object> responseBody) {
                binding.progress.setVisibility(View.GONE);
                // The limit is charged only after a successful response, so a failed request costs
                // nothing. MainActivity's limit text is then refreshed to the new count.
                if (!prefManager.getIsPremium()) {
                    prefManager.updateDailyLimit();
                    ((MainActivity) activity).updateLimitText();
                }
                // Takes the response's data list and shows only its first entry's url.
                List<Map<String, Object>> data = (List<Map<String, Object>>) responseBody.get("data");
                String url = (String) data.get(0).get("url");
                // Binding Glide to this fragment ties the load to the fragment's lifecycle.
                Glide.with(ImagineFragment.this).load(url).into(binding.image);
            }

            @Override
            public void onFailure(String errorMessage) {
                binding.progress.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
