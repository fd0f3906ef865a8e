/*
 * Result row with a shipment's id, date added and direction, plus a lastEventTime that may be
 * null.
 */
package app.delivery2

import org.threeten.bp.Instant
import app.di.Direction
import com.zendeno.data.ShipmentId

public data class SelectArchiveShipmentDataForDeletion(
  public val shipmentId: ShipmentId,
  public val dateAdded: Instant,
  public val direction: Direction,
  public val lastEventTime: Long?,
)
