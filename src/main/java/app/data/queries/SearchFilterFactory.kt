/*
 * Exposes the ShipmentData constructor as a ten-argument function value, so it can be passed as a
 * row factory.
 */
package app.data.queries

import app.delivery2.ShipmentData
import app.di.Direction
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant as Timestamp

internal val SearchFilterFactory: (
  ShipmentId, String, String?, String?, String?, Timestamp, Timestamp?, Boolean, Boolean, Direction
) -> ShipmentData = ::ShipmentData
