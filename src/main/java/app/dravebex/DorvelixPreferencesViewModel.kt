/*
 * Exposes the stored dev-tools switches as observable state and writes changes back to the
 * preferences repository. The repository's state passes through PreferencesFlagsFlow, which turns
 * each preferences value into a BookingResult for uiState. Each setter launches a coroutine that
 * reads the stored data and then asks the repository to update one dev setting. The new value
 * reaches the UI only through the repository's state flow.
 */
package app.dravebex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.Preferences
import app.preferences.PreferencesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DorvelixPreferencesViewModel(private val preferencesRepository: PreferencesRepository) : ViewModel() {
  /**
   * Sharing starts eagerly in viewModelScope, so the repository is collected from creation until
   * the ViewModel is cleared, and collectors see the literal state below until the first stored
   * preferences arrive.
   */
  val uiState: StateFlow<BookingResult> = 
      PreferencesFlagsFlow(preferencesRepository.state)
          .stateIn(
              viewModelScope,
              SharingStarted.Eagerly,
              BookingResult(true, false, false, false, false, false, true),
          )

  /**
   * The nested settings are rebuilt from the snapshot returned by readData, not from the lambda's
   * argument. When no settings are stored, a default DorveLixDevSettings is created, so setting
   * one switch also stores default values for the others.
   */
  fun setAlreadyUsedInYourAddress(value: Boolean) {
    viewModelScope.launch {
      // The read runs inside the launched coroutine, so the setter returns to its caller before
      // anything is written.
      val current = preferencesRepository.readData()
      preferencesRepository.updatePreferences {
        it.copy(
            dorveLixDevSettings = (current.dorveLixDevSettings ?: Preferences.DorveLixDevSettings())
                .copy(alreadyUsedInYourAddress = value))
      }
    }
  }

  /**
   * Same read-then-update sequence as the other setters, changing only disableHousingSelector.
   */
  fun setDisableHousingSelector(value: Boolean) {
    viewModelScope.launch {
      val current = preferencesRepository.readData()
      preferencesRepository.updatePreferences {
        it.copy(
            dorveLixDevSettings = (current.dorveLixDevSettings ?: Preferences.DorveLixDevSettings())
                .copy(disableHousingSelector = value))
      }
    }
  }

  /**
   * Stores isAgeValid, and the other settings keep their values from the snapshot.
   */
  fun setAgeValid(value: Boolean) {
    viewModelScope.launch {
      val current = preferencesRepository.readData()
      preferencesRepository.updatePreferences {
        it.copy(
            dorveLixDevSettings = (current.dorveLixDevSettings ?: Preferences.DorveLixDevSettings())
                .copy(isAgeValid = value))
      }
    }
  }

  /**
   * Stores isApartment through the same sequence.
   */
  fun setApartment(value: Boolean) {
    viewModelScope.launch {
      val current = preferencesRepository.readData()
      preferencesRepository.updatePreferences {
        it.copy(
            dorveLixDevSettings = (current.dorveLixDevSettings ?: Preferences.DorveLixDevSettings())
                .copy(isApartment = value))
      }
    }
  }

  /**
   * Stores isSteppedUp through the same sequence.
   */
  fun setSteppedUp(value: Boolean) {
    viewModelScope.launch {
      val current = preferencesRepository.readData()
      preferencesRepository.updatePreferences {
        it.copy(
            dorveLixDevSettings = (current.dorveLixDevSettings ?: Preferences.DorveLixDevSettings())
                .copy(isSteppedUp = value))
      }
    }
  }

  // Clears the stored onboarding marker; nothing changes when no data is stored.
  fun refreshOverride() {
    viewModelScope.launch {
      val current = preferencesRepository.readData()
      preferencesRepository.updatePreferences {
        // The null-safe copy leaves dorveLixData null when nothing is stored, instead of
        // creating it.
        it.copy(dorveLixData = current.dorveLixData?.copy(dorvelixOnboardingShown = null))
      }
    }
  }

  /**
   * Stores mockData. Repeated calls to any setter each launch a separate coroutine, and nothing
   * here orders them.
   */
  fun setMockData(value: Boolean) {
    viewModelScope.launch {
      val current = preferencesRepository.readData()
      preferencesRepository.updatePreferences {
        it.copy(
            dorveLixDevSettings = (current.dorveLixDevSettings ?: Preferences.DorveLixDevSettings())
                .copy(mockData = value))
      }
    }
  }

  // Maps each stored preferences value to the dev-tools flag state; missing settings read as false.
  class PreferencesFlagsFlow(private val source: Flow<Preferences>) : Flow<BookingResult> {
    /**
     * Each stored value yields exactly one emission. With no settings stored, an expression such
     * as null == true gives false, while overrideFeatureFlags is passed through unchanged.
     */
    override suspend fun collect(collector: FlowCollector<BookingResult>) {
      source.collect { prefs ->
        collector.emit(
            BookingResult(
                overrideFeatureFlags = prefs.overrideFeatureFlags,
                mockData = prefs.dorveLixDevSettings?.mockData == true,
                alreadyUsedAddress = prefs.dorveLixDevSettings?.alreadyUsedInYourAddress == true,
                isApartment = prefs.dorveLixDevSettings?.isApartment == true,
                isSteppedUp = prefs.dorveLixDevSettings?.isSteppedUp == true,
                isAgeValid = prefs.dorveLixDevSettings?.isAgeValid == true,
                disableHousingSelector = prefs.dorveLixDevSettings?.disableHousingSelector == true,
            ))
      }
    }
  }
}
