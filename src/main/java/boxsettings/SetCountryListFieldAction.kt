/*
 * Stores comma-split text as servicePointTypeIdsSE in a copy of the config and hands it to
 * onChange.
 */
package boxsettings

import app.preferences.Preferences

private class SetCountryListFieldAction(
    private val onChange: (Preferences.LocalJalleVanSendReturnConfig) -> Unit,
    private val tracking: TrackingState
) {
    operator fun invoke(p1: String)  = setCountryListField(p1)

    /**
     * copy leaves every other field unchanged; "1,2" gives ["1", "2"], and items stay strings with
     * no numeric parsing.
     */
    fun setCountryListField(text: String) = onChange(
        tracking.localJalleVanSendReturnConfig.copy(
            servicePointTypeIdsSE = text
                .split(",")
        )
    )
}
