/*
 * Single shared callback that accepts branded QR code developer settings and discards them without
 * any effect.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences

private object BrandedQrCodeSettingsNoOpCallback : (Preferences.BrandedQrCodeDevSettings) -> Unit {
    override fun invoke(it: Preferences.BrandedQrCodeDevSettings) {
    }
}
