/*
 * Holds one box reservation for an item: reservation and expiry times, box name and size,
 * location, handover status and direction. The nested adapters class groups the ColumnAdapters for
 * the non-string columns; the two threeten Instant timestamps are stored as Long, and size and
 * direction as String.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ItemId
import org.threeten.bp.Instant as Timestamp

data class SydaTixReservations(
    val itemId: ItemId,
    val reservationTimeStamp: Timestamp,
    val expiryTimeStamp: Timestamp,
    val boxName: String,
    val boxSize: ParcelSize,
    val locationId: String,
    val locationCountryCode: String,
    val status: HandoverStatus,
    val mode: ShipmentDirection
) {
    override fun toString(): String = """
        |SydaTixReservations [
        |  itemId: $itemId
        |  reservationTimeStamp: $reservationTimeStamp
        |  expiryTimeStamp: $expiryTimeStamp
        |  boxName: $boxName
        |  boxSize: $boxSize
        |  locationId: $locationId
        |  locationCountryCode: $locationCountryCode
        |  status: $status
        |  mode: $mode
        |]
        """.trimMargin()

    /**
     * statusAdapter matches the type of BoxReservationStatusAdapter.adapter, a ColumnAdapter from
     * HandoverStatus to Long.
     */
    class SydaTixReservationsAdapters(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val reservationTimeStampAdapter: ColumnAdapter<Timestamp, Long>,
        val expiryTimeStampAdapter: ColumnAdapter<Timestamp, Long>,
        val boxSizeAdapter: ColumnAdapter<ParcelSize, String>,
        val statusAdapter: ColumnAdapter<HandoverStatus, Long>,
        val modeAdapter: ColumnAdapter<ShipmentDirection, String>
    )
}
