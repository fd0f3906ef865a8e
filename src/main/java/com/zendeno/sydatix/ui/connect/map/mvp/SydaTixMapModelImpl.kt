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
import kotlinx.coroutines.runBlocking

@FragmentScoped
class SydaTixMapModelImpl @Inject constructor(
    private val sydaTixSupportRepositoryProvider: SydaTixSupportRepositoryProvider,
    private val gmapsRepository: GmapsDirectionsRepository
) :
    SydaTixMapModel {
    /**
     * Assigned in init before any other member can run, so it is never read uninitialized.
     */
    private lateinit var supportRepository: SydaTixSupportRepository
    /**
     * Null until the first location arrives, so getUserLocation can wait on it.
     */
    private val userLocationFlow = MutableStateFlow<LatLng?>(null)

    /**
     * runBlocking blocks the creating thread, the main thread if the model is built there, until
     * the provider returns.
     */
    init {
        // The support repository is resolved synchronously when the model is created.
        runBlocking {
            supportRepository = sydaTixSupportRepositoryProvider.getSupportRepository()
        }
    }

    override suspend fun getServicePoint(
        itemId: ItemId,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): ServicePoint =
        supportRepository.getServicePoint(itemId.id, sydaTixType, sydaTixMode)

    override suspend fun getSydaTixLocationInfo(
        itemId: ItemId,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): SydaTixLocationInfo =
        supportRepository.getSydaTixLocationInfo(itemId.id, sydaTixType, sydaTixMode)

    /**
     * The repository takes origin first, so the arguments are swapped here: the user location is
     * the origin and the service point is the destination.
     */
    override suspend fun getDirectionsInfo(
        servicePointLocation: LatLng,
        userLocation: LatLng
    ): DirectionsInfo? =
        gmapsRepository.getDirections(userLocation, servicePointLocation)


    // Suspends until the first known user location is available.
    override suspend fun getUserLocation(): LatLng = userLocationFlow.filterNotNull().first()

    /**
     * Only the latest location is kept; a StateFlow drops intermediate values and ignores an equal
     * consecutive one.
     */
    override fun onNewUserLocation(location: Location) {
        userLocationFlow.value = LatLng(location.latitude, location.longitude)
    }
}
