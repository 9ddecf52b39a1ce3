/*
 * Checks the app's region detection, how stored consent choices read back, and that Settings
 * writes its defaults only once. Each test drives the app's own classes through app and telephony
 * from AppTest. The first assertions of the consent and defaults tests expect nothing to be stored
 * yet.
 */
package com.alvezo.notification.manager

import android.telephony.TelephonyManager
import com.alvezo.notification.manager.data.Preferences
import com.alvezo.notification.manager.data.Settings
import com.alvezo.notification.manager.e.ConsentPreferences
import com.alvezo.notification.manager.laws.gdpr.GdprStatus
import com.alvezo.notification.manager.laws.lgpd.BrazilUserChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.TimeZone

class RulesTest : AppTest() {

    /** (Brazil, GDPR) for that SIM, network, phone type and time zone. */
    private fun region(sim: String?, network: String?, zone: String, phoneType: Int = TelephonyManager.PHONE_TYPE_GSM): Pair<Boolean, Boolean> {
        telephony(sim, network, phoneType)
        // TimeZone.setDefault changes the zone for the whole JVM. It is set before both checks, so
        // any time-zone fallback in them sees it.
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        return BrazilUserChecker.isBrazilUser(app) to GdprStatus.isGdprRequired(app)
    }

    @Test
    fun regionIsTakenFromSimThenNetworkThenTimeZone() {
        // A non-empty SIM country decides, even against a network and a zone of the other region.
        // An empty SIM string falls through to the network.
        assertEquals(true to false, region("br", "de", "Europe/Berlin"))
        assertEquals(false to true, region("de", "br", "America/Sao_Paulo"))
        assertEquals(false to false, region("us", "br", "Europe/Berlin"))
        assertEquals(true to false, region("", "br", "UTC"))
        assertEquals(false to true, region("", "fr", "UTC"))
        // With a CDMA phone or no phone type, the network country is passed over, so these end in
        // the zone: São Paulo gives Brazil and Paris gives GDPR.
        assertEquals(true to false, region(null, "de", "America/Sao_Paulo", TelephonyManager.PHONE_TYPE_CDMA))
        assertEquals(false to true, region(null, "br", "Europe/Paris", TelephonyManager.PHONE_TYPE_NONE))
        // With neither SIM nor network, only the zone is left. Etc/GMT+3 is UTC−3, because Etc
        // names invert the sign, and is expected to count as Brazil; Etc/GMT-1 is UTC+1.
        assertEquals(false to false, region(null, null, "America/New_York"))
        assertEquals(true to false, region(null, null, "America/Fortaleza"))
        assertEquals(true to false, region(null, null, "Etc/GMT+3"))
        assertEquals(false to true, region(null, null, "Etc/GMT-1"))
        assertEquals(false to false, region(null, null, "UTC"))
    }

    @Test
    fun consentChoicesAreUnknownUntilStoredAndOnlyAcceptedCounts() {
        assertTrue(ConsentPreferences.hasUnknownConsent(app))
        assertFalse(ConsentPreferences.isAdmobAccepted(app))
        // NO_ACCEPTED makes every choice known but none accepted, so unknown and refused both read
        // false.
        ConsentPreferences.setAllConsents(app, ConsentPreferences.NO_ACCEPTED)
        assertFalse(ConsentPreferences.hasUnknownConsent(app))
        assertFalse(ConsentPreferences.isAdmobAccepted(app) || ConsentPreferences.isFirebaseAnalyticsAccepted(app))
        ConsentPreferences.setFirebaseCrashlyticsConsent(app, ConsentPreferences.ACCEPTED)
        assertTrue(ConsentPreferences.isFirebaseCrashlyticsAccepted(app))
        // Resetting one choice is enough to make hasUnknownConsent true again, while the other
        // choices keep their stored values.
        ConsentPreferences.resetAdmobConsent(app)
        assertTrue(ConsentPreferences.isAdmobUnknown(app) && ConsentPreferences.hasUnknownConsent(app))
        assertFalse(ConsentPreferences.isFirebaseAnalyticsUnknown(app))
    }

    @Test
    fun defaultsAreWrittenOnlyOnTheFirstRun() {
        val settings = Settings()
        assertTrue(settings.isFirstRun(app))
        assertFalse(settings.isControlInfoShown(app))
        settings.loadDefaults(app)
        assertFalse(settings.isFirstRun(app))
        assertTrue(settings.isControlInfoShown(app))
        settings.setControlInfoShown(app, false)
        Preferences(app).putBoolean(Settings.blacklistKey, false)
        // This second call must keep the values changed after the first run, because isFirstRun is
        // already false.
        settings.loadDefaults(app)
        assertFalse(settings.isControlInfoShown(app) || Preferences(app).getBoolean(Settings.blacklistKey))
    }
}
