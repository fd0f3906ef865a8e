/*
 * Serializable model pairing a free-text misc string with a nested temperature-control model, both
 * required when decoding.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin class name, identifies this type in serial descriptors
 * and polymorphic type tags.
 */
@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteCharacteristics")
data class RemoteCharacteristics (
    val misc: String,
    val temperatureControl: RemoteTemperatureControl
)
{
    companion object
}
