/*
 * Contract for adding tracked shipments; both methods suspend, so callers must run them inside a
 * coroutine.
 */
package com.zendeno.tracking

import com.zendeno.TrackingDirection

interface TrackingInserter {
    suspend fun insertOutgoingStub(to: String, searchString: String, customName: String)

    suspend fun addOrUpdateShipment(searchString: String, direction: TrackingDirection)
}
