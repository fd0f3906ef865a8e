/*
 * Data contract for the map screen: it loads the service point and its location info for an item,
 * gets directions between two coordinates, and holds the user's location pushed in through
 * onNewUserLocation.
 */
package com.zendeno.sydatix.ui.connect.map.mvp

import android.location.Location
import com.melsanor.apputils.common.mvp.PresenterModel
import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePoint
import com.zendeno.net.gmapsapi.DirectionsInfo
import com.zendeno.sydatix.common.data.SydaTixLocationInfo
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType

interface SydaTixMapModel : PresenterModel {
    /**
     * The service point comes first and the user second; a null result means no directions are
     * available, and the presenter then shows nothing.
     */
    suspend fun getDirectionsInfo(servicePointLocation: LatLng, userLocation: LatLng): DirectionsInfo?
    suspend fun getServicePoint(itemId: ItemId, sydaTixType: SydaTixType, sydaTixMode: SydaTixMode): ServicePoint
    suspend fun getSydaTixLocationInfo(
        itemId: ItemId,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): SydaTixLocationInfo

    /**
     * Suspends until onNewUserLocation has supplied at least one location.
     */
    suspend fun getUserLocation(): LatLng
    fun onNewUserLocation(location: Location)
}
