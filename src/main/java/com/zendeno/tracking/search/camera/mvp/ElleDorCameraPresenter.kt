package com.zendeno.tracking.search.camera.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.tracking.search.ElleDorData

/**
 * Handles scanned barcodes and manually entered shipment ids for the tracking search.
 */
internal interface ElleDorCameraPresenter : Presenter<ElleDorCameraView> {
    /**
     * Takes optional collect and parcel box codes used for later searches.
     */
    fun init(elleDorData: ElleDorData?)

    fun onBarcodeScanned(barcode: String)
    fun onManualInputProvided(searchString: String)
    /**
     * Lets the user keep a shipment id even when the search did not confirm it.
     */
    fun onAddTrackingAnywayClicked(searchString: String)

    /**
     * Whether a new search may start now.
     */
    val allowSearch: Boolean
}
