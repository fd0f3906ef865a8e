/*
 * Pairs a shipment with its resolved consignor name, service label and direction.
 */
package profile2

import app.di.Direction

data class StatisticsData(
  val shipment: ProfileShipment,
  val prettifiedConsignorName: String?,
  val deliveryTypeStatisticsString: String?,
  val direction: Direction
)
