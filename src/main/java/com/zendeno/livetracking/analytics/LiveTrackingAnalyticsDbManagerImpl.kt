package com.zendeno.livetracking.analytics

import com.zendeno.data.ItemId
import com.zendeno.persistence.TrackingDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the live tracking analytics rows in the tracking database. The update queries only touch
 * an existing row, so each write first inserts the item's row when it has none, in the same
 * transaction.
 */
@Singleton
class LiveTrackingAnalyticsDbManagerImpl @Inject constructor(
	private val database: TrackingDatabase,
) : LiveTrackingAnalyticsDbManager {

	private val queries get() = database.liveTrackingAnalyticsQueries

	override suspend fun incrementMapViewCount(itemId: String) = write(itemId) {
		queries.incrementMapViewCount(it)
	}

	override suspend fun updateMapViewSeconds(itemId: String, duration: Duration) = write(itemId) {
		queries.updateMapViewSeconds(duration.seconds, it)
	}

	override suspend fun setHasLoggedCompleted(itemId: String) = write(itemId) {
		queries.setHasLoggedCompletedForItemId(it)
	}

	override suspend fun getLiveTrackingAnalytics(itemId: String): LiveTrackingAnalyticsData? =
		withContext(Dispatchers.IO) {
			queries.selectLiveTrackingAnalyticsForItemId(ItemId(itemId)).executeAsOneOrNull()?.let { data ->
				LiveTrackingAnalyticsData(
					mapViewCount = data.mapViewCount.toInt(),
					mapDuration = Duration.ofSeconds(data.mapViewSeconds),
					hasLoggedCompleted = data.hasLoggedCompleted,
				)
			}
		}

	private suspend fun write(itemId: String, update: (ItemId) -> Unit) = withContext(Dispatchers.IO) {
		val id = ItemId(itemId)
		queries.transaction {
			if (queries.selectLiveTrackingAnalyticsForItemId(id).executeAsOneOrNull() == null) {
				queries.insertLiveTrackingAnalytics(id)
			}
			update(id)
		}
	}
}
