/*
 * Carries the delivery, events and delivered flags; refund and proximity are absent.
 */
package com.zendeno.devicedb

data class TrackingPushNotificationStatus(
    val shouldNotifyDelivery: Boolean,
    val shouldNotifyEvents: Boolean,
    val shouldNotifyDelivered: Boolean,
)
