/*
 * View contract for the map screen: the presenter calls it to zoom to the service point, show that
 * point's details, and draw directions between the user and the point.
 */
package com.zendeno.sydatix.ui.connect.map.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.ServicePoint
import com.zendeno.net.gmapsapi.DirectionsInfo
import com.zendeno.sydatix.common.data.SydaTixLocation
import com.zendeno.sydatix.common.data.SydaTixType

interface SydaTixMapView : PresenterView {
    fun zoomToDistributionPoint(distributionPoint: ServicePoint)

    fun setDistributionPointInfo(
        distributionPoint: ServicePoint,
        sydaTixLocation: SydaTixLocation,
        sydaTixName: String,
        boxType: SydaTixType
    )

    /**
     * The presenter always passes a non-null userLocation here, although the parameter is declared
     * nullable.
     */
    fun showDirections(
        directionsInfo: DirectionsInfo,
        userLocation: LatLng?,
        distributionPoint: ServicePoint
    )
}
