/*
 * Decides which seasonal theme the app shows, either once on demand or as a stream. Remote theme
 * entries are regrouped into a map from country code to season list. A theme forced in preferences
 * wins; otherwise the user's country's list is checked against today's date. resolveTheme and
 * themeFlow follow the same order of precedence and read from the same regrouping flow.
 */
package ui

import app.config3.RemoteConfigRepository
import app.core.SupportedCountry
import app.preferences.PreferencesRepository
import app.settings3.SettingsStore
import app.theme.AppThemeData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import org.threeten.bp.LocalDate
import remoteconfig.RemoteConfig

class ThemeRepository(
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: PreferencesRepository,
    remoteConfigRepository: RemoteConfigRepository
) {
    /**
     * This flow is cold, so each collector re-collects termsFlow and regroups every emission.
     */
    private val countryFlow: Flow<Map<String, List<AppThemeData>>> = MappedCountryFlow(remoteConfigRepository.termsFlow)
    /**
     * This must be declared after countryFlow, which is read at construction; the repository
     * reference is used only once the flow is collected.
     */
    val themeFlow: Flow<Theme?> = ThemeFlow(countryFlow, this)

    /**
     * now is called only when no theme is forced; a country missing from the map yields a null
     * list and so DEFAULT.
     */
    suspend fun resolveTheme(now: () -> LocalDate = { LocalDate.now() }): Theme {
        return loadCountryCode() ?: countryFlow.first()
            .get(commonPreferences.userProfile.countryCode)
            .let { ThemeResolver.findTheme(it, now()) }
    }

    /**
     * Returns the forced theme, or null when none is stored; an unknown stored key still gives
     * DEFAULT, not null.
     */
    private suspend fun loadCountryCode(): Theme? {
        val preferences = preferencesRepository.readData()
        return preferences.forcedAppTheme?.let(Theme::fromKey)
    }

    private class MappedCountryFlow(
        private val countryFlow: Flow<List<RemoteConfig.AppTheme>>
    ) : Flow<Map<String, List<AppThemeData>>> {
        override suspend fun collect(collector: FlowCollector<Map<String, List<AppThemeData>>>) {
            countryFlow.collect(CountryGroupCollector(collector))
        }

        private class CountryGroupCollector(
            private val collector: FlowCollector<Map<String, List<AppThemeData>>>
        ) : FlowCollector<List<RemoteConfig.AppTheme>> {
            override suspend fun emit(value: List<RemoteConfig.AppTheme>) {
                // Only Sweden, Denmark and Finland get entries; each list keeps the remote order,
                // which decides which overlapping season wins.
                listOf(
                    value.toSeasonRanges(SupportedCountry.Sweden.countryCode),
                    value.toSeasonRanges(SupportedCountry.Denmark.countryCode),
                    value.toSeasonRanges(SupportedCountry.Finland.countryCode)
                )
                    .toMap()
                    .let {
                        collector.emit(it)
                    }
            }
        }
    }

    private class ThemeFlow(
        private val countryFlow: Flow<Map<String, List<AppThemeData>>>,
        private val themeRepository: ThemeRepository
    ) : Flow<Theme?> {
        override suspend fun collect(collector: FlowCollector<Theme?>) {
            countryFlow.collect(ThemeCollector(collector, themeRepository))
        }

        private class ThemeCollector(
            private val collector: FlowCollector<Theme?>,
            private val themeRepository: ThemeRepository
        ) : FlowCollector<Map<String, List<AppThemeData>>> {

            /**
             * Preferences and the profile are re-read on every config emission, so a change to
             * either shows only when the remote config emits again.
             */
            override suspend fun emit(value: Map<String, List<AppThemeData>>) {
                (themeRepository.loadCountryCode() ?: ThemeResolver.findTheme(
                    value[themeRepository.commonPreferences.userProfile.countryCode],
                    LocalDate.now()
                )).let {
                    collector.emit(it)
                }
            }
        }
    }
}
