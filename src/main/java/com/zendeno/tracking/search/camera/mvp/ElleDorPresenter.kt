/*
 * Drives the barcode and manual shipment search. It accepts one search at a time and runs the
 * model lookup in a coroutine on the started scope. Each ShipmentSearchResult becomes model
 * storage calls, analytics events and view messages. setSearchData must run before the first
 * onStarted, or the prefill is never applied.
 */
package com.zendeno.tracking.search.camera.mvp

import app.analytics2.TrackingAnalytics
import com.zendeno.tracking.search.ElleDorData
import contract.SearchOutcome
import contract.SearchRequest
import contract.SearchSource
import contract.ElleDorModel
import contract.ElleDorPresenterContract
import contract.ElleDorView
import contract.ElleDorViewState
import contract.toAnalyticsName
import core.ShipmentUtils
import kotlinx.coroutines.launch
import logging.ErrorLogger
import presenter.Presenter
import presenter.getStartedScope

internal class ElleDorPresenter(
    model: ElleDorModel,
) : Presenter<ElleDorView, ElleDorModel>(model), ElleDorPresenterContract {
    /**
     * Set on the first onStarted, so the search text is prefilled only once even if the screen
     * starts again.
     */
    private var initialSearchApplied = false
    /**
     * Guards against overlapping searches. It is cleared when a search begins and set again only
     * after a failure result or on the next onStarted.
     */
    private var searchEnabled = true
    /**
     * Optional initial input; its search string prefills the field and the whole object goes to
     * each model lookup.
     */
    private var searchData: ElleDorData? = null

    override fun onStarted() {
        super.onStarted()
        searchEnabled = true
        view.setViewState(ElleDorViewState.Idle)

        if (!initialSearchApplied) {
            initialSearchApplied = true
            searchData?.searchString?.let {
                view.setSearchText(it)
            }
        }
    }

    /**
     * Barcodes that normalizeBarcode rejects are logged and dropped with no user feedback.
     * Accepted ones vibrate and search only while the gate is open.
     */
    override fun onBarcodeScanned(barcode: String) {
        val normalizedBarcode = ShipmentUtils.normalizeBarcode(barcode)
        if (normalizedBarcode == null) {
            // Report unexpected barcode to error logger
            ErrorLogger.log("Invalid barcode")
            return
        }

        if (isSearchEnabled()) {
            model.vibrate2()
            performSearch(
                request = SearchRequest(
                    searchString = normalizedBarcode,
                    type = SearchSource.Camera,
                ),
            )
        }
    }

    override fun isSearchEnabled() = searchEnabled

    override fun setSearchData(searchData: ElleDorData?) {
        this.searchData = searchData
    }

    override fun onManualSearch(searchString: String) {
        if (isSearchEnabled()) {
            performSearch(
                request = SearchRequest(
                    searchString = searchString,
                    type = SearchSource.Manual,
                ),
            )
        }
    }

    /**
     * The gate closes and loading shows before the coroutine starts, so a scan arriving during the
     * lookup is ignored.
     */
    private fun performSearch(request: SearchRequest) {
        model.startSearch(request.type)
        val (searchString) = request
        searchEnabled = false
        view.setLoading(isVisible = true)
        getStartedScope(this).launch {
            val (result, localShipmentDirection) = model.lookupShipment(searchString, searchData)
            // Shipment already exists locally
            if (localShipmentDirection != null) {
                // A local match takes priority. The remote sync data is passed only if the fetch
                // found it, and no analytics or error view follows.
                val syncData = (result as? ShipmentSearchResult.ShipmentFound)?.syncData
                model.updateExistingShipment(searchString, syncData, localShipmentDirection)
                return@launch
            }
            when (result) {
                is ShipmentSearchResult.ShipmentFound -> {
                    model.trackShipmentSearch(
                        senderId = result.syncData.shipment.consignor?.name,
                        serviceCode = result.syncData.shipment.service?.code,
                        direction = result.syncData.direction,
                    )
                    // Exists when the consignee has a non-empty post code; None when the post code
                    // is empty or the consignee or address is missing.
                    model.setShipmentExists(!result.syncData.shipment.consignee?.address?.postCode.isNullOrEmpty())
                    // This branch and the local-match branch return before the gate reopens and
                    // loading hides, so searchEnabled stays false until onStarted runs again.
                    model.storeShipment(searchString, result.syncData)
                    return@launch
                }
                is ShipmentSearchResult.InvalidIdentifier -> {
                    trackSearchFail(SearchOutcome.InvalidInput, searchString, result)
                    view.showInvalidIdentifier()
                }
                is ShipmentSearchResult.ShipmentNotFound -> {
                    trackSearchFail(SearchOutcome.NoResult, searchString, result)
                    // A well-formed identifier with no remote match is still stored; only
                    // malformed ones show the not-found message.
                    if (ShipmentUtils.isValidIdentifier(result.searchString)) {
                        model.storeSearchString(result.searchString)
                    } else {
                        view.showShipmentNotFound(result.searchString)
                    }
                }
                is ShipmentSearchResult.NoInternetConnection -> {
                    trackSearchFail(SearchOutcome.NoConnection, searchString, result)
                    view.showNoInternetConnection(result.searchString)
                }
                is ShipmentSearchResult.ShipmentSearchApiError -> {
                    trackSearchFail(SearchOutcome.Error, searchString, result)
                    view.showError()
                }
            }
            searchEnabled = true
            view.setLoading(isVisible = false)
        }
    }

    /**
     * failMessage is the result's exception message, for example "Invalid identifier".
     */
    private fun trackSearchFail(
        outcome: SearchOutcome,
        searchString: String,
        result: ShipmentSearchResult?,
    ) {
        TrackingAnalytics.trackSearchFail(
            outcome = outcome.toAnalyticsName(),
            failMessage = result?.message,
            inputValue = searchString,
        )
    }

    /**
     * Stores the submitted string without a lookup, after logging the add-anyway event and setting
     * the analytics file status to Stub.
     */
    override fun onSearchSubmitted(searchString: String) {
        TrackingAnalytics.trackAddAnyway(searchString)
        model.setStubState()
        model.storeSearchString(searchString)
    }
}
