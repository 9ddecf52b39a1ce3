package com.alvezo.notification.manager.data

import android.service.notification.StatusBarNotification

import java.util.LinkedList

/**
 * Message carrying all intercepted notifications.
 */
data class GetAllNotifications(val notifications: LinkedList<StatusBarNotification>)
