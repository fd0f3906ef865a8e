/*
 * Capacity kinds, written as the uppercase SerialName strings, so renaming a constant keeps the
 * wire format the same.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CapacityType {
    @SerialName("DELIVERY")
    Delivery,

    @SerialName("DROPOFF")
    DropOff,

    @SerialName("HANDOVER")
    Handover
}
