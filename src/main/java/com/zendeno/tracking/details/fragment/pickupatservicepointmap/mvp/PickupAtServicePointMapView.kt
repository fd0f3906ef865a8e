/*
 * Lists what the presenter can ask the map screen to do: show the item data and directions, open
 * directions and zoom to a point.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.google.android.gms.maps.model.LatLng
import com.zendeno.net.gmapsapi.DirectionsInfo

interface PickupAtServicePointMapView : PresenterView {
    fun displayServicePointData(data: PickupAtServicePointMapData)
    fun showDirectionsInfo(directionsInfo: DirectionsInfo)
    fun openDirections(servicePointLocation: LatLng, userLocation: LatLng?)
    fun zoomToLocation(location: LatLng)
}
