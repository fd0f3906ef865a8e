package com.zendeno.tracking.returncode

import com.zendeno.data.ItemId
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.data.ShipmentId

data class ReturnCodeItem(
    val itemId: ItemId,
    val name: String,
    val code: String
) {
    /**
     * The item id's value is reused as the shipment id of the label.
     */
    fun toPrintLabelData(): PrintShippingLabelData = PrintShippingLabelData(ShipmentId(itemId.id), name, code)
}
