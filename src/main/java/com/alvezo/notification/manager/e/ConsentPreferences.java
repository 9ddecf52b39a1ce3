/*
 * Stores and reads a three-state consent answer (ACCEPTED, NO_ACCEPTED or UNKNOWN) for AdMob,
 * Firebase Analytics and Firebase Crashlytics, each under its own key in PreferenceStore. Every
 * call opens a fresh PreferenceStore on the given context, so the class itself holds no state. A
 * key that was never written reads as UNKNOWN, which is how an unanswered question is detected.
 * The reset methods write UNKNOWN back so the consent flow runs again.
 */
package com.alvezo.notification.manager.e;

import android.content.Context;

public class ConsentPreferences {

    public final static String ADMOB = "ADMOB_3";
    public final static String FIREBASE_ANALYTICS = "FIREBASE_ANALYTICS";
    public final static String FIREBASE_CRASHLYTICS = "FIREBASE_CRASHLYTICS";
    public final static String ACCEPTED = "ACCEPTED";
    public final static String NO_ACCEPTED = "NO_ACCEPTED";
    public final static String UNKNOWN = "UNKNOWN";

    public static boolean isAdmobAccepted(Context context) {
        return isAccepted(context, ADMOB);
    }

    /**
     * Only the exact ACCEPTED string counts as true. NO_ACCEPTED, UNKNOWN or any other stored
     * value gives false.
     */
    static private boolean isAccepted(Context context, String preference) {
        String s = new PreferenceStore(context).getString(preference, UNKNOWN);
        return s.equals(ACCEPTED);
    }

    public static boolean isFirebaseAnalyticsAccepted(Context context) {
        return isAccepted(context, FIREBASE_ANALYTICS);
    }

    public static boolean isFirebaseCrashlyticsAccepted(Context context) {
        return isAccepted(context, FIREBASE_CRASHLYTICS);
    }

    public static void resetAdmobConsent(Context context) {
        setAdmobConsent(context, UNKNOWN);
    }

    public static void resetAllConsents(Context context) {
        setAllConsents(context, UNKNOWN);
    }

    public static boolean isAdmobUnknown(Context context) {
        String s = new PreferenceStore(context).getString(ADMOB, UNKNOWN);
        return s.equals(UNKNOWN);
    }

    /**
     * True while any of the three answers is still missing. GDPRCheckerActivity uses this after
     * each answer to decide between showing another question and finishing.
     */
    public static boolean hasUnknownConsent(Context context) {
        return isAdmobUnknown(context) || isFirebaseAnalyticsUnknown(context) || isFirebaseCrashlyticsUnknown(context);
    }

    public static boolean isFirebaseAnalyticsUnknown(Context context) {
        String s = new PreferenceStore(context).getString(FIREBASE_ANALYTICS, UNKNOWN);
        return s.equals(UNKNOWN);
    }

    public static boolean isFirebaseCrashlyticsUnknown(Context context) {
        String s = new PreferenceStore(context).getString(FIREBASE_CRASHLYTICS, UNKNOWN);
        return s.equals(UNKNOWN);
    }

    public static void setAdmobConsent(Context context, String value) {
        new PreferenceStore(context).putString(ADMOB, value);
    }

    /**
     * Writes the same value to the three keys in turn, each as its own PreferenceStore write.
     * Passing UNKNOWN makes every consent question show again.
     */
    public static void setAllConsents(Context context, String value) {
        setAdmobConsent(context, value);
        setFirebaseAnalyticsConsent(context, value);
        setFirebaseCrashlyticsConsent(context, value);
    }

    public static void setFirebaseAnalyticsConsent(Context context, String value) {
        new PreferenceStore(context).putString(FIREBASE_ANALYTICS, value);
    }

    public static void setFirebaseCrashlyticsConsent(Context context, String value) {
        new PreferenceStore(context).putString(FIREBASE_CRASHLYTICS, value);
    }

}
