/*
 * Builds the onboarding intro screen state and pushes back when the profile banner should next
 * appear. On construction, one coroutine makes two updates to the shared state holder that the
 * screen reads through state: first the image, from the stored reference id, then the title and
 * text, from the user's country. updateExpiry is independent of that setup and passes
 * ExpiryWindowTransform to updatePreferences.
 */
package profile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import f90.CoroutineScope
import f90.launch
import i90.MutableStateFlow
import i90.StateFlow
import i90.asStateFlow
import i90.update
import java.util.UUID
import app.preferences.OrderService
import app.resources2.StringIds
import app.core.SupportedCountry
import app.settings3.SettingsStore
import app.resources3.DrawableIds
import app.config3.ConsentManager

class OnboardingViewModel(
    private val applicationScope: CoroutineScope,
    private val preferences: OrderService,
    private val featureToggleRepository: ConsentManager,
    private val commonPreferences: SettingsStore,
) : ViewModel() {

    /**
     * Observers see the default ProfileOnboardingIntroViewState until the init coroutine has
     * applied both updates.
     */
    private val mutableState = MutableStateFlow(ProfileOnboardingIntroViewState())
    val state: StateFlow<ProfileOnboardingIntroViewState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            mutableState.update { oldValue ->
                // The intro image variant follows the parity of the stored id.
                val isA = UUID.fromString(preferences.reference).leastSignificantBits % 2 == 0L
                // Kotlin's % keeps the sign, so -3 gives -1 and picks intro_2, while -4 gives 0
                // and picks intro_1. A malformed reference makes UUID.fromString throw inside this
                // coroutine.
                val imageRes = if (isA) DrawableIds.graphics_profile_intro_1 else DrawableIds.graphics_profile_intro_2
                return@update oldValue.copy(imageRes = imageRes)
            }

            // Neither when has an else branch, so each must cover every SupportedCountry. Only
            // Sweden consults isSpecialCategory, once per when, and uses the createAccount strings
            // when it is true, as Denmark always does.
            mutableState.update { oldValue ->
                val title = when (commonPreferences.userProfile) {
                    SupportedCountry.Sweden -> {
                        if (featureToggleRepository.isSpecialCategory()) {
                            StringIds.onboarding_se_createAccount_label
                        } else {
                            StringIds.profile_onboarding_addParcelsAuto_label
                        }
                    }

                    SupportedCountry.Denmark -> StringIds.onboarding_se_createAccount_label
                    SupportedCountry.Finland -> StringIds.profile_onboarding_addParcelsAuto_label
                }
                val text = when (commonPreferences.userProfile) {
                    SupportedCountry.Sweden -> {
                        if (featureToggleRepository.isSpecialCategory()) {
                            StringIds.onboarding_se_createAccount_text
                        } else {
                            StringIds.profile_onboarding_addParcelsAuto_text
                        }
                    }

                    SupportedCountry.Denmark -> StringIds.onboarding_se_createAccount_text
                    SupportedCountry.Finland -> StringIds.profile_onboarding_addParcelsAuto_text
                }
                return@update oldValue.copy(title = title, text = text)
            }
        }
    }

    fun updateExpiry() {
        // Runs on the injected scope rather than viewModelScope, so clearing this ViewModel does
        // not cancel the write.
        applicationScope.launch {
            preferences.updatePreferences(ExpiryWindowTransform)
        }
    }
}
