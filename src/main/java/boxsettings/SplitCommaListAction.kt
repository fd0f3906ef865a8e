/*
 * Splits comma-separated text into service codes and forwards the updated config to onChange.
 */
package boxsettings

import app.preferences.Preferences

private class SplitCommaListAction(
    private val onChange: (
        Preferences.LocalJalleVanSendReturnConfig
    ) -> Unit, private val tracking: TrackingState
) {
    /**
     * Pieces are not trimmed or filtered: "X, Y" gives ["X", " Y"].
     */
    fun setSplitList(text: String) = onChange(
        tracking.localJalleVanSendReturnConfig.withServiceCodes(text.split(","))
    )

    operator fun invoke(p1: String) = setSplitList(p1)
}
