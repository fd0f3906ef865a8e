/*
 * Four-argument callback that forwards a request to print a shipping label to the receiver.
 */
package app.pickup.handlers

import app.delivery3.OutgoingCodeType
import com.zendeno.data.ShipmentId

internal class OpenPrintLabelAction(
    private val receiver: SysaLor,
) : Function4<ShipmentId, String, String, OutgoingCodeType, Unit> {

    fun openPrintShippingLabel(
        shipmentId: String,
        requestCode: String,
        accessKey: String,
        codeType: OutgoingCodeType,
    ) = receiver.onPrintLabelRequested(shipmentId, requestCode, accessKey, codeType)

    /**
     * Only the ShipmentId is unwrapped, to its string value; the request code, the access key and
     * the code type pass through unchanged and keep their order.
     */
    override fun invoke(
        shipmentId: ShipmentId,
        requestCode: String,
        accessKey: String,
        codeType: OutgoingCodeType
    ) = openPrintShippingLabel(shipmentId.value, requestCode, accessKey, codeType)
}
