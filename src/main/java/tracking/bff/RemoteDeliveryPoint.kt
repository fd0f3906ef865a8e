/*
 * Serializable record of one delivery point name, which toSummaryDto places in a DeliveryPoint's
 * first slot.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteDeliveryPoint")
data class RemoteDeliveryPoint(val name: String)
