/*
 * Declares the data source behind the pickup map presenter: a service point stream, a nullable
 * user location stream, one-shot loading of per-item screen data and a directions lookup.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId
import com.zendeno.net.gmapsapi.DirectionsInfo
import kotlinx.coroutines.flow.Flow

interface PickupAtServicePointMapModel : PresenterModel {
    val dataFlow: Flow<ServicePointMap>
    suspend fun getPickupAtServicePointMapData(itemId: ItemId): PickupAtServicePointMapData
    val userLocationFlow: Flow<LatLng?>
    suspend fun getDirectionsInfo(servicePointLocation: LatLng, userLocation: LatLng): DirectionsInfo?
    fun setUserLocation(userLocation: LatLng)
}
