/*
 * Takes the user through each consent choice still unknown, one fragment at a time in the
 * gdpr_content container. The order is fixed: AdMob, then Firebase Analytics, then Firebase
 * Crashlytics, with ConsentPreferences reporting which are still unknown. Each answer arrives in
 * onConsentResult and is saved. The flow then moves to the next unknown choice or, once none are
 * unknown, opens LGPDResultActivity. If nothing is unknown at the start, it goes straight to
 * MainActivity.
 */
package com.alvezo.notification.manager.laws.lgpd;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alvezo.notification.manager.MainActivity;
import com.alvezo.notification.manager.R;
import com.alvezo.notification.manager.e.ConsentPreferences;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class LGPDCheckerActivity extends FragmentActivity implements GdprDialogFragment.ConsentListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_checker);

        // The loading fragment is committed first, but chooseConsentStep runs right after and
        // either replaces it in the same container or finishes.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LoadingFragment loadingFragment = new LoadingFragment();
        transaction.replace(R.id.gdpr_content, loadingFragment);
        transaction.commit();

        chooseConsentStep();
    }

    private void chooseConsentStep(){
        if(ConsentPreferences.isAdmobUnknown(this)){
            //admob 3
            showConsentFragment("ADMOB_3");
        }else if(ConsentPreferences.isFirebaseAnalyticsUnknown(this)){
            //firebaseAnalytics
            showConsentFragment("FIREBASE_ANALYTICS");
        }else if(ConsentPreferences.isFirebaseCrashlyticsUnknown(this)){
            //firebaseCrashlytics
            showConsentFragment("FIREBASE_CRASHLYTICS");
        }else{
            //finish EEA and go to MainActivity
            finish();
            // finish only marks this activity for removal, so MainActivity still starts and back
            // does not return here.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    private void showConsentFragment(String preference){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        GdprDialogFragment dialogFragment = GdprDialogFragment.newInstance(preference);
        transaction.replace(R.id.gdpr_content, dialogFragment);
        transaction.commit();
    }

    @Override
    public void onConsentResult(String preference, Boolean allowed) {
        if(preference.equals("ADMOB_3")){
            // The next screen is shown before the AdMob answer is saved. chooseConsentStep below
            // may then commit another replacement into the same container.
            showConsentFragment("FIREBASE_ANALYTICS");
            if(allowed){
                // Besides saving the preference, this sets the consent SDK status: personalized on
                // agree, non-personalized on disagree.
                ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
                ConsentPreferences.setAdmobConsent(this, "ACCEPTED");
            }else{
                ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                ConsentPreferences.setAdmobConsent(this, "NO_ACCEPTED");
            }
        }else if(preference.equals("FIREBASE_ANALYTICS")){
            if(allowed){
                ConsentPreferences.setFirebaseAnalyticsConsent(this, "ACCEPTED");
            }else{
                ConsentPreferences.setFirebaseAnalyticsConsent(this, "NO_ACCEPTED");
            }
        }else if(preference.equals("FIREBASE_CRASHLYTICS")){
            if(allowed){
                ConsentPreferences.setFirebaseCrashlyticsConsent(this, "ACCEPTED");
            }else{
                ConsentPreferences.setFirebaseCrashlyticsConsent(this, "NO_ACCEPTED");
            }
        }

        if(!ConsentPreferences.hasUnknownConsent(this)){
            //complete
            Intent intent = new Intent(this, LGPDResultActivity.class);
            // FLAG_EEA is always true here. FLAG_RESET_EEA is copied from this activity's own
            // intent and defaults to false.
            intent.putExtra("FLAG_EEA", true);
            intent.putExtra("FLAG_RESET_EEA", getIntent().getBooleanExtra("FLAG_RESET_EEA", false));
            startActivity(intent);
            finish();
        }else{
            chooseConsentStep();
        }
    }
}
