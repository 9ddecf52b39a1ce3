/*
 * Builds and starts the intents behind the options menu's contact, rate and share actions, each
 * run against the calling activity. The store web link is formed from the activity's package name
 * and serves both as the rating fallback and as the shared text.
 */
package com.alvezo.notification.manager.data

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alvezo.notification.manager.R

/**
 * The actions of the options menu: contact, rate and share the app.
 */
object AppActions {

    private fun storeLink(activity: Activity) =
            "https://play.google.com/store/apps/details?id=" + activity.packageName

    fun contact(activity: Activity) {
        // ACTION_SENDTO with a mailto URI leaves only mail apps as handlers; the app name becomes
        // the subject.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        activity.startActivity(intent)
    }

    /**
     * Opens the store app on the app's page, or the store's web page when no store app is there.
     */
    fun rateApp(activity: Activity) {
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        if (intent.resolveActivity(activity.packageManager) == null) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity)))
        }
        activity.startActivity(intent)
    }

    fun shareApp(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The shared text is the app name, one space, then the store web link; MainActivityTest
        // only checks that it ends with the link.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + storeLink(activity))
        // The chooser asks the user for the target app on every share and is titled with the share
        // menu string.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_share_app)))
    }
}
