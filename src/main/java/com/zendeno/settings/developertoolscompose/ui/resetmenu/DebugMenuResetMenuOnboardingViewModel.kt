/*
 * The fifteen reset actions take one of two paths. Seven write a CommonPreferences property on the
 * calling thread and toast at once. The other eight go through resetPreference, which launches in
 * viewModelScope, applies a copy transform to the stored Preferences through
 * PreferencesRepository.update, and toasts only after update returns. Each reset sets exactly one
 * flag back to false and leaves every other field as it was.
 */
package com.zendeno.settings.developertoolscompose.ui.resetmenu

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Debug-menu actions of the onboarding reset menu: each clears the "shown" flag of one onboarding,
 * tutorial or splash, so it is shown again, then confirms with a short toast. Flags of
 * CommonPreferences are plain setters; flags of Preferences are written through the repository.
 */
@HiltViewModel
class DebugMenuResetMenuOnboardingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * Uses the injected application context, so the toast is not tied to any screen; LENGTH_SHORT
     * keeps it brief.
     */
    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun resetProfileOnboarding() {
        // A direct property write with no coroutine, so the toast shows in the same call.
        commonPreferences.hasShownProfileOnboarding = false
        showToast("Profile onboarding has been reset")
    }

    fun resetMyBoxOnboarding() {
        commonPreferences.hasShownMyBoxOnboarding = false
        showToast("MyBox onboarding has been reset")
    }

    fun resetNaerboksOnboarding() {
        commonPreferences.hasShownNaerboksOnboarding = false
        showToast("Naerboks onboarding has been reset")
    }

    fun resetLahiboksiOnboarding() {
        commonPreferences.hasShownLahiboksiOnboarding = false
        showToast("Lahiboksi onboarding has been reset")
    }

    fun resetCleveronDkOnboarding() {
        commonPreferences.hasShownCleveronDkOnboarding = false
        showToast("Cleveron DK onboarding has been reset")
    }

    fun resetCleveronSeOnboarding() {
        commonPreferences.hasShownCleveronSeOnboarding = false
        showToast("Cleveron SE onboarding has been reset")
    }

    fun resetBigBoxSeOnboarding() {
        commonPreferences.hasShownBigBoxOnboarding = false
        showToast("BigBox SE onboarding has been reset")
    }

    /**
     * The copy changes only hasSeenLabellessOnboarding; every other Preferences field keeps its
     * current value.
     */
    fun resetLabellessOnboarding() = resetPreference("Labelless onboarding") {
        it.copy(hasSeenLabellessOnboarding = false)
    }

    fun resetLabellessHowToWriteOnboarding() = resetPreference("Labelless how-to-write onboarding") {
        it.copy(hasSeenHowToWriteTutorial = false)
    }

    fun resetDkSysaLorShareOnboarding() = resetPreference("DK SysaLor sharing onboarding") {
        it.copy(hasShownDkSysaLorShareTutorial = false)
    }

    /**
     * Here the happy flow means the levelled-up onboarding, and the flag cleared is
     * hasShownLeveledUpOnboarding.
     */
    fun resetHappyFlowOnboarding() = resetPreference("Levelled-up onboarding") {
        it.copy(hasShownLeveledUpOnboarding = false)
    }

    /**
     * The not-levelled-up onboarding is stored as hasShownAvailableToLevelUpOnboarding.
     */
    fun resetNotLevelledUpFlowOnboarding() = resetPreference("Not levelled-up onboarding") {
        it.copy(hasShownAvailableToLevelUpOnboarding = false)
    }

    fun resetTelriTraSplash() = resetPreference("TelriTra splash") {
        it.copy(hasShownTelriTraSplash = false)
    }

    fun resetTelbeZaSplash() = resetPreference("TelbeZa splash") {
        it.copy(hasShownTelbeZaSplash = false)
    }

    fun resetRegionSwitchWarning() = resetPreference("Region switch warning") {
        it.copy(hasSeenRegionSwitchWarning = false)
    }

    /**
     * transform receives the current Preferences and returns the value to store; it is handed to
     * update unchanged.
     */
    private fun resetPreference(
        name: String,
        transform: (com.zendeno.common.preferences.Preferences) -> com.zendeno.common.preferences.Preferences,
    ) {
        // Launching lets the caller return at once. If the ViewModel is cleared first,
        // viewModelScope cancels the coroutine and no toast appears.
        viewModelScope.launch {
            preferencesRepository.update(transform)
            // Runs only after update has returned; if update throws, the coroutine ends before
            // this line and no toast shows. viewModelScope resumes on the main thread, where the
            // toast is shown.
            showToast("$name has been reset")
        }
    }
}
