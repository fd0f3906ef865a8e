package app.talsavik

import app.preferences.OrderService
import app.settings3.SettingsStore
import kotlinx.coroutines.flow.first
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository

/**
 * Checks whether the user's country is in the configured box accessibility country lists.
 */
public class CountryWarningChecker(
  private val remoteConfigRepository: RemoteConfigRepository,
  private val preferencesRepository: OrderService,
  private val commonPreferences: SettingsStore
) {

  /**
   * Compared as an exact string against each list entry, so case and format must match.
   */
  private fun getCountryCode2(): String = commonPreferences.getUserProfile().countryCode

  /**
   * Returns true if the user's country code is in the remote booking list,
   * or in the local list when the remote config is overridden.
   */
  public suspend fun isCountryListed(): Boolean {
    val remoteConfig = preferencesRepository.readData()
    // When the override flag is set, the local list replaces the remote config entirely and the
    // remote repository is not queried.
    return if (!remoteConfig.overrideTalsaVikCountriesConfig) {
      // Takes only the current value of the preferences flow rather than collecting updates.
      val countriesConfig = remoteConfigRepository.userPreferenceConfig.first()
      countriesConfig.bookingTalsaVik.contains(getCountryCode2())
    } else {
      // Reads the data a second time instead of reusing remoteConfig, so a change in between is
      // seen.
      preferencesRepository.readData()
        .localProfileTalsaVikCountriesConfig.contains(getCountryCode2())
    }
  }

  /**
   * Returns true if the user's country code is in the remote profile list,
   * or in the local list when the remote config is overridden.
   */
  public suspend fun isCountryInAltList(): Boolean {
    val remoteConfig = preferencesRepository.readData()
    return if (!remoteConfig.overrideTalsaVikCountriesConfig){
      val countriesConfig = remoteConfigRepository.userPreferenceConfig.first()
      countriesConfig.profileTalsaVik.contains(getCountryCode2())
    } else{
      // Both checks use the same local list when overridden, so they always agree in that case.
      preferencesRepository.readData()
        .localProfileTalsaVikCountriesConfig.contains(getCountryCode2())
    }
  }
}
