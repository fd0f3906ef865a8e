package debugmenu3

import app.preferences.Preferences
import boxsettings.BoxSettingsViewModel

/**
 * Function object that hands a LocalJalleVanSendReturnConfig to the view model unchanged, so it
 * can be passed as a callback.
 */
internal class UpdateLocalJalleVanSendReturnConfigRef(
  private val receiver: BoxSettingsViewModel,
) : (Preferences.LocalJalleVanSendReturnConfig) -> Unit {
  fun callUpdateLocalJalleVanSendReturnConfig(config: Preferences.LocalJalleVanSendReturnConfig) {
    receiver.onUpdateLocalJalleVanSendReturnConfig(config)
  }

  override fun invoke(config: Preferences.LocalJalleVanSendReturnConfig) {
		callUpdateLocalJalleVanSendReturnConfig(config)
  }
}
