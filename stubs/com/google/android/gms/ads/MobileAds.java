// Stand-in for the mobile ads library (no registry serves it; no ad server here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Nothing to start here: reports the initialization as complete at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs inside initialize; the library calls it back later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
