package app.data.queries

import app.delivery2.HandoverStatus
import app.delivery2.ParcelSize
import app.delivery2.ShipmentDirection
import app.delivery2.SydaTixReservations
import org.threeten.bp.Instant as Timestamp
import com.zendeno.data.ItemId

/**
 * Maps one selected row into SydaTixReservations, keeping the argument order of the cursor
 * columns. `itemId_` is passed to `itemId`. Every other argument goes to the property of the same
 * name. It is interchangeable with ExpiryReservationFactory.
 */
internal object ItemIdReservationFactory :
  (ItemId, Timestamp, Timestamp, String, ParcelSize, String, String, HandoverStatus, ShipmentDirection) -> SydaTixReservations {
  override fun invoke(
    itemId_: ItemId,
    reservationTimeStamp: Timestamp,
    expiryTimeStamp: Timestamp,
    boxName: String,
    boxSize: ParcelSize,
    locationId: String,
    locationCountryCode: String,
    status: HandoverStatus,
    mode: ShipmentDirection,
  ): SydaTixReservations = SydaTixReservations(
    itemId = itemId_,
    reservationTimeStamp = reservationTimeStamp,
    expiryTimeStamp = expiryTimeStamp,
    boxName = boxName,
    boxSize = boxSize,
    locationId = locationId,
    locationCountryCode = locationCountryCode,
    status = status,
    mode = mode
  )
}
