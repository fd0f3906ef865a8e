/*
 * Returns true only for an undismissed, hidden banner whose show time has passed or that saw a
 * shipment added while logged out.
 */
package app.preferences

import app.preferences.Preferences.ProfileBanner
import app.time.Timestamp

fun ProfileBanner.shouldPersist(
    bannerVisible: Boolean
): Boolean = hasBeenDismissed.not() && when {
    bannerVisible.not() && showAt?.isBefore(Timestamp.now()) == true -> true
    bannerVisible.not() && hasAddedShipmentWhileLoggedOut -> true
    else -> false
}
