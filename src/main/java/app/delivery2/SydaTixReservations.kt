package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2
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
    /**
     * Lists every column, one per line, so the timestamps print through Timestamp's own toString.
     */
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
     * Both timestamps are stored as Long and status uses the same Long codes as
     * BoxReservationStatusAdapter; boxName, locationId and locationCountryCode need no adapter.
     */
    class SydaTixReservationsAdapters(
        val itemIdAdapter: a_2<ItemId, String>,
        val reservationTimeStampAdapter: a_2<Timestamp, Long>,
        val expiryTimeStampAdapter: a_2<Timestamp, Long>,
        val boxSizeAdapter: a_2<ParcelSize, String>,
        val statusAdapter: a_2<HandoverStatus, Long>,
        val modeAdapter: a_2<ShipmentDirection, String>
    )
}
