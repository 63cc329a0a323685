/*
 * Process-wide settings held in static fields. Country code, user language, currency and the
 * display language derived from it are read lazily from Prefs with defaults, cached, and written
 * back by their setters. An empty cached value counts as unset, so the getter reads Prefs again.
 * state and mode live only in memory and start at 0.
 */
package com.meltatec.core;

import android.text.TextUtils;

import com.meltatec.util.Prefs;

public class AppConfig {
    private static int state;
    public static int mode;
    private static String countryCode;
    private static String language;
    private static String userLanguage;
    private static String currencyCode;// 币种
    public static int retryLimit = 4;

    public static String getCountryCode() {
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }

        // With nothing stored, the default "1876" is returned and cached.
        countryCode = Prefs.getStringOrDefault("country_code", "1876");
        return countryCode;
    }

    public static void setState(int state) {
        AppConfig.state = state;
    }

    public static void setCountryCode(String countryCode) {
        AppConfig.countryCode = countryCode;
        // Updates the cache and Prefs together, so later getters see the new value without reading
        // Prefs.
        Prefs.putString2("country_code", countryCode);
    }

    public static String getLanguage() {
        if (!TextUtils.isEmpty(language)) {
            return language;
        }

        // Only "1" maps to "en"; every other value gives "arabic". The result is cached until
        // setUserLanguage clears it.
        switch (getUserLanguage()) {
            case "1":
                language = "en";
                break;
            default:
                language = "arabic";
                break;
        }
        return language;
    }

    public static void setUserLanguage(String userLanguage) {
        AppConfig.userLanguage = userLanguage;
        language = null;
        Prefs.putString2("user_language", userLanguage);
    }

    public static String getUserLanguage() {
        if (!TextUtils.isEmpty(userLanguage)) {
            return userLanguage;
        }

        // The default "1" means a fresh install gets "en" from getLanguage.
        userLanguage = Prefs.getStringOrDefault("user_language", "1");
        return userLanguage;
    }

    public static void setCurrencyCode(String currencyCode) {
        AppConfig.currencyCode = currencyCode;
        Prefs.putString2("currency_code", currencyCode);
    }

    public static String getCurrencyCode() {
        if (!TextUtils.isEmpty(currencyCode)) {
            return currencyCode;
        }

        // The currency defaults to "SAR" when none has been stored.
        currencyCode = Prefs.getStringOrDefault("currency_code", "SAR");
        return currencyCode;
    }

    public static int getState() {
        return state;
    }
}
