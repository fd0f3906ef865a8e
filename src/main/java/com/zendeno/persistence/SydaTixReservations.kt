/*
 * Holds one box reservation for an item: when it was made and when it expires, the box's name,
 * size and location, and its status and mode. The nested Adapter supplies ColumnAdapter instances
 * only for the non-String columns. The box name, location id and country code are kept as plain
 * Strings.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

data class SydaTixReservations(
    val itemId: ItemId,
    val reservationTimeStamp: Instant,
    val expiryTimeStamp: Instant,
    val boxName: String,
    val boxSize: PersistedBoxReservationSize,
    val locationId: String,
    val locationCountryCode: String,
    val status: PersistedBoxReservationStatus,
    val mode: PersistedBoxReservationMode
) {
    /**
     * trimMargin removes everything up to each '|', giving one field per line inside the brackets.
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
     * Each timestamp has its own Instant-to-Long adapter, and size, status and mode are each
     * mapped to Long.
     */
    class Adapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val reservationTimeStampAdapter: ColumnAdapter<Instant, Long>,
        val expiryTimeStampAdapter: ColumnAdapter<Instant, Long>,
        val boxSizeAdapter: ColumnAdapter<PersistedBoxReservationSize, Long>,
        val statusAdapter: ColumnAdapter<PersistedBoxReservationStatus, Long>,
        val modeAdapter: ColumnAdapter<PersistedBoxReservationMode, Long>
    )
}
