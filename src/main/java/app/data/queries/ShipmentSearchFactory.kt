/*
 * Exposes the SelectActiveShipmentData constructor as a function value of the same type as
 * ThreeColumnRowMapper's mapper.
 */
package app.data.queries

import app.delivery2.SelectActiveShipmentData
import app.di.Direction
import com.zendeno.data.ShipmentId

internal val ShipmentSearchFactory: (ShipmentId, String, Direction) -> SelectActiveShipmentData =
  ::SelectActiveShipmentData
