/*
 * Loads profile statistics once and copies the average pickup time and the total picked-up weight
 * into analytics user properties. start launches a coroutine on the main dispatcher that waits for
 * the first emission of the statistics flow, and stop cancels that coroutine's scope.
 */
package app.profile2

import app.analytics3.UserProperties
import app.errorreporting.ErrorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import profile2.ProfileStatisticsStore
import uj.CacheSyncer
import z8.d_2

class StatisticsPresenter(
    private val profileStatisticsRepository: ProfileStatisticsStore,
) : CacheSyncer {
    private var mainScope: CoroutineScope? = null
    private var isRepositoryStatisticsLoaded: Boolean = false

    override fun stop() {
        mainScope?.cancel()
    }

    override fun start() {
        // The flag becomes true only after a successful load, so a failed or cancelled load is
        // tried again on the next start.
        if (!isRepositoryStatisticsLoaded) {
            // SupervisorJob keeps one failing child from cancelling the whole scope.
            mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
            mainScope?.launch {
                d_2.b()
                try {
                    val statistics = profileStatisticsRepository.getStatisticsFlow()
                        .first()

                    UserProperties.setAveragePickupTime(statistics.averagePickupTimeInDays)
                    UserProperties.setCarriedHome(statistics.totalWeightOfPickedUpItems)
                    isRepositoryStatisticsLoaded = true
                } catch (ex: Throwable) {
                    ErrorUtils.reportError(ex, "Crash while fetching profile statistics")
                }
            }
        }
    }
}
