/*
 * Suspending lookups of an item's consignor and service point street address.
 */
package com.zendeno.tracking.doorcode

import com.zendeno.data.ItemId

interface DoorCodeRepository {
    suspend fun getConsignor(itemId: ItemId): String?
    suspend fun getServicePointStreetAddress(itemId: ItemId): String?
}
