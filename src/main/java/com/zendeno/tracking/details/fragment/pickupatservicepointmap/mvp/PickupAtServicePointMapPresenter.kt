/*
 * Receives the map screen's clicks and location updates; init supplies the item before the screen
 * starts.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId

interface PickupAtServicePointMapPresenter : Presenter<PickupAtServicePointMapView> {
    fun onOpenDirectionsClicked(servicePointLocation: LatLng)
    fun onCurrentLocationClicked()
    fun init(itemId: ItemId)
    fun onNewUserLocation(latLng: LatLng)
}
