/*
 * Extends qe0 so both overrides return an immutable empty set for any f60 source.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;

final class x11 extends qe0 {
    /**
     * The v11 argument is neither stored nor used.
     */
    x11(v11 parent, vf0 builder) {
        super(builder);
    }

    @Override
    public final Set<ld0<ad0>> g(f60 source) {
        return Collections.emptySet();
    }

    @Override
    public final Set<ld0<g70>> f(f60 source) {
        return Collections.emptySet();
    }
}
