/*
 * Toggles the branded QR settings' enabled flag by passing onSelect a copy with enabled set to the
 * opposite of wasEnabled, which was fixed when the handler was built.
 */
package boxsettings

import app.preferences.Preferences

private class ToggleSortOrder(
    private val onSelect: (Preferences.BrandedQrCodeDevSettings) -> Unit,
    private val state: TrackingState,
    private val wasEnabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        onSelect(
            state.brandedQrCodeDevSettings.copy(
                enabled = !wasEnabled,
            ),
        )
    }
}
