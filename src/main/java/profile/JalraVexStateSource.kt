/*
 * Exposes the store's statistics stream as a flow of ProfileInfoViewModel by wrapping it in a cold
 * Flow whose collector maps each item. Nothing runs until collect is called, and each collect
 * subscribes to the upstream anew.
 */
package profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileStatistics
import profile2.ProfileStatisticsStore

class JalraVexStateSource(repository: ProfileStatisticsStore) : ProfileViewModelProvider {
    /**
     * repository.statisticsFlow is read once, here at construction, not on each collect.
     */
    override val profileStore: Flow<ProfileInfoViewModel> = RepositoryStateFlow(repository.statisticsFlow)

    class RepositoryStateFlow(
        private val upstream: Flow<ProfileStatistics>
    ) : Flow<ProfileInfoViewModel> {
        override suspend fun collect(collector: FlowCollector<ProfileInfoViewModel>) {
            upstream.collect(SummaryCollector(collector))
        }

        // Converter that converts ProfileStatisticsStore's ProfileStatistics to ProfileInfoViewModel
        class SummaryCollector(
            private val collector: FlowCollector<ProfileInfoViewModel>
        ) : FlowCollector<ProfileStatistics> {
            /**
             * Maps totalWeightOfPickedUpItems into totalWeightOfShipments; every upstream value
             * yields exactly one view model, in the same order.
             */
            override suspend fun emit(value: ProfileStatistics) {
                collector.emit(
                    ProfileInfoViewModel(
                        numShipments = value.numShipments,
                        numPickedUpItems = value.numPickedUpItems,
                        totalWeightOfShipments = value.totalWeightOfPickedUpItems
                    )
                )
            }
        }
    }
}
