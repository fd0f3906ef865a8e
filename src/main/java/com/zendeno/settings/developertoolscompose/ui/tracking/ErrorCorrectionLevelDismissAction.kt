/*
 * Action for choosing one error correction level: it sets the shared Boolean state to false, then
 * reports the current branded QR settings with only that level swapped in.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.compose.runtime.MutableState
import com.zendeno.common.preferences.Preferences

private class ErrorCorrectionLevelDismissAction(
    private val state: MutableState<Boolean>,
    private val onChange: (Preferences.BrandedQrCodeDevSettings) -> Unit,
    private val trackingState: TrackingState,
    private val level: Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel,
) : () -> Unit {
    override fun invoke() {
        state.value = false
        // The copy keeps every other settings field as it is now in trackingState.
        onChange(trackingState.brandedQrCodeDevSettings.copy(errorCorrectionLevel = level))
    }
}
