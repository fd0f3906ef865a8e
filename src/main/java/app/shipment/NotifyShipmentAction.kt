/*
 * Wraps the stored string id in a ShipmentId and passes it to the notify callback when invoked.
 */
package app.shipment

import com.zendeno.data.ShipmentId

private class NotifyShipmentAction(
    private val onNotify: (ShipmentId) -> Unit,
    private val shipmentId: String
) : Function0<Unit> {
    public override fun invoke(): Unit = notifyShipment()

    private fun notifyShipment() {
        onNotify(ShipmentId(shipmentId))
    }
}
