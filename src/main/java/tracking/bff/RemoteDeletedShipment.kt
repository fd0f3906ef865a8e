/*
 * Holds the ID of a deleted shipment as a kotlinx-serializable value.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not this package, identifies the type in polymorphic encoding.
 */
@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteDeletedShipment")
data class RemoteDeletedShipment(
    val shipmentId: String
)
