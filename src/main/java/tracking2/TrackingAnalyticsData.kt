/*
 * Holds two received-data flags for a shipment, both false by default.
 */
package tracking2

data class TrackingAnalyticsData(
    val hasReceivedFlexData: Boolean = false,
    val hasReceivedJalraVexData: Boolean = false,
)
