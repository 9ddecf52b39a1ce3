// Stand-in for internal types of the mobile ads library (no registry serves it): bare types, so
// that x11 compiles as it is.
package com.google.android.gms.internal.ads;

import java.util.Set;

abstract class qe0 {
    qe0(vf0 builder) {
    }

    public abstract Set<ld0<ad0>> g(f60 source);

    public abstract Set<ld0<g70>> f(f60 source);
}

class v11 {
}

class vf0 {
}

class ld0<T> {
}

class ad0 {
}

class g70 {
}

class f60 {
}
