/*
 * Exposes profile statistics rows as a flow that queries again whenever the underlying tables
 * change. Identical results are dropped before they are converted with the sender and
 * delivery-service lookups.
 */
package profile2

import app.delivery2.AppDatabase
import app.errorreporting.ErrorUtils
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import remoteconfig.DeliveryServiceResolver
import remoteconfig.TextLookup

class ProfileStatisticsSource(
    private val database: AppDatabase,
    private val senderInfoCache: TextLookup,
    private val deliveryToCache: DeliveryServiceResolver
) {
    fun profileStatisticsFlow(): Flow<List<StatisticsData>> =
        database.shipmentQueries.selectProfileStatistics().asFlow().mapToList().distinctUntilChanged()
            .map {
                it.toShipmentStatistics(senderInfoCache, deliveryToCache)
            }.catch { e ->
                ErrorUtils.reportError(e, "error in fetching profile statistics")
                // On failure the error is reported and an empty list is emitted. The flow then
                // completes and stops following later changes.
                emit(emptyList<StatisticsData>())
            }
}
