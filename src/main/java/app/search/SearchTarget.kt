/*
 * Models what a search points at: a shipment backed by sync data, or a stub holding only typed
 * text, both exposing one recipient name and direction.
 */
package app.search

import app.di.Direction
import app.tracking3.TrackingSyncData

sealed class SearchTarget {
    abstract val searchString: String
    abstract val recipientName: String?
    abstract val direction: Direction?

    data class Shipment(
        override val searchString: String,
        val syncData: TrackingSyncData,
        private val directionForExistingShipment: Direction? = null
    ) : SearchTarget() {
        override val recipientName: String? = syncData.customRecipientName
        // The direction given for an existing shipment overrides the sync data's own direction.
        override val direction: Direction? = directionForExistingShipment ?: syncData.direction
    }

    data class Stub(
        override val searchString: String,
        val customRecipientName: String?,
        private val directionForExistingShipment: Direction? = null,
        private val manualDirection: Direction? = null
    ) : SearchTarget() {
        override val recipientName: String? = customRecipientName
        /**
         * The existing-shipment direction overrides the manual one.
         */
        override val direction: Direction? = directionForExistingShipment ?: manualDirection
    }
}
