// Stand-in for the mobile ads library's banner size (no registry serves it).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The smart banner, 50 dp high here. */
    public static final AdSize SMART_BANNER = new AdSize();

    /** The banner's height in pixels, by the context's display density. */
    public int getHeightInPixels(Context context) {
        // The library varies this height with the screen's height; this stub never does.
        return Math.round(50 * context.getResources().getDisplayMetrics().density);
    }
}
