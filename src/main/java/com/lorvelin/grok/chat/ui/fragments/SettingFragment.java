/*
 * Wires the rows of the settings tab. Language opens a single-choice dialog over
 * Constants.app_languages. Privacy, terms and support each pass a Constants URL to openLink, which
 * opens it with ACTION_VIEW. The dialog treats app_languages and app_language_codes as parallel
 * lists, matched index by index.
 */
package com.lorvelin.grok.chat.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.databinding.FragmentSettingBinding;
import com.lorvelin.grok.chat.utils.Constants;

/**
 * The settings tab: app language, privacy policy, terms and support.
 */
public class SettingFragment extends BannerTabFragment {
    FragmentSettingBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        adLayout = binding.adLayout;
        adView = binding.adView;
        // Listeners are attached each time the view is created, once the binding exists.
        setClickListeners();
        return binding.getRoot();
    }

    public void setClickListeners() {
        binding.language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialogue();
            }
        });

        binding.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(Constants.privacy);
            }
        });

        binding.terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(Constants.terms);
            }
        });

        binding.support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(Constants.support);
            }
        });
    }

    /**
     * Single choice of the app languages; picking one stores its code and recreates the activity,
     * whose BaseActivity applies it.
     */
    public void showLanguageDialogue() {
        // indexOf returns -1 when the stored code is not in the list, and the dialog then starts
        // with nothing checked. If the stored code sits at index 2, the third language name starts
        // checked.
        int checked = Constants.app_language_codes.indexOf(prefManager.getLanguage());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tabs_setting_language)
                .setSingleChoiceItems(Constants.app_languages.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the index of the tapped name, used directly as an index into
                        // the codes, so both lists must be in the same order.
                        prefManager.setLanguage(Constants.app_language_codes.get(which));
                        activity.recreate();
                    }
                })
                .show();
    }

    public void openLink(String url) {
        // With ACTION_VIEW and a parsed URL, the system chooses the handler; startActivity throws
        // ActivityNotFoundException when no app can open it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

}
