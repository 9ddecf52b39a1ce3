/*
 * Walks both consent flows, GDPR and LGPD, through the same screens. Each checker shows a text
 * whose single link opens the privacy policy dialog. It then asks three questions in a fixed
 * order: ads, analytics, crash reports. The answers land in ConsentPreferences, and the ads answer
 * also in the consent SDK. It then starts its result activity. That activity closes to
 * MainActivity, or, started with FLAG_RESET_EEA, shows the reset text. Both tests share walk
 * because they differ only in the activity classes and the finished string.
 */
package com.alvezo.notification.manager

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alvezo.notification.manager.e.ConsentPreferences
import com.alvezo.notification.manager.laws.gdpr.GDPRCheckerActivity
import com.alvezo.notification.manager.laws.gdpr.GDPRResultActivity
import com.alvezo.notification.manager.laws.lgpd.LGPDCheckerActivity
import com.alvezo.notification.manager.laws.lgpd.LGPDResultActivity
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class ConsentCheckerTest : AppTest() {

    /** Answers the question on screen and returns its title. */
    private fun answer(checker: FragmentActivity, yes: Boolean): String {
        // Both checkers host the current question in gdpr_content, the LGPD one included.
        val view = checker.supportFragmentManager.findFragmentById(R.id.gdpr_content)!!.requireView()
        val title = view.findViewById<TextView>(R.id.tv_title).text.toString()
        view.findViewById<TextView>(if (yes) R.id.tv_yes else R.id.tv_no).performClick()
        // Idling commits the next question's fragment before the following answer reads its title.
        idle()
        return title
    }

    /** Accepts ads, refuses analytics, accepts crash reports, and checks what is stored and shown. */
    private fun walk(checker: Class<out FragmentActivity>, result: Class<out Activity>, finished: Int) {
        val activity = launch(checker)
        // The text must hold exactly one ClickableSpan, or single throws; clicking it must show a
        // dialog titled with the privacy policy string.
        val text = activity.findViewById<TextView>(R.id.tv_text)
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(text) }
        assertEquals(app.getString(R.string.privacy_policy), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        // Yes, no, yes, in this order, gives ads and crash reports accepted and analytics refused;
        // the titles prove the questions came in that order.
        val titles = listOf(answer(activity, true), answer(activity, false), answer(activity, true))
        assertEquals(listOf(R.string.gdpr_admob_title, R.string.gdpr_firebase_analytics_title,
                R.string.gdpr_firebase_crashlytics_title).map { app.getString(it) }, titles)
        assertTrue(ConsentPreferences.isAdmobAccepted(app) && ConsentPreferences.isFirebaseCrashlyticsAccepted(app))
        assertFalse(ConsentPreferences.isFirebaseAnalyticsAccepted(app) || ConsentPreferences.hasUnknownConsent(app))
        // The assertion below expects the callback to have run already. Accepting ads must have
        // stored PERSONALIZED in the consent SDK.
        var status: ConsentStatus? = null
        ConsentInformation.getInstance(app).requestConsentInfoUpdate(arrayOf(), object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) { status = consentStatus }
            override fun onFailedToUpdateConsentInfo(errorDescription: String) {}
        })
        assertEquals(ConsentStatus.PERSONALIZED, status)

        // Answering the last question starts the result activity, which is then launched with that
        // very intent.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(result.name, next.component!!.className)
        val screen = launch(result, next)
        // The finished text is formatted with the menu's name, telling the user where to change
        // the answers later.
        assertEquals(app.getString(finished, app.getString(R.string.menu)), screen.findViewById<TextView>(R.id.tv_text).text.toString())
        screen.findViewById<android.view.View>(R.id.ll_button_close).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // With FLAG_RESET_EEA the result screen shows the reset message instead of the finished
        // one.
        val reset = launch(result, Intent(app, result).putExtra("FLAG_RESET_EEA", true))
        assertEquals(app.getString(R.string.gdpr_reseted), reset.findViewById<TextView>(R.id.tv_text).text.toString())
    }

    @Test
    fun gdprCheckerAsksEachConsentInTurnThenShowsTheResult() {
        walk(GDPRCheckerActivity::class.java, GDPRResultActivity::class.java, R.string.gdpr_finished)
    }

    @Test
    fun lgpdCheckerAsksEachConsentInTurnThenShowsTheResult() {
        walk(LGPDCheckerActivity::class.java, LGPDResultActivity::class.java, R.string.lgpd_finished)
    }
}
