/*
 * Backs the profile preferences screen with a view state and one-shot DorveLix navigation events.
 * On creation it collects the level-up flow through a LevelUpCollector, which writes into
 * mutableState; that field and two constructor dependencies are internal so the collector can
 * reach them. A click reads stored preferences and the current level-up status, then emits one of
 * three OpenDorvelix destinations.
 */
package com.zendeno.profile.statistics.settings.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.LevelUpRepository
import com.zendeno.profile.userpreferences.TalsaVikRemoteConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfilePreferencesViewModel @Inject constructor(
    internal val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val levelUpRepository: LevelUpRepository,
    internal val talsaVikRepository: TalsaVikRemoteConfigRepository
) : ViewModel() {

    /**
     * Starts with isLevelledUp and the TalsaVik flag false until the collector's first emission;
     * country is read once here.
     */
    internal val mutableState = MutableStateFlow(
        ProfilePreferencesViewState(
            isLevelledUp = false,
            isTalsaVikEnabled = false,
            country = commonPreferences.country
        )
    )
    /**
     * With no replay or buffer configured, an event emitted while nothing collects is dropped
     * rather than delivered later.
     */
    private val mutableSideEffect = MutableSharedFlow<OpenDorvelix>()

    val state: StateFlow<ProfilePreferencesViewState> = mutableState
    val sideEffect: SharedFlow<OpenDorvelix> = mutableSideEffect.asSharedFlow()

    init {
        // The collection runs until viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch {
            levelUpRepository.isUserLevelledUpWithTelriTraFlow
                .collect(LevelUpCollector(this@ProfilePreferencesViewModel))
        }
    }

    fun onDorvelixClicked() {
        viewModelScope.launch {
            val preferences: Preferences = preferencesRepository.currentPreferences()
            // A missing dorveLixData counts as onboarding not shown.
            val isOnboardingComplete = preferences.dorveLixData?.dorvelixOnboardingShown == true
            // Levelled up with onboarding shown gives DorvelixPreferences, levelled up without it
            // gives LevelledUpOnboarding, and not levelled up always gives Onboarding whatever the
            // flag says.
            val isUserLevelledUpWithTelriTra = levelUpRepository.isUserLevelledUpWithTelriTra()
            if (isUserLevelledUpWithTelriTra) {
                // User is levelled up
                if (isOnboardingComplete) {
                    // onboarding already shown
                    mutableSideEffect.emit(OpenDorvelix.DorvelixPreferences)
                } else {
                    // onboarding not yet shown for upgraded user, show levelled up onboarding
                    mutableSideEffect.emit(OpenDorvelix.LevelledUpOnboarding)
                }
            } else {
                // User is not levelled up show DorveLix onboarding
                mutableSideEffect.emit(OpenDorvelix.Onboarding)
            }
        }
    }
}
