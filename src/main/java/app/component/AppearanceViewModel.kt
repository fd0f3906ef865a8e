/*
 * Exposes the selected theme mode for the appearance screen and applies changes to it. state is
 * rebuilt from the stored themeMode whenever either preferences flow emits, and it starts at the
 * DeviceSetting default. setMode logs the old and new mode, stores the new one, then sets the
 * app-wide AppCompat night mode to match.
 */
package app.component

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.ProfileAnalytics
import app.analytics3.ThemeModeMapper
import app.preferences.PreferencesRepository
import app.settings3.SettingsStore
import app.settings3.ThemeMode
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AppearanceViewModel(
    private val commonPreferences: SettingsStore,
    preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * The emitted values are ignored; each emission rereads commonPreferences.themeMode, so the
     * two flows only trigger a refresh.
     */
    val state: StateFlow<AppearanceViewState> = combine(
        commonPreferences.defaultPanelState,
        preferencesRepository.state,
    ) { mode, prefs ->
        AppearanceViewState(mode = commonPreferences.themeMode)
    }.stateIn(viewModelScope, SharingStarted.c(), AppearanceViewState())

    fun setMode(mode: ThemeMode) {
        // Read before the assignment below so that analytics gets both the old and the new label.
        val previous = commonPreferences.themeMode
        ProfileAnalytics.trackInterfaceAppearanceChange(
            ThemeModeMapper.toLabel(previous),
            ThemeModeMapper.toLabel(mode),
        )
        commonPreferences.themeMode = mode
        // Sets the process-wide AppCompat default night mode, and DeviceSetting follows the system
        // setting.
        when (mode) {
            ThemeMode.DeviceSetting -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            ThemeMode.LightMode -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            ThemeMode.DarkMode -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }
}
