/*
 * Drives the shipment search screen. Barcode scans and manual input both go through one private
 * search, which blocks further input, shows progress and runs the model lookup in the started
 * coroutine scope. The outcome is handed to the model state, added as a stub item, or shown as a
 * message through the view. init should be called before the first onStarted, because prefilling
 * is attempted only once.
 */
package com.zendeno.tracking.search.camera.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.utils.parcelIDFromBarcode
import com.zendeno.common.utils.validLetterSlip
import com.zendeno.tracking.search.ElleDorData
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@FragmentScoped
class ElleDorCameraPresenterImpl @Inject constructor(
    model: ElleDorCameraModel,
) : BasePresenter<ElleDorCameraView, ElleDorCameraModel>(model), ElleDorCameraPresenter {

    /**
     * This is set on the first onStarted even when there is nothing to prefill, so init must run
     * before it or the search string is never prefilled.
     */
    private var prefilled: Boolean = false
    private var searchData: ElleDorData? = null

    /**
     * Search is turned off while a lookup runs, so scans and manual input that arrive meanwhile
     * are dropped. It stays off after a shipment is handed to state.
     */
    override var allowSearch: Boolean = true
        private set

    override fun onStarted() {
        super.onStarted()
        // Input is turned back on at every start, including after a successful lookup left it off.
        allowSearch = true
        view.displayState(manualState)
        if (!prefilled) {
            prefilled = true
            searchData?.searchString?.let {
                view.prefillShipmentId(it)
            }
        }
    }

    override fun init(elleDorData: ElleDorData?) {
        this.searchData = elleDorData
    }

    override fun onAddTrackingAnywayClicked(searchString: String) {
        TrackingAnalytics.logTrackingAddAnyway(searchString)

        model.logTrackingIsStub()

        model.addStubItemToState(searchString)
    }

    override fun onBarcodeScanned(barcode: String) {
        // A barcode that yields no parcel ID is only logged, even while search is allowed.
        val id = parcelIDFromBarcode(barcode)
        if (id == null) {
            Timber.v("Invalid barcode")
        } else if (allowSearch) {
            model.vibrate()

            search(InputData(id, InputDataType.Camera))
        }
    }

    override fun onManualInputProvided(searchString: String) {
        if (allowSearch) {
            search(InputData(searchString, InputDataType.Manual))
        }
    }

    private fun search(data: InputData) {
        model.logElleDor(data.type)
        val searchString = data.searchString
        // Search is turned off before the coroutine is launched, so any trigger that arrives
        // before the lookup finishes is ignored.
        allowSearch = false
        view.animateSearchField(showProgress = true)

        startedScope.launch {
            // The first value holds the search outcome and the second a direction; when the
            // direction is present it takes priority over the result type.
            val resultPair = model.searchOnBarcode(searchString, searchData)

            val result = resultPair.first
            val direction = resultPair.second

            // A successful lookup leaves search disabled and the progress showing
            if (direction != null) {
                // syncData is null here unless the result is ShipmentFound.
                model.setExistingShipmentToState(
                    searchString = searchString,
                    syncData = (result as? ShipmentSearchResult.ShipmentFound)?.syncData,
                    directionForExistingShipment = direction
                )
                return@launch
            } else if (result is ShipmentSearchResult.ShipmentFound) {
                val shipment = result.syncData.shipment
                model.logElleDorSuccess(
                    consignorName = shipment.consignor?.name,
                    serviceCode = shipment.service?.code,
                    autoDirection = result.syncData.direction
                )

                val postCode = shipment.consignee?.address?.postCode
                // Only whether the consignee postcode is non-empty is logged, never the postcode
                // itself.
                model.logTrackingHasPostalCode(!postCode.isNullOrEmpty())

                model.setResultToState(
                    searchString = searchString,
                    syncData = result.syncData
                )
                return@launch
            } else if (result is ShipmentSearchResult.ShipmentNotFound) {
                logSearchFailure(AnalyticsFailReason.NoResult, searchString, result)
                // This uses the string carried by the result, not the local one. A valid letter
                // slip becomes a stub item instead of a not-found message.
                if (result.searchString.validLetterSlip()) {
                    model.addStubItemToState(result.searchString)
                } else {
                    view.displayShipmentNotFoundMessage(result.searchString)
                }
            } else if (result is ShipmentSearchResult.NoInternetConnection) {
                logSearchFailure(AnalyticsFailReason.NoConnection, searchString, result)
                view.displayNetworkIssuesMessage(result.searchString)
            } else {
                logSearchFailure(AnalyticsFailReason.Error, searchString, result)
                view.displayGenericErrorMessage()
            }
            // Only the failure branches reach this point, and they turn input back on and stop the
            // progress animation.
            allowSearch = true
            view.animateSearchField(showProgress = false)
        }
    }

    private fun logSearchFailure(reason: AnalyticsFailReason, searchString: String, error: ShipmentSearchResult?) {
        TrackingAnalytics.logElleDorFail(
            reason = reason.toLogParameter(),
            error = error?.message,
            searchString = searchString
        )
    }
}

/**
 * The when has no else branch, so every new AnalyticsFailReason needs its own log string here.
 */
private fun AnalyticsFailReason.toLogParameter(): String = when (this) {
    AnalyticsFailReason.Error -> "error"
    AnalyticsFailReason.Timeout -> "timeout"
    AnalyticsFailReason.NoResult -> "no result"
    AnalyticsFailReason.NoConnection -> "no connection"
}
