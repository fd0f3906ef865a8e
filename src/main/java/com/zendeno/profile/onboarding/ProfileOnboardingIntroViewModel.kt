/*
 * Drives the profile onboarding intro screen and records a skipped login. On creation it fills the
 * view state with an image chosen by the parity of the stored device ID, plus a title and text
 * chosen by country and, for Sweden, a feature toggle. Skipping login writes a banner postponement
 * into preferences on the application scope.
 */
package com.zendeno.profile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.R
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.dagger.ApplicationScope
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import com.zendeno.common.translations.R as TranslationsR

@HiltViewModel
class ProfileOnboardingIntroViewModel @Inject constructor(
  @param:ApplicationScope private val applicationScope: CoroutineScope,
  private val preferences: PreferencesRepository,
  private val featureToggleRepository: FeatureToggleRepository,
  private val commonPreferences: CommonPreferences,
) : ViewModel() {
  /**
   * Observers first see the default state, then the two updates made in init.
   */
  private val mutableViewState = MutableStateFlow(ProfileOnboardingIntroChildViewState())
  val viewStateFlow = mutableViewState.asStateFlow()

  init {
    viewModelScope.launch {
      // Alternate between two intro images based on the device ID
      mutableViewState.update { it.copy(imageRes = if (isDeviceIdEven()) R.drawable.graphics_profile_intro_1 else R.drawable.graphics_profile_intro_2) }
      // Runs after the image update in the same coroutine, so the image is set before the title
      // and text.
      mutableViewState.update {
        it.copy(
          title = when (commonPreferences.country) {
            ZendeNoCountry.Finland -> TranslationsR.string.profile_onboarding_addParcelsAuto_label
            // Only Sweden checks the toggle; Denmark always gets the create-account strings.
            ZendeNoCountry.Sweden ->
              if (featureToggleRepository.levelUpSeEnabled()) {
                TranslationsR.string.onboarding_se_createAccount_label
              } else {
                TranslationsR.string.profile_onboarding_addParcelsAuto_label
              }
            ZendeNoCountry.Denmark -> TranslationsR.string.onboarding_se_createAccount_label
          },
          text = when (commonPreferences.country) {
            ZendeNoCountry.Finland -> TranslationsR.string.profile_onboarding_addParcelsAuto_text
            ZendeNoCountry.Sweden ->
              if (featureToggleRepository.levelUpSeEnabled()) {
                TranslationsR.string.onboarding_se_createAccount_text
              } else {
                TranslationsR.string.profile_onboarding_addParcelsAuto_text
              }
            ZendeNoCountry.Denmark -> TranslationsR.string.onboarding_se_createAccount_text
          }
        )
      }
    }
  }

  private suspend fun isDeviceIdEven(): Boolean {
    return preferences.deviceId().run {
      // UUID.fromString throws if the stored ID is not in UUID form. The bits are a signed Long,
      // so an odd negative value gives -1, which still counts as odd; for example, bits ending in
      // 5 select intro image 2.
      UUID.fromString(this).run { leastSignificantBits } % 2 == 0L
    }
  }

  fun onUserSkippedLogin() {
    // Launching on the application scope lets the write finish even if this view model is cleared
    // right after the skip.
    applicationScope.launch {
      preferences.update { prev: Preferences ->
        // Postpone the profile banner for 30 days
        val expiryTimeStamp = Instant.now().plus(30, ChronoUnit.DAYS)
        val banner = prev.profileBanner
        // An existing banner keeps its other fields and only its time changes; with no banner, a
        // new one is built from showAt alone.
        val updatedBanner = banner?.copy(showAt = expiryTimeStamp) ?: Preferences.ProfileBanner(
          showAt = expiryTimeStamp,
        )
        prev.copy(profileBanner = updatedBanner)
      }
    }
  }
}
