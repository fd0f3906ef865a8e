/*
 * Holds one return code ready for display and converts it to label-printing data, using the item
 * id's raw id as the shipment id.
 */
package app.returncode

import app.delivery3.OutgoingCodeType
import com.zendeno.data.ItemId
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.data.ShipmentId

data class ReturnCodeItem(
    val itemId: ItemId,
    val name: String,
    val code: String,
    val outgoingCodeType: OutgoingCodeType
) {
    fun toPrintShippingLabelData(): PrintShippingLabelData {
        return PrintShippingLabelData(ShipmentId(itemId.id), name, code, outgoingCodeType)
    }
}
