/*
 * Exposes the SelectSendingTypeDataForShipmentId constructor as an eight-argument function value
 * of the same type as ShipmentRowMapper's factory.
 */
package app.data.queries

import app.di.Direction
import app.delivery2.SelectSendingTypeDataForShipmentId

internal val ShipmentRowFactory:
  (String?, String?, String?, Direction, String, String?, String?, String?) -> SelectSendingTypeDataForShipmentId =
  ::SelectSendingTypeDataForShipmentId
