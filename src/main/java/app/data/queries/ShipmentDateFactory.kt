package app.data.queries

import app.delivery2.SelectActiveShipmentDataForRefresh
import app.di.Direction
import app.data.Timestamp
import com.zendeno.data.ShipmentId

/**
 * Constructor reference used with FourColumnRowMapper for the refresh query.
 */
internal val ShipmentDateFactory: (ShipmentId, Timestamp, Direction, Long?) -> SelectActiveShipmentDataForRefresh =
  ::SelectActiveShipmentDataForRefresh
