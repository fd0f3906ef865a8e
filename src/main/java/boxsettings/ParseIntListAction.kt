/*
 * Turns comma-separated text into service point type ids and passes the updated config to
 * onChange.
 */
package boxsettings

import app.preferences.Preferences

private class ParseIntListAction(
    private val onChange: (
        Preferences.LocalJalleVanSendReturnConfig
    ) -> Unit, private val tracking: TrackingState
) {
    operator fun invoke(p1: String) = setIntList(p1)

    /**
     * "3,7" becomes [3, 7]; an empty or non-numeric piece such as in "3," makes toInt throw
     * NumberFormatException, so onChange is not called.
     */
    fun setIntList(text: String) = onChange(
        tracking.localJalleVanSendReturnConfig.withServicePointTypeIds(text
            .split(",").map { it.toInt() })
    )
}
