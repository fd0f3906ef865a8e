/*
 * Serializable box size as three RemoteDistance values; toMeasurementsDto turns each into a
 * Distance holding a Double.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteDimensions")
data class RemoteDimensions(
    val length: RemoteDistance,
    val width: RemoteDistance,
    val height: RemoteDistance
)
