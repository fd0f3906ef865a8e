/*
 * Turns the stored Dorvelix dev settings into a DorvelixV2State for display and writes toggle
 * changes back to the preferences. viewState follows preferencesRepository.preferencesFlow, so
 * each write from a click handler reaches the UI through the next emission instead of by setting
 * state directly. Every handler launches in viewModelScope, reads currentPreferences(), builds an
 * updated DorveLixDevSettings or DorveLixData, and hands a copy to update. The handlers keep no
 * state of their own and only read and write through the repository.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class NewDorvelixUIViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences
) : ViewModel() {

    /**
     * Each emission maps the dorveLixDevSettings fields to booleans, and null settings give false
     * for all of them. editable comes from overrideFeatureFlags, and redesignV2Enabled is read
     * from commonPreferences on every emission. SharingStarted.Lazily starts collecting at the
     * first subscriber and keeps collecting while viewModelScope lives. Until then the initial
     * value has isAgeValid and isDisabledHousingSelector set to true, so with null settings the
     * first emission turns both to false.
     */
    internal val viewState = preferencesRepository.preferencesFlow.map { preference ->
        DorvelixV2State(
            isMockModtagerV2 = preference.dorveLixDevSettings?.mockData ?: false,
            isAddressAlreadyTaken = preference.dorveLixDevSettings?.alreadyUsedInYourAddress ?: false,
            isApartment = preference.dorveLixDevSettings?.isApartment ?: false,
            editable = preference.overrideFeatureFlags,
            isSteppedUp = preference.dorveLixDevSettings?.isSteppedUp ?: false,
            isAgeValid = preference.dorveLixDevSettings?.isAgeValid ?: false,
            isDisabledHousingSelector = preference.dorveLixDevSettings?.disableHousingSelector ?: false,
            redesignV2Enabled = commonPreferences.appRedesignEnabled,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = DorvelixV2State(
            isMockModtagerV2 = false,
            isAddressAlreadyTaken = false,
            isApartment = false,
            editable = false,
            isSteppedUp = false,
            isAgeValid = true,
            isDisabledHousingSelector = true,
            redesignV2Enabled = commonPreferences.appRedesignEnabled,
        )
    )

    fun onUseMockDataClicked(shouldCreateMockData: Boolean) {
        viewModelScope.launch {
            // The snapshot is taken before update, and the copy inside update replaces
            // dorveLixDevSettings with the object built from it.
            val preferences = preferencesRepository.currentPreferences()
            // With null settings, a new DorveLixDevSettings is built with only mockData given, so
            // its other fields take the constructor defaults. With existing settings, copy keeps
            // their values.
            val updatedSettings = preferences.dorveLixDevSettings?.copy(mockData = shouldCreateMockData)
                ?: Preferences.DorveLixDevSettings(mockData = shouldCreateMockData)
            preferencesRepository.update {
                it.copy(dorveLixDevSettings = updatedSettings)
            }
        }
    }

    /**
     * Clearing dorvelixOnboardingShown to null marks the onboarding as not shown, so it can
     * appear again.
     */
    fun onResetTutorialClick() {
        viewModelScope.launch {
            val preferences = preferencesRepository.currentPreferences()
            // Because of the safe-call copy, a null dorveLixData stays null, so the reset creates
            // no data when none exists.
            val dorveLixData = preferences.dorveLixData
            preferencesRepository.update {
                it.copy(
                    dorveLixData = dorveLixData?.copy(
                        dorvelixOnboardingShown = null
                    )
                )
            }
        }
    }

    /**
     * Uses the same read, copy-or-create and update steps as onUseMockDataClicked, here for
     * alreadyUsedInYourAddress, which viewState exposes as isAddressAlreadyTaken.
     */
    fun onAddressAlreadyTakenClicked(alreadyTaken: Boolean) {
        viewModelScope.launch {
            val preferences = preferencesRepository.currentPreferences()
            val updatedSettings = preferences.dorveLixDevSettings?.copy(alreadyUsedInYourAddress = alreadyTaken)
                ?: Preferences.DorveLixDevSettings(alreadyUsedInYourAddress = alreadyTaken)
            preferencesRepository.update {
                it.copy(dorveLixDevSettings = updatedSettings)
            }
        }
    }

    /**
     * Same pattern for isApartment, which reaches viewState on the next preferences emission.
     */
    fun onIsApartmentClicked(isApartment: Boolean) {
        viewModelScope.launch {
            val preferences = preferencesRepository.currentPreferences()
            val updatedSettings = preferences.dorveLixDevSettings?.copy(isApartment = isApartment)
                ?: Preferences.DorveLixDevSettings(isApartment = isApartment)
            preferencesRepository.update {
                it.copy(dorveLixDevSettings = updatedSettings)
            }
        }
    }

    /**
     * Same pattern for isSteppedUp.
     */
    fun onIsSteppedUpClick(isSteppedUp: Boolean) {
        viewModelScope.launch {
            val preferences = preferencesRepository.currentPreferences()
            val updatedSettings = preferences.dorveLixDevSettings?.copy(isSteppedUp = isSteppedUp)
                ?: Preferences.DorveLixDevSettings(isSteppedUp = isSteppedUp)
            preferencesRepository.update {
                it.copy(dorveLixDevSettings = updatedSettings)
            }
        }
    }

    /**
     * Same pattern for isAgeValid; its viewState value falls back to false whenever the settings
     * object is null.
     */
    fun onIsAgeValidClick(isAgeValid: Boolean) {
        viewModelScope.launch {
            val preferences = preferencesRepository.currentPreferences()
            val updatedSettings = preferences.dorveLixDevSettings?.copy(isAgeValid = isAgeValid)
                ?: Preferences.DorveLixDevSettings(isAgeValid = isAgeValid)
            preferencesRepository.update {
                it.copy(dorveLixDevSettings = updatedSettings)
            }
        }
    }

    /**
     * Same pattern for disableHousingSelector, exposed as isDisabledHousingSelector; as in the
     * other handlers, the new settings are computed from the snapshot before update runs.
     */
    fun onDisableHousingSelectorClick(disableHousingSelector: Boolean) {
        viewModelScope.launch {
            val preferences = preferencesRepository.currentPreferences()
            val updatedSettings = preferences.dorveLixDevSettings?.copy(disableHousingSelector = disableHousingSelector)
                ?: Preferences.DorveLixDevSettings(disableHousingSelector = disableHousingSelector)
            preferencesRepository.update {
                it.copy(dorveLixDevSettings = updatedSettings)
            }
        }
    }
}
