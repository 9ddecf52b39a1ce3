// Stand-in for the mobile ads library's banner size (no registry serves it).
package com.google.android.gms.ads;

import android.content.Context;

public class f_2 {
    /** The smart banner, 50 dp high here. */
    public static final f_2 m = new f_2();

    /** The banner's height in pixels, by the context's display density. */
    public int b(Context context) {
        return Math.round(50 * context.getResources().getDisplayMetrics().density);
    }
}
