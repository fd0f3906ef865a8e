/*
 * Turns the source's raw statistics flow into calculated statistics, shared from one long-lived
 * background scope.
 */
package profile2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class ProfileStatisticsStore(private val profileStatisticsDbManager: ProfileStatisticsSource) {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /**
   * Collection starts at construction and keeps running; replay 1 gives late collectors the latest
   * value, and consecutive equal results are dropped.
   */
  val statisticsFlow: Flow<ProfileStatistics> =
    profileStatisticsDbManager.profileStatisticsFlow()
      .map { statistics ->
        statistics.calculate()
      }
      .shareIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        replay = 1,
      )
      .distinctUntilChanged()

  /**
   * Reads the first emission straight from the source, not the shared flow; true at 200 or more
   * entries.
   */
  suspend fun isLargeStatisticsSet() =
    profileStatisticsDbManager.profileStatisticsFlow().first().size >= 200
}
