/*
 * Debug actions that change app state through three injected collaborators. Two run as coroutines
 * in viewModelScope and stop if the ViewModel is cleared first, and none returns a result or
 * exposes state to the UI.
 */
package com.zendeno.more.developertoolscompose.ui.dangerzone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import commonpreferences.CommonPreferences
import deltainfo.DeltaInfoRepository
import kotlinx.coroutines.launch
import preferences.PreferencesRepository

internal class DebugMenuDangerZoneViewModel(
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val repository: DeltaInfoRepository,
) : ViewModel() {

    fun onTriggerDeltaInfoClicked() {
        viewModelScope.launch {
            repository.triggerDeltaInfo()
        }
    }

    fun onSetRemoteConfigStale() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(mustFetchRemoteConfigHasBeenShown = true)
            }
        }
    }

    fun resetCommonFlag() {
        // Called directly rather than launched, so it runs on the caller's thread.
        commonPreferences.setCommonFlag(false)
    }
}
