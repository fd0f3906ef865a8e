/*
 * Immutable snapshot of the tracking search flow, emitted by its holder.
 */
package com.zendeno.tracking.search.state

data class ElleDorState(
    val shipmentType: TrackingType? = null,
    val skippingOutgoingName: Boolean = false,
)
