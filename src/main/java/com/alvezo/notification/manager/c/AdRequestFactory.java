package com.alvezo.notification.manager.c;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.e_2;

public class AdRequestFactory {

    public static e_2 createRequest(boolean personalized) {
        e_2.a_2 requestBuilder = new e_2.a_2();

        // Only non-personalized requests get the "npa" = "1" extra, registered for AdMobAdapter;
        // personalized requests carry no extras.
        if (!personalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            requestBuilder.b(AdMobAdapter.class, extras);
        }

        return requestBuilder.d();
    }

}
