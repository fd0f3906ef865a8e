/*
 * Models what the search found: a Shipment backed by sync data, or a Stub holding only the typed
 * search string. Both expose the same searchString, direction and recipient name.
 */
package com.zendeno.tracking.search.state

import com.zendeno.TrackingDirection
import com.zendeno.tracking.common.data.TrackingSyncData

sealed class TrackingType(
) {
    abstract val customRecipientName: String?
    abstract val direction: TrackingDirection?
    abstract val searchString: String

    data class Shipment(
        override val searchString: String,
        val syncData: TrackingSyncData,
        val directionForExistingShipment: TrackingDirection? = null,
    ) : TrackingType() {
        override val customRecipientName = syncData.customRecipientName
        /**
         * A direction given for an existing shipment overrides the synced one. It is computed at
         * construction, so copy recomputes it.
         */
        override val direction: TrackingDirection? = directionForExistingShipment ?: syncData.direction
    }

    data class Stub(
        override val searchString: String,
        override val customRecipientName: String? = null,
        val directionForExistingShipment: TrackingDirection? = null,
        val manualDirection: TrackingDirection? = null,
    ) : TrackingType() {
        override val direction: TrackingDirection? = directionForExistingShipment ?: manualDirection
    }
}
