/*
 * Builds an AdMob AdRequest that can be marked as non-personalized through adapter network extras.
 */
package com.alvezo.notification.manager.c;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    public static AdRequest createRequest(boolean personalized) {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        // A personalized request carries no extras. Otherwise the npa extra goes into a bundle
        // keyed to the AdMob adapter class, which asks for non-personalized ads.
        if (!personalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        return requestBuilder.build();
    }

}
