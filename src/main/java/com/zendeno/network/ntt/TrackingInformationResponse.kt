/*
 * Deserialized body that holds a shipment list and an optional fault block, both checked by the
 * repository.
 */
package com.zendeno.network.ntt

import kotlinx.serialization.Serializable
import com.zendeno.network.ntt.data.TIShipment

@Serializable
data class TrackingInformationResponse(
    val shipments: List<TIShipment>,
    val compositeFault: CompositeFault?,
)
