/*
 * Drives the pickup map screen from the model once the presenter is started. On start it loads the
 * item's data and shows it. Only when a box is reserved does it wait for the first known user
 * location, request directions and show them if any come back. Location updates from the view go
 * straight into the model, and the click handlers read the stored location from there.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

@FragmentScoped
internal class PickupAtServicePointMapPresenterImpl @Inject constructor(
    model: PickupAtServicePointMapModel,
) : BasePresenter<PickupAtServicePointMapView, PickupAtServicePointMapModel>(model),
    PickupAtServicePointMapPresenter {

    /**
     * Must be set through init before onStarted runs, because the load reads it with a non-null
     * assertion.
     */
    private var itemId: ItemId? = null

    override fun init(itemId: ItemId) {
        this.itemId = itemId
    }

    override fun onStarted() {
        super.onStarted()

        startedScope.launch {
            val data = model.getPickupAtServicePointMapData(itemId = itemId!!)

            view.displayServicePointData(data)

            if (data.isBoxReserved) {
                // Directions are fetched once the first known user location arrives
                val userLocation = model.userLocationFlow.filterNotNull().first()
                val directionsInfo = model.getDirectionsInfo(
                    servicePointLocation = data.servicePoint.servicePointLocation,
                    userLocation = userLocation,
                )
                // A null result leaves the directions info unshown.
                directionsInfo?.let {
                    view.showDirectionsInfo(directionsInfo = it)
                }
            }
        }
    }

    override fun onOpenDirectionsClicked(servicePointLocation: LatLng) {
        startedScope.launch {
            view.openDirections(
                servicePointLocation = servicePointLocation,
                userLocation = model.userLocationFlow.first(),
            )
        }
    }

    override fun onCurrentLocationClicked() {
        startedScope.launch {
            // Waits for the first non-null location, so a click before any fix zooms once one
            // arrives.
            val userLocation = model.userLocationFlow.filterNotNull().first()
            view.zoomToLocation(location = userLocation)
        }
    }

    override fun onNewUserLocation(latLng: LatLng) {
        model.setUserLocation(userLocation = latLng)
    }
}
