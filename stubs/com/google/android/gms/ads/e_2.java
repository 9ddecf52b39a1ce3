// Stand-in for the mobile ads library's ad request (no registry serves it).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** An ad request, with the network extras of each adapter class. */
public class e_2 {
    private final Map<Class<?>, Bundle> networkExtras;

    private e_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** Builds an ad request. */
    public static class a_2 {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /** Adds the network extras for that adapter class. */
        public a_2 b(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public e_2 d() {
            return new e_2(new HashMap<>(networkExtras));
        }
    }
}
