/*
 * Holds the current search target and a flag for skipping the outgoing-name step.
 */
package app.search

data class ElleDorState(
    val shipmentType: SearchTarget? = null,
    val skippingOutgoingName: Boolean = false
)
