package debugmenu3

import sysalor.SettingsViewModel
import app.preferences.Preferences

/**
 * Type-safe implementation of onSettingsChanged callback
 */
class SysaLorSettingsBridge(private val receiver: SettingsViewModel) : (Preferences.SysaLorDevSettings) -> Unit {
	/**
	 * Forwards the whole settings object to the view model unchanged.
	 */
	fun onSettingsChanged(settings: Preferences.SysaLorDevSettings) {
		receiver.onSettingsChanged(settings)
	}

	/**
	 * Lets this object fill a callback slot that takes SysaLorDevSettings.
	 */
	override fun invoke(settings: Preferences.SysaLorDevSettings) {
		onSettingsChanged(settings)
	}
}
