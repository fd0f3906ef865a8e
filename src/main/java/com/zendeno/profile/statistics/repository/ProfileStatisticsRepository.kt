/*
 * Exposes profile statistics from the database manager as a flow shared by all collectors, and
 * checks whether the stored list has hit a size limit. Mapping and sharing run in a
 * repository-owned scope.
 */
package com.zendeno.profile.statistics.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

@Singleton
public class ProfileStatisticsRepository @Inject constructor(
    private val statisticsDbManager: ProfileStatisticsDbManager
) {

    private val coroutineScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    /**
     * SharingStarted.Lazily starts the upstream on the first collector and keeps it running,
     * replay = 1 gives late collectors the latest value, and distinctUntilChanged drops repeats
     * for each collector.
     */
    private val statisticsFlow: Flow<ProfileStatistics> = statisticsDbManager
        .statisticsDataFlow
        .map { statisticsDataList -> statisticsDataList.toProfileStatistics() }
        .shareIn(coroutineScope, SharingStarted.Lazily, replay = 1)
        .distinctUntilChanged()

    public suspend fun isMaxParcelLimitReached(): Boolean {
        // Reads the unshared source's first emission directly, so 200 entries gives true and 199
        // gives false.
        return statisticsDbManager.statisticsDataFlow.first().size >= 200
    }

    public fun getProfileStatistics(): Flow<ProfileStatistics> {
        return statisticsFlow
    }
}
