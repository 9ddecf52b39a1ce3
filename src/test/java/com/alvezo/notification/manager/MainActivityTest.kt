/*
 * Checks MainActivity as the entry point. It covers the defaults written on first start, the
 * listener permission round trip, the options menu intents, the privacy menu reset, and the
 * consent redirect for EEA and Brazilian SIMs. It also covers how stored consents configure ads,
 * analytics and crash reporting. Locations come from AppTest.telephony, whose SIM country
 * GdprStatus consults first. State the libraries keep private is read with ReflectionHelpers by
 * field name: the AdView's request extras, FirebaseAnalytics' collection flag and user properties,
 * and Fabric's static instance.
 */
package com.alvezo.notification.manager

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.alvezo.notification.manager.activity.NotificationPermissionActivity
import com.alvezo.notification.manager.data.Preferences
import com.alvezo.notification.manager.data.Settings
import com.alvezo.notification.manager.e.ConsentPreferences
import com.alvezo.notification.manager.fragments.NotificationFragment
import com.alvezo.notification.manager.laws.gdpr.GDPRCheckerActivity
import com.alvezo.notification.manager.laws.lgpd.LGPDCheckerActivity
import com.alvezo.notification.manager.service.NLService
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import io.fabric.sdk.android.Fabric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

class MainActivityTest : AppTest() {

