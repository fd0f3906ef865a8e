/*
 * Serializable environmental flags; both are nullable, so a null value means the flag is unset.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteEnvironmentalInfo")
internal data class RemoteEnvironmentalInfo(
    val swanEco: Boolean?,
    val fossilBO: Boolean?
)
