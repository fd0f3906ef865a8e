/*
 * Serializable temperature range carried as two integer bounds.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded type name comes from SerialName, not from this package.
 */
@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteTemperatureControl")
data class RemoteTemperatureControl(
    val rangeMinimum: Int,
    val rangeMaximum: Int
)
