/*
 * Exposes the SelectActiveShipmentDataForRefresh constructor as a function value taking id,
 * timestamp, direction and an optional Long.
 */
package app.data.queries

import app.delivery2.SelectActiveShipmentDataForRefresh
import app.di.Direction
import org.threeten.bp.Instant as Timestamp
import com.zendeno.data.ShipmentId

internal val ShipmentDateFactory: (ShipmentId, Timestamp, Direction, Long?) -> SelectActiveShipmentDataForRefresh =
  ::SelectActiveShipmentDataForRefresh
