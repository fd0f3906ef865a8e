/*
 * Returns a function that hands each BrandedQrCodeDevSettings value, unchanged, to
 * onBrandedQrCodeDevSettingChanged.
 */
package debugmenu3

import app.preferences.Preferences
import boxsettings.BoxSettingsViewModel

internal fun BrandedQrCodeDevSettingAction(boxSettingsViewModel: BoxSettingsViewModel): (Preferences.BrandedQrCodeDevSettings) -> Unit =
  boxSettingsViewModel::onBrandedQrCodeDevSettingChanged
