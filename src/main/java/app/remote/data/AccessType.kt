/*
 * Four serializable access kinds, each encoded and decoded by its uppercase SerialName rather than
 * its constant name.
 */
package app.remote.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccessType {
    @SerialName("DELIVERY")
    Delivery,

    @SerialName("PICKUP")
    Pickup,

    @SerialName("DROPOFF")
    DropOff,

    @SerialName("HANDOVER")
    Handover
    ;
}
