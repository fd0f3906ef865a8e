package com.zendeno.tracking.repository.bff

import com.zendeno.persistence.queries.SelectBffShipments

 /**
  * Pairs an updated shipment with its rows in the bff shipment table.
  */
data class PatchData(
    val updatedShipment: DirtyShipment.UpdatedShipment,
    val shipmentRows:List<SelectBffShipments>,
)
