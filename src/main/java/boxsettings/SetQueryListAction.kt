/*
 * Splits comma-separated text into additional service codes and passes the resulting config to
 * onChange.
 */
package boxsettings

import app.preferences.Preferences

private class SetQueryListAction(
    private val onChange: (
        Preferences.LocalJalleVanSendReturnConfig
    ) -> Unit, private val tracking: TrackingState
) {
    operator fun invoke(p1: String) = setQueryList(p1)

    /**
     * withAdditionalServiceCodes receives the raw pieces: "A,B" gives [A, B], and a trailing comma
     * adds an empty string.
     */
    fun setQueryList(text: String) = onChange(
        tracking.localJalleVanSendReturnConfig
            .withAdditionalServiceCodes(
                text.split(",")
            )
    )
}
