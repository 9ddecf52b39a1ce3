/*
 * Guides the user through the consent questions in a fixed order, showing one
 * ConsentDialogFragment at a time in the gdpr_content container. On start a LoadingFragment is
 * placed first, and showNextConsentStep then picks the first answer still UNKNOWN, or goes
 * straight to MainActivity when none is. Each answer arrives in onConsentResult and is saved
 * through ConsentPreferences. The flow then either shows the next unknown question or finishes
 * into GDPRResultActivity, passing on the FLAG_RESET_EEA extra this activity received.
 */
package com.alvezo.notification.manager.laws.gdpr;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alvezo.notification.manager.MainActivity;
import com.alvezo.notification.manager.R;
import com.alvezo.notification.manager.e.ConsentPreferences;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class GDPRCheckerActivity extends FragmentActivity implements ConsentDialogFragment.OnConsentListener {

    /**
     * replace swaps out whatever fragment is in the container, so only one question is on screen
     * at a time.
     */
    private void showConsentFragment(String preference) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.gdpr_content, ConsentDialogFragment.newInstance(preference));
        fragmentTransaction.commit();
    }

    @Override
    public void onConsentResult(String consentType, Boolean result) {
        // An AdMob answer shows the Analytics question right away. It also sets the consent SDK
        // status, PERSONALIZED on yes and NON_PERSONALIZED on no, alongside the stored answer.
        if (consentType.equals(ConsentPreferences.ADMOB)) {
            showConsentFragment(ConsentPreferences.FIREBASE_ANALYTICS);

            if (result) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(GDPRCheckerActivity.this);
                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);

                ConsentPreferences.setAdmobConsent(GDPRCheckerActivity.this, ConsentPreferences.ACCEPTED);
            } else {
                ConsentInformation consentInformation = ConsentInformation.getInstance(GDPRCheckerActivity.this);
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                ConsentPreferences.setAdmobConsent(GDPRCheckerActivity.this, ConsentPreferences.NO_ACCEPTED);
            }

        } else if (consentType.equals(ConsentPreferences.FIREBASE_ANALYTICS)) {
            if (result) {
                ConsentPreferences.setFirebaseAnalyticsConsent(GDPRCheckerActivity.this, ConsentPreferences.ACCEPTED);
            } else {
                ConsentPreferences.setFirebaseAnalyticsConsent(GDPRCheckerActivity.this, ConsentPreferences.NO_ACCEPTED);
            }

        } else if (consentType.equals(ConsentPreferences.FIREBASE_CRASHLYTICS)) {
            if (result) {
                ConsentPreferences.setFirebaseCrashlyticsConsent(GDPRCheckerActivity.this, ConsentPreferences.ACCEPTED);
            } else {
                ConsentPreferences.setFirebaseCrashlyticsConsent(GDPRCheckerActivity.this, ConsentPreferences.NO_ACCEPTED);
            }
        }

        // Checked after saving, so the answer just given no longer counts as unknown. Example:
        // with AdMob and Analytics answered and Crashlytics still UNKNOWN, showNextConsentStep
        // shows Crashlytics; once all three are known, the result screen opens.
        if (ConsentPreferences.hasUnknownConsent(GDPRCheckerActivity.this)) {
            showNextConsentStep();
        } else {
            // finish removes this activity before the result screen starts, so going back from the
            // result screen does not return here.
            finish();

            Intent intent = new Intent(GDPRCheckerActivity.this, GDPRResultActivity.class);
            intent.putExtra("FLAG_EEA", true);
            // Defaults to false when the launching intent carried no reset flag.
            boolean resetEEA = getIntent().getBooleanExtra("FLAG_RESET_EEA", false);
            intent.putExtra("FLAG_RESET_EEA", resetEEA);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gdpr_checker);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.gdpr_content, new LoadingFragment());
        fragmentTransaction.commit();

        showNextConsentStep();
    }

    /**
     * The order of these checks sets the order of the questions. Reaching the else means every
     * answer is known, so the user goes to MainActivity without seeing the result screen.
     */
    private void showNextConsentStep() {
        if (ConsentPreferences.isAdmobUnknown(this)) {

            showConsentFragment(ConsentPreferences.ADMOB);

        } else if (ConsentPreferences.isFirebaseAnalyticsUnknown(this)) {

            showConsentFragment(ConsentPreferences.FIREBASE_ANALYTICS);

        } else if (ConsentPreferences.isFirebaseCrashlyticsUnknown(this)) {

            showConsentFragment(ConsentPreferences.FIREBASE_CRASHLYTICS);

        } else {

            finish();

            Intent intent = new Intent(GDPRCheckerActivity.this, MainActivity.class);
            startActivity(intent);

        }
    }

}
