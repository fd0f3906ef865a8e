/*
 * Output calls the presenter makes: error and network messages, prefilling the shipment ID,
 * whole-screen state and the search-field progress animation.
 */
package com.zendeno.tracking.search.camera.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface ElleDorCameraView : PresenterView {

    fun displayShipmentNotFoundMessage(searchString: String)
    fun displayGenericErrorMessage()
    fun displayNetworkIssuesMessage(searchString: String)
    fun prefillShipmentId(providedShipmentId: String)
    fun displayState(state: ViewState)
    fun animateSearchField(showProgress: Boolean)
}
