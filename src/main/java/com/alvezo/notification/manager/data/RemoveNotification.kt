package com.alvezo.notification.manager.data

import android.service.notification.StatusBarNotification

/**
 * Message for when a notification has been removed.
 */
data class RemoveNotification(val notification: StatusBarNotification)
