/*
 * Serializable summary response that sorts shipment IDs into active, deleted and archived lists,
 * where each entry carries only an ID.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteTrackingsSummaryResponse(
    val activeShipments: List<SummaryEntry>,
    val deletedShipments: List<SummaryEntry>,
    val archivedShipments: List<SummaryEntry>
) {
    @Serializable
    data class SummaryEntry(val shipmentId: String)
}
