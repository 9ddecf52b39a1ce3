// Stand-in for the consent library (no registry serves it; no consent server here).
package com.google.ads.consent;

/** An ad technology provider. */
public interface AdProvider {
    /** Its name. */
    String getName();

    /** Its privacy policy URL. */
    String getPrivacyPolicyUrlString();
}
