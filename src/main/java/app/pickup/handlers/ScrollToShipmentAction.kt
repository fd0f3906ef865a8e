/*
 * Callback that unwraps a ShipmentId to its string value and asks the receiver to scroll to that
 * shipment.
 */
package app.pickup.handlers

import com.zendeno.data.ShipmentId

internal class ScrollToShipmentAction(
    private val receiver: SysaLor,
) : Function1<ShipmentId, Unit> {

    fun scrollToShipment(shipmentId: String) = receiver.onScrollToShipment(shipmentId)

    override fun invoke(shipmentId: ShipmentId) = scrollToShipment(shipmentId.value)
}
