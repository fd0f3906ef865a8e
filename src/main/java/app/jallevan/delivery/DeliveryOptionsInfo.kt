package app.jallevan.delivery

import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanIds

/**
 * Delivery options for a parcel box.
 *
 * @param jalleVanIds The ids of the parcel box.
 * @param capacity The compartments of the parcel box.
 */
data class DeliveryOptionsInfo(
    val jalleVanIds: JalleVanIds,
    val capacity: List<Compartment>,
)
