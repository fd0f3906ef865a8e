/*
 * Bundles the SQLDelight column adapters for shipment columns: ids stored as strings, two arrival
 * timestamps stored as Longs, and a delivery type stored as a Long. Each constructor argument is
 * kept in a read-only property, so the set cannot change after construction.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant as Timestamp

class ShipmentColumnAdapters(
    shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
    estimatedTimeOfArrivalAdapter: ColumnAdapter<Timestamp, Long>,
    publicTimeOfArrivalAdapter: ColumnAdapter<Timestamp, Long>,
    deliveryTypeAdapter: ColumnAdapter<JalleVanType, Long>
) {
    val shipmentIdAdapter: ColumnAdapter<ShipmentId, String> = shipmentIdAdapter
    val estimatedTimeOfArrivalAdapter: ColumnAdapter<Timestamp, Long> = estimatedTimeOfArrivalAdapter
    val publicTimeOfArrivalAdapter: ColumnAdapter<Timestamp, Long> = publicTimeOfArrivalAdapter
    val deliveryTypeAdapter: ColumnAdapter<JalleVanType, Long> = deliveryTypeAdapter
}
