package app.data.queries

import app.delivery2.HandoverStatus
import app.delivery2.ParcelSize
import app.delivery2.ShipmentDirection
import app.delivery2.SydaTixReservations
import org.threeten.bp.Instant as Timestamp
import com.zendeno.data.ItemId

/**
 * Builds SydaTixReservations from a decoded row, keeping the cursor column order.
 * `expiryTimeStamp_` fills `expiryTimeStamp`. All other fields map one to one by name, so the
 * output matches ItemIdReservationFactory for the same inputs.
 */
internal object ExpiryReservationFactory :
  (ItemId, Timestamp, Timestamp, String, ParcelSize, String, String, HandoverStatus, ShipmentDirection) -> SydaTixReservations {
  override fun invoke(
    itemId: ItemId,
    reservationTimeStamp: Timestamp,
    expiryTimeStamp_: Timestamp,
    boxName: String,
    boxSize: ParcelSize,
    locationId: String,
    locationCountryCode: String,
    status: HandoverStatus,
    mode: ShipmentDirection,
  ): SydaTixReservations = SydaTixReservations(
    itemId = itemId,
    reservationTimeStamp = reservationTimeStamp,
    expiryTimeStamp = expiryTimeStamp_,
    boxName = boxName,
    boxSize = boxSize,
    locationId = locationId,
    locationCountryCode = locationCountryCode,
    status = status,
    mode = mode
  )
}
