/*
 * Value kept per checked shipment: its id and its analytics data.
 */
package app.tracking.state

import tracking.analytics2.AnalyticsData2
import com.zendeno.data.ShipmentId

data class CheckedShipment(
    val shipmentId: ShipmentId,
    val analyticsData: AnalyticsData2,
)
