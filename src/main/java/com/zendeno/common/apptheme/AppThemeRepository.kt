/*
 * Picks the app's seasonal theme from remote-config theme lists and local preferences. The
 * remote-config themes are grouped by country code, and the user's country selects one list. A
 * forced theme stored in preferences overrides the date-based choice, both in the flow and in the
 * one-shot suspend call.
 */
package com.zendeno.common.apptheme

import com.zendeno.common.apptheme.data.AppThemeData
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate

@Singleton
class AppThemeRepository @Inject constructor(
    private val preferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    remoteConfigRepository: RemoteConfigRepository,
) {
    /**
     * Only Sweden, Denmark and Finland get entries, so any other country code looks up null, which
     * yields the default theme.
     */
    private val themesByCountry: Flow<Map<String, List<AppThemeData>>> =
        remoteConfigRepository.remoteConfigAppThemes
            .map {
                listOf(
                    it.themeListForCountry(ZendeNoCountry.Sweden.countryCode),
                    it.themeListForCountry(ZendeNoCountry.Denmark.countryCode),
                    it.themeListForCountry(ZendeNoCountry.Finland.countryCode)
                )
                    .toMap()
            }

    /**
     * Recomputed on each remote-config emission, with the forced theme, the country and today's
     * date read at that moment rather than when they change.
     */
    val appThemeFlow: Flow<ZendeNoAppTheme> = themesByCountry.map { themesMap ->
        readForcedAppTheme() ?: AppThemeUtils.calcCurrentAppTheme(themesMap[preferences.country.countryCode], LocalDate.now())
    }

    private suspend fun readForcedAppTheme(): ZendeNoAppTheme? =
        preferencesRepository.currentPreferences()
            .forcedAppTheme?.let { ZendeNoAppTheme.fromString(it) }

    /**
     * Suspends until the remote-config flow emits once; getCurrentTime lets the caller supply the
     * date used for matching.
     */
    suspend fun calcAppTheme(getCurrentTime: () -> LocalDate = { LocalDate.now() }): ZendeNoAppTheme =
        readForcedAppTheme() ?: AppThemeUtils.calcCurrentAppTheme(
            themesByCountry.first()[preferences.country.countryCode],
            getCurrentTime()
        )
}
