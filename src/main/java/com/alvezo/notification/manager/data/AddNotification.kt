package com.alvezo.notification.manager.data

import android.service.notification.StatusBarNotification

/**
 * Message sent when a new notification has been intercepted.
 */
data class AddNotification(val notification: StatusBarNotification)
