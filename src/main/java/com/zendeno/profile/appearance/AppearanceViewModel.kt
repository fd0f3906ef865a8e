/*
 * Exposes the appearance screen's state and applies the user's chosen light, dark or system theme.
 * The view state combines the stored appearance mode flow with the general preferences flow, so
 * any preference emission also re-reads the redesign flag. Selecting a mode logs the change,
 * stores it in common preferences and then sets AppCompat's default night mode for the whole app.
 */
package com.zendeno.profile.appearance

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.userproperty.getAnalyticForMode
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.AppearanceMode
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AppearanceViewModel @Inject constructor(
    commonPreferences: CommonPreferences,
    preferencesRepository: PreferencesRepository,
) : ViewModel() {

    private val preferences: CommonPreferences = commonPreferences

    /**
     * Collection starts eagerly in viewModelScope when the view model is created. Until both
     * source flows have emitted, subscribers see the DeviceSetting default.
     */
    val viewStateFlow: StateFlow<AppearanceViewState> = commonPreferences.appearanceModeFlow.combine(preferencesRepository.preferencesFlow) { mode, _ ->
        AppearanceViewState(mode = mode, redesignV2Enabled = preferences.appRedesignEnabled)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, AppearanceViewState(redesignV2Enabled = commonPreferences.appRedesignEnabled))

    fun selectAppearanceMode(mode: AppearanceMode) {
        // The stored mode is read before the assignment below, so the event gets both the old and
        // the new value. Swapping these lines would log the new mode twice.
        ProfileAnalytics.logAppearanceChange(preferences.appearanceMode.getAnalyticForMode(), mode.getAnalyticForMode())
        preferences.appearanceMode = mode
        when (mode) {
            AppearanceMode.DeviceSetting -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            AppearanceMode.LightMode -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            AppearanceMode.DarkMode -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }
}
