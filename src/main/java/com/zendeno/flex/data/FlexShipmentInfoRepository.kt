/*
 * Declares suspending synchronization of flex data for one shipment id.
 */
package com.zendeno.flex.data

interface FlexShipmentInfoRepository {
    suspend fun syncFlexData(shipmentId: String)
}
