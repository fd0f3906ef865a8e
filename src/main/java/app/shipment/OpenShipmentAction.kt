/*
 * Opens a shipment's details when invoked: the repository is reset first, then the callback gets
 * the id wrapped as a ShipmentId and both texts.
 */
package app.shipment

import com.zendeno.data.ShipmentId

private class OpenShipmentAction(
    private val viewModel: TrackingListViewModel,
    private val openDetails: (ShipmentId, String?, String) -> Unit,
    private val shipmentId: String,
    private val firstText: String,
    private val secondText: String
) : Function0<Unit> {
    public override fun invoke(): Unit = openShipment()

    private fun openShipment() {
        viewModel.mainRepository.reset()
        openDetails(ShipmentId(shipmentId), firstText, secondText)
    }
}
