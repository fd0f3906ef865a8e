/*
 * Contract for per-shipment credentials: suspending calls read shipment info, store a token or
 * invalidate it, while two plain calls read and persist an auth token without a coroutine.
 */
package com.zendeno.flex.network

import com.zendeno.data.ShipmentId

interface FlexCredentialsRepository {
    suspend fun getFlexShipmentInfo(shipmentId: ShipmentId): FlexShipmentInfo?

    suspend fun insertFlexPToken(shipmentId: ShipmentId, p: String, cleanedShipmentId: String)

    suspend fun invalidateFlexToken(shipmentId: ShipmentId)

    fun getAuthTokenForShipmentIdSynchronously(shipmentId: ShipmentId): String?

    fun persistAuthTokenForShipmentIdSynchronously(shipmentId: ShipmentId, authToken: String)
}
