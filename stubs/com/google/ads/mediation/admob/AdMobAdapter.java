// Stand-in for the mobile ads library's AdMob adapter (no registry serves it): only the class,
// the key of a request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
