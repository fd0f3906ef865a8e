/*
 * Presents the pickup map: once started, it loads the item's pickup data and shows it. For a
 * reserved box, it then waits for a user location before requesting and showing directions. The
 * item id must be set through setItemId before onStarted, and location updates are forwarded to
 * the model.
 */
package servicepoint.map

import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.getStartedScope

class PickupMapViewModel(
    model: PickupMapModel,
) : Presenter<PickupMapView, PickupMapModel>(model),
    PickupMapPresenter {

    private var itemId: ItemId? = null

    override fun updateRoute(servicePointLocation: LatLng) {
        getStartedScope().launch {
            // Passes the current user location, which may still be null.
            view.drawRoute(servicePointLocation, model.userLocationFlow.first())
        }
    }

    override fun onStarted() {
        super.onStarted()
        getStartedScope().launch {
            val pickupData = model.fetchPickupData(itemId!!)
            view.showPickupData(pickupData)

            if (pickupData.isBoxReserved) {
                // Suspends until setUserLocation has supplied a non-null position.
                val userLocation = model.userLocationFlow.filterNotNull().first()
                // Directions are shown only when the lookup returns a result.
                model.getDirections(
                    servicePointLocation = pickupData.servicePoint.servicePointLocation,
                    userLocation = userLocation,
                )?.let { directionsData ->
                    view.showDirections(directionsData)
                }
            }
        }
    }

    override fun setUserLocation(latLng: LatLng) {
        model.setUserLocation(latLng)
    }

    override fun setItemId(itemId: ItemId) {
        this.itemId = itemId
    }

    override fun showCurrentLocation() {
        getStartedScope().launch {
            view.showUserLocation(model.userLocationFlow.filterNotNull().first())
        }
    }
}
