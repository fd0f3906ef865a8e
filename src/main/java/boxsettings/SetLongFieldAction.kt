/*
 * Parses text as the one-time extension time in minutes and sends the updated config to onChange.
 */
package boxsettings

import app.preferences.Preferences

private class SetLongFieldAction(
    private val onChange: (
        Preferences.LocalJalleVanSendReturnConfig
    ) -> Unit, private val tracking: TrackingState
) {
    operator fun invoke(p1: String) = setLongField(p1)

    /**
     * toLong accepts a leading minus sign, so "-5" is stored as is, while "" throws
     * NumberFormatException.
     */
    fun setLongField(text: String) = onChange(
        tracking.localJalleVanSendReturnConfig.copy(oneTimeExtensionTimeMinutes = text.toLong())
    )
}
