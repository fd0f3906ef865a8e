package com.zendeno.tracking.returncode

import app.delivery3.OutgoingCodeType
import com.zendeno.data.ItemId
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.data.ShipmentId

data class ReturnCodeItem(
    val itemId: ItemId,
    val name: String,
    val code: String
) {
    /**
     * The item id's value is reused as the shipment id of the label. The code is the item's
     * outgoing QR code, so the label prints it as one.
     */
    fun toPrintLabelData(): PrintShippingLabelData =
        PrintShippingLabelData(ShipmentId(itemId.id), name, code, OutgoingCodeType.QR_CODE)
}