    @Test
    fun startShowsNotificationsTabWithToolbarAndWritesDefaults() {
        // Preferences start empty here, so this launch counts as the first run and must write the
        // defaults: blacklist on, control info shown.
        val main = launchMain()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content) is NotificationFragment)
        assertEquals(main.getString(R.string.app_name), main.findViewById<Toolbar>(R.id.toolbar).title)
        assertFalse(Settings().isFirstRun(app))
        assertTrue(Preferences(app).getBoolean(Settings.blacklistKey))
        assertTrue(Settings().isControlInfoShown(app))
    }

    @Test
    fun withoutListenerAccessAsksForItAndFinishesOnceSettingsOpen() {
        // An empty listener setting makes MainActivity send the user to
        // NotificationPermissionActivity.
        android.provider.Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        shadowOf(app).declareComponentUnbindable(ComponentName(app, NLService::class.java))
        val main = launch(MainActivity::class.java)
        val request = shadowOf(main).nextStartedActivity
        assertEquals(NotificationPermissionActivity::class.java.name, request.component!!.className)

        val permission = launch(NotificationPermissionActivity::class.java, request)
        // The OK button opens the system listener settings and finishes the permission screen.
        permission.findViewById<Button>(R.id.btn_ok).performClick()
        assertEquals(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(permission).nextStartedActivity.action)
        assertTrue(permission.isFinishing)
        // Feeding the permission screen's result back must make MainActivity finish too.
        shadowOf(main).receiveResult(request, shadowOf(permission).resultCode, null)
        assertTrue(main.isFinishing)

        // Launched on its own here; back must report resultCanceled.
        val back = launch(NotificationPermissionActivity::class.java)
        back.onBackPressed()
        assertEquals(NotificationPermissionActivity.resultCanceled, shadowOf(back).resultCode)
    }

    @Test
    fun menuContactsRatesAndSharesTheApp() {
        val main = launchMain()
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        // Under AppTest's default location neither law applies, so the privacy item is not in the
        // menu.
        assertNull(menu.findItem(R.id.navigation_check_gdpr))
        val store = "https://play.google.com/store/apps/details?id=" + app.packageName

        main.onOptionsItemSelected(menu.findItem(R.id.navigation_contact))
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + main.getString(R.string.contact_email), mail.dataString)
        assertEquals(main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // No handler is registered yet for market URIs, so rating falls back to the web link.
        main.onOptionsItemSelected(menu.findItem(R.id.navigation_rate_app))
        assertEquals(store, shadowOf(main).nextStartedActivity.dataString)
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName))
        // Once a store activity handles market URIs, resolveActivity finds it and the market URI
        // itself is started.
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.store"; name = "com.store.Details" }
        })
        main.onOptionsItemSelected(menu.findItem(R.id.navigation_rate_app))
        assertEquals(market.dataString, shadowOf(main).nextStartedActivity.dataString)

        main.onOptionsItemSelected(menu.findItem(R.id.navigation_share_app))
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated but works on every API level.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Checked with endsWith because the app name comes before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(store))
    }

    @Test
    fun privacyMenuWhereALawAppliesResetsConsentsAndOpensGdprChecker() {
        // Everything is accepted first, so the reset to unknown is visible. A Brazilian SIM makes
        // the privacy item appear, and it still opens GDPRCheckerActivity, with FLAG_RESET_EEA.
        ConsentPreferences.setAllConsents(app, ConsentPreferences.ACCEPTED)
        telephony("br")
        val main = launchMain()
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        main.onOptionsItemSelected(menu.findItem(R.id.navigation_check_gdpr))
        assertTrue(ConsentPreferences.isAdmobUnknown(app) && ConsentPreferences.isFirebaseAnalyticsUnknown(app)
                && ConsentPreferences.isFirebaseCrashlyticsUnknown(app))
        val checker = shadowOf(main).nextStartedActivity
        assertEquals(GDPRCheckerActivity::class.java.name, checker.component!!.className)
        assertTrue(checker.getBooleanExtra("FLAG_RESET_EEA", false))
    }

    @Test
    fun consentAtStartOpensTheCheckerOfTheLawThatApplies() {
        // No consents are stored, so each location that needs them sends MainActivity to its law's
        // checker, and MainActivity finishes.
        telephony("de")
        val eea = launchMain()
        assertEquals(GDPRCheckerActivity::class.java.name, shadowOf(eea).nextStartedActivity.component!!.className)
        assertTrue(eea.isFinishing)

        telephony("br")
        val brazil = launchMain()
        assertEquals(LGPDCheckerActivity::class.java.name, shadowOf(brazil).nextStartedActivity.component!!.className)
        assertTrue(brazil.isFinishing)

        // Under neither law nothing is asked. Ads go out with no network extras, analytics
        // collects, and crash reporting starts for this app.
        telephony("us")
        val neither = launchMain()
        assertFalse(neither.isFinishing)
        assertTrue(adExtras(neither).isEmpty())
        assertTrue(ReflectionHelpers.getField<Boolean>(FirebaseAnalytics.getInstance(app), "collectionEnabled"))
        assertNotNull(crashReporting())
    }

    @Test
    fun storedRefusalsGiveNonPersonalizedAdsAndNoAnalyticsOrCrashReports() {
        telephony("de")
        // All refusals stored under an EEA SIM let MainActivity stay. Ads carry npa "1" for
        // AdMobAdapter, analytics is off with personalized ads disallowed, and crash reporting is
        // not started.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED)
        ConsentPreferences.setAllConsents(app, ConsentPreferences.NO_ACCEPTED)
        val main = launchMain()
        assertFalse(main.isFinishing)
        assertEquals("1", adExtras(main)[AdMobAdapter::class.java]!!.getString("npa"))
        val analytics = FirebaseAnalytics.getInstance(app)
        assertFalse(ReflectionHelpers.getField<Boolean>(analytics, "collectionEnabled"))
        assertEquals("false", ReflectionHelpers.getField<Map<String, String>>(analytics, "userProperties")["allow_personalized_ads"])
        assertNull(crashReporting())
    }

    /**
     * Reads the AdView's private request and then its networkExtras map, keyed by adapter class.
     */
    private fun adExtras(main: MainActivity): Map<Class<*>, Bundle> =
            ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(main.findViewById<AdView>(R.id.ad_view), "request"), "networkExtras")

    /** The crash reporting started for this app, if any. */
    private fun crashReporting(): Any? = ReflectionHelpers.getStaticField<Any?>(Fabric::class.java, "instance")
            ?.takeIf { ReflectionHelpers.getField<Any>(it, "context") === app }
}
