/*
 * Handles the danger-zone actions. One action writes a preference flag, and the other starts a
 * repository sync.
 */
package com.zendeno.settings.developertoolscompose.ui.dangerzone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.settings.developertoolscompose.DevRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
internal class DebugMenuDangerZoneViewModel @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val repository: DevRepository,
) : ViewModel() {
    /**
     * This is a plain property write that runs on the caller's thread and does not launch a
     * coroutine.
     */
    fun onDisableDevSettingsClicked() {
        commonPreferences.devModeEnabled = false
    }

    fun onTriggerDeltaInfoClicked() {
        // Runs in viewModelScope, so the click returns at once and the sync is cancelled if the
        // view model is cleared.
        viewModelScope.launch {
            repository.triggerDeltaInformationSync()
        }
    }
}
