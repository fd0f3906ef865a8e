/*
 * Drives the map screen: init must store the intent data before onStarted runs, because the lazy
 * item id, type and mode read the lateinit field and would throw otherwise. Each start launches up
 * to three independent coroutines that zoom to the service point once, fill in its info, and fetch
 * directions once a user location is known. Location fixes pass straight through to the model.
 */
package com.zendeno.sydatix.ui.connect.map.mvp

import android.location.Location
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch

@FragmentScoped
class SydaTixMapPresenterImpl @Inject constructor(model: SydaTixMapModel) :
    BasePresenter<SydaTixMapView, SydaTixMapModel>(model),
    SydaTixMapPresenter {

    private lateinit var sydaTixIntentData: SydaTixIntentData
    /**
     * Set only after the service point has loaded, so a start whose coroutine never gets that far
     * leaves it false and the next start retries the zoom.
     */
    private var zoomed: Boolean = false


    /**
     * Each lazy keeps the value from the first read, so a later init call does not change the
     * item, type or mode.
     */
    private val sydaTixTypeLazy by lazy { sydaTixIntentData.sydaTixType }
    private val sydaTixModeLazy by lazy { sydaTixIntentData.sydaTixMode }
    private val itemIdLazy by lazy { sydaTixIntentData.itemId }

    private fun getItemId(): ItemId = itemIdLazy
    private fun getSydaTixMode(): SydaTixMode = sydaTixModeLazy
    private fun getSydaTixType(): SydaTixType = sydaTixTypeLazy

    override fun onStarted() {
        super.onStarted()
        // Zoom to the distribution point only until it has been done once.
        if (!zoomed) {
            startedScope.launch {
                val distributionPoint =
                    model.getServicePoint(getItemId(), getSydaTixType(), getSydaTixMode())
                // Set before the view call, so the zoom is not repeated even if that call fails.
                zoomed = true
                view.zoomToDistributionPoint(distributionPoint)
            }
        }

        startedScope.launch {
            val sydaTixLocationInfo =
                model.getSydaTixLocationInfo(getItemId(), getSydaTixType(), getSydaTixMode())
            view.setDistributionPointInfo(
                sydaTixLocationInfo.servicePoint,
                sydaTixLocationInfo.sydaTixLocation,
                sydaTixLocationInfo.sydaTixName,
                getSydaTixType()
            )
        }
        startedScope.launch {
            val servicePoint =
                model.getServicePoint(getItemId(), getSydaTixType(), getSydaTixMode())
            val destinationCoordinate = servicePoint.coordinate
            // Waits here until at least one location has reached the model through
            // onNewUserLocation.
            val userLocation = model.getUserLocation()
            model.getDirectionsInfo(destinationCoordinate, userLocation)?.let {
                view.showDirections(it, userLocation, servicePoint)
            }
        }
    }

    override fun init(sydaTixIntentData: SydaTixIntentData) {
        this.sydaTixIntentData = sydaTixIntentData
    }

    override fun onNewUserLocation(location: Location) {
        model.onNewUserLocation(location)
    }
}
