/*
 * Parses text as the booking request TTL in minutes and passes the updated config to onChange.
 */
package boxsettings

import app.preferences.Preferences

private class SetFirstLongAction(
    private val onChange: (
        Preferences.LocalJalleVanSendReturnConfig
    ) -> Unit, private val tracking: TrackingState
) {
    /**
     * "30" sets 30; empty or non-numeric text makes toLong throw NumberFormatException before
     * onChange is reached.
     */
    fun setFirstLong(s: String) = onChange(
        tracking.localJalleVanSendReturnConfig.copy(bookingRequestTTLMinutes = s.toLong())
    )

    operator fun invoke(p1: String) = setFirstLong(p1)
}
