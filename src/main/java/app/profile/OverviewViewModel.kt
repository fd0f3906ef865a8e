/*
 * Implements JalraVexView by switching bottom tab visibility on a shared VisibilityState and
 * forwarding data and preference calls to the repositories. It exposes stateFlow as a hand-written
 * map over the statistics stream. The nested flow and collector keep a reference to the view model
 * and read its private fields. Because of this, preferences and the theme are read again for every
 * statistics emission, not once at construction.
 */
package app.profile

import app.preferences.PreferencesRepository
import app.settings3.SettingsStore
import com.zendeno.common.views.Visibility
import com.zendeno.common.views.VisibilityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileStatistics
import profile2.ProfileStatisticsStore
import remoteconfig.DeliveryServiceResolver
import ui.ThemeRepository

/**
 * Builds the overview state from profile statistics and exposes the bottom tab, data and
 * preference calls that the presenter drives through JalraVexView.
 */
class OverviewViewModel(
    private val repository: ProfileStatisticsStore,
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: PreferencesRepository,
    private val deliveryToCache: DeliveryServiceResolver,
    private val bottomTabVisibilityStateHolder: VisibilityState,
    appThemeRepository: ThemeRepository,
) : JalraVexView {

    override fun showBottomTab() {
        bottomTabVisibilityStateHolder.visibility = Visibility.Visible
    }

    override fun hideBottomTab() {
        bottomTabVisibilityStateHolder.visibility = Visibility.Gone
    }

    /**
     * Primary-constructor properties are assigned before this initializer runs, so passing this is
     * enough for the collector to reach them later. The flow is cold: each collect call subscribes
     * to statisticsFlow again.
     */
    override val stateFlow: Flow<ProfileOverviewViewModel> =
        OverviewStateFlow(repository.statisticsFlow, this, appThemeRepository)

    override suspend fun loadData() = repository.isLargeStatisticsSet()

    override suspend fun loadPreferences() =
        preferencesRepository.readData().hasSeenMaxParcelLimitOverlay

    override suspend fun resetPreferences() {
        // Copies the stored preferences with only isTrackingGlobalEmptyState set to true.
        // toOverviewState reads that flag into showInDelegationMode for states built after this
        // point.
        preferencesRepository.updatePreferences {
            it.copy(isTrackingGlobalEmptyState = true)
        }
    }

    class OverviewStateFlow(
        private val statisticsFlow: Flow<ProfileStatistics>,
        private val viewModel: OverviewViewModel,
        private val appThemeRepository: ThemeRepository,
    ) : Flow<ProfileOverviewViewModel> {
        /**
         * A new collector is built for each collect call, and this call suspends until
         * statisticsFlow completes or the caller is cancelled.
         */
        override suspend fun collect(collector: FlowCollector<ProfileOverviewViewModel>) {
            statisticsFlow.collect(
                OverviewStateCollector(
                    downstreamCollector = collector,
                    viewModel = viewModel,
                    appThemeRepository = appThemeRepository,
                ),
            )
        }

        class OverviewStateCollector(
            private val downstreamCollector: FlowCollector<ProfileOverviewViewModel>,
            private val viewModel: OverviewViewModel,
            private val appThemeRepository: ThemeRepository,
        ) : FlowCollector<ProfileStatistics> {
            override suspend fun emit(value: ProfileStatistics) {
                downstreamCollector.emit(
                    value.toOverviewState(
                        commonPreferences = viewModel.commonPreferences,
                        deliveryToCache = viewModel.deliveryToCache,
                        preferences = viewModel.preferencesRepository.readData(),
                        appTheme = appThemeRepository.resolveTheme(),
                    ),
                )
            }
        }
    }
}
