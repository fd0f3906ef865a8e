/*
 * Backs AddressPreferences with live tracking data. The state comes from the holder's tracking
 * flow with null values dropped, and both address calls forward the item id to the remote parcel
 * source.
 */
package presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import livetracking.ParcelRemoteSource
import app.map.livetracking.LiveTrackingHolder

internal class DefaultLiveTrackingDataSource(
    private val liveTrackingRepository: ParcelRemoteSource,
    liveTrackingStateHolder: LiveTrackingHolder,
) : AddressPreferences {

    /**
     * Null emissions are skipped, so collectors receive only LiveTrackingMap values and wait until
     * one exists.
     */
    override val currentState: Flow<LiveTrackingMap> = liveTrackingStateHolder
        .liveTrackingFlow
        .filterNotNull()

    override suspend fun updateAddress(itemId: String) {
        liveTrackingRepository.fetchParcel(itemId)
    }

    override suspend fun submitAddress(itemId: String) {
        liveTrackingRepository.fetchParcelSummary(itemId)
    }
}
