package com.alvezo.notification.manager.data

import android.content.Context

import androidx.core.app.NotificationManagerCompat

object NotificationAccess {

    /**
     * Determine if the user enabled notification listening.
     * @param context Running context
     * @param packageName Project's package name
     * @return True if the permission is granted, otherwise false
     */
    fun isListenerEnabled(context: Context, packageName: String): Boolean {
        // Needs an exact package name match among apps the user granted listener access; an empty
        // set gives false.
        val listeners = NotificationManagerCompat.getEnabledListenerPackages(context)
        for (s in listeners) {
            if (s == packageName) {
                return true
            }
        }
        return false
    }

}
