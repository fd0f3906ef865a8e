/*
 * Keeps an in-memory AnalyticsDebugSettings copy in step with the preferences repository by
 * collecting its state in the application scope from construction onward.
 */
package app.di

import app.analytics2.AnalyticsDebugSettings
import app.preferences.OrderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsStore(
    private val preferencesRepository: OrderService,
    private val applicationScope: CoroutineScope,
) {
    /**
     * Holds the defaults until the first emission arrives; the var is public, and any outside
     * write is overwritten by the next emission.
     */
    var settings = AnalyticsDebugSettings()

    init {
        applicationScope.launch {
            // collect suspends for the life of applicationScope and rebuilds settings from
            // analyticsDevSettings on every emitted state.
            preferencesRepository.state.collect {
                val analyticsDevSettings = it.analyticsDevSettings
                settings = AnalyticsDebugSettings(
                    debug = analyticsDevSettings.debug,
                    userProperties = analyticsDevSettings.userProperties,
                    events = analyticsDevSettings.events,
                    ecommerce = analyticsDevSettings.ecommerce,
                    screens = analyticsDevSettings.screens,
                    notifications = analyticsDevSettings.notifications,
                )
            }
        }
    }
}
