/*
 * Exposes branded QR code settings to the UI as a state flow. Each emission of stored preferences
 * is converted from the developer-settings enum into the QR library's error correction type. The
 * result is then held in the view model scope.
 */
package com.zendeno.ui.compose.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendeno.common.preferences.Preferences.BrandedQrCodeDevSettings
import com.zendeno.common.preferences.Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.utils.qr.QrCode.Ecc

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class BrandedQrCodeViewModel @Inject constructor(
    preferenceRepository: PreferencesRepository
) : ViewModel() {

    /**
     * Collection starts on the first subscriber and then runs for the view model's lifetime. Until
     * preferences arrive, readers see the defaults: disabled, MEDIUM.
     */
    val brandedQrCodeSettingsStateFlow: StateFlow<BrandedQrCodeSettings> = preferenceRepository.preferencesFlow
        .map { it.brandedQrCodeDevSettings.toBrandedQrCodeSettings() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = BrandedQrCodeSettings()
        )

    // The configured error correction level only applies while branded codes are enabled.
    private fun BrandedQrCodeDevSettings.toBrandedQrCodeSettings() =
        BrandedQrCodeSettings(
            enabled = enabled,
            errorCorrectionLevel = if (!enabled) {
                // Disabled settings report MEDIUM, the data class default, whatever level is
                // stored.
                Ecc.MEDIUM
            } else {
                when (errorCorrectionLevel) {
                    ErrorCorrectionLevel.Low -> Ecc.LOW
                    ErrorCorrectionLevel.Medium -> Ecc.MEDIUM
                    ErrorCorrectionLevel.Quartile -> Ecc.QUARTILE
                    ErrorCorrectionLevel.High -> Ecc.HIGH
                }
            }
        )
}
