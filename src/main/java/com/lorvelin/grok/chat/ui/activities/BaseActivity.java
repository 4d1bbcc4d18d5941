package com.lorvelin.grok.chat.ui.activities;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvelin.grok.chat.database.PrefManager;

import java.util.Locale;

/**
 * The base of every activity: shows it in the language chosen in settings, or in the device's
 * language when none was chosen.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        String code = new PrefManager(newBase).getLanguage();
        if (!code.isEmpty()) {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.setLocale(new Locale(code));
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }
}
