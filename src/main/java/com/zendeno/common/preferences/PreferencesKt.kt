/*
 * Shows the banner only when it is undismissed and the user is logged out, and either showAt has
 * passed or a shipment was added while logged out.
 */
@file:JvmName("PreferencesKt")

package com.zendeno.common.preferences

import org.threeten.bp.Instant

public fun Preferences.ProfileBanner.shouldBeShown(isLoggedIn: Boolean): Boolean {
    return !hasBeenDismissed &&
            !((isLoggedIn || showAt == null || !showAt.isBefore(Instant.now())) &&
            (isLoggedIn || !hasAddedShipmentWhileLoggedOut))
}
