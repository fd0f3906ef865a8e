/*
 * Click handler for an error correction level that closes the dropdown, then passes onSelect the
 * state's branded QR settings with this level put into errorCorrectionLevel.
 */
package boxsettings

import androidx.compose.runtime.MutableState
import app.preferences.Preferences

private class ResetAndSelectMode(
    private val expanded: MutableState<Boolean>,
    private val onSelect: (Preferences.BrandedQrCodeDevSettings) -> Unit,
    private val state: TrackingState,
    private val level: Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        onSelect(state.brandedQrCodeDevSettings.copy(errorCorrectionLevel = level))
    }
}
