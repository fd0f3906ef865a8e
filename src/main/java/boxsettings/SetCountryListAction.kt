/*
 * Writes comma-separated text into the config's returnCountries and passes the result to onChange.
 */
package boxsettings

import app.preferences.Preferences

private class SetCountryListAction(
    private val onChange: (
        Preferences.LocalJalleVanSendReturnConfig
    ) -> Unit, private val tracking: TrackingState
) {
    operator fun invoke(p1: String) = setCountryList(p1)

    /**
     * Splits without trimming or checking: "SE,DK" gives [SE, DK], and "" gives a list holding one
     * empty string.
     */
    fun setCountryList(text: String) =
        onChange(
        tracking.localJalleVanSendReturnConfig
            .copy(returnCountries = text.split(","))
        )
}
