/*
 * Five-argument callback that forwards a return code request to the receiver, turning the typed
 * ids into plain strings first.
 */
package app.pickup.handlers

import app.delivery3.OutgoingCodeType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

internal class OpenReturnCodeAction(
    private val receiver: SysaLor,
) : Function5<ItemId, ShipmentId, String, String, OutgoingCodeType, Unit> {

    fun openReturnCodeView(
        itemId: String,
        shipmentId: String,
        requestCode: String,
        printCode: String,
        codeType: OutgoingCodeType,
    ) = receiver.onReturnCodeRequested(itemId, shipmentId, requestCode, printCode, codeType)

    /**
     * Only the two ids are unwrapped, the ItemId to its id and the ShipmentId to its value; the
     * two strings and the code type pass through unchanged in the same order.
     */
    override fun invoke(
        itemId: ItemId,
        shipmentId: ShipmentId,
        requestCode: String,
        printCode: String,
        codeType: OutgoingCodeType,
    ) = openReturnCodeView(itemId.id, shipmentId.value, requestCode, printCode, codeType)
}
