package com.zendeno.preferences

/**
 * Reading lastNotificationId has a side effect, as the existing comment notes.
 */
interface PaketPreferences {
    var shouldShowSetAllShipmentsPopup: Boolean

    // Returns the next sequential id and persists it
    val lastNotificationId: Int
}
