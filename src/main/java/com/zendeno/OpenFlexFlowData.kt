package com.zendeno

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

/**
 * Data needed to open the Flex flow related to a shipment.
 *
 * @property itemId Id of the item, if known.
 * @property shipmentId Id of the shipment.
 * @property shouldOpenFlexFlow If true, opens this shipment immediately in the Flex flow.
 * @property preselectedServicePoint Name of the preselected service point in case the user needs to start the flow
 * by choosing a service point.
 * @property preselectedServicePointId ID of the preselected service point, if present.
 */
data class OpenFlexFlowData(
    val itemId: ItemId?,
    val shipmentId: ShipmentId,
    val shouldOpenFlexFlow: Boolean,
    val preselectedServicePoint: String,
    val preselectedServicePointId: String?,
)
