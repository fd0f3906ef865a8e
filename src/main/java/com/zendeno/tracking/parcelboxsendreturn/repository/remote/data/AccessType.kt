/*
 * Kinds of box access, read and written by kotlinx.serialization under the upper-case wire names
 * given in each SerialName.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccessType {
    @SerialName("DELIVERY")
    Delivery,

    @SerialName("PICKUP")
    Pickup,

    /**
     * The wire name DROPOFF has no underscore, although the constant is DropOff.
     */
    @SerialName("DROPOFF")
    DropOff,

    @SerialName("HANDOVER")
    Handover,
}
