/*
 * Supplies the map screen's data by combining the support repository, the directions repository
 * and a location holder. Service point and location info calls go through
 * requireSupportRepository, which resolves the support repository lazily under a mutex so that
 * concurrent first callers share one instance. Directions go straight to the directions
 * repository. Location fixes arrive through onNewUserLocation into a state flow, and
 * getUserLocation waits on that flow, so any caller that asks before the first fix stays suspended
 * until one arrives.
 */
package com.zendeno.sydatix.ui.connect.map.mvp

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePoint
import com.zendeno.net.gmapsapi.DirectionsInfo
import com.zendeno.net.gmapsapi.GmapsDirectionsRepository
import com.zendeno.sydatix.common.data.SydaTixLocationInfo
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.manager.support.SydaTixSupportRepository
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@FragmentScoped
class SydaTixMapModelImpl @Inject constructor(
    private val sydaTixSupportRepositoryProvider: SydaTixSupportRepositoryProvider,
    private val gmapsRepository: GmapsDirectionsRepository
) :
    SydaTixMapModel {
    /**
     * Assigned on first use by requireSupportRepository, which is the only place that reads it.
     */
    private lateinit var supportRepository: SydaTixSupportRepository
    /**
     * Starts as null, meaning no fix yet, and keeps only the latest value, so waiters that resume
     * later get the newest location.
     */
    private val userLocationFlow = MutableStateFlow<LatLng?>(null)

    /**
     * Stops two coroutines that both see an uninitialized field from each calling the provider.
     */
    private val supportRepositoryMutex = Mutex()

    /**
     * Resolves the support repository once, suspending the caller instead of blocking the thread
     * that creates the model.
     */
    private suspend fun requireSupportRepository(): SydaTixSupportRepository =
        supportRepositoryMutex.withLock {
            // The support repository is resolved on first use and reused afterwards.
            if (!::supportRepository.isInitialized) {
                // If the provider throws, withLock still releases the lock and the field stays
                // unset, so the next caller tries again.
                supportRepository = sydaTixSupportRepositoryProvider.getSupportRepository()
            }
            supportRepository
        }

    override suspend fun getServicePoint(
        itemId: ItemId,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): ServicePoint =
        requireSupportRepository().getServicePoint(itemId.id, sydaTixType, sydaTixMode)

    override suspend fun getSydaTixLocationInfo(
        itemId: ItemId,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): SydaTixLocationInfo =
        requireSupportRepository().getSydaTixLocationInfo(itemId.id, sydaTixType, sydaTixMode)

    override suspend fun getDirectionsInfo(
        servicePointLocation: LatLng,
        userLocation: LatLng
    ): DirectionsInfo? =
        gmapsRepository.getDirections(userLocation, servicePointLocation)


    // Suspends until the first known user location is available.
    override suspend fun getUserLocation(): LatLng = userLocationFlow.filterNotNull().first()

    override fun onNewUserLocation(location: Location) {
        // A fix equal to the current value does not re-emit, but it also changes nothing for
        // getUserLocation.
        userLocationFlow.value = LatLng(location.latitude, location.longitude)
    }
}
