/*
 * Model behind the camera search presenter, extending PresenterModel: it logs tracking events,
 * vibrates the device, and writes a search outcome into state as a stub, a result or an existing
 * shipment. Its suspending barcode search returns the search result paired with an optional
 * TrackingDirection.
 */
package com.zendeno.tracking.search.camera.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.TrackingDirection
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.search.ElleDorData
import kotlin.Pair

interface ElleDorCameraModel : PresenterModel {

    fun logTrackingIsStub()

    fun logTrackingHasPostalCode(hasPostalCode: Boolean)

    fun logElleDorSuccess(consignorName: String?, serviceCode: String?, autoDirection: TrackingDirection?)

    fun logElleDor(type: InputDataType)

    fun vibrate()

    fun addStubItemToState(searchString: String)

    fun setResultToState(searchString: String, syncData: TrackingSyncData)

    fun setExistingShipmentToState(searchString: String, syncData: TrackingSyncData?, directionForExistingShipment: TrackingDirection)

    /**
     * Suspends, so it must be called from a coroutine; the pair's second value may be null.
     */
    suspend fun searchOnBarcode(searchString: String, elleDorData: ElleDorData?): Pair<ShipmentSearchResult, TrackingDirection?>

}
