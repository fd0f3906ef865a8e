/*
 * Maps Direction to and from the upper-case strings carried in remote shipment user data.
 */
package tracking.bff

import app.di.Direction
import tracking.bff.RemoteShipmentUserData

/**
 * The when has no else branch, so adding a Direction value breaks compilation until it gets a wire
 * name here.
 */
internal fun Direction.toWireName(): String = when (this) {
    Direction.Incoming -> "INCOMING"
    Direction.Outgoing -> "OUTGOING"
}

// Unrecognised values fall back to Incoming.
internal fun RemoteShipmentUserData.fromWireName(): Direction = when (direction) {
    "INCOMING" -> Direction.Incoming
    "OUTGOING" -> Direction.Outgoing
    else -> Direction.Incoming
}
