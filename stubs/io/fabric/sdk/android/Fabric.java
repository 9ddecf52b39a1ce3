// Stand-in for the crash reporting library's starter (no registry serves it): keeps the kits it
// is given and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;

    private final Context context;
    private final Object[] kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static synchronized void with(Context context, Object... kits) {
        instance = new Fabric(context.getApplicationContext(), kits);
    }
}
