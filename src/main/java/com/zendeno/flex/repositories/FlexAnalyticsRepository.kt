/*
 * Declares one suspending call that records that a shipment has received flex data.
 */
package com.zendeno.flex.repositories

interface FlexAnalyticsRepository {
    suspend fun logHasReceivedFlexData(shipmentId: String)
}
