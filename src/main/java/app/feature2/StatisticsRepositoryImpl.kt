/*
 * Implements FeatureViewModel over the profile statistics store: observeState maps each stored
 * statistics value to a ProfileStatisticsViewModel, and loadItems reports whether the store holds
 * a large statistics set.
 */
package app.feature2

import app.preferences.PreferencesRepository
import app.settings3.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import profile2.ProfileStatistics
import profile2.ProfileStatisticsStore

internal class StatisticsRepositoryImpl(
    private val repository: ProfileStatisticsStore,
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: PreferencesRepository
) : FeatureViewModel {
    /**
     * The mapping runs for each value a collector receives, so the profile flag is reread every
     * time; a five-entry sender list becomes its first three.
     */
    private val statisticsFlow = repository.statisticsFlow.map { statistics ->
        toViewModel(statistics)
    }

    // Destination statistics are not shown for Denmark; both lists are capped at three entries.
    private fun toViewModel(statistics: ProfileStatistics): ProfileStatisticsViewModel =
        ProfileStatisticsViewModel(
            topDeliveriesToDestination = if (!commonPreferences.userProfile.isDenmark)
                statistics.topDeliveriesToDestination.take(3)
            else
                emptyList(),
            topDeliveriesPerSender = statistics.topDeliveriesPerSender.take(3)
        )

    override fun observeState(): Flow<ProfileStatisticsViewModel> =
        statisticsFlow

    override suspend fun loadItems(): Boolean = repository.isLargeStatisticsSet()
}
