/*
 * Callback that logs each ShipmentId's id through the presenter under the fixed label ShipmentID,
 * in the same way ItemIdLogger handles item ids.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.data.ShipmentId

internal class ShipmentIdLogger(
    private val presenter: TrackingDetailsPresenterImpl,
) : (ShipmentId) -> Unit {
    override fun invoke(shipmentId: ShipmentId) {
        presenter.logIdentifier("ShipmentID", shipmentId.id)
    }
}
