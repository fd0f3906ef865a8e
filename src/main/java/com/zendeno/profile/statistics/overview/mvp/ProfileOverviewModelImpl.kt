/*
 * Produces overview screen state by mapping each statistics repository emission into a view model,
 * combined with the current preferences and app theme. Bottom tab changes go to a shared state
 * holder. The overlay flag is read from and written to the preferences repository, so after
 * marking it seen, later checks return true.
 */
package com.zendeno.profile.statistics.overview.mvp

import com.zendeno.common.apptheme.AppThemeRepository
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.views.BottomTabVisibility
import com.zendeno.common.views.BottomTabVisibilityStateHolder
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One instance per fragment, so every caller in that fragment receives the same viewModelFlow
 * object.
 */
@FragmentScoped
class ProfileOverviewModelImpl @Inject constructor(
    private val repository: ProfileStatisticsRepository,
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val deliveryToCache: DeliveryToCache,
    private val bottomTabVisibilityStateHolder: BottomTabVisibilityStateHolder,
    appThemeRepository: AppThemeRepository
) : ProfileOverviewModel {

    override fun showBottomNavigation() = bottomTabVisibilityStateHolder.setBottomTabVisibility(BottomTabVisibility.Visible)
    override fun hideBottomNavigation() = bottomTabVisibilityStateHolder.setBottomTabVisibility(BottomTabVisibility.Gone)

    /**
     * Built once at construction. appThemeRepository is only needed here, so it stays a plain
     * constructor parameter rather than a property.
     */
    private val viewModelFlow: Flow<ProfileOverviewViewModel> = repository
        .getProfileStatistics()
        .map {
            // Preferences and theme are read again on each statistics emission, so a change to
            // either appears only when the repository next emits.
            val preferences = preferencesRepository.currentPreferences()
            val appTheme = appThemeRepository.calcAppTheme()
            it.toViewModel(
                commonPreferences = commonPreferences,
                deliveryToCache = deliveryToCache,
                preferences = preferences,
                appTheme = appTheme
            )
        }

    override val viewModel: Flow<ProfileOverviewViewModel>
        get() = viewModelFlow

    override suspend fun hasSeenMaxParcelLimitOverlay(): Boolean = preferencesRepository.currentPreferences().hasSeenMaxParcelLimitOverlay

    override suspend fun isMaxParcelLimitReached(): Boolean {
        return repository.isMaxParcelLimitReached()
    }

    override suspend fun markMaxParcelLimitOverlayAsSeen() {
        // Copies the stored preferences, changing only the overlay flag.
        preferencesRepository.update { prefs ->
            prefs.copy(hasSeenMaxParcelLimitOverlay = true)
        }
    }
}
