/*
 * Parses text as the reservation expiry in minutes and delivers a copy of the config with that
 * value to onChange.
 */
package boxsettings

import app.preferences.Preferences

private class SetLongFromTextAction(
    private val onChange: (
        Preferences.LocalJalleVanSendReturnConfig
    ) -> Unit, private val tracking: TrackingState
) {
    /**
     * Every other field comes from tracking's current config; "15" gives 15, and text like "15 "
     * throws because it is not trimmed.
     */
    fun setLongFromText(text: String) =
        onChange(
            tracking.localJalleVanSendReturnConfig.copy(
                reservationExpiryMinutes = text.toLong()
            )
        )

    operator fun invoke(p1: String) = setLongFromText(p1)
}
