/*
 * Forwards each analytics dev settings value, unchanged, to the analytics SettingsViewModel, so
 * the object can fill a settings-changed callback slot.
 */
package debugmenu3

import analytics.SettingsViewModel
import app.preferences.Preferences

/**
 * Type-safe implementation of onSettingsChanged callback
 */
class AnalyticsSettingsBridge(private val receiver: SettingsViewModel) : (Preferences.AnalyticsDevSettings) -> Unit {
	fun onSettingsChanged(newSettings: Preferences.AnalyticsDevSettings) {
		receiver.onSettingsChanged(newSettings)
	}

	/**
	 * Calling the object as a function does the same as calling onSettingsChanged.
	 */
	override fun invoke(newSettings: Preferences.AnalyticsDevSettings) {
		onSettingsChanged(newSettings)
	}
}
