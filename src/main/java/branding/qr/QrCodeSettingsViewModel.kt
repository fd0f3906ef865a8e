/*
 * Turns the stored branded-QR developer preferences into BrandedQrCodeSettings state for the UI.
 * Each emission of the repository's preference state is mapped through toQrSettings, and stateIn
 * keeps the latest result in viewModelScope. Sharing starts eagerly, so collection begins when the
 * view model is created rather than when something first observes settings.
 */
package branding.qr

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.Preferences
import app.preferences.Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel
import app.preferences.PreferencesRepository
import com.zendeno.utils.qr.QrCode
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class QrCodeSettingsViewModel(
    preferenceRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * Holds the default (off, medium) until the repository's first preferences arrive.
     */
    val settings = preferenceRepository.state
        .map { prefs -> prefs.brandedQrCodeDevSettings.toQrSettings() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, BrandedQrCodeSettings())

    private fun Preferences.BrandedQrCodeDevSettings.toQrSettings(): BrandedQrCodeSettings {
        return BrandedQrCodeSettings(
            enabled = enabled,
            // The configured level only applies while the setting is enabled
            errorCorrectionLevel = if (!enabled) {
                QrCode.ErrorCorrectionLevel.MEDIUM
            } else {
                // Each stored level maps to the QR library level of the same name, so Quartile
                // becomes QUARTILE.
                when (errorCorrectionLevel) {
                    ErrorCorrectionLevel.Low -> QrCode.ErrorCorrectionLevel.LOW
                    ErrorCorrectionLevel.Medium -> QrCode.ErrorCorrectionLevel.MEDIUM
                    ErrorCorrectionLevel.Quartile -> QrCode.ErrorCorrectionLevel.QUARTILE
                    ErrorCorrectionLevel.High -> QrCode.ErrorCorrectionLevel.HIGH
                }
            },
        )
    }
}
