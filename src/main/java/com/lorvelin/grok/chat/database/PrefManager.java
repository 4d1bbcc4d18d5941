/*
 * Reads and writes app settings, premium state and a daily message allowance in one private
 * SharedPreferences file. Getters return fixed defaults when a key was never written. Setters use
 * apply(), which updates the in-memory values at once and writes to disk in the background, so a
 * read right after a set sees the new value. The allowance is a pair of keys, the day it was
 * counted and how many were used that day, read by getLimit and written by updateDailyLimit.
 */
package com.lorvelin.grok.chat.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings and counters in one SharedPreferences file.
 */
public class PrefManager {
    /**
     * Free messages a day for users without premium.
     */
    public static final int DAILY_LIMIT = 5;

    private static final String IS_PREMIUM = "is_premium";
    private static final String PLAN = "plan";
    private static final String RESTORE = "restore";
    private static final String IS_REVIEWED = "is_reviewed";
    private static final String ADS_ALLOW = "ads_allow";
    private static final String LANGUAGE = "language";
    private static final String LIMIT_DAY = "limit_day";
    private static final String LIMIT_USED = "limit_used";

    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("grok_chat_prefs", Context.MODE_PRIVATE);
    }

    public boolean getIsPremium() {
        return preferences.getBoolean(IS_PREMIUM, false);
    }

    public void setIsPremium(boolean isPremium) {
        preferences.edit().putBoolean(IS_PREMIUM, isPremium).apply();
    }

    public String getPlan() {
        return preferences.getString(PLAN, "");
    }

    public void setPlan(String plan) {
        preferences.edit().putString(PLAN, plan).apply();
    }

    public void setRestore(boolean restore) {
        preferences.edit().putBoolean(RESTORE, restore).apply();
    }

    public boolean getIsReviewed() {
        return preferences.getBoolean(IS_REVIEWED, false);
    }

    public void setIsReviewed(boolean isReviewed) {
        preferences.edit().putBoolean(IS_REVIEWED, isReviewed).apply();
    }

    public boolean isAdsAllow() {
        // Defaults to true when the key is absent; nothing in this class writes it.
        return preferences.getBoolean(ADS_ALLOW, true);
    }

    /**
     * The code of the language chosen in settings, or "" for the device's own.
     */
    public String getLanguage() {
        return preferences.getString(LANGUAGE, "");
    }

    public void setLanguage(String code) {
        preferences.edit().putString(LANGUAGE, code).apply();
    }

    /**
     * The price and trial getters read keys that this class never writes, so each returns its
     * default until those keys are stored under the same names.
     */
    public String getWeeklyPriceText() {
        return preferences.getString("weekly_price_text", "");
    }

    public String getMonthlyPriceText() {
        return preferences.getString("monthly_price_text", "");
    }

    public String getYearlyPriceText() {
        return preferences.getString("yearly_price_text", "");
    }

    public String getWeeklyPriceValue() {
        return preferences.getString("weekly_price_value", "");
    }

    public String getMonthlyPriceValue() {
        return preferences.getString("monthly_price_value", "");
    }

    public String getYearlyPriceValue() {
        return preferences.getString("yearly_price_value", "");
    }

    public boolean getHaveFreeTrailMonthly() {
        return preferences.getBoolean("have_free_trail_monthly", false);
    }

    /**
     * Free messages left today. The count of used ones belongs to the day it was stored on, so a
     * new day starts with the full allowance.
     */
    public int getLimit() {
        // A stored day other than today, or none at all, means nothing has been used today. The
        // day string is yyyyMMdd in the default time zone, with US digits.
        if (!today().equals(preferences.getString(LIMIT_DAY, ""))) {
            return DAILY_LIMIT;
        }
        // With 3 used, 2 are left; a count above the limit, such as 7, is floored to 0.
        return Math.max(DAILY_LIMIT - preferences.getInt(LIMIT_USED, 0), 0);
    }

    /**
     * Spends one of today's free messages.
     */
    public void updateDailyLimit() {
        // Derived from getLimit so that a stale day counts as 0 used. On a new day this stores 1,
        // after 3 used it stores 4, and once 0 are left it stores 6, leaving the limit at 0.
        int used = DAILY_LIMIT - getLimit() + 1;
        preferences.edit().putString(LIMIT_DAY, today()).putInt(LIMIT_USED, used).apply();
    }

    public boolean isLimitReached() {
        return getLimit() <= 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
