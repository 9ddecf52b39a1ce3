package com.alvezo.notification.manager.data

import android.graphics.drawable.Drawable

/**
 * Data class for holding information on an app.
 */
class AppInfo {

    /**
     * The user visible name of the app.
     */
    var label: String? = null

    /**
     * The name of the app.
     */
    @Suppress("unused")
    var name: String? = null

    /**
     * The java style package identifier for the app.
     */
    var packageName: String? = null

    /**
     * The app icon.
     */
    var icon: Drawable? = null

    /**
     * Build a nice string describing the app
     */
    override fun toString(): String {
        // The !! makes this throw when icon is still null, so only print or log an instance after
        // its icon has been set.
        return "label:$label name:$name packageName:$packageName icon: ${icon!!}"
    }

}
