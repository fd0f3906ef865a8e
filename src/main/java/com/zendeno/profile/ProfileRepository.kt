/*
 * Declares suspend operations for parcel cleanup and logout, with an optional token-refresh error.
 */
package com.zendeno.profile

interface ProfileRepository {
    suspend fun removeParcelsAndUnsubscribeTrackingNotifications()
    suspend fun logout(
        isUserTriggered: Boolean,
        tokenRefreshError: String? = null
    )
}
