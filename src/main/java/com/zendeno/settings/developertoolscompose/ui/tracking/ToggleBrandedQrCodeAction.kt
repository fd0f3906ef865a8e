/*
 * Sends onChange a copy of the current branded QR settings with enabled set opposite to the flag
 * given at construction.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences

private class ToggleBrandedQrCodeAction(
    private val onChange: (Preferences.BrandedQrCodeDevSettings) -> Unit,
    private val trackingState: TrackingState,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        onChange(trackingState.brandedQrCodeDevSettings.copy(enabled = !enabled))
    }
}
