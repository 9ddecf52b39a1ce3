// Stand-in for the mobile ads library's initialization callback (no registry serves it).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
