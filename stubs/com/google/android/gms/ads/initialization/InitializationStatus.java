// Stand-in for the mobile ads library's initialization result (no registry serves it).
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the library's status reports each adapter's state.
 */
public class InitializationStatus {
}
