/*
 * Decides whether the user should be treated as living in the European Economic Area or the United
 * Kingdom by asking three sources in turn: the SIM country, the network country on phones that are
 * neither CDMA nor without radio, then the default time zone. The first source that yields an
 * answer returns it at once. When none does, the betterBeSafe flag decides. It ends true if any
 * step threw or the SIM step never finished, and false only when the SIM lookup finished without a
 * code, no later step threw, and neither later step decided.
 */
package com.alvezo.notification.manager.laws.gdpr;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class GdprStatus {

    /**
     * Countries of the European Economic Area, and the United Kingdom.
     */
    private static final List<String> COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
            "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    /**
     * Same checks and order as BrazilUserChecker.isBrazilUser: SIM country, then network country,
     * then time zone. The first step that gets a usable answer decides.
     */
    public static boolean isGdprRequired(Context context) {
        String tag = "GDPR checker";
        // Starts true, so a throw in the SIM step leaves the final fallback answering true.
        boolean betterBeSafe = true;
        //check SIM
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String locale = telephonyManager.getSimCountryIso();
            // Only a two-letter code counts; null or empty falls through. Upper-casing matches the
            // list, so "de" becomes "DE", which is listed, and the result is true.
            if (locale != null && locale.length() == 2) {
                Log.v(tag, "is EEA User (sim): " + locale);
                return COUNTRIES.contains(locale.toUpperCase());
            }
            // Reached only when the SIM lookup returned without a usable code; this is the one
            // path that lets the final fallback answer false.
            betterBeSafe = false;
        } catch (Exception e) {
            betterBeSafe = true;
        }

        //if phone is gsm, check NETWORK
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = telephonyManager.getPhoneType();
            // CDMA phones and phones with no radio skip straight to the time zone step.
            if (phoneType != TelephonyManager.PHONE_TYPE_CDMA && phoneType != TelephonyManager.PHONE_TYPE_NONE) {
                String locale = telephonyManager.getNetworkCountryIso();
                if (locale != null && locale.length() == 2) {
                    Log.v(tag, "is EEA User (network): " + locale);
                    return COUNTRIES.contains(locale.toUpperCase());
                }
            }
        } catch (Exception e) {
            betterBeSafe = true;
        }

        //check time zone
        try {
            // Lower-cased so that "Europe/Paris" matches the "europe/" prefix.
            String zone = TimeZone.getDefault().getID().toLowerCase();
            Log.v(tag, "Compare: " + zone);
            // Region IDs such as "europe/paris" decide here; shorter IDs go to the UTC branch.
            if (zone.length() >= 10) {
                return zone.startsWith("europe/");
            }
            // Etc/GMT-N means UTC+N, so these match offsets from UTC+1 to UTC+3.
            if (zone.contains("etc/gmt-1") || zone.contains("etc/gmt-2") || zone.contains("etc/gmt-3")) {
                return true;
            }
        } catch (Exception e) {
            //some error occurred, so, let's err on the side of caution
            betterBeSafe = true;
        }

        // Falls back to true after any throw, or when the SIM step threw and nothing else decided.
        if (betterBeSafe) {
            Log.v(tag, "is EEA User (err)");
            return true;
        }
        return false;
    }
}
